/*
 * Runs a search screen that queries the middleware search service when the user types, submits or
 * speaks a query, and shows results in one horizontal row whose header gives the total count and
 * the term. Each typed or submitted query clears the rows, cancels the previous network client,
 * URL-encodes the trimmed term and asks for PAGE_COUNT items; the protobuf response is parsed into
 * a SearchResult. When the selection nears the end of the row, loadMore follows the next-page URL
 * of the latest result and appends its items. Errors are dispatched twice, as a user message and
 * as a developer log message.
 */
package tv.accedo.via.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.TextUtils;

import androidx.leanback.app.SearchSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.SpeechRecognitionCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import tv.accedo.via.R;
import tv.accedo.via.activity.SearchActivity;
import tv.accedo.via.configuration.translation.Translations;
import tv.accedo.via.dispatcher.DefaultMessageDispatcher;
import tv.accedo.via.dispatcher.MessageDispatcher;
import tv.accedo.via.dispatcher.message.Message;
import tv.accedo.via.dispatcher.message.MessageFactory;
import tv.accedo.via.exceptions.ViaException;
import tv.accedo.via.logger.Logger;
import tv.accedo.via.model.Item;
import tv.accedo.via.model.log.LogLevelFactory;
import tv.accedo.via.model.search.SearchResult;
import tv.accedo.via.network.client.NetworkClient;
import tv.accedo.via.network.client.NetworkListener;
import tv.accedo.via.network.request.NetworkRequest;
import tv.accedo.via.presenter.SearchRowPresenter;
import tv.accedo.via.selector.LandscapeGridPresenterSelector;
import tv.accedo.via.service.middleware.MiddlewareService;
import tv.accedo.via.service.parser.Parser;
import tv.accedo.via.service.parser.implementations.SearchResultProtoParser;
import tv.accedo.via.util.ExtensionUtil;
import tv.accedo.via.util.GAUtil;
import tv.accedo.via.util.ItemHelper;

public class SearchContentFragment extends SearchSupportFragment
    implements SearchSupportFragment.SearchResultProvider, SearchRowPresenter.OnChildSelectedAtPositionListener, SearchActivity.OnSearchButtonPressedListener {

  /**
   * Items requested per search page.
   */
  private static final int PAGE_COUNT = 20;
  /**
   * Request code matched in onActivityResult to pick out the speech recognizer's result.
   */
  private static final int REQUEST_SPEECH = 0x10;
  /**
   * With 20 per page this is 5, so a row of 20 items starts loading more once position 15 is
   * selected.
   */
  private static final int LOAD_MORE_OFFSET = PAGE_COUNT / 4;
  private static final int CARD_HEIGHT = 200;
  private ArrayObjectAdapter mRowsAdapter;
  /**
   * Allows only one load-more request at a time. It is set before the request starts and cleared
   * on both success and failure, or when a typed or submitted query cancels the request.
   */
  private volatile boolean mIsRequestRunning = false;
  /**
   * Adapter of the single result row; null until the first non-empty result arrives, and loadMore
   * appends to it.
   */
  private ArrayObjectAdapter mListRowAdapter;
  /**
   * Latest result received; loadMore reads its total count and next-page URL, and each loaded page
   * replaces it.
   */
  private SearchResult mCurrentSearchResult;
  /**
   * Trimmed, unencoded query, used in header texts and to repeat the search on resume.
   */
  private String mSearchQuery;
  /**
   * Static, so it holds the client of the most recent request across instances. Typing or
   * submitting a query cancels that request before starting a new one.
   */
  private static NetworkClient mNetworkClient;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    SearchRowPresenter rowPresenter = new SearchRowPresenter();
    // The row presenter reports the selected card position back through onChildSelected.
    rowPresenter.setOnChildSelectedAtPositionListener(this);
    mRowsAdapter = new ArrayObjectAdapter(rowPresenter);

    setSearchResultProvider(this);
    setSpeechRecognitionCallback(new SpeechRecognitionCallback() {
      @Override
      public void recognizeSpeech() {
        // Speech recognition is skipped on Fire TV devices
        if (!ExtensionUtil.isFireTV(getActivity())) {
          // The recognizer's answer arrives in onActivityResult; a missing recognizer activity is
          // reported as an error message with code 00911.
          try {
            startActivityForResult(getRecognizerIntent(), REQUEST_SPEECH);
          } catch (ActivityNotFoundException anf) {
            DefaultMessageDispatcher.getInstance().dispatch(MessageFactory.createAppGridMessage(
                "00911", "Cannot find activity for speech recognizer", LogLevelFactory.createLogLevel("error"),
                anf, "", "", ""));
          }
        }
      }
    });

    ((SearchActivity) getActivity()).setOnSearchButtonPressedListener(this);
  }

  @Override public void onResume() {
    super.onResume();
    // Repeats the last query on resume, so the row is rebuilt from the first page when the
    // response arrives.
    if(!TextUtils.isEmpty(mSearchQuery))
      searchWithQuery(mSearchQuery);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == REQUEST_SPEECH) {
      if (resultCode == Activity.RESULT_OK) {
        // Only the top recognition match is used as the query.
        ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        if (results != null && results.size() > 0) {
          mSearchQuery = results.get(0);
          searchWithQuery(mSearchQuery);
        }
      }
    }

  }

  @Override
  public void onChildSelected(int position) {
    // The row size here counts loaded filtered items, e.g. after one more page of 20 the row holds
    // 40 and triggers from position 35.
    if (mListRowAdapter != null && position >= mListRowAdapter.size() - LOAD_MORE_OFFSET) {
      loadMore();
    }
  }

  @Override public void onSearchButtonPressed() {
    // The search button starts voice recognition instead of submitting text.
    startRecognition();
  }

  @Override public ObjectAdapter getResultsAdapter() {
    return mRowsAdapter;
  }

  @Override public boolean onQueryTextChange(String query) {
    // Rows are cleared even for a blank query, so emptying the box also empties the results.
    mRowsAdapter.clear();
    if (!TextUtils.isEmpty(query) && TextUtils.getTrimmedLength(query) != 0) {
      mSearchQuery = query.trim();
      // Cancelling the previous request and clearing the flag keeps a pending load-more from
      // blocking or mixing into the new search.
      if (mNetworkClient != null) {
        mNetworkClient.cancel();
        mIsRequestRunning = false;
      }
      searchWithQuery(mSearchQuery);
    }
    return true;
  }

  @Override public boolean onQueryTextSubmit(String query) {
    // Same steps as onQueryTextChange, so submitting repeats the search for the current text.
    mRowsAdapter.clear();
    if (!TextUtils.isEmpty(query) && TextUtils.getTrimmedLength(query) != 0) {
      mSearchQuery = query.trim();
      if (mNetworkClient != null) {
        mNetworkClient.cancel();
        mIsRequestRunning = false;
      }
      searchWithQuery(mSearchQuery);
    }
    return true;
  }

  private void searchWithQuery(String query) {
    // If encoding fails the error is dispatched and the unencoded query is used.
    query = encodeString(query);
    final NetworkRequest request = MiddlewareService.createNewSearchRequest(getActivity(), query, PAGE_COUNT, "", "");

    // Stored in the static field so the next query can cancel this request.
    mNetworkClient = new NetworkClient();
    mNetworkClient.executeAsynchronously(request, new NetworkListener<byte[]>() {
      @Override
      public void onResponse(byte[] data) {
        try {
          // Parse failures come back as ViaException 15/005 and are reported through onError.
          SearchResult searchResult = handleResponse(request, data);
          onResultsFetch(searchResult);
        } catch (ViaException e) {
          onError(e);
        }
      }

      @Override
      public void onFailure(ViaException viaException) {
        // Network failures are re-tagged with facility 15 and code 002 before reporting.
        viaException.setFacility("15");
        viaException.setErrorCode("002");
        onError(viaException);
      }
    });
  }

  private void onResultsFetch(SearchResult searchResult) {
    mRowsAdapter.clear();

    // Emptiness is checked before filtering, so results that filtering removes entirely still get
    // a header row with no cards.
    if (searchResult.getItems().isEmpty()) {
      // trigger GA event with searchTerm
      GAUtil.trackStatusEvent(getResources().getString(R.string.ga_search_no_results), mSearchQuery);
      showEmptyResult();
      return;
    }

    List<Item> listItem = ItemHelper.filterItems(searchResult.getItems());

    // Set before showResults because the header reads the total count from it.
    mCurrentSearchResult = searchResult;

    // trigger GA event with no. of results
    GAUtil.trackStatusEvent(getResources().getString(R.string.ga_search_success),
        Integer.toString(listItem.size()));

    showResults(listItem);
  }

  private void showResults(List<Item> items) {
    // show header row
    String headerText = Translations.getSearchResultsForTerm()
        .replace("{number}", String.valueOf(mCurrentSearchResult.getTotalCount()))
        .replace("{searchTerm}", mSearchQuery);

    // setup list row stuff
    LandscapeGridPresenterSelector listRowPresenterSelector = new LandscapeGridPresenterSelector(false);

    // A fresh row adapter per search, so loadMore appends only to the row of the current query.
    mListRowAdapter = new ArrayObjectAdapter(listRowPresenterSelector);
    mListRowAdapter.addAll(0, items);
    // The header fills {number} with the server's total, not the shown count: 20 cards of 57
    // matches show 57.
    HeaderItem listRowHeader = new HeaderItem(headerText);
    mRowsAdapter.add(new ListRow(listRowHeader, mListRowAdapter));

  }

  /**
   * Stops when a request is already running, when the row already holds totalCount items, or when
   * there is no next-page URL; with 40 of 57 shown it continues, with 57 it stops.
   */
  private void loadMore() {
    if (mIsRequestRunning) {
      return;
    }

    if (mListRowAdapter.size() >= mCurrentSearchResult.getTotalCount()) {
      return;
    }

    String nextPageUrl = mCurrentSearchResult.getNextPageUrl();

    if (nextPageUrl.isEmpty()) {
      return;
    }
    // Set before the request starts, so further selections near the end don't start duplicate
    // requests.
    mIsRequestRunning = true;
    final NetworkRequest request = MiddlewareService.createNextSearchRequest(getActivity(), nextPageUrl);

    mNetworkClient = new NetworkClient();
    mNetworkClient.executeAsynchronously(request, new NetworkListener<byte[]>() {
      @Override
      public void onResponse(byte[] data) {
        try {
          SearchResult searchResult = handleResponse(request, data);
          // Replaced so the next loadMore uses this page's next-page URL and total.
          mCurrentSearchResult = searchResult;
          List<Item> listItem = ItemHelper.filterItems(searchResult.getItems());
          if (!listItem.isEmpty()) {
            GAUtil.trackClickTapEvent(getResources().getString(R.string.ga_search_load_more), null);
            for (int j = 0; j < listItem.size(); j++) {
              // load more item
              mListRowAdapter.add(listItem.get(j));
              mListRowAdapter.notifyArrayItemRangeChanged(0, mListRowAdapter.size());
            }
          }
        } catch (ViaException e) {
          onError(e);
        } finally {
          // Cleared in finally, so a parse error doesn't leave load-more blocked.
          mIsRequestRunning = false;
        }
      }

      @Override
      public void onFailure(ViaException viaException) {
        viaException.setFacility("15");
        viaException.setErrorCode("002");
        onError(viaException);
        // The failure path clears the flag after reporting, which allows the next selection to
        // retry.
        mIsRequestRunning = false;
      }
    });
  }

  private void showEmptyResult() {
    // The no-results row has only a header and an empty adapter.
    String noResultText = Translations.getNoSearchResults().replace("{searchTerm}", mSearchQuery);
    HeaderItem errorHeaderItem = new HeaderItem(noResultText);
    mRowsAdapter.add(new ListRow(errorHeaderItem, new ArrayObjectAdapter()));
  }

  private String encodeString(String query) {
    try {
      query = URLEncoder.encode(query, "utf-8");
    } catch (UnsupportedEncodingException e) {
      DefaultMessageDispatcher.getInstance().dispatch(MessageFactory.createAppGridMessage(
          "15003", e.getMessage(),
          LogLevelFactory.createLogLevel("error"), e,
          "", "", ""));
    }
    return query;
  }

  /**
   * Any parser exception is logged to Crashlytics and rethrown as a ViaException that names the
   * request URL.
   */
  private SearchResult handleResponse(NetworkRequest request, byte[] responseBytes) throws ViaException {
      try {
        return parseSearchResult(responseBytes);
      } catch (Exception e) {
        Logger.logToCrashlytics(e);
        throw new ViaException("15", "005",
            "Failed to create search model from middleware for url: [" + request.getUrl() + "]", e);
      }

  }

  private SearchResult parseSearchResult(byte[] responseBytes) throws Exception  {
      Parser<SearchResult> searchResultParser = new SearchResultProtoParser(responseBytes);
      searchResultParser.parseData();
      return searchResultParser.getParsedData();
  }

  /**
   * Dispatches the translated user message first, then a developer message carrying the
   * correlation id and source tags.
   */
  private void onError(ViaException e) {
    MessageDispatcher messageDispatcher = DefaultMessageDispatcher.getInstance();

    Message devErrorMessage =
        MessageFactory.createAppGridMessage(e.getCode(), getString(R.string.errorMessageNetwork),
            LogLevelFactory.createLogLevel("error"), e, e.getCorrelationId(), "service-mw",
            "search-results-page");

    Message errorMessage =
        MessageFactory.createUserMessage(e.getCode(), Translations.getErrorMessageNetwork(),
            LogLevelFactory.createLogLevel("error"));
    messageDispatcher.dispatch(errorMessage);
    messageDispatcher.dispatch(devErrorMessage);
  }

}
