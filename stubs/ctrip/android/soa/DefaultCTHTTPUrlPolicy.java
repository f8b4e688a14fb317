// Stand-in for the maker's SOA HTTP SDK address policy: the base address of the SOA services by environment.
package ctrip.android.soa;

public abstract class DefaultCTHTTPUrlPolicy {

    public abstract boolean isFAT();

    public abstract boolean isUAT();

    /**
     * The base address the service paths are joined to, ending with "/".
     */
    public String getBaseUrl(boolean isHttps) {
        String host = isFAT() ? "m.fat.app.example" : isUAT() ? "m.uat.app.example" : "m.app.example";
        return (isHttps ? "https://" : "http://") + host + "/restapi/soa2/";
    }
}
