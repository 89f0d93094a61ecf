package tv.accedo.via.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import tv.accedo.via.R;
import tv.accedo.via.application.ViaApplication;

/**
 * Follows connectivity changes (CONNECTIVITY_ACTION) while a screen is shown: going offline or
 * back online is told through a snackbar notice; back online, the app also runs the
 * initializations an offline start skipped. The state delivered on registration is not a change.
 */
public class NetworkStatusReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (isInitialStickyBroadcast()) {
            return;
        }
        if (ExtensionUtil.isOnline(context)) {
            ((ViaApplication) context.getApplicationContext()).triggerInitializations();
            BroadcastHelper.notifySnackbar(context, context.getString(R.string.network_back_online));
        } else {
            BroadcastHelper.notifySnackbar(context, context.getString(R.string.error_no_connection));
        }
    }
}
