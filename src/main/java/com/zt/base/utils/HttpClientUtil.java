/*
 * Sends blocking HTTP GET and POST requests with Apache HttpClient and returns the response body
 * as a String. Each attempt builds a fresh client, runs it through the shared responseHandler,
 * which unzips gzip bodies, and then calls abortConnection in finally, which shuts the client
 * down, so no client serves more than one attempt. An attempt that throws an IOException sleeps
 * one second and retries until RETRY_TIME attempts are spent, then an AppException is thrown. get,
 * the three-argument post and postJson also report each outcome to SYLog. Every method first asks
 * PatchDispatcher for a patch under 2754, or 2755 for the handler, and runs its dispatch instead
 * when present.
 */
package com.zt.base.utils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.AppException;
import com.zt.base.config.ZTConfig;
import com.zt.base.config.ZTConstant;

import ctrip.foundation.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class HttpClientUtil {

    /**
     * Passed by callers as a charset name for query encoding, form bodies and the client's content
     * charset.
     */
    public static final String CHARSET_UTF8 = "UTF-8";
    /**
     * Default charset for GET query strings and, through getDefaultHttpClient, for any client
     * built with a null charset.
     */
    public static final String CHARSET_GBK = "GBK";

    /**
     * 默认最多请求两次
     */
    protected static final int RETRY_TIME = 2;

    /**
     * Default TIMEOUT：20秒
     */
    private static final int TIMEOUT_SOCKET = 20000;

    /**
     * Default CONNECT_TIMEOUT：5秒
     */
    private static final int TIMEOUT_CONNECTION = 5000;



    /**
     * 获取网络内容
     *
     * @param url 请求URL
     * @return 网络内容
     */
    public static String get(String url) throws AppException {
        if (PatchDispatcher.getPatch(2754, 1) != null)
            return (String) PatchDispatcher.getPatch(2754, 1).dispatch(1, new Object[]{url}, null);
        // Same as get with no parameters and no charset, so the URL is sent as given.
        return get(url, null, null);
    }

    /**
     * 获取网络内容
     *
     * @param url      请求URL
     * @param paramMap 请求参数map
     * @return 网络内容
     */
    public static String get(String url, Map<String, String> paramMap)
            throws AppException {
        if (PatchDispatcher.getPatch(2754, 2) != null)
            return (String) PatchDispatcher.getPatch(2754, 2).dispatch(2, new Object[]{url, paramMap}, null);
        // Passes a null charset, which the three-argument get turns into GBK when there are
        // parameters.
        return get(url, paramMap, null);
    }

    public static String get(String url, Map<String, String> paramMap,
                             String charset) throws AppException {
        if (PatchDispatcher.getPatch(2754, 3) != null)
            return (String) PatchDispatcher.getPatch(2754, 3).dispatch(3, new Object[]{url, paramMap, charset}, null);
        // A null or whitespace-only URL returns null without sending anything or logging metrics.
        if (url == null || "".equals(url.trim())) {
            return null;
        }

        String result = null;
        int times = 0;

        // Taken before the retry loop, so the logged duration includes failed attempts and the
        // sleep between them.
        long requestStart = System.currentTimeMillis();
        // Null for a null or empty map, in which case the URL is used unchanged and queryString
        // stays "".
        List<NameValuePair> params = getParamsList(paramMap);
        String queryString = "";
        if (params != null && params.size() > 0) {
            // GBK is chosen only when there are parameters to encode; with no parameters the
            // client still falls back to GBK in getDefaultHttpClient.
            if (charset == null) {
                charset = CHARSET_GBK;
            }
            // Encodes each name and value in charset and joins the pairs with '&', for example
            // {a=1, b=x y} gives "a=1&b=x+y".
            queryString = URLEncodedUtils.format(params, charset);
            if (url.indexOf("?") < 0) {
                // URL中不存在参数
                url += ("?" + queryString);
            } else {
                // URL中存在参数
                url = url.substring(0, url.indexOf("?") + 1) + queryString;
            }
        }

        do {
            // A new client is needed for every attempt because abortConnection shuts down the
            // previous one's connection manager.
            DefaultHttpClient client = getDefaultHttpClient(charset);
            HttpGet request = new HttpGet(url);
            // Asks the server for gzip; responseHandler inflates such bodies before converting
            // them to text.
            request.addHeader("Accept-Encoding", "gzip");
            try {
                // responseHandler reads the body without checking the status code, so an error
                // page is returned as the result just like a normal reply.
                result = client.execute(request, responseHandler);
                SYLog.logHTTPRequestMetrics(
		                url,
		                "GET",
		                queryString,
		                HttpStatus.SC_OK,
		                result,
		                "",
		                requestStart
                );
                // Leaves the loop with the body; the finally block still runs first and closes
                // this client.
                break;
            } catch (ClientProtocolException e) {
                // Must come before the IOException catch, since ClientProtocolException is a
                // subclass of IOException and would otherwise be caught there.
                times++;
                if (times < RETRY_TIME) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e1) {
                        // Restores the interrupt flag before giving up, so callers up the stack
                        // can still see the interrupt.
                        Thread.currentThread().interrupt();
                        throw AppException.http(e);
                    }
                } else {
                    e.printStackTrace();
                    // The final failure is logged with status -1 and the exception message before
                    // being rethrown.
                    SYLog.logHTTPRequestMetrics(
		                    url,
		                    "GET",
		                    queryString,
		                    -1,
		                    result,
		                    e.getMessage(),
		                    requestStart
                    );
                    throw AppException.http(e);
                }
            } catch (IOException e) {
                times++;
                if (times < RETRY_TIME) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e1) {
                        Thread.currentThread().interrupt();
                        throw AppException.network(e);
                    }
                } else {
                    e.printStackTrace();
                    SYLog.logHTTPRequestMetrics(
		                    url,
		                    "GET",
		                    queryString,
		                    -1,
		                    result,
		                    e.getMessage(),
		                    requestStart
                    );
                    throw AppException.network(e);
                }
            } finally {
                // 关闭低层链接，不然会占用次链接，迟早会拒绝服务
                abortConnection(request, client);
            }

        } while (times < RETRY_TIME);

        // Only reached through the break after a successful attempt, since the last failed attempt
        // always throws.
        return result;
    }

    public static String post(String url, Map<String, String> map)
            throws AppException {
        if (PatchDispatcher.getPatch(2754, 4) != null)
            return (String) PatchDispatcher.getPatch(2754, 4).dispatch(4, new Object[]{url, map}, null);
        // Form bodies default to UTF-8, unlike GET queries, which default to GBK.
        return post(url, map, "utf-8");
    }

    public static String post(String url, Map<String, String> paramMap,
                              String code) throws AppException {
        if (PatchDispatcher.getPatch(2754, 5) != null)
            return (String) PatchDispatcher.getPatch(2754, 5).dispatch(5, new Object[]{url, paramMap, code}, null);
        // A null or whitespace-only URL returns null without sending anything.
        if (url == null || "".equals(url.trim())) {
            return null;
        }

        String result = null;
        int times = 0;
        long requestStart = System.currentTimeMillis();
        do {
            // The same code also sets the client's content charset, which getDefaultHttpClient
            // replaces with GBK when code is null.
            DefaultHttpClient client = getDefaultHttpClient(code);
            UrlEncodedFormEntity uefEntity;
            try {
                // A blank code leaves the form entity on the library's default charset instead of
                // using code.
                if (code == null || "".equals(code.trim())) {
                    uefEntity = new UrlEncodedFormEntity(
                            getParamsList(paramMap));
                } else {
                    uefEntity = new UrlEncodedFormEntity(
                            getParamsList(paramMap), code);
                }
            } catch (UnsupportedEncodingException e) {
                // A charset name the platform cannot encode counts as a failed attempt; after the
                // sleep, continue jumps to the loop condition, and the last attempt throws
                // AppException.io.
                times++;
                if (times < RETRY_TIME) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e1) {
                        Thread.currentThread().interrupt();
                        throw AppException.io(e);
                    }
                } else {
                    e.printStackTrace();
                    throw AppException.io(e);
                }
                continue;
            }

            HttpPost request = new HttpPost(url);
            // The form entity is attached to a new request on every attempt, so a retry sends the
            // same fields again.
            request.setEntity(uefEntity);
            request.addHeader("Accept-Encoding", "gzip");
            try {
                result = client.execute(request, responseHandler);
                // The parameter map's toString stands in for the query in the metrics, and "" is
                // logged when the map is null.
                SYLog.logHTTPRequestMetrics(url, "POST",
                        paramMap == null ? "" : paramMap.toString(), HttpStatus.SC_OK,
                        result, "", requestStart);
                break;
            } catch (ClientProtocolException e) {
                times++;
                if (times < RETRY_TIME) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e1) {
                        Thread.currentThread().interrupt();
                        throw AppException.http(e);
                    }
                } else {
                    e.printStackTrace();
                    SYLog.logHTTPRequestMetrics(url, "POST",
                            paramMap == null ? "" : paramMap.toString(), -1, result,
                            e.getMessage(), requestStart);
                    throw AppException.http(e);
                }
            } catch (IOException e) {
                times++;
                if (times < RETRY_TIME) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e1) {
                        Thread.currentThread().interrupt();
                        throw AppException.network(e);
                    }
                } else {
                    e.printStackTrace();
                    SYLog.logHTTPRequestMetrics(url, "POST",
                            paramMap == null ? "" : paramMap.toString(), -1, result,
                            e.getMessage(), requestStart);
                    throw AppException.network(e);
                }
            } finally {
                // 关闭低层链接，不然会占用次链接，迟早会拒绝服务
                abortConnection(request, client);
            }

        } while (times < RETRY_TIME);

        // Reached only through the break after success; every path that exhausts the attempts has
        // already thrown.
        return result;
    }

    /**
     * Builds a client using HTTP/1.1, a fixed desktop browser user agent, no Expect: 100-continue,
     * the given content charset or GBK for null, and the 5 s connect and 20 s read timeouts; the
     * caller owns the client and must shut it down, which abortConnection does.
     */
    protected static DefaultHttpClient getDefaultHttpClient(String code) {
        if (PatchDispatcher.getPatch(2754, 6) != null)
            return (DefaultHttpClient) PatchDispatcher.getPatch(2754, 6).dispatch(6, new Object[]{code}, null);
        HttpParams httpParameters = new BasicHttpParams();
        DefaultHttpClient client = new DefaultHttpClient(httpParameters);
        client.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
                HttpVersion.HTTP_1_1);
        client.getParams().setParameter(CoreProtocolPNames.USER_AGENT,
                "Mozilla/4.0 (compatible; MSIE 7.0; Windows NT 5.1)");
        // With expect-continue off, a POST body is sent straight away instead of first waiting for
        // a 100 Continue reply.
        client.getParams().setParameter(
                CoreProtocolPNames.USE_EXPECT_CONTINUE, false);
        client.getParams().setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET,
                code == null ? CHARSET_GBK : code);

        // 设置连接超时和 Socket 超时时间
        client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
                TIMEOUT_CONNECTION);
        client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
                TIMEOUT_SOCKET);
        return client;
    }

    public static String post(String url, StringEntity stringEntity)
            throws AppException {
        if (PatchDispatcher.getPatch(2754, 7) != null)
            return (String) PatchDispatcher.getPatch(2754, 7).dispatch(7, new Object[]{url, stringEntity}, null);
        // This overload uses a bare DefaultHttpClient, so the timeouts, user agent and charset of
        // getDefaultHttpClient do not apply, and gzip is not requested. A new client and request
        // are created for each attempt, and url is not checked.
        int times = 0;
        String result = null;
        do {
            HttpClient client = new DefaultHttpClient();
            HttpPost request = new HttpPost(url);
            request.setEntity(stringEntity);
            try {
                result = client.execute(request, responseHandler);
                // Success returns at once, without any metrics call, unlike the other request
                // methods.
                return result;
            } catch (ClientProtocolException e) {
                times++;
                if (times < RETRY_TIME) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e1) {
                        Thread.currentThread().interrupt();
                        throw AppException.http(e);
                    }
                } else {
                    e.printStackTrace();
                    throw AppException.http(e);
                }
            } catch (IOException e) {
                times++;
                if (times < RETRY_TIME) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e1) {
                        Thread.currentThread().interrupt();
                        throw AppException.network(e);
                    }
                } else {
                    e.printStackTrace();
                    throw AppException.network(e);
                }
            } finally {
                // 关闭低层链接，不然会占用次链接，迟早会拒绝服务
                abortConnection(request, client);
            }

        } while (times < RETRY_TIME);
        return null;
    }



    /**
     * Cancels the request and shuts down the client's connection manager, which closes every
     * connection it holds and leaves the client unusable; both arguments may be null.
     */
    protected static void abortConnection(HttpRequestBase httpRequestBase,
                                          HttpClient client) {
        if (PatchDispatcher.getPatch(2754, 8) != null) {
            PatchDispatcher.getPatch(2754, 8).dispatch(8, new Object[]{httpRequestBase, client}, null);
            return;
        }
        if (httpRequestBase != null) {
            // abort releases the connection even if the response body was never fully read, as in
            // HttpClientAdInMobiUtil, which only looks at the status.
            httpRequestBase.abort();
        }
        if (client != null) {
            client.getConnectionManager().shutdown();
        }
    }

    /**
     * Copies each map entry into a name-value pair in the map's iteration order; returns null, not
     * an empty list, for a null or empty map, so callers must check.
     */
    protected static List<NameValuePair> getParamsList(Map<String, String> paramMap) {
        if (PatchDispatcher.getPatch(2754, 9) != null)
            return (List<NameValuePair>) PatchDispatcher.getPatch(2754, 9).dispatch(9, new Object[]{paramMap}, null);
        if (paramMap == null || paramMap.size() == 0) {
            return null;
        }

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        for (Map.Entry<String, String> map : paramMap.entrySet()) {
            params.add(new BasicNameValuePair(map.getKey(), map.getValue()));
        }

        return params;
    }

    /**
     * 响应结果的处理
     */
    private static ResponseHandler<String> responseHandler = new ResponseHandler<String>() {

        // The handler keeps no state, so the single static instance serves every request from
        // every method.
        @Override
        public String handleResponse(HttpResponse response)
                throws ClientProtocolException, IOException {
            if (PatchDispatcher.getPatch(2755, 1) != null)
                return (String) PatchDispatcher.getPatch(2755, 1).dispatch(1, new Object[]{response}, this);
            // A response without an entity, such as a 204, yields a null result instead of an
            // exception.
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                // Gzip and plain bodies use the declared charset, or UTF-8 when none is given.
                if (entity.getContentEncoding() != null &&
                        entity.getContentEncoding().getValue().contains("gzip")) {
                    // Decided only by the Content-Encoding header; a gzip body sent without that
                    // header would be returned as raw text through the else branch.
                    InputStream inputStream = entity.getContent();
                    GZIPInputStream gzipInput = new GZIPInputStream(inputStream);
                    String result = IOUtils.toString(gzipInput,
                            EntityUtils.getContentCharSet(entity) == null ? HTTP.UTF_8
                                    : EntityUtils.getContentCharSet(entity));
                    // Closing the gzip stream also closes the entity's content stream beneath it.
                    gzipInput.close();

                    return result;
                } else {
                    // Reads the whole body into memory as one String.
                    return EntityUtils.toString(entity,
                            EntityUtils.getContentCharSet(entity) == null ? HTTP.UTF_8
                                    : EntityUtils.getContentCharSet(entity));
                }
            }
            // Reached only when the entity is null.
            return null;
        }
    };

    /**
     * post json格式的参数
     *
     * @param charset 设置utf-8时可避免传中文到服务器变成乱码的情况
     */
    public static String postJson(String url, JSONObject jsonObject,
                                  String charset) throws AppException {
        if (PatchDispatcher.getPatch(2754, 10) != null)
            return (String) PatchDispatcher.getPatch(2754, 10).dispatch(10, new Object[]{url, jsonObject, charset}, null);
        int times = 0;
        // Starts as "" rather than null, so a failure log before any success reports an empty
        // result.
        String result = "";
        long requestStart = System.currentTimeMillis();
        do {
            // A null argument gives the client GBK as its default content charset, while the JSON
            // body itself is encoded with the charset parameter below.
            DefaultHttpClient client = getDefaultHttpClient(null);
            HttpPost request = new HttpPost(url);
            StringEntity stringEntity;
            try {
                // A null jsonObject or an unsupported charset throws here, and the catch turns it
                // into AppException.http at once, with no retry and no metrics.
                stringEntity = new StringEntity(jsonObject.toString(), charset);
                request.setEntity(stringEntity);
            } catch (Exception e) {
                e.printStackTrace();
                throw AppException.http(e);
            }
            // 开启堡垒配置时添加灰度请求头，否则移除
            if (ZTConfig.getBoolean(ZTConstant.TRAIN_USE_BAOLEI, false)) {
                request.setHeader("x-ctrip-canary-req", "1");
            } else {
                request.removeHeaders("x-ctrip-canary-req");
            }
            try {
                result = client.execute(request, responseHandler);
                // Request and response are written to the debug log only after a successful call.
                LogUtil.d("request--->:" + url
                        + "\n" + jsonObject);
                LogUtil.d("result---->:\n" + result);
                // A successful response is always logged as SC_OK, because responseHandler does
                // not pass the real status code on.
                SYLog.logHTTPRequestMetrics(url, "POST",
                        jsonObject == null ? "" : jsonObject.toString(), HttpStatus.SC_OK,
                        result, "", requestStart);
                break;
            } catch (ClientProtocolException e) {
                times++;
                if (times < RETRY_TIME) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e1) {
                        Thread.currentThread().interrupt();
                        throw AppException.http(e);
                    }
                } else {
                    e.printStackTrace();
                    SYLog.logHTTPRequestMetrics(url, "POST",
                            jsonObject == null ? "" : jsonObject.toString(), -1, result,
                            e.getMessage(), requestStart);
                    throw AppException.http(e);
                }
            } catch (IOException e) {
                times++;
                if (times < RETRY_TIME) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e1) {
                        Thread.currentThread().interrupt();
                        throw AppException.network(e);
                    }
                } else {
                    e.printStackTrace();
                    SYLog.logHTTPRequestMetrics(url, "POST",
                            jsonObject == null ? "" : jsonObject.toString(), -1, result,
                            e.getMessage(), requestStart);
                    throw AppException.network(e);
                }
            } finally {
                // 关闭低层链接，不然会占用次链接，迟早会拒绝服务
                abortConnection(request, client);
            }
        } while (times < RETRY_TIME);
        // Only reached after a successful break; the last failed attempt always throws.
        return result;
    }
}
