/*
 * Declares third-party bind and unbind requests plus two response shapes. Unbinding by openId
 * fixes the third-party type to "qunar_both" and picks a full endpoint per environment. Unbinding
 * by type name sends the chosen code with only a path. The bind request reads the current login
 * ticket when it is built. Both responses hold a return code and a message, and the senders in
 * this package read QunaerBindResponse.
 */
package ctrip.android.login.network.serverapi;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.BaseHTTPResponse;
import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.util.EnvUtil;

public class UnbindQunaerApi {

    public static class QunaerUnBindWithOpenId extends BaseHTTPRequest{
        //        解绑三方方式之一
        public String openId;
        private String ThirdType="qunar_both";


        public QunaerUnBindWithOpenId(String openId) {
            this.openId = openId;
            setHttps(true);
        }

        @Override
        public String getPath() {
            return "10148/UnBindByOpenID.json";
        }



        @Override
        public String getUrl() {
            // FAT and UAT use a different host and path layout from PRO; PRO and any other
            // environment share the same endpoint.
            switch (EnvUtil.getEnv()) {
                case FAT:
                    return "https://accounts-fat.example/ThirdPartLoginAccounts/UnBindByOpenID.json";
                case UAT:
                    return "https://accounts-uat.example/ThirdPartLoginAccounts/UnBindByOpenID.json";
                case PRO:
                    return "https://mobile.example/restapi/soa2/10148/UnBindByOpenID.json";
                default:
                    return "https://mobile.example/restapi/soa2/10148/UnBindByOpenID.json";
            }
        }
    }

    /**
     * This class overrides only getPath, not getUrl. thirdPartTypeName may be empty when the
     * sender's label is not recognised.
     */
    public static class QunaerUnBindWithUId extends BaseHTTPRequest{
//        解绑三方方式之二

        private String thirdPartTypeName;

        public QunaerUnBindWithUId(String thirdPartTypeName) {
            this.thirdPartTypeName = thirdPartTypeName;
            setHttps(true);
        }

        @Override
        public String getPath() {
            return "12300/unBindThirdPart.json";
        }
    }


    public static class QunaerBindResquest extends BaseHTTPRequest{



        private String AccountAuthType="Auth";
        private String TokenType="";
        private String ThirdType="";

        private boolean IsMobile=true;
        public String RequestToken="";
        /**
         * The ticket is read by a field initializer, so it reflects the login state when the
         * request object is created, not when it is sent.
         */
        public String Ticket=CtripLoginManager.getLoginTicket();

        /**
         * TokenType and ThirdType start empty and are overwritten here; AccountAuthType and
         * IsMobile keep their fixed values.
         */
        public QunaerBindResquest(String TokenType, String RequestToken, String ThirdType) {
            this.TokenType=TokenType;
            this.RequestToken = RequestToken;
            this.ThirdType=ThirdType;
            setHttps(true);
        }

        @Override
        public String getPath() {
            return "10209/ThirdPartBind.json";
        }
    }
    public static class QunaerBindResponse extends BaseHTTPResponse{
        public int ReturnCode;
        public String message;

    }
    /**
     * This class has the same fields as QunaerBindResponse.
     */
    public static class QunaerUnBindResponse extends BaseHTTPResponse{
        public int ReturnCode;
        public String message;

    }


}
