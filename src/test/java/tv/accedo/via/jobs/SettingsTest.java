package tv.accedo.via.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import androidx.leanback.app.GuidedStepFragment;
import java.util.List;
import middleware.MiddlewareServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import tv.accedo.via.activity.MainActivity;
import tv.accedo.via.activity.SettingsActivity;
import tv.accedo.via.activity.demo.DemoErrorActivity;
import tv.accedo.via.host.AppHost;
import tv.accedo.via.host.StandIn;

/** J23 settings: each change restarts the app, and the next requests carry the new value. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
  private MiddlewareServer server;

  @Before
  public void setUp() throws Exception {
    server = StandIn.start().set("reset", "true");
  }

  /** From home: down to the settings row, right past the login tile onto the settings tile. */
  static AppHost openSettings(AppHost host) {
    AccountTest.toAccountTile(host).key("right").key("enter");
    assertEquals(SettingsActivity.class, host.current().getClass());
    return host;
  }

  /** Moves the focus down (then up) until the action with this text has it. */
  static AppHost focus(AppHost host, String text) {
    for (String key : new String[] {"down", "up"}) {
      for (int i = 0; i < 12 && !host.texts().contains("> " + text); i++) host.key(key);
    }
    assertTrue(text + " in " + host.texts(), host.texts().contains("> " + text));
    return host;
  }

  /** Opens the focused text action, replaces its text as a user would and ends with the keyboard's Next key. */
  static AppHost edit(AppHost host, String text) {
    EditText field = (EditText) host.key("enter").focused();
    assertTrue("the on-screen keyboard can type into the field", field.onCheckIsTextEditor());
    host.clear().type(text);
    field.onEditorAction(EditorInfo.IME_ACTION_NEXT);
    return host.settle();
  }

  /** Turns on a custom value row (Enabled, Yes), types the value into its unset field, then applies it (requests cleared first). */
  private AppHost setCustom(AppHost host, String row, String value) {
    focus(host, row).key("enter");
    focus(host, "Enabled").key("enter");
    focus(host, "Yes").key("enter");
    edit(focus(host, "Not Set"), value);
    server.set("clearRequests", "true");
    return focus(host, "Apply").key("enter");
  }

  private String header(String path, String name) {
    return server.lastRequest(path).header(name);
  }

  @Test
  public void profileChoiceRestartsTheAppAndTheNextRequestsCarryItsGid() {
    AppHost host = openSettings(new AppHost().launch());
    List<String> texts = focus(host, "UUID").texts();
    String uuid = texts.get(texts.indexOf("> UUID") + 1).substring(2);
    assertEquals(uuid, header("config", "x-device-id"));

    focus(host, "Profile Selection").key("enter");
    focus(host, "User 2");
    server.set("clearRequests", "true");
    host.key("enter");

    assertEquals(MainActivity.class, host.current().getClass());
    assertEquals("user-2", header("config", "x-gid"));
    assertEquals("user-2", header("pages/home", "x-gid"));
  }

  @Test
  public void customGidWinsOverTheProfileWithoutSpacesAndEncoded() {
    AppHost host = openSettings(new AppHost().launch());
    setCustom(host, "GID Text", "my gid/\u00e9");

    assertEquals(MainActivity.class, host.current().getClass());
    assertEquals("mygid%2F%E9", header("pages/home", "x-gid"));
  }

  @Test
  public void wrongCustomAppKeyShowsDemoErrorAndCheckSettingsMendsIt() {
    AppHost host = openSettings(new AppHost().launch());
    setCustom(host, "Custom App Key", "no-such-key");

    assertEquals(DemoErrorActivity.class, host.current().getClass());
    assertEquals("no-such-key", header("config", "x-app-key"));
    assertNull(server.lastRequest("pages/home"));

    host.key("enter");   // Check Settings
    assertEquals(SettingsActivity.class, host.current().getClass());
    focus(host, "Custom App Key").key("enter");
    edit(focus(host, "no-such-key"), "demo-sports-key");
    focus(host, "Apply").key("enter");

    assertEquals(MainActivity.class, host.current().getClass());
    assertEquals("demo-sports-key", header("pages/home", "x-app-key"));
  }

  /** The middleware cache row is listed by non-demo builds only; its step is opened here as that row opens it. */
  @Test
  public void middlewareCacheOffRestartsAndTheNextRequestsSkipTheCache() {
    AppHost host = new AppHost().launch();
    assertNull(header("pages/home", "cache-control"));
    openSettings(host);
    SettingsActivity.ToggleStepFragment step = new SettingsActivity.ToggleStepFragment();
    Bundle args = new Bundle();
    args.putInt(SettingsActivity.ToggleStepFragment.TOGGLE_ID, 7);   // MIDDLEWARE_CACHE_TOGGLE
    step.setArguments(args);
    GuidedStepFragment.add(host.current().getFragmentManager(), step);
    host.settle();
    focus(host, "No");
    server.set("clearRequests", "true");
    host.key("enter");

    assertEquals(MainActivity.class, host.current().getClass());
    assertEquals("no-cache", header("pages/home", "cache-control"));
  }
}
