/*
 * Drives the TV app end to end under Robolectric through AppHost and checks its playback against
 * the requests and state that the MiddlewareServer records. Tests either press keys from the home
 * screen or start the player, binge and main activities directly with intent extras. Each test
 * meets a server reset in setUp, and shares the static UserUtils user state that logIn fills.
 * Helpers fetch items through ContentRepository, start players with bookmark and ad extras, and
 * read back the bookmark POSTs, analytics hits and notification intents the app leaves behind.
 * Waits go through host.until, so assertions run only after asynchronous loads have landed.
 */
package tv.accedo.via.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import com.brightcove.player.view.BaseVideoView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import middleware.MiddlewareServer;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import tv.accedo.via.R;
import tv.accedo.via.activity.BingeWatcherActivity;
import tv.accedo.via.activity.MainActivity;
import tv.accedo.via.activity.NotEntitledActivity;
import tv.accedo.via.activity.VideoPlayerActivity;
import tv.accedo.via.activity.user.LoginActivity;
import tv.accedo.via.host.AppHost;
import tv.accedo.via.host.StandIn;
import tv.accedo.via.model.Item;
import tv.accedo.via.repository.AccountRepository;
import tv.accedo.via.repository.ContentRepository;
import tv.accedo.via.repository.Status;
import tv.accedo.via.util.SingleLiveEvent;
import tv.accedo.via.util.UserUtils;

/**
 * J7 play a clip, J8 play a clip playlist, J10 playback, J11 binge-watch, J12 recommended clip
 * (J22 not entitled on the way).
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
  /**
   * Middleware server for the current test; tests change its flags and catalogue and read the
   * requests it recorded.
   */
  private MiddlewareServer server;

  @Before
  public void setUp() throws Exception {
    // Runs before every test, so each test starts against a freshly reset server before adding its
    // own flags or catalogue.
    server = StandIn.start().set("reset", "true");
  }

  @Test
  public void freeClipCardIsFetchedAgainAndPlays() {
    // Two downs and a right from the home focus reach the free Mountain clip card; the test waits
    // for the player instead of asserting at once, and the later lastRequest check shows the item
    // was requested from the server first.
    AppHost host = new AppHost().launch().key("down").key("down").key("right").key("enter");
    host.until(() -> host.current() instanceof VideoPlayerActivity);
    assertEquals("clip-mountain", playing(host).getId());
    assertNotNull(server.lastRequest("clip-mountain"));
    // After two seconds of play the position label must read 0:02 of the one-minute clip; the
    // texts dump in the message shows what was on screen if it does not.
    host.waitSeconds(2);
    assertTrue(host.texts().toString(), host.shows("0:02 / 1:00"));
  }

  @Test
  public void clipNeedingLoginAsksForLoginThenPlays() {
    // One more right than the free clip reaches City Lights, which needs a login, so the login
    // screen opens instead of the player.
    AppHost host = new AppHost().launch().key("down").key("down").key("right").key("right").key("enter");
    host.until(() -> host.current() instanceof LoginActivity);
    // The login screen must carry request code 111 in its intent extras; 0 is the fallback when
    // the extra is absent, so a missing extra fails.
    assertEquals(111, host.current().getIntent().getIntExtra("requestCode", 0));
    // fill types the credentials and submits; the four seconds let login and the return to the
    // clip finish before waiting on the player.
    AccountTest.fill(host, "viewer@example.com", "secret1").waitSeconds(4);
    host.until(() -> host.current() instanceof VideoPlayerActivity);
    assertEquals("clip-city", playing(host).getId());
    // The request whose path contains 5003 must carry, in its x-customer-token header, the token
    // of the user the login just stored.
    MiddlewareServer.Request authorisation = server.lastRequest("5003");
    assertEquals(UserUtils.getUserInfo().getAuthToken(), authorisation.header("x-customer-token"));
  }

  @Test
  public void clipCardChecksGeoPackageAndDeviceLimit() {
    // With subscriptions on, the basic user's package is checked on the card, which leads to the
    // not-entitled screen for Desert Run.
    server.set("feature.subscriptionEnabled", "true");
    AppHost host = new AppHost().launch();
    logIn(host, "basic@example.com", "secret2");
    // Desert Run is Premium: the basic package does not cover it (J22 upgrade text)
    host.key("down").key("down").key("right").key("right").key("right").key("enter");
    host.until(() -> host.current() instanceof NotEntitledActivity);
    assertTrue(host.texts().toString(), host.shows("Your package does not include Desert Run. Subscribe to watch everything."));
    // City Lights needs a login only; the middleware refuses the device
    host.key("back").close();
    AppHost home = new AppHost().launch();
    // Set after the new launch, so the refusal comes when the card is pressed.
    server.set("deviceLimit", "true");
    home.key("down").key("down").key("right").key("right").key("enter");
    home.until(() -> home.shows("Too many devices use this account. Log out on another device and try again."));
    // The device-limit message shows on home itself, and the player must not open.
    assertEquals(MainActivity.class, home.current().getClass());
    assertTrue(home.texts().toString(), home.shows("Too many devices use this account. Log out on another device and try again."));
    // Faraway Match is geo-blocked
    home.key("right").key("right").key("right").key("right").key("enter");
    home.until(() -> home.dialog() != null);
    assertEquals(MainActivity.class, home.current().getClass());
    assertTrue(home.dialogText(), home.dialogText().contains("This content is not available in your country."));
  }

  @Test
  public void premiumClipPlaysForAPayingUser() throws Exception {
    // no user of the stand-in pays: this test hands it a copy of its catalogue with the premium offer entitled
    JsonObject catalogue = StandIn.catalogue();
    // Only the premium offer is marked entitled in the copy, and load hands the changed catalogue
    // to the server before the app launches.
    catalogue.getAsJsonObject("offers").getAsJsonObject("premium").addProperty("entitled", true);
    server.load(catalogue.toString());
    AppHost host = new AppHost().launch();
    logIn(host, "viewer@example.com", "secret1");
    // The key path that gave the basic user the not-entitled screen now opens the player on Desert
    // Run.
    host.key("down").key("down").key("right").key("right").key("right").key("enter");
    host.until(() -> host.current() instanceof VideoPlayerActivity);
    assertEquals("clip-desert", playing(host).getId());
  }

  @Test
  public void playlistCardPlaysItsVideosInTurn() {
    // No wait is needed for the playlist card, unlike the clip cards; the intent item stays the
    // playlist while the player's current video is its first video, 5001.
    AppHost host = new AppHost().launch().key("down").key("right").key("right").key("right").key("enter");
    assertEquals(VideoPlayerActivity.class, host.current().getClass());
    assertEquals("playlist-nature", playing(host).getId());
    assertEquals("5001", player(host).getCurrentVideo().getId());
    // Twelve right presses and then two seconds must bring the player to 5005 and leave it
    // playing, so it moves on through the playlist instead of stopping after one video.
    for (int i = 0; i < 12; i++) host.key("right");
    host.waitSeconds(2);
    assertEquals("5005", player(host).getCurrentVideo().getId());
    assertTrue(player(host).isPlaying());
  }

  @Test
  public void playlistNeedingLoginPlaysTheOneChosenOnceLoggedIn() throws Exception {
    // a copy of the catalogue in which the Nature Playlist needs a login (naming the asset and duration that
    // the login check and the player read)
    JsonObject catalogue = StandIn.catalogue();
    // Every item is scanned, but only the one with id playlist-nature gets the three added
    // attributes; the other items are left as they are.
    catalogue.getAsJsonArray("items").forEach(item -> {
      if (item.getAsJsonObject().get("id").getAsString().equals("playlist-nature")) {
        item.getAsJsonObject().getAsJsonObject("attributes").addProperty("entitlements", "Authenticated");
        item.getAsJsonObject().getAsJsonObject("attributes").addProperty("assetId", "5001");
        item.getAsJsonObject().getAsJsonObject("attributes").addProperty("video-duration", "60000");
      }
    });
    server.load(catalogue.toString());
    // Movies: its playlist row also binds the Travel Playlist, after the Nature Playlist
    AppHost host = new AppHost().launch().key("right").key("enter").waitSeconds(1).key("down").key("down");
    host.key("play");
    host.until(() -> host.current() instanceof LoginActivity);
    AccountTest.fill(host, "viewer@example.com", "secret1").waitSeconds(4);
    host.until(() -> host.current() instanceof VideoPlayerActivity);
    // After login the player must open on the playlist chosen before the login, not on the other
    // playlist bound in the same row.
    assertEquals("playlist-nature", playing(host).getId());
  }

  @Test
  public void playerStartsAtBookmarkSeeksAndSavesBookmarkOnBack() throws Exception {
    AppHost host = new AppHost().launch();
    logIn(host, "viewer@example.com", "secret1");
    // Starts the player directly with a bookmark of 20000 ms and no ads; the positions below are
    // checked within 999 ms.
    play(host, fetch(host, "clip-city"), 20000L, false);
    assertEquals(20000, player(host).getCurrentPosition(), 999);
    // The positions match equal steps of 5000 ms per key: right and ff give 20000 + 2 × 5000 =
    // 30000, then rew, left, left give 30000 − 3 × 5000 = 15000.
    host.key("right").key("ff");
    assertEquals(30000, player(host).getCurrentPosition(), 999);
    host.key("rew").key("left").key("left");
    assertEquals(15000, player(host).getCurrentPosition(), 999);
    host.key("back");
    assertEquals(MainActivity.class, host.current().getClass());
    // Back must post a bookmark: the first bookmarks POST carries the clip id, the last position
    // of about 15000, and completed false.
    JSONObject bookmark = nextBookmark(host, 0);
    assertEquals("clip-city", bookmark.getString("id"));
    assertEquals(15000, bookmark.getInt("bookmark"), 999);
    assertFalse(bookmark.getBoolean("completed"));
  }

  @Test
  public void bookmarkIsCompletedFromNinetyPercentAndOnCompletion() throws Exception {
    AppHost host = new AppHost().launch();
    logIn(host, "viewer@example.com", "secret1");
    Item clip = fetch(host, "clip-ocean");
    // The clip is 60000 ms long, as the last run's bookmark shows: 52000 is about 87 % and stays
    // not completed, while 54000 is exactly 90 % and counts as completed.
    play(host, clip, 52000L, false);
    host.key("back");
    assertFalse(nextBookmark(host, 0).getBoolean("completed"));
    play(host, clip, 54000L, false);
    host.key("back");
    assertTrue(nextBookmark(host, 1).getBoolean("completed"));
    // Starting at 58000 leaves two seconds; after three the clip has ended, the app is back on
    // home, and the third bookmark records the full 60000 as completed.
    play(host, clip, 58000L, false);
    host.waitSeconds(3);
    assertEquals(MainActivity.class, host.current().getClass());
    JSONObject bookmark = nextBookmark(host, 2);
    assertEquals(60000, bookmark.getInt("bookmark"));
    assertTrue(bookmark.getBoolean("completed"));
  }

  @Test
  public void adsRunOnlyWhenAsked() {
    // The ad tag carries placeholders for the video id and name; with it set, the test expects ads
    // only when shouldPlayAds is true.
    server.set("config.ad_tag", "ads?video={videoId}&name={mediainfo.name}");
    AppHost host = new AppHost().launch();
    Item clip = fetch(host, "clip-ocean");
    play(host, clip, 0L, true);
    assertTrue(host.texts().toString(), host.shows("Ad"));
    // Two seconds in, the content position is still zero while the ad runs; after six seconds in
    // total the content has started.
    host.waitSeconds(2);
    assertEquals(0, player(host).getCurrentPosition());
    host.waitSeconds(4);
    assertTrue(player(host).getCurrentPosition() > 0);
    host.key("back");
    // The same clip with shouldPlayAds false shows no Ad label, and its content is already moving
    // after one second.
    play(host, clip, 0L, false);
    host.waitSeconds(1);
    assertFalse(host.shows("Ad"));
    assertTrue(player(host).getCurrentPosition() > 0);
  }

  @Test
  public void clipWithoutDurationStartsAtTheBeginningAndPlaysToTheEnd() {
    AppHost host = new AppHost().launch();
    Map<String, String> attributes = new HashMap<>();
    attributes.put("assetId", "5001");
    // Built locally with an asset id but no video-duration attribute; despite the 20000 bookmark
    // the player starts below 20000, so without a duration the bookmark is not used.
    Item clip = new Item("clip-ocean", "Ocean Deep", "go-item-clip", "", attributes, false, "", new ArrayList<>());
    play(host, clip, 20000L, false);
    host.waitSeconds(1);
    assertTrue(player(host).isPlaying());
    assertTrue(String.valueOf(player(host).getCurrentPosition()), player(host).getCurrentPosition() < 20000);
    host.key("back");
    assertEquals(MainActivity.class, host.current().getClass());
    play(host, clip, 0L, false);
    // Eleven fast-forwards and then seven seconds must reach the end and return to home, even
    // though the duration is unknown.
    for (int i = 0; i < 11; i++) host.key("ff");
    host.waitSeconds(7);
    assertEquals(MainActivity.class, host.current().getClass());
  }

  @Test
  public void newIntentPlaysItsClipWithoutAdsWhenAskedAndBookmarksIt() throws Exception {
    server.set("config.ad_tag", "ads?video={videoId}");
    AppHost host = new AppHost().launch();
    logIn(host, "viewer@example.com", "secret1");
    play(host, fetch(host, "clip-ocean"), 0L, false);
    // A single-top intent reaches the running player as a new intent, not as a second activity; it
    // switches to clip-mountain, asset 5002, with ads off although an ad tag is set.
    host.start(new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        .putExtra(AppHost.EXTRA_ITEM, fetch(host, "clip-mountain")).putExtra("shouldPlayAds", false));
    host.waitSeconds(1);
    assertEquals("5002", player(host).getCurrentVideo().getId());
    assertFalse(host.shows("Ad"));
    host.key("back");
    // The bookmark posted on back is for the clip of the new intent, so the player tracks the item
    // it switched to.
    assertEquals("clip-mountain", nextBookmark(host, 0).getString("id"));
  }

  @Test
  public void episodesPlayInTurnWithNextEpisodeCountdown() {
    // Hits already held by the analytics instance are counted first, so that only this test's hits
    // are compared at the end.
    int hitsBefore = gaHits().size();
    // Two rights and enter open the series page; once its first episode title shows, two downs, a
    // right and enter start binge watching.
    AppHost host = new AppHost().launch().key("right").key("right").key("enter");
    host.until(() -> host.shows("Ocean Tales S1 E1: The Harbor"));
    host.key("down").key("down").key("right").key("enter");
    assertEquals(BingeWatcherActivity.class, host.current().getClass());
    assertEquals("Ocean Tales", host.current().getIntent().getStringExtra("collectionTitle"));
    host.until(() -> player(host).isPlaying());
    assertEquals("6011", player(host).getCurrentVideo().getId());
    // Fifty seconds into the first episode, the countdown and the next title show; twelve seconds
    // later the player is on 6012 and the next title has gone.
    host.waitSeconds(50);
    assertTrue(host.texts().toString(), host.texts().stream().anyMatch(t -> t.startsWith("  Next episode in ")));
    assertTrue(host.shows("Ocean Tales S1 E2: Open Sea"));
    host.waitSeconds(12);
    host.until(() -> player(host).isPlaying());
    assertEquals("6012", player(host).getCurrentVideo().getId());
    assertFalse(host.shows("Ocean Tales S1 E2: Open Sea"));
    // the second episode's play is reported as often as the first one's
    List<Map<String, String>> hits = gaHits().subList(hitsBefore, gaHits().size());
    // Plays are counted per title among the new hits only; equal counts show that the automatic
    // next episode is reported the same way as the first.
    assertEquals(plays(hits, "Ocean Tales S1 E1: The Harbor"), plays(hits, "Ocean Tales S1 E2: Open Sea"));
  }

  @Test
  public void bingeWatchChecksEachEpisode() {
    AppHost host = new AppHost().launch();
    // ep-1-3 is handed to the binge screen with no user logged in, so the episode check must stop
    // it with a login dialog.
    binge(host, fetch(host, "ep-1-3"));
    host.until(() -> host.dialog() != null);
    assertTrue(host.dialogText(), host.dialogText().contains("Log in to watch this content."));
    host.key("back").close();
    AppHost basic = new AppHost().launch();
    logIn(basic, "basic@example.com", "secret2");
    // The basic user's package does not cover ep-2-1, and the player must not have loaded any
    // video.
    binge(basic, fetch(basic, "ep-2-1"));
    basic.until(() -> basic.dialog() != null);
    assertTrue(basic.dialogText(), basic.dialogText().contains("Your package does not include this content."));
    assertNull(player(basic).getCurrentVideo());
  }

  @Test
  public void recommendationOpensMainActivityThenPlaysItsClip() {
    AppHost host = new AppHost().launch();
    // The notification's content intent is taken from this run, which is then closed, so the
    // intent later opens the app when it is not running.
    Intent intent = recommendation(host, "Ocean Deep");
    host.close();
    AppHost opened = new AppHost().start(intent).waitSeconds(1.1);
    opened.until(() -> opened.current() instanceof VideoPlayerActivity);
    assertEquals("clip-ocean", playing(opened).getId());
    assertNotNull(server.lastRequest("clip-ocean"));
  }

  @Test
  public void recommendationChecksAccessBeforePlaying() {
    AppHost host = new AppHost().launch();
    Intent intent = recommendation(host, "Aurora");
    // A copy of the Aurora intent whose item is replaced by clip-match, so one notification tests
    // both the login check and the geo check.
    Intent match = new Intent(intent).putExtra(AppHost.EXTRA_ITEM, fetch(host, "clip-match"));
    host.close();
    // Each recommendationDialog call starts a fresh host; the device-limit case runs only after
    // logIn has stored a user.
    assertTrue(recommendationDialog(intent).contains("Log in to watch this content."));
    assertTrue(recommendationDialog(match).contains("This content is not available in your country."));
    AppHost home = new AppHost().launch();
    logIn(home, "viewer@example.com", "secret1");
    home.close();
    server.set("deviceLimit", "true");
    assertTrue(recommendationDialog(intent).contains("Device limit reached"));
  }

  // --- helpers ---

  /** Stores the user as the login screen does on success: the user, then the user's offers. */
  private static void logIn(AppHost host, String email, String password) {
    // Calls the repository directly; the offers request is nested in the login callback, so it
    // runs after storeUserInfo, and the wait ends only once UserUtils holds a non-empty offer
    // list.
    Application app = RuntimeEnvironment.getApplication();
    AccountRepository accounts = new AccountRepository(app);
    accounts.login(MiddlewareTest.credentials(email, password), new SingleLiveEvent<>()).observeForever(user -> {
      assertEquals(Status.SUCCESS, user.getStatus());
      UserUtils.storeUserInfo(user.getData());
      accounts.getOffers(new SingleLiveEvent<>()).observeForever(offers -> UserUtils.updateUserOffers(offers.getData()));
    });
    host.until(() -> !UserUtils.getUserOffers().isEmpty());
    assertFalse(UserUtils.getUserOffers().isEmpty());
  }

  private static Item fetch(AppHost host, String id) {
    // The repository gets a bare item carrying only the id; the observer fills the reference when
    // the resource arrives, and the id becomes the assertion message if it stays null.
    AtomicReference<Item> item = new AtomicReference<>();
    new ContentRepository(RuntimeEnvironment.getApplication())
        .getItem(new Item(id, "", "", "", new HashMap<>(), false, "", new ArrayList<>()), new SingleLiveEvent<>())
        .observeForever(resource -> item.set(resource.getData()));
    host.until(() -> item.get() != null);
    assertNotNull(id, item.get());
    return item.get();
  }

  private static void play(AppHost host, Item item, long bookmark, boolean ads) {
    // assetBookmarkPosition is in milliseconds, as the positions asserted on the player show; the
    // player must be current right after start, with no wait.
    host.start(new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
        .putExtra(AppHost.EXTRA_ITEM, item).putExtra("assetBookmarkPosition", bookmark).putExtra("shouldPlayAds", ads));
    assertEquals(VideoPlayerActivity.class, host.current().getClass());
  }

  private static void binge(AppHost host, Item... items) {
    // The items are copied into a new ArrayList because the parcelable extra takes an ArrayList;
    // the collection title is always Ocean Tales.
    host.start(new Intent(RuntimeEnvironment.getApplication(), BingeWatcherActivity.class)
        .putParcelableArrayListExtra("itemList", new ArrayList<>(Arrays.asList(items)))
        .putExtra("collectionTitle", "Ocean Tales"));
    assertEquals(BingeWatcherActivity.class, host.current().getClass());
  }

  /** The content intent of the recommendation notification with this title. */
  private static Intent recommendation(AppHost host, String title) {
    NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    // Waits until exactly four notifications are posted, then looks one up by its title.
    host.until(() -> shadowOf(manager).getAllNotifications().size() == 4);
    return host.notification(title);
  }

  /** Opens MainActivity from a recommendation (app not running): the dialog its checks end in. */
  private static String recommendationDialog(Intent intent) {
    // The dialog is dismissed and the host closed before returning, so the next call starts the
    // app afresh.
    AppHost host = new AppHost().start(intent).waitSeconds(1.1);
    host.until(() -> host.dialog() != null);
    assertEquals(MainActivity.class, host.current().getClass());
    String text = host.dialogText();
    host.dialog().dismiss();
    host.close();
    return text;
  }

  /** The bookmark the player stored after the first {@code before} ones. */
  private JSONObject nextBookmark(AppHost host, int before) throws Exception {
    // Rebuilds the list of bookmark POSTs in server order on each poll until it holds more than
    // before; for example, before 1 returns the second POST.
    List<MiddlewareServer.Request> posts = new ArrayList<>();
    host.until(() -> {
      posts.clear();
      server.requests().stream().filter(r -> r.path.endsWith("/bookmarks") && r.method.equals("POST")).forEach(posts::add);
      return posts.size() > before;
    });
    return new JSONObject(posts.get(before).bodyText());
  }

  private static List<Map<String, String>> gaHits() {
    // Callers take sub-lists of this list from a size counted earlier.
    return GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).getHits();
  }

  /** How many of the hits report a play of this title. */
  private static long plays(List<Map<String, String>> hits, String title) {
    // &ea and &el are the event action and event label fields of an analytics hit.
    return hits.stream().filter(h -> "Play".equals(h.get("&ea")) && title.equals(h.get("&el"))).count();
  }

  private static Item playing(AppHost host) {
    // The item the current activity was started with: for a playlist this is the playlist itself,
    // not the video playing in it.
    return host.current().getIntent().getParcelableExtra(AppHost.EXTRA_ITEM);
  }

  private static BaseVideoView player(AppHost host) {
    // Works only while the player or binge activity is on top; other screens have no such view.
    return host.current().findViewById(R.id.video_view);
  }

}
