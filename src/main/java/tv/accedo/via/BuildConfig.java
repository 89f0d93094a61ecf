package tv.accedo.via;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "tv.ottflow.mlse.leafsnation";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "androidtv";
  public static final String BrightCoveVersion = "6.8.1";
  public static final int VERSION_CODE = 105213;
  public static final String VERSION_NAME = "1.12.0";
  // Fields from build type: release
  public static final boolean USE_CRASHLYTICS = true;
  public static final boolean IS_DEBUG_MODE = false;
}
