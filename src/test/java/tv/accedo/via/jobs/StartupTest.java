package tv.accedo.via.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import middleware.MiddlewareServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import tv.accedo.via.activity.MainActivity;
import tv.accedo.via.host.AppHost;
import tv.accedo.via.host.StandIn;

/** J1 start-up: from the launcher, configuration from the middleware, then the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class StartupTest {
  private MiddlewareServer server;

  @Before
  public void setUp() throws Exception {
    server = StandIn.start().set("reset", "true");
  }

  @Test
  public void launcherFetchesConfigurationThenOpensHome() {
    AppHost host = new AppHost().launch();
    assertEquals(MainActivity.class, host.current().getClass());
    assertNotNull(server.lastRequest("config"));
    assertTrue(host.texts().toString(), host.texts().contains("  Featured"));
  }
}
