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
  public void flow() {
    AppHost host = new AppHost().launch();
    for (String k : new String[] {"down", "down", "down", "down", "right", "enter", "enter"}) host.key(k);
    host.type("viewer@example.com");
    System.out.println("F1 " + host.focused() + " cur=" + host.current().getCurrentFocus());
    host.key("enter");
    System.out.println("F2 " + host.focused() + " cur=" + host.current().getCurrentFocus());
    host.type("secret1");
    System.out.println("F3 " + host.focused() + " cur=" + host.current().getCurrentFocus() + " " + host.current().getWindow().getDecorView().hasFocus());
    android.widget.EditText e = (android.widget.EditText) host.focused();
    e.setOnFocusChangeListener((v, f) -> { if (!f) new Throwable("lost focus").printStackTrace(System.out); });
    host.key("enter");
    host.waitSeconds(4);
    System.out.println(host.screen());
  }
}
