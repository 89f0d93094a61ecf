/*
 * Drives the app from the home screen to an article and to a text item, then checks what each
 * screen shows and which requests reach the middleware server. Each test starts with a reset
 * server. openArticle reaches the article card by a fixed key path. favouriteIcon reports which
 * drawable resource the favourite icon was built from, so two states can be compared without
 * knowing the resources. The favourite tests pair what the screen shows with the last request the
 * server recorded for the favourites path.
 */
package tv.accedo.via.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ImageView;
import androidx.core.graphics.drawable.DrawableCompat;
import middleware.MiddlewareServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import tv.accedo.via.R;
import tv.accedo.via.activity.ArticleActivity;
import tv.accedo.via.activity.TextItemActivity;
import tv.accedo.via.activity.user.LoginActivity;
import tv.accedo.via.host.AppHost;
import tv.accedo.via.host.StandIn;

/** J13 article and J14 text item, opened from their cards on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {
  private MiddlewareServer server;

  @Before
  public void setUp() throws Exception {
    // A fresh reset for each test keeps favourites and sessions from one test out of the next.
    server = StandIn.start().set("reset", "true");
  }

  /** Home: the fourth card of the hero row is the article "Festival Summer". */
  private static AppHost openArticle() {
    // One right, one down, then three rights reach the fourth card before enter; the one-second
    // wait lets the screen load before callers read it.
    return new AppHost().launch().key("right").key("down").key("right").key("right").key("right").key("enter").waitSeconds(1);
  }

  private static int favouriteIcon(AppHost host) {
    ImageView icon = host.current().findViewById(R.id.article_details_favorite_icon);
    // Unwrapping removes any DrawableCompat wrapper, so the shadow reports the resource id the
    // drawable was created from; tests only compare these ids, so no id has to be known in
    // advance.
    return shadowOf((android.graphics.drawable.Drawable) DrawableCompat.unwrap(icon.getDrawable())).getCreatedFromResId();
  }

  @Test
  public void articleShowsItsItemAndTheFavouriteTogglePersists() throws Exception {
    FavoritesTest.logIn("viewer@example.com", "secret1");
    AppHost host = openArticle();
    assertEquals(ArticleActivity.class, host.current().getClass());
    // Unfocused texts start with two spaces and focused ones with "> ", so an exact match also
    // checks focus.
    assertTrue(host.texts().toString(), host.texts().contains("  Festival Summer"));
    assertTrue(host.texts().contains("  This summer brings three new festivals to the coast. Each has a film night"
        + " under the open sky, and the ocean programme returns."));
    assertTrue(host.texts().contains("> Favorite"));   // the focused favourite button shows its word
    // Captured before the first toggle so every later state can be compared against it.
    int notFavourite = favouriteIcon(host);

    host.key("enter").waitSeconds(1);   // the focused favourite button
    assertEquals("POST", server.lastRequest("/favorites").method);
    assertTrue(server.lastRequest("/favorites").bodyText().contains("article-festival"));

    host.key("back").key("right").key("right").key("right").key("enter").waitSeconds(1);   // again (the last card of the row)
    assertEquals(ArticleActivity.class, host.current().getClass());
    // Reopening the article makes it ask the server about this item again, so the icon read next
    // reflects the server's state rather than the earlier tap.
    assertTrue(server.lastRequest("/favorites").path.endsWith("/favorites/article-festival"));
    int favourite = favouriteIcon(host);
    // Only a difference is required: the icon changed after the POST.
    assertTrue(favourite != notFavourite);

    host.key("enter").waitSeconds(1);
    assertEquals("DELETE", server.lastRequest("/favorites").method);
    // After the DELETE the icon is the very resource seen before the first toggle.
    assertEquals(notFavourite, favouriteIcon(host));
  }

  @Test
  public void articleFavouriteAsksLoginFirstWhenLoggedOut() {
    AppHost host = openArticle();
    host.key("enter");
    assertEquals(LoginActivity.class, host.current().getClass());
    // The login screen receives the article's request code, so the article can tell on return that
    // login was started for the favourite action.
    assertEquals(ArticleActivity.LOGIN_FAVOURITE_REQUEST_CODE, host.current().getIntent().getIntExtra("requestCode", 0));
    // Nothing reaches the favourites endpoint before login.
    assertNull(server.lastRequest("/favorites"));
    AccountTest.fill(host, "viewer@example.com", "secret1").waitSeconds(4);

    assertEquals(ArticleActivity.class, host.current().getClass());   // logged in: the item is added
    // Every recorded request is searched, not only the last, so requests sent after the add cannot
    // hide it.
    assertTrue(server.requests().stream().anyMatch(r -> r.method.equals("POST") && r.path.endsWith("/favorites")
        && r.bodyText().contains("article-festival")));
  }

  @Test
  public void textItemShowsItsTextAsMarkdown() {
    AppHost host = new AppHost().launch().key("right").key("down").key("down").key("down");
    host.key("right").key("right").key("right").key("right").key("enter");   // "About this service", row "Series and more"
    assertEquals(TextItemActivity.class, host.current().getClass());
    WebView web = host.current().findViewById(R.id.text_item_web_view);
    // Reads the HTML passed to loadDataWithBaseURL; the checks require the Markdown to have been
    // turned into a heading, strong and emphasis tags, and list items.
    String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
    assertTrue(html, html.contains("<h1>About</h1>"));
    assertTrue(html.contains("Watch <strong>free</strong> clips at once"));
    assertTrue(html.contains("get <em>Premium</em> for everything"));
    assertTrue(html.contains("<li>Favorites: press the heart</li>"));
  }
}
