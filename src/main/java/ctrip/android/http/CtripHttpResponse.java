package ctrip.android.http;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * A successful request: its call and the server's response.
 */
public class CtripHttpResponse {

    private Call call;
    private Response response;

    public Call getCall() {
        return call;
    }

    public void setCall(Call call) {
        this.call = call;
    }

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    /**
     * The body as text; it can be read once.
     */
    public String getResponseString() throws IOException {
        return response.body().string();
    }
}
