/*
 * Sends SOA requests and delivers the results on the main thread. sendRequest guards against a
 * null request and exceptions; doRequest then builds the URL and JSON body and either hands the
 * request to the configured interceptor or sends it through the V2 client, with one shared
 * callback handling both routes. That callback decrypts and parses the body, turns an Ack of
 * Failure into an SOAACKException, logs metrics via SOAHTTPUtil, and retries a TCP connection
 * failure through the direct client while time remains. The returned tags feed cancelRequest,
 * which routes the cancel back to the path that sent the request.
 */
package ctrip.android.http;

import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import ctrip.android.soa.CTHTTPClient;
import ctrip.android.soa.CTHTTPRequest;
import ctrip.android.soa.ICTHTTPInterceptor;
import ctrip.android.soa.InnerHttpCallback;
import ctrip.foundation.util.JsonUtils;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class SOAHTTPHelperV2 {
    private CtripHTTPClientV2 httpClient;
    private static SOAHTTPHelperV2 instance;
    /**
     * Floor for the timeout of a retried request, in milliseconds.
     */
    private static final int kMinTimeout = 5000;

    /**
     * onFailure retries only failures whose exception message equals this string exactly.
     */
    public static final String TCP_CONNECTION_FAIL = "tcp_connection_fail_need_retry";

    /**
     * Lazily creates the single helper on first call; later calls reuse it and its V2 client.
     */
    public static SOAHTTPHelperV2 getInstance() {
        if (instance == null) {
            instance = new SOAHTTPHelperV2();
        }

        return instance;
    }

    private SOAHTTPHelperV2() {
        this.httpClient = CtripHTTPClientV2.getInstance();
    }


    /**
     * 发送接口请求
     *
     * @param request      请求实体
     * @param responseClazz 返回类型
     * @param httpCallBack  回调
     * @param <T>          请求的实体类型
     * @param <V>          接口返回的类型
     */
    public <T extends BaseHTTPRequest, V extends BaseHTTPResponse> String sendRequest(final T request, final Class<V> responseClazz, final HttpCallback<V> httpCallBack) {
        String requestTag = null;
        try {
            // A null request is reported through onFailed with a NullPointerException and yields a
            // null tag; any exception thrown while sending is also routed to onFailed, leaving the
            // tag null.
            if (request == null) {
                invokeFailedCallback(httpCallBack, request, new NullPointerException("request is null!"));
                return null;
            }

            requestTag = doRequest(request, responseClazz, httpCallBack);
        } catch (Exception e) {
            invokeFailedCallback(httpCallBack, request, e);
        }

        return requestTag;
    }

    /**
     * 发送接口请求，返回JSONObject的请求
     *
     * @param request      请求实体
     * @param httpCallBack  回调
     * @param <T>          请求的实体类型
     */
    public <T extends BaseHTTPRequest> String sendRequest(final T request, final HttpCallback<JSONObject> httpCallBack) {
        String requestTag = null;
        try {
            if (request == null) {
                invokeFailedCallback(httpCallBack, request, new NullPointerException("request is null!"));
                return null;
            }

            // Same path as the typed overload, but JSONObject.class makes parseResponse use
            // fastjson directly and skip bean mapping.
            requestTag = doRequest(request, JSONObject.class, httpCallBack);
        } catch (Exception e) {
            invokeFailedCallback(httpCallBack, request, e);
        }

        return requestTag;
    }


    /**
     * Returns the tag of the started request: url:tag when the interceptor accepted it, otherwise
     * the tag from the V2 client. For MULTIPART_POST it returns whatever tag the interceptor step
     * left, or null if that step did not run.
     */
    private <T extends BaseHTTPRequest, V> String doRequest(final T request, final Class<V> responseClazz, final HttpCallback<V> httpCallBack) throws NoSuchAlgorithmException, KeyManagementException, IOException {
        // 保留请求起始的时间戳, 做请求总耗时的指标
        final long startTimestamp = System.currentTimeMillis();
        final CtripHTTPCallbackV2 ctripHTTPCallback = new CtripHTTPCallbackV2() {
            @Override
            public void onFailure(CtripHttpFailure failure) {
                long spendTime = System.currentTimeMillis() - startTimestamp;
                // A failure goes straight to onFailed unless its message equals
                // TCP_CONNECTION_FAIL and less time than the request timeout has passed since
                // startTimestamp.
                if (failure == null || failure.getException() == null || !TCP_CONNECTION_FAIL.equals(failure.getException().getMessage()) || spendTime >= request.getTimeout()) {
                    invokeFailedCallback(httpCallBack, request, failure.getException());
                } else {
                    try {
                        String url = generateUrl(request);
                        // 仅在拦截器需要拦截时重试
                        if (HttpConfig.getHttpConfig().httpInterceptor != null && HttpConfig.getHttpConfig().httpInterceptor.needIntercept(url, "")) {

                            // The retry gets the remaining budget, raised to kMinTimeout. With a
                            // 15000 ms timeout, 4000 ms spent gives 11000, while 12000 ms spent
                            // gives 3000, which is raised to 5000.
                            int retryTimeout = (int) (request.getTimeout() - spendTime);
                            LogUtil.d("http do request retry retryTimeout=" + retryTimeout);
                            // Marking the request as a retry makes the nested doRequest skip the
                            // interceptor branch and send through the V2 client; the nested call
                            // also starts a new startTimestamp.
                            request.setRetry(true);

                            request.setTimeout(retryTimeout >= kMinTimeout ? retryTimeout : kMinTimeout);

                            doRequest(request, responseClazz, httpCallBack);
                            LogUtil.d("http do request retry");
                        } else {
                            invokeFailedCallback(httpCallBack, request, failure.getException());
                        }
                    } catch (Exception e) {
                        // Exceptions from the retry are logged and reported to onFailed.
                        LogUtil.e("retry error:" + e.getMessage());
                        invokeFailedCallback(httpCallBack, request, e);
                    }
                }

            }

            @Override
            public void onResponse(CtripHttpResponse httpResponse) {
                V response = null;
                try {
                    // Without a callback nothing is parsed and no success metrics are logged.
                    if (httpCallBack == null) {
                        return;
                    }
                    long deserialTime = System.currentTimeMillis();
                    // A null responseClazz leaves response null, which isAckFailed treats as not
                    // failed, so onSuccess receives null.
                    if (responseClazz != null) {
                        response = parseResponse(httpResponse.getResponse());
                    }
                    // 检测响应实体中的Ack, 如果是Failure, 走到onFailed中
                    if (isAckFailed(response)) {
                        // 成功响应, ACK得到的是失败
                        invokeFailedCallback(httpCallBack, request, new SOAACKException("soa http ACK is failed"));
                    } else {
                        // deserialTime now holds only the parse time in milliseconds, reported
                        // with deserialToJavaBean false for JSONObject responses.
                        deserialTime = System.currentTimeMillis() - deserialTime;
                        // 成功, 上报日志
                        HashMap<String, String> extInfo = new HashMap<>();
                        extInfo.put("jsonDeserialTime", deserialTime + "");
                        extInfo.put("deserialToJavaBean", (responseClazz == JSONObject.class ? false : true) + "");
                        // Metrics are logged only when a call object is present; the response
                        // built for the interceptor route is never given a call.
                        if (httpResponse != null && httpResponse.getCall() != null) {
                            SOAHTTPUtil.logHTTPRequestMetrics(httpResponse.getCall().request(), httpResponse.getResponse(), null, extInfo, startTimestamp, false, true);
                        }
                        invokeSuccessCallback(httpCallBack, response);
                    }
                } catch (Exception e) {
                    invokeFailedCallback(httpCallBack, request, e);
                }
            }

            private V parseResponse(Response response) throws IOException {
                byte[] bodyBytes = SOAHTTPUtil.decryptResponseIfNeed(response);
                // The body is decrypted when the X-Encrypt-Version header is 1, then decoded with
                // the request's own encoding before parsing.
                String body = new String(bodyBytes, request.getEncoding());
                LogUtil.d("SOAHTTPHelper response:" + response.request().url().toString() + ", " + body);
                if (responseClazz == JSONObject.class) {
                    return (V) JSON.parseObject(body);
                } else {
                    V res = JsonUtils.parse(body, responseClazz);
                    return res;
                }
            }
        };

        String requestTag = null;

        String url = generateUrl(request);
        LogUtil.d("SOAHTTPHelper request:" + url + "," + JsonUtils.toJson(request.getParams()));
        LogUtil.d("SOAHTTPHelper request:" + url + ",isRetry=" + request.isRetry());
        String body = JsonUtils.toJson(request.getParams());
        // The interceptor is tried only on the first attempt; retries flagged by onFailure bypass
        // it.
        if(!request.isRetry()){
            // needIntercept sees the real JSON body here, while onFailure and cancelRequest ask
            // with an empty or null body.
            if (HttpConfig.getHttpConfig().httpInterceptor != null && HttpConfig.getHttpConfig().httpInterceptor.needIntercept(url, body)) {
                CTHTTPClient.RequestDetail requestDetail = new CTHTTPClient.RequestDetail();
                requestDetail.url = url;
                requestDetail.body = body;
                requestDetail.method = CTHTTPRequest.HTTPMethod.valueOf(request.getMethod().name());
                requestDetail.timeout = request.getTimeout();
                requestDetail.httpHeaders = HttpConfig.getHttpConfig().httpParamsPolicy.getHTTPHeaders();
                // Both interceptor outcomes feed the same callback: errors become a failure object
                // wrapping the throwable, and data goes through the normal onResponse parsing.
                ICTHTTPInterceptor.CTHTTPInterceptorResult result = HttpConfig.getHttpConfig().httpInterceptor.interceptSendRequest(requestDetail, new InnerHttpCallback() {
                    @Override
                    public void onError(Throwable throwable) {
                        CtripHttpFailure failure = new CtripHttpFailure();
                        failure.setException(new Exception(throwable));
                        ctripHTTPCallback.onFailure(failure);
                    }

                    @Override
                    public void onResponse(Response actionResponse, boolean success, int statusCode, String statusMessage, byte[] bytes) {
                        try {
                            // Rebuilds an OkHttp request and response around the raw bytes so
                            // parsing and metrics treat them like a direct call. The useSotp tag
                            // makes logHTTPRequestMetrics report useSotp as 1.
                            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                            RequestBody requestBody = RequestBody.create(JSON, bytes);
                            Request.Builder requestBuilder = new Request.Builder();
                            requestBuilder.url(url);
                            requestBuilder.method(request.getMethod().name(), requestBody);
                            requestBuilder.tag("useSotp");
                            Request okRequest = requestBuilder.build();
                            Response.Builder responseBuilder = new Response.Builder();
                            responseBuilder.request(okRequest);
                            responseBuilder.body(ResponseBody.create(JSON, bytes));
                            responseBuilder.protocol(Protocol.HTTP_1_1);
                            responseBuilder.code(statusCode);
                            responseBuilder.message(statusMessage);
                            CtripHttpResponse response = new CtripHttpResponse();
                            response.setResponse(responseBuilder.build());
                            ctripHTTPCallback.onResponse(response);

                        } catch (Exception e) {
                            // Any error while building the synthetic response is reported through
                            // onError, and so as a failure.
                            onError(e);
                        }
                    }
                });
                requestTag = result.requestTag;
                // On success the tag is prefixed with the URL and a colon, the form cancelRequest
                // splits on its last colon; otherwise the request falls through to the direct
                // send.
                if (result.interceptSuccess) {
                    return url + ":" + requestTag;
                }
            }
        }
        String bodyString = "";
        try {
            // A serialization error leaves an empty body rather than aborting the send.
            bodyString = JsonUtils.toJson(request.getParams());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //get headers
        Map<String, String> headers = HttpConfig.getHttpConfig().httpParamsPolicy.getHTTPHeaders();
        // Extra headers are put into the map the params policy returned, or into a new map when it
        // returned null.
        if (headers == null) {
            headers = new HashMap<>();
        }
        //使用加密
        if (request.isEnableEncrypt()) {
            //加密参数
            bodyString = SOAHTTPUtil.encryptRequestIfNeed(headers, bodyString, url);
        }
        // When encryption is on, encryptRequestIfNeed has already added X-Encrypt-Version to these
        // headers; x-req-src is added in either case.
        headers.put("x-req-src", SOAHTTPUtil.getReqSrc(request.getFrom()).toJSONString());
        // 请求正式执行
        switch (request.getMethod()) {
            case POST:
                requestTag = this.httpClient.asyncPost(url, bodyString, ctripHTTPCallback, request.getTimeout(), headers, false);
                break;
            // GET passes the raw params object rather than bodyString, so encryption never affects
            // GET requests.
            case GET:
                requestTag = this.httpClient.asyncGet(url, request.getParams(), ctripHTTPCallback, request.getTimeout(), headers, false);
                break;
            // MULTIPART_POST is only logged: no request is sent and the callback is not invoked.
            case MULTIPART_POST:
                LogUtil.e("multipart post not supported yet!");
                break;
        }


        return requestTag;
    }

    /**
     * Picks fullUrl first, then getUrl(); only when both are empty does it build a URL from the
     * path and https flag via SOAHTTPUtil.generateUrl.
     */
    public String generateUrl(BaseHTTPRequest request) {
        String urlStr = "";
        if (TextUtils.isEmpty(request.fullUrl)) {
            urlStr = request.getUrl();
        } else {
            urlStr = request.fullUrl;
        }
        if (TextUtils.isEmpty(urlStr)) {
            urlStr = SOAHTTPUtil.generateUrl(request.getPath(), request.isHttps());
        }
        return urlStr;
    }


    /**
     * Both invoke helpers post through ThreadUtils.runOnUiThread when called off the main looper,
     * and call the callback synchronously when already on it.
     */
    private void invokeFailedCallback(final HttpCallback httpCallback, final BaseHTTPRequest request, final Exception e) {
        if (httpCallback != null) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        httpCallback.onFailed(request, e);
                    }
                });
            } else {
                httpCallback.onFailed(request, e);
            }
        }
    }

    private void invokeSuccessCallback(final HttpCallback httpCallback, final Object response) {
        if (httpCallback != null) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        httpCallback.onSuccess(response);
                    }
                });
            } else {
                httpCallback.onSuccess(response);
            }
        }
    }

    /**
     * Typed responses must match Ack exactly against Failure, while JSONObject responses ignore
     * case, so an Ack of failure fails only a JSONObject result. A missing ResponseStatus, or any
     * other type, counts as success.
     */
    private <V> boolean isAckFailed(V response) {
        if (response instanceof BaseHTTPResponse) {
            if (((BaseHTTPResponse) response).ResponseStatus != null) {
                return TextUtils.equals(((BaseHTTPResponse) response).ResponseStatus.Ack, "Failure");
            }
        } else if (response instanceof JSONObject) {
            JSONObject responseStatus = ((JSONObject) response).getJSONObject("ResponseStatus");
            if (responseStatus != null) {
                if ("Failure".equalsIgnoreCase(responseStatus.getString("Ack"))) {
                    return true;
                }
            }
        }

        return false;
    }

    public interface HttpCallback<T> {

        void onSuccess(T response);

        void onFailed(BaseHTTPRequest request, Exception e);
    }


    /**
     * A tag containing a colon goes to the interceptor when needIntercept accepts the part
     * before its last colon. Everything else is cancelled by the direct client.
     */
    public void cancelRequest(String requestTag) {
        // lastIndexOf keeps colons inside the URL part, such as the one after the scheme, so only
        // the text after the final colon becomes the inner tag.
        int sep = requestTag == null ? -1 : requestTag.lastIndexOf(':');
        // A colon at the very end leaves no inner tag, so such a tag, like one without a colon,
        // goes to the V2 client.
        if (sep >= 0 && sep < requestTag.length() - 1) {
            String url = requestTag.substring(0, sep);
            String innerTag = requestTag.substring(sep + 1);
            if (HttpConfig.getHttpConfig().httpInterceptor != null && HttpConfig.getHttpConfig().httpInterceptor.needIntercept(url, null)) {
                HttpConfig.getHttpConfig().httpInterceptor.interceptCancelRequest(innerTag);
                return;
            }
        }
        httpClient.cancelRequest(requestTag);
    }
}
