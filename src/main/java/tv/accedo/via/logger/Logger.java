package tv.accedo.via.logger;

import android.util.Log;

/**
 * Records unexpected exceptions. No crash-reporting SDK is linked into this build, so they go to
 * the device log with their stack trace.
 */
public class Logger {

    private static final String TAG = "Via";

    public static void logToCrashlytics(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }
}
