package ctrip.android.http;

import java.io.IOException;

import okhttp3.Response;

/**
 * A response whose HTTP status is not a success; the response is kept for the caller.
 */
public class SOAIOExceptionV2 extends IOException {

    private final Response response;

    public SOAIOExceptionV2(String message, Response response) {
        super(message);
        this.response = response;
    }

    public Response getResponse() {
        return response;
    }
}
