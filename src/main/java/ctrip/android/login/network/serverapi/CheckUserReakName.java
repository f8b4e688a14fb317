/*
 * Declares a request asking whether the user has real-name status, its string response, and a
 * result model for the decoded outcome. The request picks a full endpoint from the current
 * environment.
 */
package ctrip.android.login.network.serverapi;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.BaseHTTPResponse;
import ctrip.android.login.util.EnvUtil;

public class CheckUserReakName {


    public static class CheckUerRealNameRequest extends BaseHTTPRequest {
        @Override
        public String getUrl() {
            // FAT and UAT have their own hosts; PRO and any other environment value get the same
            // production endpoint.
            switch (EnvUtil.getEnv()) {
                case FAT:
            return "https://passport-fat.example/gateway/api/soa2/13603/isUserRealName";
                case UAT:
                    return "https://passport-uat.example/gateway/api/soa2/13603/isUserRealName";
                case PRO:
                    return "https://passport.example/gateway/api/soa2/13603/isUserRealName";
                default:
                    return "https://passport.example/gateway/api/soa2/13603/isUserRealName";
            }
        }

        @Override
        public String getPath() {
            // getPath returns null while getUrl returns the complete endpoint.
            return null;
        }

    }


    /**
     * Result is kept as a raw string; CheckResultModel holds the parsed fields.
     */
    public static class CheckUerRealNameResponse extends BaseHTTPResponse{
        public String Result;
    }


    public static class CheckResultModel {

        public boolean isRealName;
        public String message;
        /**
         * Reuses DoAddIdentityApi's status model rather than declaring its own.
         */
        public DoAddIdentityApi.ResponseStatusModel responseStatus;

        public int returnCode;




    }
}
