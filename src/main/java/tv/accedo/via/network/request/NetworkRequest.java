package tv.accedo.via.network.request;

import java.util.Collections;
import java.util.Map;

/**
 * One HTTP request to the middleware: method, absolute URL, headers and an optional body.
 * Built by {@link NetworkRequestFactory}, executed by NetworkClient.
 */
public class NetworkRequest {
    private final String mMethod;
    private final String mUrl;
    private final Map<String, String> mHeaders;
    private final byte[] mBody;

    public NetworkRequest(String method, String url, Map<String, String> headers, byte[] body) {
        mMethod = method;
        mUrl = url;
        mHeaders = Collections.unmodifiableMap(headers);
        mBody = body;
    }

    public String getMethod() {
        return mMethod;
    }

    public String getUrl() {
        return mUrl;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    /**
     * Null for requests without a body.
     */
    public byte[] getBody() {
        return mBody;
    }
}
