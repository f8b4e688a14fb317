package ctrip.android.http;

import okhttp3.Call;

/**
 * A failed request: its call (null when it never reached the client) and the cause.
 */
public class CtripHttpFailure {

    private Call call;
    private Exception exception;

    public Call getCall() {
        return call;
    }

    public void setCall(Call call) {
        this.call = call;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }
}
