/*
 * Holds the settings for one HTTP request: target URL, method, headers, either form pairs or a raw
 * body, request and response encodings, base64 switches, redirect and connection flags, and
 * timeouts. The JSON constructor fills everything from one config object. It turns "headers" and
 * "form" into name/value lists through toNameValueList, which picks fromJsonObject or
 * fromJsonArray by the value's type. A "form" value that is neither kind becomes the raw body
 * instead, and getParams later prefers that body over the form. Most methods first ask
 * PatchDispatcher for a patch keyed by this class number and the method index; when one exists,
 * the call and its arguments go to it and the local body is skipped.
 */
package com.zt.base6.net;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.NameValue;
import com.zt.base.model.NameValueList;
import com.zt.base.utils.StringUtil;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网络请求配置
 */
public class HttpRequestConfig {

    /**
     * 请求url
     */
    private String url;

    /**
     * 请求method
     */
    private String method;

    /**
     * 请求header
     */
    private List<NameValue> headers;

    /**
     * 请求参数
     */
    private List<NameValue> form;

    /**
     * http请求编码
     */
    private String encoding = "UTF-8";

    /**
     * http请求的原始字符串
     */
    private String body;

    /**
     * http返回内容的编码
     */
    private String contentEncoding = "UTF-8";

    /**
     * 返回内容是否需要base64处理
     */
    private boolean returnBase64 = false;

    /**
     * 请求内容是否需要base64解码
     */
    private boolean requestBase64Decoding = false;

    /**
     * 是否跟踪301,302跳转
     */
    private boolean followRedirect = true;

    /**
     * 连接超时
     */
    private int connectTimeout = 30000;

    /**
     * 数据读取超时
     */
    private int readTimeout = 30000;

    /**
     * 是否关闭连接
     */
    private boolean closeConnection = false;


    /**
     * Leaves every field at its declared default: UTF-8 for both encodings, redirects followed,
     * closeConnection false, 30000 for both timeouts, and null url, method, headers, form and
     * body.
     */
    public HttpRequestConfig() {
    }

    /**
     * Every key is read with an opt* call, so a missing key never throws; it yields the declared
     * default or the fallback given here.
     */
    public HttpRequestConfig(JSONObject config) {
        // A missing "url" gives an empty string rather than null.
        url = config.optString("url");
        // Headers stay null unless "headers" is a JSON object or array.
        headers = toNameValueList(config.opt("headers"));
        // Without an "encoding" key the UTF-8 default is kept.
        encoding = config.optString("encoding", encoding);
        method = config.optString("method", "get");
        // The response encoding comes from the same "encoding" key, and because encoding was just
        // assigned, its fallback equals the request encoding. It goes through the setter, so a
        // patch on that setter also sees this value.
        setContentEncoding(config.optString("encoding", encoding));
        returnBase64 = config.optBoolean("returnBase64", returnBase64);
        // Example: {"form":{"a":"1"}} yields a one-pair form and no body, while {"form":"a=1&b=2"}
        // yields a null form and the body "a=1&b=2".
        Object form = config.opt("form");
        this.form = toNameValueList(form);
        // The body is set only when a "form" value exists but could not become a list, so this
        // constructor never fills both form and body.
        if (this.form == null && form != null) {
            setBody(form.toString());
        }

        // Redirects are followed unless "followRedirect" is present with a number other than 1;
        // for example, 0 turns them off.
        followRedirect = config.optInt("followRedirect", 1) == 1;
        // The fallback here is 0, so closing is on only when the key is exactly 1.
        closeConnection = config.optInt("closeConnection") == 1;
        // One "timeout" key sets both the connect and the read timeout; without it both keep
        // 30000.
        connectTimeout = config.optInt("timeout", connectTimeout);
        readTimeout = config.optInt("timeout", readTimeout);
        // Defaults to false when the key is absent.
        requestBase64Decoding = config.optBoolean("requestBase64Decoding");
    }

    /**
     * Returns null for null input and for any value that is neither a JSONObject nor a JSONArray,
     * such as a string or number. The constructor relies on that null to fall back to a raw body.
     */
    public NameValueList toNameValueList(Object object) {
        if (PatchDispatcher.getPatch(2986, 1) != null) {
            return (NameValueList) PatchDispatcher.getPatch(2986, 1).dispatch(1, new Object[]{object}, this);
        }
        NameValueList nameValueList = null;
        if (object != null) {
            if (object instanceof JSONObject) {
                nameValueList = fromJsonObject((JSONObject) object);
            } else if (object instanceof JSONArray) {
                nameValueList = fromJsonArray((JSONArray) object);
            }
        }

        return nameValueList;
    }

    /**
     * Builds one pair per key, with the value taken as text through optString, so a number such as
     * 5 arrives as "5". Keys that StringUtil reports as empty or null are left out.
     */
    public NameValueList fromJsonObject(JSONObject jsonObject) {
        if (PatchDispatcher.getPatch(2986, 2) != null) {
            return (NameValueList) PatchDispatcher.getPatch(2986, 2).dispatch(2, new Object[]{jsonObject}, this);
        }
        NameValueList nameValueList = new NameValueList();
        for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext(); ) {
            String key = iterator.next();
            if (!StringUtil.emptyOrNull(key)) {
                String value = jsonObject.optString(key);
                nameValueList.add(new NameValue(key, value));
            }
        }

        return nameValueList;
    }

    /**
     * Expects each element to be an object with "name" and "value" fields, and a missing field
     * gives an empty string. A null or empty array returns an empty list, not null. Example:
     * [{"name":"a","value":"1"}] gives the single pair a=1.
     */
    public NameValueList fromJsonArray(JSONArray jsonArray) {
        if (PatchDispatcher.getPatch(2986, 3) != null) {
            return (NameValueList) PatchDispatcher.getPatch(2986, 3).dispatch(3, new Object[]{jsonArray}, this);
        }
        NameValueList nameValueList = new NameValueList();
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); ++i) {
                JSONObject item = jsonArray.optJSONObject(i);
                nameValueList.add(new NameValue(item.optString("name"), item.optString("value")));
            }
        }

        return nameValueList;
    }

    /**
     * 请求参数（用于日志）：有 body 时为 body，否则为 name=value&name=value 形式的表单
     */
    public String getParams() {
        // A non-null body, even an empty one, wins over any form.
        if (body != null) {
            return body;
        }
        // With neither a body nor a form the result is an empty string, never null.
        if (form == null) {
            return "";
        }
        // Pairs are joined in list order with no URL encoding. Example: [(a,1),(b,2)] gives
        // "a=1&b=2", and an empty form list gives "".
        StringBuilder sb = new StringBuilder();
        for (NameValue nameValue : form) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(nameValue.getName()).append('=').append(nameValue.getValue());
        }
        return sb.toString();
    }

    /**
     * Every accessor below follows this pattern: a registered patch with the matching index
     * answers instead of the field.
     */
    public String getUrl() {
        if (PatchDispatcher.getPatch(2986, 4) != null) {
            return (String) PatchDispatcher.getPatch(2986, 4).dispatch(4, new Object[0], this);
        }
        return url;
    }

    public boolean getReturnBase64() {
        if (PatchDispatcher.getPatch(2986, 5) != null) {
            return (boolean) PatchDispatcher.getPatch(2986, 5).dispatch(5, new Object[0], this);
        }
        return returnBase64;
    }

    /**
     * Booleans go to the patch boxed as a Byte, 1 for true and 0 for false. When a patch is
     * present the field is not written here.
     */
    public void setReturnBase64(boolean returnBase64) {
        if (PatchDispatcher.getPatch(2986, 6) != null) {
            PatchDispatcher.getPatch(2986, 6).dispatch(6, new Object[]{new Byte(returnBase64 ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.returnBase64 = returnBase64;
        }
    }

    public void setUrl(String url) {
        if (PatchDispatcher.getPatch(2986, 7) != null) {
            PatchDispatcher.getPatch(2986, 7).dispatch(7, new Object[]{url}, this);
        } else {
            this.url = url;
        }
    }

    public String getMethod() {
        if (PatchDispatcher.getPatch(2986, 8) != null) {
            return (String) PatchDispatcher.getPatch(2986, 8).dispatch(8, new Object[0], this);
        }
        return method;
    }

    public void setMethod(String method) {
        if (PatchDispatcher.getPatch(2986, 9) != null) {
            PatchDispatcher.getPatch(2986, 9).dispatch(9, new Object[]{method}, this);
        } else {
            this.method = method;
        }
    }

    /**
     * Without a patch, the stored list itself is returned, so changes the caller makes to it show
     * up in this config.
     */
    public List<NameValue> getHeaders() {
        if (PatchDispatcher.getPatch(2986, 10) != null) {
            return (List<NameValue>) PatchDispatcher.getPatch(2986, 10).dispatch(10, new Object[0], this);
        }
        return headers;
    }

    public void setHeaders(List<NameValue> headers) {
        if (PatchDispatcher.getPatch(2986, 11) != null) {
            PatchDispatcher.getPatch(2986, 11).dispatch(11, new Object[]{headers}, this);
        } else {
            this.headers = headers;
        }
    }

    public String getEncoding() {
        if (PatchDispatcher.getPatch(2986, 12) != null) {
            return (String) PatchDispatcher.getPatch(2986, 12).dispatch(12, new Object[0], this);
        }
        return encoding;
    }

    public void setEncoding(String encoding) {
        if (PatchDispatcher.getPatch(2986, 13) != null) {
            PatchDispatcher.getPatch(2986, 13).dispatch(13, new Object[]{encoding}, this);
        } else {
            this.encoding = encoding;
        }
    }

    public List<NameValue> getForm() {
        if (PatchDispatcher.getPatch(2986, 14) != null) {
            return (List<NameValue>) PatchDispatcher.getPatch(2986, 14).dispatch(14, new Object[0], this);
        }
        return form;
    }

    public void setForm(List<NameValue> form) {
        if (PatchDispatcher.getPatch(2986, 15) != null) {
            PatchDispatcher.getPatch(2986, 15).dispatch(15, new Object[]{form}, this);
        } else {
            this.form = form;
        }
    }

    public boolean getFollowRedirect() {
        if (PatchDispatcher.getPatch(2986, 16) != null) {
            return (boolean) PatchDispatcher.getPatch(2986, 16).dispatch(16, new Object[0], this);
        }
        return followRedirect;
    }

    public void setFollowRedirect(boolean followRedirect) {
        if (PatchDispatcher.getPatch(2986, 17) != null) {
            PatchDispatcher.getPatch(2986, 17).dispatch(17, new Object[]{new Byte(followRedirect ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.followRedirect = followRedirect;
        }
    }

    public int getConnectTimeout() {
        if (PatchDispatcher.getPatch(2986, 18) != null) {
            return (int) PatchDispatcher.getPatch(2986, 18).dispatch(18, new Object[0], this);
        }
        return connectTimeout;
    }

    /**
     * Integers go to the patch boxed as an Integer.
     */
    public void setConnectTimeout(int connectTimeout) {
        if (PatchDispatcher.getPatch(2986, 19) != null) {
            PatchDispatcher.getPatch(2986, 19).dispatch(19, new Object[]{new Integer(connectTimeout)}, this);
        } else {
            this.connectTimeout = connectTimeout;
        }
    }

    public int getReadTimeout() {
        if (PatchDispatcher.getPatch(2986, 20) != null) {
            return (int) PatchDispatcher.getPatch(2986, 20).dispatch(20, new Object[0], this);
        }
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        if (PatchDispatcher.getPatch(2986, 21) != null) {
            PatchDispatcher.getPatch(2986, 21).dispatch(21, new Object[]{new Integer(readTimeout)}, this);
        } else {
            this.readTimeout = readTimeout;
        }
    }

    /**
     * Filled from the same JSON "encoding" key as the request encoding. HttpResponse2 falls back
     * to it when the response headers give no usable charset.
     */
    public String getContentEncoding() {
        if (PatchDispatcher.getPatch(2986, 22) != null) {
            return (String) PatchDispatcher.getPatch(2986, 22).dispatch(22, new Object[0], this);
        }
        return contentEncoding;
    }

    public void setContentEncoding(String contentEncoding) {
        if (PatchDispatcher.getPatch(2986, 23) != null) {
            PatchDispatcher.getPatch(2986, 23).dispatch(23, new Object[]{contentEncoding}, this);
        } else {
            this.contentEncoding = contentEncoding;
        }
    }

    /**
     * The constructor fills this only when "form" was not an object or array, and getParams
     * prefers it over the form.
     */
    public String getBody() {
        if (PatchDispatcher.getPatch(2986, 24) != null) {
            return (String) PatchDispatcher.getPatch(2986, 24).dispatch(24, new Object[0], this);
        }
        return body;
    }

    public void setBody(String body) {
        if (PatchDispatcher.getPatch(2986, 25) != null) {
            PatchDispatcher.getPatch(2986, 25).dispatch(25, new Object[]{body}, this);
        } else {
            this.body = body;
        }
    }

    public boolean getCloseConnection() {
        if (PatchDispatcher.getPatch(2986, 26) != null) {
            return (boolean) PatchDispatcher.getPatch(2986, 26).dispatch(26, new Object[0], this);
        }
        return closeConnection;
    }

    public void setCloseConnection(boolean closeConnection) {
        if (PatchDispatcher.getPatch(2986, 27) != null) {
            PatchDispatcher.getPatch(2986, 27).dispatch(27, new Object[]{new Byte(closeConnection ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.closeConnection = closeConnection;
        }
    }

    public boolean getRequestBase64Decoding() {
        if (PatchDispatcher.getPatch(2986, 28) != null) {
            return (boolean) PatchDispatcher.getPatch(2986, 28).dispatch(28, new Object[0], this);
        }
        return requestBase64Decoding;
    }

    public void setRequestBase64Decoding(boolean requestBase64Decoding) {
        if (PatchDispatcher.getPatch(2986, 29) != null) {
            PatchDispatcher.getPatch(2986, 29).dispatch(29, new Object[]{new Byte(requestBase64Decoding ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.requestBase64Decoding = requestBase64Decoding;
        }
    }
}
