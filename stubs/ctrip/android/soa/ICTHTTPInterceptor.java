// Stand-in for the maker's SOA HTTP SDK interceptor: lets the app send chosen requests another way.
package ctrip.android.soa;

public interface ICTHTTPInterceptor {

    class CTHTTPInterceptorResult {
        public String requestTag;
        public boolean interceptSuccess;
    }

    boolean needIntercept(String url, String body);

    CTHTTPInterceptorResult interceptSendRequest(CTHTTPClient.RequestDetail request, InnerHttpCallback callback);

    void interceptCancelRequest(String requestTag);
}
