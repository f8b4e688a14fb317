/*
 * Describes an HTTPS request to the path 10209/GetCountryCode.json carrying the app's version
 * number, and the response holding a return code, message, the server's version and a list of
 * entries with a numeric code and cn and en names.
 */
package ctrip.android.login.network.serverapi;

import java.util.ArrayList;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.BaseHTTPResponse;

/**
 * Asks for the list of country phone codes newer than the version the app holds.
 */
public class GetCountryCode {

    public static class GetCountryCodeRequest extends BaseHTTPRequest {
        public String versionNo;

        public GetCountryCodeRequest(String versionNo) {
            this.versionNo = versionNo;
            // Every request built here is switched to HTTPS at construction.
            setHttps(true);
        }

        @Override
        public String getPath() {
            return "10209/GetCountryCode.json";
        }
    }

    public static class GetCountryCodeResponse extends BaseHTTPResponse {
        public int returnCode;
        public String message;
        public String versionNo;
        public ArrayList<CountryCodeInfoModel> countryCodeList;
    }

    public static class CountryCodeInfoModel {
        public int code;
        public String cn;
        public String en;
    }
}
