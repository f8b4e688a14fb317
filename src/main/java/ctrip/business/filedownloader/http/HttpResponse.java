/*
 * Holds one HTTP response. The status line, headers and body are fixed at construction, and the
 * status code and content length are worked out from them once, so the getters only return stored
 * values. The headers are exposed through a read-only map, so callers cannot change them after the
 * response is built.
 */
package ctrip.business.filedownloader.http;

import ctrip.business.filedownloader.utils.Utils;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Http响应
 */
public final class HttpResponse {
    /**
     * The lookup is case-sensitive, so a length is found only when the header map stores this
     * exact lowercase name.
     */
    private static final String CONTENT_LENGTH = "content-length";

    private final StatusLine mStatusLine;
    private final int mCode;
    private final Map<String, List<String>> mHeaders;
    private final ResponseBody mResponseBody;
    private final long mContentLength;


    public HttpResponse(StatusLine statusLine,
                        Map<String, List<String>> headers,
                        ResponseBody responseBody) {
        mStatusLine = statusLine;
        // Callers of getHeaders receive an unmodifiable map, and any put or remove on it throws
        // UnsupportedOperationException.
        mHeaders = Collections.unmodifiableMap(headers);
        mResponseBody = responseBody;
        mCode = mStatusLine.getCode();
        // Stays -1 when no usable content-length header is present.
        mContentLength = decodeContentLength(mHeaders);
    }

    public int getCode() {
        return mCode;
    }

    public StatusLine getStatusLine() {
        return mStatusLine;
    }

    public Map<String, List<String>> getHeaders() {
        return mHeaders;
    }

    public ResponseBody getResponseBody() {
        return mResponseBody;
    }

    public long getContentLength() {
        return mContentLength;
    }


    /**
     * Returns -1 when the key is missing or its list is empty. Otherwise only the first value is
     * parsed, so a value of "1024" gives 1024, and a non-numeric value makes Long.parseLong throw
     * NumberFormatException out of the constructor.
     */
    private static long decodeContentLength(Map<String, List<String>> headers) {
        long contentLength = -1;
        List<String> values = headers.get(CONTENT_LENGTH);
        if (!Utils.isEmpty(values)) {
            contentLength = Long.parseLong(values.get(0));
        }
        return contentLength;
    }

}
