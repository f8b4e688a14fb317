package ctrip.android.http;

import java.io.IOException;

/**
 * Result of a request sent by CtripHTTPClientV2; called on a background thread.
 */
public interface CtripHTTPCallbackV2 {

    void onFailure(CtripHttpFailure failure);

    void onResponse(CtripHttpResponse response) throws IOException;
}
