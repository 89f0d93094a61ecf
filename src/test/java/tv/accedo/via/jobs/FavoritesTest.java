/*
 * Covers the favourites screen and the watch-history screen, and supplies helpers that other tests
 * use to log in and add favourites without the UI. logIn and addFavorites send the same middleware
 * requests the app builds, synchronously, and logIn stores the parsed user so later screens find
 * someone logged in. The grid test adds 22 items and then follows paging, a single removal, a
 * failing remove-all and a successful one, counting requests on the server and items in the grid
 * adapter. The remaining tests cover the login prompt, leaving during a slow empty load, and a
 * screen reachable only by intent.
 */
package tv.accedo.via.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import androidx.leanback.app.VerticalGridSupportFragment;
import middleware.MiddlewareServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import tv.accedo.via.activity.FavoritesActivity;
import tv.accedo.via.activity.MainActivity;
import tv.accedo.via.activity.WatchHistoryActivity;
import tv.accedo.via.activity.user.LoginActivity;
import tv.accedo.via.host.AppHost;
import tv.accedo.via.host.StandIn;
import tv.accedo.via.model.account.UserInfo;
import tv.accedo.via.network.client.NetworkClient;
import tv.accedo.via.service.middleware.MiddlewareService;
import tv.accedo.via.service.proto.ProtoBufferParser;
import tv.accedo.via.util.UserUtils;

/** J16 favourites (menu item favorites) and J17 watch history (internal URI watchHistory). */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
  private MiddlewareServer server;

  @Before
  public void setUp() throws Exception {
    // The grid test resets the server again mid-test to end the session on purpose.
    server = StandIn.start().set("reset", "true");
  }

  /** Logs in the way the login screen does: login request, parsed user stored. */
  static UserInfo logIn(String email, String password) throws Exception {
    // Runs on the calling thread and returns the raw body; a failure propagates as an exception
    // and fails the calling test.
    byte[] body = new NetworkClient().executeSynchronously(
        MiddlewareService.createLoginRequest(RuntimeEnvironment.getApplication(), MiddlewareTest.credentials(email, password)));
    UserInfo user = new ProtoBufferParser().getUserInfo(body);
    // The screens check the stored user to decide whether someone is logged in; without this step
    // they show the login prompt.
    UserUtils.storeUserInfo(user);
    return user;
  }

  /** Adds favourites the way the favourite toggles do (one request per item). */
  static void addFavorites(UserInfo user, String... ids) throws Exception {
    for (String id : ids) {
      // Each id is placed unescaped inside the JSON body, so ids must be plain JSON-safe text. One
      // POST is sent per id, in argument order, and that order gives the newest-first order the
      // grid test relies on.
      new NetworkClient().executeSynchronously(MiddlewareService.createPostAddFavoriteRequest(
          RuntimeEnvironment.getApplication(), user.getId(), "{\"id\":\"" + id + "\",\"type\":\"item\"}", user.getAuthToken()));
    }
  }

  private static long count(MiddlewareServer server, String method, String pathPart) {
    // Counts every recorded request with this method whose path contains the fragment. A fragment
    // ending in a slash, such as "/favorites/", leaves out requests to the bare list path.
    return server.requests().stream().filter(r -> r.method.equals(method) && r.path.contains(pathPart)).count();
  }

  private static AppHost openFavoritesFromMenu() {
    // Four rights along the menu reach the Favorites entry.
    return new AppHost().launch().key("right").key("right").key("right").key("right").key("enter").waitSeconds(1);
  }

  @Test
  public void loggedOutFavoritesAskLoginThenShowTheList() throws Exception {
    addFavorites(logIn("viewer@example.com", "secret1"), "article-festival");
    // The favourite stays on the server while the device forgets the user, so the screen opens
    // logged out.
    UserUtils.clearUserInfo();
    AppHost host = openFavoritesFromMenu();
    assertEquals(FavoritesActivity.class, host.current().getClass());
    assertTrue(host.texts().toString(), host.texts().contains("> Log in"));
    assertTrue(host.texts().contains("  Log in to see your favorites"));

    host.key("enter");
    assertEquals(LoginActivity.class, host.current().getClass());
    // Pins the request code the favourites screen passes to the login screen.
    assertEquals(555, host.current().getIntent().getIntExtra("requestCode", 0));
    AccountTest.fill(host, "viewer@example.com", "secret1").waitSeconds(4);

    assertEquals(FavoritesActivity.class, host.current().getClass());
    assertTrue(host.texts().toString(), host.texts().contains("  Festival Summer"));
  }

  @Test
  public void favoritesGridPagesDownAndRemovesOneThenAll() throws Exception {
    UserInfo user = logIn("viewer@example.com", "secret1");
    // There are 22 ids, two more than the page size of 20 checked below, so a second page is
    // needed.
    String[] ids = {"clip-ocean", "clip-mountain", "clip-river", "clip-snow", "clip-city", "clip-desert", "clip-forest",
        "clip-match", "video-aurora", "video-harbor", "video-garden", "playlist-nature", "playlist-travel",
        "article-festival", "article-interview", "text-about", "text-help", "ep-1-1", "ep-1-2", "ep-1-3", "ep-2-1", "ep-2-2"};
    addFavorites(user, ids);
    AppHost host = openFavoritesFromMenu();
    // Items added last come first, so the final id, ep-2-2, heads the grid.
    assertTrue(host.texts().toString(), host.texts().contains("  Ocean Tales S2 E2: The Deep"));   // newest first
    assertEquals("20", server.lastRequest("/favorites").param("limit"));

    // Reaching the last rows fetches the next page at offset 20, the same value as the first
    // page's limit.
    host.key("down").key("down").key("down").waitSeconds(1);   // the last rows of the first page: the next page is fetched
    assertEquals("20", server.lastRequest("/favorites").param("offset"));
    host.key("down");
    // The second page holds the two oldest favourites, the first two ids added.
    assertTrue(host.texts().toString(), host.texts().contains("  Mountain Trails"));   // 21st and 22nd
    assertTrue(host.texts().contains("  Ocean Deep"));

    // Holding the key on a focused card opens the removal dialog.
    host.hold();
    ((AlertDialog) host.dialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();   // Remove
    host.waitSeconds(1);
    assertEquals(1, count(server, "DELETE", "/favorites/"));
    // 22 minus the one removed leaves 21 in the adapter.
    assertEquals(21, favoriteCount(host));

    server.set("reset", "true");   // the session is gone: Remove all fails and the grid is restored
    host.hold();
    ((AlertDialog) host.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();   // Remove all
    host.waitSeconds(1);
    // The adapter count is unchanged, so the failed request lost nothing locally.
    assertEquals(21, favoriteCount(host));

    // A new login is needed after the reset, and one favourite is added back before Remove all is
    // tried again.
    user = logIn("viewer@example.com", "secret1");
    addFavorites(user, "clip-ocean");
    host.hold();
    ((AlertDialog) host.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    host.waitSeconds(1);
    // A successful Remove all leaves the empty-state text.
    assertTrue(host.texts().toString(), host.texts().contains("  You have no favorites yet."));
  }

  @Test
  public void leavingWhileTheEmptyFirstPageLoadsReturnsHome() throws Exception {
    logIn("viewer@example.com", "secret1");
    AppHost host = new AppHost().launch().key("right").key("right").key("right").key("right");
    server.set("delay", "1000");   // a slow network: the empty page arrives once the user has left
    // Enter and back come at once; ten seconds later, the late empty page must not have moved the
    // app away from home.
    host.key("enter").key("back").waitSeconds(10);
    assertEquals(MainActivity.class, host.current().getClass());
  }

  private static int favoriteCount(AppHost host) {
    VerticalGridSupportFragment grid = (VerticalGridSupportFragment)
        ((FavoritesActivity) host.current()).getSupportFragmentManager().findFragmentByTag("favoritesFragment");
    return grid.getAdapter().size();
  }

  @Test
  public void watchHistoryIsNoMenuEntryButItsScreenOpens() {
    AppHost host = new AppHost().launch();
    assertTrue(host.texts().contains("  Favorites"));
    // Favorites is on the menu, but Watch history is not.
    assertFalse(host.texts().toString(), host.texts().contains("  Watch history"));

    // Started by intent, since no menu entry leads to this screen.
    host.start(new Intent(RuntimeEnvironment.getApplication(), WatchHistoryActivity.class));
    assertEquals(WatchHistoryActivity.class, host.current().getClass());
    ViewGroup content = host.current().findViewById(android.R.id.content);
    // A single child in the content frame shows that the screen set its layout.
    assertEquals(1, content.getChildCount());
  }
}
