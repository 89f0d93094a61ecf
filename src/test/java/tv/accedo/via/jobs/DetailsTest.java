/*
 * Checks the video details screen: its overview texts, the action the play button offers for each
 * access case, the favourite and resume states, the fallback when offers fail, and a geo-blocked
 * item. Tests reach the screen either by keys from home or through details(), which builds an Item
 * and starts the screen directly with it as an intent extra, the way a related-content card does.
 * Every test begins with a reset server and no stored user. The checks read the focused ("> ") and
 * unfocused (two-space) texts together with the requests the server recorded.
 */
package tv.accedo.via.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static tv.accedo.via.jobs.BrowseTest.keys;

import android.content.Intent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import middleware.MiddlewareServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import tv.accedo.via.activity.NotEntitledActivity;
import tv.accedo.via.activity.VideoDescriptionActivity;
import tv.accedo.via.activity.VideoDetailsActivity;
import tv.accedo.via.activity.VideoPlayerActivity;
import tv.accedo.via.activity.user.LoginActivity;
import tv.accedo.via.host.AppHost;
import tv.accedo.via.host.StandIn;
import tv.accedo.via.model.Item;
import tv.accedo.via.util.UserUtils;

/** J9 video details: overview, actions by access, bookmark, geo-blocking, related content. */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest {
  private MiddlewareServer server;

  @Before
  public void setUp() throws Exception {
    server = StandIn.start().set("reset", "true");
    // Clearing the stored user makes each test start logged out, whatever an earlier test left
    // behind.
    UserUtils.clearUserInfo();
  }

  /** Opens the details of an item the way a related-content card does. */
  private static AppHost details(AppHost host, String id, String title, String entitlements, String assetId) {
    Map<String, String> attributes = new HashMap<>();
    attributes.put("title", title);
    attributes.put("assetId", assetId);
    attributes.put("entitlements", entitlements);
    // With this duration, the resume label checked later must read as under a minute left (0:ss).
    attributes.put("video-duration", "60000");
    Item item = new Item(id, title, "go-item-video", "via.navigation.video.detail", attributes, false, "", new ArrayList<>());
    // Skips home navigation by starting the screen with the item as an extra; the wait lets the
    // related content and actions load.
    return host.start(new Intent(RuntimeEnvironment.getApplication(), VideoDetailsActivity.class)
        .putExtra(AppHost.EXTRA_ITEM, item)).waitSeconds(1);
  }

  @Test
  public void videoCardOpensDetailsWithOverviewActionsAndRelatedRow() {
    // Three downs reach the fourth row and three rights its fourth card, which the checks below
    // identify as Secret Garden.
    AppHost host = keys(new AppHost().launch(), "down", "down", "down", "right", "right", "right");
    keys(host, "enter").waitSeconds(1);
    assertEquals(VideoDetailsActivity.class, host.current().getClass());
    List<String> texts = host.texts();
    for (String t : new String[] {"  Secret Garden", "  Nature | G | 01-04-2019 | 01:00", "  A year in a forgotten garden.",
        "> Play", "  Full description", "  Favorite", "  Rose Bloom"}) {
      assertTrue(t + " in " + texts, texts.contains(t));
    }
    // The related request uses the item's asset id, 5103, not its item id.
    assertNotNull(server.lastRequest("items/5103/related"));
    // The related row sits two rows below the action row.
    keys(host, "down", "down");   // past the description to the related-content row
    assertTrue(host.texts().toString(), host.texts().contains("  You may also like"));
    // Two ups return to the action row; one right moves from Play to Full description, which opens
    // the description screen, and left from there returns to Play.
    keys(host, "up", "up", "right", "enter");
    assertEquals(VideoDescriptionActivity.class, host.current().getClass());
    keys(host, "back", "left", "enter").waitSeconds(1);
    assertEquals(VideoPlayerActivity.class, host.current().getClass());
  }

  @Test
  public void actionsFollowAccessLoginFirstThenUpgrade() {
    AppHost host = details(new AppHost().launch(), "video-harbor", "Harbor Stories", "Premium", "5102");
    // A Premium item seen while logged out offers login instead of play.
    assertTrue(host.texts().toString(), host.texts().contains("> Log in to play"));
    keys(host, "enter");
    assertEquals(LoginActivity.class, host.current().getClass());
    AccountTest.fill(host, "basic@example.com", "secret2").waitSeconds(4);
    // logged in without the premium offer: the play attempt ends on the upgrade screen
    assertEquals(NotEntitledActivity.class, host.current().getClass());
    keys(host, "back");
    assertEquals(VideoDetailsActivity.class, host.current().getClass());
    // Back on details, the logged-in user still lacks the entitlement, so the button now offers
    // the upgrade.
    assertTrue(host.texts().toString(), host.texts().contains("> Upgrade to watch"));
    keys(host, "enter");
    assertEquals(NotEntitledActivity.class, host.current().getClass());
  }

  @Test
  public void loggedInFavouritePersistsAndResumeShowsOnlyOnceWatched() {
    AppHost host = new AppHost().launch();
    // Logs in through the UI from the account tile rather than with FavoritesTest.logIn.
    AccountTest.toAccountTile(host).key("enter");
    AccountTest.fill(host, "viewer@example.com", "secret1").waitSeconds(4);
    details(host, "video-garden", "Secret Garden", "Free", "5103");
    List<String> texts = host.texts();
    assertTrue(texts.toString(), texts.contains("> Play"));
    // No "left)" label exists yet because nothing has been watched.
    assertFalse(texts.toString(), texts.stream().anyMatch(t -> t.contains("left)")));
    // The actions run Play, Full description, Favorite, so two rights reach Favorite.
    keys(host, "right", "right", "enter").waitSeconds(1);
    assertEquals("POST", server.lastRequest("/favorites").method);
    assertTrue(server.lastRequest("/favorites").bodyText().contains("video-garden"));
    // Two lefts return to Play; the ten-second wait lets playback run before leaving, which is
    // what makes Resume appear.
    keys(host, "left", "left", "enter").waitSeconds(10);
    assertEquals(VideoPlayerActivity.class, host.current().getClass());
    keys(host, "back").waitSeconds(1);
    assertEquals(VideoDetailsActivity.class, host.current().getClass());
    texts = host.texts();
    assertTrue(texts.toString(), texts.contains("> Resume"));
    // The pattern allows only 0:ss left, which fits a one-minute item that has been partly
    // watched.
    assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.matches("  Resume \\(0:\\d\\d left\\)")));
  }

  @Test
  public void loggedInUserWhoseOffersFailStillGetsTheActions() throws Exception {
    FavoritesTest.logIn("viewer@example.com", "secret1");
    AppHost host = new AppHost().launch();
    // The stored user remains on the device, so the screen still treats the viewer as logged in.
    server.set("reset", "true");   // the session is gone: the offers request fails
    details(host, "video-garden", "Secret Garden", "Free", "5103");
    List<String> texts = host.texts();
    // Even without offers, the description and favourite actions are still built.
    assertTrue(texts.toString(), texts.contains("  Full description"));
    assertTrue(texts.toString(), texts.contains("  Favorite"));
  }

  @Test
  public void geoBlockedItemShowsDialogAndLosesPlay() {
    // The server answers this asset as blocked for the device's country.
    AppHost host = details(new AppHost().launch(), "clip-match", "Faraway Match", "Free", "5007");
    assertNotNull(host.dialog());
    assertTrue(host.screen(), host.screen().contains("This content is not available in your country."));
    // Enter closes the dialog; afterwards no action ends in Play, and focus falls on Full
    // description.
    keys(host, "enter");
    assertFalse(host.texts().toString(), host.texts().stream().anyMatch(t -> t.endsWith("Play")));
    assertTrue(host.texts().toString(), host.texts().contains("> Full description"));
  }
}
