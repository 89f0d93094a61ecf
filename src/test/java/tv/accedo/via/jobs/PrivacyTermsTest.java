/*
 * Tests the terms flow with the gdprConsent feature on, at login, at sign-up and from the profile,
 * using AccountTest's helpers to open and fill the login form. Each test checks screen texts,
 * where "> " marks the focused entry and two spaces mark the others, and the requests the server
 * recorded. Accepting the terms posts a consent request before login or registration carries on.
 */
package tv.accedo.via.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import middleware.MiddlewareServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import tv.accedo.via.R;
import tv.accedo.via.activity.user.LoginActivity;
import tv.accedo.via.activity.user.UserPrivacyTermsActivity;
import tv.accedo.via.activity.user.UserPrivacyTermsInfoActivity;
import tv.accedo.via.host.AppHost;
import tv.accedo.via.host.StandIn;
import tv.accedo.via.util.UserUtils;

/** J21 privacy terms (GDPR consent on in the configuration): at login, at sign-up, in the profile. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyTermsTest {
  private MiddlewareServer server;

  @Before
  public void setUp() throws Exception {
    // Consent is switched on for every test, on top of the reset.
    server = StandIn.start().set("reset", "true").set("feature.gdprConsent", "true");
  }

  private static boolean continueEnabled(AppHost host) {
    // The test expects false until the mandatory box is checked.
    return host.current().findViewById(R.id.continue_button).isEnabled();
  }

  /** Checks the focused mandatory box, then goes down to Continue and presses it. */
  private static AppHost acceptTerms(AppHost host) {
    host.key("enter");
    // Up to eight downs, stopping as soon as the focused view is Continue; the null check covers
    // moments when nothing has focus.
    for (int i = 0; i < 8 && (host.focused() == null || host.focused().getId() != R.id.continue_button); i++) host.key("down");
    return host.key("enter");
  }

  @Test
  public void loginWithoutConsentAsksTermsOnceAndProfileListsThem() {
    AppHost host = AccountTest.openLogin(new AppHost().launch());
    AccountTest.fill(host, "viewer@example.com", "secret1");
    assertEquals(UserPrivacyTermsActivity.class, host.current().getClass());
    assertTrue(host.texts().toString(), host.texts().containsAll(Arrays.asList("  Terms of use", "  Privacy policy")));
    assertFalse(continueEnabled(host));
    acceptTerms(host);

    // The consent body must mention privacy, and the app must return to login showing the welcome
    // text.
    String consent = server.lastRequest("consent").bodyText();
    assertTrue(consent, consent.contains("privacy"));
    assertEquals(LoginActivity.class, host.current().getClass());
    assertTrue(host.texts().toString(), host.texts().contains("  Welcome"));
    host.waitSeconds(3.5);

    // Clearing the stored user forces a second login; since consent was already posted, this one
    // goes straight to the welcome text with no terms screen.
    UserUtils.clearUserInfo();
    AccountTest.fill(AccountTest.openLogin(host), "viewer@example.com", "secret1");
    assertEquals(LoginActivity.class, host.current().getClass());
    assertTrue(host.texts().toString(), host.texts().contains("  Welcome"));
    host.waitSeconds(3.5);

    // The account tile, opened again while logged in, lists the privacy settings with the terms,
    // and enter on the focused Terms of use opens its text.
    AccountTest.openLogin(host).key("enter");
    assertTrue(host.texts().toString(), host.texts().containsAll(Arrays.asList("  Privacy settings", "> Terms of use", "  Privacy policy")));
    host.key("enter");
    assertEquals(UserPrivacyTermsInfoActivity.class, host.current().getClass());
  }

  @Test
  public void termTextOpensAndBackWarnsThenLogsOut() {
    AppHost host = AccountTest.openLogin(new AppHost().launch());
    AccountTest.fill(host, "basic@example.com", "secret2");
    // Down and enter open the Terms of use text from the terms screen instead of checking its box.
    host.key("down").key("enter");
    assertEquals(UserPrivacyTermsInfoActivity.class, host.current().getClass());
    assertTrue(host.texts().toString(), host.texts().contains("  Terms of use"));

    // The first back leaves the text, and the second tries to leave the terms screen without
    // consent, which raises the warning dialog.
    host.key("back").key("back");
    assertNotNull(host.dialog());
    assertTrue(host.screen(), host.screen().contains("Without the required terms you will be logged out."));
    host.key("down").key("enter");   // onto the dialog's button (Decline), then press it
    assertFalse(UserUtils.isLoggedIn());
    assertEquals(LoginActivity.class, host.current().getClass());
    assertTrue(host.texts().toString(), host.texts().contains("> E-mail address"));
  }

  @Test
  public void signUpAsksTermsBeforeRegistering() {
    AppHost host = AccountTest.openLogin(new AppHost().launch()).key("down").key("down").key("down").key("enter");
    AccountTest.fill(host, "new@example.com", "secret9", "secret9");
    assertEquals(UserPrivacyTermsActivity.class, host.current().getClass());
    // No register request may be sent before the terms are accepted.
    assertNull(server.lastRequest("account/register"));

    acceptTerms(host);
    assertNotNull(server.lastRequest("account/register"));
    assertEquals("POST", server.lastRequest("consent").method);
    assertTrue(UserUtils.isLoggedIn());
    assertEquals(LoginActivity.class, host.current().getClass());
  }
}
