package tv.accedo.via.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import middleware.MiddlewareServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import tv.accedo.via.activity.MainActivity;
import tv.accedo.via.activity.user.LoginActivity;
import tv.accedo.via.activity.user.SignupActivity;
import tv.accedo.via.host.AppHost;
import tv.accedo.via.host.StandIn;
import tv.accedo.via.util.UserUtils;

/** J18 login, J19 sign up, J20 profile: the account screens against the middleware stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
  private MiddlewareServer server;

  @Before
  public void setUp() throws Exception {
    // StandIn.start keeps its server in a static field, so requests and state from an earlier test
    // remain until this reset.
    server = StandIn.start().set("reset", "true");
  }

  /** From the home screen: down the rows to Settings, right onto the login/profile tile. */
  static AppHost toAccountTile(AppHost host) {
    // The "> " prefix marks the focused text, as the assertions here compare it with the two-space
    // form. The bound of 10 presses ends the loop if Settings never gets focus; right is still
    // pressed and the test's own assertions then fail.
    for (int i = 0; i < 10 && !host.texts().contains("> Settings"); i++) host.key("down");
    return host.key("right");
  }

  /** Fills the focused login form: e-mail, then password (each field opened with enter). */
  static AppHost fill(AppHost host, String... values) {
    // Two values give enter, type, enter, type, then the final enter below that submits; empty
    // strings still open each field.
    for (String value : values) host.key("enter").type(value);
    return host.key("enter");
  }

  static AppHost openLogin(AppHost host) {
    // Starts the login screen directly with an entrySource of "home", skipping the key path to the
    // account tile.
    return host.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("entrySource", "home"));
  }

  @Test
  public void loginTileLogsInShowsWelcomeThenReturnsHome() {
    AppHost host = toAccountTile(new AppHost().launch());
    assertTrue(host.texts().toString(), host.texts().contains("> Log in"));
    fill(host.key("enter"), "viewer@example.com", "secret1");

    assertEquals(LoginActivity.class, host.current().getClass());
    assertTrue(host.texts().toString(), host.texts().containsAll(java.util.Arrays.asList("  Welcome", "  Vera Viewer")));
    assertNotNull(server.lastRequest("account/login"));
    assertNotNull(server.lastRequest("account/offers"));
    assertTrue(UserUtils.isLoggedIn());

    // After 3.5 seconds the welcome screen has handed back to home, where the account tile now
    // reads Profile.
    host.waitSeconds(3.5);
    assertEquals(MainActivity.class, host.current().getClass());
    assertTrue(host.texts().toString(), host.texts().contains("> Profile"));
  }

  @Test
  public void loginErrorsEmptyInvalidAndDeviceLimit() {
    AppHost host = openLogin(new AppHost().launch());
    // Clearing here means the null check below can only pass if the empty form sent no login
    // request.
    server.set("clearRequests", "true");
    fill(host, "", "");
    assertEquals("Wrong e-mail or password", ShadowToast.getTextOfLatestToast());
    assertNull(server.lastRequest("account/login"));

    // Back leaves the failed login screen, and openLogin starts a fresh one for the next attempt.
    host.key("back");
    fill(openLogin(host), "viewer@example.com", "wrong");
    assertNotNull(server.lastRequest("account/login"));
    assertEquals("Wrong e-mail or password", ShadowToast.getTextOfLatestToast());

    host.key("back");
    fill(openLogin(host), "busy@example.com", "secret3");
    assertEquals("Too many devices use this account. Log out on another device and try again.",
        ShadowToast.getTextOfLatestToast());
    assertEquals(LoginActivity.class, host.current().getClass());
    assertFalse(UserUtils.isLoggedIn());
  }

  @Test
  public void forgotPasswordSendsResetAndCloses() {
    // Two presses of down move focus from the e-mail field to the forgot-password row.
    AppHost host = openLogin(new AppHost().launch()).key("down").key("down");
    assertTrue(host.texts().toString(), host.texts().contains("> Forgot password?"));
    fill(host, "basic@example.com");
    String body = server.lastRequest("password-reset").bodyText();
    assertTrue(body, body.contains("basic@example.com"));
    // The toast joins the message and the address with ": ".
    assertEquals("We sent you an e-mail to reset your password.: basic@example.com", ShadowToast.getTextOfLatestToast());
    assertEquals(MainActivity.class, host.current().getClass());
  }

  @Test
  public void signUpRegistersAndLogsIn() {
    // Three presses of down reach the sign-up row; enter opens SignupActivity.
    AppHost host = openLogin(new AppHost().launch()).key("down").key("down").key("down");
    host.key("enter");
    assertEquals(SignupActivity.class, host.current().getClass());
    // E-mail, password, then the password again as confirmation.
    fill(host, "new@example.com", "secret9", "secret9");

    assertNotNull(server.lastRequest("account/register"));
    assertTrue(UserUtils.isLoggedIn());
    assertEquals(LoginActivity.class, host.current().getClass());
    assertTrue(host.texts().toString(), host.texts().contains("  Welcome"));
  }

  @Test
  public void signUpsLogInRowLogsInAndReturnsHome() {
    AppHost host = toAccountTile(new AppHost().launch()).key("enter").key("down").key("down").key("down").key("enter");
    assertEquals(SignupActivity.class, host.current().getClass());
    // On the sign-up screen, three presses of down reach its log-in row, which goes back to
    // LoginActivity.
    host.key("down").key("down").key("down").key("enter");
    assertEquals(LoginActivity.class, host.current().getClass());
    fill(host, "viewer@example.com", "secret1").waitSeconds(7);
    assertEquals(MainActivity.class, host.current().getClass());
    assertTrue(host.texts().toString(), host.texts().contains("> Profile"));
  }

  @Test
  public void signUpWhoseOffersFailLogsOutOnOk() throws Exception {
    JsonObject catalogue = StandIn.catalogue();
    // An empty newUserOffers array makes the offers step after registration fail, which raises the
    // dialog checked below.
    catalogue.add("newUserOffers", new JsonArray());
    server.load(catalogue.toString());
    AppHost host = openLogin(new AppHost().launch()).key("down").key("down").key("down").key("enter");
    fill(host, "new@example.com", "secret9", "secret9");
    assertTrue(host.dialogText(), host.dialogText().contains("Login failed. Please try again."));
    host.key("down").key("enter");   // onto the dialog's OK, then press it
    assertFalse(UserUtils.isLoggedIn());
    assertEquals(LoginActivity.class, host.current().getClass());
  }

  @Test
  public void signUpWithUnequalPasswordsSendsNothing() {
    AppHost host = openLogin(new AppHost().launch()).key("down").key("down").key("down").key("enter");
    // Cleared after the sign-up screen opens, so the null check covers only this submit.
    server.set("clearRequests", "true");
    fill(host, "new@example.com", "secret9", "secret8");
    // Unequal passwords give the same toast as wrong credentials.
    assertEquals("Wrong e-mail or password", ShadowToast.getTextOfLatestToast());
    assertNull(server.lastRequest("account/register"));
    assertEquals(SignupActivity.class, host.current().getClass());
  }

  @Test
  public void profileShowsUserAndLogsOut() {
    AppHost host = toAccountTile(new AppHost().launch());
    fill(host.key("enter"), "basic@example.com", "secret2").waitSeconds(3.5);
    // Enter on the Profile tile opens LoginActivity, which then shows the user's name, address and
    // a log-out row.
    host.key("enter");
    assertEquals(LoginActivity.class, host.current().getClass());
    assertTrue(host.texts().toString(), host.texts().containsAll(
        java.util.Arrays.asList("  Ben Basic", "  basic@example.com", "> Log out")));

    host.key("enter");
    assertFalse(UserUtils.isLoggedIn());
    assertEquals(MainActivity.class, host.current().getClass());
    assertTrue(host.texts().toString(), host.texts().contains("> Log in"));
  }
}
