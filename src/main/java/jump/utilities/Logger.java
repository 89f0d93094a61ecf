/*
 * Writes messages to Android logcat under the conversion library's tag, but only after a
 * process-wide switch has been turned on with setActivated(true). Each message is prefixed with a
 * section tag and the current wall-clock time. A separate helper walks the current thread's stack
 * to describe the nearest caller outside this class.
 */
package jump.utilities;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

import jump.conversion.core.JumpConversionPrivate;

public class Logger {
    /**
     * Defaults to false, so log stays silent until setActivated(true) is called.
     */
    private static boolean activated;

    private static SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");

    public static void setActivated(boolean activated) {
        Logger.activated = activated;
    }

    public static void log(Section section, String message, LogType logType) {
        if (!activated) {
            return;
        }
        switch (logType) {
            case PUBLIC:
                // Tag and time are joined with no space between them. For example, GOAL at
                // 14:03:27 gives "[JumpKit][GOAL]14:03:27: message".
                Log.d(JumpConversionPrivate.TAG, section.toString() + dateFormat.format(new Date()) + ": " + message);
                break;
            // DEBUG, INFO, WARN and ERROR messages are dropped here even when logging is active.
            default:
                break;
        }
    }

    public enum LogType {
        PUBLIC,
        DEBUG,
        INFO,
        WARN,
        ERROR
    }

    public enum Section {
        GENERAL("[JumpKit]"),
        LIVECONSOLE("[JumpKit][LIVECONSOLE]"),
        CONVERSION("[JumpKit][CONVERSION]"),
        API("[API]"),
        METADATA("[JumpKit][METADATASYNC]"),
        VARIABLE("[JumpKit][VARIABLE]"),
        GOAL("[JumpKit][GOAL]"),
        INSIGHTS("[JumpKit][INSIGHTS]"),
        Undefined("[JumpKit][NOTDEFINED]")
        ;

        private String tag;

        Section(String tag){
            this.tag = tag;
        }

        @Override
        public String toString() {
            return tag;
        }
    }

    public static String getExecutionInfo() {
        String output = "";
        try {
            StackTraceElement[] stack = Thread.currentThread().getStackTrace();
            // Every frame's class name is logged as the walk goes. The first frame whose class
            // name contains "jump" and whose file is not Logger.java is returned as
            // "[File][method][line]".
            for(StackTraceElement el : stack) {
                Log.d("[CONVERSION]", "[CONVERSION] "+el.getClassName());
                if (el.getClassName().contains("jump") && !el.getFileName().equalsIgnoreCase("Logger.java")) {
                    return "[" + el.getFileName() + "][" + el.getMethodName() + "][" + el.getLineNumber()+ "]";
                }
            }
        } catch (Exception e) {
            // Any exception raised during the walk is logged, and the empty string below is
            // returned. The same empty string is returned when no frame matches.
            Log.d("[CONVERSION]", "[CONVERSION] error "+e);
        }
        return output;
    }
}
