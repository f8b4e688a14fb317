/*
 * Describes a download request. The Builder collects the address, method and headers, and build
 * copies the headers into an unmodifiable map, so later builder changes don't reach a built
 * request. Builder(HttpRequest) starts from an existing request, which lets a task derive a ranged
 * request by adding one header.
 */
package ctrip.business.filedownloader.http;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A request of the downloader: address, method (0 GET, 1 HEAD) and headers.
 */
public final class HttpRequest {

    public static final int METHOD_GET = 0;
    public static final int METHOD_HEAD = 1;

    private final String url;
    private final int method;
    private final Map<String, String> headers;

    private HttpRequest(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.headers = Collections.unmodifiableMap(new HashMap<String, String>(builder.headers));
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        // Any method value other than METHOD_HEAD, including unknown ones, is reported as GET.
        return method == METHOD_HEAD ? "HEAD" : "GET";
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public static final class Builder {
        private String url;
        private int method = METHOD_GET;
        private final Map<String, String> headers = new HashMap<String, String>();

        public Builder() {
        }

        public Builder(HttpRequest request) {
            this.url = request.url;
            this.method = request.method;
            this.headers.putAll(request.headers);
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setMethod(int method) {
            this.method = method;
            return this;
        }

        public Builder addHeader(String name, String value) {
            // put replaces an earlier header of the same name, so adding Range to a copied request
            // overrides any Range it had.
            headers.put(name, value);
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }
}
