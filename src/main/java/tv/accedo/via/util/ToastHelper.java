package tv.accedo.via.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts for short notices.
 */
public class ToastHelper {

    /**
     * @param duration Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1)
     */
    public static void showToast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }
}
