package tv.accedo.via.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.google.android.gms.analytics.GoogleAnalytics;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import jump.insights.core.JumpInsightsPrivate;
import jump.insights.models.track.events.JKClickEventType;
import jump.insights.models.track.events.JKPlayerEventType;
import middleware.MiddlewareServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import tv.accedo.via.activity.PageActivity;
import tv.accedo.via.activity.VideoDetailsActivity;
import tv.accedo.via.activity.VideoPlayerActivity;
import tv.accedo.via.dispatcher.DefaultMessageDispatcher;
import tv.accedo.via.dispatcher.message.MessageFactory;
import tv.accedo.via.host.AppHost;
import tv.accedo.via.host.StandIn;
import tv.accedo.via.model.Item;
import tv.accedo.via.model.log.LogLevel;
import tv.accedo.via.proto.Adapter;

/** J24: GA screen and event hits, Jump events, and log messages under the configuration's level. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
  private MiddlewareServer server;

  @Before
  public void setUp() throws Exception {
    server = StandIn.start().set("reset", "true");
  }

  /** The hits of the platform tracker since the given count of all hits. */
  private static List<Map<String, String>> hits(int from) {
    // For example, with 5 hits before and 12 now, indices 5 to 11 are kept; the &tid filter drops
    // hits from other trackers.
    List<Map<String, String>> all = GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).getHits();
    return all.subList(from, all.size()).stream().filter(h -> "UA-00000000-1".equals(h.get("&tid"))).collect(Collectors.toList());
  }

  private static List<String> screens(List<Map<String, String>> hits) {
    // Each screen view becomes "&cd/&cd3", so the details screen for Aurora gives "Video
    // Details/Aurora".
    return hits.stream().filter(h -> "screenview".equals(h.get("&t"))).map(h -> h.get("&cd") + "/" + h.get("&cd3")).collect(Collectors.toList());
  }

  @Test
  public void homeDetailsPageAndPlaybackAreTracked() {
    // Baselines taken before launch, so the splash screen's hits count as this test's.
    int hitsBefore = GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).getHits().size();
    int eventsBefore = JumpInsightsPrivate.getInstance().getEvents().size();
    AppHost host = new AppHost().launch();
    host.key("down").key("right").key("enter");   // Featured: Aurora
    assertEquals(VideoDetailsActivity.class, host.current().getClass());
    host.key("back").key("right").key("enter");   // Ocean Deep, a free clip
    assertEquals(VideoPlayerActivity.class, host.current().getClass());
    // Two seconds in the player let playback start before back, so PLAYBACK_STARTED is sent.
    host.waitSeconds(2).key("back").key("up").key("enter");   // Menu: Movies
    assertEquals(PageActivity.class, host.current().getClass());

    List<Map<String, String>> hits = hits(hitsBefore);
    // Each return to home adds another Main Page view, which is why it appears three times.
    assertEquals(java.util.Arrays.asList("Splash/", "Regular Page/Main Page", "Video Details/Aurora", "Regular Page/Main Page",
        "Video Player/Ocean Deep", "Regular Page/Main Page", "Regular Page/Movies"), screens(hits));
    assertTrue(hits.toString(), hits.stream().anyMatch(h -> "event".equals(h.get("&t")) && "Click".equals(h.get("&ea"))
        && "Regular Page Video Item".equals(h.get("&ec")) && "Aurora".equals(h.get("&el"))));

    // Maps this test's Jump events to their specifications; the first must be the play-button
    // click.
    List<Object> jump = JumpInsightsPrivate.getInstance().getEvents().subList(eventsBefore, JumpInsightsPrivate.getInstance().getEvents().size())
        .stream().map(e -> (Object) e.getSpecification()).collect(Collectors.toList());
    assertEquals(JKClickEventType.PLAY_BUTTON, jump.get(0));
    assertTrue(jump.toString(), jump.contains(JKPlayerEventType.PLAYBACK_STARTED));
  }

  private List<Adapter.LogEvent> logEvents() throws Exception {
    List<Adapter.LogEvent> events = new ArrayList<>();
    for (MiddlewareServer.Request r : server.requests()) {
      // Only log posts are parsed; a malformed body throws and fails the test.
      if (r.path.endsWith("log/events")) events.add(Adapter.LogEvent.parseFrom(r.body));
    }
    return events;
  }

  @Test
  public void errorsReachTheMiddlewareLogAndTheConfiguredLevelFiltersTheRest() throws Exception {
    server.set("config.log_level", "warn");
    AppHost host = new AppHost().launch();
    // An unknown page id makes the page request fail, which logs an error with dim2
    // "collection-page".
    Map<String, String> attributes = new HashMap<>(Collections.singletonMap("pageId", "no-such-page"));
    host.start(new Intent(RuntimeEnvironment.getApplication(), PageActivity.class)
        .putExtra(AppHost.EXTRA_ITEM, new Item("nav", "Nowhere", "go-item-navigation", "", attributes, false, "", new ArrayList<>())));
    host.waitSeconds(1);

    Adapter.LogEvent error = logEvents().get(0);
    assertEquals("error", error.getLevel());
    assertEquals("collection-page", error.getDimensionsMap().get("dim2"));
    assertTrue(error.getMessage(), error.getMessage().contains("A network error occurred"));
    // matches requires the whole query to be sid=session- followed by digits.
    assertTrue(server.lastRequest("log/events").query, server.lastRequest("log/events").query.matches("sid=session-\\d+"));

    // Clearing leaves only the two messages dispatched below to be counted.
    server.set("clearRequests", "true");
    DefaultMessageDispatcher.getInstance().dispatch(MessageFactory.createAppGridMessage("0-1", "below", LogLevel.INFO, new Exception(), "", "q", "u"));
    DefaultMessageDispatcher.getInstance().dispatch(MessageFactory.createAppGridMessage("0-2", "at level", LogLevel.WARN, new Exception(), "", "q", "u"));
    host.waitSeconds(1);
    assertEquals(Collections.singletonList("0-2"), logEvents().stream().map(Adapter.LogEvent::getCode).collect(Collectors.toList()));
  }
}
