package tv.accedo.via.model.log;

import java.util.Locale;

/**
 * Turns a level name ("debug", "info", "warn", "error", any letter case) into a
 * {@link LogLevel}. A missing or unknown name gives ERROR.
 */
public final class LogLevelFactory {

    private LogLevelFactory() { }

    public static LogLevel createLogLevel(String name) {
        if (name != null) {
            String level = name.trim().toLowerCase(Locale.ROOT);
            for (LogLevel logLevel : LogLevel.values()) {
                if (logLevel.getName().equals(level)) {
                    return logLevel;
                }
            }
        }
        return LogLevel.ERROR;
    }
}
