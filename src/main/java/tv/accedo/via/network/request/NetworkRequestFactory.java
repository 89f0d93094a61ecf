/*
 * Turns the arguments of each middleware call into a NetworkRequest: a URL built from the
 * endpoint, a header map from headers() and, for POST and DELETE, an optional body and content
 * type through send(). Every public method ends in get() or send(), and each of those gets a fresh
 * map from headers(), so no state is shared between requests. Ids in paths and query values pass
 * through encode(), but the search term and server-given next-page URLs do not. The cache flag
 * only decides whether a no-cache header is added.
 */
package tv.accedo.via.network.request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Builds the middleware requests. Paths are appended to the endpoint (which ends with "/").
 * The caller's identity travels in headers: X-Device-Id, X-App-Key, X-Gid and X-Customer-Token
 * (each only when set); "Cache-Control: no-cache" when the cache is not to be used.
 * Next-page URLs come from the server and are requested as given.
 */
public final class NetworkRequestFactory {
    /**
     * HTTP methods and content types used by get() and send().
     */
    private static final String GET = "GET";
    private static final String POST = "POST";
    private static final String DELETE = "DELETE";
    private static final String PROTOBUF = "application/x-protobuf";
    private static final String JSON = "application/json";
    /**
     * Path suffixes appended after the user path built by user().
     */
    private static final String FAVORITES = "/favorites";
    private static final String BOOKMARKS = "/bookmarks";

    /**
     * Only static factory methods; no instances.
     */
    private NetworkRequestFactory() { }

    /**
     * Cache is fixed to true, so the configuration request never carries the no-cache header.
     */
    public static NetworkRequest createConfigurationRequest(String endpoint, String uuid, String gid, String appKey) {
        return get(endpoint + "config", headers(uuid, appKey, gid, null, true));
    }

    public static NetworkRequest createLogLevelRequest(String endpoint, String uuid, String appKey, boolean cache) {
        return get(endpoint + "log/level", headers(uuid, appKey, null, null, cache));
    }

    /**
     * The session id goes into the query through encode(); cache is fixed to false, so events
     * always go out with no-cache.
     */
    public static NetworkRequest createPostLogEventRequest(String endpoint, String uuid, String appKey, String sid, byte[] body) {
        return send(POST, endpoint + "log/events?sid=" + encode(sid), headers(uuid, appKey, null, null, false), PROTOBUF, body);
    }

    /**
     * An empty but non-null body and no Content-Type header; the quit and token-extend requests
     * are built the same way.
     */
    public static NetworkRequest createLogStartRequest(String endpoint, String uuid, String appKey) {
        return send(POST, endpoint + "log/sessions", headers(uuid, appKey, null, null, false), null, new byte[0]);
    }

    /**
     * Unlike the start request, the caller decides whether no-cache is sent.
     */
    public static NetworkRequest createLogQuitRequest(String endpoint, String uuid, String appKey, boolean cache) {
        return send(POST, endpoint + "log/sessions/quit", headers(uuid, appKey, null, null, cache), null, new byte[0]);
    }

    /**
     * The page id becomes one encoded path segment, e.g. id "a b" gives endpoint + "pages/a%20b".
     */
    public static NetworkRequest createPageRequest(String endpoint, String pageId, String uuid, String gid, String appKey, boolean cache) {
        return get(endpoint + "pages/" + encode(pageId), headers(uuid, appKey, gid, null, cache));
    }

    public static NetworkRequest createContainerRequest(String endpoint, String containerId, String uuid, String gid, String appKey, boolean cache) {
        return get(endpoint + "containers/" + encode(containerId), headers(uuid, appKey, gid, null, cache));
    }

    /**
     * The search term arrives URL-encoded already.
     */
    public static NetworkRequest createNewSearchRequest(String searchTerm, int limit, String endpoint, String uuid, String gid,
                                                        String appKey, boolean cache, String sort, String orderType) {
        // Offset is always 0, the first page; later pages come through createNextSearchRequest.
        // For example endpoint "E/", term "cat", limit 20, sort "title" and an empty order give
        // "E/search?q=cat&limit=20&offset=0&sort=title".
        StringBuilder url = new StringBuilder(endpoint).append("search?q=").append(searchTerm)
                .append("&limit=").append(limit).append("&offset=0");
        // Null and empty sort or order values are both left out of the query.
        if (sort != null && !sort.isEmpty()) {
            url.append("&sort=").append(encode(sort));
        }
        if (orderType != null && !orderType.isEmpty()) {
            url.append("&order=").append(encode(orderType));
        }
        return get(url.toString(), headers(uuid, appKey, gid, null, cache));
    }

    /**
     * The server's URL is used unchanged and without identity headers; only the cache choice can
     * add a header.
     */
    public static NetworkRequest createNextSearchRequest(String nextPageUrl, boolean cache) {
        return get(nextPageUrl, headers(null, null, null, null, cache));
    }

    /**
     * gid is null here, so no X-Gid header is sent; the item-by-id request does the same.
     */
    public static NetworkRequest createRelatedContentRequest(String endpoint, String uuid, String appKey, String itemId, boolean cache, int limit) {
        return get(endpoint + "items/" + encode(itemId) + "/related?limit=" + limit, headers(uuid, appKey, null, null, cache));
    }

    public static NetworkRequest createItemByIdRequest(String endpoint, String uuid, String appKey, String itemId, boolean cache) {
        return get(endpoint + "items/" + encode(itemId), headers(uuid, appKey, null, null, cache));
    }

    public static NetworkRequest createContainerByIdRequest(String endpoint, String uuid, String appKey, String containerId, boolean cache) {
        // Same URL as createContainerRequest, but with gid null so X-Gid is left out.
        return createContainerRequest(endpoint, containerId, uuid, null, appKey, cache);
    }

    public static NetworkRequest createPostRegisterRequest(String endpoint, String uuid, String appKey, String gid, byte[] body) {
        return send(POST, endpoint + "account/register", headers(uuid, appKey, gid, null, false), PROTOBUF, body);
    }

    public static NetworkRequest createPostLoginRequest(String endpoint, String uuid, String appKey, String gid, byte[] body) {
        return send(POST, endpoint + "account/login", headers(uuid, appKey, gid, null, false), PROTOBUF, body);
    }

    /**
     * json() wraps the email in a one-key JSON object such as {"email":"x"}, UTF-8 encoded and
     * sent with a JSON content type; the three OpenID calls below do the same with "code" or
     * "token".
     */
    public static NetworkRequest createPostResetPasswordRequest(String endpoint, String uuid, String appKey, String gid, String email) {
        return send(POST, endpoint + "account/password-reset", headers(uuid, appKey, gid, null, false), JSON, json("email", email));
    }

    public static NetworkRequest createPostExchangeOpenIdCodeRequest(String endpoint, String uuid, String appKey, String gid, String openIdCode) {
        return send(POST, endpoint + "account/openid/exchange", headers(uuid, appKey, gid, null, false), JSON, json("code", openIdCode));
    }

    public static NetworkRequest createPostOpenIdLoginRequest(String endpoint, String uuid, String appKey, String gid, String openIdToken) {
        return send(POST, endpoint + "account/openid/login", headers(uuid, appKey, gid, null, false), JSON, json("token", openIdToken));
    }

    public static NetworkRequest createPostOpenIdRegisterRequest(String endpoint, String uuid, String appKey, String gid, String openIdToken) {
        return send(POST, endpoint + "account/openid/register", headers(uuid, appKey, gid, null, false), JSON, json("token", openIdToken));
    }

    /**
     * From here on the customer token reaches headers(), and X-Customer-Token is added only when
     * it is non-null and non-empty.
     */
    public static NetworkRequest createUserInfoRequest(String endpoint, String uuid, String appKey, String gid, String customerToken) {
        return get(endpoint + "account/me", headers(uuid, appKey, gid, customerToken, false));
    }

    public static NetworkRequest createGetActiveSubscriptionRequest(String endpoint, String uuid, String appKey, String gid, String customerToken) {
        return get(endpoint + "account/subscription", headers(uuid, appKey, gid, customerToken, false));
    }

    public static NetworkRequest createPostValidateReceiptRequest(String endpoint, String uuid, String appKey, String gid,
                                                                  String customerToken, byte[] body) {
        return send(POST, endpoint + "account/receipts", headers(uuid, appKey, gid, customerToken, false), PROTOBUF, body);
    }

    public static NetworkRequest createPostExtendCustomerTokenRequest(String endpoint, String uuid, String appKey, String gid, String customerToken) {
        // Only the headers identify the token to extend; the body is empty.
        return send(POST, endpoint + "account/token/extend", headers(uuid, appKey, gid, customerToken, false), null, new byte[0]);
    }

    public static NetworkRequest createCheckConsentRequest(String endpoint, String uuid, String appKey, String gid) {
        // Passes a null token, so the request has no X-Customer-Token header.
        return createCheckConsentRequest(endpoint, uuid, appKey, gid, null);
    }

    public static NetworkRequest createCheckConsentRequest(String endpoint, String uuid, String appKey, String gid, String customerToken) {
        return get(endpoint + "consent", headers(uuid, appKey, gid, customerToken, false));
    }

    public static NetworkRequest createPostSetConsentRequest(String endpoint, String uuid, String appKey, String gid,
                                                             String customerToken, String consentString) {
        // The consent string is sent as it is, already JSON; a null string becomes an empty body
        // through utf8().
        return send(POST, endpoint + "consent", headers(uuid, appKey, gid, customerToken, false), JSON, utf8(consentString));
    }

    public static NetworkRequest createGetOffersRequest(String endpoint, String uuid, String appKey, String gid, String customerToken) {
        return get(endpoint + "account/offers", headers(uuid, appKey, gid, customerToken, false));
    }

    /**
     * The item id is appended to the media API URL given by the caller.
     */
    public static NetworkRequest createPlaybackInfoRequest(String mediaUrl, String uuid, String appKey, String gid,
                                                           String itemId, String customerToken) {
        // No separator is inserted, so mediaUrl must end with one for the encoded id to become its
        // last segment.
        return get(mediaUrl + encode(itemId), headers(uuid, appKey, gid, customerToken, false));
    }

    // Favorites. Every caller passes the user id first; "item" is an item id or a JSON body.

    public static NetworkRequest createNewGetAllFavoritesRequest(String userId, boolean sortDesc, int limit, String endpoint, String uuid,
                                                                 String appKey, String gid, String customerToken, boolean cache) {
        // Example: user "u1", limit 10 and sortDesc true give endpoint +
        // "users/u1/favorites?limit=10&desc=true"; the boolean prints as true or false.
        return get(user(endpoint, userId) + FAVORITES + "?limit=" + limit + "&desc=" + sortDesc,
                headers(uuid, appKey, gid, customerToken, cache));
    }

    public static NetworkRequest createNextGetAllFavoritesRequest(String nextPageUrl, boolean sortDesc, String customerToken, boolean cache) {
        // Only the customer token and the cache choice become headers; device id, app key and gid
        // are not sent with next pages.
        return get(nextPageUrl, headers(null, null, null, customerToken, cache));
    }

    public static NetworkRequest createGetFavoritesByIdsRequest(String userId, String itemId, String endpoint, String uuid, String appKey,
                                                                String gid, String customerToken, boolean cache) {
        // The item id is encoded as one path segment after the favorites path.
        return get(user(endpoint, userId) + FAVORITES + "/" + encode(itemId), headers(uuid, appKey, gid, customerToken, cache));
    }

    public static NetworkRequest createPostAddFavoriteRequest(String userId, String jsonBody, String endpoint, String uuid, String appKey,
                                                              String gid, String customerToken) {
        // The JSON body is sent as given in UTF-8; a null body becomes zero bytes.
        return send(POST, user(endpoint, userId) + FAVORITES, headers(uuid, appKey, gid, customerToken, false), JSON, utf8(jsonBody));
    }

    public static NetworkRequest createDeleteClearAllFavoritesRequest(String userId, String endpoint, String uuid, String appKey,
                                                                      String gid, String customerToken) {
        // DELETE requests carry no body and no Content-Type header.
        return send(DELETE, user(endpoint, userId) + FAVORITES, headers(uuid, appKey, gid, customerToken, false), null, null);
    }

    public static NetworkRequest createDeleteRemoveFavoritesByIdsRequest(String userId, String itemId, String endpoint, String uuid,
                                                                         String appKey, String gid, String customerToken) {
        return send(DELETE, user(endpoint, userId) + FAVORITES + "/" + encode(itemId),
                headers(uuid, appKey, gid, customerToken, false), null, null);
    }

    // Bookmarks, same argument use as favorites.

    public static NetworkRequest createNewGetAllBookmarksRequest(String userId, String endpoint, String uuid, String appKey,
                                                                 String gid, String customerToken, boolean cache) {
        return get(user(endpoint, userId) + BOOKMARKS, headers(uuid, appKey, gid, customerToken, cache));
    }

    /**
     * The watch history: the bookmarked items as a page of a search result.
     */
    public static NetworkRequest createNewGetAllBookmarksRequest(String userId, boolean sortDesc, int limit, String endpoint, String uuid,
                                                                 String appKey, String gid, String customerToken, boolean cache) {
        // Uses the watch-history path rather than BOOKMARKS, with the same limit and desc query as
        // favorites.
        return get(user(endpoint, userId) + "/watch-history?limit=" + limit + "&desc=" + sortDesc,
                headers(uuid, appKey, gid, customerToken, cache));
    }

    public static NetworkRequest createNextGetAllBookmarksRequest(String nextPageUrl, boolean sortDesc, String customerToken, boolean cache) {
        // Delegates to the favorites version, so next pages of both lists get identical headers.
        return createNextGetAllFavoritesRequest(nextPageUrl, sortDesc, customerToken, cache);
    }

    public static NetworkRequest createGetBookmarksByIdsRequest(String userId, String itemId, String endpoint, String uuid, String appKey,
                                                                String gid, String customerToken, boolean cache) {
        return get(user(endpoint, userId) + BOOKMARKS + "/" + encode(itemId), headers(uuid, appKey, gid, customerToken, cache));
    }

    public static NetworkRequest createPostAddBookmarkRequest(String userId, String jsonBody, String endpoint, String uuid, String appKey,
                                                              String gid, String customerToken) {
        return send(POST, user(endpoint, userId) + BOOKMARKS, headers(uuid, appKey, gid, customerToken, false), JSON, utf8(jsonBody));
    }

    public static NetworkRequest createDeleteClearAllBookmarksRequest(String userId, String endpoint, String uuid, String appKey,
                                                                      String gid, String customerToken) {
        return send(DELETE, user(endpoint, userId) + BOOKMARKS, headers(uuid, appKey, gid, customerToken, false), null, null);
    }

    public static NetworkRequest createDeleteRemoveBookmarksByIdsRequest(String userId, String itemId, String endpoint, String uuid,
                                                                         String appKey, String gid, String customerToken) {
        return send(DELETE, user(endpoint, userId) + BOOKMARKS + "/" + encode(itemId),
                headers(uuid, appKey, gid, customerToken, false), null, null);
    }

    /**
     * GET requests always have a null body and no Content-Type header.
     */
    private static NetworkRequest get(String url, Map<String, String> headers) {
        return new NetworkRequest(GET, url, headers, null);
    }

    private static NetworkRequest send(String method, String url, Map<String, String> headers, String contentType, byte[] body) {
        // Content-Type must be added here, before NetworkRequest wraps the map in an unmodifiable
        // view, since the request offers no way to change it afterwards.
        if (contentType != null) {
            headers.put("Content-Type", contentType);
        }
        return new NetworkRequest(method, url, headers, body);
    }

    private static Map<String, String> headers(String uuid, String appKey, String gid, String customerToken, boolean cache) {
        // A new map per call: send() adds to it, so sharing one map would carry a content type or
        // token into unrelated requests.
        Map<String, String> headers = new HashMap<>();
        putIfSet(headers, "X-Device-Id", uuid);
        putIfSet(headers, "X-App-Key", appKey);
        putIfSet(headers, "X-Gid", gid);
        putIfSet(headers, "X-Customer-Token", customerToken);
        // cache false adds Cache-Control: no-cache; cache true adds nothing.
        if (!cache) {
            headers.put("Cache-Control", "no-cache");
        }
        return headers;
    }

    private static void putIfSet(Map<String, String> headers, String name, String value) {
        // Null and empty values are skipped alike, so an unset id sends no header rather than an
        // empty one.
        if (value != null && !value.isEmpty()) {
            headers.put(name, value);
        }
    }

    private static String user(String endpoint, String userId) {
        // Example: endpoint "E/" and user "a b" give "E/users/a%20b"; callers then append the
        // favorites, bookmarks or watch-history part.
        return endpoint + "users/" + encode(userId);
    }

    private static byte[] json(String key, String value) {
        // singletonMap gives a one-entry map, which JSONObject turns into a single-key object
        // before UTF-8 encoding.
        return utf8(new JSONObject(Collections.singletonMap(key, value)).toString());
    }

    private static byte[] utf8(String text) {
        // A null text becomes an empty array, so bodies built through this method are never null.
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Path segment / query value encoding; a null id becomes "null".
     */
    private static String encode(String value) {
        try {
            // URLEncoder uses form encoding, turning a space into "+"; replacing "+" with "%20"
            // makes the result usable in a path. A literal "+" in the input is already "%2B" at
            // that point, so it is not affected.
            return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8; the catch only satisfies the checked
            // exception and returns the text unencoded.
            return String.valueOf(value);
        }
    }
}
