/*
 * Builds the log messages the dispatcher sends. User and console messages wrap their arguments
 * directly. App-grid messages also get a dimension map holding the caller's source and view, the
 * device type and a four-hour time bucket. The throwable's stack trace is packed with device,
 * build and timestamp details into a DetailMessage, which Gson turns into the JSON payload. All
 * members are static and share no state.
 */
package tv.accedo.via.dispatcher.message;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.SerializedName;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.joda.time.DateTime;

import tv.accedo.via.BuildConfig;
import tv.accedo.via.R;
import tv.accedo.via.application.ViaApplication;
import tv.accedo.via.model.log.LogLevel;

public class MessageFactory {

    private static final String DEVICE_TYPE_PHONE = "phone";
    private static final String DEVICE_TYPE_TABLET = "tablet";
    private static final String DEVICE_TYPE_TV = "television";

    /**
     * Day, abbreviated month name, four-digit year, 24-hour time and numeric zone offset; month
     * names follow the device's default locale.
     */
    private static final String TIMESTAMP_DATE_FORMAT = "dd MMM yyyy HH:mm:ss Z";

    /**
     * source becomes dim1 and view becomes dim2. throwable must be non-null, since its stack
     * trace is printed unconditionally.
     */
    public static Message createAppGridMessage(String type, String data, LogLevel level, Throwable throwable, String correlationId, String source, String view) {

        Map<String, String> dimensions = createDimensions(source, view);
        DetailMessage detailMessage = createDetailMessage(correlationId, data, createStackTrace(throwable));
        // Gson serializes DetailMessage field by field using its @SerializedName keys, so the
        // payload carries the caller's data only inside the message key; null fields such as an
        // absent correlation id are omitted, as Gson skips nulls by default.
        String detailData = new Gson().toJson(detailMessage);

        return new AppGridMessage(type, detailData, level, dimensions);
    }

    public static Message createUserMessage(String type, String data, LogLevel level) {
        return new UserMessage(type, data, level);
    }

    public static Message createConsoleMessage(String type, String data, LogLevel level) {
        return new ConsoleMessage(type, data, level);
    }

    /**
     * A null or empty dimension1 or dimension2 is left out rather than stored empty, while dim3
     * and dim4 are always set, so the map holds two to four entries.
     */
    private static Map<String, String> createDimensions(String dimension1, String dimension2) {
        String dim3 = getDeviceType();
        String dim4 = calculateTime();

        Map<String, String> dimensions = new HashMap<>();

        if (!TextUtils.isEmpty(dimension1)) {
            dimensions.put("dim1", dimension1);
        }

        if (!TextUtils.isEmpty(dimension2)) {
            dimensions.put("dim2", dimension2);
        }

        dimensions.put("dim3", dim3);
        dimensions.put("dim4", dim4);


        return dimensions;
    }

    /**
     * A false isMobile resource means television whatever isTablet says; otherwise isTablet
     * chooses tablet over phone, depending on which resource qualifiers match the device.
     */
    private static String getDeviceType() {
        if (ViaApplication.getAppContext().getResources().getBoolean(R.bool.isMobile)) {
            if (ViaApplication.getAppContext().getResources().getBoolean(R.bool.isTablet)) {
                return DEVICE_TYPE_TABLET;
            }

            return DEVICE_TYPE_PHONE;
        }

        return DEVICE_TYPE_TV;
    }

    /**
     * Branches are tested in order, so a boundary hour falls into the earlier range: 5 gives
     * "01-05", 9 gives "05-09" and 21 gives "17-21". Hours 22, 23 and 0 reach the final else and
     * give "21-01".
     */
    private static String calculateTime() {
        String output = "";
        int hoursOfDay = new DateTime().getHourOfDay();


        if (hoursOfDay >= 1 && hoursOfDay <= 5) {
            output = "01-05";
        } else if (hoursOfDay >= 5 && hoursOfDay <= 9) {
            output = "05-09";
        } else if (hoursOfDay >= 9 && hoursOfDay <= 13) {
            output = "09-13";
        } else if (hoursOfDay >= 13 && hoursOfDay <= 17) {
            output = "13-17";
        } else if (hoursOfDay >= 17 && hoursOfDay <= 21) {
            output = "17-21";
        } else if (hoursOfDay < 21 && hoursOfDay >= 1) {

        } else {
            output = "21-01";
        }
        return output;
    }

    /**
     * printStackTrace also writes any cause chain into the string.
     */
    private static String createStackTrace(Throwable throwable) {
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        throwable.printStackTrace(printWriter);

        return writer.toString();
    }

    private static DetailMessage createDetailMessage(String correlationId, String message, String stackTrace) {
        String osVersion = Build.VERSION.RELEASE;
        String deviceModel = Build.MODEL;
        // Version name followed by the numeric version code in parentheses, so both identifiers
        // travel in one field.
        String buildVersion = BuildConfig.VERSION_NAME + " (" + BuildConfig.VERSION_CODE + ")";

        // A new formatter per call means no SimpleDateFormat instance is shared between threads.
        SimpleDateFormat sdf = new SimpleDateFormat(TIMESTAMP_DATE_FORMAT, Locale.getDefault());
        String timestamp = sdf.format(new Date(System.currentTimeMillis()));

        return new DetailMessage(message, stackTrace, timestamp, buildVersion, osVersion, deviceModel, correlationId);
    }

    /**
     * Gson reads these fields directly; the annotations set the JSON keys, so the m-prefixed names
     * never appear in the payload.
     */
    private static class DetailMessage {
        @SerializedName("message")
        private String mMessage;

        @SerializedName("stackTrace")
        private String mStackTrace;

        @SerializedName("timestamp")
        private String mTimestamp;

        @SerializedName("buildVersion")
        private String mBuildVersion;

        @SerializedName("osVersion")
        private String mOsVersion;

        @SerializedName("deviceModel")
        private String mDeviceModel;

        @SerializedName("correlationId")
        private String mCorrelationId;

        public DetailMessage(String message, String stackTrace, String timestamp, String buildVersion, String osVersion, String deviceModel, String correlationId) {
            this.mMessage = message;
            this.mStackTrace = stackTrace;
            this.mTimestamp = timestamp;
            this.mBuildVersion = buildVersion;
            this.mOsVersion = osVersion;
            this.mDeviceModel = deviceModel;
            this.mCorrelationId = correlationId;
        }

        public String getMessage() {
            return mMessage;
        }

        public String getStackTrace() {
            return mStackTrace;
        }

        public String getTimestamp() {
            return mTimestamp;
        }

        public String getBuildVersion() {
            return mBuildVersion;
        }

        public String getOsVersion() {
            return mOsVersion;
        }

        public String getDeviceModel() {
            return mDeviceModel;
        }

        public String getCorrelationId() {
            return mCorrelationId;
        }
    }

    /**
     * Writes the same seven keys as the annotated fields in a fixed order. Being a non-static
     * inner class, it can only be created through a MessageFactory instance.
     */
    private class DetailMessageSerializer implements JsonSerializer<DetailMessage> {

        @Override
        public JsonElement serialize(DetailMessage src, Type typeOfSrc, JsonSerializationContext context) {

            JsonObject object = new JsonObject();
            object.add("osVersion", context.serialize(src.getOsVersion()));
            object.add("deviceModel", context.serialize(src.getDeviceModel()));
            object.add("buildVersion", context.serialize(src.getBuildVersion()));
            object.add("timestamp", context.serialize(src.getTimestamp()));
            object.add("correlationId", context.serialize(src.getCorrelationId()));
            object.add("message", context.serialize(src.getMessage()));
            object.add("stackTrace", context.serialize(src.getStackTrace()));

            return object;
        }
    }


}
