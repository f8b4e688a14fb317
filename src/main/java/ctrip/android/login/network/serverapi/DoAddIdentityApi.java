/*
 * Declares a request that adds an identity using a token, a response with result, code, message
 * and request id, and result and status models for the decoded outcome. The request picks a full
 * per-environment endpoint, with getPath returning null.
 */
package ctrip.android.login.network.serverapi;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.BaseHTTPResponse;
import ctrip.android.login.util.EnvUtil;

import java.util.List;

public class DoAddIdentityApi {


    public static class DoAddIdentityRequest extends BaseHTTPRequest {
        private String Token;
        private String idType;

        /**
         * The identity type is always fixed to "mobilePhone", so only the token varies per
         * request.
         */
        public DoAddIdentityRequest(String cToken) {
            Token = cToken;
            idType = "mobilePhone";
        }
        @Override
        public String getUrl() {
            // Any environment other than FAT or UAT, including PRO, gets the production endpoint.
            switch (EnvUtil.getEnv()) {
                case FAT:
                return  "https://passport-fat.example/gateway/api/soa2/13603/addIdentityByToken";
                case UAT:
                    return "https://passport-uat.example/gateway/api/soa2/13603/addIdentityByToken";
                case PRO:
                    return "https://passport.example/gateway/api/soa2/13603/addIdentityByToken";
                default:
                    return "https://passport.example/gateway/api/soa2/13603/addIdentityByToken";
            }
        }

        @Override
        public String getPath() {
            return null;
        }

    }

    public static class DoAddIdentityResponse extends BaseHTTPResponse {
        /**
         * Result is a raw string; ResultModel holds the decoded success flag, message, status and
         * code.
         */
        public String Result;
        public int ReturnCode;

        public String Message;
        public String RequestId;
    }


    public static class ResultModel {

        public boolean success;
        public String message;
        public ResponseStatusModel responseStatus;
        public int returnCode;




    }
    public static class ResponseStatusModel {

        public String ack;
        public String timestamp;
        /**
         * errors is a raw List, so element types are not checked when read.
         */
        public List errors;


    }

}
