/*
 * Holds the app's configuration, a protobuf Configurations message, in one static field shared by
 * all callers, and exposes typed accessors over it. The configuration is either handed in through
 * initialize(configuration) or read back from a serialized ByteString in appConfig.data under the
 * app's files directory. Most accessors fetch it through getUpdatedConfig, which reloads from that
 * file whenever the field is still null. On top of the raw fields it derives filtered menu items,
 * logo URLs with fallbacks, feature toggles with defaults, the business model and a force-upgrade
 * check over dotted version strings.
 */
package tv.accedo.via.configuration;

import android.app.UiModeManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.protobuf.ByteString;

import java.io.FileInputStream;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.accedo.via.R;
import tv.accedo.via.application.ViaApplication;
import tv.accedo.via.model.menu.NavMenuItem;
import tv.accedo.via.proto.Adapter;
import tv.accedo.via.util.RootUtils;

@SuppressWarnings("ALL")
public class ConfigManager {

    /**
     * Keys looked up in the configuration's assets map for logo and product image URLs.
     */
    private static final String PRIMARY_APP_LOGO_MOBILE = "primaryAppLogoMobile";
    private static final String PRIMARY_APP_LOGO_TV = "primaryAppLogoTv";
    private static final String PROMOTION_LOGO = "promotionLogo";
    private static final String LARGE_LOGO = "largeLogo";
    private static final String PRODUCT_IMAGE = "productImage";

    /**
     * Static, so every holder of the instance sees the same configuration; null until an
     * initialize call succeeds.
     */
    private static Adapter.Configurations sAppConfiguration;

    private static ConfigManager sConfigManager;

    /**
     * Lazily creates the single instance; synchronized so concurrent first calls still create only
     * one.
     */
    public static synchronized ConfigManager getInstance(){
        if (sConfigManager == null){
            sConfigManager = new ConfigManager();
        }
        return sConfigManager;
    }

    /**
     *
     * @param configuration
     * @return always true
     */
    public static boolean initialize(Adapter.Configurations configuration) {
        sAppConfiguration = configuration;
        return true;
    }

    /**
     * Loads the configuration from storage and reports whether that produced one; false means the
     * field is now null.
     */
    public static boolean initialize() {
        sAppConfiguration = getConfigFromStorage();
        return sAppConfiguration != null;
    }

    /**
     * Reads a Java-serialized ByteString from appConfig.data and parses it as Configurations. Any
     * exception, such as a missing file, an object of another type or bytes that are not a valid
     * message, is caught and yields null.
     */
    private static Adapter.Configurations getConfigFromStorage() {
        try {
            try (FileInputStream file = new FileInputStream(ViaApplication.getAppContext().getFilesDir() + "/appConfig.data");
                 ObjectInput in = new ObjectInputStream(file)) {
                return Adapter.Configurations.parseFrom((ByteString) in.readObject());
            }
        } catch (Exception e) {
           return null;
        }
    }

    /**
     * Only reloads when nothing is held, so a configuration set through initialize(configuration)
     * is not replaced here.
     */
    private static void refreshConfigIfNecessary() {
        if (sAppConfiguration == null) {
            ConfigManager.initialize();
        }
    }

    /**
     * To get the updated App Configurations
     */

    private Adapter.Configurations getUpdatedConfig() {
        // If the reload from storage also fails, this returns null.
        ConfigManager.refreshConfigIfNecessary();
        return sAppConfiguration;
    }

    public Adapter.Configurations getAppConfiguration() {
        return getUpdatedConfig();
    }

    public String getStartPageId() {
        return getUpdatedConfig().getStartPage();
    }

    public String getFontType() {
        return getUpdatedConfig().getFont();
    }

    public boolean getTransparentActionBar(){
        return getUpdatedConfig().getTransparentActionBar();
    }

    public String getAccountId() {
        return getUpdatedConfig().getAccountId();
    }

    public String getPolicyKey() {
        return getUpdatedConfig().getPolicyKey();
    }

    public String getAdTag() {
        return getUpdatedConfig().getAdTag();
    }

    public boolean getPlayVideoInSmallWindow() {
        return getUpdatedConfig().getPlayVideoInSmallWindow();
    }

    public String getDateFormat(){
        return getUpdatedConfig().getDateFormat();
    }

    public String getTimeFormat(){
        return getUpdatedConfig().getTimeFormat();
    }

    public String getAssetDetailsAnimation() {
        return getUpdatedConfig().getAssetDetailsAnimation();
    }

    public boolean isLandscapeAllowed() {
        return getUpdatedConfig().getAllowPhoneLandscape();
    }

    public boolean isNavMenuAvailable() {
        return (getUpdatedConfig().getMenu() != null);
    }

    public boolean isEditorMode() {
        return getUpdatedConfig().getEditorMode();
    }

    public boolean isDemoMode() {
        return getUpdatedConfig().getDemoMode();
    }

    public boolean isPreviewMode() {
        return getUpdatedConfig().getPreviewMode();
    }



    /**
     * Builds the navigation list in the configured order, dropping items the app cannot show. For
     * example, on TV an item with internal URI startPage is skipped, and an item with internal URI
     * profile is skipped on every device. An item with an empty internal URI, such as one with
     * only an external URI, is kept.
     */
    public List<NavMenuItem> getMenuItems() {
        List<Adapter.Menu.MenuItem> items = getUpdatedConfig().getMenu().getMenuItemsList();
        List<NavMenuItem> navMenuItems = new ArrayList<>();
        for (Adapter.Menu.MenuItem item : items) {
            if (isTV() && isHomeMenuItem(item)){
                continue;
            }
            if (!TextUtils.isEmpty(item.getInternalUri()) && !isMenuItemSupported(item)) {
                continue;
            }
            NavMenuItem navMenuItem = new NavMenuItem(item.getPageId(),item.getInternalUri(),item.getExternalUri()
                    ,item.getTitle(),item.getIcon());
            navMenuItems.add(navMenuItem);
        }
        return navMenuItems;
    }

    /**
     * Case-sensitive, unlike the support check, so only the exact value startPage counts as the
     * home item.
     */
    private boolean isHomeMenuItem(Adapter.Menu.MenuItem item) {
        return item.getInternalUri().equals("startPage");
    }

    /**
     * Internal URIs the app can route to, compared without regard to case.
     */
    private boolean isMenuItemSupported(Adapter.Menu.MenuItem item) {
        return item.getInternalUri().equalsIgnoreCase("login") ||
                item.getInternalUri().equalsIgnoreCase("subscribe") ||
                item.getInternalUri().equalsIgnoreCase("startPage") ||
                item.getInternalUri().equalsIgnoreCase("settings") ||
                item.getInternalUri().equalsIgnoreCase("favorites")  ||
                item.getInternalUri().equalsIgnoreCase("watchHistory") ||
                item.getInternalUri().equalsIgnoreCase("search") ||
                item.getInternalUri().equalsIgnoreCase("download");
    }

    /**
     * Asks the system UI mode service on every call instead of caching the result.
     */
    public boolean isTV() {
        UiModeManager uiModeManager = (UiModeManager) ViaApplication.getAppContext().getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /**
     * Treats any device whose model name contains AFT as Fire TV.
     */
    public boolean isFireTV(){
        return Build.MODEL.contains("AFT");
    }

    public String getLoadingSpinnerStyle() {
        return getUpdatedConfig().getLoadingSpinnerStyle();
    }

    /**
     * Returns a mutable copy of the assets map, so lookups here work on the copy rather than the
     * message.
     */
    private Map<String, String> getAssetsMap() {
        return new HashMap(getUpdatedConfig().getAssetsMap());
    }

    /**
     * Uses the promotion logo when it is present and non-empty; otherwise falls back to the
     * primary app logo chain.
     */
    public String getPromotionLogo() {

        Map<String, String> assetsMap = getAssetsMap();
        if(assetsMap.containsKey(PROMOTION_LOGO) && !TextUtils.isEmpty(assetsMap.get(PROMOTION_LOGO))){
            return assetsMap.get(PROMOTION_LOGO);
        }
        return getPrimaryAppLogo();
    }

    public String getLargeLogo(){
        // Unlike the other logo getters, a present but empty value is returned as it is; only a
        // missing key gives an empty string.
        return getAssetsMap().containsKey(LARGE_LOGO) ? getAssetsMap().get(LARGE_LOGO) : "";
    }

    /**
     * Picks the TV or mobile logo key by UI mode. If that entry is missing or empty it falls back
     * to the configuration's large logo field, then to an empty string.
     */
    public String getPrimaryAppLogo() {
        Map<String, String> assetsMap = getAssetsMap();
        String primaryKey = isTV()?PRIMARY_APP_LOGO_TV:PRIMARY_APP_LOGO_MOBILE;
        if(assetsMap.containsKey(primaryKey) && !TextUtils.isEmpty(assetsMap.get(primaryKey))){
            return assetsMap.get(primaryKey);
        } else if(!TextUtils.isEmpty(sAppConfiguration.getLargeLogo())) {
            return sAppConfiguration.getLargeLogo();
        }
        return "";
    }

    public String getRecommendationContainer() {
        return getUpdatedConfig().getRecommendationContainer();
    }

    /**
     * In a demo build, per the is_demo_app resource, casting is off when the custom app preference
     * is set, or when the selected demo app is not movies (movies is the default). Otherwise the
     * configuration's castEnabled flag decides.
     */
    public boolean isCastEnabled(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean useCustomApp = preferences.getBoolean(context.getString(R.string.key_useCustomApp), false);
        boolean buildDemoApp = Boolean.valueOf(context.getString(R.string.is_demo_app));
        boolean selectedDemoApp = preferences.getString(context.getString(R.string.key_demo_app), "movies").equalsIgnoreCase("movies");

        if(buildDemoApp && useCustomApp) {
            return false;
        }

        if (buildDemoApp && !selectedDemoApp) {
            return false;
        }

        return getUpdatedConfig().getCastEnabled();
    }

    public String getProfileName() {
        Adapter.Configurations.Profile profile = getUpdatedConfig().getProfile();
        return profile == null ? "" : profile.getName();
    }

    public String getShowPremiumIcon() {
        return getUpdatedConfig().getShowPremiumIcon();
    }

    /**
     * Derived rather than configured: login enabled gives SVOD; without login, an empty ad tag
     * gives FVOD and a set ad tag gives AVOD.
     */
    public String getBusinessModel() {
        if (!isLoginEnabled()) {
            if (TextUtils.isEmpty(getAdTag())) {
                return "FVOD";
            } else {
                return "AVOD";
            }
        } else {
            return "SVOD";
        }
    }

    /**
     * An empty premium icon setting falls back to crown; any other value is lowercased, so Star
     * becomes star.
     */
    public String getPremiumIconType() {
        String premiumIconType = getUpdatedConfig().getPremiumIcon();
        if (TextUtils.isEmpty(premiumIconType)) {
            return "crown";
        }
        return premiumIconType.toLowerCase();
    }

    public String getContainerTitleStyle() {
        return getUpdatedConfig().getContainerTitleStyle();
    }

    public String getProfileId() {
        Adapter.Configurations.Profile profile = getUpdatedConfig().getProfile();
        return profile == null ? "" : profile.getId();
    }

    /**
     * Returns an empty list when no Cleeng block is available, otherwise the configured
     * subscription list.
     */
    public List<String> getSubscriptionList() {
        Adapter.Configurations.Cleeng cleeng = getUpdatedConfig().getCleeng();
        if (cleeng == null) {
            return new ArrayList<>(0);
        }
        return cleeng.getSubscriptionList();
    }

    /**
     * The assets map entry wins over the top-level product image field; if both are empty the
     * result is an empty string.
     */
    public String getProductImageUrl(){
        Map<String, String> assetsMap = getAssetsMap();
        if(assetsMap.containsKey(PRODUCT_IMAGE) && !TextUtils.isEmpty(assetsMap.get(PRODUCT_IMAGE))){
            return assetsMap.get(PRODUCT_IMAGE);
        }
        if(!TextUtils.isEmpty(getUpdatedConfig().getProductImage())){
            return getUpdatedConfig().getProductImage();
        }

        return "";
    }

    public boolean isSubtitlesOnByDefault() {
        return getUpdatedConfig().getSubtitlesOnByDefault();
    }

    /**
     * Bottom navigation is on only when the menu type matches Bottom, ignoring case; any other
     * value turns it off.
     */
    public boolean isBottomNavMenuEnabled() {
        return getUpdatedConfig().getMenuType().equalsIgnoreCase("Bottom");
    }

    /**
     * Mutable copy of the feature toggles; an absent key reads as null, which each toggle getter
     * checks before unboxing.
     */
    private Map<String,Boolean> getFeatureTogglesMap() {
        return new HashMap(getUpdatedConfig().getFeatureTogglesMap());
    }

    /**
     * Social sharing defaults to enabled when its toggle is absent; only an explicit false turns
     * it off.
     */
    public boolean isShareEnabled() {
        if(getFeatureTogglesMap().get("socialSharing") != null){
            return getFeatureTogglesMap().get("socialSharing");
        }
        return true;
    }

    /**
     * Like the other getters that combine a null check with &&, an absent favorites toggle means
     * disabled; only an explicit true enables it.
     */
    private boolean isFavoritesEnabled() {
        return getFeatureTogglesMap().get("favorites") != null && getFeatureTogglesMap().containsKey("favorites") && getFeatureTogglesMap().get("favorites");
    }

    public boolean isOfflineDownloadEnabled() {
        return getFeatureTogglesMap().get("offlineDownload") != null && getFeatureTogglesMap().get("offlineDownload");
    }

    private boolean isWatchHistoryEnabled() {
        return getFeatureTogglesMap().get("resumePlayback") != null && getFeatureTogglesMap().get("resumePlayback");
    }


    /**
     * Binge watching, like social sharing, defaults to enabled when its toggle is absent.
     */
    public boolean isBingeWatchingEnabled() {
        if(getFeatureTogglesMap().get("bingeWatching") != null){
            return getFeatureTogglesMap().get("bingeWatching");
        }
        return true;
    }

    /**
     * GDPR consent defaults to off when its toggle is absent.
     */
    public boolean isGDPREnabled() {
        if (getFeatureTogglesMap().get("gdprConsent") != null){
            return getFeatureTogglesMap().get("gdprConsent");
        }
        return false;
    }

    public boolean enableAdsOnPremiumContent() {
        return getFeatureTogglesMap().get("enableAdsOnPremiumContent") != null && getFeatureTogglesMap().get("enableAdsOnPremiumContent");
    }

    public boolean isCtaButtonVisibleHero() {
        return getUpdatedConfig().getAllowCtaButtonInHero();
    }

    private Map<String,String> getMinimumAppVersionsMap(){
        return getUpdatedConfig().getMinimumAppVersionsMap();
    }

    public Map<String,String> getApplicationIdsMap(){
        return new HashMap(getUpdatedConfig().getApplicationIdsMap());
    }

    private String getActionBarStyle() {
        return getUpdatedConfig().getActionbarStyle();
    }

    public boolean isRootDetectionEnabled(){
        return getFeatureTogglesMap().get("rootingAndJailbreakDetection") != null && getFeatureTogglesMap().get("rootingAndJailbreakDetection");
    }

    public boolean isLoginEnabled(){
        return getFeatureTogglesMap().get("loginEnabled") != null && getFeatureTogglesMap().get("loginEnabled");
    }

    public boolean isRegistrationEnabled(){
        return getFeatureTogglesMap().get("registrationEnabled") != null && getFeatureTogglesMap().get("registrationEnabled");
    }

    public boolean isSubscriptionEnabled(){
        return getFeatureTogglesMap().get("subscriptionEnabled") != null && getFeatureTogglesMap().get("subscriptionEnabled");
    }

    public boolean isMultiSourceSearchEnabled() {
        return getFeatureTogglesMap().get("multiSourceSearch") != null && getFeatureTogglesMap().get("multiSourceSearch");
    }

    /**
     * Needs the subscription toggle on and the override_iap string resource not parsing as true;
     * Boolean.valueOf accepts true in any case, so TRUE also turns purchases off.
     */
    public boolean areInAppPurchasesEnabled() {
        return isSubscriptionEnabled() && !Boolean.valueOf(ViaApplication.getAppContext().getResources().getString(R.string.override_iap));
    }

    public String getIdentityProvider() {
        return getUpdatedConfig().getIdentityProvider();
    }

    public String getClientId(){
        return getUpdatedConfig().getOpenIDSettings().getClientId();
    }
    public String getOpenIdProviderUrl(){
        return getUpdatedConfig().getOpenIDSettings().getOpenidProviderUrl();
    }

    public String getRedirectUrl(){
        return getUpdatedConfig().getOpenIDSettings().getRedirectUrl();
    }

    public boolean shouldAutoCreateApplicationAccountOnLogin(){
        return getUpdatedConfig().getOpenIDSettings().getAutoCreateApplicationAccountOnLogin();
    }

    /**
     * Favorites and watch history each need login enabled as well as their own toggle.
     */
    public boolean shouldEnableFavorites(){
        return isLoginEnabled() && isFavoritesEnabled();
    }

    public boolean shouldEnableWatchHistory(){
        return isLoginEnabled() && isWatchHistoryEnabled();
    }

    /**
     * The root check only runs when its toggle is on; with the toggle off, a rooted device reads
     * as not rooted.
     */
    public boolean isDeviceRooted() {
        return isRootDetectionEnabled() && RootUtils.isDeviceRooted();
    }

    private String getMobileMinRequiredVersion() {
        if(getMinimumAppVersionsMap().get("androidMinimumRequiredVersion") != null){
                return getMinimumAppVersionsMap().get("androidMinimumRequiredVersion");
        }
        return "";
    }

    /**
     * Fire TV devices read only the fireTv key and other TVs read the androidTv key. A missing key
     * yields an empty string, which isForceUpgrade treats as no requirement.
     */
    private String getTVMinRequiredVersion() {
        if (isFireTV()) {
            return getFireTVMinRequiredVersion();
        }
        if(getMinimumAppVersionsMap().get("androidTvMinimumRequiredVersion") != null){
                return getMinimumAppVersionsMap().get("androidTvMinimumRequiredVersion");
        }
        return "";
    }

    private String getFireTVMinRequiredVersion() {
        if (getMinimumAppVersionsMap().get("fireTvMinimumRequiredVersion") != null) {
            return getMinimumAppVersionsMap().get("fireTvMinimumRequiredVersion");
        }
        return "";
    }

    /**
     * Returns true only when the required minimum and the installed versionName both have exactly
     * three dot-separated numeric parts and the installed one is lower. For example, minimum 2.3.0
     * against installed 2.2.9: the major parts match and minor 2 is below 3, so true. Equal
     * versions fall through the loop to false, and any other shape, a non-numeric part or a
     * missing package also gives false.
     */
    public boolean isForceUpgrade(Context context) {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) return false;
        try {
            String minimumRequiredVersion = isTV() ? getTVMinRequiredVersion() : getMobileMinRequiredVersion();
            if (!TextUtils.isEmpty(minimumRequiredVersion) && minimumRequiredVersion.split("\\.").length == 3) {
                String currentVersion = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
                if (currentVersion.split("\\.").length != 3){
                    return false;
                }

                try {
                    int[] minRequired = getIntVersion(minimumRequiredVersion);
                    int[] currentV = getIntVersion(currentVersion);

                    // Compare major, minor and patch in order; the first differing part decides
                    for (int index = 0; index < 3; index++) {
                        if (currentV[index] < minRequired[index]) {
                            return true;
                        }
                        if (currentV[index] > minRequired[index]) {
                            return false;
                        }
                    }
                } catch (NumberFormatException e) {
                    return false;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return false;
    }

    /**
     * Parses each dot-separated part as an int; a non-numeric part throws NumberFormatException,
     * which the caller catches.
     */
    private int[] getIntVersion(String version) {
        String[] versionArray = version.split("\\.");
        int[] intVersion = new int[versionArray.length];
        for (int index = 0; index < versionArray.length; index++) {
            intVersion[index] = Integer.parseInt(versionArray[index]);
        }
        return intVersion;
    }

    public String getJumpTVSettingsAppKey() {
        return getUpdatedConfig().getJumpTVSettings().getAppKey();
    }

    public String getAdConfigId(){
        return getUpdatedConfig().getAdConfigId();
    }

}
