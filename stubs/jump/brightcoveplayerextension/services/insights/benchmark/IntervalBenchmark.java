// Stand-in for the Jump SDK's IntervalBenchmark: wall time from construction to stop(), in ms.
package jump.brightcoveplayerextension.services.insights.benchmark;

public class IntervalBenchmark {
    private final long start = System.currentTimeMillis();

    public long stop() {
        return System.currentTimeMillis() - start;
    }
}
