// Stand-in for the Jump SDK's conversion Utilities: device id and name from the platform; a device
// counts as registered when it has an id.
package jump.conversion.utilities;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

public class Utilities {
    public static boolean deviceIsRegistered(Context context) {
        return !TextUtils.isEmpty(getDeviceID(context));
    }

    public static String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
