/*
 * Defines the fixed string names for log sources and for the views that log entries can be
 * attributed to, as static constants in a class that cannot be instantiated.
 */
package tv.accedo.via.util.constants.log;

public class LogConstants {

    //Log sources
    public static final String SOURCE_PLAYER= "player";
    /**
     * SOURCE_PLAYER above and VIEW_PLAYER below share the value "player". A logged string alone
     * does not show whether it was used as a source or as a view.
     */
    public static final String SOURCE_MIDDLEWARE= "service-mw";

    //View Names

    public static final String VIEW_PLAYER= "player";
    public static final String VIEW_COLLECTION_PAGE = "collection-page";
    public static final String VIEW_REGULAR_PAGE = "regular-page";
    public static final String VIEW_VIDEO_ASSET_PAGE = "video-asset-page";
    public static final String VIEW_ARTICLE_ASSET_PAGE = "article-asset-page";
    public static final String VIEW_SEARCH_RESULTS_PAGE= "search-results-page";

    public static final String VIEW_FAVORITES_PAGE = "favorites-page";
    /**
     * The value is "watched-page", not a name built from the constant's name, so any search over
     * log output has to match this literal.
     */
    public static final String VIEW_WATCH_HISTORY_PAGE = "watched-page";
    public static final String VIEW_SUBSCRIPTIONS_PAGE= "subscriptions-page";
    public static final String VIEW_LOGIN_PAGE = "login-page";
    public static final String VIEW_PROFILE_PAGE= "profile-page";
    public static final String VIEW_SIGNUP_PAGE= "signup-page";
    public static final String VIEW_SPLASH_SCREEN = "splash-screen";
    public static final String VIEW_SECOND_SCREEN_PAGE = "second-screen-page";

    /**
     * Private and empty, so the class serves only as a holder of static names.
     */
    private LogConstants() {
    }

}
