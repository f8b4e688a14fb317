/*
 * Holds the code, reason text and protocol of an HTTP status line as given to the constructor;
 * nothing is parsed or checked, so any code value is kept.
 */
package ctrip.business.filedownloader.http;

/**
 * The status line of an HTTP answer.
 */
public final class StatusLine {

    private final int code;
    private final String text;
    private final String protocol;

    public StatusLine(int code, String text, String protocol) {
        this.code = code;
        this.text = text;
        this.protocol = protocol;
    }

    public int getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

    public String getProtocol() {
        return protocol;
    }
}
