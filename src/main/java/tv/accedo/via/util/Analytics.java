package tv.accedo.via.util;

import android.content.Context;

import com.brightcove.player.view.BaseVideoView;

/**
 * Player analytics settings.
 */
public class Analytics {

    private Analytics() {
    }

    /**
     * The player's analytics name the app in their destination URI by its label; whitespace in
     * the label makes that URI invalid, so the destination is set from the label without it.
     */
    public static void removeAppLabelWhitespaces(BaseVideoView videoView) {
        Context context = videoView.getContext();
        String label = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        videoView.getAnalytics().setDestination("bcsdk://" + label.replaceAll("\\s", ""));
    }
}
