package ctrip.android.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializeConfig;

import java.util.Map;

/**
 * Base of the requests to the SOA services. A subclass names its service by getPath() (or a whole
 * address by getUrl() or fullUrl); its own fields, public or private, are the request's parameters.
 * The settings kept here are transient, so they are no parameters.
 */
public class BaseHTTPRequest {

    public enum Method {
        GET, POST, MULTIPART_POST
    }

    private static final SerializeConfig FIELD_CONFIG = new SerializeConfig(true);

    /** A whole address; when set it wins over getUrl() and getPath(). */
    public transient String fullUrl;

    /** The SOA head sent with the request (client id as "cid" and the like). */
    public JSONObject head = SOABodyHeadHelper.buildRequestHeadForFastjson(null);

    private transient int timeout = 15 * 1000;
    private transient boolean https = false;
    private transient boolean retry = false;
    private transient boolean enableEncrypt = false;
    private transient String from;
    private transient String encoding = "UTF-8";

    public void fullUrl(String fullUrl) {
        this.fullUrl = fullUrl;
    }

    public void setHead(JSONObject head) {
        this.head = head;
    }

    /**
     * The service path, relative to the base address of the environment; null when getUrl() names
     * the address.
     */
    public String getPath() {
        return null;
    }

    /**
     * A whole address for the service; null to use getPath().
     */
    public String getUrl() {
        return null;
    }

    /**
     * The request's own fields, by name.
     */
    @SuppressWarnings("unchecked")
    public Map<String, Object> getParams() {
        return (Map<String, Object>) JSON.toJSON(this, FIELD_CONFIG);
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public boolean isHttps() {
        return https;
    }

    public void setHttps(boolean https) {
        this.https = https;
    }

    public boolean isRetry() {
        return retry;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    public boolean isEnableEncrypt() {
        return enableEncrypt;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public Method getMethod() {
        return Method.POST;
    }

    public String getEncoding() {
        return encoding;
    }

}
