package tv.accedo.via.util.initialization;

import android.content.Context;

/**
 * Whether this process has fetched and loaded a configuration. Screens opened without it (a
 * process restored by the system, a deep link) must not run on a stale or missing one.
 */
public class InitializationHelper {

    private static volatile boolean sHasInitialized;

    public static void setHasInitialized() {
        sHasInitialized = true;
    }

    public static boolean isAppInitialized(Context context) {
        return sHasInitialized;
    }
}
