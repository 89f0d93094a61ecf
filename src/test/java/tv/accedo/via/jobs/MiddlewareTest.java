/*
 * Tests the network layer against the running middleware server. It checks how MiddlewareService
 * builds requests from stored preferences, how NetworkClient reports HTTP failures and empty
 * bodies, and whether each parser reads real answers and rejects truncated ones. prefs writes
 * settings before a request is built, and send executes a request and returns the last one the
 * server recorded, so its headers and query can be read as sent. parse runs each parser twice:
 * first on the body cut by one byte, which must fail with code 005, then on the whole body. A
 * separate local HttpServer covers the empty-body case.
 */
package tv.accedo.via.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import com.google.protobuf.InvalidProtocolBufferException;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;
import middleware.MiddlewareServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import tv.accedo.via.R;
import tv.accedo.via.exceptions.ViaException;
import tv.accedo.via.host.StandIn;
import tv.accedo.via.model.search.SearchResult;
import tv.accedo.via.network.client.NetworkClient;
import tv.accedo.via.network.client.NetworkListener;
import tv.accedo.via.network.request.NetworkRequest;
import tv.accedo.via.proto.Account;
import tv.accedo.via.service.middleware.MiddlewareService;
import tv.accedo.via.service.parser.Parser;
import tv.accedo.via.service.parser.implementations.ConfigurationProtoParser;
import tv.accedo.via.service.parser.implementations.PageProtoParser;
import tv.accedo.via.service.parser.implementations.RecommendationProtoParser;
import tv.accedo.via.service.parser.implementations.SearchResultProtoParser;
import tv.accedo.via.service.proto.ProtoBufferParser;
import tv.accedo.via.service.util.UniqueIdGenerator;

/** Issue 3, the network layer: requests as MiddlewareService builds them, the client's errors, the parsers. */
@RunWith(RobolectricTestRunner.class)
public class MiddlewareTest {
  private MiddlewareServer server;
  private final Context ctx = RuntimeEnvironment.getApplication();
  /**
   * One client instance is shared by every helper and test in the class.
   */
  private final NetworkClient client = new NetworkClient();

  @Before
  public void setUp() throws Exception {
    server = StandIn.start().set("reset", "true");
  }

  private void prefs(String key, Object value) {
    // commit writes at once, so the next request built sees the value. Only Boolean and String
    // values are handled; anything else fails the String cast.
    if (value instanceof Boolean) PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean(key, (Boolean) value).commit();
    else PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString(key, (String) value).commit();
  }

  private MiddlewareServer.Request send(NetworkRequest request) throws ViaException {
    client.executeSynchronously(request);
    // executeSynchronously returns after the answer arrives, so the request just sent is the last
    // one the server recorded.
    return server.requests().get(server.requests().size() - 1);
  }

  @Test
  public void requestsCarryTheSettingsInTheFactorysOrder() throws Exception {
    prefs(ctx.getString(R.string.key_useGid), true);
    // The value holds a space, an ampersand and a non-ASCII letter to test escaping: the header
    // must carry a+b%26%E9, with plus for the space and a single-byte percent escape for é.
    prefs(ctx.getString(R.string.key_Gid), "a b&\u00e9");
    prefs(ctx.getString(R.string.key_middlewareCache), false);
    MiddlewareServer.Request search = send(MiddlewareService.createNewSearchRequest(ctx, "e", 20, "title", "desc"));
    // Parameters must appear in the order the factory adds them, and a new search starts at offset
    // 0.
    assertEquals("/search q=e&limit=20&offset=0&sort=title&order=desc", search.path + " " + search.query);
    assertEquals(Arrays.asList("a+b%26%E9", "demo-movies-key", UniqueIdGenerator.getDeviceId(ctx), "no-cache"),
        Arrays.asList(search.header("x-gid"), search.header("x-app-key"), search.header("x-device-id"), search.header("cache-control")));

    MiddlewareServer.Request related = send(MiddlewareService.createRelatedContentRequest(ctx, "clip-ocean", 12));
    assertEquals("/items/clip-ocean/related limit=12", related.path + " " + related.query);
    // The related request is sent without the gid header even while the gid preference is on.
    assertNull(related.header("x-gid"));

    prefs(ctx.getString(R.string.key_useGid), false);
    prefs(ctx.getString(R.string.key_profile), "user3");
    prefs(ctx.getString(R.string.key_middlewareCache), true);
    MiddlewareServer.Request page = send(MiddlewareService.createPageRequest(ctx, "home"));
    // With gid off, the header comes from the profile preference, and the test expects user3 to
    // become user-3.
    assertEquals("user-3", page.header("x-gid"));
    // With the cache preference on, the page request carries no cache-control header, while the
    // skip-cache variant sends no-cache regardless.
    assertNull(page.header("cache-control"));
    assertEquals("no-cache", send(MiddlewareService.createPageRequestSkipCache(ctx, "home")).header("cache-control"));
  }

  private String errorCode(NetworkRequest request) {
    try {
      client.executeSynchronously(request);
    } catch (ViaException e) {
      // Returns the client's code for the failure, or a marker string when the call succeeded.
      return e.getErrorCode();
    }
    return "no error";
  }

  static Account.Credentials credentials(String user, String password) {
    return Account.Credentials.newBuilder().setUsername(user).setPassword(password).build();
  }

  @Test
  public void clientMapsStatusesToErrorCodesAndHandsOnEmptyBodies() throws Exception {
    // Each line pins the code the client gives for one case: a missing page, a wrong password,
    // another account, and the configuration request after the invalidAppKey switch.
    assertEquals("001", errorCode(MiddlewareService.createPageRequest(ctx, "no-such-page")));
    assertEquals("004", errorCode(MiddlewareService.createLoginRequest(ctx, credentials("viewer@example.com", "wrong"))));
    assertEquals("069", errorCode(MiddlewareService.createLoginRequest(ctx, credentials("busy@example.com", "secret3"))));
    server.set("invalidAppKey", "true");
    assertEquals("010", errorCode(MiddlewareService.createConfigurationRequest(ctx)));

    // Port 0 lets the system pick a free port, which is read back below to build the URL.
    HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    empty.createContext("/", exchange -> {
      // A length of -1 sends status 200 with no body at all.
      exchange.sendResponseHeaders(200, -1);
      exchange.close();
    });
    empty.start();
    try {
      AtomicReference<Object> outcome = new AtomicReference<>();
      client.executeAsynchronously(new NetworkRequest("GET", "http://127.0.0.1:" + empty.getAddress().getPort() + "/config",
          Collections.emptyMap(), null), new NetworkListener<byte[]>() {
            @Override public void onResponse(byte[] response) { outcome.set(response); }
            @Override public void onFailure(ViaException exception) { outcome.set(exception); }
          });
      // Polls up to 500 times at 10 ms, about five seconds, idling the main looper on each pass so
      // that callbacks posted to the main thread can run.
      for (int i = 0; i < 500 && outcome.get() == null; i++) {
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
      }
      // An empty body must reach onResponse as a zero-length array, not as a failure; an exception
      // stored in outcome would fail the cast.
      assertArrayEquals(new byte[0], (byte[]) outcome.get());
    } finally {
      // Stopped in finally so the port is freed even when an assertion fails.
      empty.stop(0);
    }
  }

  /** Parses the answer, and the answer cut short by one byte, which must fail as an invalid response. */
  private <T> T parse(java.util.function.Function<byte[], Parser<T>> parser, NetworkRequest request) throws ViaException {
    byte[] body = client.executeSynchronously(request);
    try {
      // Copying to length minus one drops the last byte; an empty body would make the length -1,
      // and Arrays.copyOf would throw.
      parser.apply(Arrays.copyOf(body, body.length - 1)).parseData();
      fail("a broken body was parsed");
    } catch (ViaException e) {
      assertEquals("005", e.getErrorCode());
    }
    // A new parser instance is used for the full body.
    Parser<T> p = parser.apply(body);
    p.parseData();
    return p.getParsedData();
  }

  @Test
  public void parsersReadTheStandInsAnswersAndRejectBrokenBodies() throws Exception {
    assertEquals("home", parse(ConfigurationProtoParser::new, MiddlewareService.createConfigurationRequest(ctx)).getStartPage());
    // The home page carries three containers.
    assertEquals(3, parse(PageProtoParser::new, MiddlewareService.createPageRequest(ctx, "home")).getContainers().size());
    assertEquals("recommended", parse(RecommendationProtoParser::new, MiddlewareService.createContainerRequest(ctx, "recommended")).getId());
    SearchResult result = parse(SearchResultProtoParser::new, MiddlewareService.createNewSearchRequest(ctx, "e", 20, null, null));
    // The first page has 20 items of 21 in total; its next-page URL fetches the single remaining
    // item, and that last page has an empty next URL.
    assertEquals(Arrays.asList(20, 21), Arrays.asList(result.getItems().size(), result.getTotalCount()));
    SearchResult next = parse(SearchResultProtoParser::new, MiddlewareService.createNextSearchRequest(ctx, result.getNextPageUrl()));
    assertEquals(Arrays.asList(1, ""), Arrays.asList(next.getItems().size(), next.getNextPageUrl()));

    ProtoBufferParser account = new ProtoBufferParser();
    byte[] login = client.executeSynchronously(MiddlewareService.createLoginRequest(ctx, credentials("viewer@example.com", "secret1")));
    // The token from the login answer authorises the playback-info request below.
    String token = account.getUserInfo(login).getAuthToken();
    assertEquals("viewer@example.com", account.getUserInfo(login).getEmail());
    byte[] playback = client.executeSynchronously(MiddlewareService.createPlaybackInfoRequest(ctx, ctx.getString(R.string.media_api_endpoint), "clip-forest", token));
    assertEquals("Premium", account.getPlaybackInfo(playback).getAttributes().get("entitlements"));
    try {
      // ProtoBufferParser throws the protobuf library's InvalidProtocolBufferException directly,
      // not a ViaException with a code.
      account.getUserInfo(Arrays.copyOf(login, login.length - 1));
      fail("a broken body was parsed");
    } catch (InvalidProtocolBufferException expected) {
      // the repositories turn this into their own error
    }
  }
}
