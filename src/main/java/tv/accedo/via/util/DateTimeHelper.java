/*
 * Turns epoch-millisecond strings into display text: parseDate prints a calendar date in the
 * configured pattern, and parseTime prints a duration in the configured time format through
 * getFormattedTime. Both return an empty string for null, the text "null", unparsable input or a
 * non-positive value.
 */
package tv.accedo.via.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;

import tv.accedo.via.configuration.ConfigManager;

public class DateTimeHelper {

    private static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd";
    private static final String DEFAULT_TIME_FORMAT = "nH nMMM";
    private static final List<String> AVAILABLE_DATE_FORMATS = new ArrayList<String>();

    static {
        AVAILABLE_DATE_FORMATS.add("dd-MM-yyyy");
        AVAILABLE_DATE_FORMATS.add("dd/MM/yyyy");
        AVAILABLE_DATE_FORMATS.add("MM-dd-yyyy");
        AVAILABLE_DATE_FORMATS.add("MM/dd/yyyy");
        AVAILABLE_DATE_FORMATS.add("MMM dd, yyyy");
        AVAILABLE_DATE_FORMATS.add("yyyy");
        AVAILABLE_DATE_FORMATS.add("yyyy MMM dd");
        AVAILABLE_DATE_FORMATS.add("yyyy-MM-dd");
        AVAILABLE_DATE_FORMATS.add("yyyy/MM/dd");
    }

    public static String parseDate(String date) {
        if(date == null) {
            return "";
        }
        if("null".equalsIgnoreCase(date)) {
            return "";
        }
        String dateFormat = ConfigManager.getInstance().getDateFormat();

        // Lowercase m is switched to month, so a configured "dd-mm-yyyy" matches the allowed
        // "dd-MM-yyyy"; any pattern not in the list falls back to "yyyy-MM-dd".
        dateFormat = dateFormat.replace("m", "M");
        if(!AVAILABLE_DATE_FORMATS.contains(dateFormat)) {
            dateFormat = DEFAULT_DATE_FORMAT;
        }
        long timestamp = 0;
        try {
            timestamp = Long.parseLong(date);
        } catch(NumberFormatException ignored) {

        }
        if(timestamp <= 0) {
            return "";
        }

        // Built in the device time zone, unlike the UTC reading that getFormattedTime uses for
        // durations.
        DateTime dateTime = new DateTime(timestamp);

        return DateTimeFormat.forPattern(dateFormat)
                .withLocale(Locale.getDefault())
                .print(dateTime);
    }

    public static String parseTime(String time) {
        if(time == null) {
            return "";
        }
        if("null".equalsIgnoreCase(time)) {
            return "";
        }
        long timestamp = 0;
        try {
            timestamp = Long.parseLong(time);
        } catch(NumberFormatException ignored) {

        }

        if(timestamp <= 0) {
            return "";
        }

        return getFormattedTime(timestamp, ConfigManager.getInstance().getTimeFormat());
    }

    private static String getFormattedTime(long timestamp, String format) {
        // UTC keeps any zone offset out of the value, so the timestamp reads as elapsed time:
        // 3725000 ms gives hour 1, minute 2, second 5. Only the fields within one day are read.
        DateTime dateTime = new DateTime(timestamp, DateTimeZone.UTC);
        int hours = dateTime.getHourOfDay();
        int minutes = dateTime.getMinuteOfHour();
        int seconds = dateTime.getSecondOfMinute();

        switch (format) {
            // 3725000 ms prints "1:02:05"; a value under an hour prints "MM:SS", such as "02:05",
            // and a value under a minute prints "0:SS", such as "0:05".
            case "h:mm:ss":
                if(hours <= 0 && minutes <= 0) {
                    return "0:" + prependZeroIfRequired(seconds);
                } else if(hours <=0) {
                    return prependZeroIfRequired(minutes) + ":" + prependZeroIfRequired(seconds);

                }

                return "" + hours + ":" + prependZeroIfRequired(minutes) + ":" + prependZeroIfRequired(seconds);
            case "nMMM":
                // Minute of day folds the hours into minutes, and any leftover second rounds up,
                // so 3725000 ms gives 62 + 1 = "63min".
                int totalMinutes = dateTime.getMinuteOfDay();
                if(seconds > 0) totalMinutes += 1;
                return totalMinutes + "min";
            default:
                // Same round-up in hours-and-minutes form: 3725000 ms gives "1h 3min", and a value
                // under an hour prints only the minutes.
                if(seconds > 0) minutes += 1;
                // A minute rounded up to 60 carries into the hour, so 7170000 ms gives "2h 0min".
                if(minutes == 60) { hours += 1; minutes = 0; }
                if(hours <= 0) {
                    return minutes + "min";
                }
                return hours + "h " + minutes + "min";
        }
    }

    private static String prependZeroIfRequired(int number) {
        if(number < 10) {
            return "0" + String.valueOf(number);
        }

        return String.valueOf(number);
    }
}
