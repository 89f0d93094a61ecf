package tv.accedo.via.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.protobuf.InvalidProtocolBufferException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import middleware.MiddlewareServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import tv.accedo.via.R;
import tv.accedo.via.activity.BingeWatcherActivity;
import tv.accedo.via.activity.CollectionDescriptionActivity;
import tv.accedo.via.activity.MainActivity;
import tv.accedo.via.activity.PageActivity;
import tv.accedo.via.activity.PageAttributes;
import tv.accedo.via.activity.SearchActivity;
import tv.accedo.via.activity.user.LoginActivity;
import tv.accedo.via.host.AppHost;
import tv.accedo.via.host.StandIn;
import tv.accedo.via.model.Item;
import tv.accedo.via.proto.Adapter;
import tv.accedo.via.util.UserUtils;

/** J4 home, J5 page, J6 collection: from the launcher, driven with the remote's keys. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
  private MiddlewareServer server;

  @Before
  public void setUp() throws Exception {
    server = StandIn.start().set("reset", "true");
    UserUtils.clearUserInfo();
  }

  /** Presses the keys in turn; returns the host. */
  static AppHost keys(AppHost host, String... keys) {
    for (String k : keys) host.key(k);
    return host;
  }

  @Test
  public void homeShowsMenuRowsSettingsAndRecommendationsAndOpensSeeMore() {
    AppHost host = new AppHost().launch();
    List<String> texts = host.texts();
    for (String t : new String[] {"Menu", "Featured", "New clips", "Series and more", "Settings",
        "Movies", "Ocean Tales", "Kids", "Favorites", "Aurora", "Mountain Trails"}) {
      assertTrue(t + " in " + texts, host.shows(t));
    }
    // the menu entries the app does not open (start page, watch history, search, settings, login) stay out
    assertFalse(texts.contains("  Watch history"));
    assertFalse(texts.contains("  Search"));
    // recommendations: one notification per item of the configured container
    List<Notification> posted = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    assertEquals(4, posted.size());
    assertNotNull(server.lastRequest("containers/recommended"));
    // settings row: login and settings tiles
    texts = keys(host, "down", "down", "down", "down").texts();
    assertTrue(texts.toString(), texts.contains("  Log in"));
    // "New clips" ends with a "See all" tile leading to its more page
    keys(host, "up", "up", "right");
    for (int i = 0; i < 7; i++) host.key("right");
    keys(host, "enter").waitSeconds(1);
    assertEquals(PageActivity.class, host.current().getClass());
    assertTrue(host.texts().toString(), host.texts().contains("  Free to watch"));
  }

  @Test
  public void appEndedWhileHomeRequestsFailStillLogsBothFailures() throws Exception {
    AppHost host = keys(new AppHost().launch(), "right", "right", "right", "right", "enter");   // Favorites
    // the middleware has lost home's page and its recommendations, and the network is slow
    JsonObject catalogue = StandIn.catalogue();
    for (String list : new String[] {"pages", "containers"}) {
      JsonArray kept = new JsonArray();
      for (JsonElement e : catalogue.getAsJsonArray(list)) {
        if (!Arrays.asList("home", "recommended").contains(e.getAsJsonObject().get("id").getAsString())) kept.add(e);
      }
      catalogue.add(list, kept);
    }
    server.load(catalogue.toString()).set("delay", "1000").set("clearRequests", "true");
    host.key("back").close();   // home again, then the system ends the app while its requests are slow
    host.until(() -> regularPageErrors() == 2);
    assertEquals(2, regularPageErrors());   // the page's failure and the recommendations' are both logged
  }

  /** The error events the middleware's log got from the home screen ("regular-page"). */
  private int regularPageErrors() {
    int errors = 0;
    for (MiddlewareServer.Request r : server.requests()) {
      try {
        if (r.path.endsWith("log/events") && "regular-page".equals(Adapter.LogEvent.parseFrom(r.body).getDimensionsMap().get("dim2"))) errors++;
      } catch (InvalidProtocolBufferException e) {
        throw new AssertionError(e);
      }
    }
    return errors;
  }

  @Test
  public void menuItemOpensPageWithItsRows() {
    AppHost host = keys(new AppHost().launch(), "right", "enter").waitSeconds(1);
    assertEquals(PageActivity.class, host.current().getClass());
    List<String> texts = host.texts();
    for (String t : new String[] {"  Movies", "  Free to watch", "  Premium", "  Ocean Deep", "  Desert Run"}) {
      assertTrue(t + " in " + texts, texts.contains(t));
    }
    keys(host, "back");
    assertEquals(MainActivity.class, host.current().getClass());
  }

  @Test
  public void emptyPageOrBlankPageIdShowsNoContent() {
    AppHost host = keys(new AppHost().launch(), "right", "right", "right", "enter").waitSeconds(1);
    assertEquals(PageActivity.class, host.current().getClass());
    assertTrue(host.texts().toString(), host.texts().contains("  There is nothing here yet."));
    keys(host, "enter");   // the back button of the no-content screen
    assertEquals(MainActivity.class, host.current().getClass());

    Map<String, String> attributes = new HashMap<>();
    attributes.put("pageId", "");
    Item blank = new Item("nav-blank", "Blank", "go-item-navigation", "", attributes, false, "", new ArrayList<>());
    host.start(new Intent(RuntimeEnvironment.getApplication(), PageActivity.class)
        .putExtra(AppHost.EXTRA_ITEM, blank));
    assertTrue(host.texts().toString(), host.texts().contains("  There is nothing here yet."));
    assertNull(server.lastRequest("pages/nav-blank"));
  }

  @Test
  public void collectionShowsSeasonsEpisodesDescriptionAndStartsBingeWatching() {
    AppHost host = keys(new AppHost().launch(), "right", "right", "enter").waitSeconds(1);
    List<String> texts = host.texts();
    for (String t : new String[] {"  Ocean Tales", "  Drama  |  2019  |  01:00  |  PG", "  Season 1", "  Season 2",
        "  You may also like", "  Ocean Tales S1 E1: The Harbor", "  Full description", "  Favorite"}) {
      assertTrue(t + " in " + texts, texts.contains(t));
    }
    keys(host, "down", "enter");
    assertEquals(CollectionDescriptionActivity.class, host.current().getClass());
    assertTrue(host.texts().toString(), host.texts().contains("  Nils Hav, Tove Vind"));
    // the page's attributes travel in the intent without claiming file descriptors
    PageAttributes attributes = host.current().getIntent().getParcelableExtra("pageAttributes");
    assertEquals(0, attributes.describeContents());
    keys(host, "back", "down", "right");   // Season 1 -> its first episode
    assertTrue(host.texts().toString(), host.texts().contains("> Ocean Tales S1 E1: The Harbor"));
    keys(host, "enter").waitSeconds(1);
    assertEquals(BingeWatcherActivity.class, host.current().getClass());
  }

  @Test
  public void pagesLeftWhileLoadingShowTheirContentOnReturn() {
    // the Movies page is answered late: the search screen opens over it meanwhile
    AppHost host = keys(new AppHost().launch(), "right");
    server.set("delay", "2000");
    keys(host, "enter", "search");
    assertEquals(SearchActivity.class, host.current().getClass());
    keys(host, "back").until(() -> host.shows("Free to watch"));
    assertTrue(host.texts().toString(), host.shows("Free to watch"));

    // the collection's related content is answered late, after its screen has stopped
    keys(host, "back", "right", "enter").until(() -> server.lastRequest("containers/related-ocean") != null);
    PageActivity page = (PageActivity) host.current();
    keys(host, "search").until(() -> page.getSupportFragmentManager().findFragmentById(R.id.activity_page) != null);
    keys(host, "back");
    assertEquals(PageActivity.class, host.current().getClass());
    assertTrue(host.texts().toString(), host.shows("You may also like"));
  }

  @Test
  public void collectionFavouriteAsksLoginFirstThenPersists() {
    AppHost host = keys(new AppHost().launch(), "right", "right", "enter").waitSeconds(1);
    keys(host, "down", "right", "enter");
    assertEquals(LoginActivity.class, host.current().getClass());
    AccountTest.fill(host, "viewer@example.com", "secret1").waitSeconds(4);
    assertEquals(PageActivity.class, host.current().getClass());
    MiddlewareServer.Request added = server.lastRequest("/favorites");
    assertEquals("POST", added.method);
    assertTrue(added.bodyText(), added.bodyText().contains("ocean-tales"));
    // pressed again while a favourite: removed from the stand-in
    keys(host, "enter").waitSeconds(1);
    assertEquals("DELETE", server.lastRequest("/favorites").method);
    assertTrue(server.lastRequest("/favorites").path.endsWith("ocean-tales"));
    // added again, then the session is gone: the removal fails and the page stays a favourite
    keys(host, "enter").waitSeconds(1);
    server.set("reset", "true");
    keys(host, "enter").waitSeconds(1);
    keys(host, "enter").waitSeconds(1);
    assertEquals("DELETE", server.lastRequest("/favorites").method);
  }
}
