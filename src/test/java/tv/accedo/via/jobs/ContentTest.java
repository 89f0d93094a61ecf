package tv.accedo.via.jobs;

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
public class ContentTest {
  private MiddlewareServer server;

  @Before
  public void setUp() throws Exception {
    server = StandIn.start().set("reset", "true");
  }

  @Test
  public void explore() {
    AppHost host = new AppHost().launch();
    host.key("right").key("down").key("right").key("right").key("right").key("enter");
    android.app.Activity a = host.current();
    android.view.View fav = a.findViewById(tv.accedo.via.R.id.article_details_favorite_container);
    System.out.println("EXPLORE touch=" + fav.isInTouchMode() + " focusable=" + fav.isFocusable() + " fitm=" + fav.isFocusableInTouchMode()
        + " focused=" + fav.isFocused() + " find=" + a.getWindow().getDecorView().findFocus() + " req=" + fav.requestFocus() + " after=" + a.getWindow().getDecorView().findFocus());
    host.key("back");
    System.out.println("EXPLORE after back " + host.current());
  }
}
