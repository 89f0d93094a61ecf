/*
 * Builds most middleware NetworkRequest objects by joining the caller's arguments with values
 * resolved at call time: base endpoint, device id, application key, URL-encoded group id and cache
 * flag. Each public create method calls the private resolvers and passes their results in the
 * positional order its NetworkRequestFactory counterpart expects. The resolvers re-read the
 * default SharedPreferences and string resources on every call, so a changed setting applies to
 * the next request built. The only mutable shared state is APP_KEYS, which is filled when the demo
 * app path runs. The next-page and playback methods skip some resolvers and use a URL given by the
 * caller.
 */
package tv.accedo.via.service.middleware;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import tv.accedo.via.R;
import tv.accedo.via.logger.Logger;
import tv.accedo.via.network.request.NetworkRequest;
import tv.accedo.via.network.request.NetworkRequestFactory;
import tv.accedo.via.proto.Account;
import tv.accedo.via.proto.Adapter;
import tv.accedo.via.service.util.UniqueIdGenerator;

/**
 * Gluing class that glues all the required static resources in order to generate the communication
 * request.
 */
public final class MiddlewareService {
    /**
     * Values stored under key_demo_app that pick one of three demo application keys; the movies
     * key doubles as the fallback when nothing is stored.
     */
    private static final String DEMO_MOVIES_KEY = "movies";
    private static final String DEMO_SPORTS_KEY = "sports";
    private static final String DEMO_ESPORTS_KEY = "e-sports";

    /**
     * Starts empty and stays writable, because getMiddlewareApplicationId fills it on the demo
     * path; the other two maps are read-only after class initialisation.
     */
    private static final Map<String, String> APP_KEYS;
    /**
     * Maps the endpoint choice saved in settings to a base URL.
     */
    private static final Map<String, String> ENDPOINTS;
    /**
     * Maps the saved profile choice to the raw group id that getGID encodes, for example "user1"
     * to "user-1"; "none" maps to an empty value.
     */
    private static final Map<String, String> PROFILES;

    static {
        APP_KEYS = new HashMap<>();

        Map<String, String> endpoints = new HashMap<>();
        endpoints.put("dev", "https://middleware-dev.example/");
        endpoints.put("prod", "https://middleware.example/");
        endpoints.put("http-dev", "http://middleware-dev.example/");
        ENDPOINTS = Collections.unmodifiableMap(endpoints);

        Map<String, String> profiles = new HashMap<>();
        profiles.put("user1", "user-1");
        profiles.put("user2", "user-2");
        profiles.put("user3", "user-3");
        profiles.put("user4", "user-4");
        profiles.put("user5", "user-5");
        profiles.put("e-sports", "e-sports");
        profiles.put("user7", "user-7");
        profiles.put("none", "");
        PROFILES = Collections.unmodifiableMap(profiles);
    }

    private MiddlewareService() { }


    // The endpoint can be picked from settings when allow_change_endpoint is enabled
    private static String getMiddlewareEndpoint(Context ctx) {
        // Boolean.valueOf returns true only for the text "true" in any letter case, so any other
        // resource value falls through to the fixed middleware_endpoint resource.
        final boolean allowChangeEndpoint = Boolean.valueOf(ctx.getString(R.string.allow_change_endpoint));

        if (allowChangeEndpoint) {
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
            // The default "dev" applies only when nothing is stored; the stored text is used
            // unchanged as the map key, so it must be dev, prod or http-dev.
            String buildType = prefs.getString(ctx.getString(R.string.key_endpoint), "dev");
            return ENDPOINTS.get(buildType);
        }
        else
            return ctx.getString(R.string.middleware_endpoint);
    }

    private static String getUUID(Context ctx) {
        // Called separately by every create method that sends a device id.
        return UniqueIdGenerator.getDeviceId(ctx);
    }

    private static String getMiddlewareApplicationId(Context ctx) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        final boolean hasCustomAppKey = prefs.getBoolean(ctx.getString(R.string.key_useCustomApp), false);
        final String customAppKey = prefs.getString(ctx.getString(R.string.key_customAppKey), "");

        // A custom key wins only when its toggle is on and the stored key is non-empty; a toggle
        // left on with an empty field falls through to the demo or default key.
        if (hasCustomAppKey && !TextUtils.isEmpty(customAppKey)) {
            return customAppKey;
        }
        else if (Boolean.valueOf(ctx.getString(R.string.is_demo_app))) {
            // Refilled from string resources on every demo-path call; put replaces existing
            // entries, so repeated calls leave the same three entries.
            APP_KEYS.put(DEMO_MOVIES_KEY, ctx.getString(R.string.demo_app_movies));
            APP_KEYS.put(DEMO_SPORTS_KEY, ctx.getString(R.string.demo_app_sports));
            APP_KEYS.put(DEMO_ESPORTS_KEY, ctx.getString(R.string.demo_app_esports));

            // By default we set this to movies
            final String demoApp = prefs.getString(ctx.getString(R.string.key_demo_app), DEMO_MOVIES_KEY);
            // The stored choice must be one of the three demo keys; for example "sports" returns
            // the demo_app_sports resource value.
            return APP_KEYS.get(demoApp);
        }
        else {
            // Reached when no usable custom key is set and is_demo_app, parsed like
            // allow_change_endpoint, is not "true".
            return ctx.getString(R.string.middleware_application_key);
        }
    }

    private static String getGID(Context ctx) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        final boolean hasCustomGid = prefs.getBoolean(ctx.getString(R.string.key_useGid), false);
        final String customGid = prefs.getString(ctx.getString(R.string.key_Gid), "");

        // Unlike the app key, the custom GID is used whenever its toggle is on, even when the
        // stored text is empty.
        if (hasCustomGid) {
            return encodeString(customGid);
        }
        else {
            // By default we set this to none
            final String profileKey = prefs.getString(ctx.getString(R.string.key_profile), "none");
            // The stored profile must be a PROFILES key; "e-sports" maps to "e-sports", which
            // encoding leaves unchanged because letters and '-' are not escaped.
            final String mappedProfile = PROFILES.get(profileKey);

            return encodeString(mappedProfile);
        }
    }

    private static String encodeString(String stringToBeEncoded) {
        String encodedString = stringToBeEncoded;
        try {
            // URL-encodes the value, turning a space into '+' and '&' into "%26", so such
            // characters in a custom GID stay inside the value.
            encodedString = URLEncoder.encode(stringToBeEncoded, "ISO-8859-15");
        }
        catch (UnsupportedEncodingException e) {
            // If the charset is unavailable the exception is only logged, and the unencoded input
            // is returned so a request can still be built.
            Logger.logToCrashlytics(e);
        }
        return encodedString;
    }

    private static boolean useCache(Context ctx) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        // Defaults to true, so caching stays on until the user turns it off;
        // createPageRequestSkipCache ignores this preference.
        return prefs.getBoolean(ctx.getString(R.string.key_middlewareCache), true);
    }

    /**
     * BEGIN Entries to Middleware Service
     */

    /**
     * Creates the {@link NetworkRequest} object for configuration request.
     *
     * @param ctx Application context.
     * @return The {@link NetworkRequest} instance of the request.
     */
    public static NetworkRequest createConfigurationRequest(Context ctx) {
        // The configuration request carries the GID but no cache flag.
        return NetworkRequestFactory.createConfigurationRequest(
                getMiddlewareEndpoint(ctx),
                getUUID(ctx),
                getGID(ctx),
                getMiddlewareApplicationId(ctx)
        );
    }

    /**
     * Creates the {@link NetworkRequest} object for log level request.
     *
     * @param ctx Application context.
     * @return The {@link NetworkRequest} instance of the request.
     */
    public static NetworkRequest createLogLevelRequest(Context ctx) {
        // The log level request sends the cache flag but no GID.
        return NetworkRequestFactory.createLogLevelRequest(
                getMiddlewareEndpoint(ctx),
                getUUID(ctx),
                getMiddlewareApplicationId(ctx),
                useCache(ctx)
        );
    }

    /**
     * Creates the {@link NetworkRequest} object for post log event request.
     *
     * @param ctx Application context.
     * @return The {@link NetworkRequest} instance of the request.
     */
    public static NetworkRequest createPostLogEventRequest(
            Context ctx,
            String sid,
            Adapter.LogEvent logEvent
    ) {
        // The protobuf log event is serialised here and sent as the raw body, while sid is passed
        // through unchanged.
        byte[] body = logEvent.toByteArray();
        return NetworkRequestFactory.createPostLogEventRequest(
                getMiddlewareEndpoint(ctx),
                getUUID(ctx),
                getMiddlewareApplicationId(ctx),
                sid,
                body
        );
    }

    public static NetworkRequest createLogStartEventRequest(Context ctx) {
        // Log start takes neither GID nor cache flag, while the quit request below takes the cache
        // flag.
        return NetworkRequestFactory.createLogStartRequest(
                getMiddlewareEndpoint(ctx),
                getUUID(ctx),
                getMiddlewareApplicationId(ctx)
        );
    }

    public static NetworkRequest createLogQuitEventRequest(Context ctx) {
        // Like log start this omits the GID, but it passes the user's cache preference.
        return NetworkRequestFactory.createLogQuitRequest(
                getMiddlewareEndpoint(ctx),
                getUUID(ctx),
                getMiddlewareApplicationId(ctx),
                useCache(ctx)
        );
    }

    /**
     * Creates the {@link NetworkRequest} object for page request.
     *
     * @param ctx Application context.
     * @param pageId the page ID to request for.
     * @return The {@link NetworkRequest} instance of the request.
     */
    public static NetworkRequest createPageRequest(Context ctx, String pageId) {
        // pageId sits right after the endpoint; most arguments are Strings, so a swapped position
        // would still compile and silently send wrong values.
        return NetworkRequestFactory.createPageRequest(
                getMiddlewareEndpoint(ctx),
                pageId,
                getUUID(ctx),
                getGID(ctx),
                getMiddlewareApplicationId(ctx),
                useCache(ctx)
        );
    }

    public static NetworkRequest createPageRequestSkipCache(Context ctx, String pageId) {
        // Same arguments as createPageRequest except that the cache flag is forced to false, so
        // this request ignores the user's cache setting.
        return  NetworkRequestFactory.createPageRequest(
                getMiddlewareEndpoint(ctx),
                pageId,
                getUUID(ctx),
                getGID(ctx),
                getMiddlewareApplicationId(ctx),
                false
        );
    }

    /**
     * Creates the {@link NetworkRequest} object for the container request.
     *
     * @param ctx Application context.
     * @param containerId the ID of the container to request.
     * @return The {@link NetworkRequest} instance of the request.
     */
    public static NetworkRequest createContainerRequest(final Context ctx, final String containerId) {
        // containerId takes the place pageId has in the page request; the other arguments follow
        // the same order.
        return NetworkRequestFactory.createContainerRequest(
                getMiddlewareEndpoint(ctx),
                containerId,
                getUUID(ctx),
                getGID(ctx),
                getMiddlewareApplicationId(ctx),
                useCache(ctx)
        );
    }

    /**
     * Creates the {@link NetworkRequest} object for the first container search request.
     *
     * @param ctx Application context.
     * @return The {@link NetworkRequest} instance of the request.
     */
    public static NetworkRequest createNewSearchRequest(
            Context ctx,
            String searchTerm,
            int limit,
            String sort,
            String orderType
    ) {
        // Search term and limit lead the argument list here, before the endpoint, and sort and
        // order type come last.
        return NetworkRequestFactory.createNewSearchRequest(
                searchTerm,
                limit,
                getMiddlewareEndpoint(ctx),
                getUUID(ctx),
                getGID(ctx),
                getMiddlewareApplicationId(ctx),
                useCache(ctx),
                sort,
                orderType
        );
    }

    /**
     * Creates the {@link NetworkRequest} object for the next container search request.
     *
     * @param ctx Application context.
     * @return The {@link NetworkRequest} instance of the request.
     */
    public static NetworkRequest createNextSearchRequest(Context ctx, String nextPageUrl) {
        // ctx is used only to read the cache preference; everything else comes from the page URL
        // passed in.
        return NetworkRequestFactory.createNextSearchRequest(nextPageUrl, useCache(ctx));
    }

    /**
     * Creates the {@link NetworkRequest} object for the related content request.
     *
     * @param ctx Application context.
     * @return The {@link NetworkRequest} instance of the request.
     */
    public static NetworkRequest createRelatedContentRequest(
            Context ctx,
            String itemId,
            int limit
    ) {
        // Related content omits the GID, and limit comes after the cache flag at the end.
        return NetworkRequestFactory.createRelatedContentRequest(
                getMiddlewareEndpoint(ctx),
                getUUID(ctx),
                getMiddlewareApplicationId(ctx),
                itemId,
                useCache(ctx),
                limit
        );
    }

    /**
     * Creates the {@link NetworkRequest} object for the item request by ID.
     *
     * @param ctx Application context.
     * @return The {@link NetworkRequest} instance of the request.
     */
    public static NetworkRequest createItemByIdRequest(Context ctx, String itemId) {
        // Like related content, the item lookup sends no GID.
        return NetworkRequestFactory.createItemByIdRequest(
                getMiddlewareEndpoint(ctx),
                getUUID(ctx),
                getMiddlewareApplicationId(ctx),
                itemId,
                useCache(ctx)
        );
    }

    /**
     * Creates the {@link NetworkRequest} object for the container request by ID.
     *
     * @param ctx Application context.
     * @return The {@link NetworkRequest} instance of the request.
     */
    public static NetworkRequest createContainerByIdRequest(Context ctx, String containerId) {
        // Mirrors createItemByIdRequest with a container id in the item id's place.
        return NetworkRequestFactory.createContainerByIdRequest(
                getMiddlewareEndpoint(ctx),
                getUUID(ctx),
                getMiddlewareApplicationId(ctx),
                containerId,
                useCache(ctx)
        );
    }

    public static NetworkRequest createRegisterRequest(Context ctx, Account.Credentials credentials) {
        // The credentials are serialised to protobuf bytes here; for account requests the GID
        // follows the application key.
        byte[] body = credentials.toByteArray();
        return NetworkRequestFactory.createPostRegisterRequest(
                getMiddlewareEndpoint(ctx),
                getUUID(ctx),
                getMiddlewareApplicationId(ctx),
                getGID(ctx),
                body
        );
    }

    public static NetworkRequest createLoginRequest(Context ctx, Account.Credentials credentials) {
        byte[] body = credentials.toByteArray();
        // Uses the same body encoding and argument order as registration.
        return NetworkRequestFactory.createPostLoginRequest(
                getMiddlewareEndpoint(ctx),
                getUUID(ctx),
                getMiddlewareApplicationId(ctx),
                getGID(ctx),
                body
        );
    }

    public static NetworkRequest createResetPasswordRequest(Context ctx, String email) {
        // The email goes through as given, with no URL encoding here, unlike the GID.
        return NetworkRequestFactory.createPostResetPasswordRequest(
                getMiddlewareEndpoint(ctx),
                getUUID(ctx),
                getMiddlewareApplicationId(ctx),
                getGID(ctx),
                email
        );
    }

    public static NetworkRequest createOpenIDExchangeCodeRequest(
            Context ctx,
            String openIdCode
    ) {
        // The code is passed unchanged, after the shared endpoint, device id, app key and GID.
        return NetworkRequestFactory.createPostExchangeOpenIdCodeRequest(
                getMiddlewareEndpoint(ctx),
                getUUID(ctx),
                getMiddlewareApplicationId(ctx),
                getGID(ctx),
                openIdCode
        );
    }

    public static NetworkRequest createOpenIDLoginRequest(
            Context ctx,
            String openIdToken
    ) {
        // Same argument order as the code exchange, with the token in place of the code.
        return NetworkRequestFactory.createPostOpenIdLoginRequest(
                getMiddlewareEndpoint(ctx),
                getUUID(ctx),
                getMiddlewareApplicationId(ctx),
                getGID(ctx),
                openIdToken
        );
    }

    public static NetworkRequest createOpenIDRegisterRequest(
            Context ctx,
            String openIdToken
    ) {
        // Differs from the login request only in the factory method it calls.
        return NetworkRequestFactory.createPostOpenIdRegisterRequest(
                getMiddlewareEndpoint(ctx),
                getUUID(ctx),
                getMiddlewareApplicationId(ctx),
                getGID(ctx),
                openIdToken
        );
    }

    public static NetworkRequest createUserInfoRequest(
            Context ctx,
            String customerToken
    ) {
        // The customer token is the last argument; like the other account calls, this one sends no
        // cache flag.
        return NetworkRequestFactory.createUserInfoRequest(
                getMiddlewareEndpoint(ctx),
                getUUID(ctx),
                getMiddlewareApplicationId(ctx),
                getGID(ctx),
                customerToken
        );
    }

    public static NetworkRequest createHasActiveSubscriptionRequest(
            Context ctx,
            String customerToken
    ) {
        // Shares the argument list of createUserInfoRequest.
        return NetworkRequestFactory.createGetActiveSubscriptionRequest(
                getMiddlewareEndpoint(ctx),
                getUUID(ctx),
                getMiddlewareApplicationId(ctx),
                getGID(ctx),
                customerToken
        );
    }

    public static NetworkRequest createValidateReceiptRequest(
            Context ctx,
            String customerToken,
            Account.AndroidReceipt androidReceipt
    ) {
        // The receipt is serialised to protobuf bytes and sent as the body, after the customer
        // token.
        byte[] body = androidReceipt.toByteArray();
        return NetworkRequestFactory.createPostValidateReceiptRequest(
                getMiddlewareEndpoint(ctx),
                getUUID(ctx),
                getMiddlewareApplicationId(ctx),
                getGID(ctx),
                customerToken,
                body
        );
    }

    public static NetworkRequest createPostExtendCustomerTokenRequest(
            Context ctx,
            String customerToken
    ) {
        // Passes the token to be extended; no cache flag, as with the other account calls.
        return NetworkRequestFactory.createPostExtendCustomerTokenRequest(
                getMiddlewareEndpoint(ctx),
                getUUID(ctx),
                getMiddlewareApplicationId(ctx),
                getGID(ctx),
                customerToken
        );
    }

    public static NetworkRequest createCheckConsentRequest(
            Context ctx
    ) {
        // This overload sends no customer token; the overload below adds one as the last argument.
        return NetworkRequestFactory.createCheckConsentRequest(
                getMiddlewareEndpoint(ctx),
                getUUID(ctx),
                getMiddlewareApplicationId(ctx),
                getGID(ctx)
        );
    }

    public static NetworkRequest createCheckConsentRequest(
            Context ctx,
            String customerToken
    ) {
        // Same resolved values as the tokenless overload, plus the customer token.
        return NetworkRequestFactory.createCheckConsentRequest(
                getMiddlewareEndpoint(ctx),
                getUUID(ctx),
                getMiddlewareApplicationId(ctx),
                getGID(ctx),
                customerToken
        );
    }

    public static NetworkRequest createPostSetConsentRequest(
            Context ctx,
            String customerToken,
            String consentString
    ) {
        // consentString is passed unchanged after the customer token.
        return NetworkRequestFactory.createPostSetConsentRequest(
                getMiddlewareEndpoint(ctx),
                getUUID(ctx),
                getMiddlewareApplicationId(ctx),
                getGID(ctx),
                customerToken,
                consentString
        );
    }

    public static NetworkRequest createNewGetAllFavoritesRequest(
            Context ctx,
            String userId,
            boolean sortDesc,
            int limit,
            String customerToken
    ) {
        // User id, sort order and limit lead the argument list, before the endpoint, and the cache
        // flag comes last.
        return NetworkRequestFactory.createNewGetAllFavoritesRequest(
                userId,
                sortDesc,
                limit,
                getMiddlewareEndpoint(ctx),
                getUUID(ctx),
                getMiddlewareApplicationId(ctx),
                getGID(ctx),
                customerToken,
                useCache(ctx)
        );

    }

    /**
     * ctx serves only the cache preference lookup.
     */
    public static NetworkRequest createNextGetAllFavoritesRequest(
            Context ctx,
            String nextPageUrl,
            boolean sortDesc,
            String customerToken
    ) {
        // Paging relies on the next page URL alone. No endpoint, device id, app key or GID is passed.
        return NetworkRequestFactory.createNextGetAllFavoritesRequest(
                nextPageUrl,
                sortDesc,
                customerToken,
                useCache(ctx)
        );
    }

    public static NetworkRequest createGetFavoritesByIdsRequest(
            Context ctx,
            String userId,
            String itemId,
            String customerToken
    ) {
        // The item ids go right after the user id, and reads pass the cache flag.
        return NetworkRequestFactory.createGetFavoritesByIdsRequest(
                userId,
                itemId,
                getMiddlewareEndpoint(ctx),
                getUUID(ctx),
                getMiddlewareApplicationId(ctx),
                getGID(ctx),
                customerToken,
                useCache(ctx)
        );
    }

    public static NetworkRequest createPostAddFavoriteRequest(
            Context ctx,
            String userId,
            String jsonBody,
            String customerToken
    ) {
        // jsonBody is passed as a ready-made String; writes take no cache flag.
        return NetworkRequestFactory.createPostAddFavoriteRequest(
                userId,
                jsonBody,
                getMiddlewareEndpoint(ctx),
                getUUID(ctx),
                getMiddlewareApplicationId(ctx),
                getGID(ctx),
                customerToken
        );
    }

    public static NetworkRequest createDeleteClearAllFavoritesRequest(
            Context ctx,
            String userId,
            String customerToken
    ) {
        // Clearing needs only the user id besides the shared values and the token.
        return NetworkRequestFactory.createDeleteClearAllFavoritesRequest(
                userId,
                getMiddlewareEndpoint(ctx),
                getUUID(ctx),
                getMiddlewareApplicationId(ctx),
                getGID(ctx),
                customerToken
        );
    }

    public static NetworkRequest createDeleteRemoveFavoritesByIdsRequest(
            Context ctx,
            String userId,
            String itemId,
            String customerToken
    ) {
        // Removal follows the by-ids lookup order but omits the cache flag.
        return NetworkRequestFactory.createDeleteRemoveFavoritesByIdsRequest(
                userId,
                itemId,
                getMiddlewareEndpoint(ctx),
                getUUID(ctx),
                getMiddlewareApplicationId(ctx),
                getGID(ctx),
                customerToken
        );
    }

    public static NetworkRequest createNewGetAllBookmarksRequest(
            Context ctx,
            String userId,
            String customerToken
    ) {
        // This overload has no sort order or limit and maps to the factory overload without them.
        return NetworkRequestFactory.createNewGetAllBookmarksRequest(
                userId,
                getMiddlewareEndpoint(ctx),
                getUUID(ctx),
                getMiddlewareApplicationId(ctx),
                getGID(ctx),
                customerToken,
                useCache(ctx)
        );

    }

    public static NetworkRequest createNewGetAllBookmarksRequest(
            Context ctx,
            String userId,
            boolean sortDesc,
            int limit,
            String customerToken
    ) {
        // This overload adds sort order and limit before the endpoint, in the same order as the
        // favorites list request.
        return NetworkRequestFactory.createNewGetAllBookmarksRequest(
                userId,
                sortDesc,
                limit,
                getMiddlewareEndpoint(ctx),
                getUUID(ctx),
                getMiddlewareApplicationId(ctx),
                getGID(ctx),
                customerToken,
                useCache(ctx)
        );

    }

    /**
     * As with favorites paging, ctx only supplies the cache preference.
     */
    public static NetworkRequest createNextGetAllBookmarksRequest(
            Context ctx,
            String nextPageUrl,
            boolean sortDesc,
            String customerToken
    ) {
        // Paging relies on the next page URL alone. No endpoint, device id, app key or GID is passed.
        return NetworkRequestFactory.createNextGetAllBookmarksRequest(
                nextPageUrl,
                sortDesc,
                customerToken,
                useCache(ctx)
        );
    }

    public static NetworkRequest createGetBookmarksByIdsRequest(
            Context ctx,
            String userId,
            String itemId,
            String customerToken
    ) {
        // Matches the favorites by-ids argument order.
        return NetworkRequestFactory.createGetBookmarksByIdsRequest(
                userId,
                itemId,
                getMiddlewareEndpoint(ctx),
                getUUID(ctx),
                getMiddlewareApplicationId(ctx),
                getGID(ctx),
                customerToken,
                useCache(ctx)
        );
    }

    public static NetworkRequest createPostAddBookmarkRequest(
            Context ctx,
            String userId,
            String jsonBody,
            String customerToken
    ) {
        // The body String is sent as given; like other writes, no cache flag.
        return NetworkRequestFactory.createPostAddBookmarkRequest(
                userId,
                jsonBody,
                getMiddlewareEndpoint(ctx),
                getUUID(ctx),
                getMiddlewareApplicationId(ctx),
                getGID(ctx),
                customerToken
        );
    }

    public static NetworkRequest createDeleteClearAllBookmarksRequest(
            Context ctx,
            String userId,
            String customerToken
    ) {
        // Only the user id is needed to clear all bookmarks.
        return NetworkRequestFactory.createDeleteClearAllBookmarksRequest(
                userId,
                getMiddlewareEndpoint(ctx),
                getUUID(ctx),
                getMiddlewareApplicationId(ctx),
                getGID(ctx),
                customerToken
        );
    }

    public static NetworkRequest createDeleteRemoveBookmarksByIdsRequest(
            Context ctx,
            String userId,
            String itemId,
            String customerToken
    ) {
        // Item ids follow the user id; no cache flag is passed.
        return NetworkRequestFactory.createDeleteRemoveBookmarksByIdsRequest(
                userId,
                itemId,
                getMiddlewareEndpoint(ctx),
                getUUID(ctx),
                getMiddlewareApplicationId(ctx),
                getGID(ctx),
                customerToken
        );
    }

    public static NetworkRequest createGetOffersRequest(Context ctx, String customerToken) {
        // Offers use the account argument order: endpoint, device id, app key, GID, token.
        return NetworkRequestFactory.createGetOffersRequest(
                getMiddlewareEndpoint(ctx),
                getUUID(ctx),
                getMiddlewareApplicationId(ctx),
                getGID(ctx),
                customerToken
        );
    }

    public static NetworkRequest createPlaybackInfoRequest(Context ctx, String fullUrl, String itemId, String customerToken) {
        // Uses the caller's full URL instead of the configured endpoint, so the endpoint setting
        // has no effect here; no cache flag is sent.
        return NetworkRequestFactory.createPlaybackInfoRequest(
                fullUrl,
                getUUID(ctx),
                getMiddlewareApplicationId(ctx),
                getGID(ctx),
                itemId,
                customerToken
        );
    }
    /**
     * END Entries to Middleware Service
     */
}
