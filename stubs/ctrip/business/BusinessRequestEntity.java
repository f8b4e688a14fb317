// Stand-in for the maker's business SDK request entity: a socket request bean and how to send it.
package ctrip.business;

import ctrip.business.util.CommEncodingType;

public class BusinessRequestEntity {

    private CtripBusinessBean requestBean;
    private String token = "";
    private String traceID = "";
    private CommEncodingType commEncodingType = CommEncodingType.None;
    private boolean UTF8Encoded;
    private boolean jsonFormatEncode;
    private boolean protocolBuffer;
    private boolean needEncrypted;
    private boolean shortConn;
    private boolean needRetry = true;
    private boolean supportExtention;
    private boolean marketTrack;
    private int timeoutInterval = 15 * 1000;

    public static BusinessRequestEntity getInstance() {
        return new BusinessRequestEntity();
    }

    public CtripBusinessBean getRequestBean() {
        return requestBean;
    }

    public void setRequestBean(CtripBusinessBean requestBean) {
        this.requestBean = requestBean;
    }

    /**
     * The token of the request's thread state (see ThreadStateManager).
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTraceID() {
        return traceID;
    }

    public void setTraceID(String traceID) {
        this.traceID = traceID;
    }

    public CommEncodingType getCommEncodingType() {
        return commEncodingType;
    }

    public void setCommEncodingType(CommEncodingType commEncodingType) {
        this.commEncodingType = commEncodingType;
    }

    public boolean isUTF8Encoded() {
        return UTF8Encoded;
    }

    public void setUTF8Encoded(boolean UTF8Encoded) {
        this.UTF8Encoded = UTF8Encoded;
    }

    public boolean isJsonFormatEncode() {
        return jsonFormatEncode;
    }

    public void setJsonFormat(boolean jsonFormatEncode) {
        this.jsonFormatEncode = jsonFormatEncode;
    }

    public boolean isProtocolBuffer() {
        return protocolBuffer;
    }

    public void setProtocolBuffer(boolean protocolBuffer) {
        this.protocolBuffer = protocolBuffer;
    }

    public boolean isNeedEncrypted() {
        return needEncrypted;
    }

    public boolean isShortConn() {
        return shortConn;
    }

    public void setShortConn(boolean shortConn) {
        this.shortConn = shortConn;
    }

    public boolean isNeedRetry() {
        return needRetry;
    }

    /**
     * Whether the request counts for marketing tracking.
     */
    public void setMarketTrack(boolean marketTrack) {
        this.marketTrack = marketTrack;
    }

    public boolean isSupportExtention() {
        return supportExtention;
    }

    public void setSupportExtention(boolean supportExtention) {
        this.supportExtention = supportExtention;
    }

    /**
     * Read timeout of the socket, in milliseconds.
     */
    public int getTimeoutInterval() {
        return timeoutInterval;
    }

}
