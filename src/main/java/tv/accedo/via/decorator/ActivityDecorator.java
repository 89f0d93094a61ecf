package tv.accedo.via.decorator;

import android.app.Activity;
import android.app.ActivityManager;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * Applies the configured colours to an activity's window and to its entry in the recent tasks.
 */
public class ActivityDecorator {

    /**
     * Colours the system bars of the activity.
     */
    public static void decorateBaseTheme(Activity activity, int color) {
        Window window = activity.getWindow();
        window.setStatusBarColor(color);
        window.setNavigationBarColor(color);
    }

    /**
     * For screens drawn over the content (the player): the window background and the system bars
     * take the colour.
     */
    public static void decorateOverlayTheme(Activity activity, int color) {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(color));
        decorateBaseTheme(activity, color);
    }

    /**
     * The recent-tasks entry shows the app's label on the colour (made opaque, as the system
     * requires).
     */
    public static void decorateRecentTaskList(Activity activity, int color) {
        CharSequence label = activity.getApplicationInfo().loadLabel(activity.getPackageManager());
        activity.setTaskDescription(new ActivityManager.TaskDescription(label.toString(), null, color | 0xFF000000));
    }
}
