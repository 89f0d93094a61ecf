package tv.accedo.via.jobs;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import middleware.MiddlewareServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import tv.accedo.via.activity.MainActivity;
import tv.accedo.via.activity.PageActivity;
import tv.accedo.via.host.AppHost;
import tv.accedo.via.host.StandIn;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class BrowseTest {
  private MiddlewareServer server;

  @Before
  public void setUp() throws Exception {
    server = StandIn.start().set("reset", "true");
  }

  @Test
  public void debug() throws Exception {
    AppHost host = new AppHost().launch();
    host.key("right").key("enter").waitSeconds(1);
    System.out.println(host.screen());
    host.key("back");
    System.out.println(host.screen());
    host.key("right").key("enter").waitSeconds(2);
    System.out.println(host.screen());
    host.shot("/tmp/browse-ocean.png");
    host.key("back");
    host.key("right").key("enter").waitSeconds(2);
    System.out.println(host.screen());
    host.shot("/tmp/browse-kids.png");
    host.key("back");
    host.key("down").key("down").key("down").key("right").key("right");
    System.out.println(host.screen());
    host.key("enter").waitSeconds(2);
    System.out.println(host.screen());
    host.shot("/tmp/browse-details.png");
  }
}
