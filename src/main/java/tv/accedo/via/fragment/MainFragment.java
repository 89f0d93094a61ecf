/*
 * Builds the home browse screen by fetching the configured start page from the middleware on a
 * background task, parsing it, and turning its containers into catalog rows. A navigation-menu row
 * goes first and a settings/login row is added last. When the page can't be loaded, an error
 * message is dispatched and the browse area is replaced by an error screen. Each resume also
 * requests a recommendation container and passes it to a recommendation service. The page task and
 * onPause share a progress indicator: loading adds to it, and completion or a pause during loading
 * clears it. The background manager lives from resume to stop and follows tile selection.
 */
package tv.accedo.via.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.leanback.app.BrowseSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.accedo.via.R;
import tv.accedo.via.application.ViaApplication;
import tv.accedo.via.configuration.ConfigManager;
import tv.accedo.via.configuration.color.ColorScheme;
import tv.accedo.via.configuration.translation.Translations;
import tv.accedo.via.dispatcher.DefaultMessageDispatcher;
import tv.accedo.via.dispatcher.message.MessageFactory;
import tv.accedo.via.exceptions.ViaException;
import tv.accedo.via.logger.Logger;
import tv.accedo.via.manager.GlideBackgroundManager;
import tv.accedo.via.model.Container;
import tv.accedo.via.model.Item;
import tv.accedo.via.model.Page;
import tv.accedo.via.model.log.LogLevelFactory;
import tv.accedo.via.model.menu.NavMenuItem;
import tv.accedo.via.network.client.NetworkClient;
import tv.accedo.via.network.client.NetworkListener;
import tv.accedo.via.network.request.NetworkRequest;
import tv.accedo.via.presenter.CatalogRow;
import tv.accedo.via.presenter.CatalogRowPresenter;
import tv.accedo.via.presenter.MenuItemPresenter;
import tv.accedo.via.presenter.model.NavMenuContainer;
import tv.accedo.via.recommendation.UpdateRecommendationsService;
import tv.accedo.via.selector.PresenterSelectorFactory;
import tv.accedo.via.service.middleware.MiddlewareService;
import tv.accedo.via.service.parser.Parser;
import tv.accedo.via.service.parser.implementations.PageProtoParser;
import tv.accedo.via.service.parser.implementations.RecommendationProtoParser;
import tv.accedo.via.util.BroadcastHelper;
import tv.accedo.via.util.ItemHelper;
import tv.accedo.via.util.ProgressIndicator;
import tv.accedo.via.util.SnackyBarUtil;
import tv.accedo.via.util.image.ImageLoader;
import tv.accedo.via.util.initialization.InitializationHelper;

public class MainFragment extends BrowseSupportFragment {
    /**
     * Compared case-insensitively with each container's template id in loadRows; containers using
     * this template never get a "see more" tile.
     */
    private static final String HERO_TEMPLATE_ID = "go-container-hero";
    /**
     * Used only to size the settings row's starting list: 1 * 2 = 2, one slot each for the login
     * and settings tiles.
     */
    private static final int SETTINGS_OFFSET = 1;
    /**
     * Rebuilt on every loadRows call, and addNavMenuContainer writes into it, so the adapter must
     * exist before that method runs.
     */
    private ArrayObjectAdapter mRowsAdapter;
    private GlideBackgroundManager mGlideBackgroundManager;
    private ProgressIndicator mProgressIndicator;
    /**
     * Holds the task started by the latest onResume. onPause nulls it only if it is running, and
     * onStop cancels whatever it still refers to.
     */
    private PageLoaderTask mPageLoaderTask;
    /**
     * Created in onCreateView, registered on each resume and unregistered on each pause.
     */
    private BroadcastReceiver mReceiver;
    /**
     * The browse fragment's own root view, returned to the framework and also used as the anchor
     * for snackbars.
     */
    private View mContainer;
    /**
     * Kept only as a target the app logo is loaded into. setupUIElements uses its drawable as the
     * badge if one has been set by then.
     */
    private ImageView logoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so injected members exist before the base
        // fragment's creation logic runs.
        AndroidSupportInjection.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without app initialization the progress indicator is not created here.
        if (!InitializationHelper.isAppInitialized(getActivity())) {
            return;
        }
        addProgressView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContainer = super.onCreateView(inflater, container, savedInstanceState);
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Shows the text carried in the broadcast's "message" extra.
                SnackyBarUtil.createSnackyBar(mContainer, intent.getStringExtra("message"), 0).show();
            }
        };

        // Inflated with attachToRoot false and never returned, so the logo layout is not shown
        // itself; only its ImageView is kept.
        View rootView = inflater.inflate(R.layout.view_main_logo, container, false);
        logoView = rootView.findViewById(R.id.primary_app_logo);
        // If no drawable has been set on logoView by the time a page renders, the page title is
        // used instead of a badge.
        ImageLoader.loadImage(ConfigManager.getInstance().getPrimaryAppLogo(), logoView);
        return mContainer;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onStop releases and nulls the manager, so each resume after a stop builds a new one
        // here.
        if (mGlideBackgroundManager == null) {
            mGlideBackgroundManager = new GlideBackgroundManager(getActivity(), false);
        }
        // Pairs with the unregister call in onPause.
        BroadcastHelper.registerSnackbarNotifier(mReceiver, getActivity());
        String startPageId = ConfigManager.getInstance().getStartPageId();
        // A new task on every resume, because an AsyncTask instance can execute only once; the
        // start page is therefore reloaded each time the fragment comes back to the foreground.
        mPageLoaderTask = new PageLoaderTask(startPageId);
        mPageLoaderTask.execute();
        // Recommendations are requested only while the fragment has an activity, which also serves
        // as the context captured by the async callback.
        if (getActivity() != null) {
            updateRecommendations(getActivity());
        }
    }

    @Override
    public void onPause() {
        // Only a running task is cancelled here, and only then is the progress indicator cleared,
        // balancing the addToProgress call made in onPreExecute. A task that has already finished
        // cleared it in onPostExecute.
        if ((mPageLoaderTask != null) && (mPageLoaderTask.getStatus() == AsyncTask.Status.RUNNING)) {
            mPageLoaderTask.cancel(true);
            mPageLoaderTask = null;
            showProgress(false);
        }
        super.onPause();
        // Unregistered after super.onPause, matching the registration made on each resume.
        BroadcastHelper.unregister(mReceiver, getActivity());
    }

    @Override
    public void onDestroy() {
        // Only drops the reference; cancelling is done in onPause and onStop.
        mPageLoaderTask = null;
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Released and nulled so the next onResume creates a fresh manager.
        if (mGlideBackgroundManager != null) {
            mGlideBackgroundManager.release();
            mGlideBackgroundManager = null;
        }
        // Cancels a task that onPause left running or pending. Cancelling one that has already
        // finished has no effect.
        if (mPageLoaderTask != null) {
            mPageLoaderTask.cancel(true);
        }
    }

    /**
     * Loads one page by id off the main thread. doInBackground returns null when fetching or
     * parsing throws a ViaException, and onPostExecute treats null as a failed load.
     */
    private class PageLoaderTask extends AsyncTask<Void, Void, Page> {
        private final String mPageId;

        public PageLoaderTask(String pageId) {
            this.mPageId = pageId;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before loading. The matching clear happens in onPostExecute,
            // or in onPause if the task is cancelled while running.
            showProgress(true);
        }

        @Override
        protected Page doInBackground(Void... params) {
            Page page = null;
            try {
                page = fetchPage();
            } catch (ViaException e) {
                // Logs the failure and dispatches a network error. The string comes from the
                // application context, which works even if the fragment is no longer attached. The
                // page stays null.
                Logger.logToCrashlytics(e);
                DefaultMessageDispatcher.getInstance().dispatch(
                        MessageFactory.createAppGridMessage(
                                e.getCode(),
                                ViaApplication.getAppContext().getString(R.string.errorMessageNetwork),
                                LogLevelFactory.createLogLevel("error"),
                                e,
                                e.getCorrelationId(),
                                "service-mw",
                                "regular-page"
                        )
                );
            }
            return page;
        }

        private Page fetchPage() throws ViaException {
            NetworkRequest request = MiddlewareService.createPageRequest(getActivity(), this.mPageId);
            byte[] response = null;
            try {
                // Network failures are rethrown tagged facility "14", code "002". Parse failures
                // below become "14"/"005", so the code pair tells the two failure points apart.
                response = executeRequest(request);
            } catch (ViaException e) {
                e.setFacility("14");
                e.setErrorCode("002");
                throw e;
            }

            Page page;
            try {
                page = parsePage(response);
            } catch (Exception e) {
                throw new ViaException(
                        "14",
                        "005",
                        "Failed to create page model from middleware for url: [" + request.getUrl() + "]", e
                );
            }
            return page;
        }

        private byte[] executeRequest(NetworkRequest request) throws ViaException {
            // A new client per call; the background thread blocks until the response bytes arrive
            // or a ViaException is thrown.
            return new NetworkClient().executeSynchronously(request);
        }

        private Page parsePage(byte[] response) throws Exception {
            // The parser holds state: parseData must run before getParsedData returns the page.
            Parser<Page> pageParser = new PageProtoParser(response);
            pageParser.parseData();
            return pageParser.getParsedData();
        }

        @Override
        protected void onPostExecute(Page page) {
            // Cleared before branching, so the indicator ends on success and on failure alike.
            showProgress(false);
            // Null means doInBackground already reported a failure, so a failed load dispatches
            // that error and then this "page is null" one.
            if (page == null) {
                ViaException exception = new ViaException("14", "005",
                        "Invalid Response: page is null");
                DefaultMessageDispatcher.getInstance().dispatch(
                        MessageFactory.createAppGridMessage(
                                exception.getCode(),
                                getString(R.string.errorMessageNetwork),
                                LogLevelFactory.createLogLevel("error"),
                                exception,
                                exception.getCorrelationId(),
                                "service-mw",
                                "regular-page"
                        )
                );
                // Swaps the browse container for ErrorFragment. commitAllowingStateLoss still
                // commits if the activity has already saved its state, but the change may then be
                // lost on restore.
                getFragmentManager().beginTransaction()
                                    .replace(R.id.main_browse_fragment, new ErrorFragment())
                                    .commitAllowingStateLoss();
            } else {
                renderPage(page);
            }
        }

        /**
         * Neither cancel callback clears the indicator: a running task is cancelled only in onPause,
         * which clears it there for the addToProgress from onPreExecute.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onCancelled(Page page) {
            super.onCancelled(page);
        }
    }

    /**
     * The order matters: badge and colours first, then the rows adapter, and only then the
     * selection and transition listeners.
     */
    private void renderPage(Page page) {
        setupUIElements(page);
        loadRows(page);
        setupEventListeners();
    }

    private void setupUIElements(Page page) {
        // The logo badge takes priority over the text title whenever logoView holds a drawable.
        Drawable drawable = logoView.getDrawable();
        if (drawable != null) {
            setBadgeDrawable(drawable);
        } else {
            setTitle(page.getTitle());
        }

        // Shows the headers column, and pressing back from the rows returns to it.
        setHeadersState(HEADERS_ENABLED);
        setHeadersTransitionOnBackEnabled(true);
        setBrandColor(ColorScheme.getHighlightColor());
        setSearchAffordanceColor(ColorScheme.getSecondaryHighlightColor());
    }

    private void loadRows(Page page) {
        // A new adapter on every render, so rows from the previous load are discarded rather than
        // merged.
        mRowsAdapter = new ArrayObjectAdapter(new CatalogRowPresenter());
        // Copied so that appending the settings container does not change the page's own list.
        List<Container> containers = new ArrayList<>(page.getContainers());
        // An empty page returns before setAdapter. The new adapter is never shown, no menu or
        // settings row is built, and whatever adapter was set before stays on screen.
        if (containers.isEmpty()) {
            return;
        }
        // The menu row is added first with header id 0. The settings container is appended to the
        // local list, so it becomes the last row. For example, a page with containers A and B
        // gives rows menu(0), A(1), B(2), settings(3).
        addNavMenuContainer();
        addSettingsContainer(containers);
        for (int i = 0; i < containers.size(); i++) {
            Container container = containers.get(i);
            // A container with no landing selector gets no row and no message.
            PresenterSelector selector = PresenterSelectorFactory.getInstance().getLandingSelector(container);
            if (selector != null) {
                HeaderItem headerItem = new HeaderItem(i + 1, container.getTitle());
                ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(selector);
                List<Item> items = ItemHelper.filterItems(container.getItems());
                // The emptiness check uses ItemHelper's filtered list: an empty row is reported as
                // a warning and skipped.
                if (items.isEmpty()) {
                    ViaException exception = new ViaException(
                            "14",
                            "007",
                            "Empty Collection"
                    );
                    DefaultMessageDispatcher.getInstance().dispatch(
                            MessageFactory.createAppGridMessage(
                                    exception.getCode(),
                                    getString(R.string.error_message_empty_collection),
                                    LogLevelFactory.createLogLevel("warn"),
                                    exception,
                                    exception.getCorrelationId(),
                                    "service-mw",
                                    "regular-page"
                            )
                    );
                    continue;
                }
                for (int index = 0; index < items.size(); index++) {
                    Item item = items.get(index);
                    // An item with a non-empty internalUri is shown only if ItemHelper allows that
                    // URI; items without one are always added. This filter runs after the
                    // emptiness check, so a row can still be added holding only a see-more tile,
                    // or none at all.
                    if (!TextUtils.isEmpty(item.getAttributes().get("internalUri"))) {
                        if (ItemHelper.shouldShowInternalUri(item.getAttributes().get("internalUri"))) {
                            listRowAdapter.add(item);
                        }
                    } else {
                        listRowAdapter.add(item);
                    }
                }
                // Needs a non-null template id. The appended tile navigates to the container's
                // more-page id and carries "pageId" and "isSeeMore" attributes for whoever handles
                // the click.
                if (!container.getTemplateId().equalsIgnoreCase(HERO_TEMPLATE_ID) && container.mayShowMore()) {
                    Map<String, String> customAttributes = new HashMap<>();
                    customAttributes.put("pageId", container.getMorePageId());
                    customAttributes.put("isSeeMore", "true");
                    Item seeMoreItem = new Item("see_more_item", container.getMoreTitle(),
                            "go-item-navigation", container.getMorePageId(), customAttributes,
                            false, "", new ArrayList<>(0));
                    listRowAdapter.add(seeMoreItem);
                }

                CatalogRow row = new CatalogRow(headerItem, listRowAdapter);
                // Each catalog row shows its tiles on a single line.
                row.setNumRows(1);
                mRowsAdapter.add(row);
            }
        }
        setAdapter(mRowsAdapter);
    }

    /**
     * Adds the menu row only if the menu is enabled and has at least one item.
     */
    private void addNavMenuContainer() {
        ConfigManager configManager = ConfigManager.getInstance();
        if (configManager.isNavMenuAvailable()) {
            List<NavMenuItem> menuItems = configManager.getMenuItems();
            if (menuItems.size() > 0) {
                NavMenuContainer navMenuContainer =
                        new NavMenuContainer(
                                "navigation_container",
                                Translations.getMenu(),
                                "go-container-square",
                                menuItems
                        );
                // Header id 0 sets it apart from content headers, which loadRows numbers from 1.
                HeaderItem headerItem = new HeaderItem(0, navMenuContainer.getTitle());
                ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(new MenuItemPresenter());
                for (NavMenuItem menuItem : menuItems) {
                    // Items with an internal URI are kept if ItemHelper allows that URI. Items
                    // with no internal URI are kept only if they also have no external URI. For
                    // example, a menu item with an empty internal URI and an external URI is
                    // dropped.
                    if (!TextUtils.isEmpty(menuItem.getInternalUri())) {
                        if (ItemHelper.shouldShowInternalUri(menuItem.getInternalUri())) {
                            listRowAdapter.add(menuItem);
                        }
                    } else if (TextUtils.isEmpty(menuItem.getExternalUri())) {
                        listRowAdapter.add(menuItem);
                    }
                }
                CatalogRow row = new CatalogRow(headerItem, listRowAdapter);
                row.setNumRows(1);
                mRowsAdapter.add(row);
            }
        }
    }

    /**
     * Scans every item of every container for an internalUri of "login" or "settings", ignoring
     * case. The first match of each becomes a tile, and defaults are appended for any that are not
     * found. For example, with login enabled and only a settings item found, the row is [copied
     * settings, default login].
     */
    private void addSettingsContainer(List<Container> containers) {
        boolean showLogin = ConfigManager.getInstance().isLoginEnabled();
        List<Item> items = new ArrayList<>(SETTINGS_OFFSET * 2);
        boolean isLoginUriFound = false;
        boolean isSettingUriFound = false;
        for (int i = 0; i < containers.size(); i++) {
            List<Item> listItems = new ArrayList<>(containers.get(i).getItems());
            for (Item item : listItems) {
                // A present "internalUri" key is assumed to map to a non-null value, since
                // equalsIgnoreCase is called on it.
                if (item.getAttributes().containsKey("internalUri")) {
                    String internalUri = item.getAttributes().get("internalUri");
                    // The login tile is built from fixed values and not copied from the matched
                    // item; it is added only when login is enabled.
                    if (internalUri.equalsIgnoreCase("login") && !isLoginUriFound && showLogin) {
                        isLoginUriFound = true;
                        Item loginItem = new Item("login_item", Translations.getUserText(), "go-item-login",
                                "", new HashMap<>(0), false, "", new ArrayList<>(0));
                        items.add(loginItem);
                    }
                    if (internalUri.equalsIgnoreCase("settings") && !isSettingUriFound) {
                        isSettingUriFound = true;
                        // Copies every field of the matched item except the template, which
                        // becomes the settings template.
                        Item settingsItem = new Item(item.getId(), item.getTitle(),
                                "go-item-settings", item.getNavigationId(), item.getAttributes(),
                                item.getIsGeoBlocked(), item.getCountryCode(), item.getSubtitlesList());
                        items.add(settingsItem);
                    }
                }
            }
        }
        if (!isLoginUriFound && showLogin) {
            Item loginItem = new Item("login_item", Translations.getUserText(), "go-item-login",
                    "", new HashMap<>(0), false, "", new ArrayList<>(0));
            items.add(loginItem);
        }
        if (!isSettingUriFound) {
            Item settingsItem = new Item("settings_item", Translations.getSettings(), "go-item-settings",
                    "", new HashMap<>(0), false, "", new ArrayList<>(0));
            items.add(settingsItem);
        }
        // Appended to the caller's list, so loadRows then gives it a row like any other container,
        // provided a landing selector exists for it.
        Container settingsContainer = new Container(
                true, "settings_container", Translations.getSettings(),
                "go-container-grid-square", "", "", items, new HashMap<>(0));
        containers.add(settingsContainer);
    }

    private void setupEventListeners() {
        setOnItemViewSelectedListener(new ItemViewSelectedListener());
        setBrowseTransitionListener(new HeaderTransitionListener());
    }

    private final class ItemViewSelectedListener implements OnItemViewSelectedListener {
        @Override
        public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
                                   RowPresenter.ViewHolder rowViewHolder, Row row) {
            // Only Item tiles in an expanded row update the backdrop. Any other selection, such as
            // NavMenuItem tiles or a collapsed row, clears it.
            if (item instanceof Item && rowViewHolder.isExpanded()) {
                mGlideBackgroundManager.updateBackgroundWithDelay(getActivity(), (Item) item);
            } else {
                mGlideBackgroundManager.clearBackground();
            }
        }
    }

    private final class HeaderTransitionListener extends BrowseTransitionListener {
        @Override
        public void onHeadersTransitionStop(boolean withHeaders) {
            super.onHeadersTransitionStop(withHeaders);

            // Clears the backdrop when the headers column comes back. The null check covers the
            // period after onStop has released the manager.
            if (mGlideBackgroundManager != null && withHeaders) {
                mGlideBackgroundManager.clearBackground();
            }
        }
    }

    private void updateRecommendations(final Context context) {
        String recommendationContainerId = ConfigManager.getInstance().getRecommendationContainer();
        // With no recommendation container configured, no request is made.
        if (TextUtils.isEmpty(recommendationContainerId)) {
            return;
        }
        final NetworkRequest request = MiddlewareService.createContainerRequest(context, recommendationContainerId);
        NetworkClient networkClient = new NetworkClient();
        networkClient.executeAsynchronously(request, new NetworkListener<byte[]>() {

            @Override
            public void onResponse(byte[] response) {
                try {
                    if (context == null) {
                        return;
                    }
                    // Parsing failures arrive as ViaException "15"/"005" and go through onError,
                    // just like network failures.
                    Container recommendationContainer = handleRecommendationResponse(request, response);
                    Intent updateRecommendationsIntent = new Intent(context, UpdateRecommendationsService.class)
                            .putExtra("tv.accedo.via.intent.extra.RecommendationContainer", recommendationContainer);
                    context.startService(updateRecommendationsIntent);
                } catch (ViaException e) {
                    onError(e);
                }
            }

            @Override
            public void onFailure(ViaException exception) {
                // Network failures get the same "14"/"002" tag as a failed page fetch, which
                // separates them from recommendation parse failures.
                exception.setFacility("14");
                exception.setErrorCode("002");
                onError(exception);
            }

            private void onError(ViaException exception) {
                // Uses the captured context for the message text, not the fragment, so it works
                // whatever the fragment's state.
                DefaultMessageDispatcher.getInstance().dispatch(
                        MessageFactory.createAppGridMessage(
                                exception.getCode(),
                                context.getString(R.string.errorMessageNetwork),
                                LogLevelFactory.createLogLevel("error"),
                                exception,
                                exception.getCorrelationId(),
                                "service-mw",
                                "regular-page"
                        )
                );
            }
        });
    }

    /**
     * Logs any parse exception to Crashlytics, then wraps it as ViaException "15"/"005" with the
     * request URL.
     */
    private Container handleRecommendationResponse(NetworkRequest request, byte[] response) throws ViaException {
        Container container;
        try {
            container = parseRecommendationResult(response);
        } catch (Exception e) {
            Logger.logToCrashlytics(e);
            throw new ViaException(
                    "15",
                    "005",
                    "Failed to create recommendation page model from middleware for url: [" + request.getUrl() + "]", e
            );
        }
        return container;
    }

    private Container parseRecommendationResult(byte[] response) throws Exception {
        // parseData must run before getParsedData returns the container.
        Parser<Container> recommendationParser = new RecommendationProtoParser(response);
        recommendationParser.parseData();
        return recommendationParser.getParsedData();
    }

    private void addProgressView() {
        // Created once and kept for the fragment's lifetime.
        if (mProgressIndicator == null) {
            mProgressIndicator = new ProgressIndicator(getActivity());
        }
    }

    /**
     * true calls addToProgress and false calls clearFromProgress; both require addProgressView to
     * have created the indicator.
     */
    private void showProgress(boolean loading) {
        if (loading) {
            mProgressIndicator.addToProgress();
        } else {
            mProgressIndicator.clearFromProgress();
        }
    }

}
