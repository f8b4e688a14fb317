/*
 * Wraps a finished HTTP response, keeping the URL, status code, header map, cookie strings and the
 * whole body as bytes in memory. Callers can read the body as a fresh stream, as text in a chosen
 * charset, or as a JSON summary from toJson. toJson picks the body form from an optional
 * HttpRequestConfig: base64 of the raw bytes when that config asks for it, otherwise text decoded
 * with the charset chosen by resolveCharset. Most methods first hand the call to a PatchDispatcher
 * patch when one is registered for this class number and method index.
 */
package com.zt.base6.net;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.Base64;
import com.zt.base.utils.JsonTools;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * http返回的body内容
 */
public class HttpResponse2 {

    /**
     * Captures everything after "charset=" up to the next whitespace; for example, "text/html;
     * charset=GBK" gives "GBK".
     */
    private static Pattern CHARSET_PATTERN = Pattern.compile("charset=(\\S+)");

    private String url;
    private int statusCode;
    private Map<String, List<String>> headers;
    private ByteArrayOutputStream body;
    private List<String> cookies;

    public HttpResponse2(String url, int statusCode, Map<String, List<String>> headers, ByteArrayOutputStream body, List<String> cookies) {
        this.headers = headers;
        this.body = body;
        this.url = url;
        this.statusCode = statusCode;
        this.cookies = cookies;
    }

    /**
     * 获取请求返回的InputStream
     */
    public InputStream getBodyStream() {
        if (PatchDispatcher.getPatch(2987, 1) != null) {
            return (InputStream) PatchDispatcher.getPatch(2987, 1).dispatch(1, new Object[0], this);
        }
        // Each call copies the buffered bytes into a new stream, so every caller reads the body
        // from the start independently.
        return new ByteArrayInputStream(body.toByteArray());
    }

    public String getBodyText() {
        if (PatchDispatcher.getPatch(2987, 2) != null) {
            return (String) PatchDispatcher.getPatch(2987, 2).dispatch(2, new Object[0], this);
        }
        // Always decodes as UTF-8, whatever the headers say; toJson goes through resolveCharset
        // instead.
        return decodeBody("UTF-8");
    }

    public String decodeBody(String encoding) {
        if (PatchDispatcher.getPatch(2987, 3) != null) {
            return (String) PatchDispatcher.getPatch(2987, 3).dispatch(3, new Object[]{encoding}, this);
        }
        String text = null;
        try {
            // An unsupported charset name is printed and yields null instead of throwing.
            text = body.toString(encoding);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return text;
    }

    public void setHeaders(Map<String, List<String>> headers) {
        if (PatchDispatcher.getPatch(2987, 4) != null) {
            PatchDispatcher.getPatch(2987, 4).dispatch(4, new Object[]{headers}, this);
        } else {
            this.headers = headers;
        }
    }

    public Map<String, List<String>> getHeaders() {
        if (PatchDispatcher.getPatch(2987, 5) != null) {
            return (Map<String, List<String>>) PatchDispatcher.getPatch(2987, 5).dispatch(5, new Object[0], this);
        }
        return headers;
    }

    public String getUrl() {
        if (PatchDispatcher.getPatch(2987, 6) != null) {
            return (String) PatchDispatcher.getPatch(2987, 6).dispatch(6, new Object[0], this);
        }
        return url;
    }

    public void setUrl(String url) {
        if (PatchDispatcher.getPatch(2987, 7) != null) {
            PatchDispatcher.getPatch(2987, 7).dispatch(7, new Object[]{url}, this);
        } else {
            this.url = url;
        }
    }

    public int getStatusCode() {
        if (PatchDispatcher.getPatch(2987, 8) != null) {
            return (int) PatchDispatcher.getPatch(2987, 8).dispatch(8, new Object[0], this);
        }
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        if (PatchDispatcher.getPatch(2987, 9) != null) {
            PatchDispatcher.getPatch(2987, 9).dispatch(9, new Object[]{new Integer(statusCode)}, this);
        } else {
            this.statusCode = statusCode;
        }
    }

    public JSONObject toJson(HttpRequestConfig requestConfig) {
        if (PatchDispatcher.getPatch(2987, 10) != null) {
            return (JSONObject) PatchDispatcher.getPatch(2987, 10).dispatch(10, new Object[]{requestConfig}, this);
        }
        JSONObject returnContent = new JSONObject();
        try {
            // Both "status" and "statusMessage" hold the numeric code.
            returnContent.put("status", statusCode);
            returnContent.put("statusMessage", statusCode);

            // Without a config, the charset comes from the Content-Type header or falls back to
            // UTF-8. With a config, base64 output takes priority and no charset is looked up.
            if (requestConfig == null) {
                returnContent.put("body", decodeBody(resolveCharset(null)));
            } else if (requestConfig.getReturnBase64()) {
                returnContent.put("body", Base64.encode(body.toByteArray()));
            } else {
                returnContent.put("body", decodeBody(resolveCharset(requestConfig)));
            }

            // 组装headers
            JSONObject headers1 = new JSONObject();
            // Only the first value of each header is kept, a header with a null or empty list
            // becomes "", and a null key is skipped. Example: a header with values [x, y] becomes
            // its name mapped to "x".
            for (String key : headers.keySet()) {
                if (key != null) {
                    List<String> values = headers.get(key);
                    headers1.put(key, values != null && !values.isEmpty() ? values.get(0) : "");
                }
            }
            returnContent.put("headers", headers1);

            // An empty text from JsonTools gives an empty array; otherwise the text is parsed as a
            // JSON array.
            String cookiesJson = JsonTools.getJsonArrayString(cookies);
            if (TextUtils.isEmpty(cookiesJson)) {
                returnContent.put("cookies", new JSONArray());
            } else {
                returnContent.put("cookies", new JSONArray(cookiesJson));
            }

        } catch (JSONException e) {
            // The exception is printed and the object built so far is returned, so keys after the
            // failing step may be absent.
            e.printStackTrace();
        }
        return returnContent;
    }

    /**
     * Picks, in order: a supported charset named in the first Content-Type header, matched without
     * regard to case; else the config's content encoding; else UTF-8. Example:
     * "application/json;charset=UTF-8" gives "UTF-8", while "text/plain" with a config encoding of
     * GBK gives "GBK".
     */
    private String resolveCharset(@Nullable HttpRequestConfig requestConfig) {
        if (PatchDispatcher.getPatch(2987, 11) != null) {
            return (String) PatchDispatcher.getPatch(2987, 11).dispatch(11, new Object[]{requestConfig}, this);
        }

        // resolve charset
        String charset = null;
        for (String key : getHeaders().keySet()) {
            if ("content-type".equalsIgnoreCase(key)) {
                List<String> values = getHeaders().get(key);
                if (values.size() > 0) {
                    String contentType = values.get(0);
                    Matcher matcher = CHARSET_PATTERN.matcher(contentType);
                    charset = matcher.find() ? matcher.group(1) : null;
                }
                // Stops at the first Content-Type key, even if it yielded no charset.
                break;
            }
        }

        // A charset name the runtime does not support is dropped rather than passed on to
        // decodeBody.
        if (!TextUtils.isEmpty(charset) && Charset.isSupported(charset)) {
            return charset;
        } else if (requestConfig != null) {
            return requestConfig.getContentEncoding();
        } else {
            return "UTF-8";
        }
    }

    public JSONObject toDefaultJson() {
        if (PatchDispatcher.getPatch(2987, 12) != null) {
            return (JSONObject) PatchDispatcher.getPatch(2987, 12).dispatch(12, new Object[0], this);
        }
        // Same as toJson with no config: header charset or UTF-8, never base64.
        return this.toJson(null);
    }
}
