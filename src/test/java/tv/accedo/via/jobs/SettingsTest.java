package tv.accedo.via.jobs;

import android.view.View;
import android.widget.TextView;
import middleware.MiddlewareServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import tv.accedo.via.host.AppHost;
import tv.accedo.via.host.StandIn;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class SettingsTest {
  private MiddlewareServer server;

  @Before
  public void setUp() throws Exception {
    server = StandIn.start().set("reset", "true");
  }

  static void focus(AppHost host, String text) {
    for (int i = 0; i < 12 && !host.texts().contains("> " + text); i++) host.key("down");
  }

  @Test
  public void debug() {
    AppHost host = new AppHost().launch();
    for (String k : "down down down down right right".split(" ")) host.key(k);
    System.out.println(host.screen());
    host.key("enter");
    focus(host, "GID Text");
    host.key("enter");
    focus(host, "GID Text");
    System.out.println(host.screen());
    host.key("enter");
    View f = host.focused();
    System.out.println("FOCUS " + f + " " + host.screen());
    View d = host.current().findViewById(androidx.leanback.R.id.guidedactions_item_description);
    System.out.println("DESC " + d + " focusable=" + (d == null ? null : d.isFocusable()) + " shown=" + (d == null ? null : d.isShown()));
  }
}
