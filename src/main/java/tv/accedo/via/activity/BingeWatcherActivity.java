/*
 * Plays a list of items one after another in a Brightcove player. onCreate reads the item list and
 * collection title from the launching intent, builds the loading spinner and the "next video"
 * overlay, and starts playback at position 0. For each item, triggerPlaybackFlow hands off to
 * PlaybackEntitlementsLifecycleManager, which reports back through the
 * PlaybackEntitlementsStateHandler callbacks; setUIState then loads the video from the catalog or
 * shows a dialog offering login or closing. The completion listener advances mCurrentPosition and
 * re-enters triggerPlaybackFlow until the list runs out, then finishes. While a video plays,
 * PROGRESS events drive a countdown overlay for the following item.
 */
package tv.accedo.via.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.brightcove.ima.GoogleIMAComponent;
import com.brightcove.player.edge.Catalog;
import com.brightcove.player.edge.VideoListener;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.event.EventType;
import com.brightcove.player.model.Video;
import com.brightcove.player.util.LifecycleUtil;
import com.brightcove.player.view.BrightcoveExoPlayerVideoView;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import tv.accedo.via.R;
import tv.accedo.via.activity.user.LoginActivity;
import tv.accedo.via.base.AbstractAppCompatActivity;
import tv.accedo.via.base.LoadingEvent;
import tv.accedo.via.configuration.ConfigManager;
import tv.accedo.via.configuration.color.ColorScheme;
import tv.accedo.via.configuration.font.Fonts;
import tv.accedo.via.configuration.translation.Translations;
import tv.accedo.via.decorator.ActivityDecorator;
import tv.accedo.via.dispatcher.DefaultMessageDispatcher;
import tv.accedo.via.dispatcher.MessageDispatcher;
import tv.accedo.via.dispatcher.message.Message;
import tv.accedo.via.dispatcher.message.MessageFactory;
import tv.accedo.via.exceptions.ViaException;
import tv.accedo.via.ima.ImaManager;
import tv.accedo.via.model.Item;
import tv.accedo.via.model.log.LogLevelFactory;
import tv.accedo.via.navigation.actionbar.CustomTypefaceSpan;
import tv.accedo.via.render.item.ItemUtils;
import tv.accedo.via.repository.ViaError;
import tv.accedo.via.util.Analytics;
import tv.accedo.via.util.GAUtil;
import tv.accedo.via.util.ItemAccess;
import tv.accedo.via.util.JumpUtil;
import tv.accedo.via.util.ProgressIndicator;
import tv.accedo.via.util.SnackyBarUtil;
import tv.accedo.via.util.UserUtils;
import tv.accedo.via.util.initialization.InitializationHelper;
import tv.accedo.via.util.playback.PlaybackEntitlementsLifecycleManager;
import tv.accedo.via.util.playback.PlaybackEntitlementsStateHandler;
import tv.accedo.via.viewmodel.BingeWatcherViewModel;

/**
 * The activity is both the key listener for the video view and the callback target that
 * checkGeoRestrictionAndPlay passes to the entitlements manager, so the geo and entitlement
 * results arrive in the overridden handler methods below.
 */
public class BingeWatcherActivity extends AbstractAppCompatActivity implements View.OnKeyListener, PlaybackEntitlementsStateHandler {

    /**
     * Intent extra keys. The item list must be a parcelable ArrayList of Item, and its order is
     * the playback order.
     */
    public static final String ITEM_LIST_KEY = "itemList";
    public static final String COLLECTION_TITLE_KEY = "collectionTitle";
    /**
     * Width of the countdown window: the overlay is visible only while the remaining whole seconds
     * are between 1 and 14.
     */
    private static final int START_IN_SECS = 15;
    /**
     * Request codes given to LoginActivity. onActivityResult switches only on the result code, so
     * the two codes lead to the same handling here.
     */
    private static final int BINGE_LOGIN_REQUEST_CODE = 106;
    private static final int BINGE_ITEM_LOGOUT_REQUEST_CODE = 263;

    private BrightcoveExoPlayerVideoView mBrightcoveVideoView;
    private LifecycleUtil mLifecycleUtil;
    private BroadcastReceiver mReceiver;
    private ProgressBar mProgressBar;
    private ProgressIndicator mProgressIndicator;
    /**
     * Set by onGeoCheckSuccess for the item being checked and read by the DID_PLAY listeners to
     * collapse the player options when there are no subtitles.
     */
    private boolean mHasSubtitles;
    /**
     * Emitter listeners are registered on the first setupPlayer call only. They read mItems and
     * mCurrentPosition when they fire, so one set serves every item.
     */
    private boolean mPlayerListenersAdded;

    private List<Item> mItems = new ArrayList<>();
    /**
     * Index into mItems of the item being checked or played. The completion listener moves it
     * forward by one, and showNextVideoUI previews the entry after it.
     */
    private int mCurrentPosition = 0;
    private LinearLayout mNextVideoUI;
    private ImageView mNextVideoImage;
    private TextView mNextVideoStartInView;
    private TextView mNextVideoTitle;
    private String mCollectionTitle;

    /**
     * Supplies the LoadingEvent live data that the entitlements manager updates and
     * observeLoadingEvent turns into spinner visibility.
     */
    private BingeWatcherViewModel viewModel;

    /**
     * Used in onCreate to obtain the view model, so it has to be injected before onCreate gets
     * past the initialization check.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the app is not initialized, onCreate returns right after super. No layout, player,
        // view model or item list is set up in that case.
        if (!InitializationHelper.isAppInitialized(this)) {
            return;
        }

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(BingeWatcherViewModel.class);

        // With a transparent action bar the overlay theme is black; otherwise it uses the
        // secondary background color, the same color used for the recent-tasks entry.
        if (ConfigManager.getInstance().getTransparentActionBar()) {
            ActivityDecorator.decorateOverlayTheme(this, Color.BLACK);
        } else {
            ActivityDecorator.decorateOverlayTheme(this, ColorScheme.getSecondaryBackgroundColor());
        }
        ActivityDecorator.decorateRecentTaskList(this, ColorScheme.getSecondaryBackgroundColor());

        // Show broadcast messages in a snack bar
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                SnackyBarUtil.createSnackyBar(findViewById(R.id.video_view), intent.getStringExtra("message"), Snackbar.LENGTH_LONG).show();
            }
        };


        Intent intent = getIntent();
        // Replaces the empty default list with the list from the intent. mCollectionTitle must be
        // read before setupNextVideoUI, which writes it into the overlay.
        mItems = intent.getParcelableArrayListExtra(ITEM_LIST_KEY);
        mCollectionTitle = intent.getStringExtra(COLLECTION_TITLE_KEY);
        // The layout has to be set before addProgressView and the findViewById calls, because they
        // all look up views from it.
        setContentView(R.layout.activity_binge_watcher);
        addProgressView();

        mBrightcoveVideoView = (BrightcoveExoPlayerVideoView) findViewById(R.id.video_view);
        Analytics.removeAppLabelWhitespaces(mBrightcoveVideoView);
        // Couples the player's lifecycle to the activity's lifecycle, starting from the saved
        // state passed to onCreate.
        mLifecycleUtil = new LifecycleUtil(mBrightcoveVideoView);
        mLifecycleUtil.onActivityCreated(savedInstanceState);

        // The observer is registered before the first triggerPlaybackFlow, so loading changes made
        // during the first entitlement check already toggle the spinner.
        observeLoadingEvent();

        setupNextVideoUI();

        // An empty list closes the screen right away. Otherwise playback begins with the first
        // item.
        if (mItems.isEmpty()) {
            // No items in the binge, just close the screen
            finish();
        } else {
            mCurrentPosition = 0;
            triggerPlaybackFlow();
        }

        // Key events on the video view go to onKey below.
        mBrightcoveVideoView.setOnKeyListener(this);
    }

    private void observeLoadingEvent() {
        viewModel.getLoadingEvent().observe(this, new Observer<LoadingEvent>() {
            @Override
            public void onChanged(@Nullable LoadingEvent loadingEvent) {
                handleLoadingSpinnerVisibility(loadingEvent);
            }
        });
    }

    /**
     * Shows the progress indicator while the event reports loading, and hides it otherwise.
     */
    private void handleLoadingSpinnerVisibility(@Nullable LoadingEvent loadingEvent) {
        if (loadingEvent.isLoading()) {
            mProgressIndicator.showProgress();
        } else {
            mProgressIndicator.hideProgress();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode is examined. RESULT_OK, for example after a successful login, reruns the
        // geo and entitlement checks for the same current item. RESULT_CANCELED closes the screen,
        // and any other code is ignored.
        switch (resultCode) {
            case Activity.RESULT_OK:
                checkGeoRestrictionAndPlay(mItems.get(mCurrentPosition));
                break;
            case Activity.RESULT_CANCELED:
                finish();
                break;
        }
    }
    /**
     * The spinner is built only once. It is centred in a full-size RelativeLayout that is attached
     * to the binge_watcher_activity root only when that view exists in the layout. The
     * ProgressIndicator is created separately, also only once.
     */
    private void addProgressView() {
        if (mProgressBar == null) {
            mProgressBar = new ProgressBar(this);
            mProgressBar.setId(R.id.via_progress_bar);
            mProgressBar.setVisibility(View.GONE);

            RelativeLayout rl = new RelativeLayout(this);
            rl.setGravity(Gravity.CENTER);
            rl.addView(mProgressBar, getResources().getDimensionPixelSize(R.dimen.spinner_size),
                    getResources().getDimensionPixelSize(R.dimen.spinner_size));
            if (findViewById(R.id.binge_watcher_activity) != null) {
                ((ViewGroup) findViewById(R.id.binge_watcher_activity)).addView(rl,
                        new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

        if (mProgressIndicator == null) {
            mProgressIndicator = new ProgressIndicator(this);
        }

    }

    /**
     * Finds the overlay views, keeps references for showNextVideoUI, styles them from the
     * configured colors and fonts, and wires the click and focus behaviour.
     */
    private void setupNextVideoUI() {
        // Add binge video UI
        mNextVideoUI = (LinearLayout) findViewById(R.id.next_video);
        mNextVideoImage = (ImageView) mNextVideoUI.findViewById(R.id.next_video_image);

        // Style Info box
        ImageView bg = (ImageView) mNextVideoUI.findViewById(R.id.play_btn_bg);
        ImageView fg = (ImageView) mNextVideoUI.findViewById(R.id.play_btn_fg);
        RelativeLayout info = (RelativeLayout) mNextVideoUI.findViewById(R.id.next_video_info);
        mNextVideoStartInView = (TextView) mNextVideoUI.findViewById(R.id.next_video_starting_in_text);
        mNextVideoTitle = (TextView) mNextVideoUI.findViewById(R.id.next_video_title);
        final TextView collectionTitle = (TextView) findViewById(R.id.next_video_collection_title);

        info.setBackgroundColor(ColorScheme.getOverlayForegroundColor());
        // Assumes the play button background in the layout is a GradientDrawable; any other
        // drawable type makes this cast throw.
        GradientDrawable drawable = (GradientDrawable) bg.getBackground();
        drawable.setStroke(getResources().getDimensionPixelSize(R.dimen.details_play_btn_stroke), ColorScheme.getOverlayForegroundColor());
        // The ring stroke uses the full overlay foreground color, while the fill uses the overlay
        // gradient at 0.5.
        drawable.setColor(ColorScheme.getGradientFromOverlay(0.5f));
        bg.setBackground(drawable);
        Drawable dr = fg.getBackground();
        DrawableCompat.setTint(dr, ColorScheme.getOverlayForegroundColor());
        fg.setBackground(dr);

        mNextVideoStartInView.setTypeface(Fonts.getParagraphTypeface());
        mNextVideoStartInView.setTextColor(ColorScheme.getOverlayColor());

        mNextVideoTitle.setTypeface(Fonts.getParagraphBoldTypeface());
        mNextVideoTitle.setTextColor(ColorScheme.getOverlayColor());

        collectionTitle.setTypeface(Fonts.getParagraphBoldTypeface());
        collectionTitle.setTextColor(ColorScheme.getOverlayColor());
        collectionTitle.setText(mCollectionTitle);
        collectionTitle.setVisibility(View.VISIBLE);

        // Make it so that the complete event will be sent if user clicks nextVideoUI
        mNextVideoUI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBrightcoveVideoView.getEventEmitter().emit(EventType.COMPLETED);
                hideNextVideoUI();
            }
        });
        // Raises the overlay above its siblings so it is drawn over the video.
        mNextVideoUI.bringToFront();

        // Add focus change animation to nextVideoUI
        mNextVideoUI.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus, the scale is reset to 1.0 and animated up to 1.07 over 80 ms. On blur,
                // it animates back to 1.0 over the same duration.
                if (hasFocus) {
                    ViewCompat.setScaleX(v, 1.00f);
                    ViewCompat.setScaleY(v, 1.00f);
                    ViewCompat.animate(v).scaleX(1.07f).scaleY(1.07f).setDuration(80)
                            .setInterpolator(new AccelerateInterpolator());
                } else {
                    ViewCompat.animate(v).scaleX(1.00f).scaleY(1.00f)
                            .setDuration(80).setInterpolator(new AccelerateInterpolator());
                }
            }
        });
    }

    /**
     * Entry point for each item, called from onCreate and from the completion listener. A position
     * past the end closes the screen; otherwise the current item is validated and sent to the
     * checks.
     */
    private void triggerPlaybackFlow() {
        if (mCurrentPosition >=  mItems.size()) {
            // No items left to play. Close
            finish();
            return;
        }

        Item currentItem = mItems.get(mCurrentPosition);
        // An item whose assetId attribute is missing or empty is not checked or played; only the
        // error messages below are dispatched for it.
        if (TextUtils.isEmpty(currentItem.getAttributes().get("assetId"))) {
            // The empty message makes onInvalidAssetError fall back to the translated
            // asset-not-found text for both the user message and the log message.
            onInvalidAssetError(currentItem, "");
        } else {
            checkGeoRestrictionAndPlay(currentItem);
        }
    }

    /**
     * No-op; the interface requires it, and the spinner is driven through the LoadingEvent
     * instead.
     */
    @Override
    public void onGeoCheckStart() {
        // do nothing
    }

    @Override
    public void onGeoCheckResult() {
        // do nothing
    }

    /**
     * Records whether the item has subtitles. A null or empty list counts as none, which later
     * collapses the player options button.
     */
    @Override
    public void onGeoCheckSuccess(Item item) {
        mHasSubtitles = false;
        if (item.getSubtitlesList() != null && !item.getSubtitlesList().isEmpty()) {
            mHasSubtitles = true;
        }
    }

    /**
     * Dispatches a network error for the item, then shows the geo dialog, whose OK button closes
     * the screen.
     */
    @Override
    public void onGeoCheckError(Item item, ViaError viaError) {
        onInvalidAssetError(item, Translations.getErrorMessageNetwork());
        showGeoRestrictedAlertDialog();
    }

    private void checkGeoRestrictionAndPlay(Item item) {
        // This method can run from onActivityResult and from asynchronous callbacks, so it does
        // nothing once the activity has been destroyed.
        if (isDestroyed()) {
            return;
        }

        // Results come back through this activity's handler methods, and the manager updates the
        // view model's loading event so the spinner follows the check.
        PlaybackEntitlementsLifecycleManager.geoRestrictionAndPrePlayEntitlementsCheck(item, this, viewModel.getLoadingEvent());
    }

    @Override
    public void onPrePlayEntitlementsSubscriptionCheckStart() {
        // do nothing
    }

    @Override
    public void onPrePlayEntitlementsSubscriptionResult() {
        // do nothing
    }

    /**
     * The only button closes the screen. The builder is cancelable by default, so pressing back
     * dismisses the dialog and leaves the activity open.
     */
    private void showGeoRestrictedAlertDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(Translations.getGeoRestrictedText())
                .setPositiveButton(Translations.getOkText(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

        alertDialogBuilder.show();
    }

    /**
     * Continue opens LoginActivity: a logged-in user gets request code 263 with no extra, and a
     * logged-out user gets 106 plus a "requestCode" extra. The login result comes back to
     * onActivityResult, which retries on OK and closes on cancel. Cancel closes the screen, while
     * back only dismisses the dialog, with no retry.
     */
    private void showNotEntitledAlertDialog(String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(message)
                .setPositiveButton(R.string.login_dialog_continue, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (UserUtils.isLoggedIn()) {
                            startActivityForResult(new Intent(BingeWatcherActivity.this, LoginActivity.class), BINGE_ITEM_LOGOUT_REQUEST_CODE);
                        } else {
                            startActivityForResult(new Intent(BingeWatcherActivity.this, LoginActivity.class).putExtra("requestCode", BINGE_LOGIN_REQUEST_CODE), BINGE_LOGIN_REQUEST_CODE);
                        }
                    }
                })
                .setNegativeButton(R.string.login_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setCancelable(true);

        alertDialogBuilder.show();
    }

    /**
     * Dispatches two messages for a failed item: a user-facing one and a "player" log message,
     * both tagged with a ViaException built from codes "14" and "009".
     */
    private void onInvalidAssetError(Item item, String message) {
        MessageDispatcher messageDispatcher = DefaultMessageDispatcher.getInstance();

        ViaException viaException = new ViaException("14", "009",
                "Invalid asset: " + item.getId());

        // The caller's message reaches the user only in editor mode. With "Network error" outside
        // editor mode, the user sees the asset-not-found text with {asset} replaced by the item
        // title, while the log reads "Network error; Item ID: 42" for item 42.
        String viaMessageDefaultMessage = !TextUtils.isEmpty(message) && ConfigManager.getInstance().isEditorMode()
                ? message : Translations.getErrorMessageAssetNotFound().replace("{asset}", item.getTitle());
        // An empty message makes the log text use the string resource version of asset-not-found,
        // with the same {asset} replacement as the user text.
        String logMessage = !TextUtils.isEmpty(message) ? message + "; Item ID: " + item.getId() :
                getString(R.string.errorMessageAssetNotFound).replace("{asset}", item.getTitle());
        Message viaMessage = MessageFactory.createAppGridMessage(viaException.getCode(), logMessage,
                LogLevelFactory.createLogLevel("error"),
                viaException, viaException.getCorrelationId(), "player", "player");
        Message userMessage = MessageFactory.createUserMessage(
                viaException.getCode(), viaMessageDefaultMessage,
                LogLevelFactory.createLogLevel("error"));

        // The user message is dispatched before the log message.
        messageDispatcher.dispatch(userMessage);
        messageDispatcher.dispatch(viaMessage);
    }

    @Override
    public void onPrePlayEntitlementsSubscriptionError(ViaError viaError, Item item) {
        // Error code "069", compared case-insensitively, selects the device-limit text. Any other
        // code uses the network error text. Both branches log the error and then offer login or
        // closing.
        if ("069".equalsIgnoreCase(viaError.getViaException().getErrorCode())) {
            onInvalidAssetError(item, Translations.getDeviceLimitMessage());
            showNotEntitledAlertDialog(Translations.getDeviceLimitMessage());
        } else {
            onInvalidAssetError(item, Translations.getErrorMessageNetwork());
            showNotEntitledAlertDialog(Translations.getErrorMessageNetwork());
        }
    }

    @Override
    public void onGeoBlocked() {
        showGeoRestrictedAlertDialog();
    }

    /**
     * Called once the checks finish. ALLOWED plays the item; LOGIN_REQUIRED and every other access
     * value show the login-or-close dialog, each with its own text. Every call passes -1 as the
     * resume position, so playback starts from the beginning.
     */
    @Override
    public void setUIState(String userType, ItemAccess itemAccess, final Item item) {
        switch (itemAccess) {
            case ALLOWED:
                // Premium users get ads only when the configuration enables them on premium
                // content. Authenticated users and every other user type always get ads allowed.
                if (userType.equals("Premium")) {
                    setupPlayer((String) item.getAttributes().get("assetId"), item,
                            ConfigManager.getInstance().enableAdsOnPremiumContent(), -1);
                } else if (userType.equals("Authenticated")) {
                    setupPlayer((String) item.getAttributes().get("assetId"), item, true, -1);
                } else {
                    if (isDestroyed()) {
                        return;
                    }

                    setupPlayer((String) item.getAttributes().get("assetId"), item, true, -1);
                }
                break;
            case LOGIN_REQUIRED:
                // Dialogs need a live window, so no dialog is shown once the activity is
                // destroyed.
                if (isDestroyed()) {
                    return;
                }

                showNotEntitledAlertDialog(Translations.getContentNeedsLogin());

                break;
            default:
                if (isDestroyed()) {
                    return;
                }

                showNotEntitledAlertDialog(Translations.getUserNotEntitledMessage());
                break;
        }
    }

    /**
     * Each call replaces the completion listener and starts an asynchronous catalog lookup. The
     * emitter listeners are added on the first call only.
     */
    private void setupPlayer(String brightcoveAssetId, final Item item, final boolean isAdsAllowed, long resumePosition) {
        mBrightcoveVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Video completed
                mCurrentPosition++;
                hideNextVideoUI();
                if (mCurrentPosition >= mItems.size()) {
                    // run out of items. Stop tracking analytics and close this activity.
                    JumpUtil.stopTrackingPlayer();
                    finish();
                } else {
                    // More items available
                    mBrightcoveVideoView.clear();
                    triggerPlaybackFlow();
                }
            }
        });

        final EventEmitter eventEmitter = mBrightcoveVideoView.getEventEmitter();
        // The catalog is built with the player's emitter and the account id and policy key from
        // the configuration. onVideo or onError is called later, after this method has returned.
        Catalog catalog = new Catalog(eventEmitter, ConfigManager.getInstance().getAccountId(), ConfigManager.getInstance().getPolicyKey());
        catalog.findVideoByID(brightcoveAssetId, new VideoListener() {
            @Override
            public void onError(String s) {
                // The catalog's error text becomes the message, so it reaches the user only in
                // editor mode and is always logged with the item id.
                onInvalidAssetError(item, s);
            }

            @Override
            public void onVideo(Video video) {
                // fill in the ad tag placeholders
                String adTag = ConfigManager.getInstance().getAdTag()
                        .replace("{videoId}", brightcoveAssetId)
                        .replace("{mediainfo.id}", brightcoveAssetId)
                        .replace("{player.duration}", Integer.toString(video.getDuration()))
                        .replace("{playerWidth}", Integer.toString(mBrightcoveVideoView.getMeasuredWidth()))
                        .replace("{playerHeight}", Integer.toString(mBrightcoveVideoView.getMeasuredHeight()));

                // {mediainfo.duration} is replaced only when the item has a non-empty
                // video-duration attribute; otherwise the placeholder stays in the tag as written.
                if (!TextUtils.isEmpty(item.getAttributes().get("video-duration"))) {
                    adTag = adTag.replace("{mediainfo.duration}", item.getAttributes().get("video-duration"));
                }

                try {
                    // The user agent and title are URL-encoded as UTF-8.
                    // UnsupportedEncodingException is an IOException, which is why the catch
                    // compiles.
                    adTag = adTag.replace("{deviceUA}", URLEncoder.encode(System.getProperty("http.agent"), "utf-8"))
                            .replace("{mediainfo.name}", URLEncoder.encode(item.getTitle(), "utf-8"));
                } catch (IOException e) {
                }
                // IMA is configured only for a non-empty tag when ads are allowed, and before the
                // video is added to the player.
                if (!TextUtils.isEmpty(adTag) && isAdsAllowed) {
                    ImaManager.setupIma(mBrightcoveVideoView, adTag, new ImaManager.OnAdListener() {
                        @Override
                        public void onAdStarted(GoogleIMAComponent component) {
                        }

                        @Override
                        public void onAdCompleted(GoogleIMAComponent component) {
                        }
                    });
                }

                // A positive resume position seeks there and stays paused; otherwise playback
                // starts at once.
                mBrightcoveVideoView.add(video);
                // Resume if has a resume time
                if (resumePosition > 0) {
                    mBrightcoveVideoView.seekTo((int) resumePosition);
                    mBrightcoveVideoView.pause();
                } else {
                    mBrightcoveVideoView.start();
                }
            }
        });

        // The listeners below read the current item from the fields, so one set serves every item.
        if (mPlayerListenersAdded) {
            return;
        }
        // The flag is set before any listener is registered, so every later setupPlayer call
        // returns at the check above.
        mPlayerListenersAdded = true;

        // On each play start, reports the current item to the Jump and GA analytics helpers,
        // collapses the options button when there are no subtitles, and keeps the screen on.
        eventEmitter.on(EventType.DID_PLAY, new EventListener() {
            @Override
            public void processEvent(Event event) {
                if (mItems.get(mCurrentPosition) != null) {
                    JumpUtil.playButtonEvent(mItems.get(mCurrentPosition), mBrightcoveVideoView);
                    JumpUtil.startTrackingPlayer(mItems.get(mCurrentPosition), mBrightcoveVideoView);
                    GAUtil.trackPlayEvent("Clip", mItems.get(mCurrentPosition).getTitle());
                }

                // Hide player options
                View playerOptions = findViewById(R.id.player_options);
                if (playerOptions != null) {
                    if (!mHasSubtitles) {
                        // A width of zero hides the gear icon without removing the view.
                        playerOptions.getLayoutParams().width = 0;
                    }
                }
                // keep the screen fully bright when videos are playing
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });

        // Clear the keep-screen-on flag when paused
        eventEmitter.on(EventType.DID_PAUSE, new EventListener() {
            @Override
            public void processEvent(Event event) {
                // lets the screen dim again after some seconds
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });

        // Runs on every progress event to decide whether the countdown overlay should show.
        eventEmitter.on(EventType.PROGRESS, new EventListener() {
            @Override
            public void processEvent(Event event) {
                int curPosition = mBrightcoveVideoView.getBrightcoveMediaController().getBrightcoveSeekBar().getProgress();
                // The remaining time is divided by 1000 with integer division. With a duration of
                // 120000 and progress at 106500, seconds is 13, so the overlay shows 13. With
                // 15200 left it is 15, which hides the overlay; with under 1000 left it is 0,
                // which also hides it.
                int seconds = (mBrightcoveVideoView.getDuration() - curPosition) / 1000;

                if (seconds < START_IN_SECS && seconds > 0) {
                    showNextVideoUI(seconds);
                }
                else {
                    hideNextVideoUI();
                }
            }
        });

        // Remove the subtitles gear icon when there are no subtitles
        eventEmitter.on(EventType.DID_PLAY, new EventListener() {
            @Override
            public void processEvent(Event event) {
                // Hide player options
                View playerOptions = findViewById(R.id.player_options);
                // The options view may be absent from the player's layout, hence the null check.
                if (playerOptions != null) {
                    if (!mHasSubtitles) {
                        playerOptions.getLayoutParams().width = 0;
                    }
                }
            }
        });
    }

    /**
     * Rebuilt on every progress event inside the countdown window. When the current item is the
     * last one, there is nothing to preview and the overlay is hidden instead.
     */
    private void showNextVideoUI(int currentTime) {
        if (mItems.size() <= (mCurrentPosition + 1)) {
            hideNextVideoUI();
            return;
        }

        final Item nextItem = mItems.get(mCurrentPosition + 1);
        RequestListener requestListener = new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target,
                                        boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                                           DataSource dataSource, boolean isFirstResource) {
                // The listener scales the bitmap into the view itself and returns true, so Glide
                // does not set it on the target again. Returning false on failure leaves failure
                // handling to Glide.
                ItemUtils.setScaledBitmap(resource, mNextVideoImage);
                return true;
            }
        };

        // set poster
        ItemUtils.setListItemImage(mNextVideoImage, nextItem, requestListener);

        String startInLabel = Translations.getNextEpisodeStartingIn();
        SpannableStringBuilder labelAndCountDown = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(startInLabel)) {
            // A non-empty label must contain '{' and a later '}'. The text between them is
            // replaced by the countdown. For "Next in {s} sec" with 12, the parts are "Next in "
            // in the regular font and overlay color, then "12" and " sec" in bold with the
            // highlight color.
            String labelBefore = startInLabel.substring(0, startInLabel.indexOf("{"));
            String labelCountDown = String.valueOf(currentTime);
            String labelAfter = startInLabel.substring(startInLabel.indexOf("}") + 1);

            SpannableString labelBeforeSpannable = getStartInSpannable(labelBefore, Fonts.getParagraphTypeface(), ColorScheme.getOverlayColor());
            SpannableString labelCountDownSpannable = getStartInSpannable(labelCountDown, Fonts.getParagraphBoldTypeface(), ColorScheme.getHighlightColor());
            SpannableString labelAfterSpannable = getStartInSpannable(labelAfter, Fonts.getParagraphBoldTypeface(), ColorScheme.getHighlightColor());

            labelAndCountDown.append(labelBeforeSpannable);
            labelAndCountDown.append(labelCountDownSpannable);
            labelAndCountDown.append(labelAfterSpannable);
        }

        // set text
        mNextVideoStartInView.setText(labelAndCountDown);
        mNextVideoTitle.setText(nextItem.getTitle());



        // Show NextVideoUI
        if (mNextVideoUI.getVisibility() != View.VISIBLE) {
            mNextVideoUI.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Can be called repeatedly; it does nothing if the overlay has not been built yet or is
     * already gone.
     */
    private void hideNextVideoUI() {
        if (mNextVideoUI != null && mNextVideoUI.getVisibility() != View.GONE) {
            mNextVideoUI.setVisibility(View.GONE);
        }
    }

    /**
     * Both spans cover the whole string and are exclusive at both ends, so text appended next to
     * this piece in the builder does not take on its font or color.
     */
    private SpannableString getStartInSpannable(String s, Typeface typeface, int color) {
        SpannableString span = new SpannableString(s);
        span.setSpan(new CustomTypefaceSpan(typeface), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(color), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Key actions other than ACTION_DOWN, such as ACTION_UP, are forwarded to the activity's
     * onKeyDown. The method always returns false, so the video view still processes every key
     * itself.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            super.onKeyDown(keyCode, event);
        }
        return false;
    }
}
