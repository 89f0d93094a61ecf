package jump;

import jump.bdd.JumpKitDatabaseManager;
import jump.conversion.ExperimentListener;
import jump.conversion.core.JumpConversionPrivate;
import jump.insights.core.JumpInsightsPrivate;
import jump.insights.models.api.JKEvent;
import jump.insights.models.contextinformation.JKUserInfo;

/**
 * JumpKit, facade to the publics interfaces
 */

public class JumpKit {

    /**Initialises the database, conversion and insights services.
     * @param appKey the app key
     */
    public static void start(String appKey){
        // Any exception from the three initialisations is caught and printed, so start never
        // throws. A failure in an earlier step skips the steps after it.
        try{
            // initialise the services with the application obtained through reflection.
            JumpKitDatabaseManager.getInstance(JumpKitPrivate.getApplicationUsingReflection());
            JumpConversionPrivate.getInstance().init(JumpKitPrivate.getApplicationUsingReflection(), appKey);

            JumpInsightsPrivate.getInstance().init(JumpKitPrivate.getApplicationUsingReflection(), appKey);
        } catch(Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Convenience method that enables live console logging.
     * @param enabled boolean to enable live console logging
     */
    public static void setLiveConsole(boolean enabled){
        // Only the conversion service receives this flag; insights is not affected.
        JumpConversionPrivate.getInstance().setLiveConsole(enabled);
    }

    /**
     * Like setLiveConsole, this is forwarded to the conversion service only.
     */
    public static void setDebugMode(boolean enabled){
        JumpConversionPrivate.getInstance().setDebugMode(enabled);
    }
    /**
     * Insights sub-class
     */
    public static class insights {

        /**
         * Set the user info
         *
         * @param userInfo data user info or null value for an anonymous user.
         */
        public static void setUserInfo(JKUserInfo userInfo) {
            // A null argument is replaced by the anonymous user, so the insights service never
            // receives null from this method.
            if (userInfo == null) {
                userInfo = JKUserInfo.anonymousInstance();
            }
            JumpInsightsPrivate.getInstance().setUserInfo(userInfo);
        }

        /**
         * @return The actual user info instance. Could be an anonymous user.
         */
        public static JKUserInfo getUserInfo() {
            return JumpInsightsPrivate.getInstance().getUserInfo();
        }

        /**
         * Set the content data to null.
         */
        public static void releaseContentInfo() {
            // Passing null clears the current content; later events carry no content info.
            JumpInsightsPrivate.getInstance().setContentInfo(null);
        }

        /**
         * This method should be called for track an event.
         *
         * @param event a JKEvent instance.
         */
        static public void track(JKEvent event) {
            JumpInsightsPrivate.getInstance().track(event);
        }

    }

    /**
     * Convenience class that contains methods related to Conversion.
     */
    public static class conversion {

        /**
         * This flag gates trackGoal below. Goals tracked while it is false are not sent or kept.
         */
        public static void activate(boolean set) {
            JumpConversionPrivate.getInstance().setConversionActivate(set);
        }
        /**
         * Register a listener with the given timeout.
         * @param experimentListener  - the experiment listener.
         * @param timeout -timeout value in milliseconds.
         */
        public static void waitForExperimentsToBecomeAvailable(ExperimentListener experimentListener, long timeout) {
            // The timeout is in milliseconds. The overload without a timeout uses the service's
            // default.
            JumpConversionPrivate.getInstance().setExperimentListener(experimentListener, timeout);
        }

        /**
         * Register a new listener with a default timeout.
         *
         * @param experimentListener - the experiment listener.
         */
        public static void waitForExperimentsToBecomeAvailable(ExperimentListener experimentListener) {
            JumpConversionPrivate.getInstance().setExperimentListener(experimentListener);
        }

        /**
         *  Track this goal, only when conversion is activated.
         * @param goal - the goal name
         */
        public static void trackGoal(String goal) {
            // The flag is checked on each call, so deactivating takes effect for the next goal.
            if(JumpConversionPrivate.getInstance().getConversionActivate()) {
                JumpConversionPrivate.getInstance().trackGoal(goal, null);
            }
        }
    }

}
