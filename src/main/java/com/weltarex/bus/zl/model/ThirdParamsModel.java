/*
 * Serializable description of a request: a url, headers as a fastjson JSONObject, a body string
 * and an extra string named other.
 */
package com.weltarex.bus.zl.model;

import com.alibaba.fastjson.JSONObject;
import java.io.Serializable;

/**
 * 需要客户端代发的第三方请求
 */
public class ThirdParamsModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String url;
    private String other;
    /**
     * Headers are stored as a JSONObject, which is a map of names to values and is itself
     * Serializable, so the whole model can still be serialized.
     */
    private JSONObject header;
    private String body;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public JSONObject getHeader() {
        return header;
    }

    public void setHeader(JSONObject header) {
        this.header = header;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * A request can be sent only when it has a url.
     */
    public boolean isValid() {
        // Null and empty urls both fail. A url made of a single space passes, because only the
        // length is checked.
        return url != null && url.length() > 0;
    }
}
