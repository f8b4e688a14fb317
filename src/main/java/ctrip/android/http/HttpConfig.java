/*
 * Holds the process-wide HTTP setup. init builds the single HttpConfig from the URL, params,
 * interceptor and anti-bot policies, and pushes the debug, cookie and policy settings into the V2
 * client and CTHTTPClient. getHttpConfig hands that object to the SOA helpers, which read its
 * package-private fields directly. init must run before any request helper touches the config, or
 * getHttpConfig throws.
 */
package ctrip.android.http;

import ctrip.android.soa.CTHTTPClient;
import ctrip.android.soa.DefaultCTHTTPUrlPolicy;
import ctrip.android.soa.ICTHTTPInterceptor;
import ctrip.android.soa.ICTHTTPParamsPolicy;

public class HttpConfig {


    ICTHTTPParamsPolicy httpParamsPolicy;
    ICTHTTPInterceptor httpInterceptor;
    DefaultCTHTTPUrlPolicy urlPolicy;
    IHttpAntiBotPolicy antiBotPolicy;

    private static HttpConfig httpConfig;

    private HttpConfig(ICTHTTPParamsPolicy httpParamsPolicy, ICTHTTPInterceptor httpInterceptor, IHttpAntiBotPolicy antiBotPolicy, DefaultCTHTTPUrlPolicy urlPolicy) {
        this.httpParamsPolicy = httpParamsPolicy;
        this.httpInterceptor = httpInterceptor;
        this.urlPolicy = urlPolicy;
        this.antiBotPolicy = antiBotPolicy;
    }

    public static void init(
            DefaultCTHTTPUrlPolicy urlPolicy,
            ICTHTTPParamsPolicy httpParamsPolicy,
            ICTHTTPInterceptor httpInterceptor,
            IHttpAntiBotPolicy antiBotPolicy,
            boolean autoSetCookie,
            boolean enableDebugMode) {

        CtripHTTPClientV2.debugMode = enableDebugMode;

        httpConfig = new HttpConfig(httpParamsPolicy, httpInterceptor, antiBotPolicy, urlPolicy);
        CtripHTTPClientV2.setAutoSetCookie(autoSetCookie);
        // The adapter captures the antiBotPolicy argument and checks it for null on each call, so
        // a null policy turns anti-bot error codes into a no-op.
        CtripHTTPClientV2.setCtripHttpAntiBotPolicy(new CtripHTTPClientV2.CtripHttpAntiBotPolicy() {
            @Override
            public void antiBot(String errorCode) {
                if (antiBotPolicy != null) {
                    antiBotPolicy.antiBot(errorCode);
                }
            }
        });

        CTHTTPClient.getInstance().init(httpParamsPolicy, urlPolicy);
        // The interceptor is only set when one is given; the SOA helpers also check it for null
        // before each use.
        if (httpInterceptor != null) {
            CTHTTPClient.getInstance().setInterceptor(httpInterceptor);
        }
    }

    public static HttpConfig getHttpConfig() {
        if (httpConfig == null)
            throw new NullPointerException("Voyago Http must be inited");
        return httpConfig;
    }

}
