// Stand-in for the middleware server: a small HTTP server on this machine that answers the app's middleware calls from catalogue.json.
package middleware;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

import tv.accedo.via.proto.Account;
import tv.accedo.via.proto.Adapter;

/**
 * The middleware server of the app, played on 127.0.0.1: configuration, pages, containers, items,
 * search, related items, accounts, offers, consent, favourites, bookmarks, playback authorisation
 * and log calls, answered with the app's protobuf messages or the JSON its repositories parse.
 * <p>
 * Start with {@link #start(int)} (or {@code main [port] [catalogue]}); it runs until the JVM exits.
 * Switch it with {@link #set(String, String)} or {@code GET /_control?key=value&...}; every other
 * request but images is kept in {@link #requests()}. A status the app maps to an error code: 400 "010"
 * (invalid app key), 401/403 "004", 404 "001", 429 "069" (device limit), 5xx "003".
 */
public final class MiddlewareServer {
    public static final int DEFAULT_PORT = 8099;
    private static final String PROTOBUF = "application/x-protobuf";
    private static final String JSON = "application/json";
    private static final Gson GSON = new Gson();

    /** One request as received; header names in lower case. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final Map<String, String> headers;
        public final byte[] body;

        Request(String method, String path, String query, Map<String, String> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = Collections.unmodifiableMap(headers);
            this.body = body;
        }

        public String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }

        public String param(String name) {
            return params(query).get(name);
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query) + " " + headers;
        }
    }

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private static final class User {
        String id, email, password, name;
        List<String> offers;
        int maxDevices;
        Set<String> devices;
        final Map<String, JsonObject> favorites = new LinkedHashMap<>();
        final Map<String, JsonObject> bookmarks = new LinkedHashMap<>();
        final Map<String, String> consent = new HashMap<>();   // term name -> accepted version
    }

    private final HttpServer server;
    private final Path cataloguePath;
    private final List<Request> requests = new CopyOnWriteArrayList<>();
    private volatile boolean verbose;

    // State below is guarded by this.
    private JsonObject catalogue;
    private JsonObject config;
    private final Map<String, JsonObject> items = new LinkedHashMap<>();
    private final Map<String, JsonObject> containers = new HashMap<>();
    private final Map<String, JsonObject> pages = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();   // by lower-case e-mail
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private boolean invalidAppKey;
    private boolean deviceLimit;
    private volatile long delay;
    private int counter;
    private String base;   // http://host:port of the request being answered

    private MiddlewareServer(int port, Path catalogue) throws IOException {
        cataloguePath = catalogue;
        load();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "middleware-stand-in");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", this::handle);
    }

    /** Starts the stand-in on 127.0.0.1:port (0 = any free port) with the catalogue beside it. */
    public static MiddlewareServer start(int port) throws IOException {
        return start(port, defaultCatalogue());
    }

    public static MiddlewareServer start(int port, Path catalogue) throws IOException {
        MiddlewareServer middleware = new MiddlewareServer(port, catalogue);
        middleware.server.start();
        return middleware;
    }

    public static void main(String[] args) throws IOException {
        MiddlewareServer middleware = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT,
                args.length > 1 ? Paths.get(args[1]) : defaultCatalogue());
        middleware.verbose = true;
        System.out.println("Middleware stand-in on " + middleware.getBaseUrl() + " with " + middleware.cataloguePath);
    }

    /** System property middleware.catalogue, else stubs/middleware/catalogue.json of the working or project directory. */
    public static Path defaultCatalogue() {
        String property = System.getProperty("middleware.catalogue");
        if (property != null) {
            return Paths.get(property);
        }
        Path local = Paths.get("stubs", "middleware", "catalogue.json");
        if (Files.exists(local)) {
            return local;
        }
        try {   // classes live in <project>/target/classes
            Path classes = Paths.get(MiddlewareServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            return classes.getParent().getParent().resolve(local);
        } catch (Exception e) {
            return local;
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + getPort() + "/";
    }

    /** The requests received so far (control calls and images excepted), oldest first. */
    public List<Request> requests() {
        return new ArrayList<>(requests);
    }

    /** The latest request whose path contains the text, or null. */
    public Request lastRequest(String pathPart) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.contains(pathPart)) {
                return requests.get(i);
            }
        }
        return null;
    }

    /**
     * Switches the stand-in. Keys: status (e.g. "maintenance"), message (maintenance text),
     * feature.NAME (feature toggle, "true"/"false"), minVersion (minimum app version "x.y.z"),
     * config.FIELD[.FIELD] (any configuration field), invalidAppKey, deviceLimit ("true" answers
     * 429 to login and playback), delay (milliseconds each later reply but images waits, as on a
     * slow network), clearRequests, reset (catalogue reloaded, users and lists back to the
     * catalogue's, no delay).
     */
    public synchronized MiddlewareServer set(String key, String value) {
        switch (key) {
            case "status":
            case "message":
                child(config, "application_status").addProperty(key, value);
                break;
            case "minVersion":
                for (String name : Arrays.asList("androidMinimumRequiredVersion", "androidTvMinimumRequiredVersion",
                        "fireTvMinimumRequiredVersion")) {
                    child(config, "minimum_app_versions").addProperty(name, value);
                }
                break;
            case "invalidAppKey":
                invalidAppKey = Boolean.parseBoolean(value);
                break;
            case "deviceLimit":
                deviceLimit = Boolean.parseBoolean(value);
                break;
            case "delay":
                delay = Long.parseLong(value);
                break;
            case "clearRequests":
                requests.clear();
                break;
            case "reset":
                try {
                    load();
                } catch (IOException e) {
                    throw new IllegalStateException("Cannot read " + cataloguePath, e);
                }
                requests.clear();
                break;
            default:
                if (key.startsWith("feature.")) {
                    child(config, "feature_toggles").addProperty(key.substring(8), Boolean.parseBoolean(value));
                } else if (key.startsWith("config.")) {
                    String[] names = key.substring(7).split("\\.");
                    JsonObject object = config;
                    for (int i = 0; i < names.length - 1; i++) {
                        object = child(object, names[i]);
                    }
                    object.addProperty(names[names.length - 1], value);
                } else {
                    throw new IllegalArgumentException("Unknown control key: " + key);
                }
        }
        return this;
    }

    private synchronized void load() throws IOException {
        load(new String(Files.readAllBytes(cataloguePath), StandardCharsets.UTF_8));
    }

    /** Serves this catalogue (JSON shaped as catalogue.json) until the next reset, which reads the file again. */
    public synchronized MiddlewareServer load(String json) {
        catalogue = JsonParser.parseString(json).getAsJsonObject();
        config = catalogue.getAsJsonObject("config").deepCopy();
        items.clear();
        containers.clear();
        pages.clear();
        index(items, "items");
        index(containers, "containers");
        index(pages, "pages");
        users.clear();
        tokens.clear();
        for (JsonElement element : catalogue.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            addUser(user.get("email").getAsString(), user.get("password").getAsString(), user.get("name").getAsString(),
                    strings(user.getAsJsonArray("offers")), user.get("maxDevices").getAsInt(),
                    strings(user.getAsJsonArray("devices")));
        }
        invalidAppKey = false;
        deviceLimit = false;
        delay = 0;
        return this;
    }

    private void index(Map<String, JsonObject> map, String name) {
        for (JsonElement element : catalogue.getAsJsonArray(name)) {
            map.put(element.getAsJsonObject().get("id").getAsString(), element.getAsJsonObject());
        }
    }

    private User addUser(String email, String password, String name, List<String> offers, int maxDevices, List<String> devices) {
        User user = new User();
        user.id = "user-" + (users.size() + 1);
        user.email = email;
        user.password = password;
        user.name = name;
        user.offers = offers;
        user.maxDevices = maxDevices;
        user.devices = new LinkedHashSet<>(devices);
        users.put(email.toLowerCase(Locale.ROOT), user);
        return user;
    }

    /** A user registered through the app: the catalogue's offers for new users, 3 devices, none used yet. */
    private User addNewUser(String email, String password, String name) {
        return addUser(email, password, name, strings(catalogue.getAsJsonArray("newUserOffers")), 3, Collections.emptyList());
    }

    // ---------------------------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        String line = exchange.getRequestMethod() + " " + exchange.getRequestURI();
        try {
            Map<String, String> headers = new TreeMap<>();
            exchange.getRequestHeaders().forEach((name, values) -> headers.put(name.toLowerCase(Locale.ROOT), String.join(",", values)));
            URI uri = exchange.getRequestURI();
            Request request = new Request(exchange.getRequestMethod(), uri.getRawPath(), uri.getRawQuery(), headers,
                    readAll(exchange.getRequestBody()));
            if (!request.path.startsWith("/_control") && !request.path.startsWith("/images/")) {
                requests.add(request);
            }
            synchronized (this) {
                base = "http://" + (headers.containsKey("host") ? headers.get("host") : getBaseUrl().substring(7, getBaseUrl().length() - 1));
                reply = route(request);
            }
        } catch (Exception e) {
            reply = error(500, String.valueOf(e));
        }
        if (delay > 0 && !line.contains(" /images/") && !line.contains(" /_control")) {
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (verbose) {
            System.out.println(line + " -> " + reply.status);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.getResponseHeaders().set("X-Correlation-Id", "stand-in-" + Integer.toHexString(line.hashCode()));
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply route(Request request) throws Exception {
        String[] path = segments(request.path);
        Map<String, String> query = params(request.query);
        if (path[0].equals("_control")) {
            query.forEach(this::set);
            JsonObject state = new JsonObject();
            state.addProperty("invalidAppKey", invalidAppKey);
            state.addProperty("deviceLimit", deviceLimit);
            state.add("config", config);
            return json(200, state);
        }
        if (path[0].equals("images")) {
            String key = request.path + "?" + request.query;
            if (!images.containsKey(key)) {
                images.put(key, png(path[path.length - 1], number(query, "w", 320), number(query, "h", 180)));
            }
            return new Reply(200, "image/png", images.get(key));
        }
        String appKey = request.header("x-app-key");
        if (appKey == null ? path[0].equals("config")   // next-page URLs carry no key
                : invalidAppKey || !strings(catalogue.getAsJsonArray("appKeys")).contains(appKey)) {
            return error(400, "Invalid application key " + appKey);
        }
        User user = tokens.get(String.valueOf(request.header("x-customer-token")));
        String id = path.length > 1 ? path[1] : "";
        switch (path[0]) {
            case "config":
                return proto(message(Adapter.Configurations.newBuilder(), config));
            case "log":
                return log(request, id);
            case "pages":
                return pages.containsKey(id) ? proto(message(Adapter.Page.newBuilder(), page(id))) : notFound(request);
            case "containers":
                return containers.containsKey(id) ? proto(message(Adapter.Container.newBuilder(), container(id))) : notFound(request);
            case "items":
                JsonObject item = find(id);   // related items are asked by the asset id
                if (item == null) {
                    return notFound(request);
                }
                id = item.get("id").getAsString();
                return path.length > 2 && path[2].equals("related")
                        ? result(related(id), 0, number(query, "limit", 12), null)
                        : result(Collections.singletonList(item(id)), 0, 1, null);
            case "search":
                return search(query);
            case "account":
                return account(request, path, user);
            case "consent":
                return consent(request, user);
            case "users":
                return userList(request, path, query, user);
            case "media":
                return playback(request, path[path.length - 1], user);
            default:
                return notFound(request);
        }
    }

    // ------------------------------------------------------------------------------- content

    private JsonObject item(String id) {
        return decorate(items.get(id).deepCopy());
    }

    /** The item of the id, else (the id not being an item's) the first item with that asset id, else null. */
    private JsonObject find(String id) {
        if (items.containsKey(id)) {
            return items.get(id);
        }
        for (JsonObject candidate : items.values()) {
            if (id.equals(attribute(candidate, "assetId"))) {
                return candidate;
            }
        }
        return null;
    }

    /** Fills in images (served by this stand-in) and the navigation id the item's type implies. */
    private JsonObject decorate(JsonObject item) {
        String id = item.get("id").getAsString();
        String type = item.get("type_id").getAsString();
        JsonObject attributes = child(item, "attributes");
        if (!attributes.has("internalUri")) {
            addIfMissing(attributes, "image-landscape", "/images/" + id + ".png?w=640&h=360");
            addIfMissing(attributes, "image-portrait", "/images/" + id + "-portrait.png?w=400&h=600");
            addIfMissing(attributes, "image-background", "/images/" + id + "-background.png?w=1280&h=720");
        }
        if (!item.has("navigation_id") && type.contains("video")) {
            item.addProperty("navigation_id", "via.navigation.video.detail");
        } else if (!item.has("navigation_id") && type.contains("clip") && !type.contains("playlist")) {
            item.addProperty("navigation_id", "via.navigation.clip.player");
        }
        return item;
    }

    private JsonObject container(String id) {
        JsonObject container = containers.get(id).deepCopy();
        JsonArray list = new JsonArray();
        for (String itemId : strings(container.getAsJsonArray("items"))) {
            if (items.containsKey(itemId)) {
                list.add(item(itemId));
            }
        }
        container.add("items", list);
        return container;
    }

    private JsonObject page(String id) {
        JsonObject page = pages.get(id).deepCopy();
        JsonArray list = new JsonArray();
        for (String containerId : strings(page.getAsJsonArray("containers"))) {
            if (containers.containsKey(containerId)) {
                list.add(container(containerId));
            }
        }
        page.add("containers", list);
        return page;
    }

    /** An item, or a page as a navigation item (favourite collections), or null. */
    private JsonObject entry(String id) {
        if (items.containsKey(id)) {
            return item(id);
        }
        if (!pages.containsKey(id)) {
            return null;
        }
        JsonObject navigation = new JsonObject();
        navigation.addProperty("id", id);
        navigation.addProperty("title", pages.get(id).get("title").getAsString());
        navigation.addProperty("type_id", "go-item-navigation");
        child(navigation, "attributes").addProperty("pageId", id);
        return decorate(navigation);
    }

    /** Every word of the query in the title, any case; sort=title and order=desc are honoured. */
    private Reply search(Map<String, String> query) throws ReflectiveOperationException {
        String text = query.getOrDefault("q", "").trim();
        List<String> words = Arrays.asList(text.toLowerCase(Locale.ROOT).split("\\s+"));
        List<JsonObject> found = new ArrayList<>();
        for (String id : items.keySet()) {
            String title = items.get(id).get("title").getAsString().toLowerCase(Locale.ROOT);
            if (!text.isEmpty() && words.stream().allMatch(title::contains)) {
                found.add(item(id));
            }
        }
        String sort = query.getOrDefault("sort", "");
        String order = query.getOrDefault("order", "");
        if (sort.equals("title")) {
            found.sort(Comparator.comparing(item -> item.get("title").getAsString()));
        }
        if (order.equalsIgnoreCase("desc")) {
            Collections.reverse(found);
        }
        int limit = number(query, "limit", 20);
        String next = base + "/search?q=" + encode(text) + "&limit=" + limit
                + (sort.isEmpty() ? "" : "&sort=" + encode(sort)) + (order.isEmpty() ? "" : "&order=" + encode(order)) + "&";
        return result(found, number(query, "offset", 0), limit, next);
    }

    /** Playable items of the same genre first, then the other playable items. */
    private List<JsonObject> related(String id) {
        String genre = attribute(items.get(id), "genre");
        List<JsonObject> same = new ArrayList<>();
        List<JsonObject> other = new ArrayList<>();
        for (String otherId : items.keySet()) {
            if (!otherId.equals(id) && attribute(items.get(otherId), "assetId") != null) {
                (genre != null && genre.equals(attribute(items.get(otherId), "genre")) ? same : other).add(item(otherId));
            }
        }
        same.addAll(other);
        return same;
    }

    /** A page of a list as Adapter.SearchResult; next = absolute URL ending in "?" or "&" (null: no paging). */
    private Reply result(List<JsonObject> all, int offset, int limit, String next) throws ReflectiveOperationException {
        Adapter.SearchResult.Builder result = Adapter.SearchResult.newBuilder().setTotalCount(all.size());
        for (int i = Math.max(offset, 0); i < Math.min(all.size(), offset + limit); i++) {
            result.addItems((Adapter.Item) message(Adapter.Item.newBuilder(), all.get(i)));
        }
        result.setNextPageUrl(next != null && offset + limit < all.size() ? next + "offset=" + (offset + limit) : "");
        return proto(result.build());
    }

    // ------------------------------------------------------------------------------ accounts

    private Reply account(Request request, String[] path, User user) throws Exception {
        String action = String.join("/", Arrays.copyOfRange(path, 1, path.length));
        switch (action) {
            case "register":
            case "login": {
                Account.Credentials credentials = Account.Credentials.parseFrom(request.body);
                String email = credentials.getUsername().trim();
                User known = users.get(email.toLowerCase(Locale.ROOT));
                if (action.equals("login")) {
                    return known != null && known.password.equals(credentials.getPassword())
                            ? signIn(known, request) : error(401, "Invalid credentials");
                }
                if (email.isEmpty() || credentials.getPassword().isEmpty()) {
                    return error(400, "E-mail and password are required");
                }
                return known != null ? error(409, "An account exists for " + email)
                        : signIn(addNewUser(email, credentials.getPassword(), email.split("@")[0]), request);
            }
            case "openid/exchange":
                return json(200, property("token", "openid-" + body(request).get("code").getAsString()));
            case "openid/login":
            case "openid/register": {
                String token = body(request).get("token").getAsString();
                User known = users.get(token.toLowerCase(Locale.ROOT));
                if (known == null && action.endsWith("register")) {
                    known = addNewUser(token, UUID.randomUUID().toString(), "OpenID user");
                }
                return known == null ? error(401, "Unknown OpenID token") : signIn(known, request);
            }
            case "password-reset":
                return users.containsKey(body(request).get("email").getAsString().trim().toLowerCase(Locale.ROOT))
                        ? json(200, property("result", true)) : error(404, "No account for this e-mail");
            default:
                break;
        }
        if (user == null) {
            return error(401, "Invalid customer token");
        }
        switch (action) {
            case "me":
                return proto(userInfo(user, request.header("x-customer-token")));
            case "token/extend":
                return json(200, property("result", true));
            case "offers": {
                JsonArray data = new JsonArray();
                user.offers.forEach(name -> data.add(catalogue.getAsJsonObject("offers").get(name)));
                JsonObject offers = new JsonObject();
                offers.add("data", data);
                return json(200, offers);
            }
            case "subscription":   // a bought offer: entitled and purchasable
                return json(200, property("active", user.offers.stream().map(catalogue.getAsJsonObject("offers")::getAsJsonObject)
                        .anyMatch(offer -> offer.get("entitled").getAsBoolean() && offer.get("purchasable").getAsBoolean())));
            case "receipts":   // no store is asked: a receipt stays unpaid
                return error(402, "Receipt not paid");
            default:
                return notFound(request);
        }
    }

    /** Login on a device: refused (429) when the account's devices are used up. */
    private Reply signIn(User user, Request request) {
        String device = request.header("x-device-id");
        if (deviceRefused(user, device)) {
            return error(429, "Device limit reached for " + user.email);
        }
        if (device != null) {
            user.devices.add(device);
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        return proto(userInfo(user, token));
    }

    /** Whether a device is refused: deviceLimit switched on, or a new device of a user whose devices are used up. */
    private boolean deviceRefused(User user, String device) {
        return deviceLimit || user != null && device != null && !user.devices.contains(device) && user.devices.size() >= user.maxDevices;
    }

    private static Account.UserInfo userInfo(User user, String token) {
        return Account.UserInfo.newBuilder().setId(user.id).setAuthToken(token).setDisplayName(user.name)
                .setEmail(user.email).setTrackingHash(Integer.toHexString(user.email.hashCode())).build();
    }

    /** GET: the terms, each with "accepted" for the user of the token; POST {"data":[{name, accepted}]}. */
    private Reply consent(Request request, User user) {
        JsonArray terms = catalogue.getAsJsonArray("terms");
        if (request.method.equals("POST")) {
            if (user == null) {
                return error(401, "Invalid customer token");
            }
            for (JsonElement element : body(request).getAsJsonArray("data")) {
                String name = element.getAsJsonObject().get("name").getAsString();
                for (JsonElement term : terms) {
                    if (term.getAsJsonObject().get("name").getAsString().equals(name)) {
                        if (element.getAsJsonObject().get("accepted").getAsBoolean()) {
                            user.consent.put(name, term.getAsJsonObject().get("version").getAsString());
                        } else {
                            user.consent.remove(name);
                        }
                    }
                }
            }
            return json(200, property("result", true));
        }
        JsonArray data = new JsonArray();
        for (JsonElement element : terms) {
            JsonObject term = element.getAsJsonObject().deepCopy();
            term.addProperty("accepted", user != null && term.get("version").getAsString()
                    .equals(user.consent.get(term.get("name").getAsString())));
            data.add(term);
        }
        JsonObject consent = new JsonObject();
        consent.add("data", data);
        return json(200, consent);
    }

    /** users/{id}/favorites|bookmarks[/{itemId}] and users/{id}/watch-history, for the user of the token only. */
    private Reply userList(Request request, String[] path, Map<String, String> query, User user) throws Exception {
        if (user == null || path.length < 3 || !user.id.equals(path[1])) {
            return error(401, "Invalid customer token");
        }
        boolean favorites = path[2].equals("favorites");
        Map<String, JsonObject> store = favorites ? user.favorites : user.bookmarks;
        String itemId = path.length > 3 ? path[3] : null;
        if (path[2].equals("watch-history") || favorites && itemId == null && request.method.equals("GET")) {
            List<JsonObject> list = new ArrayList<>();
            for (String id : store.keySet()) {
                JsonObject entry = entry(id);
                if (entry != null) {
                    list.add(entry);
                }
            }
            boolean descending = !"false".equals(query.get("desc"));
            if (descending) {
                Collections.reverse(list);   // most recently added or watched first
            }
            int limit = number(query, "limit", 20);
            return result(list, number(query, "offset", 0), limit,
                    base + "/users/" + encode(user.id) + "/" + path[2] + "?limit=" + limit + "&desc=" + descending + "&");
        }
        if (!favorites && !path[2].equals("bookmarks")) {
            return notFound(request);
        }
        switch (request.method) {
            case "GET": {
                JsonArray list = new JsonArray();
                store.values().stream().filter(entry -> itemId == null || entry.get("id").getAsString().equalsIgnoreCase(itemId))
                        .forEach(list::add);
                if (!favorites && itemId != null && list.size() == 0) {
                    return notFound(request);   // an item never watched has no bookmark to answer
                }
                return json(200, list);
            }
            case "POST": {
                JsonObject entry = body(request);
                String id = entry.get("id").getAsString();
                if (entry(id) == null) {
                    return json(200, property("result", false));
                }
                store.remove(id);   // re-added last: the newest entry
                store.put(id, entry);
                return json(200, property("result", true));
            }
            case "DELETE":
                if (itemId == null) {
                    store.clear();
                } else {
                    store.remove(itemId);
                }
                return json(200, property("result", true));
            default:
                return error(405, request.method);
        }
    }

    /**
     * Playback authorisation of an item (by item or asset id): free items for all, others for the
     * user of a valid token within the account's device limit. Whether the user's offers cover the
     * item the app decides from the offers (ItemAccessChecker).
     */
    private Reply playback(Request request, String id, User user) {
        JsonObject item = find(id);
        if (item == null) {
            return notFound(request);
        }
        String entitlement = attribute(item, "entitlements") == null ? "Free" : attribute(item, "entitlements");
        if (!entitlement.equals("Free") && user == null) {
            return error(401, "Login required");
        }
        if (deviceRefused(user, request.header("x-device-id"))) {
            return error(429, "Device limit reached");
        }
        Account.PlaybackInfo.Builder info = Account.PlaybackInfo.newBuilder().setId(item.get("id").getAsString()).setType(item.get("type_id").getAsString())
                .putAttributes("entitlements", entitlement);
        for (String key : Arrays.asList("assetId", "playlistId", "video-duration")) {
            if (attribute(item, key) != null) {
                info.putAttributes(key, attribute(item, key));
            }
        }
        return proto(info.build());
    }

    /** log/level, log/sessions (start), log/sessions/quit, log/events: kept in requests(), answered as JSON (a new session: its id as text). */
    private Reply log(Request request, String action) {
        switch (action) {
            case "level":
                return json(200, property("log_level", config.has("log_level") ? config.get("log_level").getAsString() : ""));
            case "sessions":
                return request.path.endsWith("/quit") ? json(200, property("result", true))
                        : new Reply(200, "text/plain", ("session-" + (++counter)).getBytes(StandardCharsets.UTF_8));
            case "events":
                return json(200, property("result", true));
            default:
                return notFound(request);
        }
    }

    // ------------------------------------------------------------------------------- helpers

    /** Fills a protobuf builder from JSON named like the .proto fields (fields the message lacks are skipped). */
    private MessageLite message(MessageLite.Builder builder, JsonObject json) throws ReflectiveOperationException {
        for (Map.Entry<String, JsonElement> field : json.entrySet()) {
            String name = camel(field.getKey());
            JsonElement value = field.getValue();
            Method method;
            if (value.isJsonObject() && (method = setter(builder, "put" + name, 2)) != null) {
                for (Map.Entry<String, JsonElement> entry : value.getAsJsonObject().entrySet()) {
                    method.invoke(builder, entry.getKey(), convert(entry.getValue(), method.getParameterTypes()[1]));
                }
            } else if (value.isJsonArray() && (method = setter(builder, "add" + name, 1)) != null) {
                for (JsonElement element : value.getAsJsonArray()) {
                    method.invoke(builder, convert(element, method.getParameterTypes()[0]));
                }
            } else if ((method = setter(builder, "set" + name, 1)) != null) {
                method.invoke(builder, convert(value, method.getParameterTypes()[0]));
            }
        }
        return builder.build();
    }

    private static Method setter(Object builder, String name, int parameters) {
        for (Method method : builder.getClass().getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (method.getName().equals(name) && types.length == parameters && types[parameters - 1] != ByteString.class
                    && !MessageLite.Builder.class.isAssignableFrom(types[parameters - 1])) {
                return method;
            }
        }
        return null;
    }

    private Object convert(JsonElement value, Class<?> type) throws ReflectiveOperationException {
        if (type == String.class) {
            String text = value.isJsonPrimitive() ? value.getAsString() : value.toString();
            return text.startsWith("/images/") ? base + text : text;
        }
        if (type == boolean.class) {
            return value.getAsBoolean();
        }
        if (type == int.class) {
            return value.getAsInt();
        }
        if (type == long.class) {
            return value.getAsLong();
        }
        return message((MessageLite.Builder) type.getMethod("newBuilder").invoke(null), value.getAsJsonObject());
    }

    /** .proto field name to the name in generated accessors: start_page -> StartPage, jumpTVSettings -> JumpTVSettings. */
    private static String camel(String field) {
        StringBuilder name = new StringBuilder();
        boolean upper = true;
        for (char c : field.toCharArray()) {
            if (c != '_') {
                name.append(upper ? Character.toUpperCase(c) : c);
            }
            upper = c == '_' || Character.isDigit(c);
        }
        return name.toString();
    }

    private static JsonObject child(JsonObject parent, String name) {
        if (!parent.has(name) || !parent.get(name).isJsonObject()) {
            parent.add(name, new JsonObject());
        }
        return parent.getAsJsonObject(name);
    }

    private static void addIfMissing(JsonObject object, String name, String value) {
        if (!object.has(name)) {
            object.addProperty(name, value);
        }
    }

    private static String attribute(JsonObject item, String name) {
        JsonObject attributes = item.getAsJsonObject("attributes");
        return attributes != null && attributes.has(name) ? attributes.get(name).getAsString() : null;
    }

    private static List<String> strings(JsonArray array) {
        List<String> list = new ArrayList<>();
        if (array != null) {
            array.forEach(element -> list.add(element.getAsString()));
        }
        return list;
    }

    private static JsonObject body(Request request) {
        return JsonParser.parseString(request.bodyText()).getAsJsonObject();
    }

    private static JsonObject property(String name, Object value) {
        JsonObject object = new JsonObject();
        if (value instanceof Boolean) {
            object.addProperty(name, (Boolean) value);
        } else {
            object.addProperty(name, String.valueOf(value));
        }
        return object;
    }

    private static Reply proto(MessageLite message) {
        return new Reply(200, PROTOBUF, message.toByteArray());
    }

    private static Reply json(int status, JsonElement json) {
        return new Reply(status, JSON, GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply error(int status, String message) {
        return json(status, property("error", message));
    }

    private static Reply notFound(Request request) {
        return error(404, "Not found: " + request.method + " " + request.path);
    }

    private static String[] segments(String rawPath) throws IOException {
        String[] parts = rawPath.replaceAll("^/+", "").split("/");
        for (int i = 0; i < parts.length; i++) {
            parts[i] = URLDecoder.decode(parts[i].replace("+", "%2B"), "UTF-8");
        }
        return parts;
    }

    static Map<String, String> params(String rawQuery) {
        Map<String, String> params = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                try {
                    params.put(URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8"),
                            equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                } catch (IOException | IllegalArgumentException e) {
                    params.put(pair, "");
                }
            }
        }
        return params;
    }

    private static int number(Map<String, String> query, String name, int fallback) {
        try {
            return Integer.parseInt(query.get(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (IOException e) {
            return text;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int read; (read = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    /** A w x h PNG of one colour taken from the name. */
    private static byte[] png(String name, int width, int height) throws IOException {
        int w = Math.max(1, Math.min(width, 1920));
        int h = Math.max(1, Math.min(height, 1080));
        int hash = name.replaceAll("-(portrait|background)?\\.png$|\\.png$", "").hashCode();
        int rgb = (60 + (hash & 0x7F)) << 16 | (60 + (hash >> 8 & 0x7F)) << 8 | (60 + (hash >> 16 & 0x7F));
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[w * h];
        Arrays.fill(pixels, rgb);
        image.setRGB(0, 0, w, h, pixels, 0, w);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
