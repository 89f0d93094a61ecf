/*
 * Sends and receives the app's snackbar notices through LocalBroadcastManager, so they stay inside
 * the app's process. A receiver registered here gets each notice sent with notifySnackbar and
 * reads its text from EXTRA_MESSAGE.
 */
package tv.accedo.via.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Local broadcasts of the app. A snackbar notice carries its text in the extra "message".
 */
public class BroadcastHelper {

    public static final String ACTION_SNACKBAR = "snackbar-notifier";
    public static final String EXTRA_MESSAGE = "message";

    public static void registerSnackbarNotifier(BroadcastReceiver receiver, Context context) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(ACTION_SNACKBAR));
    }

    public static void unregister(BroadcastReceiver receiver, Context context) {
        // Removes every registration of this receiver, not only the snackbar one.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    public static void notifySnackbar(Context context, String message) {
        // Delivery is asynchronous; receivers run later on the main thread.
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new Intent(ACTION_SNACKBAR).putExtra(EXTRA_MESSAGE, message));
    }
}
