/*
 * Turns each activity lifecycle callback the platform delivers into one message for the app-wide
 * dispatcher, every one going through the single report helper. The save-instance-state callback
 * is the only one that sends nothing.
 */
package tv.accedo.via.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import tv.accedo.via.dispatcher.DefaultMessageDispatcher;
import tv.accedo.via.dispatcher.message.MessageFactory;
import tv.accedo.via.model.log.LogLevel;

/**
 * Reports the screens' lifecycle as debug console messages, so they reach the device log when the
 * configuration's log level is debug.
 */
public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Builds the text from the activity's simple class name and the state word, so a resumed
     * MainActivity gives "MainActivity resumed" under the tag "lifecycle".
     */
    private static void report(Activity activity, String state) {
        DefaultMessageDispatcher.getInstance().dispatch(
                MessageFactory.createConsoleMessage("lifecycle", activity.getClass().getSimpleName() + " " + state, LogLevel.DEBUG));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        report(activity, "created");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        report(activity, "started");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        report(activity, "resumed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        report(activity, "paused");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        report(activity, "stopped");
    }

    /**
     * Saving instance state sends no message; only create, start, resume, pause, stop and destroy
     * reach the dispatcher.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        report(activity, "destroyed");
    }
}
