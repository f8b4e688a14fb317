/*
 * Turns login inputs into BusinessRequestEntity objects: most methods fill a LoginServiceRequest
 * with a fixed service code and chained key/value parameters, while fast register, member login
 * and user summary fill dedicated request beans. Every method ends in entity, which attaches the
 * bean to the entity BusinessRequestEntity.getInstance returns. Enum parameters go out as their
 * constant names, source types through getName, and a null source type, platform or widget type
 * becomes an empty string.
 */
package ctrip.android.login.network.sender;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.login.businessBean.OtherUserLoginRequest;
import ctrip.android.login.businessBean.OtherUserRegisterRequest;
import ctrip.android.login.businessBean.UserSummaryInfoRequest;
import ctrip.android.login.enums.LoginEntranceEnum;
import ctrip.android.login.enums.LoginTypeEnum;
import ctrip.android.login.enums.LoginWayEnum;
import ctrip.android.login.enums.LoginWidgetTypeEnum;
import ctrip.android.login.enums.ThirdPary_SourceType;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.CtripBusinessBean;

/**
 * Builds the request entities LoginSender sends. Each one carries a request bean whose service
 * code is the one BusinessLogin.execCommand routes to the matching response bean.
 */
class LoginSenderBusinessRequestEntityBuilder {

    /**
     * A login service request: its service code and the parameters sent as its JSON body.
     */
    static class LoginServiceRequest extends CtripBusinessBean {
        private final String serviceCode;
        final JSONObject params = new JSONObject();

        LoginServiceRequest(String serviceCode) {
            this.serviceCode = serviceCode;
        }

        LoginServiceRequest put(String key, Object value) {
            // Enums are stored by name(), so a constant goes out as its declared name; a null
            // value is not an Enum and is stored as null, which fastjson leaves out of the body by
            // default; strings, ints and booleans keep their JSON type. Returning this lets calls
            // chain.
            params.put(key, value instanceof Enum ? ((Enum<?>) value).name() : value);
            return this;
        }

        @Override
        public String getRealServiceCode() {
            return serviceCode;
        }

        @Override
        public String getJsonBody() {
            // Serialised on each call, so parameters put after construction still reach the body.
            return params.toJSONString();
        }
    }

    /**
     * Every builder ends here, attaching its bean to the entity that
     * BusinessRequestEntity.getInstance hands back.
     */
    private static BusinessRequestEntity entity(CtripBusinessBean requestBean) {
        BusinessRequestEntity requestEntity = BusinessRequestEntity.getInstance();
        requestEntity.setRequestBean(requestBean);
        return requestEntity;
    }

    static BusinessRequestEntity GenerateFastRegistRequestEntity(String mobileNum) {
        OtherUserRegisterRequest request = new OtherUserRegisterRequest();
        request.mobilephone = mobileNum;
        return entity(request);
    }

    static BusinessRequestEntity GenerateMemberLoginRequestEntity(String userName, String passWord, String checkCode, LoginWidgetTypeEnum widgetType) {
        OtherUserLoginRequest request = new OtherUserLoginRequest();
        request.userName = userName;
        request.password = passWord;
        request.checkCode = checkCode;
        // A null widget type is sent as an empty string instead of null.
        request.loginWidgetType = widgetType == null ? "" : widgetType.name();
        return entity(request);
    }

    /**
     * No parameters are put, so the body is the empty JSON object {}.
     */
    static BusinessRequestEntity GenerateNoMemberLoginRequestEntity() {
        return entity(new LoginServiceRequest("95003601"));
    }

    static BusinessRequestEntity GenerateGetDynamicPasswordRequestEntity(String mobileNum) {
        return entity(new LoginServiceRequest("95007901").put("mobilePhone", mobileNum));
    }

    /**
     * entrance goes through put, so it is sent by enum name, or left out when null.
     */
    static BusinessRequestEntity GenerateDynamicPwdLoginRequestEntity(String mobileNum, String dynamicPwd, LoginEntranceEnum entrance) {
        return entity(new LoginServiceRequest("95009201").put("mobilePhone", mobileNum).put("dynamicPassword", dynamicPwd)
                .put("loginEntrance", entrance));
    }

    /**
     * businessType stays a JSON number and isAuthenOldMobile a JSON boolean, since put converts
     * only enums.
     */
    static BusinessRequestEntity GenerateGetVerifyCodeRequestEntity(String mobileNum, int businessType, String requestSource, boolean isAuthenOldMobile) {
        return entity(new LoginServiceRequest("95008501").put("mobilePhone", mobileNum).put("businessType", businessType)
                .put("requestSource", requestSource).put("isAuthenOldMobile", isAuthenOldMobile));
    }

    static BusinessRequestEntity GenerateCheckVerifyCodeRequestEntity(String mobileNum, String verifyCode, int businessType, String requestSource) {
        return entity(new LoginServiceRequest("95008601").put("mobilePhone", mobileNum).put("verifyCode", verifyCode)
                .put("businessType", businessType).put("requestSource", requestSource));
    }

    /**
     * The new password is keyed newPassword here but password in the register request below,
     * though both take an authToken.
     */
    static BusinessRequestEntity GenerateResetPwdByAuthTokenRequestEntity(String authToken, String newPwd) {
        return entity(new LoginServiceRequest("95008401").put("authToken", authToken).put("newPassword", newPwd));
    }

    static BusinessRequestEntity GenerateRegisterByMobileTokenRequestEntity(String authToken, String newPwd) {
        return entity(new LoginServiceRequest("95008701").put("authToken", authToken).put("password", newPwd));
    }

    static BusinessRequestEntity GenerateThirdPartAuthenticateRequestEntity(ThirdPary_SourceType platform, String authCode) {
        // The platform is sent through getName, not its enum name, and as an empty string when
        // null.
        return entity(new LoginServiceRequest("95009601").put("platform", platform == null ? "" : platform.getName())
                .put("authCode", authCode));
    }

    static BusinessRequestEntity GenerateAutoThirdPartLoginRequestEntity(String authCode, ThirdPary_SourceType sourceType,
                                                                        LoginEntranceEnum entrance, LoginWayEnum loginWay) {
        return entity(new LoginServiceRequest("95009101").put("authCode", authCode)
                .put("sourceType", sourceType == null ? "" : sourceType.getName()).put("loginEntrance", entrance).put("loginWay", loginWay));
    }

    /**
     * Account credentials are passed as given; sourceType follows the same getName-or-empty rule
     * as the other third-party requests.
     */
    static BusinessRequestEntity GenerateThirdPartBindRequestEntity(String authCode, String userName, String passWord, ThirdPary_SourceType sourceType,
                                                                   LoginEntranceEnum entrance, LoginWayEnum loginWay) {
        return entity(new LoginServiceRequest("95009501").put("authCode", authCode).put("userName", userName).put("password", passWord)
                .put("sourceType", sourceType == null ? "" : sourceType.getName()).put("loginEntrance", entrance).put("loginWay", loginWay));
    }

    /**
     * loginType, entrance and loginWay are all enums and so go out by name.
     */
    static BusinessRequestEntity GenerateLoginByMoblieAuthTokenRequestEntity(String authToken, LoginTypeEnum loginType,
                                                                            LoginEntranceEnum entrance, LoginWayEnum loginWay) {
        return entity(new LoginServiceRequest("95008301").put("authToken", authToken).put("loginType", loginType)
                .put("loginEntrance", entrance).put("loginWay", loginWay));
    }

    /**
     * Like fast register and member login, this fills a dedicated request bean rather than a
     * LoginServiceRequest.
     */
    static BusinessRequestEntity GenerateUserSummaryInfoRequestEntity(String authToken) {
        UserSummaryInfoRequest request = new UserSummaryInfoRequest();
        request.authToken = authToken;
        return entity(request);
    }
}
