/*
 * Holds data types for binding a mobile phone. The request is a plain bean with country code,
 * phone number, verify code and message code. The response records a scene code with an error code
 * and message. Unlike the other request types here, the request does not extend BaseHTTPRequest
 * and defines no path or endpoint.
 */
package ctrip.android.login.network.serverapi;

public class BindMobilePhoneApi {
    /**
     * CHECKCODE and BINDOPT are plain int constants; nothing shown ties them to sceneCode, and any
     * int may be passed.
     */
    public static final int CHECKCODE = 0;
    public static final int BINDOPT = 1;

    public static class BindMobilePhoneRequest{
        private String countryCode;
        private String phoneNumber;
        private String verifyCode;
        private String messageCode;

        public void setMessageCode(String messageCode) {
            this.messageCode = messageCode;
        }

        public String getMessageCode() {
            return messageCode;
        }

        public void setVerifyCode(String verifyCode) {
            this.verifyCode = verifyCode;
        }

        public String getVerifyCode() {
            return verifyCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }
    }


    /**
     * All three values are set only through the constructor and there are no setters, so a
     * response does not change after it is built.
     */
    public static class BindMobilePhoneResponse{
        private int errCode;
        private String errMsg;
        @SceneCode
        private int sceneCode;

        public BindMobilePhoneResponse(@SceneCode int code, int errCode, String errMsg) {
            this.sceneCode = code;
            this.errCode = errCode;
            this.errMsg = errMsg;
        }

        @SceneCode
        public int getSceneCode() {
            return sceneCode;
        }

        public int getErrCode() {
            return errCode;
        }

        public String getErrMsg() {
            return errMsg;
        }

    }

    /**
     * The marker has no elements, and without a retention annotation Java keeps it out of runtime
     * reflection, so it validates nothing.
     */
    public @interface SceneCode {
    }

}
