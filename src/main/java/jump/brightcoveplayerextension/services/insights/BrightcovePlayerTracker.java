/*
 * Turns Brightcove player events from one video view into insights events. The constructor
 * attaches the component to the view's event emitter and draws a fresh playback session id;
 * start() must then be called to register the listeners and open a playback benchmark. stop()
 * sends a final interval and a player-exit event, then removes the listeners. Each event carries
 * position, duration, content id and session id, and interval events also carry how long the video
 * played, excluding time spent not both playing and ready.
 */
package jump.brightcoveplayerextension.services.insights;

import com.brightcove.player.event.AbstractComponent;
import com.brightcove.player.event.Component;
import com.brightcove.player.event.Emits;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.event.ListensFor;
import com.brightcove.player.view.BaseVideoView;

import java.util.UUID;

import jump.JumpKit;
import jump.brightcoveplayerextension.services.insights.benchmark.IntervalBenchmark;
import jump.brightcoveplayerextension.services.insights.benchmark.PlaybackIntervalBenchmark;
import jump.insights.models.api.JKEvent;
import jump.insights.models.contextinformation.JKContextContent;
import jump.insights.models.contextinformation.JKPlayerEventContext;
import jump.insights.models.track.events.JKPlayerEventType;

@Emits(events = { })
@ListensFor(events = {
        "completed",
        "cuePoint",
        "didPause",
        "didPlay",
        "didSeekTo",
        "didStop",
        "progress",
        "bufferingStarted",
        "bufferingCompleted",
        "readyToPlay",
        "error"})
public class BrightcovePlayerTracker extends AbstractComponent implements Component {

    private static final String TAG = "INSIGHTS";

    private BaseVideoView baseVideoView;

    private JKContextContent contextContent;
    // Random per tracker, so every event from one tracker shares it, and each new tracker starts a
    // new session.
    private String playbackSession;

    private JKPlayerEventContext.Type playerType = JKPlayerEventContext.Type.BRIGHTCOVE;
    // Null between an interval being sent (on completion, error or stop) and the next progress
    // event, which creates a fresh one.
    private PlaybackIntervalBenchmark playbackBenchmark;
    private IntervalBenchmark bufferingBenchmark;
    private IntervalBenchmark startBenchmark;

    // Set on the first progress event and never reset, so playback-started is sent at most once
    // per tracker.
    private boolean readyToPlay;

    public BrightcovePlayerTracker(BaseVideoView baseVideoView) {
        // The view's emitter is the source of every event the listeners below receive.
        super(baseVideoView.getEventEmitter(), BrightcovePlayerTracker.class);
        this.playbackSession = UUID.randomUUID().toString();
        this.readyToPlay = false;
        this.baseVideoView = baseVideoView;
    }

    public void start() {
        subscriberForPlayerEvents();
    }

    private class OnCompletedListener implements EventListener {
        @Override
        public void processEvent(Event event) {
            // The interval goes out before playback-ended and the benchmark is dropped, so a later
            // stop() sends no second interval for the same run.
            sendPlaybackIntervalIfNeeded();
            JumpKit.insights.track(JKEvent.newInstance(JKPlayerEventType.PLAYBACK_ENDED,playerContext()));
        }
    }

    private class OnReadyToPlayListener implements EventListener {
        @Override
        public void processEvent(Event e) {
        }
    }

    private class OnProgressListener implements EventListener {
        @Override
        public void processEvent(Event event) {
            // Recreated after completion or error cleared it, so a replay starts a new interval
            // from this event.
            if (playbackBenchmark==null) {
                playbackBenchmark = new PlaybackIntervalBenchmark();
            }
            // The update runs before readyToPlay flips, so on the very first progress event a wait
            // is still counted; it ends at the next progress event while the view is playing.
            playbackBenchmark.update(baseVideoView.isPlaying(), readyToPlay);
            if (!readyToPlay) {
                readyToPlay = true;
                sendPlaybackStarted();
            }
        }
    }

    private class OnDidPauseListener implements EventListener {
        @Override
        public void processEvent(Event e) {
            JumpKit.insights.track(JKEvent.newInstance(JKPlayerEventType.PLAYBACK_PAUSED,playerContext()));
            // When the view reports not playing, the update opens a wait that a later update with
            // playing and ready closes.
            if (playbackBenchmark!=null) {
                playbackBenchmark.update(baseVideoView.isPlaying(), readyToPlay);
            }
        }
    }

    private class OnDidPlayListener implements EventListener {
        @Override
        public void processEvent(Event e) {
            if (playbackBenchmark!=null) {
                playbackBenchmark.update(baseVideoView.isPlaying(), readyToPlay);
            }
        }
    }

    private class OnDidSeekToListener implements EventListener {
        @Override
        public void processEvent(Event e) {
        }
    }

    private class OnBufferingStartedListener implements EventListener {
        @Override
        public void processEvent(Event e) {
        }
    }

    private class OnBufferingCompletedListener implements EventListener {
        @Override
        public void processEvent(Event e) {
        }
    }

    private class OnErrorListener implements EventListener {
        @Override
        public void processEvent(Event event) {
            // As with completion, the interval is flushed before the error event.
            sendPlaybackIntervalIfNeeded();
            JumpKit.insights.track(JKEvent.newInstance(JKPlayerEventType.PLAYBACK_ERROR,playerContext()));
        }
    }

    private void subscriberForPlayerEvents() {
        addListener("completed", new OnCompletedListener());
        addListener("readyToPlay", new OnReadyToPlayListener());
        addListener("didPause", new OnDidPauseListener());
        addListener("didPlay", new OnDidPlayListener());
        addListener("didSeekTo", new OnDidSeekToListener());
        addListener("bufferingStarted", new OnBufferingStartedListener());
        addListener("bufferingCompleted", new OnBufferingCompletedListener());
        addListener("error", new OnErrorListener());
        addListener("progress", new OnProgressListener());
        resetBenchmarks();
    }

    // Called from start(); since readyToPlay is still false at that point, the new benchmark opens
    // a wait at once.
    private void resetBenchmarks() {
        startBenchmark = new IntervalBenchmark();
        playbackBenchmark = new PlaybackIntervalBenchmark();
        playbackBenchmark.update(baseVideoView.isPlaying(), readyToPlay);
    }

    // The interval is flushed before the exit event so exit is sent last; after removeListeners no
    // further player events reach this tracker.
    public void stop() {
        sendPlaybackIntervalIfNeeded();
        JumpKit.insights.track(JKEvent.newInstance(JKPlayerEventType.PLAYER_EXIT,playerContext()));
        removeListeners();
    }

    private void sendPlaybackIntervalIfNeeded() {
        if (playbackBenchmark!=null) {
            // Closes any open wait so duration() excludes it; the benchmark is then cleared so the
            // same interval is never sent twice.
            playbackBenchmark.update();
            JKPlayerEventContext context = playerContextTimeInterval();
            JumpKit.insights.track(JKEvent.newInstance(JKPlayerEventType.PLAYBACK_INTERVAL,context));
            playbackBenchmark = null;
        }
    }

    private JKPlayerEventContext playerContext() {
        // Millisecond values are truncated to whole seconds, e.g. 5999 ms gives 5 s. Without
        // content info the content id stays null.
        return new JKPlayerEventContext(
                playerType,
                baseVideoView.getCurrentPosition() / 1000L, //[s]
                baseVideoView.getDuration() / 1000L, //[s]
                contextContent != null ? contextContent.getId() : null,
                playbackSession);
    }

    private JKPlayerEventContext playerContextTimeInterval() {
        JKPlayerEventContext context = playerContext();
        // Played time in milliseconds truncated to seconds, e.g. 8500 ms gives 8.
        context.setContextData(new JKPlayerEventContext.JKContextData(playbackBenchmark.duration() / 1000L));
        return context;
    }

    private void sendPlaybackStarted() {
        JKPlayerEventContext context = playerContext();
        JumpKit.insights.track(JKEvent.newInstance(JKPlayerEventType.PLAYBACK_STARTED,context));
    }

    // Later events carry this content's id; passing null makes their content id null.
    public void setContextContent(JKContextContent contextContent) {
        this.contextContent = contextContent;
    }
}
