package tv.accedo.via.model.log;

/**
 * Severity of a message, in increasing order (compare with compareTo).
 */
public enum LogLevel {
    DEBUG("debug"),
    INFO("info"),
    WARN("warn"),
    ERROR("error");

    private final String mName;

    LogLevel(String name) {
        mName = name;
    }

    /**
     * The level's name as the middleware spells it, e.g. "warn".
     */
    public String getName() {
        return mName;
    }
}
