/*
 * Runs an HttpRequest through OkHttp and maps the result onto HttpResponse. The request's URL,
 * headers and method are copied into an OkHttp Request with no body. The response code, message,
 * protocol, headers and body stream are copied back. An IOException from executing the call is
 * rethrown as HttpException.
 */
package ctrip.business.filedownloader;

import ctrip.business.filedownloader.http.HttpRequest;
import ctrip.business.filedownloader.http.HttpResponse;
import ctrip.business.filedownloader.http.ResponseBody;
import ctrip.business.filedownloader.http.StatusLine;
import ctrip.business.filedownloader.utils.Precondition;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

final class OkHttpAdapter implements HttpAdapter {

    private final OkHttpClient mOkHttpClient;

    OkHttpAdapter(DefaultDownloadConfig config) {
        // Read, write and connect timeouts are taken from the config in milliseconds.
        mOkHttpClient = new OkHttpClient.Builder().readTimeout(config.getReadTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(config.getWriteTimeout(), TimeUnit.MILLISECONDS)
                .connectTimeout(config.getConnectTimeout(), TimeUnit.MILLISECONDS).build();
    }

    /**
     * @param client OkHttp client instance
     */
    public OkHttpAdapter(OkHttpClient client) {
        Precondition.checkNotNull(client);
        // newBuilder().build() gives a separate client that still shares the given client's
        // connection pool and dispatcher.
        mOkHttpClient = client.newBuilder().build();
    }

    @Override
    public HttpResponse performRequest(HttpRequest httpRequest) throws HttpException {
        Precondition.checkNotNull(httpRequest);
        Request request = convertRequest(httpRequest);
        try {
            Response response = mOkHttpClient.newCall(request).execute();
            return convertResponse(response);
        } catch (IOException e) {
            throw new HttpException(e);
        }
    }

    private static Request convertRequest(HttpRequest request) {
        // Headers.of with a map carries one value per header name.
        Headers headers = Headers.of(request.getHeaders());
        return new Request.Builder().url(request.getUrl()).headers(headers)
                .method(request.getMethod(), null).build();
    }

    private static HttpResponse convertResponse(Response response) throws IOException {
        int statusCode = response.code();
        String statusText = response.message();
        String protocol = response.protocol().toString();
        StatusLine statusLine = new StatusLine(statusCode, statusText, protocol);
        // toMultimap keeps repeated header names as lists of values.
        Map<String, List<String>> headers = response.headers().toMultimap();
        // The OkHttp response is not closed here, so the caller can still read the body stream.
        ResponseBody body = new ResponseBody(response.body().byteStream());
        return new HttpResponse(statusLine, headers, body);
    }
}
