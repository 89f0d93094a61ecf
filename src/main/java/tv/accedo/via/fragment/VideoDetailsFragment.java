/*
 * Shows a TV details screen for one Item taken from the launching activity's intent: a full-width
 * overview row with the poster image, a row of actions (play or resume, login, upgrade, details,
 * favourite), and a related-content row that may be added later. Data arrive as LiveData Resources
 * from VideoDetailViewModel, and the observers write into shared state that click handling reads:
 * the actions adapter, the bookmark position, the favourite flag and the geo-check flag.
 * buildVideoDetails must run before anything touches mActionsAdapter or mDetailsOverview, so
 * onActivityCreated builds the screen and onResume then re-checks geo restriction, favourite
 * status and bookmark. Play clicks go through PlaybackEntitlementsLifecycleManager, which calls
 * back setUIState to play, ask for login or open the not-entitled screen.
 */
package tv.accedo.via.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.DetailsSupportFragment;
import androidx.leanback.widget.Action;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.DetailsOverviewRow;
import androidx.leanback.widget.FullWidthDetailsOverviewRowPresenter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import dagger.android.support.AndroidSupportInjection;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import tv.accedo.via.R;
import tv.accedo.via.activity.MainActivity;
import tv.accedo.via.activity.NotEntitledActivity;
import tv.accedo.via.activity.PageActivity;
import tv.accedo.via.activity.SearchActivity;
import tv.accedo.via.activity.VideoDescriptionActivity;
import tv.accedo.via.activity.VideoDetailsActivity;
import tv.accedo.via.activity.VideoPlayerActivity;
import tv.accedo.via.activity.user.LoginActivity;
import tv.accedo.via.base.LoadingEvent;
import tv.accedo.via.configuration.ConfigManager;
import tv.accedo.via.configuration.color.ColorScheme;
import tv.accedo.via.configuration.translation.Translations;
import tv.accedo.via.manager.GlideBackgroundManager;
import tv.accedo.via.model.Item;
import tv.accedo.via.model.PlaybackInfo;
import tv.accedo.via.model.account.UserOffer;
import tv.accedo.via.presenter.action.FavouriteActionsPresenter;
import tv.accedo.via.presenter.video.VideoDetailsDescriptionPresenter;
import tv.accedo.via.render.item.ItemUtils;
import tv.accedo.via.repository.BookmarkStatus;
import tv.accedo.via.repository.Resource;
import tv.accedo.via.repository.Status;
import tv.accedo.via.repository.ViaError;
import tv.accedo.via.selector.ActionsPresentorSelector;
import tv.accedo.via.selector.LandscapeGridPresenterSelector;
import tv.accedo.via.util.BroadcastHelper;
import tv.accedo.via.util.DateTimeHelper;
import tv.accedo.via.util.GAUtil;
import tv.accedo.via.util.ItemAccess;
import tv.accedo.via.util.ItemAccessChecker;
import tv.accedo.via.util.ItemHelper;
import tv.accedo.via.util.ProgressIndicator;
import tv.accedo.via.util.SnackyBarUtil;
import tv.accedo.via.util.ToastHelper;
import tv.accedo.via.util.UserUtils;
import tv.accedo.via.util.image.ImageLoader;
import tv.accedo.via.util.playback.PlaybackEntitlementsLifecycleManager;
import tv.accedo.via.util.playback.PlaybackEntitlementsStateHandler;
import tv.accedo.via.videodetail.VideoDetailViewModel;

/**
 * Handles clicks on its own rows, and receives two login-result callbacks that it registers on the
 * host activity before starting login. It is also the entitlement state handler whose setUIState
 * turns a pre-play check into play, login or the not-entitled screen.
 */
public class VideoDetailsFragment extends DetailsSupportFragment implements OnItemViewClickedListener,
        VideoDetailsActivity.LoginResultListener,
        VideoDetailsActivity.LoginFavouriteResultListener,
        PlaybackEntitlementsStateHandler {

    /**
     * Action ids are what onItemClicked and checkForBookmark compare against. Slot 0 of the
     * actions adapter holds PLAY, LOGIN_TO_PLAY or UPGRADE, slot 1 holds DETAILS, and slot 2 holds
     * FAVOURITE when favourites are enabled.
     */
    private static final long ACTION_PLAY = 11;
    private static final long ACTION_DETAILS = 12;
    private static final long ACTION_LOGIN_TO_PLAY = 21;
    private static final long ACTION_UPGRADE = 22;
    private static final long ACTION_FAVOURITE = 31;
    /**
     * Fixed boxes for resizeBitmap. Portrait 200x300 is a 2:3 box, and landscape 512x288 is 16:9
     * (512/288 ≈ 1.78).
     */
    private static final int MAIN_IMAGE_WIDTH_PORTRAIT = 200;
    private static final int MAIN_IMAGE_HEIGHT_PORTRAIT = 300;
    private static final int MAIN_IMAGE_WIDTH_LANDSCAPE = 512;
    private static final int MAIN_IMAGE_HEIGHT_LANDSCAPE = 288;
    /**
     * Compared against a related item's navigation id in onItemClicked. Detail opens another
     * details screen, clip goes through the geo and entitlement checks before playing, and any
     * other id does nothing.
     */
    private static final String NAVIGATION_TYPE_ID_DETAIL = "via.navigation.video.detail";
    private static final String NAVIGATION_TYPE_ID_CLIP = "via.navigation.clip.player";

    // Attributes
    private static final String ITEM_META_DURATION = "video-duration";

    /**
     * Sent both as the "requestCode" extra and as the startActivityForResult code for login
     * started from this screen. setUIState uses 111 instead when the host is not a
     * VideoDetailsActivity.
     */
    public static final int LOGIN_REQUEST_CODE = 101;
    public static final int LOGIN_FAVOURITE_REQUEST_CODE = 211;

    /**
     * Gates the play, login-to-play and upgrade clicks, which are ignored while this is false. It
     * is set true by checkGeoRestriction when the item is not blocked or the check fails, and by
     * the OK button of the geo dialog. Nothing here sets it back to false.
     */
    private boolean mIsGeoCheckingDone = false;
    private ArrayObjectAdapter mRowsAdapter;
    private DetailsOverviewRow mDetailsOverview;
    private GlideBackgroundManager mGlideBackgroundManager;
    private Item mItem;
    private ProgressBar mProgressBar;
    private ProgressIndicator mProgressIndicator;
    private BroadcastReceiver mReceiver;
    /**
     * Mirrors the favourite icon. It is flipped before the server answers and flipped back if the
     * request fails.
     */
    private boolean mIsFavorite;
    /**
     * Uses the same units as the "video-duration" attribute, against which showBookmark and
     * playVideo compare it. A value of 0 gives the start label from getPlayResumeButtonText.
     */
    private long mBookmarkedPosition = 0;
    private ArrayObjectAdapter mActionsAdapter;
    /**
     * Starts empty. It is replaced by fetched offers only on a successful fetch, or by the
     * logged-in user's offers after login.
     */
    private List<UserOffer> userOffers = Collections.emptyList();

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    private VideoDetailViewModel viewModel;

    /**
     * Shows the placeholder while loading and on failure. On success it resizes the bitmap to a
     * fixed box chosen by its own aspect ratio, then sets it on the overview row. It writes to
     * mDetailsOverview, which buildVideoDetails assigns before starting the load.
     */
    private SimpleTarget<Bitmap> mVideoDetailsImageTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onLoadCleared(@Nullable final Drawable placeholder) {
            super.onLoadCleared(placeholder);
        }

        @Override
        public void onLoadStarted(@Nullable Drawable placeholder) {
            mDetailsOverview.setImageDrawable(ImageLoader.getPlaceholderDrawable());
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            mDetailsOverview.setImageDrawable(ImageLoader.getPlaceholderDrawable());
        }

        @Override
        public void onResourceReady(final Bitmap bm, Transition<? super Bitmap> transition) {
            // Example: a 1000x1500 bitmap has a ratio of 0.67, which is below 1, so it is scaled
            // to 200x300.
            Bitmap resizedBitmap = resizeDrawableFromBitmapDimensions(bm);
            mDetailsOverview.setImageScaleUpAllowed(true);
            mDetailsOverview.setImageBitmap(getActivity(), resizedBitmap);
        }
    };

    /**
     * The receiver is only created here. onResume registers it and onPause unregisters it, and it
     * shows the intent's "message" extra as a snackbar on the fragment's view.
     */
    private void setupSnackBarReceiver() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                SnackyBarUtil.createSnackyBar(getView(), intent.getStringExtra("message"), 0).show();
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate and the ViewModel lookup because viewModelFactory
        // is filled in by Dagger.
        AndroidSupportInjection.inject(this);
        super.onCreate(savedInstanceState);

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(VideoDetailViewModel.class);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read under the same extra key this class uses when it launches another details screen or
        // the player.
        mItem = getActivity().getIntent().getParcelableExtra("tv.accedo.via.intent.extra.Item");

        setupSnackBarReceiver();
        observeLoadingEvent();

        // With no item nothing can be built, so the host activity is finished.
        if (mItem != null) {
            prepareBackgroundManager();
            buildVideoDetails(false);
        } else {
            getActivity().finish();
        }
    }

    private void observeLoadingEvent() {
        // Each event shows or hides the indicator that addProgressView creates. The same LiveData
        // is handed to the entitlement checks, so they drive this spinner too.
        viewModel.getLoadingEvent().observe(this, new Observer<LoadingEvent>() {
            @Override
            public void onChanged(LoadingEvent loadingEvent) {
                handleLoadingSpinnerVisibility(loadingEvent);
            }
        });
    }

    /**
     * Builds a new manager on every call and loads the "image-background" image with a delay. It
     * runs from onActivityCreated and from every onResume, so each resume replaces the instance.
     */
    private void prepareBackgroundManager() {
        mGlideBackgroundManager = new GlideBackgroundManager(getActivity(), true);
        mGlideBackgroundManager.updateBackgroundWithDelayUrl(ItemUtils.getImageUrl(mItem, "image-background"));
    }

    /**
     * Builds the spinner and the indicator only once, so repeated rebuilds after login add no
     * second overlay. The spinner starts GONE, centred in a full-size RelativeLayout that is laid
     * over the root view only when the view exists.
     */
    private void addProgressView() {
        if (mProgressBar == null) {
            mProgressBar = new ProgressBar(getActivity());
            mProgressBar.setId(R.id.via_progress_bar);
            mProgressBar.setVisibility(View.GONE);

            RelativeLayout relativeLayout = new RelativeLayout(getActivity());
            relativeLayout.setGravity(Gravity.CENTER);
            relativeLayout.addView(mProgressBar, getActivity().getResources().getDimensionPixelSize(R.dimen.spinner_size), getActivity().getResources().getDimensionPixelSize(R.dimen.spinner_size));

            if (getView() != null) {
                ((ViewGroup) getView()).addView(relativeLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        if (mProgressIndicator == null) {
            mProgressIndicator = new ProgressIndicator(getActivity());
        }
    }

    /**
     * Rebuilds everything: a new presenter selector, overview row and rows adapter. Coming from
     * login, the user's offers are read at once and the bookmark is checked straight away.
     * Otherwise logged-out users get actions from the empty offers list, and logged-in users wait
     * for the offers fetch.
     */
    private void buildVideoDetails(boolean isCameFromLogin) {
        ClassPresenterSelector classPresenterSelector = new ClassPresenterSelector();
        // Attach your media item details presenter to the row presenter:
        FullWidthDetailsOverviewRowPresenter rowPresenter = new FullWidthDetailsOverviewRowPresenter(new VideoDetailsDescriptionPresenter());
        rowPresenter.setBackgroundColor(ColorScheme.getBackgroundColor());
        rowPresenter.setActionsBackgroundColor(ColorScheme.getSecondaryBackgroundColor());

        // The overview row maps to the full-width presenter and the related ListRow to
        // ListRowPresenter. A row of any other class would have no presenter.
        classPresenterSelector.addClassPresenter(DetailsOverviewRow.class, rowPresenter).
                addClassPresenter(ListRow.class, new ListRowPresenter());
        mRowsAdapter = new ArrayObjectAdapter(classPresenterSelector);

        mDetailsOverview = new DetailsOverviewRow(mItem);

        mRowsAdapter.add(mDetailsOverview);

        addProgressView();

        Map<String, String> attributes = mItem.getAttributes();
        // Portrait is chosen whenever the "image-portrait" key is present, whatever its value. The
        // loaded bitmap is later resized by its real ratio, not by this choice.
        final boolean isPortraitImage = isPortraitImage(attributes);
        String imageUrl = ItemUtils.getImageUrl(mItem, isPortraitImage ? "image-portrait" : "image-landscape");

        ImageLoader.loadBitmapIntoTargetFromUrlWithPlaceholder(getActivity(), imageUrl, mVideoDetailsImageTarget);

        if(!isCameFromLogin) {
            // Logged out: no offers are fetched and no bookmark is checked here. checkForBookmark
            // would return anyway, because it needs a logged-in user.
            if (!UserUtils.isLoggedIn()) {
                addActions(userOffers);
            } else {
                // The fetched offers replace the empty list only on SUCCESS. On a failed offers
                // fetch, the actions follow the empty list.
                viewModel.getUserOffers().observe(this, new Observer<Resource<List<UserOffer>>>() {
                    @Override
                    public void onChanged(Resource<List<UserOffer>> userOffersResource) {
                        if (userOffersResource.getStatus() == Status.SUCCESS) {
                            userOffers = userOffersResource.getData();
                        }
                        addActions(userOffers);
                        // fail or succeed, add bookmark state once the actions exist (it reads the first).
                        if (mActionsAdapter != null) checkForBookmark(mItem);
                    }
                });
            }
        } else {
            // After a successful login, the offers are read directly from the stored user info
            // rather than fetched.
            userOffers = UserUtils.getUserInfo().getOffers();
            addActions(userOffers);
            checkForBookmark(mItem);
        }

        setOnItemViewClickedListener(this);

        // Keyed by the "assetId" attribute, which is passed as it stands even when the key is
        // absent.
        loadRelatedContent(attributes.get("assetId"));

        // Set last so the adapter already holds the overview row. The related row arrives later
        // through its observer.
        setAdapter(mRowsAdapter);
    }

    /**
     * Returns early once the fragment is detached, since observers can fire late. It seeds PLAY
     * and DETAILS, then resolves access. With an assetId, hasAccess first runs with false; on
     * VALIDATE_AUTHORIZED_TO_PLAY the playback info is fetched and access is re-checked with true.
     * Without an assetId, hasAccess runs with true directly. The seeded adapter is only shown once
     * setRestOfActions attaches it.
     */
    private void addActions(final List<UserOffer> userOfferList) {
        if (!isAdded()) {
            return;
        }

        mActionsAdapter = new ArrayObjectAdapter();
        mActionsAdapter.add(0, new Action(ACTION_PLAY, viewModel.getPlayResumeButtonText(mBookmarkedPosition)));
        mActionsAdapter.add(1, new Action(ACTION_DETAILS, Translations.getFullDescriptionButton()));

        // Before all calls to hasAccess must ensure that this in content has ASSET_ID
        if (mItem.getAttributes().containsKey("assetId")) {
            ItemAccess itemAccess = ItemAccessChecker.INSTANCE.hasAccess(mItem, userOfferList, false);
            if (itemAccess.equals(ItemAccess.VALIDATE_AUTHORIZED_TO_PLAY)) {
                viewModel.getPlaybackInfo(mItem).observe(this, new Observer<Resource<PlaybackInfo>>() {
                    @Override
                    public void onChanged(Resource<PlaybackInfo> playbackInfoResource) {
                        if (playbackInfoResource.getStatus() == Status.SUCCESS) {
                            ItemAccess itemAccess = ItemAccessChecker.INSTANCE.hasAccess(mItem, userOfferList, true);
                            setActionsByAccess(itemAccess);
                            setRestOfActions();
                        } else if (playbackInfoResource.getStatus() == Status.ERROR) {
                            // An error code equal to "069", ignoring case, also shows the
                            // device-limit dialog. Both error branches fall back to NOT_ALLOWED
                            // actions. Any status other than SUCCESS or ERROR leaves the seeded
                            // adapter unattached.
                            if (playbackInfoResource.getViaError().getViaException().getErrorCode().equalsIgnoreCase("069")) {
                                showDeviceLimitationDialog();
                                setActionsByAccess(ItemAccess.NOT_ALLOWED);
                                setRestOfActions();
                            } else {
                                setActionsByAccess(ItemAccess.NOT_ALLOWED);
                                setRestOfActions();
                            }
                        }
                    }
                });
            } else {
                setActionsByAccess(itemAccess);
                setRestOfActions();
            }
        } else {
            // if no asset id, let it play.
            ItemAccess itemAccess = ItemAccessChecker.INSTANCE.hasAccess(mItem, userOfferList, true);
            setActionsByAccess(itemAccess);
            setRestOfActions();
        }
    }

    /**
     * Clears the adapter and leaves exactly one primary action at slot 0. NOT_ALLOWED and any
     * other value fall to default and show PLAY. A play click still goes through
     * prePlayEntitlementsCheck, whose setUIState makes the final choice.
     */
    private void setActionsByAccess(ItemAccess access) {
        if (!(mActionsAdapter.size() == 0)) {
            mActionsAdapter.clear();
        }

        switch (access) {
            case ALLOWED:
                mActionsAdapter.add(0, new Action(ACTION_PLAY, viewModel.getPlayResumeButtonText(mBookmarkedPosition)));
                break;
            case LOGIN_REQUIRED:
                mActionsAdapter.add(0, new Action(ACTION_LOGIN_TO_PLAY, Translations.getLoginToPlayButton()));
                break;
            case SUBSCRIPTION_REQUIRED:
                mActionsAdapter.add(0, new Action(ACTION_UPGRADE, Translations.getNeedsUpgrade()));
                break;
            default:
                mActionsAdapter.add(0, new Action(ACTION_PLAY, viewModel.getPlayResumeButtonText(mBookmarkedPosition)));
                break;
        }
    }

    /**
     * After setActionsByAccess only slot 0 exists, so the removal only matters on a fuller
     * adapter. Example: ALLOWED with favourites enabled gives [PLAY, DETAILS, FAVOURITE]. The
     * selector takes the current mIsFavorite, so the icon starts filled or empty, and attaching
     * the adapter to the overview row is what makes the actions visible.
     */
    private void setRestOfActions() {

        if (mActionsAdapter.size() >= 2) {
            mActionsAdapter.remove(1);
        }

        mActionsAdapter.add(1, new Action(ACTION_DETAILS, Translations.getFullDescriptionButton()));

        if (ConfigManager.getInstance().shouldEnableFavorites())
            mActionsAdapter.add(2, new Action(ACTION_FAVOURITE, Translations.getFavoriteButtonLabel()));

        mActionsAdapter.setPresenterSelector(new ActionsPresentorSelector(mIsFavorite));
        mDetailsOverview.setActionsAdapter(mActionsAdapter);
    }

    private void loadRelatedContent(String assetId) {
        // On success the related row is built. Any other status is reported to the view model as
        // an error.
        viewModel.getRelatedContent(assetId).observe(this, new Observer<Resource<List<Item>>>() {
            @Override
            public void onChanged(Resource<List<Item>> listResource) {
                if (listResource.getStatus() == Status.SUCCESS) {
                    onResultsFetch(listResource.getData());
                } else {
                    viewModel.onError(listResource.getViaError().getViaException());
                }
            }
        });
    }

    private void onResultsFetch(List<Item> items) {
        // An empty result adds no row. Filtering happens after this check, so a list that filters
        // down to nothing still adds a header with no items.
        if (items.isEmpty()) {
            return;
        }
        items = ItemHelper.filterItems(items);
        // set the row header item
        HeaderItem headerItem = new HeaderItem(0, Translations.getRelatedContentTitle());
        // create an array object adapter to hold list items
        ArrayObjectAdapter itemsArrayObjectAdapter =
                new ArrayObjectAdapter(new LandscapeGridPresenterSelector(true));
        // update adapter in a row
        itemsArrayObjectAdapter.addAll(0, items);
        // attach row to the rows adapter
        mRowsAdapter.add(new ListRow(headerItem, itemsArrayObjectAdapter));
    }

    private boolean isPortraitImage(Map<String, String> attributes) {
        return attributes.containsKey("image-portrait");
    }

    private Bitmap resizeDrawableFromBitmapDimensions(final Bitmap bitmap) {
        // The ratio is width over height. Below 1 counts as portrait, while a square at exactly
        // 1.0 gets the landscape box. Example: 1920x1080 gives a ratio of 1.78 and is scaled to
        // 512x288.
        float ratio = (float) (bitmap.getWidth()) / (float) (bitmap.getHeight());
        if (ratio < 1.0f) {
            // This is portrait image
            return resizeBitmap(bitmap, MAIN_IMAGE_WIDTH_PORTRAIT, MAIN_IMAGE_HEIGHT_PORTRAIT);
        } else {
            // This is landscape image
            return resizeBitmap(bitmap, MAIN_IMAGE_WIDTH_LANDSCAPE, MAIN_IMAGE_HEIGHT_LANDSCAPE);
        }
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder,
                              Object item,
                              RowPresenter.ViewHolder rowViewHolder,
                              Row row) {
        Activity activity = getActivity();
        // PLAY, LOGIN_TO_PLAY and UPGRADE wait for the geo check, but DETAILS and FAVOURITE do
        // not. Anything that is not an Action is treated as an Item from the related row.
        if (item instanceof Action) {
            Action action = (Action) item;
            if (ACTION_PLAY == action.getId() && mIsGeoCheckingDone) {
                PlaybackEntitlementsLifecycleManager
                        .prePlayEntitlementsCheck(mItem, this, viewModel.getLoadingEvent());
            } else if (ACTION_DETAILS == action.getId()) {
                activity.startActivity(new Intent(activity, VideoDescriptionActivity.class)
                        .putExtra("tv.accedo.via.intent.extra.Item", mItem));
            } else if (ACTION_LOGIN_TO_PLAY == action.getId() && mIsGeoCheckingDone) {
                // Carries the item so that onLoginResult can look for an "Item" extra in the
                // result. The listener is set on the host activity before login starts so that the
                // result is routed back here.
                Intent intentLogin = new Intent(getActivity(), LoginActivity.class)
                        .putExtra("requestCode", LOGIN_REQUEST_CODE)
                        .putExtra("entrySource", "video")
                        .putExtra("videoImageUrl", ItemUtils.getBackgoundImageUrl(activity, mItem))
                        .putExtra("videoTitle", mItem.getTitle())
                        .putExtra("Item", mItem);

                ((VideoDetailsActivity) getActivity()).setOnLoginListener(this);
                getActivity().startActivityForResult(intentLogin, LOGIN_REQUEST_CODE);
            } else if (ACTION_UPGRADE == action.getId() && mIsGeoCheckingDone) {
                goToNonEntitlementScreen(mItem);

            } else if (ACTION_FAVOURITE == action.getId()) {
                // A logged-out user goes to login with the favourite request code, and
                // onLoginFavouriteResult adds the favourite on success.
                if (!UserUtils.isLoggedIn()) {
                    FragmentActivity fragmentActivity = getActivity();
                    Intent intentLogin = new Intent(fragmentActivity, LoginActivity.class)
                            .putExtra("requestCode", LOGIN_FAVOURITE_REQUEST_CODE)
                            .putExtra("entrySource", "video")
                            .putExtra("videoImageUrl", ItemUtils.getBackgoundImageUrl(activity, mItem))
                            .putExtra("videoTitle", mItem.getTitle())
                            .putExtra("Item", mItem);

                    ((VideoDetailsActivity) fragmentActivity).setsLoginFavouriteListener(this);
                    fragmentActivity.startActivityForResult(intentLogin, LOGIN_FAVOURITE_REQUEST_CODE);

                } else {
                    // Toggles against the current flag. Each path updates the icon first and
                    // reverts it on a failed request.
                    if (mIsFavorite) {
                        removeItemFromFavorites();

                    } else {
                        addItemToFavorites();

                    }
                }
            }
        } else {
            Item itemClicked = (Item) item;
            // Tracks the related-content click in analytics with the item title before navigating.
            GAUtil.trackClickTapEvent(getResources().getString(R.string.ga_video_details_related_content), itemClicked.getTitle());

            String navigationId = itemClicked.getNavigationId();
            if (TextUtils.equals(NAVIGATION_TYPE_ID_DETAIL, navigationId)) {
                startActivity(new Intent(getActivity(), VideoDetailsActivity.class)
                        .putExtra("tv.accedo.via.intent.extra.Item", itemClicked));
            } else if (TextUtils.equals(NAVIGATION_TYPE_ID_CLIP, navigationId)) {
                checkGeoRestrictionForRelatedContent(itemClicked);
            }
        }
    }

    @Override
    public void onLoginResult(int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {

            buildVideoDetails(true);

            getActivity().setResult(Activity.RESULT_OK);

            // proceed to play if item has immediately requested play action
            Item loginToPlayItem = data.getParcelableExtra("Item");
            if (loginToPlayItem != null) {
                PlaybackEntitlementsLifecycleManager
                        .prePlayEntitlementsCheck(loginToPlayItem, this, viewModel.getLoadingEvent());
            } else {
                ToastHelper.showToast(getActivity(), Translations.getEntitlementError(), Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void onLoginFavouriteResult(int resultCode, Intent data) {
        // Adds only when the item is not already a favourite, so a login from the favourite button
        // never sends a second add.
        if (resultCode == Activity.RESULT_OK && !mIsFavorite) {
            addItemToFavorites();
        }
    }

    @Override
    public void setUIState(String state, ItemAccess itemAccess, Item item) {
        switch (itemAccess) {
            case ALLOWED:
                // If the user logged in then check provider specific packages as well.
                if (ItemAccessChecker.INSTANCE.userIsEntitledToItemPackages(UserUtils.getUserOffers(), item.getPackagesList())) {
                    playVideo(ConfigManager.getInstance().enableAdsOnPremiumContent(), item);
                } else {
                    playVideo(true, item);
                }
                break;
            case LOGIN_REQUIRED:
                Context context = getContext();
                Intent intentLogin = new Intent(context, LoginActivity.class)
                        .putExtra("requestCode", LOGIN_REQUEST_CODE)
                        .putExtra("entrySource", "video")
                        .putExtra("videoImageUrl", ItemUtils.getBackgoundImageUrl(context, item))
                        .putExtra("videoTitle", item.getTitle())
                        .putExtra("Item", item);
                // Registers this listener on whichever known host type the context is. For an
                // unknown type no listener is set, but login still starts through the Activity
                // cast.
                if (context instanceof PageActivity) {
                    ((PageActivity) context).setOnLoginListener(this);
                } else if (context instanceof MainActivity) {
                    ((MainActivity) context).setOnLoginListener(this);
                } else if (context instanceof SearchActivity) {
                    ((SearchActivity) context).setOnLoginListener(this);
                } else if (context instanceof VideoDetailsActivity) {
                    ((VideoDetailsActivity) context).setOnLoginListener(this);
                }
                ((Activity) context).startActivityForResult(intentLogin, context instanceof VideoDetailsActivity ? LOGIN_REQUEST_CODE : 111);

                break;
            default:
                goToNonEntitlementScreen(item);
                break;
        }
    }

    @Override
    public void onPrePlayEntitlementsSubscriptionCheckStart() {
    }

    @Override
    public void onPrePlayEntitlementsSubscriptionResult() {
    }

    @Override
    public void onPrePlayEntitlementsSubscriptionError(ViaError e, Item item) {
        // Logs the subscription-check error and shows it through the view model.
        viewModel.logAndDisplayError(e);
    }

    @Override
    public void onGeoCheckStart() {

    }

    @Override
    public void onGeoCheckResult() {
    }

    @Override
    public void onGeoCheckSuccess(final Item geoCheckedItem) {

    }

    @Override
    public void onGeoCheckError(final Item geoCheckedItem, final ViaError e) {

    }

    @Override
    public void onGeoBlocked() {

    }

    /**
     * On success mItem is replaced by the checked item. If it is blocked, the primary action
     * leaves slot 0 and the dialog shows, and the gate only opens when OK is pressed. If it is not
     * blocked, or the check fails, the gate opens at once, so a failed check does not stop play.
     * It runs on every onResume, and each run adds an observer.
     */
    private void checkGeoRestriction(Item item) {
        viewModel.checkGeoRestriction(item).observe(this, new Observer<Resource<Item>>() {
            @Override
            public void onChanged(Resource<Item> itemResource) {
                if (itemResource.getStatus() == Status.SUCCESS) {
                    mItem = itemResource.getData();
                    if (mItem.getIsGeoBlocked()) {
                        // Example: [PLAY, DETAILS, FAVOURITE] becomes [DETAILS, FAVOURITE]. The id
                        // test stops a second blocked result from removing DETAILS. With no
                        // adapter built yet, nothing is removed.
                        if (mActionsAdapter != null && (mActionsAdapter.get(0) instanceof Action)
                                && (((Action) mActionsAdapter.get(0)).getId() != ACTION_DETAILS)) {
                            mActionsAdapter.removeItems(0, 1);
                            mActionsAdapter.notifyArrayItemRangeChanged(0, 1);
                        }
                        showGeoRestrictedDialog();
                    } else {
                        mIsGeoCheckingDone = true;
                    }
                } else {
                    mIsGeoCheckingDone = true;
                    viewModel.logErrorToConnect(itemResource.getViaError().getViaException());
                }
            }
        });
    }

    /**
     * Runs only when watch history is enabled, the user is logged in and the item is not live. It
     * needs mActionsAdapter with an Action at slot 0, which is why its callers check for null
     * first.
     */
    private void checkForBookmark(Item item) {
        // check if watch history is enabled.
        if (ConfigManager.getInstance().shouldEnableWatchHistory()) {
            // check if the user is logged in
            if (UserUtils.isLoggedIn()) {
                if (!ItemUtils.isLive(mItem)) {
                    viewModel.getBookmark(item).observe(this, new Observer<Resource<BookmarkStatus>>() {
                        @Override
                        public void onChanged(Resource<BookmarkStatus> bookmarkItemResource) {
                            if (bookmarkItemResource.getStatus() == Status.ERROR) {
                                // while GETting error
                                viewModel.logErrorToConnect(bookmarkItemResource.getViaError().getViaException());
                                hideBookmark();
                            } else {
                                // Stored for the play label and for the resume decision in
                                // playVideo.
                                mBookmarkedPosition = bookmarkItemResource.getData().getBookmarkPosition();
                                // re-render only the PLAY button.
                                Action playAction = (Action) mActionsAdapter.get(0);
                                // A completed bookmark resets the play label to the start value
                                // and hides the progress views. An incomplete one shows the resume
                                // label and remaining time. Only a play action takes the label.
                                if (!bookmarkItemResource.getData().isCompleted()) {
                                    showBookmark(item, (int) mBookmarkedPosition, bookmarkItemResource.getData().isCompleted());
                                    if (playAction.getId() == ACTION_PLAY) playAction.setLabel1(viewModel.getPlayResumeButtonText(mBookmarkedPosition));
                                } else {
                                    hideBookmark();
                                    if (playAction.getId() == ACTION_PLAY) playAction.setLabel1(viewModel.getPlayResumeButtonText(0L));
                                }
                                // Notifies only slot 0 so that the relabelled button redraws.
                                mActionsAdapter.notifyItemRangeChanged(0, 1);
                            }
                        }
                    });
                }
            }
        }
    }

    private void showBookmark(Item item, int bookmarkTimeIndex, boolean isCompleted) {
        // The duration attribute is parsed as an int. Example: duration 3600 and position 600
        // leave 3000, which is formatted by DateTimeHelper and falls back to "0:00" when the
        // result is empty.
        int mediaLength = Integer.parseInt(item.getAttributes().get(ITEM_META_DURATION));
        int remainingTime = mediaLength - bookmarkTimeIndex;
        String remainingTimeInString = DateTimeHelper.parseTime(String.valueOf(remainingTime));
        if (TextUtils.isEmpty(remainingTimeInString)) {
            remainingTimeInString = "0:00";
        }
        ProgressBar progressBar = (ProgressBar) getActivity()
                .findViewById(R.id.video_details_bookmark_progressbar);
        TextView textView = (TextView) getActivity()
                .findViewById(R.id.video_details_bookmark_time_remaining);
        // Both views are looked up on the activity. If either is not in the layout yet, nothing
        // changes.
        if ((progressBar == null) || (textView == null)) {
            return;
        }
        if (isCompleted) {
            textView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            // The bar's max is the full duration and its progress is the bookmark, so 600 of 3600
            // shows about one sixth filled.
            progressBar.setMax(mediaLength);
            progressBar.setProgress(bookmarkTimeIndex);
            textView.setVisibility(View.VISIBLE);
            // The "{time}" placeholder in the translated text is replaced with the formatted
            // remaining time.
            textView.setText(Translations.getResumeTimeRemaining().replace("{time}",
                    remainingTimeInString));
        }
    }

    /**
     * Hides both bookmark views, found on the activity by id.
     */
    private void hideBookmark() {

        getActivity()
                .findViewById(R.id.video_details_bookmark_progressbar).setVisibility(View.GONE);
        getActivity()
                .findViewById(R.id.video_details_bookmark_time_remaining).setVisibility(View.GONE);
    }

    /**
     * Shows or hides the indicator that addProgressView created, based on the event's loading
     * flag.
     */
    private void handleLoadingSpinnerVisibility(LoadingEvent event) {
        if (event.isLoading()) {
            mProgressIndicator.showProgress();
        } else {
            mProgressIndicator.hideProgress();
        }
    }

    /**
     * A blocked clip or a failed check both show the geo dialog. Otherwise the checked clip goes
     * into the entitlement check, which ends in setUIState.
     */
    private void checkGeoRestrictionForRelatedContent(Item item) {
        // Check the geo-blocking status of the clip.
        viewModel.checkGeoRestriction(item).observe(this, new Observer<Resource<Item>>() {
            @Override
            public void onChanged(Resource<Item> itemResource) {
                if (itemResource.getStatus() == Status.SUCCESS) {
                    Item geoItemChecked = itemResource.getData();
                    if (geoItemChecked.getIsGeoBlocked()) {
                        showGeoRestrictedDialog();
                    } else {
                        // Not geo-blocked: run the pre-play entitlements check before playing
                        PlaybackEntitlementsLifecycleManager
                                .prePlayEntitlementsCheck(geoItemChecked, VideoDetailsFragment.this,
                                        viewModel.getLoadingEvent());
                    }
                } else {
                    showGeoRestrictedDialog();
                }
            }
        });
    }


    /**
     * The dialog cannot be cancelled, and its OK button only dismisses it.
     */
    private void showDeviceLimitationDialog() {
        new AlertDialog.Builder(getActivity())
                .setMessage(Translations.getDeviceLimitMessage()).setTitle(Translations.getDeviceLimitTitle()).setCancelable(false)
                .setPositiveButton(Translations.getOkText(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                }).show();
    }

    private void showGeoRestrictedDialog() {
        new AlertDialog.Builder(getActivity())
                .setMessage(Translations.getGeoRestrictedText()).setCancelable(false)
                .setPositiveButton(Translations.getOkText(), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Pressing OK opens the play gate, so later play clicks go on to the
                        // entitlement check.
                        mIsGeoCheckingDone = true;
                    }
                }).show();
    }

    private void goToNonEntitlementScreen(final Item item) {
        // The not-entitled screen receives only the item title.
        Intent intentRequestSub = new Intent(getActivity(), NotEntitledActivity.class)
                .putExtra("videoTitle", item.getTitle());
        getActivity().startActivity(intentRequestSub);
    }

    private void playVideo(boolean shouldPlayAds, final Item item) {
        int mediaLength = Integer.parseInt(item.getAttributes().get(ITEM_META_DURATION));
        // Example: with a duration of 3600, a bookmark of 1800 gives 0.5 and is passed as the
        // resume position. A bookmark of 3300 gives about 0.92, so no position is passed.
        float completedPercent = (float) mBookmarkedPosition / mediaLength;

        Intent intent = new Intent(getActivity(), VideoPlayerActivity.class)
                .putExtra("tv.accedo.via.intent.extra.Item", item).putExtra("shouldPlayAds", shouldPlayAds);

        if (completedPercent <= 0.9f) {
            intent.putExtra("assetBookmarkPosition", mBookmarkedPosition);
        }

        getActivity().startActivity(intent);
    }

    @Override
    public void onResume() {
        // Registers the receiver, tracks the screen, rebuilds the background, and re-runs the geo,
        // favourite and bookmark checks. Changes made while the user was away, such as a new
        // bookmark from playback, then show up.
        super.onResume();

        if (mReceiver != null) {
            BroadcastHelper.registerSnackbarNotifier(mReceiver, getActivity());
        }

        GAUtil.trackScreen(getResources().getString(R.string.ga_video_details), mItem.getTitle());

        // When mItem is set, prepareBackgroundManager replaces this instance just below.
        if (mGlideBackgroundManager == null) {
            mGlideBackgroundManager = new GlideBackgroundManager(getActivity(), false);
        }

        if (mItem != null) {
            prepareBackgroundManager();
        }

        checkGeoRestriction(mItem);
        checkFavoriteStatus(getActivity(), mItem);

        if (mActionsAdapter != null) {
            // Check if previously watched.
            checkForBookmark(mItem);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with the registration in onResume, so the receiver is only active while the
        // fragment is resumed.
        if (mReceiver != null) {
            BroadcastHelper.unregister(mReceiver, getActivity());
        }
    }

    @Override
    public void onDestroy() {
        mGlideBackgroundManager = null;
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases the manager on stop. onResume builds a fresh one, and onDestroy drops the
        // reference.
        if (mGlideBackgroundManager != null) {
            mGlideBackgroundManager.release();
        }
    }

    /**
     * The two axes are scaled independently, so the aspect ratio is kept only if the source
     * already matches the box. Example: 1000x1000 into 512x288 scales by 0.512 and 0.288 and
     * stretches the image. Passing false to createBitmap turns off filtering.
     */
    private Bitmap resizeBitmap(final Bitmap realImage, final int newWidth, final int newHeight) {
        final int width = realImage.getWidth();
        final int height = realImage.getHeight();
        final Matrix matrix = new Matrix();
        matrix.postScale(((float) newWidth) / width, ((float) newHeight) / height);
        return Bitmap.createBitmap(realImage, 0, 0, width, height, matrix, false);
    }

    /**
     * Updates the flag and, when the favourite action exists, its icon fill.
     */
    private void setIsFavorite(boolean isFavorite) {
        this.mIsFavorite = isFavorite;

        if (getFavouriteActionPresenter() != null) {
            getFavouriteActionPresenter().setIconFill(mIsFavorite);
        }
    }

    /**
     * Updates the UI first, and an ERROR result reverts it and shows the error.
     */
    private void addItemToFavorites() {
        setIsFavorite(true);

        viewModel.addItemToFavorites(mItem).observe(this, new Observer<Resource<Boolean>>() {
            @Override
            public void onChanged(Resource<Boolean> favoriteResource) {
                // If there's an error adding favorites, log it and remove the update in UI done initially
                if (favoriteResource.getStatus() == Status.ERROR) {
                    setIsFavorite(false);
                    viewModel.logAndDisplayError(favoriteResource.getViaError());
                }
            }
        });
    }

    /**
     * Mirrors addItemToFavorites: the icon is cleared first and restored on an ERROR result.
     */
    private void removeItemFromFavorites() {
        setIsFavorite(false);

        viewModel.removeItemFromFavorites(mItem).observe(this, new Observer<Resource<Boolean>>() {
            @Override
            public void onChanged(Resource<Boolean> removeFavoriteResource) {
                if (removeFavoriteResource.getStatus() == Status.ERROR) {
                    setIsFavorite(true);
                    viewModel.logAndDisplayError(removeFavoriteResource.getViaError());
                }
            }
        });
    }

    /**
     * Scans the actions for the favourite id and casts that action's presenter. It returns null
     * when there is no adapter or favourites are disabled.
     */
    private FavouriteActionsPresenter getFavouriteActionPresenter() {
        if (mActionsAdapter != null) {
            for (int i = 0; i < mActionsAdapter.size(); i++) {

                if (((Action) mActionsAdapter.get(i)).getId() == ACTION_FAVOURITE) {
                    return (FavouriteActionsPresenter) mActionsAdapter.getPresenter(mActionsAdapter.get(i));
                }
            }
        }
        return null;
    }

    private void checkFavoriteStatus(Context context, Item item) {
        // Runs only when favourites are enabled and the user is logged in. If the actions are not
        // built yet, the flag set here is read by the selector in setRestOfActions.
        if (ConfigManager.getInstance().shouldEnableFavorites() && UserUtils.isLoggedIn()) {
            viewModel.checkFavoriteStatus(item).observe(this, new Observer<Resource<Boolean>>() {
                @Override
                public void onChanged(Resource<Boolean> favoriteResource) {
                    if (favoriteResource.getStatus() == Status.SUCCESS) {
                        setIsFavorite(favoriteResource.getData());
                    } else {
                        viewModel.logErrorToConnect(favoriteResource.getViaError().getViaException());
                    }
                }
            });
        }
    }

}
