/*
 * Opens search from home with the search key, types queries, and checks the result header, the
 * results row and the /search requests the server recorded. Paging is checked by counting those
 * requests as the focus moves along the row.
 */
package tv.accedo.via.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import middleware.MiddlewareServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import tv.accedo.via.activity.ArticleActivity;
import tv.accedo.via.activity.SearchActivity;
import tv.accedo.via.host.AppHost;
import tv.accedo.via.host.StandIn;

/** J15 search: the search key, a query, one row of results paged near its end. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
  private MiddlewareServer server;

  @Before
  public void setUp() throws Exception {
    server = StandIn.start().set("reset", "true");
  }

  /**
   * Counts every recorded request whose path ends in /search since the test began.
   */
  private long searches() {
    return server.requests().stream().filter(r -> r.path.endsWith("/search")).count();
  }

  /** The search key from home, then right from the speech orb to the text field. */
  private static AppHost openSearch() {
    AppHost host = new AppHost().launch().key("search");
    assertEquals(SearchActivity.class, host.current().getClass());
    return host.key("right");
  }

  @Test
  public void searchKeyFindsResultsAndFetchesTheNextPageNearTheEnd() {
    AppHost host = openSearch().type("e").waitSeconds(1);
    // 21 results with a limit of 20 means the row needs a second page.
    assertTrue(host.texts().toString(), host.texts().contains("  21 results for \"e\""));
    assertEquals("e", server.lastRequest("/search").param("q"));
    assertEquals("20", server.lastRequest("/search").param("limit"));
    assertEquals(1, searches());

    host.key("down");
    // Fourteen rights stay short of the page trigger, so the count is still one.
    for (int i = 0; i < 14; i++) host.key("right");
    assertEquals(1, searches());
    host.key("right").waitSeconds(1);   // position 15 of 20: the next page
    assertEquals(2, searches());
    assertEquals("20", server.lastRequest("/search").param("offset"));
    // Six more rights reach the 21st and last result, which the second page brought in.
    for (int i = 0; i < 6; i++) host.key("right");
    assertTrue(host.texts().toString(), host.texts().contains("  Ocean Tales S2 E2: The Deep"));
    assertEquals(2, searches());   // all 21 loaded: no further page
  }

  @Test
  public void queryIsTrimmedAndEncodedAndEnterOpensTheResult() {
    AppHost host = openSearch().type(" siri lys ").waitSeconds(1);
    // Leading and trailing spaces are dropped, and the inner space is form-encoded as +, ahead of
    // the limit parameter.
    assertEquals("q=siri+lys&limit=20", server.lastRequest("/search").query.substring(0, 19));
    assertTrue(host.texts().toString(), host.texts().contains("  1 results for \"siri lys\""));
    host.key("down").key("enter");
    assertEquals(ArticleActivity.class, host.current().getClass());
    assertTrue(host.texts().contains("  Interview with Siri Lys"));
  }

  @Test
  public void blankQuerySearchesNothingAndUnknownTermGetsTheNoResultsHeader() {
    AppHost host = openSearch().type("   ").waitSeconds(1);
    // A query of spaces only sends no request at all.
    assertNull(server.lastRequest("/search"));
    host.type("zzz").waitSeconds(1);
    assertEquals("zzz", server.lastRequest("/search").param("q"));
    assertTrue(host.texts().toString(), host.texts().contains("  No results for \"zzz\""));
  }
}
