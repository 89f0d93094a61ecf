/*
 * Holds one lazily created MessageDispatcher for the whole app; getInstance is synchronized so two
 * threads calling it first cannot create two instances.
 */
package tv.accedo.via.dispatcher;

/**
 * The app-wide dispatcher.
 */
public class DefaultMessageDispatcher extends MessageDispatcher {

    private static DefaultMessageDispatcher sInstance;

    public static synchronized DefaultMessageDispatcher getInstance() {
        if (sInstance == null) {
            sInstance = new DefaultMessageDispatcher();
        }
        return sInstance;
    }
}
