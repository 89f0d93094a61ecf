package tv.accedo.via.service.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The device id sent with every middleware request: a random UUID made on first use and kept in
 * the app's preferences, so it stays the same until the app data is cleared.
 */
public final class UniqueIdGenerator {
    private static final String PREFS_NAME = "unique_id";
    private static final String KEY_DEVICE_ID = "device_id";

    private UniqueIdGenerator() { }

    public static synchronized String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String deviceId = prefs.getString(KEY_DEVICE_ID, null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }
}
