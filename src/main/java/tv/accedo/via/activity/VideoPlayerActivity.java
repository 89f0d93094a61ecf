/*
 * Plays either one video or a playlist, fetched by id from the Brightcove Edge catalog, as
 * described by the Item parcel in the launching intent. onCreate reads that item and passes an
 * assetId to setupPlayer, or a playlistId alone to setupPlaylistPlayer. Those methods register
 * catalog callbacks, a completion listener and player event listeners, and they start playback
 * only after audio focus is granted. Remote keys, the MediaSession callback and the audio focus
 * listener all drive play and pause through the player's event emitter. Bookmarks go to the view
 * model on completion and on back, and asset errors are reported through onInvalidAssetError,
 * which usually comes just before the activity finishes.
 */
package tv.accedo.via.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.brightcove.ima.GoogleIMAComponent;
import com.brightcove.player.edge.Catalog;
import com.brightcove.player.edge.PlaylistListener;
import com.brightcove.player.edge.VideoListener;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.event.EventType;
import com.brightcove.player.model.Playlist;
import com.brightcove.player.model.Video;
import com.brightcove.player.util.LifecycleUtil;
import com.brightcove.player.view.BrightcoveExoPlayerVideoView;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import tv.accedo.via.R;
import tv.accedo.via.configuration.ConfigManager;
import tv.accedo.via.configuration.color.ColorScheme;
import tv.accedo.via.configuration.translation.Translations;
import tv.accedo.via.decorator.ActivityDecorator;
import tv.accedo.via.dispatcher.DefaultMessageDispatcher;
import tv.accedo.via.dispatcher.MessageDispatcher;
import tv.accedo.via.dispatcher.message.MessageFactory;
import tv.accedo.via.exceptions.ViaException;
import tv.accedo.via.ima.ImaManager;
import tv.accedo.via.model.Item;
import tv.accedo.via.model.log.LogLevelFactory;
import tv.accedo.via.util.Analytics;
import tv.accedo.via.util.BroadcastHelper;
import tv.accedo.via.util.ExtensionUtil;
import tv.accedo.via.util.GAUtil;
import tv.accedo.via.util.JumpUtil;
import tv.accedo.via.util.SnackyBarUtil;
import tv.accedo.via.util.ToastHelper;
import tv.accedo.via.util.initialization.InitializationHelper;
import tv.accedo.via.viewmodel.VideoPlayerViewModel;

/**
 * Activity to display video using ExoPlayer.
 */
public class VideoPlayerActivity extends BaseActivity implements View.OnKeyListener {
    /**
     * Amount added to or subtracted from getCurrentPosition() on each left, right, rewind or
     * fast-forward key press, in the same unit the player uses for positions.
     */
    private static final int SEEK_SIZE = 5000;
    /**
     * Assigned in onCreate only after the asset-id check passes. It stays null when onCreate
     * returns early, which is why the audio focus listener and togglePlayPause check it first.
     */
    private BrightcoveExoPlayerVideoView mBrightcoveVideoView;
    private LifecycleUtil mLifecycleUtil;
    private AudioManager mAudioManager;
    private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener;
    /**
     * Shows the broadcast's "message" extra as a long snackbar over the video view. It is
     * registered in onResume and unregistered in onPause.
     */
    private BroadcastReceiver mReceiver;
    /**
     * The item from the launching intent. onNewIntent replaces it once a new video arrives while a
     * current video exists. It is still null if onCreate returned before reading the intent.
     */
    private Item mItem;
    /**
     * Set only for single-asset playback. When true, the DID_PLAY listener leaves the player
     * options at their normal width.
     */
    private boolean mHasSubtitles;

    /**
     * Read from the "shouldPlayAds" extra with a default of true. Together with a non-empty ad URL
     * and the isFireTV check, it decides whether IMA is set up.
     */
    private boolean mPlayAds;

    // Tokens of the listeners onNewIntent added, -1 before the first.
    private int mNewIntentPlayToken = -1;
    private int mNewIntentPauseToken = -1;

    // Play list related variables
    private int mCompletionCount;
    /**
     * Number of videos in the current playlist pass. mCompletionCount counts the completions in
     * that pass, and the pass ends when the two are equal.
     */
    private int mPlaylistCount;
    /**
     * Videos of the current pass, in playlist order. After each completion, the completion count
     * is used as the index of the next video to track. The list is cleared and refilled when the
     * playlist repeats.
     */
    private List<Video> playListVideos = new ArrayList<>();

    //Media Session for media button and transport control handling
    private MediaSession mSession;

    //Url to fetch ads
    private String mAdsUrl;

    /**
     * Static, so every instance of this activity shares it. It is true from onPause until the next
     * onResume, and while it is true an audio focus gain does not resume playback.
     */
    private static boolean sIsInBackground;

    /**
     * Created in onCreate after the initialization check. addBookmark needs it, so bookmarks can
     * only be written once onCreate has got past that check.
     */
    private VideoPlayerViewModel viewModel;

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!InitializationHelper.isAppInitialized(this)) {
            return;
        }
        // Gets the view model through the injected factory. This has to happen before any bookmark
        // is added.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(VideoPlayerViewModel.class);

        // sIsActivityNew is inherited. It is true for a fresh launch and false when state is being
        // restored, and onPause sets it back to false.
        sIsActivityNew = savedInstanceState == null;

        // With a transparent action bar the overlay theme is drawn on black; otherwise it uses the
        // scheme's secondary background color.
        if (ConfigManager.getInstance().getTransparentActionBar()) {
            ActivityDecorator.decorateOverlayTheme(this, Color.BLACK);
        }
        else {
            ActivityDecorator.decorateOverlayTheme(this, ColorScheme.getSecondaryBackgroundColor());
        }

        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Transient loss pauses only if the player is currently playing. Gain resumes only while
        // the activity is in the foreground. Permanent loss finishes the activity only when it is
        // in picture-in-picture mode, which can only be checked on API 24 (N) and above. Any other
        // focus change, such as a ducking request, is ignored.
        mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {

                if (mBrightcoveVideoView == null) {
                    return;
                }

                EventEmitter eventEmitter = mBrightcoveVideoView.getEventEmitter();

                if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {

                    if (mBrightcoveVideoView.isPlaying()) {

                        eventEmitter.emit(EventType.PAUSE);
                    }
                }
                else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {

                    if (!sIsInBackground) {
                        eventEmitter.emit(EventType.PLAY);
                    }
                }
                else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        if(isInPictureInPictureMode()) {
                            // Here "this" is this anonymous listener, which is the same object
                            // stored in mAudioFocusChangeListener, so the focus request made in
                            // onVideo or onPlaylist is the one abandoned.
                            mAudioManager.abandonAudioFocus(this);
                            releaseMediaSession();
                            finish();
                        }
                    }
                }
            }
        };

        ActivityDecorator.decorateRecentTaskList(this, ColorScheme.getSecondaryBackgroundColor());

        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Pop on the snack bar.
                SnackyBarUtil.createSnackyBar(
                        VideoPlayerActivity.this.findViewById(R.id.video_view),
                        intent.getStringExtra("message"), Snackbar.LENGTH_LONG).show();
            }
        };

        // The item extra is required: its attributes are read straight away to choose between
        // single-video and playlist playback.
        Intent intent = getIntent();
        mItem = intent.getParcelableExtra("tv.accedo.via.intent.extra.Item");
        mPlayAds = intent.getBooleanExtra("shouldPlayAds", true);
        String videoId = mItem.getAttributes().get("assetId");
        String playlistId = mItem.getAttributes().get("playlistId");

        // With neither id there is nothing to play, so the error is reported before
        // setContentView. The player view and LifecycleUtil stay null, and because
        // createMediaSession is never reached, releaseMediaSession has nothing to release.
        if (TextUtils.isEmpty(videoId) && TextUtils.isEmpty(playlistId)) {
            onInvalidAssetError(mItem, "");
            releaseMediaSession();
            finish();
            return;
        }

        setContentView(R.layout.activity_tv_player);

        mBrightcoveVideoView = (BrightcoveExoPlayerVideoView)findViewById(R.id.video_view);
        Analytics.removeAppLabelWhitespaces(mBrightcoveVideoView);

        // assetId takes precedence. An item that carries both ids is played as a single video and
        // its playlistId is ignored here, although isPlayList still reports it as a playlist.
        if (!TextUtils.isEmpty(videoId)) {

            // Check if the video has subtitles for display CC.
            mHasSubtitles = (!mItem.getSubtitlesList().isEmpty());
            setupPlayer(videoId, mItem);
        }
        else if (!TextUtils.isEmpty(playlistId)) {

            setupPlaylistPlayer(playlistId, mItem);
        }

        // Setup support for Android lifecycle management.
        mLifecycleUtil = new LifecycleUtil(mBrightcoveVideoView);
        // Passes the saved state to LifecycleUtil so the player view can restore itself on
        // re-creation.
        mLifecycleUtil.onActivityCreated(savedInstanceState);

        // The session is created after the player is set up, while the catalog request may still
        // be pending. Media-button events arriving before the video loads go to togglePlayPause.
        createMediaSession();
    }

    /**
     * Start the TV search activity.
     */
    @Override
    public boolean onSearchRequested() {
        Intent intent = new Intent(this, SearchActivity.class);
        startActivity(intent);
        // Returning true reports the search request as handled.
        return true;
    }

    /**
     * When message is empty there is no detail. The toast shows the detail only in editor mode;
     * otherwise it shows the translated not-found text with {asset} replaced by the title. The log
     * text uses the detail plus the item ID, or falls back to the string resource template. For
     * example, with message "not found", editor mode off and item ID 42, the toast shows the
     * translated text and the log reads "not found; Item ID: 42". Both texts go out in a single
     * dispatched message at level "error".
     */
    private void onInvalidAssetError(Item videoItem, String message) {

        MessageDispatcher messageDispatcher = DefaultMessageDispatcher.getInstance();
        ViaException exception = new ViaException(
                "14", "009", "Invalid asset: " + videoItem.getId());

        String errorMessage;
        if (!TextUtils.isEmpty(message) && ConfigManager.getInstance().isEditorMode()) {
            errorMessage = message;
        }
        else {
            errorMessage = Translations.getErrorMessageAssetNotFound().replace("{asset}", videoItem.getTitle());
        }

        String logMessage;
        if (!TextUtils.isEmpty(message)) {
            logMessage = message + "; Item ID: " + videoItem.getId();
        }
        else {
            logMessage = getString(R.string.errorMessageAssetNotFound).replace("{asset}", videoItem.getTitle());
        }

        messageDispatcher.dispatch(MessageFactory.createAppGridMessage(
                exception.getCode(), logMessage, LogLevelFactory.createLogLevel("error"),
                exception, exception.getCorrelationId(), "player", "player"));

        ToastHelper.showToast(this, errorMessage, Toast.LENGTH_LONG);
    }

    /**
     * Loads the playlist asynchronously, then plays its videos in order. The completion listener
     * counts finished videos, starts tracking the next one, and at the end of a pass either
     * fetches the playlist again or finishes.
     */
    private void setupPlaylistPlayer(final String playlistId, final Item videoItem) {

        mBrightcoveVideoView = (BrightcoveExoPlayerVideoView)findViewById(R.id.video_view);
        final EventEmitter eventEmitter = mBrightcoveVideoView.getEventEmitter();

        // Configure EDGE catalog.
        final Catalog catalog = new Catalog(eventEmitter,
                ConfigManager.getInstance().getAccountId(), ConfigManager.getInstance().getPolicyKey());

        // Get and configure playlist by ID.
        catalog.findPlaylistByID(playlistId, new PlaylistListener() {

            @Override
            public void onPlaylist(Playlist playlist) {

                // Focus is requested first. If it is denied, no video is added and no key mapping
                // is installed, so the activity stays open without playback.
                if(mAudioManager.requestAudioFocus(
                        mAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_GAIN) {

                    setupRemoteControlMapping();

                    mCompletionCount = 0;
                    mPlaylistCount = playlist.getCount();
                    playListVideos.addAll(playlist.getVideos());

                    // Only the first video is converted here; each later video is converted when
                    // the video before it completes.
                    final Item selectedItem = JumpUtil.videoToItemAdapter(playListVideos.get(0));
                    JumpUtil.playButtonEvent(selectedItem, mBrightcoveVideoView);
                    // Tracking is started for the launching playlist item and then again for the
                    // first video, in that order, before the videos are added and started.
                    JumpUtil.startTrackingPlayer(videoItem, mBrightcoveVideoView);
                    JumpUtil.startTrackingPlayer(selectedItem, mBrightcoveVideoView);
                    mBrightcoveVideoView.addAll(playlist.getVideos());
                    mBrightcoveVideoView.start();
                }
            }

            @Override
            public void onError(String message) {
                JumpUtil.stopTrackingPlayer();
                onInvalidAssetError(videoItem, message);
                releaseMediaSession();
                finish();
            }
        });

        // Runs after each video in the playlist. It stores a completed bookmark at the video's
        // duration. When the player reports no current video, it falls back to the item's
        // video-duration, which must then parse as an integer.
        mBrightcoveVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mBrightcoveVideoView.getCurrentVideo() != null) {
                    //Adds bookmark for last watched play list asset
                    addBookmark(mBrightcoveVideoView.getCurrentVideo().getDuration(), true);
                } else {
                    //Adds bookmark for default duration for last watched play list asset if getCurrentVideo is null
                    addBookmark(Integer.parseInt(mItem.getAttributes().get("video-duration")), true);
                }

                // Pre-increment counts the video that just ended. For a playlist of 3, the first
                // two completions bring the count to 1 and 2 and start tracking playListVideos[1]
                // and [2]. The third brings it to 3, which equals the playlist size, so the pass
                // ends.
                if (++mCompletionCount == mPlaylistCount) {

                    // Boolean.parseBoolean accepts "true" in any letter case. A missing or
                    // different value ends playback instead.
                    if (Boolean.parseBoolean(videoItem.getAttributes().get("repeatPlaylist"))) {

                        // Clears the player's video list before fetching again, so that the addAll
                        // for the new pass starts from an empty list.
                        mBrightcoveVideoView.clear();

                        catalog.findPlaylistByID(playlistId, new PlaylistListener() {

                            @Override
                            public void onPlaylist(Playlist playlist) {
                                // Reset for the new pass so completion counting and the video list
                                // start over from the fresh playlist.
                                mCompletionCount = 0;
                                mPlaylistCount = playlist.getCount();
                                playListVideos.clear();
                                playListVideos.addAll(playlist.getVideos());

                                final Item selectedItem = JumpUtil.videoToItemAdapter(playListVideos.get(0));
                                JumpUtil.playButtonEvent(selectedItem, mBrightcoveVideoView);
                                JumpUtil.startTrackingPlayer(selectedItem, mBrightcoveVideoView);
                                mBrightcoveVideoView.addAll(playlist.getVideos());
                                mBrightcoveVideoView.start();
                            }

                            @Override
                            public void onError(String message) {
                                // A failure to fetch the playlist again only stops tracking and
                                // reports the error; the activity is left open with the player's
                                // video list cleared.
                                JumpUtil.stopTrackingPlayer();
                                onInvalidAssetError(videoItem, message);
                            }
                        });
                    }
                    else {
                        // Finishing here leads to onDestroy, which abandons audio focus and
                        // releases the media session.
                        JumpUtil.stopTrackingPlayer();
                        finish();
                    }
                }
                else {
                    // After the increment, mCompletionCount is the index of the video that plays
                    // next.
                    final Item nextItem = JumpUtil.videoToItemAdapter(playListVideos.get(mCompletionCount));
                    JumpUtil.startTrackingPlayer(nextItem, mBrightcoveVideoView);
                }
            }
        });

        // Track with didPlay events.
        eventEmitter.on(EventType.DID_PLAY, new EventListener() {

            @Override
            public void processEvent(Event e) {
                // In playlist mode the options are hidden on every DID_PLAY, because mHasSubtitles
                // is only set for single assets.
                GAUtil.trackClickTapEvent(getResources().getString(R.string.ga_video_player_Video), mItem.getTitle());

                View playerViewToHide = VideoPlayerActivity.this.findViewById(R.id.player_options);
                if (playerViewToHide != null) {
                    // Hide the player options with a width of 0.
                    playerViewToHide.getLayoutParams().width = 0;
                }
            }
        });

        // Track with didPause events.
        eventEmitter.on(EventType.DID_PAUSE, new EventListener() {
            @Override
            public void processEvent(Event event) {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if(isInPictureInPictureMode()) {
                        //TODO: Pause the video.
                    }
                }
            }
        });

        // The player reports that the source cannot be played; this is treated as an invalid asset
        // and the activity closes.
        eventEmitter.on(EventType.SOURCE_NOT_PLAYABLE, new EventListener() {
            @Override
            public void processEvent(Event event) {
                onInvalidAssetError(videoItem, "");
                releaseMediaSession();
                finish();
            }
        });
    }

    private int getPlaybackStartPosition() {

        if ((getIntent() == null) || (getIntent().getExtras() == null)) {
            // With no intent or no extras, -1 tells setupPlayer to start from the beginning.
            return -1;
        }

        // The bookmark extra is a long cast to int and compared against video-duration in the same
        // unit. Only 0 < inPoint < duration is used: with duration "120000", a bookmark of 30000
        // returns 30000, while 0 or 120000 returns -1 and playback starts from the beginning, as
        // it does when the item has no video-duration.
        final int inPoint = (int)getIntent().getExtras().getLong("assetBookmarkPosition", 0);
        // video-duration, when present, must hold a decimal integer string.
        final String duration = mItem.getAttributes().get("video-duration");

        if ((inPoint > 0) && !TextUtils.isEmpty(duration) && (inPoint < Integer.parseInt(duration))) {
            return inPoint;
        }

        return -1;
    }

    /**
     * Loads one video. After audio focus is granted, it fills the ad tag template, optionally sets
     * up IMA, starts tracking, then adds the video and starts it, seeking first when a bookmark
     * applies.
     */
    private void setupPlayer(final String videoId, final Item videoItem) {

        final EventEmitter eventEmitter = mBrightcoveVideoView.getEventEmitter();

        // Configure EDGE catalog.
        final Catalog catalog = new Catalog(eventEmitter,
                ConfigManager.getInstance().getAccountId(), ConfigManager.getInstance().getPolicyKey());

        // Request video from EDGE services. The video is added to Brightcove Player and playback
        // is started.
        catalog.findVideoByID(videoId, new VideoListener() {

            @Override
            public void onVideo(Video video) {

                if(mAudioManager.requestAudioFocus(
                        mAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_GAIN) {

                    setupRemoteControlMapping();

                    // Each {placeholder} in the configured ad tag is replaced with live values.
                    // For example, "...?id={videoId}&d={player.duration}" with video "abc" of
                    // duration 60000 becomes "...?id=abc&d=60000". Width and height come from
                    // getMeasuredWidth/Height, which are 0 if the view has not been measured yet.
                    mAdsUrl = ConfigManager.getInstance().getAdTag()
                            .replace("{videoId}", videoId)
                            .replace("{mediainfo.id}", videoId)
                            .replace("{player.duration}", Integer.toString(video.getDuration()))
                            .replace("{playerWidth}", Integer.toString(mBrightcoveVideoView.getMeasuredWidth()))
                            .replace("{playerHeight}", Integer.toString(mBrightcoveVideoView.getMeasuredHeight()));

                    // {mediainfo.duration} is replaced only when the item has a video-duration;
                    // otherwise the placeholder stays in the URL as written.
                    if (!TextUtils.isEmpty(videoItem.getAttributes().get("video-duration"))) {
                        mAdsUrl = mAdsUrl.replace("{mediainfo.duration}", videoItem.getAttributes().get("video-duration"));
                    }

                    try {
                        // The user agent and title are URL-encoded as UTF-8 because they can
                        // contain spaces and reserved characters. If encoding throws, both of
                        // these placeholders are left unreplaced.
                        mAdsUrl = mAdsUrl.replace("{deviceUA}", URLEncoder.encode(System.getProperty("http.agent"), "utf-8"))
                                .replace("{mediainfo.name}", URLEncoder.encode(videoItem.getTitle(), "utf-8"));
                    } catch (IOException ignored) {
                    }

                    // Don't setup IMA on Fire TV.
                    if (!ExtensionUtil.isFireTV(VideoPlayerActivity.this)
                            && (!TextUtils.isEmpty(mAdsUrl)) && mPlayAds) {
                        // Setup IMA plug-in.
                        ImaManager.setupIma(mBrightcoveVideoView, mAdsUrl, new ImaManager.OnAdListener() {
                            @Override
                            public void onAdStarted(GoogleIMAComponent component) {
                            }

                            @Override
                            public void onAdCompleted(GoogleIMAComponent component) {
                            }
                        });
                    }

                    JumpUtil.playButtonEvent(videoItem, mBrightcoveVideoView);
                    JumpUtil.startTrackingPlayer(videoItem, mBrightcoveVideoView);
                    mBrightcoveVideoView.add(video);

                    // Both calls read the same intent extras, so they return the same position.
                    // Seeking before start resumes from the bookmark; otherwise playback starts at
                    // the beginning.
                    if (getPlaybackStartPosition() > 0) {

                        mBrightcoveVideoView.seekTo(getPlaybackStartPosition());
                        mBrightcoveVideoView.start();
                    }
                    else {
                        mBrightcoveVideoView.start();
                    }
                }
            }

            @Override
            public void onError(String message) {
                onInvalidAssetError(videoItem, message);
                releaseMediaSession();
                finish();
            }
        });

        // A single asset ends the activity when it completes. The order is: store a completed
        // bookmark at the video's duration, stop tracking, give up audio focus, release the
        // session, then finish.
        mBrightcoveVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                //Adds bookmark for last watched regular play asset
                addBookmark(videoDuration(), true);
                JumpUtil.stopTrackingPlayer();
                mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
                releaseMediaSession();
                finish();
            }
        });

        // Track with didPlay events.
        eventEmitter.on(EventType.DID_PLAY, new EventListener() {

            @Override
            public void processEvent(Event e) {
                GAUtil.trackClickTapEvent(getResources().getString(R.string.ga_video_player_Video), mItem.getTitle());

                if (mHasSubtitles) {
                    // Keep the player options visible when there are subtitles.
                    return;
                }

                View playerViewToHide = VideoPlayerActivity.this.findViewById(R.id.player_options);
                if (playerViewToHide != null) {
                    // Hide the player options with a width of 0.
                    playerViewToHide.getLayoutParams().width = 0;
                }
            }
        });

        // Track with didPause events.
        eventEmitter.on(EventType.DID_PAUSE, new EventListener() {
            @Override
            public void processEvent(Event event) {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if(isInPictureInPictureMode()) {
                        //TODO: Pause the video.
                    }
                }
            }
        });

        // Tracking is stopped before the error is reported, matching the back-key path, so no
        // playback keeps being tracked for an unplayable source.
        eventEmitter.on(EventType.SOURCE_NOT_PLAYABLE, new EventListener() {
            @Override
            public void processEvent(Event event) {
                JumpUtil.stopTrackingPlayer();
                onInvalidAssetError(videoItem, "");
                releaseMediaSession();
                finish();
            }
        });
    }

    private void setupRemoteControlMapping() {
        // Installed only after audio focus is granted, so key presses before the video loads reach
        // the activity's onKeyDown instead of onKey.
        mBrightcoveVideoView.setOnKeyListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle forward is null-checked because onCreate may have returned before
        // LifecycleUtil was created.
        if (mLifecycleUtil != null) {
            mLifecycleUtil.activityOnStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // mItem is null when onCreate returned early.
        if (mItem != null) {
            GAUtil.trackScreen(this.getResources().getString(R.string.ga_video_player), mItem.getTitle());
        }
        // Cleared here so that a later audio focus gain can resume playback.
        sIsInBackground = false;

        if (mLifecycleUtil != null) {
            mLifecycleUtil.activityOnResume();
        }

        useCustomTransitions();

        // Register receiver.
        if (mReceiver != null) {
            // The snackbar receiver is active only between onResume and onPause.
            BroadcastHelper.registerSnackbarNotifier(mReceiver, this);
        }


    }

    @Override
    protected void onPause() {
        super.onPause();

        // Set before the receiver is removed, so an audio focus gain from this point on does not
        // restart playback in the background.
        sIsInBackground = true;
        sIsActivityNew = false;


        // Unregister receiver.
        if (mReceiver != null) {
            BroadcastHelper.unregister(mReceiver, this);
        }

        if (mLifecycleUtil != null) {
            mLifecycleUtil.activityOnPause();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mLifecycleUtil != null) {
            mLifecycleUtil.onRestart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mLifecycleUtil != null) {
            mLifecycleUtil.activityOnStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if ((mAudioManager != null) && (mAudioFocusChangeListener != null)) {
            // Both were set in onCreate only if the initialization check passed, hence the null
            // checks.
            mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
        }
        // releaseMediaSession leaves mSession set, so the session is deactivated and released
        // again here even if an earlier path already did so.
        releaseMediaSession();

        if (mLifecycleUtil != null) {
            mLifecycleUtil.activityOnDestroy();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        if (mLifecycleUtil != null) {
            // Lets the player view save its state into the same bundle that onCreate later hands
            // to onActivityCreated.
            mLifecycleUtil.activityOnSaveInstanceState(bundle);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // Back stops tracking, stops and clears the player and releases the session before
            // leaving. Other keys go to the default handling. Any exception is swallowed and the
            // key is reported as consumed.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                JumpUtil.stopTrackingPlayer();
                mBrightcoveVideoView.stopPlayback();
                mBrightcoveVideoView.clear();
                releaseMediaSession();
                onBackPressed();
                return true;
            }
            else {
                return super.onKeyDown(keyCode, event);
            }
        } catch (Exception e) {
            return true;
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only key-down events are handled; key-up and repeat actions other than down are left to
        // the view.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        // The position is read once before branching, so each seek moves relative to the same
        // position. For example, from 12000, left seeks to 7000 and right to 17000. From 3000,
        // left asks for -2000, which goes to seekTo unchanged.
        int currentPosition = mBrightcoveVideoView.getCurrentPosition();
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // The bookmark is stored at the position before playback stops. isCompleted decides
            // from the 90% rule whether it counts as watched.
            addBookmark(mBrightcoveVideoView.getCurrentPosition(), isCompleted());
            JumpUtil.stopTrackingPlayer();
            mBrightcoveVideoView.stopPlayback();
            mBrightcoveVideoView.clear();
            releaseMediaSession();
            onBackPressed();
        }
        else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            mBrightcoveVideoView.seekTo(currentPosition-SEEK_SIZE);
        }
        else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            mBrightcoveVideoView.seekTo(currentPosition+SEEK_SIZE);
        }
        else if (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
            mBrightcoveVideoView.seekTo(currentPosition-SEEK_SIZE);
        }
        else if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
            mBrightcoveVideoView.seekTo(currentPosition+SEEK_SIZE);
        }
        else if ((keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) || (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) ||
                (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)) {
            // All three keys toggle, so the result depends on whether the player is playing, not
            // on which key was pressed.
            togglePlayPause();
        }
        else {
            // Unmatched keys are passed to the activity's onKeyDown and its result is ignored.
            // Because onKey returns false in every branch, the view's own key handling also runs.
            super.onKeyDown(keyCode, event);
        }

        return false;
    }

    /**
     * True only while playing, only for a single asset (never a playlist), and only once position
     * / video-duration (the player's duration when the item has none) is at least 0.9. For
     * example, 90000 of 100000 gives 0.9 and counts as completed. The float cast avoids integer
     * division, which would give 0 for every position short of the full duration.
     */
    private boolean isCompleted() {
        // Completed once at least 90% of the video has been played.
        return (mBrightcoveVideoView != null && mBrightcoveVideoView.isPlaying() && mItem != null && !isPlayList() &&
                (((float) (mBrightcoveVideoView.getCurrentPosition()) / videoDuration()) >= 0.9F));
    }

    /**
     * The item's video-duration, or the player's duration when the item has none.
     */
    private int videoDuration() {
        // mItem must not be null. A video-duration, when present, must be a decimal integer
        // string, or parseInt throws.
        String duration = mItem.getAttributes().get("video-duration");
        return TextUtils.isEmpty(duration) ? mBrightcoveVideoView.getDuration() : Integer.parseInt(duration);
    }

    private boolean isPlayList() {
        // Follows whichever item mItem currently holds, so after onNewIntent replaces it, the
        // answer follows the new item.
        return (mItem != null && (!TextUtils.isEmpty(mItem.getAttributes().get("playlistId"))));
    }

    /**
     * Overriding the new intent event to handle the latest intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // Switches the running player to the asset in the new intent. Only assetId is read, so an
        // intent carrying only a playlistId is reported as invalid and closes the activity. The ad
        // tag here only gets {videoId} filled in; its other placeholders stay as written.
        super.onNewIntent(intent);

        final Item videoItem = intent.getParcelableExtra("tv.accedo.via.intent.extra.Item");
        final String videoId = videoItem.getAttributes().get("assetId");
        mPlayAds = intent.getBooleanExtra("shouldPlayAds", true);

        if (TextUtils.isEmpty(videoId)) {
            onInvalidAssetError(videoItem, "");
            releaseMediaSession();
            finish();
            return;
        }

        final String adTagUrl = ConfigManager.getInstance().getAdTag().replace("{videoId}", videoId);

        // Checked after mPlayAds has already been updated. A missing player view means onCreate
        // returned early, so there is nothing to switch.
        if (mBrightcoveVideoView == null) {
            return;
        }

        final EventEmitter eventEmitter = mBrightcoveVideoView.getEventEmitter();

        // Configure EDGE catalog.
        final Catalog catalog = new Catalog(eventEmitter,
                ConfigManager.getInstance().getAccountId(), ConfigManager.getInstance().getPolicyKey());

        // Request video from EDGE services. The current video is replaced unless it is the same one.
        catalog.findVideoByID(videoId, new VideoListener() {

            @Override
            public void onVideo(Video video) {

                // Without a current video the new item is dropped and mItem keeps its old value.
                if (mBrightcoveVideoView.getCurrentVideo() == null) {
                    return;
                }
                // Updated before the id comparison, so analytics and later bookmarks use the new
                // item's title and attributes in both branches.
                mItem = videoItem;

                if (videoId.equals(mBrightcoveVideoView.getCurrentVideo().getId())) {
                    // Same id: the video is not reloaded and is re-seeked to where it already is.
                    mBrightcoveVideoView.seekTo(mBrightcoveVideoView.getCurrentPosition());
                }
                else {
                    // A different id replaces the entry at the current index with the new video
                    // and starts it.
                    mBrightcoveVideoView.remove(mBrightcoveVideoView.getCurrentIndex());
                    mBrightcoveVideoView.add(video);
                    mBrightcoveVideoView.start();
                }
            }

            @Override
            public void onError(String message) {
                onInvalidAssetError(videoItem, message);
                releaseMediaSession();
                finish();
            }
        });

        // Track with didPlay events. The listeners an earlier new intent added are replaced.
        eventEmitter.off(EventType.DID_PLAY, mNewIntentPlayToken);
        // The returned token is kept so the next onNewIntent can remove this listener before
        // adding its own. The DID_PLAY listener added in setupPlayer or setupPlaylistPlayer stays
        // registered as well.
        mNewIntentPlayToken = eventEmitter.on(EventType.DID_PLAY, new EventListener() {

            @Override
            public void processEvent(Event e) {
                GAUtil.trackClickTapEvent(getResources().getString(R.string.ga_video_player_Video), mItem.getTitle());
            }
        });

        eventEmitter.off(EventType.DID_PAUSE, mNewIntentPauseToken);
        mNewIntentPauseToken = eventEmitter.on(EventType.DID_PAUSE, new EventListener() {

            @Override
            public void processEvent(Event e) {
            }
        });

        // The same three conditions as in setupPlayer decide whether IMA is set up, here using the
        // partly filled adTagUrl.
        if (!ExtensionUtil.isFireTV(this) && (!TextUtils.isEmpty(adTagUrl)) && mPlayAds) {
            // Setup IMA plug-in.
            ImaManager.setupIma(mBrightcoveVideoView, adTagUrl, new ImaManager.OnAdListener() {
                @Override
                public void onAdStarted(GoogleIMAComponent component) {
                }

                @Override
                public void onAdCompleted(GoogleIMAComponent component) {
                }
            });
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
    }

    /**
     * Class defining MediaSessionCallback to handle media session.
     */
    private class MediaSessionCallback extends MediaSession.Callback {

        /**
         * Both onPlay and onPause toggle, so the result depends on the player's state and not on
         * the command. For example, onPause while already paused emits PLAY.
         */
        @Override
        public void onPlay() {
            togglePlayPause();
        }

        @Override
        public void onPause() {
            togglePlayPause();
        }
    }

    /**
     * Play and pause are requested by emitting events on the player's emitter instead of calling
     * the view directly. Nothing happens when the view was never created.
     */
    private void togglePlayPause() {
        if (mBrightcoveVideoView == null) {
            return;
        }

        EventEmitter eventEmitter = mBrightcoveVideoView.getEventEmitter();
        if (mBrightcoveVideoView.isPlaying()) {
            eventEmitter.emit(EventType.PAUSE);
        }
        else {
            eventEmitter.emit(EventType.PLAY);
        }
    }

    private void createMediaSession() {
        // Creates the session at most once per instance. FLAG_HANDLES_MEDIA_BUTTONS and
        // FLAG_HANDLES_TRANSPORT_CONTROLS route media keys and transport commands to
        // MediaSessionCallback. setMediaController links this activity to the session's token.
        if(mSession == null) {
            mSession = new MediaSession(VideoPlayerActivity.this, "VideoPlayerActivity");
            mSession.setCallback(new MediaSessionCallback());
            mSession.setFlags(MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS | MediaSession.FLAG_HANDLES_MEDIA_BUTTONS);
            mSession.setActive(true);
            setMediaController(new MediaController(VideoPlayerActivity.this, mSession.getSessionToken()));
        }
    }

    public void releaseMediaSession() {
        // The session is deactivated and released but mSession is kept. A later createMediaSession
        // therefore does not build a new one, and later calls release the same object again.
        if (mSession != null) {
            mSession.setActive(false);
            mSession.release();
        }
    }

    /**
     * position is the position to store. The observer is bound to this activity's lifecycle, and
     * only errors are acted on, by logging them.
     */
    private void addBookmark(int position, boolean completed) {

        // Add bookmark and wait for livedata from viewModel
        viewModel.addBookmark(position, completed, mItem).observe(this, new Observer<ViaException>() {
            @Override
            public void onChanged(ViaException exception) {
                // A null value means the bookmark was stored. A non-null exception is only logged
                // and is not shown to the user.
                if (exception != null) {
                    viewModel.logErrorToConnect(exception);
                }
            }
        });
    }
}
