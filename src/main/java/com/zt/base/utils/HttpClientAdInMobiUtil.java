/*
 * Probes a URL with an HTTP GET under a caller-chosen user agent and returns only the status code
 * as a string, without reading the body. It reuses getDefaultHttpClient, abortConnection and
 * RETRY_TIME from HttpClientUtil, so every attempt gets a new client that is shut down afterwards.
 * The patch hook under 2753 runs in place of the body when present.
 */
package com.zt.base.utils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.AppException;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpClientAdInMobiUtil extends HttpClientUtil {



    /**
     * Returns "200" as soon as any attempt gets it; otherwise returns the last non-200 code or
     * throws an AppException after the last failed attempt, and returns null for a blank URL.
     */
    public static String getForResultCode(String url, String agent,
                                          String charset) throws AppException {
        if (PatchDispatcher.getPatch(2753, 1) != null)
            return (String) PatchDispatcher.getPatch(2753, 1).dispatch(1, new Object[]{url, agent, charset}, null);
        // A null or whitespace-only URL returns null without any request.
        if (url == null || "".equals(url.trim())) {
            return null;
        }

        // An empty agent becomes an empty user-agent header value instead of null.
        if (StringUtil.strIsEmpty(agent)) {
            agent = "";
        }

        String result = null;
        int times = 0;
        boolean isSuc;
        do {
            DefaultHttpClient client = getDefaultHttpClient(charset);
            // "http.useragent" is the key behind CoreProtocolPNames.USER_AGENT, so this replaces
            // the desktop browser agent set in getDefaultHttpClient.
            client.getParams().setParameter("http.useragent", agent);
            HttpGet request = new HttpGet(url);

            try {
                HttpResponse response = client.execute(request);

                // Only the status line is used; the body is never consumed, and abortConnection in
                // finally releases it.
                result = String.valueOf(response.getStatusLine().getStatusCode());
                isSuc = result.equals("200");
                if (isSuc) {
                    return result;
                }
                // A non-200 answer counts as an attempt but retries at once, without the
                // one-second sleep used after exceptions.
                times++;
            } catch (ClientProtocolException e) {
                times++;
                // RETRY_TIME is 2, so one failure sleeps a second and retries, and the second
                // throws; a ClientProtocolException maps to AppException.http and other
                // IOExceptions to AppException.network.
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

        // Reached only when every attempt got a non-200 response, for example a 404 twice returns
        // "404".
        return result;
    }



}
