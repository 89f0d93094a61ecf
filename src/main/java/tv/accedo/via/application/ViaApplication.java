package tv.accedo.via.application;

import tv.accedo.via.base.BaseApplication;
import tv.accedo.via.selector.PresenterRegistry;
import tv.accedo.via.selector.PresenterSelectorFactory;
import tv.accedo.via.util.ExtensionUtil;
import tv.accedo.via.util.GAUtil;

/**
 * Starts the application: sets up crash reporting and the platform and common analytics trackers,
 * registers presenter selectors and message dispatchers, then installs activity lifecycle
 * callbacks.
 */
public class ViaApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        triggerInitializations();
        registerActivityLifecycleCallbacks(new LifecycleCallbacks());
    }

    public void triggerInitializations() {
            initializeCrashlytics();
        GAUtil.setPlatformTracker(this);
        GAUtil.setCommonTracker(this);

        // When the device is offline the method returns here, so presenter and dispatcher
        // registration is skipped; the trackers are set either way.
        if (!ExtensionUtil.isOnline(this)) {
            return;
        }
        registerPresenterSelectors();
        registerMessageDispatchers();
    }

    /**
     * Method for registering all PresenterSelectors
     */
    private void registerPresenterSelectors() {
        PresenterRegistry selectorRegistry = new PresenterRegistry();
        selectorRegistry.registerPresenterSelectors(PresenterSelectorFactory.getInstance());
    }
}
