/*
 * Measures played time as wall-clock time since construction minus all waits, where a wait spans
 * from an update reporting not both playing and ready until one reporting both.
 */
package jump.brightcoveplayerextension.services.insights.benchmark;

import java.util.Date;

public class PlaybackIntervalBenchmark {

    private Date startTime;
    private IntervalBenchmark currentDelay;
    private long totalDelay;

    public PlaybackIntervalBenchmark() {
        startTime = new Date();
        totalDelay = 0L;
    }

    public long duration() {
        // Example: created at 0 with one closed wait of 2000 ms, called at 10000 gives 10000 - 0 -
        // 2000 = 8000; a wait still open is not subtracted.
        return new Date().getTime() - startTime.getTime() - totalDelay;
    }

    public void update(boolean isPlaying, boolean readyToPlay) {
        if (!(isPlaying && readyToPlay) && currentDelay == null) {
            currentDelay = new IntervalBenchmark();
        }
        if (isPlaying && readyToPlay) {
            if (currentDelay!=null) {
                totalDelay += currentDelay.stop();
                currentDelay = null;
            }
        }
    }

    public void update() {
        update(true, true);
    }
}
