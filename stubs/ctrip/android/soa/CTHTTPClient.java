// Stand-in for the maker's SOA HTTP SDK client: keeps the policies and the interceptor the app gives it.
package ctrip.android.soa;

import java.util.Map;

public class CTHTTPClient {

    public static class RequestDetail {
        public String url;
        public String body;
        public CTHTTPRequest.HTTPMethod method;
        public int timeout;
        public Map<String, String> httpHeaders;
    }

    private static final CTHTTPClient instance = new CTHTTPClient();

    private ICTHTTPParamsPolicy paramsPolicy;
    private DefaultCTHTTPUrlPolicy urlPolicy;
    private ICTHTTPInterceptor interceptor;

    public static CTHTTPClient getInstance() {
        return instance;
    }

    public void init(ICTHTTPParamsPolicy paramsPolicy, DefaultCTHTTPUrlPolicy urlPolicy) {
        this.paramsPolicy = paramsPolicy;
        this.urlPolicy = urlPolicy;
    }

    public void setInterceptor(ICTHTTPInterceptor interceptor) {
        this.interceptor = interceptor;
    }

}
