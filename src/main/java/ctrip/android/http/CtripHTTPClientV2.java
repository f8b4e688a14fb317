/*
 * Sends asynchronous GET and POST requests through one shared OkHttp client and adds a per-request
 * timeout on top of it, using an Android Handler on a dedicated looper thread. Each async method
 * builds a Request, and wrapCallbackWithTimeout wraps the caller's callback and registers a
 * RequestSaveBean in a static map keyed by that Request. The interceptor finds that entry when the
 * call starts running and schedules a delayed timeout message. The response, a network failure or
 * the timeout message then settles the outcome through the callback's mTimeout flag. Results go to
 * the caller on background threads, and also to metrics, an optional observer and an optional
 * anti-bot policy.
 */
package ctrip.android.http;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.alibaba.fastjson.JSONObject;

import ctrip.foundation.util.JsonUtils;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CtripHTTPClientV2 {

    /**
     * Status codes that make onResponse notify ctripHttpAntiBotPolicy. They are checked before
     * success or failure is decided.
     */
    public static final int RESPONSE_CODE_429 = 429;
    public static final int RESPONSE_CODE_430 = 430;
    public static final int RESPONSE_CODE_431 = 431;
    public static final int RESPONSE_CODE_432 = 432;

    /**
     * Created lazily by getInstance. It owns okClient, while the thread, the map and the settings
     * below are static and shared.
     */
    private static CtripHTTPClientV2 instance = null;
    /**
     * Timeouts are in milliseconds. formatTimeout replaces any value outside
     * kMinTimeout..kMaxTimeout with kDefaultTimeout. kMaxTimeout is also OkHttp's own connect,
     * read and write limit, so the Handler timeout normally fires first.
     */
    private static final int kDefaultTimeout = 30 * 1000;
    private static final int kMaxTimeout = 120 * 1000;
    private static final int kMinTimeout = 5 * 1000;
    /**
     * A single shared instance that OkHandler passes to onFailure. Throwable.equals is identity,
     * so onFailure can recognise a timeout with equals and tell it apart from any real network
     * IOException.
     */
    private static final IOException timeoutException = new IOException("网络请求超时,超过设定timeout(-110)");
    /**
     * Every OkHandler is built on this thread's looper, so timeout messages are handled here,
     * apart from OkHttp's dispatcher threads.
     */
    private static final CtripHTTPThread sharedThread = new CtripHTTPThread("CtripHTTPClient");
    private OkHttpClient okClient;
    /**
     * Keyed by the Request object that is handed to newCall. Entries are added in
     * wrapCallbackWithTimeout, read in the interceptor and removed in the callbacks. All access is
     * under the CtripHTTPClientV2.class lock, because those steps run on different threads.
     */
    private static HashMap<Request, RequestSaveBean> requestsHashMap = new HashMap<>();
    /**
     * Read only in the constructor, so it must be set before the first getInstance call to have
     * any effect.
     */
    static boolean debugMode = false;//切换https，是否开启

    /**
     * A global observer that every later request reports to. onFailed covers network failures,
     * timeouts and non-2xx responses.
     */
    public static void setHttpResponseObserver(HttpResponseObserver httpResponseObserver) {
        CtripHTTPClientV2.httpResponseObserver = httpResponseObserver;
    }

    /**
     * When enabled, the WebView CookieManager cookie for the url is sent on the GET path and on
     * the JSON POST path only. The media, form and sync posts do not send it.
     */
    public static void setAutoSetCookie(boolean autoSetCookie) {
        CtripHTTPClientV2.autoSetCookie = autoSetCookie;
    }

    //设置User-Agent
    public static void setDefaultUserAgent(String defaultUserAgent) {
        // Used only by asyncGetWithTimeout. It replaces any User-Agent that the caller passed in
        // headers.
        CtripHTTPClientV2.defaultUserAgent = defaultUserAgent;
    }

    public static void setCtripHttpAntiBotPolicy(CtripHttpAntiBotPolicy ctripHttpAntiBotPolicy) {
        CtripHTTPClientV2.ctripHttpAntiBotPolicy = ctripHttpAntiBotPolicy;
    }

    private static HttpResponseObserver httpResponseObserver;
    private static CtripHttpAntiBotPolicy ctripHttpAntiBotPolicy;
    private static boolean autoSetCookie = false;
    private static String defaultUserAgent = null;

    /**
     * Per-request timeout state. message carries the wrapped callback, time is the timeout after
     * formatTimeout, and startTime is set when the interceptor runs. inqueueTime is set at wrap
     * time.
     */
    public static class RequestSaveBean {
        public Message message;
        public int time;
        public long startTime;
        public OkHandler mOkHandler;
        public long inqueueTime;
    }

    /**
     * Builds the single client. The connection pool keeps up to 5 idle connections for 60 s.
     */
    private CtripHTTPClientV2() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(kMaxTimeout, TimeUnit.MILLISECONDS);
        clientBuilder.readTimeout(kMaxTimeout, TimeUnit.MILLISECONDS);
        clientBuilder.writeTimeout(kMaxTimeout, TimeUnit.MILLISECONDS);
        clientBuilder.connectionPool(new ConnectionPool(5, 60 * 1000, TimeUnit.MILLISECONDS));
        // Runs once per call, on the thread that executes it. The timeout clock therefore starts
        // when the call leaves the dispatcher queue, not at enqueue.
        clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                RequestSaveBean requestSaveBean;
                synchronized (CtripHTTPClientV2.class) {
                    // Matches only if chain.request() is the same Request that
                    // wrapCallbackWithTimeout stored. Calls made on okClient without a map entry
                    // get no Handler timeout.
                    requestSaveBean = requestsHashMap.get(chain.request());
                }
                if (requestSaveBean != null) {
                    requestSaveBean.startTime = System.currentTimeMillis();
                    // Posts the timeout message to OkHandler. If the response or failure comes
                    // first, the callback removes the message through removeMessages(0, this).
                    requestSaveBean.mOkHandler.sendMessageDelayed(requestSaveBean.message, requestSaveBean.time);
                }
                try {
                    return chain.proceed(chain.request());
                } catch (IOException e) {
                    throw e;
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new IOException("Other Exception:" + e.getMessage());
                }
            }
        });
        // Installs mTrustManager, which defers server checks to the platform trust manager, and a
        // verifier that defers to HttpsURLConnection's default. If any of this setup throws, the
        // exception is swallowed and the builder keeps its default SSL settings.
        if (debugMode) {
            LogUtil.e("canShowLog https ignore open");
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[]{mTrustManager}, null);
                clientBuilder.sslSocketFactory(sslContext.getSocketFactory());
                HostnameVerifier hostnameVerifier = new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                    }
                };
                clientBuilder.hostnameVerifier(hostnameVerifier);
            } catch (Exception e) {
            }
        }
        okClient = clientBuilder.build();
        // sharedThread is static and can be started only once. This guard lets the thread start on
        // first construction, and the catch covers a concurrent start.
        if (sharedThread.getState() == Thread.State.NEW) {
            try {
                sharedThread.start();
            } catch (IllegalThreadStateException e) {
                e.printStackTrace();
            }
        }
    }

    X509TrustManager mTrustManager = new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {

        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            try {
                // Builds a fresh platform trust manager on every check. Any failure, including a
                // missing X509TrustManager, is rethrown as CertificateException.
                platformTrustManager().checkServerTrusted(chain, authType);
            } catch (Exception e) {
                LogUtil.e("checkServerTrusted", "-------Certificate not valid or trusted----=" + e.getMessage());
                throw new CertificateException("Certificate not valid or trusted.");
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            try {
                return platformTrustManager().getAcceptedIssuers();
            } catch (GeneralSecurityException e) {
                // Returns an empty issuer list when the platform trust manager can't be obtained.
                return new X509Certificate[0];
            }
        }
    };

    private static X509TrustManager platformTrustManager() throws GeneralSecurityException {
        // Initialising with a null KeyStore selects the system's default trust store. The first
        // X509TrustManager found is returned.
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        for (TrustManager trustManager : factory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        throw new GeneralSecurityException("No X509TrustManager available");
    }

    public static CtripHTTPClientV2 getInstance() {
        // Creates the instance on the first call, and every later call returns it.
        if (instance == null) {
            instance = new CtripHTTPClientV2();
        }
        return instance;
    }

    /**
     * The shared client itself. Calls made directly on it have no map entry, so the interceptor
     * schedules no Handler timeout for them.
     */
    public OkHttpClient getOkHttpClient() {
        return okClient;
    }

    /**
     * Cancels, on a background thread, every queued or running call whose tag equals tag. The tag
     * is the one returned by the async methods. Empty tags are ignored.
     */
    public void cancelRequest(final String tag) {
        if (!TextUtils.isEmpty(tag) && okClient != null) {
            ThreadUtils.runOnBackgroundThread(new Runnable() {
                @Override
                public void run() {
                    cancelCallsWithTag(tag);
                }
            });
        }
    }

    private void cancelCallsWithTag(Object tag) {
        if (tag == null || okClient == null) {
            return;
        }
        // Cancels matching calls among both the queued and the running ones. Two requests to the
        // same path in the same millisecond share a tag, so both are cancelled.
        synchronized (okClient.dispatcher().getClass()) {
            for (Call call : okClient.dispatcher().queuedCalls()) {
                if (tag.equals(call.request().tag())) call.cancel();
            }
            for (Call call : okClient.dispatcher().runningCalls()) {
                if (tag.equals(call.request().tag())) call.cancel();
            }
        }
    }


    public String asyncGetWithTimeout(String url, Map<String, String> params, CtripHTTPCallbackV2 callback, int timeout) {
        return asyncGetWithTimeout(url, params, callback, timeout, null);
    }

    public String asyncGetWithTimeout(String url, Map<String, String> params, CtripHTTPCallbackV2 callback, int timeout, Map<String, String> headers) {
        return asyncGetWithTimeout(url, params, callback, timeout, headers, false);
    }

    public String asyncGetWithTimeout(String url, Map<String, String> params, CtripHTTPCallbackV2 callback, int timeout, Map<String, String> headers, boolean fromCRN) {
        Uri.Builder builder = Uri.parse(filterUrl(url)).buildUpon();
        if (params != null) {
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry =
                        iterator.next();
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        String absoluteUrl = builder.build().toString();
        String requestTag = getRequestTagByURL(absoluteUrl);
        Request.Builder requestBuilder = new Request.Builder()
                .url(absoluteUrl).get().tag(requestTag);
        if (headers != null && headers.keySet().size() != 0) {
            for (String key : headers.keySet()) {
                // header() replaces any earlier value with the same name, so each key is sent
                // once.
                requestBuilder.header(key, headers.get(key));
            }
        }
        if (autoSetCookie && CookieManager.getInstance().getCookie(url) != null) {
            requestBuilder.header("cookie", CookieManager.getInstance().getCookie(url));
        }
        if (!TextUtils.isEmpty(defaultUserAgent)) {
            // Removing User-Agent before adding it makes defaultUserAgent override a User-Agent
            // that the caller passed in headers.
            requestBuilder.removeHeader("User-Agent").addHeader("User-Agent", defaultUserAgent);
        }
        LogUtil.d("url=" + url);
        final Request request = requestBuilder.build();
        // The same request object is passed to newCall and to wrapCallbackWithTimeout, so the
        // interceptor's map lookup finds it.
        final Call call = okClient.newCall(request);
        CallbackWithTimeout callbackWithTimeout = wrapCallbackWithTimeout(call, request, callback, timeout, fromCRN);
        call.enqueue(callbackWithTimeout);
        return requestTag;
    }

    public String asyncGet(String url, Map<String, Object> params, CtripHTTPCallbackV2 callback) {
        return asyncGet(url, params, callback, kDefaultTimeout);
    }

    public String asyncGet(String url, Map<String, Object> params, CtripHTTPCallbackV2 callback, int timeout) {
        return asyncGet(url, params, callback, timeout, null);
    }

    public String asyncGet(String url, Map<String, Object> params, CtripHTTPCallbackV2 callback, int timeout, Map<String, String> headers) {
        return asyncGet(url, params, callback, timeout, headers, false);
    }

    /**
     * Turns each value to a string with toString, and null becomes "". For example {a: null, b: 3}
     * is sent as a=&b=3.
     */
    public String asyncGet(String url, Map<String, Object> params, CtripHTTPCallbackV2 callback, int timeout, Map<String, String> headers, boolean fromCRN) {
        Map<String, String> new_params = new HashMap<String, String>();
        if (params != null && !params.isEmpty()) {
            Iterator<String> it = params.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                Object value = params.get(key);
                String value_string = "";
                if (value != null) {
                    value_string = value.toString();
                }
                new_params.put(key, value_string);
            }
        }
        return asyncGetWithTimeout(url, new_params, callback, timeout, headers, fromCRN);
    }



    /**
     * Posts byteCount bytes of content, starting at offset, with the given media type.
     */
    public String asyncPostWithMediaContent(String url, MediaType mediaType, byte[] content, int offset, int byteCount, HashMap<String, String> headers, CtripHTTPCallbackV2 callback, int timeout) {
        RequestBody requestBody = RequestBody.create(mediaType, content, offset, byteCount);
        url = filterUrl(url);
        String requestTag = getRequestTagByURL(url);
        Request request = new Request.Builder()
                .url(url).tag(requestTag)
                .post(requestBody)
                .build();
        if (headers != null) {
            // Each header rebuilds the request, and the last build becomes the key in the map.
            // This works because wrapCallbackWithTimeout receives that same final request that
            // newCall used.
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                Request.Builder rb = request.newBuilder();
                rb.header(entry.getKey(), entry.getValue());
                request = rb.build();
            }
        }
        Call call = okClient.newCall(request);
        CallbackWithTimeout callbackWithTimeout = wrapCallbackWithTimeout(call, request, callback, timeout, false);
        call.enqueue(callbackWithTimeout);
        return requestTag;
    }

    public String asyncPostWithTimeout(String url, String json, CtripHTTPCallbackV2 callback, int timeout) {
        return asyncPostWithTimeout(url, json, callback, timeout, null);
    }

    /**
     * Posts the map form-encoded. No caller headers, cookie or default User-Agent are added on
     * this path.
     */
    public String asyncPostWithTimeout(String url, HashMap<String, String> json, CtripHTTPCallbackV2 callback, int timeout) {

        FormBody.Builder builder = new FormBody.Builder();
        if (json != null) {
            for (Map.Entry<String, String> entry : json.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }

        FormBody requestBody = builder.build();
        url = filterUrl(url);
        String requestTag = getRequestTagByURL(url);
        Request request = new Request.Builder()
                .url(url).tag(requestTag)
                .post(requestBody)
                .build();
        Call call = okClient.newCall(request);
        CallbackWithTimeout callbackWithTimeout = wrapCallbackWithTimeout(call, request, callback, timeout, false);
        call.enqueue(callbackWithTimeout);
        return requestTag;
    }

    public String asyncPostWithTimeout(String url, String json, CtripHTTPCallbackV2 callback, int timeout, Map<String, String> headers) {
        return asyncPostWithTimeout(url, json, callback, timeout, headers, false);
    }

    /**
     * Posts the UTF-8 bytes of json. Unlike the other post methods, the url is not passed through
     * filterUrl here.
     */
    public String asyncPostWithTimeout(String url, String json, CtripHTTPCallbackV2 callback, int timeout, Map<String, String> headers, boolean fromCRN) {
        String requestTag = getRequestTagByURL(url);
        Request.Builder requestBuilder = new Request.Builder()
                .url(url).tag(requestTag);

        RequestBody requestBody = null;
        try {
            byte[] bytes = json.getBytes("UTF-8");
            requestBody = RequestBody.create(MediaType_JSON, bytes);

            if (headers != null && headers.keySet().size() != 0) {
                for (String key : headers.keySet()) {
                    // A Content-Type header replaces the body's JSON media type. For example
                    // "text/plain" makes the body text/plain while the bytes stay the same.
                    if (TextUtils.equals("Content-Type", key)) {
                        MediaType contentType = MediaType.parse(headers.get(key));
                        requestBody = RequestBody.create(contentType, bytes);
                    }
                    requestBuilder.header(key, headers.get(key));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (autoSetCookie && CookieManager.getInstance().getCookie(url) != null) {
            requestBuilder.header("cookie", CookieManager.getInstance().getCookie(url));
        }
        LogUtil.d("url=" + url);

        final Request request = requestBuilder.post(requestBody).build();
        final Call call = okClient.newCall(request);
        CallbackWithTimeout callbackWithTimeout = wrapCallbackWithTimeout(call, request, callback, timeout, fromCRN);
        call.enqueue(callbackWithTimeout);
        return requestTag;
    }

    private static final MediaType MediaType_JSON = MediaType.parse("application/json;charset=utf-8");

    /**
     * Uses kDefaultTimeout and no headers.
     */
    public String asyncPost(String url, String json, CtripHTTPCallbackV2 callback) {
        return asyncPostWithTimeout(url, json, callback, kDefaultTimeout);
    }

    /**
     * Serialises params with JsonUtils and then posts the result as a JSON string.
     */
    public String asyncPost(String url, Map<String, Object> params, CtripHTTPCallbackV2 callback, int timeout) {
        String json = JsonUtils.toJson(params);
        return asyncPostWithTimeout(url, json, callback, timeout);
    }

    public String asyncPost(String url, Map<String, Object> params, CtripHTTPCallbackV2 callback, int timeout,
                            Map<String, String> headers) {
        String json = JsonUtils.toJson(params);
        return asyncPostWithTimeout(url, json, callback, timeout, headers, false);
    }

    public String asyncPost(String url, String json, CtripHTTPCallbackV2 callback, int timeout,
                            Map<String, String> headers, boolean fromCRN) {
        return asyncPostWithTimeout(url, json, callback, timeout, headers, fromCRN);
    }

    /**
     * Blocks the calling thread. timeout changes only the connect timeout, and read and write stay
     * at 120 s. There is no tag, map entry, Handler timeout, metrics or observer on this path. It
     * returns null when execute throws IOException, and otherwise the caller owns the Response.
     */
    public Response syncPostWithTimeout(String url, String json, int timeout) {
        RequestBody requestBody = RequestBody.create(MediaType_JSON, json);
        Response mResponse = null;
        url = filterUrl(url);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        // newBuilder shares okClient's connection pool and interceptor. Because no map entry
        // exists, the interceptor only proceeds.
        OkHttpClient tempClient = okClient.newBuilder().connectTimeout(timeout, TimeUnit.MILLISECONDS).build();
        try {
            mResponse = tempClient.newCall(request).execute();//同步访问
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mResponse;
    }

    public Response syncPost(String url, String json) {
        return syncPostWithTimeout(url, json, kDefaultTimeout);
    }

    /**
     * Creates one OkHandler and one timeout Message per request and stores them with the formatted
     * timeout in requestsHashMap. It returns the callback to pass to enqueue. The callback holds
     * callback, request, fromCRN and startWrapTime.
     */
    private CallbackWithTimeout wrapCallbackWithTimeout(final Call call, final Request request,
                                                        final CtripHTTPCallbackV2 callback, int timeout, final boolean fromCRN) {
        if (call == null || request == null) {
            return null;
        }
        // A fallback start time for metrics when no map entry remains, for example when the
        // interceptor never ran.
        final long startWrapTime = System.currentTimeMillis();
        final OkHandler handler = new OkHandler(sharedThread.getLooper());
        handler.request = request;
        handler.call = call;
        final Message message = Message.obtain();
        // what = 0 together with obj = the callback lets removeMessages(0, this) remove exactly
        // this request's timeout.
        message.what = 0;
        // add timeout callback
        final CallbackWithTimeout callbackWithTimeout = new CallbackWithTimeout() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                handler.removeMessages(0, this);
                // The removed entry is kept so the metrics below can use its startTime.
                final RequestSaveBean requestSaveBean;
                synchronized (CtripHTTPClientV2.class) {
                    requestSaveBean = requestsHashMap.remove(call.request());
                }

                // A call cancelled through cancelRequest, or by OkHandler after a timeout, ends
                // here silently. On a timeout, OkHandler calls onFailure before it cancels, so the
                // timeout is reported once and the later "Canceled" failure is dropped.
                if (call.isCanceled()) {
                    return;
                }
                // 通知监控观察者
                try {
                    // The observer is notified before the mTimeout check, so it also hears about
                    // timeouts.
                    if (httpResponseObserver != null) {
                        httpResponseObserver.onFailed(call.request().url().toString(), e);
                    }
                } catch (Exception e1) {
                    LogUtil.e("error when do http failed callbacl");
                }
                synchronized (this) {
                    // mTimeout is already true once a response has been handled or a timeout has
                    // been reported. Only a timeout sets it here, so a real network failure does
                    // not mark the callback as settled.
                    if (mTimeout) {
                        return;
                    }
                    if (timeoutException.equals(e)) {
                        mTimeout = true;
                    }
                }
                // add metrics失败日志计算
                logHTTPRequestMetrics(request, null,
                        "HTTP Request失败:" + e.getMessage(), null,
                        requestSaveBean == null ? startWrapTime : requestSaveBean.startTime, fromCRN, false);
                // The caller's callback runs on a background thread, so it does not block OkHttp's
                // dispatcher thread or the timeout looper.
                ThreadUtils.runOnBackgroundThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (callback != null) {
                                CtripHttpFailure failure = new CtripHttpFailure();
                                failure.setCall(call);
                                failure.setException(e);
                                callback.onFailure(failure);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Removes this request's pending timeout, so OkHandler won't fire after a
                // response.
                handler.removeMessages(0, this);
                final RequestSaveBean requestSaveBean;
                synchronized (CtripHTTPClientV2.class) {
                    requestSaveBean = requestsHashMap.remove(call.request());
                }

                if (call.isCanceled()) {
                    response.close();
                    return;
                }
                // Settles the callback. If the timeout has already fired, the response is closed
                // and dropped, and any later onFailure call also returns.
                synchronized (this) {
                    if (mTimeout) {
                        response.close();
                        return;
                    }
                    mTimeout = true;
                }
                LogUtil.e("CtripHttpV2", "Response : " + response.toString());

                int code = response.code();
                // For example, a 429 response calls antiBot("429"). The call still continues to
                // the success or failure handling below.
                if (code == RESPONSE_CODE_431 || code == RESPONSE_CODE_432 || code == RESPONSE_CODE_430 || code == RESPONSE_CODE_429) {
                    if (null != ctripHttpAntiBotPolicy) {
                        ctripHttpAntiBotPolicy.antiBot("" + code);
                    }
                }

                // isSuccessful means a 2xx code. The open Response is passed in CtripHttpResponse,
                // so the caller's onResponse receives the body unread.
                if (response != null && response.isSuccessful()) {
                    // add metrics成功日志计算
                    logHTTPRequestMetrics(request, response, null, null,
                            requestSaveBean == null ? startWrapTime : requestSaveBean.startTime, fromCRN, false);
                    if (callback != null) {
                        final CtripHttpResponse httpResponse = new CtripHttpResponse();
                        httpResponse.setCall(call);
                        httpResponse.setResponse(response);
                        ThreadUtils.runOnBackgroundThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    callback.onResponse(httpResponse);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    // 通知监控观察者
                    try {
                        if (httpResponseObserver != null) {
                            httpResponseObserver.onSuccess(call.request().url().toString());
                        }
                    } catch (Exception e) {
                        LogUtil.e("error when do http success callbacl");
                    }
                } else {
                    // add metrics失败日志计算
                    logHTTPRequestMetrics(request, response,
                            "HTTP Response code:" + response.code(), null,
                            requestSaveBean == null ? startWrapTime : requestSaveBean.startTime, fromCRN, false);
                    // Non-2xx codes reach the caller's onFailure as a SOAIOExceptionV2 that
                    // carries the response.
                    final CtripHttpFailure failure = new CtripHttpFailure();
                    failure.setCall(call);
                    failure.setException(new SOAIOExceptionV2("Http Response error", response));
                    ThreadUtils.runOnBackgroundThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (callback != null) {
                                    callback.onFailure(failure);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // 通知监控观察者
                    try {
                        if (httpResponseObserver != null) {
                            httpResponseObserver.onFailed(call.request().url().toString(), failure.getException());
                        }
                    } catch (Exception e) {
                        LogUtil.e("error when do http success callbacl");
                    }
                }
            }
        };
        message.obj = callbackWithTimeout;

        RequestSaveBean requestSaveBean = new RequestSaveBean();
        requestSaveBean.message = message;
        // formatTimeout maps out-of-range values to 30 s. For example 3000 becomes 30000, 60000
        // stays 60000 and 200000 becomes 30000.
        requestSaveBean.time = formatTimeout(timeout);
        requestSaveBean.mOkHandler = handler;
        requestSaveBean.inqueueTime = System.currentTimeMillis();
        // The entry must exist before enqueue, so that the interceptor can find it when the call
        // starts.
        synchronized (CtripHTTPClientV2.class) {
            requestsHashMap.put(request, requestSaveBean);
        }
        return callbackWithTimeout;
    }

    /**
     * Forwards to SOAHTTPUtil. This class always passes null extInfo and isSOA false.
     */
    public static void logHTTPRequestMetrics(Request request, Response response, String error,
                                             HashMap<String, String> extInfo, long startTimestamp, boolean isFromCRN, boolean isSOA) {
        SOAHTTPUtil.logHTTPRequestMetrics(request, response, error, extInfo, startTimestamp, isFromCRN, isSOA);
    }

    /**
     * The base for the wrapped callbacks. mTimeout is read and written under synchronized(this) in
     * both overrides, so the response path and the timeout path cannot both run.
     */
    private static class CallbackWithTimeout implements okhttp3.Callback {
        /**
         * if timeout triggered , callback can be interrupted like this
         */
        protected boolean mTimeout = false;

        public void onFailure(Call call, IOException e) {
        }

        public void onResponse(Call call, Response response) throws IOException {
        }
    }

    /**
     * Runs the timeout on sharedThread's looper. call and request are set before the message can
     * be posted.
     */
    private static class OkHandler extends Handler {
        OkHandler(Looper looper) {
            super(looper);
        }

        public Call call;
        public Request request;

        @Override
        public void handleMessage(Message msg) {
            ((CallbackWithTimeout) msg.obj).onFailure(call, timeoutException);
            if (call != null) {
                call.cancel();
            }
        }
    }


    /**
     * onFailed receives network failures, timeouts and non-2xx responses, and onSuccess receives
     * 2xx responses. Exceptions thrown by either method are caught and logged.
     */
    public interface HttpResponseObserver {
        void onFailed(String url, Exception e);

        void onSuccess(String url);
    }

    /**
     * Notified with the status code as a string when a response has code 429, 430, 431 or 432.
     */
    public interface CtripHttpAntiBotPolicy {
        /**
         * 命中防刷拦截策略
         *
         * @param code 返回code
         */
        void antiBot(String code);
    }

    private String getRequestTagByURL(String url) {
        String path = "--";
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            Uri.Builder builder = uri.buildUpon();
            Uri result = builder.build();
            path = result.getPath();
        }
        return "RequestTag:" + path + ":" + System.currentTimeMillis();

    }

    /**
     * Values outside the range are not clamped to the nearer bound. They become kDefaultTimeout.
     */
    private int formatTimeout(int timeout) {
        if (timeout < kMinTimeout || timeout > kMaxTimeout) {
            timeout = kDefaultTimeout;
        }
        return timeout;
    }

    private String filterUrl(String url) {
        String result = "";
        if (TextUtils.isEmpty(url)) {
            result = "";
        } else if (url.contains("restapi/soa2") && url.trim().startsWith("http://")) {
            result = url.replace("http://", "https://");
        } else {
            result = url;
        }
        return result;
    }

    /**
     * Delegates to SOABodyHeadHelper and returns an org.json object. The fastjson variant below
     * returns a fastjson JSONObject.
     */
    public static org.json.JSONObject buildRequestHead(HashMap<String, Object> extension) {
        return SOABodyHeadHelper.buildRequestHead(extension);
    }

    public static JSONObject buildRequestHeadForFastjson(Map<String, Object> extension) {
        return SOABodyHeadHelper.buildRequestHeadForFastjson(extension);
    }
}
