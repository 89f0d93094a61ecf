// Stand-in for the Brightcove player SDK's BaseVideoView. Nothing is decoded: the current video
// "plays" by advancing its position with the main looper's clock, and the player emits play,
// pause, seek, progress (every TICK_MS), completed and sourceNotPlayable events on its emitter.
// While an ad runs (adStarted .. adCompleted) the content position holds.
package com.brightcove.player.view;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.brightcove.player.analytics.Analytics;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventType;
import com.brightcove.player.mediacontroller.BrightcoveMediaController;
import com.brightcove.player.model.Video;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseVideoView extends FrameLayout {
    private static final int TICK_MS = 500;
    private final EventEmitter eventEmitter = new EventEmitter();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Video> videos = new ArrayList<>();
    private final BrightcoveMediaController mediaController;
    private final Analytics analytics = new Analytics();
    private MediaPlayer.OnCompletionListener onCompletionListener;
    private int currentIndex = -1;
    private int position;
    private boolean playing;
    private boolean adPlaying;
    private long lastTime;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            updatePosition();
            if (!playing) {
                return;
            }
            if (!adPlaying) {
                eventEmitter.emit(EventType.PROGRESS);
            }
            if (playing && position >= getDuration()) {
                eventEmitter.emit(EventType.COMPLETED);
            } else if (playing) {
                schedule();
            }
        }
    };

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setFocusable(true);
        mediaController = new BrightcoveMediaController(this);
        eventEmitter.on(EventType.PLAY, event -> play());
        eventEmitter.on(EventType.PAUSE, event -> {
            if (playing) {
                updatePosition();
                halt();
                eventEmitter.emit(EventType.DID_PAUSE);
            }
        });
        eventEmitter.on(EventType.COMPLETED, event -> complete());
        eventEmitter.on(EventType.AD_STARTED, event -> {
            updatePosition();
            adPlaying = true;
            updatePosition();
        });
        eventEmitter.on(EventType.AD_COMPLETED, event -> {
            updatePosition();
            adPlaying = false;
            updatePosition();
        });
    }

    public EventEmitter getEventEmitter() {
        return eventEmitter;
    }

    public Analytics getAnalytics() {
        return analytics;
    }

    public BrightcoveMediaController getBrightcoveMediaController() {
        return mediaController;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void add(Video video) {
        videos.add(video);
        if (currentIndex < 0) {
            setCurrent(0);
        }
    }

    public void addAll(Collection<Video> toAdd) {
        for (Video video : toAdd) {
            add(video);
        }
    }

    public void remove(int index) {
        videos.remove(index);
        if (index < currentIndex) {
            currentIndex--;
        } else if (index == currentIndex) {
            halt();
            setCurrent(Math.min(index, videos.size() - 1));
        }
    }

    public void clear() {
        halt();
        videos.clear();
        setCurrent(-1);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public Video getCurrentVideo() {
        return currentIndex >= 0 && currentIndex < videos.size() ? videos.get(currentIndex) : null;
    }

    public void start() {
        eventEmitter.emit(EventType.PLAY);
    }

    public void pause() {
        eventEmitter.emit(EventType.PAUSE);
    }

    /**
     * Halts the clock and emits only DID_STOP, whereas the Brightcove view's stopPlayback emits a
     * STOP event for the player to act on, so a listener waiting for STOP hears nothing from this
     * stub.
     */
    public void stopPlayback() {
        halt();
        position = 0;
        updatePosition();
        eventEmitter.emit(EventType.DID_STOP);
    }

    /**
     * Moves the position at once and emits only DID_SEEK_TO, whereas the Brightcove view's seekTo
     * emits a SEEK_TO event carrying the position and leaves the seek to the player, so a listener
     * for SEEK_TO is never called here.
     */
    public void seekTo(int msec) {
        updatePosition();
        position = Math.max(0, Math.min(msec, getDuration()));
        updatePosition();
        eventEmitter.emit(EventType.DID_SEEK_TO);
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getCurrentPosition() {
        updatePosition();
        return position;
    }

    /** The current video's duration in ms, or -1 without a video. */
    public int getDuration() {
        Video video = getCurrentVideo();
        return video == null ? -1 : video.getDuration();
    }

    /** Centre / enter toggles play and pause, as on a remote. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            eventEmitter.emit(playing ? EventType.PAUSE : EventType.PLAY);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDetachedFromWindow() {
        // A player whose view has gone stops.
        halt();
        super.onDetachedFromWindow();
    }

    private void setCurrent(int index) {
        currentIndex = index;
        position = 0;
        updatePosition();
        if (index >= 0) {
            eventEmitter.emit(EventType.READY_TO_PLAY);
        }
    }

    private void play() {
        Video video = getCurrentVideo();
        if (video == null || playing) {
            return;
        }
        if (TextUtils.isEmpty(video.getUrl())) {
            eventEmitter.emit(EventType.SOURCE_NOT_PLAYABLE);
            return;
        }
        if (position >= video.getDuration()) {
            position = 0;
        }
        playing = true;
        lastTime = SystemClock.uptimeMillis();
        schedule();
        if (getRootView().findFocus() == null) {
            requestFocus();
        }
        eventEmitter.emit(EventType.DID_PLAY);
    }

    /** The completed event (from the clock or from outside) ends the current video. */
    private void complete() {
        Video done = getCurrentVideo();
        if (done == null) {
            return;
        }
        updatePosition();
        halt();
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion(null);
        }
        // The next video of a playlist follows, once every listener has heard of the completion,
        // unless the list was changed meanwhile.
        handler.post(() -> {
            if (done == getCurrentVideo() && currentIndex + 1 < videos.size()) {
                setCurrent(currentIndex + 1);
                play();
            }
        });
    }

    private void updatePosition() {
        long now = SystemClock.uptimeMillis();
        if (playing && !adPlaying) {
            position = (int) Math.min(position + now - lastTime, Math.max(getDuration(), 0));
        }
        lastTime = now;
        mediaController.show(position, getDuration(), adPlaying);
    }

    private void schedule() {
        handler.removeCallbacks(ticker);
        handler.postDelayed(ticker, TICK_MS);
    }

    private void halt() {
        playing = false;
        handler.removeCallbacks(ticker);
    }
}
