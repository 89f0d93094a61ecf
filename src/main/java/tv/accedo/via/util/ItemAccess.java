package tv.accedo.via.util;

/**
 * Outcome of {@link ItemAccessChecker#hasAccess}: what the user may do with an item.
 */
public enum ItemAccess {
    ALLOWED,
    LOGIN_REQUIRED,
    SUBSCRIPTION_REQUIRED,
    /** Logged in, item not free: the playback API must authorise the user before the final check. */
    VALIDATE_AUTHORIZED_TO_PLAY,
    NOT_ALLOWED
}
