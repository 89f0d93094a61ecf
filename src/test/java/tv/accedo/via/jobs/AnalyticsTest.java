package tv.accedo.via.jobs;

import com.google.android.gms.analytics.GoogleAnalytics;
import jump.insights.core.JumpInsightsPrivate;
import middleware.MiddlewareServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import tv.accedo.via.host.AppHost;
import tv.accedo.via.host.StandIn;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class AnalyticsTest {
  private MiddlewareServer server;

  @Before
  public void setUp() throws Exception {
    server = StandIn.start().set("reset", "true");
  }

  private void dump(AppHost host, String k) {
    host.key(k);
    System.out.println("== " + k + "\n" + host.screen());
    System.out.println("HITS " + GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).getHits());
    System.out.println("EVENTS " + JumpInsightsPrivate.getInstance().getEvents());
  }

  @Test
  public void debug() {
    AppHost host = new AppHost().launch();
    System.out.println("HITS " + GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).getHits());
    for (String k : "down right enter back up enter back down right right enter".split(" ")) dump(host, k);
    host.waitSeconds(3);
    dump(host, "back");
    System.out.println(server.requests());
  }
}
