/*
 * Gathers a snapshot of the Android device when built from a Context: the platform label, a device
 * identifier when one is registered, the form factor and screen size read from Specs, the model
 * name, the app and OS versions, and the default locale. The fields without the transient modifier
 * are the ones Gson writes out. The transient ones (specs, the three version strings and language)
 * stay out of serialized output and are reached only through their getters and setters. The
 * no-argument constructor leaves every field null.
 */
package jump.insights.models.contextinformation;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;

import jump.conversion.utilities.Utilities;
import jump.libs.gson.annotations.Expose;
import jump.libs.gson.annotations.SerializedName;
import jump.models.api.device.Specs;
import jump.utilities.Logger;

/**
 * The type JKDeviceInfo.
 */
public class JKDeviceInfo {

    private String devicePlatform;

    @SerializedName("deviceUdid")
    private String deviceUDID;

    /**
     * Kept only long enough to copy its values into the serialized string fields below.
     */
    private transient Specs specs;
    private String deviceFormFactor;
    private String screenHeight;
    private String screenWidth;

    @Expose
    @SerializedName("deviceModel")
    private String model;

    private transient String versionFramework;
    private transient String versionApp;
    private transient String versionOs;
    private transient String language;


    public String getDevicePlatform() {
        return devicePlatform;
    }

    /**
     * Gets device model
     *
     * @return the device model
     */
    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getVersionFramework() {
        return versionFramework;
    }

    public void setVersionFramework(String versionFramework) {
        this.versionFramework = versionFramework;
    }

    public String getVersionApp() {
        return versionApp;
    }

    public void setVersionApp(String versionApp) {
        this.versionApp = versionApp;
    }

    public String getVersionOs() {
        return versionOs;
    }

    public void setVersionOs(String versionOs) {
        this.versionOs = versionOs;
    }

    public void setDeviceUDID(String deviceUDID) {
        this.deviceUDID = deviceUDID;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Instantiates a new Jk device info.
     *
     * @param context the context context
     */
    public JKDeviceInfo(Context context) {
        this.devicePlatform = "Android";

        // For an unregistered device deviceUDID stays null.
        if (Utilities.deviceIsRegistered(context) == true)
            this.deviceUDID = Utilities.getDeviceID(context);

        specs = new Specs(context);

        this.deviceFormFactor = specs.getFormat();
        // Height and width are stored as strings, not numbers, so a height of 1920 is serialized
        // as "1920".
        this.screenHeight = specs.getHeight().toString();
        this.screenWidth = specs.getWidth().toString();
        this.model = Utilities.getDeviceName();
        this.versionFramework = "2.2.0";

        try {
            // versionName can be null, so it is normalized to an empty string, giving callers a
            // non-null value on every path.
            versionApp = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            if (versionApp == null) {
                versionApp = "";
            }
        } catch (PackageManager.NameNotFoundException exception) {
            // An unknown package name also yields an empty version rather than failing
            // construction.
            versionApp = "";
            Logger.log(Logger.Section.Undefined, "App package name not found", Logger.LogType.ERROR);
        }

        // The API level is stored as a decimal string, for example API 29 becomes "29".
        this.versionOs = Integer.toString(Build.VERSION.SDK_INT);

        // Locale.toString joins the language and country with an underscore, so en_US is stored as
        // "en_us".
        String lang = Locale.getDefault().toString();
        lang = lang.toLowerCase();
        this.language = lang;
    }

    /**
     * Instantiates a new Jk device info.
     */
    public JKDeviceInfo() {
    }
}
