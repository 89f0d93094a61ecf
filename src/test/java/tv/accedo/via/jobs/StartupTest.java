package tv.accedo.via.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.TextView;
import middleware.MiddlewareServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import tv.accedo.via.R;
import tv.accedo.via.activity.InitializationActivity;
import tv.accedo.via.activity.MainActivity;
import tv.accedo.via.activity.MaintenanceActivity;
import tv.accedo.via.activity.SettingsActivity;
import tv.accedo.via.activity.demo.DemoErrorActivity;
import tv.accedo.via.host.AppHost;
import tv.accedo.via.host.StandIn;
import tv.accedo.via.util.UserUtils;

/**
 * J1 start-up, J2 maintenance, J3 demo error, J25 connectivity: from the launcher, configuration
 * from the middleware stand-in, then the screen the configuration leads to.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
  private MiddlewareServer server;
  private final Application app = RuntimeEnvironment.getApplication();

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

  @Test
  public void offlineStartShowsDialogAndFetchesNothing() {
    AppHost host = new AppHost().network(false).launch();
    assertEquals(InitializationActivity.class, host.current().getClass());
    assertNotNull(host.screen(), host.dialog());
    assertTrue(host.screen(), host.screen().contains("No connection"));
    assertNull(server.lastRequest("config"));
    host.key("down").key("enter");
    assertNull(host.screen(), host.current());
  }

  @Test
  public void storedSessionIsExtendedAndOffersRefreshed() throws Exception {
    // a session kept from an earlier run: the stand-in's login answer, stored as the app stores it
    FavoritesTest.logIn("viewer@example.com", "secret1");
    String token = UserUtils.getUserInfo().getAuthToken();
    UserUtils.updateUserOffers(java.util.Collections.emptyList());
    server.set("clearRequests", "true");

    AppHost host = new AppHost().launch();
    assertEquals(MainActivity.class, host.current().getClass());
    assertEquals(token, server.lastRequest("account/token/extend").header("x-customer-token"));
    assertEquals(token, server.lastRequest("account/offers").header("x-customer-token"));
    assertFalse(UserUtils.getUserOffers().isEmpty());
  }

  /** The minimum version rule: strictly above the installed 1.12.0 stops the start with the upgrade dialog. */
  @Test
  public void forcedUpgradeOnlyAboveInstalledVersion() {
    // root detection on: consulted, but this host is no rooted device
    server.set("minVersion", "1.12.0").set("feature.rootingAndJailbreakDetection", "true");
    AppHost host = new AppHost().launch();
    assertEquals(MainActivity.class, host.current().getClass());
    host.close();

    server.set("minVersion", "1.12.1");
    host = new AppHost().launch();
    assertEquals(InitializationActivity.class, host.current().getClass());
    assertNotNull(host.screen(), host.dialog());
    assertTrue(host.screen(), host.dialogText().contains(app.getString(R.string.app_upgrade_title)));
  }

  @Test
  public void maintenanceShowsConfigMessageAndRefetches() {
    server.set("status", "maintenance").set("message", "Back at noon");
    AppHost host = new AppHost().launch();
    assertEquals(MaintenanceActivity.class, host.current().getClass());
    assertEquals("Back at noon", ((TextView) host.current().findViewById(R.id.maintenance_message)).getText().toString());
    assertEquals(2, server.requests().stream().filter(r -> r.path.endsWith("/config")).count());
  }

  @Test
  public void invalidAppKeyOnDemoBuildShowsDemoErrorThenSettings() {
    server.set("invalidAppKey", "true");
    AppHost host = new AppHost().launch();
    assertEquals(DemoErrorActivity.class, host.current().getClass());
    assertTrue(host.screen(), host.texts().contains("  " + app.getString(R.string.invalidAppKey)));
    assertTrue(host.screen(), host.screen().contains("> Check Settings"));
    host.key("enter");
    assertEquals(SettingsActivity.class, host.current().getClass());
    assertTrue(host.current().getIntent().getBooleanExtra("demoErrorMode", false));
  }

  @Test
  public void goingOfflineAndBackShowsNoticesOnHome() {
    AppHost host = new AppHost().launch();
    assertEquals(MainActivity.class, host.current().getClass());
    host.network(false);
    assertTrue(host.screen(), host.texts().contains("  " + app.getString(R.string.error_no_connection)));
    host.network(true);
    assertTrue(host.screen(), host.texts().contains("  " + app.getString(R.string.network_back_online)));
  }

  /** Back on home from another screen, the backward transition is used (the page slid in forward). */
  @Test
  public void backToHomeUsesBackwardTransition() {
    server.set("config.asset_details_animation", "slide");
    AppHost host = new AppHost().launch();
    host.key("right").key("enter");
    assertFalse(host.current() instanceof MainActivity);
    host.key("back");
    assertEquals(MainActivity.class, host.current().getClass());
    assertEquals(android.R.anim.slide_in_left, shadowOf(host.current()).getPendingTransitionEnterAnimationResourceId());
  }
}
