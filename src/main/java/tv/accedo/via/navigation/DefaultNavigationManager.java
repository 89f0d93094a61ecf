package tv.accedo.via.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Moves the app to the screen an intent names.
 */
public class DefaultNavigationManager {

    private static DefaultNavigationManager sInstance;

    public static synchronized DefaultNavigationManager getInstance() {
        if (sInstance == null) {
            sInstance = new DefaultNavigationManager();
        }
        return sInstance;
    }

    public void navigate(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
