package tv.accedo.via.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import tv.accedo.via.R;

/**
 * Dialogs shared by several screens.
 */
public class DialogUtil {

    /**
     * Tells that there is no connection. With finishActivity, OK also closes the screen.
     */
    public static void showOfflineDialog(final Context context, final boolean finishActivity) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.error_no_connection_header)
                .setMessage(R.string.error_no_connection)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (finishActivity && context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    }
                })
                .setCancelable(!finishActivity)
                .show();
    }

    /**
     * The installed version is below the configured minimum: the only way on is the store page of
     * the app; the screen closes either way.
     */
    public static void showAppUpgradeDialog(final Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_upgrade_title)
                .setMessage(R.string.app_upgrade_message)
                .setPositiveButton(R.string.app_upgrade_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + activity.getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            // No store on this device: nothing to open.
                        }
                        activity.finish();
                    }
                })
                .setCancelable(false)
                .show();
    }
}
