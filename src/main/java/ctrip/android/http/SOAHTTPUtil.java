/*
 * Static helpers shared by the SOA request path: absolute URLs built from the configured base URL,
 * the x-req-src header JSON, request metrics with the SOA service and operation parsed from the
 * URL, and paired body encryption and decryption keyed on the X-Encrypt-Version header. The URL
 * and anti-bot helpers read HttpConfig, so they need init to have run.
 */
package ctrip.android.http;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSONObject;

import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.EncodeUtil;
import ctrip.foundation.util.GzipUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class SOAHTTPUtil {
    /**
     * Header that marks an encrypted body; the value 1 is written on encryption and checked on
     * decryption.
     */
    public static final String SOAEncryptHeaderFieldKey = "X-Encrypt-Version";

    public static String generateUrl(String pathUrl, boolean isHttps) {
        // Input starting with http is returned as is, and null is returned unchanged. Otherwise
        // one leading slash is removed after trimming, so " /a/b" becomes base + "a/b", while a
        // lone "/" is kept.
        if(pathUrl != null && !pathUrl.startsWith("http")){
            if (!TextUtils.isEmpty(pathUrl)) {
                pathUrl = pathUrl.trim();
                if (pathUrl.startsWith("/") && pathUrl.length() > 1) {
                    pathUrl = pathUrl.substring(1, pathUrl.length());
                }
            }
            pathUrl = HttpConfig.getHttpConfig().urlPolicy.getBaseUrl(isHttps) + pathUrl;
        }
        return pathUrl;
    }

    public static JSONObject getReqSrc(String from) {
        JSONObject object = new JSONObject();
        // from is added only when non-empty; the other four keys are always present.
        if (!StringUtil.isEmpty(from)) {
            object.put("from", from);
        }
        object.put("platform", "APP");
        object.put("os", "Android");
        object.put("appId", AppInfoConfig.getAppId());
        object.put("version", AppInfoConfig.getAppInnerVersionCode());
        return object;
    }

    public static void logHTTPRequestMetrics(Request request, Response response, String errorMsg, HashMap<String, String> extInfo, long requestStartTime, boolean isFromCRN, boolean isFromSOA) {
        if(request == null) {
            return;
        }
        HashMap tags = new HashMap();
        // 统计url时去除参数
        String path = "";
        // For this one host only the URL path is tagged, which keeps queries out; every other host
        // is tagged with the full URL string.
        if ("m.voyago.example".equals(request.url().host())) {
            path = request.url().url().getPath();
            if (TextUtils.isEmpty(path)) {
                tags.put("requestUrl", path);
            } else {
                if (path.contains("?")) {
                    int index = path.indexOf("?");
                    path = path.substring(0, index);
                }
                tags.put("requestUrl", path);
            }
        } else {
            tags.put("requestUrl", request.url().toString());
        }
        tags.put("method", request.method());
        if (response != null) {
            // A non-positive status code is tagged as Unknown.
            if (response.code() > 0) {
                tags.put("statusCode", String.valueOf(response.code()));
            } else {
                tags.put("statusCode", "Unknown");
            }

            long reqLength = 0;
            long respLength = 0;
            try {
                // Lengths come from OkHttp contentLength, which is -1 when unknown; a missing body
                // counts as 0.
                reqLength = request.body() != null ? request.body().contentLength() : 0;
                respLength = response.body() != null ? response.body().contentLength() : 0;
                tags.put("reqLength", String.valueOf(reqLength));
                tags.put("respLength", String.valueOf(respLength));
            } catch (Exception e) {
                e.printStackTrace();
            }
            String trace_id = response.header("CLOGGING_TRACE_ID", "");
            String rootMessageID = response.header("RootMessageId", "");
            String gatewayTime = response.header("x-service-call", "");
            tags.put("CLOGGING_TRACE_ID", trace_id);
            tags.put("RootMessageId", rootMessageID);
            tags.put("gatewayTime", gatewayTime);
            // isSOA is set to true when any of the three tracing headers is non-empty, and is left
            // absent otherwise.
            if (!StringUtil.emptyOrNull(trace_id) || !StringUtil.emptyOrNull(rootMessageID) || !StringUtil.emptyOrNull(gatewayTime)) {
                tags.put("isSOA", "true");
            }
        }
        if (!TextUtils.isEmpty(errorMsg)) {
            // An error of the form reason;code is split, e.g. timeout;504 gives errorReason
            // timeout and errorCode 504. By contrast, abc; splits into one part and stays whole as
            // the reason.
            if (errorMsg.contains(";") && errorMsg.split(";").length > 1) {
                tags.put("errorReason", errorMsg.split(";")[0]);
                tags.put("errorCode", errorMsg.split(";")[1]);
            } else {
                tags.put("errorReason", errorMsg);
            }
        } else {
            tags.put("errorReason", "");
        }
        if (isFromCRN) {
            tags.put("log_from", "crn");
        }
        // useSotp is 1 only for requests tagged useSotp, which SOAHTTPHelperV2 sets on responses
        // rebuilt from the interceptor.
        tags.put("useSotp", "useSotp".equals(request.tag()) ? "1" : "0");
        tags.put("isAppOnForeground", DeviceUtil.isAppOnForeground() ? "1" : "0");
        Pair<String, String> pair = parseSOACode(request.url().toString());
        if (pair != null) {
            tags.put("serviceCode", pair.first);
            tags.put("operation", pair.second);
        } else {
            tags.put("serviceCode", "");
            tags.put("operation", "");
        }
        // Latency is in seconds, e.g. 1500 ms gives 1.5.
        double latency = (System.currentTimeMillis() - requestStartTime) / 1000.0f;
        if (extInfo != null) {
            // extInfo entries are added last, so they override any tag with the same key.
            tags.putAll(extInfo);
        }
        // The event name depends on whether errorMsg is empty and on isFromSOA, e.g. an SOA call
        // without error logs o_soa_http_success.
        if (TextUtils.isEmpty(errorMsg)) {
            LogUtil.logMonitor(isFromSOA ? "o_soa_http_success" : "o_http_success", latency, tags);
            if (LogUtil.xlgEnabled()) {
                LogUtil.d("HTTPRequest->success " + " url:" + request.url().toString());
            }
        } else {
            LogUtil.logMonitor(isFromSOA ? "o_soa_http_fail" : "o_http_fail", latency, tags);
            if (LogUtil.xlgEnabled()) {
                LogUtil.d("HTTPRequest->error:" + errorMsg + " url:" + request.url().toString());
            }
        }
    }

    public static Pair<String, String> parseSOACode(String url) {
        try {
            Uri uri = Uri.parse(url);
            // Path segments 0 and 1 are restapi and soa2, so segment 2 is the service code. Too
            // few segments throw, and the catch then returns null.
            if (uri.getPath().startsWith("/restapi/soa2")) {
                List<String> segments = uri.getPathSegments();
                String serviceCode = segments.get(2);
                String operation;
                // Examples: /restapi/soa2/123/json/getX gives (123, getX), and
                // /restapi/soa2/123/getX.json gives (123, getX). /restapi/soa2/123/getX?a=1 gives
                // (123, /getX), the text after the first occurrence of the service code in the
                // full URL.
                if (segments.get(3).equals("json")) {
                    operation = segments.get(4);
                } else if (segments.get(3).contains(".json")) {
                    operation = segments.get(3).replace(".json", "");
                } else {
                    operation = url.substring(url.indexOf(serviceCode) + serviceCode.length(), url.length());
                    if (!TextUtils.isEmpty(operation) && operation.contains("?")) {
                        operation = operation.substring(0, operation.indexOf("?"));
                    }
                }
                return (TextUtils.isEmpty(serviceCode) || TextUtils.isEmpty(operation)) ? null : new Pair(serviceCode, operation);
            }
        } catch (Exception e) {
            LogUtil.e("error when parse soa code", e.getMessage(), e);
        }
        return null;
    }

    public static String encryptRequestIfNeed(Map<String, String> headerInfo, String params, String url) throws IOException {
        // A null header map is rejected because the encryption flag must be written into it; the
        // flag is set even when params is empty.
        if (headerInfo == null) {
            throw new RuntimeException("encryptRequest need http headers!");
        }
        headerInfo.put(SOAEncryptHeaderFieldKey, "1");
        if (!TextUtils.isEmpty(params)) {
            // The UTF-8 body is gzip-compressed and then passed to EncodeUtil.Encode. An empty
            // result is logged as o_fail_soa_req_encrypt, and the plain params are returned.
            byte[] compressedBytes = GzipUtil.compress(null, params.getBytes("utf-8"));
            byte[] encryptedBytes = EncodeUtil.Encode(compressedBytes);
            if (encryptedBytes.length <= 0) {
                HashMap<String, String> tags = new HashMap<String, String>();
                tags.put("request", url);
                LogUtil.logMonitor("o_fail_soa_req_encrypt", 1, tags);
            } else {
                params = new String(encryptedBytes, "utf-8");
            }
        }
        return params;
    }

    public static byte[] decryptResponseIfNeed(Response okHttpResponse) throws IOException {
        // Reads the whole body at once, so it cannot be read again from this response. Only a
        // header value of 1 triggers Decode followed by uncompress, the reverse of
        // encryptRequestIfNeed.
        byte[] body = okHttpResponse.body().bytes();
        String encryptVersion = okHttpResponse.header(SOAEncryptHeaderFieldKey, "");
        if (null != body && "1".equals(encryptVersion)) {
            byte[] decryptedBytes = EncodeUtil.Decode(body);
            body = GzipUtil.uncompress(decryptedBytes);
        }
        return body;
    }

    public static void anitBot(String antiResult) {
        // Forwards the anti-bot result to the configured policy when one is set; with a null
        // policy this is a no-op.
        if (HttpConfig.getHttpConfig().antiBotPolicy != null) {
            HttpConfig.getHttpConfig().antiBotPolicy.antiBot(antiResult);
        }
    }
}
