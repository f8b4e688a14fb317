/*
 * Runs an HttpRequest over HttpURLConnection and wraps the status code, message, header fields and
 * body stream in an HttpResponse. Any IOException, whether from opening the connection or reading
 * the response, is rethrown as HttpException.
 */
package ctrip.business.filedownloader;

import ctrip.business.filedownloader.http.HttpRequest;
import ctrip.business.filedownloader.http.HttpResponse;
import ctrip.business.filedownloader.http.ResponseBody;
import ctrip.business.filedownloader.http.StatusLine;
import ctrip.business.filedownloader.utils.Precondition;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Adapter for HttpURLConnection
 */
public final class HUrlAdapter implements HttpAdapter {
    private int mConnectTimeout;
    private int mReadTimeout;

    /**
     * One value serves as both the connect and the read timeout, in milliseconds as
     * HttpURLConnection expects.
     */
    public HUrlAdapter(int timeout) {
        this.mConnectTimeout = timeout;
        this.mReadTimeout = timeout;
    }

    @Override
    public HttpResponse performRequest(HttpRequest request) throws HttpException {
        Precondition.checkNotNull(request);
        try {
            URL url = new URL(request.getUrl());
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(mConnectTimeout);
            connection.setReadTimeout(mReadTimeout);
            for (String key : request.getHeaders().keySet()) {
                // addRequestProperty appends rather than replaces, so values already present under
                // the same name are kept.
                connection.addRequestProperty(key, request.getHeaders().get(key));
            }
            connection.setRequestMethod(request.getMethod());
            try {
                return getResponse(connection);
            } catch (IOException e) {
                // The connection is disconnected only when reading the response fails; on success
                // it stays open because the body reads from its input stream.
                connection.disconnect();
                throw e;
            }
        } catch (IOException e) {
            throw new HttpException(e);
        }
    }

    private HttpResponse getResponse(HttpURLConnection connection) throws IOException {
        int statusCode = connection.getResponseCode();
        String statusText = connection.getResponseMessage();
        // TODO: statusLine need protocol version
        StatusLine statusLine = new StatusLine(statusCode, statusText, "http/1.1");
        Map<String, List<String>> headers = connection.getHeaderFields();
        // HttpURLConnection throws IOException from getInputStream for error statuses such as 404,
        // so those surface as HttpException instead of a response.
        ResponseBody body = new ResponseBody(connection.getInputStream());
        return new HttpResponse(statusLine, headers, body);
    }
}
