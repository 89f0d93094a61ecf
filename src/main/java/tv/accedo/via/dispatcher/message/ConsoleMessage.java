/*
 * Writes the message to the Android log under tag "Via" as "type: data", mapping each LogLevel to
 * the matching Log priority.
 */
package tv.accedo.via.dispatcher.message;

import android.content.Context;
import android.util.Log;

import tv.accedo.via.model.log.LogLevel;

/**
 * A message for the developer: written to the device log at its level.
 */
public class ConsoleMessage extends Message {

    public ConsoleMessage(String type, String data, LogLevel level) {
        super(type, data, level);
    }

    @Override
    public void deliver(Context context) {
        // Error is the fallback, so ERROR and a null level both log at error priority.
        int priority = Log.ERROR;
        if (getLevel() == LogLevel.DEBUG) {
            priority = Log.DEBUG;
        } else if (getLevel() == LogLevel.INFO) {
            priority = Log.INFO;
        } else if (getLevel() == LogLevel.WARN) {
            priority = Log.WARN;
        }
        Log.println(priority, "Via", getType() + ": " + getData());
    }
}
