/*
 * Caches the chosen language's texts in a static map on first lookup and serves every text getter
 * from it through get, which falls back to a string resource found by name on each call. Nothing
 * clears the cache on its own: after the language setting or stored configuration changes,
 * initialize must be called again. getLanguagesMap and getLanguageNames read the configuration
 * directly each time, while getCurrentLanguageName shares the cached state with the text getters.
 */
package tv.accedo.via.configuration.translation;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import tv.accedo.via.R;
import tv.accedo.via.application.ViaApplication;
import tv.accedo.via.configuration.ConfigManager;
import tv.accedo.via.proto.Adapter;

/**
 * The texts of the stored configuration (Configurations.translations: language code to a
 * language name and its texts) in the language chosen in the settings (key_language, "en" by
 * default; the first configured language when that one is not configured). A text is looked up
 * by its key, the getter's name without "get" (getOkText: "okText"); a key the configuration
 * lacks falls back to the app's string resource of that name, else "".
 */
public class Translations {

    /**
     * Serves both as the preference default and as the first fallback when the chosen code is not
     * configured.
     */
    private static final String DEFAULT_LANGUAGE = "en";

    /**
     * Null means not yet loaded; once set it is never null again, so ensureLoaded tries initialize
     * at most once on its own.
     */
    private static Map<String, String> sTexts;
    /**
     * Stays "" when no configuration was stored at first load or the chosen language has no entry.
     */
    private static String sLanguageName = "";

    /**
     * Loads the texts of the chosen language.
     *
     * @return false when no configuration is stored
     */
    public static boolean initialize() {
        // Read fresh on each call, so a second initialize picks up a newly stored configuration.
        Adapter.Configurations configuration = ConfigManager.getInstance().getAppConfiguration();
        if (configuration == null) {
            return false;
        }
        Map<String, Adapter.Configurations.Translation> translations = configuration.getTranslationsMap();
        Context context = ViaApplication.getAppContext();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Reads the default shared preferences under the key held by the key_language string
        // resource; a user who never chose a language gets "en".
        String code = prefs.getString(context.getString(R.string.key_language), DEFAULT_LANGUAGE);
        if (!translations.containsKey(code)) {
            // Fallback order: "en" when configured, else the first key in the configuration map's
            // iteration order; for example a stored "es" against {de, fr} ends at whichever of
            // those the map yields first. An empty map keeps "en", which then finds no entry.
            code = translations.containsKey(DEFAULT_LANGUAGE) || translations.isEmpty()
                    ? DEFAULT_LANGUAGE : translations.keySet().iterator().next();
        }
        // This is null only when the map is empty, because every other branch picked a key the map
        // contains.
        Adapter.Configurations.Translation translation = translations.get(code);
        // An empty text map still counts as loaded, so every lookup then goes straight to the
        // resources.
        sTexts = translation == null ? Collections.<String, String>emptyMap() : translation.getTextsMap();
        sLanguageName = translation == null ? "" : translation.getName();
        return true;
    }

    private static void ensureLoaded() {
        // If no configuration is stored yet, the texts become an empty map and stay so until
        // initialize is called explicitly, leaving only the resource fallback.
        if (sTexts == null && !initialize()) {
            sTexts = Collections.emptyMap();
        }
    }

    private static String get(String key) {
        ensureLoaded();
        String text = sTexts.get(key);
        // An empty configured text counts as missing, so a blank entry cannot hide the resource
        // string.
        if (!TextUtils.isEmpty(text)) {
            return text;
        }
        Context context = ViaApplication.getAppContext();
        // getIdentifier searches by name on every call and returns 0 when the app has no string of
        // that name; "okText" needs a resource named okText.
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }

    /**
     * Language name to language code, ordered by name.
     */
    public static Map<String, String> getLanguagesMap() {
        // TreeMap sorts by name in natural String order, so names starting with an uppercase
        // letter come before lowercase ones.
        Map<String, String> languages = new TreeMap<>();
        Adapter.Configurations configuration = ConfigManager.getInstance().getAppConfiguration();
        if (configuration != null) {
            for (Map.Entry<String, Adapter.Configurations.Translation> entry : configuration.getTranslationsMap().entrySet()) {
                String name = entry.getValue().getName();
                // A language without a name is listed under its code; two languages with the same
                // name keep only the code of the later one iterated.
                languages.put(TextUtils.isEmpty(name) ? entry.getKey() : name, entry.getKey());
            }
        }
        return languages;
    }

    public static String[] getLanguageNames() {
        // The array follows the map's sorted key order, so for an unchanged configuration index i
        // here is the i-th entry of getLanguagesMap.
        return getLanguagesMap().keySet().toArray(new String[0]);
    }

    public static String getCurrentLanguageName() {
        // Loading first keeps the name in step with the language the text getters use.
        ensureLoaded();
        return sLanguageName;
    }

    /**
     * Each getter passes its key as a literal, so renaming a getter leaves its key alone; the key
     * must match both the configuration key and the resource name exactly, case included.
     */
    public static String getActiveProfile() { return get("activeProfile"); }
    public static String getActors() { return get("actors"); }
    public static String getAlreadyHaveAccount() { return get("alreadyHaveAccount"); }
    public static String getApplicationVersion() { return get("applicationVersion"); }
    public static String getAuthenticationError() { return get("authenticationError"); }
    public static String getBack() { return get("back"); }
    public static String getConfirmPasswordPlaceholder() { return get("confirmPasswordPlaceholder"); }
    public static String getConsentError() { return get("consentError"); }
    public static String getContentNeedsLogin() { return get("contentNeedsLogin"); }
    public static String getContentNeedsLoginTitle() { return get("contentNeedsLoginTitle"); }
    public static String getContinueText() { return get("continueText"); }
    public static String getDeviceLimitMessage() { return get("deviceLimitMessage"); }
    public static String getDeviceLimitTitle() { return get("deviceLimitTitle"); }
    public static String getDirectors() { return get("directors"); }
    public static String getDontHaveAccount() { return get("dontHaveAccount"); }
    public static String getEmailAddress() { return get("emailAddress"); }
    public static String getEmailPlaceholder() { return get("emailPlaceholder"); }
    public static String getEntitlementError() { return get("entitlementError"); }
    public static String getErrorMessageAssetNotFound() { return get("errorMessageAssetNotFound"); }
    public static String getErrorMessageInvalidDataRegister() { return get("errorMessageInvalidDataRegister"); }
    public static String getErrorMessageNetwork() { return get("errorMessageNetwork"); }
    public static String getFailedToLoginMessage() { return get("failedToLoginMessage"); }
    public static String getFavoriteAddFailure() { return get("favoriteAddFailure"); }
    public static String getFavoriteButtonLabel() { return get("favoriteButtonLabel"); }
    public static String getFavoriteRemoveFailure() { return get("favoriteRemoveFailure"); }
    public static String getFavorites() { return get("favorites"); }
    public static String getFavoritesNeedLogin() { return get("favoritesNeedLogin"); }
    public static String getFindMoreContent() { return get("findMoreContent"); }
    public static String getForgotPasswordButtonText() { return get("forgotPasswordButtonText"); }
    public static String getFullDescriptionButton() { return get("fullDescriptionButton"); }
    public static String getGeoRestrictedText() { return get("geoRestrictedText"); }
    public static String getHowToAddFavorites() { return get("howToAddFavorites"); }
    public static String getHowToAddToWatched() { return get("howToAddToWatched"); }
    public static String getInvalidCredentialsMessage() { return get("invalidCredentialsMessage"); }
    public static String getLogin() { return get("login"); }
    public static String getLoginFromVideo() { return get("loginFromVideo"); }
    public static String getLoginStart() { return get("loginStart"); }
    public static String getLoginToPlayButton() { return get("loginToPlayButton"); }
    public static String getLogout() { return get("logout"); }
    public static String getMenu() { return get("menu"); }
    public static String getNeedsUpgrade() { return get("needsUpgrade"); }
    public static String getNeedsUpgradeInfo() { return get("needsUpgradeInfo"); }
    public static String getNextEpisodeStartingIn() { return get("nextEpisodeStartingIn"); }
    public static String getNoContainerSubtitle() { return get("noContainerSubtitle"); }
    public static String getNoFavoritesAdded() { return get("noFavoritesAdded"); }
    public static String getNoSearchResults() { return get("noSearchResults"); }
    public static String getNoVideosWatched() { return get("noVideosWatched"); }
    public static String getOkText() { return get("okText"); }
    public static String getPasswordPlaceholder() { return get("passwordPlaceholder"); }
    public static String getPasswordResetSuccessMessage() { return get("passwordResetSuccessMessage"); }
    public static String getProfile() { return get("profile"); }
    public static String getRegisterPasswordPlaceholder() { return get("registerPasswordPlaceholder"); }
    public static String getRegistrationFailureMessage() { return get("registrationFailureMessage"); }
    public static String getRelatedContentTitle() { return get("relatedContentTitle"); }
    public static String getResetPasswordFailMessage() { return get("resetPasswordFailMessage"); }
    public static String getResumeTimeRemaining() { return get("resumeTimeRemaining"); }
    public static String getRootingDescription() { return get("rootingDescription"); }
    public static String getRootingTitle() { return get("rootingTitle"); }
    public static String getSearchResultsForTerm() { return get("searchResultsForTerm"); }
    public static String getSettings() { return get("settings"); }
    public static String getSignUp() { return get("signUp"); }
    public static String getSubscribeText() { return get("subscribeText"); }
    public static String getSuccessLogin() { return get("successLogin"); }
    public static String getTermsDialogLogoutWarningMessage() { return get("termsDialogLogoutWarningMessage"); }
    public static String getTermsDialogLogoutWarningTitle() { return get("termsDialogLogoutWarningTitle"); }
    public static String getTermsDialogProfileViewSettings() { return get("termsDialogProfileViewSettings"); }
    public static String getTermsDialogSvodCheckboxText() { return get("termsDialogSvodCheckboxText"); }
    public static String getTermsDialogSvodDecline() { return get("termsDialogSvodDecline"); }
    public static String getTermsDialogSvodMandatoryTermShortMessage() { return get("termsDialogSvodMandatoryTermShortMessage"); }
    public static String getTermsDialogSvodMessage() { return get("termsDialogSvodMessage"); }
    public static String getTermsDialogSvodTitle() { return get("termsDialogSvodTitle"); }
    public static String getTermsProfilePrivacySettings() { return get("termsProfilePrivacySettings"); }
    /**
     * Read by SetUserConsentObserver for the dialog shown when storing consent fails; with neither
     * a configured text nor a resource it is "", so that dialog shows an empty message.
     */
    public static String getUpdateUserConsentError() { return get("updateUserConsentError"); }
    public static String getUserConsentError() { return get("userConsentError"); }
    public static String getUserNotEntitledMessage() { return get("userNotEntitledMessage"); }
    public static String getUserText() { return get("userText"); }
    public static String getUsernamePlaceholder() { return get("usernamePlaceholder"); }
    public static String getVideoContentNotAvailable() { return get("videoContentNotAvailable"); }
    public static String getWatchedNeedsLogin() { return get("watchedNeedsLogin"); }
    /**
     * Like every getter here, returns "" rather than null when neither source has the key.
     */
    public static String getWelcome() { return get("welcome"); }
}
