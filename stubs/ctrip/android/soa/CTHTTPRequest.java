// Stand-in for the maker's SOA HTTP SDK request type: only its method names are used.
package ctrip.android.soa;

public class CTHTTPRequest {

    public enum HTTPMethod {
        GET, POST, MULTIPART_POST
    }
}
