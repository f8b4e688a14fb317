// Stand-in for the maker's SOA HTTP SDK callback of an intercepted request.
package ctrip.android.soa;

import okhttp3.Response;

public interface InnerHttpCallback {

    void onError(Throwable throwable);

    void onResponse(Response response, boolean success, int statusCode, String statusMessage, byte[] body);
}
