package tv.accedo.via.util;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Snackbars for notices on a screen.
 */
public class SnackyBarUtil {

    /**
     * @param duration Snackbar.LENGTH_SHORT (-1), LENGTH_LONG (0) or LENGTH_INDEFINITE (-2), or a
     *                 time in milliseconds
     */
    public static Snackbar createSnackyBar(View view, String message, int duration) {
        return Snackbar.make(view, message == null ? "" : message, duration);
    }

    public static Snackbar createSnackyBar(View view, String message, int duration, int backgroundColor) {
        Snackbar snackbar = createSnackyBar(view, message, duration);
        snackbar.getView().setBackgroundColor(backgroundColor);
        return snackbar;
    }
}
