package tv.accedo.via.jobs;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import middleware.MiddlewareServer;
import tv.accedo.via.activity.user.LoginActivity;
import tv.accedo.via.host.AppHost;
import tv.accedo.via.host.StandIn;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class AccountTest {
  private MiddlewareServer server;

  @Before
  public void setUp() throws Exception {
    server = StandIn.start().set("reset", "true");
  }

  static void dump(View v, String ind) {
    String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
    String id = "";
    try { id = v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) {}
    System.out.println(ind + v.getClass().getSimpleName() + " " + id + t + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight()
        + " foc=" + v.isFocusable() + " hasF=" + v.hasFocus() + " isF=" + v.isFocused() + " click=" + v.isClickable());
    if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
  }

  @Test
  public void debug() {
    AppHost host = new AppHost().launch();
    host.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("entrySource", "home"));
    System.out.println(host.screen());
    dump(host.current().getWindow().getDecorView(), "");
    System.out.println("FOCUS " + host.focused() + " winfocus=" + host.current().getWindow().getDecorView().hasWindowFocus());
    host.key("enter");
    System.out.println(host.screen());
    dump(host.current().getWindow().getDecorView(), "");
    System.out.println("FOCUS " + host.focused());
  }
}
