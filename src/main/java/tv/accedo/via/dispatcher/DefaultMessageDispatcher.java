package tv.accedo.via.dispatcher;

import tv.accedo.via.model.log.LogLevel;

/**
 * The app-wide dispatcher; it also carries the log level of the configuration.
 */
public class DefaultMessageDispatcher extends MessageDispatcher {

    private static DefaultMessageDispatcher sInstance;

    public static synchronized DefaultMessageDispatcher getInstance() {
        if (sInstance == null) {
            sInstance = new DefaultMessageDispatcher();
        }
        return sInstance;
    }

    public void updateLogLevel(LogLevel logLevel) {
        setLogLevel(logLevel);
    }
}
