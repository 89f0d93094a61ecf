/*
 * Shows the signed-in user's favorites in a five-column leanback grid, loads further pages from
 * the middleware, and lets long-click actions remove one item or all of them. onResume clears the
 * shared adapter and calls fetchFavorites, whose parsed SearchResult fills mItems and goes through
 * renderPage. Selecting items near the bottom rows then calls loadMore, which follows the stored
 * next-page URL and appends to the same adapter. Removals change the adapter at once and put the
 * items back when the server call fails, returns nothing, cannot be parsed as JSON, or reports a
 * false result. Each network callback hides the progress indicator before it handles the result.
 */
package tv.accedo.via.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.leanback.app.VerticalGridSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.VerticalGridPresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tv.accedo.via.R;
import tv.accedo.via.activity.FavoritesActivity;
import tv.accedo.via.configuration.color.ColorScheme;
import tv.accedo.via.configuration.translation.Translations;
import tv.accedo.via.dispatcher.DefaultMessageDispatcher;
import tv.accedo.via.dispatcher.MessageDispatcher;
import tv.accedo.via.dispatcher.message.Message;
import tv.accedo.via.dispatcher.message.MessageFactory;
import tv.accedo.via.exceptions.ViaException;
import tv.accedo.via.logger.Logger;
import tv.accedo.via.manager.GlideBackgroundManager;
import tv.accedo.via.model.Item;
import tv.accedo.via.model.account.UserInfo;
import tv.accedo.via.model.log.LogLevelFactory;
import tv.accedo.via.model.search.SearchResult;
import tv.accedo.via.network.client.NetworkClient;
import tv.accedo.via.network.client.NetworkListener;
import tv.accedo.via.network.request.NetworkRequest;
import tv.accedo.via.selector.LandscapeGridPresenterSelector;
import tv.accedo.via.service.middleware.MiddlewareService;
import tv.accedo.via.service.parser.Parser;
import tv.accedo.via.service.parser.implementations.SearchResultProtoParser;
import tv.accedo.via.util.CustomLongClickListener;
import tv.accedo.via.util.GAUtil;
import tv.accedo.via.util.ItemHelper;
import tv.accedo.via.util.ProgressIndicator;
import tv.accedo.via.util.UserUtils;

/**
 * Implements ActionHelper so that setupFragment can pass this fragment to CustomLongClickListener,
 * which can then call onDelete and onDeleteAll.
 */
public class FavoritesFragment extends VerticalGridSupportFragment implements CustomLongClickListener.ActionHelper {

    /**
     * Number of grid rows from the end within which a selection calls loadMore. With 2, the
     * selected row must be less than 2 rows below the adapter's full-row count.
     */
    private static final int LOAD_MORE_OFFSET = 2;
    /**
     * Used both for the presenter's column count and for the row arithmetic in
     * ItemViewSelectedListener, so changing it keeps the two in step.
     */
    private static final int COLUMNS = 5;
    /**
     * Page size sent only with the first favorites request; later pages use the next-page URL
     * returned by the server.
     */
    private static final int PAGE_COUNT = 20;
    /**
     * Being static, this one field is shared by all instances of the fragment. Each fetchFavorites
     * or loadMore call replaces it.
     */
    private static NetworkClient mNetworkClient;

    private ProgressBar mProgressBar;
    /**
     * Created lazily in addProgressView. showProgress dereferences it, so addProgressView must
     * have run first, which onResume ensures.
     */
    private ProgressIndicator mProgressIndicator;
    /**
     * Set before a next-page request and cleared when it finishes or fails, so loadMore does not
     * start another request meanwhile.
     */
    private volatile boolean mIsRequestRunning = false;
    /**
     * The one adapter used for the whole lifetime of the fragment. setupFragment appends to it and
     * installs it, and removals mutate it directly.
     */
    private ArrayObjectAdapter mAdapter = new ArrayObjectAdapter();
    /**
     * Holds the filtered items of the first page. It is empty when onCreate passes it to
     * setupFragment, so the grid starts out empty.
     */
    private List<Item> mItems = new ArrayList<>();
    private GlideBackgroundManager mGlideBackgroundManager;
    /**
     * Latest page received. It stays null until a non-empty first fetch; loadMore reads the total
     * count and next-page URL from it.
     */
    private SearchResult mCurrentSearchResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs the grid presenter and the still-empty adapter early, so the grid exists before
        // any data arrives.
        super.onCreate(savedInstanceState);
        mGlideBackgroundManager = new GlideBackgroundManager(getActivity(), false);
        setupFragment(mItems);
    }

    /**
     * Builds a ProgressBar, sized square to R.dimen.spinner_size, inside a full-size centred
     * RelativeLayout. It only attaches that layout when the fragment view exists. The null check
     * on mProgressBar makes this part run at most once per instance, and the bar itself starts
     * GONE.
     */
    private void addProgressView() {
        if (null == mProgressBar) {
            mProgressBar = new ProgressBar(getActivity());
            mProgressBar.setId(R.id.via_progress_bar);
            mProgressBar.setVisibility(View.GONE);
            RelativeLayout relativeLayout = new RelativeLayout(getActivity());
            relativeLayout.setGravity(Gravity.CENTER);
            relativeLayout.addView(mProgressBar, getActivity().getResources().getDimensionPixelSize(R.dimen.spinner_size), getActivity().getResources().getDimensionPixelSize(R.dimen.spinner_size));
            if (getView() != null) {
                ((ViewGroup)getView()).addView(relativeLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        if (mProgressIndicator == null) {
            mProgressIndicator = new ProgressIndicator(getActivity());
        }
    }

    /**
     * Forwards to the shared ProgressIndicator: true adds to the progress, false clears from it.
     */
    private void showProgress(boolean show) {
        if (show) {
            mProgressIndicator.addToProgress();
        } else {
            mProgressIndicator.clearFromProgress();
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        // Recreated here because onStop releases the previous manager.
        mGlideBackgroundManager = new GlideBackgroundManager(getActivity(), false);
        // Must run before fetchFavorites, because the fetch calls showProgress, which needs
        // mProgressIndicator.
        addProgressView();

        if (getActivity() != null) {
            GAUtil.trackScreen(getResources().getString(R.string.ga_favorites), Translations.getFavorites());

            if (UserUtils.isLoggedIn()) {
                // The adapter is cleared before refetching on every resume because setupFragment
                // only appends. Without this, a second resume would show each favorite twice.
                mAdapter.clear();
                fetchFavorites();
            } else {
                // A user who is not signed in gets the host activity's empty view, and no request
                // is made.
                showEmptyListLoginView();
            }
        }
    }

    @Override
    public void onDestroy() {
        // onStop has already released the manager. Clearing the field here drops the reference
        // before the base class is destroyed.
        mGlideBackgroundManager = null;

        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        mGlideBackgroundManager.release();
    }

    /**
     * Requests the first page of favorites for the stored user id and auth token. A parsed result
     * goes to onResultsFetch; parse errors and network failures go to onError.
     */
    private void fetchFavorites() {
        if (getActivity() == null) { //return if the fragment is attached to an activity already destroyed (user already leaving the fragment)
            return;
        }

        showProgress(true);

        UserInfo userInfo = UserUtils.getUserInfo();
        final NetworkRequest request = MiddlewareService.createNewGetAllFavoritesRequest(getActivity(), userInfo.getId(), true, PAGE_COUNT, userInfo.getAuthToken());

        mNetworkClient = new NetworkClient();
        mNetworkClient.executeAsynchronously(request, new NetworkListener<byte[]>() {
            @Override
            public void onResponse(byte[] response) {
                showProgress(false);
                try {
                    // handleResponse turns any parse exception into a ViaException, so the catch
                    // below receives it and onError reports it.
                    SearchResult searchResult = handleResponse(request, response);
                    onResultsFetch(searchResult);
                } catch (ViaException e) {
                    onError(e);
                }
            }

            @Override
            public void onFailure(ViaException e) {
                showProgress(false);
                // Network failures are relabelled with a fixed facility and error code before they
                // are reported.
                e.setFacility("15");
                e.setErrorCode("002");
                onError(e);
            }
        });
    }

    /**
     * An empty result shows the empty view and dispatches a warning app message. A non-empty one
     * replaces mItems with the filtered items, stores the result for paging, and renders the grid.
     */
    private void onResultsFetch(SearchResult searchResult) {
        if (getActivity() == null) { // return if user already left the page and the fragment does not have the activity anymore
            return;
        }

        if (searchResult.getItems().isEmpty()) {
            showEmptyListLoginView();
            ViaException viaException = new ViaException("14", "007", "Empty Collection");
            DefaultMessageDispatcher.getInstance().dispatch(MessageFactory.createAppGridMessage(viaException.getCode(),
                    getString(R.string.error_message_empty_collection),
                    LogLevelFactory.createLogLevel("warn"), viaException, viaException.getCorrelationId(), "service-mw", "collection-page"));

        } else {
            mItems.clear();
            // ItemHelper.filterItems may drop entries, so mItems can hold fewer items than the
            // server returned.
            mItems.addAll(ItemHelper.filterItems(searchResult.getItems()));
            mCurrentSearchResult = searchResult;

            // renderPage appends mItems to mAdapter, which onResume has just cleared, so the grid
            // ends up holding exactly this page.
            renderPage(mItems);
        }
    }

    /**
     * Fetches the page after mCurrentSearchResult and appends its filtered items to the adapter.
     * It stops early when detached, when a request is already running, when the adapter already
     * holds the total count, or when there is no next-page URL.
     */
    private void loadMore() {
        if (getActivity() == null) { //return if the fragment is attached to an activity already destroyed (user already leaving the fragment)
            return;
        }

        if (mIsRequestRunning) {
            return;
        }

        // No further page when the adapter already holds the total count reported by the server.
        if (mAdapter.size() >= mCurrentSearchResult.getTotalCount()) {
            return;
        }

        final String nextPageUrl = mCurrentSearchResult.getNextPageUrl();
        // An empty next-page URL means the server has no further page to offer.
        if (nextPageUrl.isEmpty()) {
            return;
        }

        // The flag is set before the request goes out, so repeated selection events near the end
        // of the grid do not send a second request for the same page.
        mIsRequestRunning = true;

        showProgress(true);

        UserInfo userInfo = UserUtils.getUserInfo();
        final NetworkRequest request = MiddlewareService.createNextGetAllFavoritesRequest(getActivity(), nextPageUrl, true, userInfo.getAuthToken());

        mNetworkClient = new NetworkClient();
        mNetworkClient.executeAsynchronously(request, new NetworkListener<byte[]>() {
            @Override
            public void onResponse(byte[] response) {
                showProgress(false);
                try {
                    SearchResult searchResult = handleResponse(request, response);
                    // Stored before appending, so the next loadMore reads this page's next URL and
                    // total count.
                    mCurrentSearchResult = searchResult;

                    final List<Item> items = ItemHelper.filterItems(searchResult.getItems());
                    if (!items.isEmpty()) {
                        for (int index = 0; index < items.size(); ++index) {
                            mAdapter.add(items.get(index));
                            mAdapter.notifyArrayItemRangeChanged(0, mAdapter.size());
                        }
                    }
                } catch (ViaException e) {
                    onError(e);
                } finally {
                    // Cleared in finally so that a parse error does not leave paging blocked for
                    // good.
                    mIsRequestRunning = false;
                }
            }

            @Override
            public void onFailure(ViaException e) {
                showProgress(false);
                e.setFacility("15");
                e.setErrorCode("002");
                onError(e);

                // Cleared after reporting the failure, so a later selection can retry the same
                // next-page URL.
                mIsRequestRunning = false;
            }
        });
    }

    /**
     * Catches any exception from parsing, logs it to Crashlytics, and rethrows it as one
     * ViaException whose message includes the request URL, keeping the original as its cause.
     */
    private SearchResult handleResponse(NetworkRequest request, byte[] response) throws ViaException {
        try {
            return parseSearchResult(response);
        } catch (Exception e) {
            Logger.logToCrashlytics(e);
            throw new ViaException("15", "005",
                    "Failed to create search model from middleware for url: [" + request.getUrl() + "]", e);
        }
    }

    /**
     * Decodes the raw response bytes with SearchResultProtoParser. parseData must be called before
     * getParsedData.
     */
    private SearchResult parseSearchResult(byte[] response) throws Exception {
        Parser<SearchResult> parser = new SearchResultProtoParser(response);
        parser.parseData();
        return parser.getParsedData();
    }

    /**
     * Sets the title and colour, installs the presenter and appends the data, and then attaches
     * the selection listener, so paging only starts after the first page is shown.
     */
    private void renderPage(List<Item> data) {
        setupUIElements();
        setupFragment(data);
        setupEventListeners();
    }

    private void setupUIElements() {
        if (getActivity() == null) { // return if user already left the page and the fragment does not have the activity anymore
            return;
        }
        setTitle(Translations.getFavorites());
        // The search affordance takes the secondary highlight colour from the configured
        // ColorScheme.
        setSearchAffordanceColor(ColorScheme.getSecondaryHighlightColor());
    }

    /**
     * Creates a fresh COLUMNS-wide presenter and appends data to the shared adapter; existing
     * entries are not cleared here. It is called from onCreate with an empty list and from
     * renderPage with the first page.
     */
    private void setupFragment(List<Item> data) {
        VerticalGridPresenter gridPresenter = new VerticalGridPresenter();
        gridPresenter.setNumberOfColumns(COLUMNS);
        setGridPresenter(gridPresenter);

        // Each card's long-click listener receives this fragment, so its delete actions come back
        // to onDelete and onDeleteAll.
        mAdapter.setPresenterSelector(new LandscapeGridPresenterSelector(false, new CustomLongClickListener(this)));
        for (int i = 0; i < data.size(); i++) {
            mAdapter.add(data.get(i));
        }
        setAdapter(mAdapter);
    }

    private void setupEventListeners() {
        setOnItemViewSelectedListener(new ItemViewSelectedListener());
    }

    /**
     * Only a FavoritesActivity host is told to show its empty view; other hosts get nothing.
     */
    private void showEmptyListLoginView() {
        if (getActivity() != null && getActivity() instanceof FavoritesActivity) {
            ((FavoritesActivity) getActivity()).onEmptyView();
        }
    }

    /**
     * Reports a failure twice: as a generic network-error user message, and as an app message
     * tagged for the favorites page that carries the exception and its correlation id. Nothing is
     * reported once the activity is gone.
     */
    private void onError(ViaException viaException) {
        if (getActivity() == null) { // return if user already left the page and the fragment does not have the activity anymore
            return;
        }

        final MessageDispatcher dispatcher = DefaultMessageDispatcher.getInstance();
        Message appMessage = MessageFactory.createAppGridMessage(viaException.getCode(),
                getString(R.string.errorMessageNetwork),
                LogLevelFactory.createLogLevel("error"), viaException, viaException.getCorrelationId(), "service-mw", "favorites-page");
        Message userMessage = MessageFactory.createUserMessage(viaException.getCode(),
                Translations.getErrorMessageNetwork(),
                LogLevelFactory.createLogLevel("error"));

        // The user message is dispatched before the app message.
        dispatcher.dispatch(userMessage);
        dispatcher.dispatch(appMessage);
    }

    @Override
    public void onDelete(final Item item) {
        removeItemFromFavorites(item);
    }

    @Override
    public void onDeleteAll() {
        removeAllItemsFromFavorites();
    }

    /**
     * Removes the item from the grid first, then asks the server to delete it by id. Every failure
     * path puts the item back at its old index and dispatches an app message and a user message.
     */
    private void removeItemFromFavorites(final Item item) {
        if (getActivity() == null || item == null || !UserUtils.isLoggedIn()) {
            return;
        }

        // The index is recorded before removal so a failed request can put the item back where it
        // was. Items not found in the adapter are ignored.
        final int position = mAdapter.indexOf(item);
        if (position < 0) {
            return;
        }

        mAdapter.remove(item);
        
        showProgress(true);

        final MessageDispatcher messageDispatcher = DefaultMessageDispatcher.getInstance();
        UserInfo userInfo = UserUtils.getUserInfo();
        final NetworkRequest request = MiddlewareService.createDeleteRemoveFavoritesByIdsRequest(getActivity(), userInfo.getId(), item.getId(), userInfo.getAuthToken());

        NetworkClient networkClient = new NetworkClient();
        networkClient.executeAsynchronously(request, new NetworkListener<byte[]>() {
            @Override
            public void onResponse(byte[] response) {
                showProgress(false);

                // An empty response body counts as a failed removal.
                if (response.length <= 0) {
                    setNotRemoveFavorite();
                    ViaException viaException = new ViaException("21", "005", "Remove favorite for " + item.getId() + " failed: response length is 0");

                    Message userMessage = MessageFactory.createUserMessage(viaException.getErrorCode(),
                            Translations.getFavoriteRemoveFailure(), LogLevelFactory.createLogLevel("error"));
                    Message appMessage = MessageFactory.createAppGridMessage(viaException.getCode(),
                            viaException.getMessage(),
                            LogLevelFactory.createLogLevel("error"), viaException, viaException.getCorrelationId(), "service-mw", "favorites-page");

                    messageDispatcher.dispatch(appMessage);
                    messageDispatcher.dispatch(userMessage);
                    return;
                }

                try {
                    // The response bytes are decoded as a string and parsed as JSON. A body that
                    // is not valid JSON is handled as a failure in the catch below.
                    JSONObject jsonObject = new JSONObject(new String(response));
                    unwrapResponse(jsonObject);

                } catch (JSONException e) {
                    setNotRemoveFavorite();
                    ViaException viaException = new ViaException("21", "005", e.getMessage());

                    Message userMessage = MessageFactory.createUserMessage(viaException.getErrorCode(),
                            Translations.getFavoriteRemoveFailure(), LogLevelFactory.createLogLevel("error"));
                    Message appMessage = MessageFactory.createAppGridMessage(viaException.getCode(),
                            viaException.getMessage(),
                            LogLevelFactory.createLogLevel("error"), viaException, viaException.getCorrelationId(), "service-mw", "favorites-page");

                    messageDispatcher.dispatch(appMessage);
                    messageDispatcher.dispatch(userMessage);

                    return;
                }
            }

            private void unwrapResponse(JSONObject jsonObject) {
                // A missing or non-boolean "result" counts as false, so the removal is treated as
                // failed and undone.
                final boolean result = jsonObject.optBoolean("result", false);
                if (!result) {
                    setNotRemoveFavorite();
                    ViaException viaException = new ViaException("21", "911", "Remove favorite for " + item.getId() + " failed: response returned is FALSE");

                    Message userMessage = MessageFactory.createUserMessage(viaException.getErrorCode(),
                            Translations.getFavoriteRemoveFailure(), LogLevelFactory.createLogLevel("error"));
                    Message appMessage = MessageFactory.createAppGridMessage(viaException.getCode(),
                            viaException.getMessage(),
                            LogLevelFactory.createLogLevel("error"), viaException, viaException.getCorrelationId(), "service-mw", "favorites-page");

                    messageDispatcher.dispatch(appMessage);
                    messageDispatcher.dispatch(userMessage);
                } else if (mAdapter.size() == 0) {
                    showEmptyListLoginView();
                }
            }

            private void setNotRemoveFavorite() {
                // Restores the item at its recorded index; for example, an item removed from
                // position 3 goes back to position 3.
                mAdapter.add(position, item);
            }

            @Override
            public void onFailure(ViaException exception) {
                showProgress(false);
                // A network failure also undoes the removal before the error is reported.
                setNotRemoveFavorite();

                Message userMessage = MessageFactory.createUserMessage(exception.getCode(),
                        Translations.getFavoriteRemoveFailure(), LogLevelFactory.createLogLevel("error"));
                Message appMessage = MessageFactory.createAppGridMessage(exception.getCode(),
                        exception.getMessage(),
                        LogLevelFactory.createLogLevel("error"), exception, exception.getCorrelationId(), "service-mw", "video-asset-page");

                messageDispatcher.dispatch(appMessage);
                messageDispatcher.dispatch(userMessage);
            }
        });
    }

    /**
     * Snapshots the adapter, clears it, and asks the server to delete every favorite for the user.
     * On failure it restores the snapshot; on success it shows the empty view.
     */
    private void removeAllItemsFromFavorites() {
        if (getActivity() == null || !UserUtils.isLoggedIn()) {
            return;
        }

        // The list is copied because unmodifiableList reflects the adapter's contents, which the
        // clear below empties. An empty grid sends no request.
        final List<Item> backupItems = new ArrayList<>(mAdapter.unmodifiableList());
        if (backupItems.isEmpty()) {
            return;
        }

        mAdapter.clear();
        
        showProgress(true);

        final MessageDispatcher messageDispatcher = DefaultMessageDispatcher.getInstance();
        UserInfo userInfo = UserUtils.getUserInfo();
        final NetworkRequest request = MiddlewareService.createDeleteClearAllFavoritesRequest(getActivity(), userInfo.getId(), userInfo.getAuthToken());

        NetworkClient networkClient = new NetworkClient();
        networkClient.executeAsynchronously(request, new NetworkListener<byte[]>() {
            @Override
            public void onResponse(byte[] response) {
                showProgress(false);

                // An empty response body counts as a failed clear, and all items are restored.
                if (response.length <= 0) {
                    setNotRemoveFavorite();
                    ViaException viaException = new ViaException("21", "005", "Remove all favorites failed: response length is 0");

                    Message userMessage = MessageFactory.createUserMessage(viaException.getErrorCode(),
                            Translations.getFavoriteRemoveFailure(), LogLevelFactory.createLogLevel("error"));
                    Message appMessage = MessageFactory.createAppGridMessage(viaException.getCode(),
                            viaException.getMessage(),
                            LogLevelFactory.createLogLevel("error"), viaException, viaException.getCorrelationId(), "service-mw", "favorites-page");

                    messageDispatcher.dispatch(appMessage);
                    messageDispatcher.dispatch(userMessage);
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(new String(response));
                    unwrapResponse(jsonObject);

                } catch (JSONException e) {
                    setNotRemoveFavorite();
                    ViaException viaException = new ViaException("21", "005", e.getMessage());

                    Message userMessage = MessageFactory.createUserMessage(viaException.getErrorCode(),
                            Translations.getFavoriteRemoveFailure(), LogLevelFactory.createLogLevel("error"));
                    Message appMessage = MessageFactory.createAppGridMessage(viaException.getCode(),
                            viaException.getMessage(),
                            LogLevelFactory.createLogLevel("error"), viaException, viaException.getCorrelationId(), "service-mw", "favorites-page");

                    messageDispatcher.dispatch(appMessage);
                    messageDispatcher.dispatch(userMessage);

                    return;
                }
            }

            private void unwrapResponse(JSONObject jsonObject) {
                // As with the single removal, a missing or false "result" restores every item.
                final boolean result = jsonObject.optBoolean("result", false);
                if (!result) {
                    setNotRemoveFavorite();
                    ViaException viaException = new ViaException("21", "911", "Remove all favorites failed: response returned is FALSE");

                    Message userMessage = MessageFactory.createUserMessage(viaException.getErrorCode(),
                            Translations.getFavoriteRemoveFailure(), LogLevelFactory.createLogLevel("error"));
                    Message appMessage = MessageFactory.createAppGridMessage(viaException.getCode(),
                            viaException.getMessage(),
                            LogLevelFactory.createLogLevel("error"), viaException, viaException.getCorrelationId(), "service-mw", "favorites-page");

                    messageDispatcher.dispatch(appMessage);
                    messageDispatcher.dispatch(userMessage);
                } else {
                    // A confirmed clear always leaves the grid empty, so the empty view is shown
                    // unconditionally.
                    showEmptyListLoginView();
                }
            }

            private void setNotRemoveFavorite() {
                // The cleared adapter gets the snapshot back in its original order, one item at a
                // time.
                if (!backupItems.isEmpty()) {
                    for (int index = 0; index < backupItems.size(); ++index) {
                        mAdapter.add(backupItems.get(index));
                        mAdapter.notifyArrayItemRangeChanged(0, mAdapter.size());
                    }
                }
            }

            @Override
            public void onFailure(ViaException exception) {
                showProgress(false);
                setNotRemoveFavorite();

                Message userMessage = MessageFactory.createUserMessage(exception.getCode(),
                        Translations.getFavoriteRemoveFailure(), LogLevelFactory.createLogLevel("error"));
                Message appMessage = MessageFactory.createAppGridMessage(exception.getCode(),
                        exception.getMessage(),
                        LogLevelFactory.createLogLevel("error"), exception, exception.getCorrelationId(), "service-mw", "video-asset-page");

                messageDispatcher.dispatch(appMessage);
                messageDispatcher.dispatch(userMessage);
            }
        });
    }

    /**
     * Updates the background for each selected item and triggers paging when the selection nears
     * the last full rows.
     */
    private final class ItemViewSelectedListener implements OnItemViewSelectedListener {
        @Override
        public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
                                   RowPresenter.ViewHolder rowViewHolder, Row row) {
            mGlideBackgroundManager.updateBackgroundWithDelay(getActivity(), (Item) item);

            // load the next page when the selection gets close to the last rows
            int index = mAdapter.indexOf(item);
            // With 5 columns and 23 items, maxRows is 4. Selecting index 17 gives row 3, and 4 - 3
            // = 1 < 2, so loadMore runs. Index 12 gives row 2, and 4 - 2 = 2, so it does not. An
            // item not found in the adapter has index -1, which fails this check.
            if (index > COLUMNS) {
                int currentRow = index / COLUMNS;
                int maxRows = mAdapter.size() / COLUMNS;
                if (maxRows - currentRow < LOAD_MORE_OFFSET) {
                    loadMore();
                }
            }
        }
    }
}
