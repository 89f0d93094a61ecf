// Stand-in for the Jump SDK's JumpConversionPrivate: keeps only whether conversion is active; the
// other settings and the goals tracked are dropped, and nothing is sent.
package jump.conversion.core;

import android.app.Application;

import java.util.Map;

import jump.conversion.ExperimentListener;

public class JumpConversionPrivate {
    public static final String TAG = "JumpKit";
    private static JumpConversionPrivate instance;
    private boolean conversionActivate;

    public static synchronized JumpConversionPrivate getInstance() {
        if (instance == null) {
            instance = new JumpConversionPrivate();
        }
        return instance;
    }

    public void init(Application application, String appKey) {
    }

    public void setLiveConsole(boolean liveConsole) {
    }

    public void setDebugMode(boolean debugMode) {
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

    public void trackGoal(String goal, Map<String, Object> properties) {
    }
}
