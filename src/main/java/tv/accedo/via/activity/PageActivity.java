/*
 * Displays a single middleware page chosen by the Item or NavMenuItem parcelable in the launching
 * intent. On the first resume, loadPage starts PageLoaderTask, which fetches and parses the page
 * off the UI thread. Back on the UI thread it stores the page in mPage and picks what to show:
 * NoContentFragment on failure or an empty page, CollectionPageFragment for the go-page-collection
 * template, or an inflated multirow layout otherwise. Collection pages with a relatedContent
 * attribute first fetch that container asynchronously and keep at most twelve of its items in
 * mRelatedContainer. Results are read back through getPage and getRelatedContainer, and errors go
 * out as messages through DefaultMessageDispatcher.
 */
package tv.accedo.via.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import tv.accedo.via.R;
import tv.accedo.via.configuration.color.ColorScheme;
import tv.accedo.via.configuration.translation.Translations;
import tv.accedo.via.decorator.ActivityDecorator;
import tv.accedo.via.dispatcher.DefaultMessageDispatcher;
import tv.accedo.via.dispatcher.MessageDispatcher;
import tv.accedo.via.dispatcher.message.Message;
import tv.accedo.via.dispatcher.message.MessageFactory;
import tv.accedo.via.exceptions.ViaException;
import tv.accedo.via.fragment.NoContentFragment;
import tv.accedo.via.fragment.collection.CollectionPageFragment;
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
import tv.accedo.via.service.middleware.MiddlewareService;
import tv.accedo.via.service.parser.Parser;
import tv.accedo.via.service.parser.implementations.PageProtoParser;
import tv.accedo.via.service.parser.implementations.RecommendationProtoParser;
import tv.accedo.via.util.BroadcastHelper;
import tv.accedo.via.util.ProgressIndicator;
import tv.accedo.via.util.SnackyBarUtil;
import tv.accedo.via.util.initialization.InitializationHelper;

public class PageActivity extends BaseActivity {

    /**
     * Attribute key whose value is used as the container id for the related-content request.
     */
    private static final String RELATED_CONTENT = "relatedContent";
    /**
     * Cap on related items kept: a container with 20 items keeps its first 12, while one with 8
     * keeps all 8.
     */
    private static final int RELATED_RESULTS_SIZE = 12;
    /**
     * Public and set through the setters below; onActivityResult calls these only when they are
     * non-null.
     */
    public VideoDetailsActivity.LoginResultListener sLoginResultListener;
    public VideoDetailsActivity.LoginFavouriteResultListener sLoginFavouriteListener;
    /**
     * Latest load task. onStop cancels it if unfinished, and onResume reads isCancelled on it to
     * decide whether to load again.
     */
    private PageLoaderTask mPageLoaderTask;
    /**
     * Null until a load finishes, and stays null after a failed load.
     */
    private Page mPage;
    /**
     * Created once and left GONE; showProgress works through mProgressIndicator and does not
     * change this view.
     */
    private ProgressBar mProgressBar;
    private ProgressIndicator mProgressIndicator;
    private View mContainer;
    /**
     * Set only when the related container parses successfully, so it stays null if that request
     * fails or is never made.
     */
    private Container mRelatedContainer;
    /**
     * Shows a long Snackbar; it is registered in onResume and unregistered in onPause, so it only
     * fires while the screen is resumed.
     */
    private BroadcastReceiver mReceiver;

    GlideBackgroundManager mGlideBackgroundManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the app is not initialized, everything below is skipped, including the layout,
        // progress view and Snackbar receiver.
        if (!InitializationHelper.isAppInitialized(this)) {
            return;
        }

        // True only on a fresh create with no saved state; onResume uses it to trigger the first
        // load and onPause clears it.
        sIsActivityNew = savedInstanceState == null;

        ActivityDecorator.decorateBaseTheme(this, ColorScheme.getHighlightColor());
        ActivityDecorator.decorateRecentTaskList(this, ColorScheme.getHighlightColor());

        setContentView(R.layout.activity_tv_page);
        // Must follow setContentView, because addProgressView attaches the spinner to
        // R.id.activity_page, which only exists once the layout is set.
        addProgressView();

        mGlideBackgroundManager = new GlideBackgroundManager(this, false);

        // Anchor view for Snackbars shown by mReceiver.
        mContainer = findViewById(R.id.activity_page);

        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The Snackbar text is the broadcast's "message" string extra.
                SnackyBarUtil.createSnackyBar(mContainer,intent.getStringExtra("message"), Snackbar.LENGTH_LONG).show();
            }
        };
    }

    /**
     * Picks the page id from the intent extra. An Item supplies it through its "pageId" attribute
     * and a NavMenuItem through getPageId. An empty id shows NoContentFragment, a missing extra
     * closes the activity, and any other Parcelable type does nothing.
     */
    private void loadPage() {
        Parcelable itemExtra = getIntent().getParcelableExtra("tv.accedo.via.intent.extra.Item");

        if (itemExtra != null) {
            if (itemExtra instanceof Item) {
                String pageId = (String) ((Item) itemExtra).getAttributes().get("pageId");
                if (!TextUtils.isEmpty(pageId)) {
                    mPageLoaderTask = new PageLoaderTask(pageId);
                    // Starts the task; onPreExecute runs first on the UI thread and raises
                    // progress.
                    mPageLoaderTask.execute();
                } else {
                    //the page id is invalid so just show no content fragment
                    getSupportFragmentManager().beginTransaction().replace(R.id.activity_page, new NoContentFragment()).commit();
                }
            } else if (itemExtra instanceof NavMenuItem) {
                String value = ((NavMenuItem) itemExtra).getPageId();
                if (!TextUtils.isEmpty(value)) {
                    mPageLoaderTask = new PageLoaderTask(value);
                    mPageLoaderTask.execute();
                } else {
                    getSupportFragmentManager().beginTransaction().replace(R.id.activity_page, new NoContentFragment()).commit();
                }
            }
        } else {
            // With no item extra there is no page to resolve, so the activity closes itself.
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Only references are dropped here; cancelling an unfinished load is done in onStop.
        mPageLoaderTask = null;
        mGlideBackgroundManager = null;
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen releases background images and cancels an in-flight load. A cancelled
        // AsyncTask does not run onPostExecute, so its progress is cleared here and onResume loads
        // the page again.
        mGlideBackgroundManager.release();
        // A finished task needs no cancel, and its progress was already cleared in onPostExecute.
        if (mPageLoaderTask != null && mPageLoaderTask.getStatus() != AsyncTask.Status.FINISHED) {
            mPageLoaderTask.cancel(true);
            showProgress(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        
        // Rebuilt if it was cleared, so onStop's release call has a manager to act on.
        if (mGlideBackgroundManager == null) {
            mGlideBackgroundManager = new GlideBackgroundManager(this, false);
        }

        // Loads on the first resume after a fresh create, and again after a load that onStop
        // cancelled.
        if (sIsActivityNew || mPageLoaderTask != null && mPageLoaderTask.isCancelled()) {
            loadPage();
        }

        // Paired with unRegisterNetworkReceiver in onPause, so the network receiver is only active
        // while resumed.
        registerNetworkReceiver();

        useCustomTransitions();

        BroadcastHelper.registerSnackbarNotifier(mReceiver, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Later resumes skip loadPage unless onStop cancelled the previous load.
        sIsActivityNew = false;

        BroadcastHelper.unregister(mReceiver, this);
        unRegisterNetworkReceiver();
    }

    @Override
    public boolean onSearchRequested() {
        // The search key opens SearchActivity; returning true marks the request as handled.
        Intent intent = new Intent(this, SearchActivity.class);
        startActivity(intent);
        return true;
    }

    /**
     * Listeners belong to this instance, and the last setter wins.
     */
    public void setOnLoginListener(VideoDetailsActivity.LoginResultListener listener) {
        sLoginResultListener = listener;
    }

    public void setsLoginFavouriteListener(VideoDetailsActivity.LoginFavouriteResultListener listener) {
        // Same rule as setOnLoginListener, for results under the favourite login request code.
        sLoginFavouriteListener = listener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Routes the login result to the listener registered for that request code, if one is set.
        // Other codes are ignored.
        if (111 == requestCode && sLoginResultListener != null) {
            sLoginResultListener.onLoginResult(resultCode, data);
        } else if (CollectionPageFragment.LOGIN_FAVOURITE_REQUEST_CODE == requestCode && sLoginFavouriteListener != null) {
            sLoginFavouriteListener.onLoginFavouriteResult(resultCode, data);
        }
    }

    /**
     * Inner, non-static task, so it holds the activity and calls its methods (showProgress,
     * isDestroyed, the fragment manager) directly. Work runs in two stages: fetch and parse in the
     * background, then view selection on the UI thread.
     */
    private class PageLoaderTask extends AsyncTask<Void, Void, Page> {

        private final String mPageId;
        /**
         * Set in doInBackground once a ViaException has been reported, so onPostExecute does not
         * dispatch a second pair of messages for the same failure.
         */
        private boolean mFailureDispatched;

        PageLoaderTask(String pageId) {
            mPageId = pageId;
        }

        @Override
        protected void onPreExecute() {
            showProgress(true);
        }

        @Override
        protected Page doInBackground(Void... params) {
            // A ViaException is reported through the dispatcher and yields a null page, which
            // onPostExecute treats as an error without reporting it again.
            Page page = null;
            try {
                page = fetchPage();
            } catch (ViaException e) {
                // The app message carries the exception, its correlation id and the source tags,
                // while the user message carries only the translated network error text.
                Logger.logToCrashlytics(e);
                MessageDispatcher messageDispatcher = DefaultMessageDispatcher.getInstance();
                Message appMessage = MessageFactory.createAppGridMessage(e.getCode(), getString(R.string.errorMessageNetwork),
                        LogLevelFactory.createLogLevel("error"), e, e.getCorrelationId(), "service-mw", "collection-page");
                Message userMessage = MessageFactory.createUserMessage(e.getCode(), Translations.getErrorMessageNetwork(), LogLevelFactory.createLogLevel("error"));
                messageDispatcher.dispatch(appMessage);
                messageDispatcher.dispatch(userMessage);
                mFailureDispatched = true;
            }
            return page;
        }

        /**
         * Two stages with distinct error codes. A request failure rethrows the client's exception
         * retagged as 14/002, and a parse failure is wrapped as 14/005 with the request URL. For
         * example, a network error yields 14/002, while a response that cannot be parsed yields
         * 14/005.
         */
        private Page fetchPage() throws ViaException {
            NetworkRequest request = MiddlewareService.createPageRequest(PageActivity.this, mPageId);

            byte[] responseData = null;
            try {
                responseData = executeRequest(request);
            } catch (ViaException e) {
                // The facility and code are overwritten before rethrowing, so reports show 14/002
                // whatever codes the client set.
                e.setFacility("14");
                e.setErrorCode("002");
                throw e;
            }

            try {
                return parsePage(responseData);
            } catch (Exception e) {
                // Catching Exception turns runtime parse errors into a ViaException too, so
                // doInBackground's single catch reports them.
                throw new ViaException("14", "005", "Failed to create page model from middleware for url: [" + request.getUrl() + "]", e);
            }
        }

        private byte[] executeRequest(NetworkRequest request) throws ViaException {
            NetworkClient networkClient = new NetworkClient();
            // Blocks until the response arrives, which is acceptable only because this runs on the
            // background thread.
            return networkClient.executeSynchronously(request);
        }

        private Page parsePage(byte[] responseData) throws Exception {
            Parser<Page> parser = new PageProtoParser(responseData);
            // parseData must run before getParsedData returns the built Page.
            parser.parseData();
            return parser.getParsedData();
        }

        @Override
        protected void onPostExecute(Page page) {
            // Assigned even when null, so getPage reflects a failed load rather than a previous
            // page.
            mPage = page;
            if (mPage == null) {
                // A destroyed activity has no fragment manager state to change, so nothing further
                // is done.
                if (isDestroyed()) return;
                showProgress(false);
                ViaException viaException = new ViaException("14", "005", "Invalid Response: page is null");
                MessageDispatcher messageDispatcher = DefaultMessageDispatcher.getInstance();
                Message appMessage = MessageFactory.createAppGridMessage(viaException.getCode(), getString(R.string.errorMessageNetwork),
                        LogLevelFactory.createLogLevel("error"), viaException, viaException.getCorrelationId(), "service-mw", "collection-page");
                Message userMessage = MessageFactory.createUserMessage(viaException.getCode(), Translations.getErrorMessageNetwork(), LogLevelFactory.createLogLevel("error"));
                // Skipped when doInBackground already reported the failure. For example, after a
                // network error only NoContentFragment is shown here; a null page with no
                // exception dispatches both messages.
                if (!mFailureDispatched) {
                    messageDispatcher.dispatch(userMessage);
                    messageDispatcher.dispatch(appMessage);
                }
                getSupportFragmentManager().beginTransaction().replace(R.id.activity_page, new NoContentFragment()).commit();
            } else {
                // The template id chooses the screen. go-page-collection leads to
                // CollectionPageFragment, possibly after the related fetch, and any other template
                // uses the multirow layout, or NoContentFragment when the page has no containers.
                if (mPage.getTemplateId().equals("go-page-collection")) {
                    // The related request is made only when the relatedContent key is present;
                    // otherwise the collection fragment is shown at once.
                    if (mPage.getAttributes() != null && !mPage.getAttributes().isEmpty() && mPage.getAttributes().containsKey(RELATED_CONTENT)) {
                        String relatedContainerId = mPage.getAttributes().get(RELATED_CONTENT);
                        NetworkRequest networkRequest = MiddlewareService.createContainerRequest(PageActivity.this, relatedContainerId);
                        NetworkClient networkClient = new NetworkClient();
                        // The callback can arrive after the activity is stopped or destroyed, so
                        // every path checks isDestroyed and commits allowing state loss.
                        networkClient.executeAsynchronously(networkRequest, new NetworkListener<byte[]>() {
                            @Override
                            public void onResponse(byte[] response) {
                                if (isDestroyed()) return;
                                try {
                                    // Progress is cleared before parsing, so the spinner stops
                                    // even if parsing throws.
                                    showProgress(false);
                                    Container container = parseRecommendationResult(response);
                                    List<Item> relatedItems = new ArrayList<>();
                                    // Copies only the first RELATED_RESULTS_SIZE items when there
                                    // are more; otherwise all items are kept in order.
                                    if (container.getItems().size() > RELATED_RESULTS_SIZE) {
                                        for (int i = 0; i < RELATED_RESULTS_SIZE; i++) {
                                            relatedItems.add(container.getItems().get(i));
                                        }
                                    } else {
                                        relatedItems.addAll(container.getItems());
                                    }
                                    // The rebuilt container keeps the source's id, template, more
                                    // link and attributes, but takes the translated
                                    // related-content title and the trimmed item list.
                                    mRelatedContainer = new Container(container.mayShowTitle(), container.getId(), Translations.getRelatedContentTitle(), container.getTemplateId(),
                                            container.getMoreTitle(), container.getMorePageId(), relatedItems, container.getAttributes());
                                } catch (ViaException e) {
                                    if (isDestroyed()) return;
                                    showProgress(false);
                                    onError(e);
                                } catch (Exception e) {
                                    if (isDestroyed()) return;
                                    showProgress(false);
                                    // Non-Via exceptions from parsing are wrapped as 20/005 with
                                    // the request URL, matching the 20 facility used for
                                    // related-content errors.
                                    onError(new ViaException("20", "005", "Failed to create related content from middleware for url: [" + networkRequest.getUrl() + "]", e));
                                } finally {
                                    // Runs on success and on both error paths, so a parse failure
                                    // still shows the collection page, just without related
                                    // content.
                                    if (!isDestroyed()) {
                                        getSupportFragmentManager().beginTransaction().replace(R.id.activity_page, new CollectionPageFragment()).commitAllowingStateLoss();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(ViaException exception) {
                                if (isDestroyed()) return;
                                showProgress(false);
                                // Network failures of the related request are retagged 20/002
                                // before reporting, then the collection page is shown anyway.
                                exception.setFacility("20");
                                exception.setErrorCode("002");
                                onError(exception);
                                getSupportFragmentManager().beginTransaction().replace(R.id.activity_page, new CollectionPageFragment()).commitAllowingStateLoss();
                            }

                            private Container parseRecommendationResult(byte[] response) throws Exception {
                                Parser<Container> parser = new RecommendationProtoParser(response);
                                parser.parseData();
                                return parser.getParsedData();
                            }

                            // Dispatches only an app message tagged "video-asset-page"; no user
                            // message is sent for related-content failures.
                            private void onError(ViaException exception) {
                                MessageDispatcher messageDispatcher = DefaultMessageDispatcher.getInstance();
                                messageDispatcher.dispatch(MessageFactory.createAppGridMessage(exception.getCode(), Translations.getErrorMessageNetwork(), LogLevelFactory.createLogLevel("error"), exception,
                                        exception.getCorrelationId(), "service-mw", "video-asset-page"));
                            }
                        });
                    } else {
                        if (isDestroyed()) return;
                        showProgress(false);
                        // Without a related container the fragment is committed directly, and
                        // mRelatedContainer stays null.
                        getSupportFragmentManager().beginTransaction().replace(R.id.activity_page, new CollectionPageFragment()).commit();
                    }
                } else {
                    if (isDestroyed()) return;
                    showProgress(false);
                    // A copy of the page's containers, used here only to test for emptiness.
                    List<Container> containers = new ArrayList<>(mPage.getContainers());
                    if (containers.isEmpty()) {
                        getSupportFragmentManager().beginTransaction().replace(R.id.activity_page, new NoContentFragment()).commit();
                    } else {
                        View view = findViewById(R.id.stub);
                        // The instanceof check also rejects null. Once inflate has run, the
                        // ViewStub is no longer in the layout, so a repeated load does not inflate
                        // again.
                        if (view instanceof ViewStub) {
                            ViewStub stub = (ViewStub) view;
                            // The layout resource has to be set before inflate, which replaces the
                            // stub with that layout.
                            stub.setLayoutResource(R.layout.fragment_page_multirows);
                            stub.inflate();
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the spinner once: hidden, centred in a full-size RelativeLayout layered over
     * R.id.activity_page, with both sides set to spinner_size. It is attached only if that
     * container exists. The ProgressIndicator is also created at most once.
     */
    private void addProgressView() {
        if (mProgressBar == null) {
            mProgressBar = new ProgressBar(this);
            mProgressBar.setId(R.id.via_progress_bar);
            mProgressBar.setVisibility(View.GONE);
            RelativeLayout rl = new RelativeLayout(this);
            rl.setGravity(Gravity.CENTER);
            rl.addView(mProgressBar, getResources().getDimensionPixelSize(R.dimen.spinner_size), getResources().getDimensionPixelSize(R.dimen.spinner_size));
            if (findViewById(R.id.activity_page) != null) {
                ((ViewGroup) findViewById(R.id.activity_page)).addView(rl, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        if (mProgressIndicator == null) {
            mProgressIndicator = new ProgressIndicator(this);
        }
    }

    /**
     * true calls addToProgress and false calls clearFromProgress; the load paths above pair a
     * raise in onPreExecute with a clear on each outcome.
     */
    private void showProgress(boolean showProgress) {
        if (showProgress) {
            mProgressIndicator.addToProgress();
        } else {
            mProgressIndicator.clearFromProgress();
        }
    }

    /**
     * Null before the first load completes and after a failed one.
     */
    public Page getPage() {
        return mPage;
    }

    /**
     * Null unless the related-content request for a collection page parsed successfully.
     */
    public Container getRelatedContainer() {
        return mRelatedContainer;
    }
}
