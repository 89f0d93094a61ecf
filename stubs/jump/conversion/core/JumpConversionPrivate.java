// Stand-in for the Jump SDK's JumpConversionPrivate: keeps its settings and the goals tracked, in
// memory, and sends nothing.
package jump.conversion.core;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jump.conversion.ExperimentListener;

public class JumpConversionPrivate {
    public static final String TAG = "JumpKit";
    private static JumpConversionPrivate instance;
    private final List<String> goals = new ArrayList<>();
    private String appKey;
    private boolean liveConsole;
    private boolean debugMode;
    private boolean conversionActivate;

    public static synchronized JumpConversionPrivate getInstance() {
        if (instance == null) {
            instance = new JumpConversionPrivate();
        }
        return instance;
    }

    public void init(Application application, String appKey) {
        this.appKey = appKey;
    }

    public void setLiveConsole(boolean liveConsole) {
        this.liveConsole = liveConsole;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setConversionActivate(boolean conversionActivate) {
        this.conversionActivate = conversionActivate;
    }

    public boolean getConversionActivate() {
        return conversionActivate;
    }

    // No experiments ever become available here, so the listener is never called.
    public void setExperimentListener(ExperimentListener listener, long timeoutMs) {
    }

    public void setExperimentListener(ExperimentListener listener) {
    }

    public synchronized void trackGoal(String goal, Map<String, Object> properties) {
        goals.add(goal);
    }

    public synchronized List<String> getGoals() {
        return new ArrayList<>(goals);
    }

    public String getAppKey() {
        return appKey;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public boolean isLiveConsole() {
        return liveConsole;
    }
}
