package tv.accedo.via.base;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.util.Log;

import javax.inject.Inject;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;
import dagger.android.HasServiceInjector;

import tv.accedo.via.configuration.ConfigManager;
import tv.accedo.via.di.DaggerAppComponent;
import tv.accedo.via.dispatcher.DefaultMessageDispatcher;
import tv.accedo.via.model.log.LogLevelFactory;
import tv.accedo.via.presenter.cliplist.ClipPlayListItemPresenter;
import tv.accedo.via.proto.Adapter;
import tv.accedo.via.repository.RepositoryHolder;
import tv.accedo.via.util.playback.PlaybackEntitlementsLifecycleManager;

/**
 * Builds the app's Dagger graph, injects itself with it and serves the activity and service
 * injectors. Its context is reachable statically through getAppContext().
 */
public class BaseApplication extends Application implements HasActivityInjector, HasServiceInjector {

    private static final String TAG = "Via";

    private static Context sAppContext;

    @Inject
    DispatchingAndroidInjector<Service> dispatchingServiceInjector;

    @Inject
    DispatchingAndroidInjector<Activity> activityDispatchingAndroidInjector;

    @Inject
    RepositoryHolder repositoryHolder;

    public static Context getAppContext() {
        return sAppContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sAppContext = this;
        DaggerAppComponent.builder().application(this).build().inject(this);
        // These classes are not injected; they take the shared holder from here.
        PlaybackEntitlementsLifecycleManager.setRepositoryHolder(repositoryHolder);
        ClipPlayListItemPresenter.setRepositoryHolder(repositoryHolder);
    }

    /**
     * No crash-reporting SDK is linked into this build: crashes stay in the device log.
     */
    protected void initializeCrashlytics() {
        Log.i(TAG, "Crash reporting: device log only");
    }

    /**
     * Sets the app-wide dispatcher to the log level of the stored configuration (error when none
     * is stored), until a fetched configuration sets its own.
     */
    protected void registerMessageDispatchers() {
        Adapter.Configurations configuration = ConfigManager.getInstance().getAppConfiguration();
        DefaultMessageDispatcher.getInstance().updateLogLevel(
                LogLevelFactory.createLogLevel(configuration == null ? null : configuration.getLogLevel()));
    }

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return activityDispatchingAndroidInjector;
    }

    @Override
    public AndroidInjector<Service> serviceInjector() {
        return dispatchingServiceInjector;
    }
}
