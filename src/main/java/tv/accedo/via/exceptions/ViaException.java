/*
 * Checked exception that carries a facility code, an error code and an optional correlation id
 * alongside the usual message and cause. The constructors cover each mix of message, cause and
 * correlation id, always taking facility and error code, and setters can change all three later.
 * getCode joins facility and error code into one string, and toString shows both ahead of the
 * message. Nested classes hold the known facility and error values.
 */
package tv.accedo.via.exceptions;

public class ViaException extends Exception {
    /**
     * Every constructor overwrites facility and error code, even with null, but the empty
     * correlation id remains for the three constructors that take none.
     */
    private String mFacility = Facility.UNKNOWN;
    private String mErrorCode = ErrorCode.UNKNOWN;
    private String mCorrelationId = "";

    public ViaException(final String facility, final String errorCode, final String detailMessage) {
        super(detailMessage);
        mFacility = facility;
        mErrorCode = errorCode;
    }

    public ViaException(final String facility, final String errorCode, final String detailMessage, final String correlationId) {
        super(detailMessage);
        mFacility = facility;
        mErrorCode = errorCode;
        mCorrelationId = correlationId;
    }

    public ViaException(final String facility, final String errorCode, final String detailMessage, final Throwable cause) {
        super(detailMessage, cause);
        mFacility = facility;
        mErrorCode = errorCode;
    }

    public ViaException(final String facility, final String errorCode, final String detailMessage, final Throwable cause, final String correlationId) {
        super(detailMessage, cause);
        mFacility = facility;
        mErrorCode = errorCode;
        mCorrelationId = correlationId;
    }

    /**
     * With only a cause, Throwable uses the cause's toString as the message, so toString still
     * shows text.
     */
    public ViaException(final String facility, final String errorCode, final Throwable cause) {
        super(cause);
        mFacility = facility;
        mErrorCode = errorCode;
    }

    public ViaException(final String facility, final String errorCode, final Throwable cause, final String correlationId) {
        super(cause);
        mFacility = facility;
        mErrorCode = errorCode;
        mCorrelationId = correlationId;
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    public String getFacility() {
        return mFacility;
    }

    /**
     * Facility first: LOGIN_API "17" with UNAUTHORIZED "004" gives "17004".
     */
    public String getCode() {
        return mFacility + mErrorCode;
    }

    public String getCorrelationId() {
        return mCorrelationId;
    }

    public void setFacility(final String facility) {
        mFacility = facility;
    }

    public void setErrorCode(final String errorCode) {
        mErrorCode = errorCode;
    }

    public void setCorrelationId(final String correlationId) {
        mCorrelationId = correlationId;
    }

    /**
     * When a cause is present, returns it instead of recording a fresh trace for this exception;
     * otherwise records the current stack as usual.
     */
    @Override
    public Throwable fillInStackTrace() {
        if(getCause()==null){
            return super.fillInStackTrace();
        }
        else{
            return getCause();
        }
    }

    @Override
    public String toString() {
        // For example "Facility: 14, ErrorCode: 002: " followed by the detail message, or the
        // cause's text for cause-only constructors.
        return "Facility: " + mFacility + ", ErrorCode: " + mErrorCode + ": " + getLocalizedMessage();
    }

    /**
     * Two-digit codes that come first in getCode; the private constructor prevents instances.
     */
    public final static class Facility {
        public static final String UNKNOWN = "00";
        public static final String STATUS_API = "11";
        public static final String CONFIGURATION_API = "12";
        public static final String LOG_API = "13";
        public static final String CONTENT_API = "14";
        public static final String SEARCH_API = "15";
        public static final String LOGIN_API = "17";
        public static final String ENTITLEMENT_API = "18";
        public static final String RESET_PASSWORD_API = "19";
        public static final String RELATED_API = "20";
        public static final String USER_INFO_API = "21";
        public static final String REGISTER_API = "22";
        public static final String RECEIPT_VALIDATION_API = "23";

        private Facility() {
        }
    }

    /**
     * Three-digit codes that come last in getCode; UNKNOWN is also the field default.
     */
    public final static class ErrorCode {
        public static final String UNKNOWN = "911";
        public static final String NOT_FOUND = "001";
        public static final String NETWORK = "002";
        public static final String INTERNAL = "003";
        public static final String UNAUTHORIZED = "004";
        public static final String INVALID_RESPONSE = "005";
        public static final String READ_WRITE = "006";
        public static final String EMPTY_COLLECTION = "007";
        public static final String SERVICE_UNAVAILABLE = "008";
        public static final String INVALID_ASSET = "009";
        public static final String BAD_REQUEST = "010";
        public static final String EXCEEDED_IP_LIMIT = "069";

        private ErrorCode() {
        }
    }
}
