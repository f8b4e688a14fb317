/*
 * Routes login-related requests by their numeric service code to one handler per code, and each
 * handler sends the request through the ISendServerByLogin sender with the response bean class the
 * reply should be parsed into. Most handlers then turn a transport success ("0") whose bean
 * reports a nonzero result into a failure state "1" with an error code and the bean's message, so
 * callers only need to check the entity state. The sender installed by setLoginSenderInterface is
 * the only shared state, and it must be set before execCommand or any handler runs, because every
 * handler calls it directly.
 */
package ctrip.android.login.network;

import ctrip.android.login.businessBean.LoginByDynamicPasswordResponse;
import ctrip.android.login.businessBean.LoginByMoblieAuthTokenResponse;
import ctrip.android.login.businessBean.OtherNonmemberLoginResponse;
import ctrip.android.login.businessBean.OtherNonmemberRegisterResponse;
import ctrip.android.login.businessBean.OtherPushMsgSubscribeResponse;
import ctrip.android.login.businessBean.OtherUserLoginResponse;
import ctrip.android.login.businessBean.OtherUserRegisterResponse;
import ctrip.android.login.businessBean.RegisterByMobileAuthTokenResponse;
import ctrip.android.login.businessBean.ResetPasswordByMobileAuthTokenResponse;
import ctrip.android.login.businessBean.SendDynamicPasswordResponse;
import ctrip.android.login.businessBean.SendVerifyCodeResponse;
import ctrip.android.login.businessBean.ThirdPartAuthenticateResponse;
import ctrip.android.login.businessBean.ThirdPartBindAndLoginResponse;
import ctrip.android.login.businessBean.ThirdPartLoginResponse;
import ctrip.android.login.businessBean.UserSummaryInfoResponse;
import ctrip.android.login.businessBean.ValidateMobilePhoneResponse;
import ctrip.android.login.network.callback.ISendServerByLogin;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.ServerExceptionDefine;

/**
 * Singleton dispatcher: execCommand picks the handler and the handler normalizes the reply, and
 * the request entity itself is passed through unchanged to the sender.
 */
public class BusinessLogin {
    /**
     * Created lazily by getInstance; execCommand calls handlers through it, and since the
     * constructor is private this is the same object execCommand runs on.
     */
    private static BusinessLogin instance;
    /**
     * Null until setLoginSenderInterface is called; every handler calls sendServer on it, so an
     * unset sender makes any dispatch throw.
     */
    private ISendServerByLogin iSendServerByLogin;

    /**
     * Private so that getInstance is the only way to obtain an object and the instance field
     * always names it.
     */
    private BusinessLogin() {
    }

    /**
     * Builds the object on the first call and returns that same object on every later call.
     */
    public static BusinessLogin getInstance() {
        if (instance == null) {
            instance = new BusinessLogin();
        }
        return instance;
    }

    /**
     * Replaces any earlier sender; later handler calls use the new one.
     */
    public void setLoginSenderInterface(ISendServerByLogin _iSendServerByLogin) {
        this.iSendServerByLogin = _iSendServerByLogin;
    }

    /**
     * Reads the request bean's real service code as a decimal int and switches on it, so a
     * non-numeric code throws NumberFormatException before any send, and a code with no case is
     * answered locally without a network call.
     */
    public BusinessResponseEntity execCommand(BusinessRequestEntity businessRequestEntity) {
        // getRequestBean must be non-null and its service code must parse as an int; for example
        // "95003001" routes to getUserLogin.
        int commandID = Integer.parseInt(businessRequestEntity.getRequestBean().getRealServiceCode());

        BusinessResponseEntity businessResponseEntity;
        switch (commandID) {
            case 95003001 :
                businessResponseEntity = instance.getUserLogin(businessRequestEntity);
                break;
            case 95003101 :
                businessResponseEntity = instance.getUserRegister(businessRequestEntity);
                break;
            case 95003701 :
                businessResponseEntity = instance.getNonmemberRegister(businessRequestEntity);
                break;
            case 95003601 :
                businessResponseEntity = instance.getNonmemberLogin(businessRequestEntity);
                break;
            case 95007901 :
                businessResponseEntity = instance.getSendDynamicPassword(businessRequestEntity);
                break;
            case 95004301:
                businessResponseEntity = instance.getOtherPushMsgSubscribe(businessRequestEntity);
                break;
            case 95009701:
                businessResponseEntity = instance.getUserSummaryInfo(businessRequestEntity);
                break;
            case 95008301:
                businessResponseEntity = instance.getLoginByMobileAuthToken(businessRequestEntity);
                break;
            case 95009601:
                businessResponseEntity = instance.getThirdPartAuthenticate(businessRequestEntity);
                break;
            case 95008701:
                businessResponseEntity = instance.getRegisterByMobileAuthToken(businessRequestEntity);
                break;
            case 95008401:
                businessResponseEntity = instance.getResetPasswordByMobileAuthToken(businessRequestEntity);
                break;
            case 95009101:
                businessResponseEntity = instance.getThirdPartLogin(businessRequestEntity);
                break;
            case 95008501:
                businessResponseEntity = instance.getSendVerifyCode(businessRequestEntity);
                break;
            case 95009201:
                businessResponseEntity = instance.getLoginByDynamicPassword(businessRequestEntity);
                break;
            case 95009501:
                businessResponseEntity = instance.getThirdPartBindAndLogin(businessRequestEntity);
                break;
            case 95008601:
                businessResponseEntity = instance.getValidateMobilePhone(businessRequestEntity);
                break;
            // Unknown code: a fresh entity from BusinessResponseEntity.getInstance is marked
            // failed with error 91002 and the message ServerExceptionDefine maps to that code.
            default:
                businessResponseEntity = BusinessResponseEntity.getInstance();
                businessResponseEntity.setResponseState("1");
                businessResponseEntity.setErrorCode(91002);
                businessResponseEntity.setErrorInfo(ServerExceptionDefine.getExceptionMsg(91002));
                break;
        }
        return businessResponseEntity;
    }

    /**
     * 获取普通用户登录的返回结果
     * @param businessRequestEntity
     * @return
     */
    public BusinessResponseEntity getUserLogin(BusinessRequestEntity businessRequestEntity) {
        // The sender is expected to put an OtherUserLoginResponse into the entity's response bean,
        // which the cast below relies on.
        BusinessResponseEntity businessResponseEntity = iSendServerByLogin.sendServer(businessRequestEntity, OtherUserLoginResponse.class);
        OtherUserLoginResponse otherUserLoginResponse = (OtherUserLoginResponse) businessResponseEntity.getResponseBean();
        // Only a transport success with a nonzero business result is rewritten: state "0" with
        // result 3 becomes state "1", error code 10001 and the bean's resultMessage as error info,
        // while result 0 or a state already other than "0" is returned as the sender set it.
        if (businessResponseEntity.getResponseState().equals("0") && otherUserLoginResponse.result != 0) {
            businessResponseEntity.setResponseState("1");
            businessResponseEntity.setErrorCode(10001);
            businessResponseEntity.setErrorInfo(otherUserLoginResponse.resultMessage);
        }
        return businessResponseEntity;
    }

    /**
     * 获取用户注册返回的结果
     * @param businessRequestEntity
     * @return
     */
    public BusinessResponseEntity getUserRegister(BusinessRequestEntity businessRequestEntity) {
        // No result check here: the entity goes back exactly as the sender filled it, so a nonzero
        // result in the bean still shows the sender's state.
        BusinessResponseEntity businessResponseEntity = iSendServerByLogin.sendServer(businessRequestEntity, OtherUserRegisterResponse.class);
        return businessResponseEntity;
    }

    /**
     * 获取游客注册返回的结果
     * @param businessRequestEntity
     * @return
     */
    public BusinessResponseEntity getNonmemberRegister(BusinessRequestEntity businessRequestEntity) {
        // Same success-but-rejected rewrite as getUserLogin, applied to the nonmember register
        // bean.
        BusinessResponseEntity businessResponseEntity = iSendServerByLogin.sendServer(businessRequestEntity, OtherNonmemberRegisterResponse.class);
        OtherNonmemberRegisterResponse nonmemberRegisterResponse = (OtherNonmemberRegisterResponse) businessResponseEntity.getResponseBean();
        if (businessResponseEntity.getResponseState().equals("0") && nonmemberRegisterResponse.result != 0) {
            businessResponseEntity.setResponseState("1");
            businessResponseEntity.setErrorCode(10001);
            businessResponseEntity.setErrorInfo(nonmemberRegisterResponse.resultMessage);
        }
        return businessResponseEntity;
    }

    /**
     * 获取游客登录返回的结果
     * @param businessRequestEntity
     * @return
     */
    public BusinessResponseEntity getNonmemberLogin(BusinessRequestEntity businessRequestEntity) {
        // Returned as sent, with no check of the bean's result, like getUserRegister.
        BusinessResponseEntity businessResponseEntity = iSendServerByLogin.sendServer(businessRequestEntity, OtherNonmemberLoginResponse.class);
        return businessResponseEntity;
    }

    /**
     * 获取发送动态密码返回的结果
     * @param businessRequestEntity
     * @return
     */
    public BusinessResponseEntity getSendDynamicPassword(BusinessRequestEntity businessRequestEntity) {
        // The bean class passed here decides what getResponseBean returns, so it must match the
        // cast on the next line.
        BusinessResponseEntity businessResponseEntity = iSendServerByLogin.sendServer(businessRequestEntity,
                SendDynamicPasswordResponse.class);
        SendDynamicPasswordResponse sendDynamicPasswordResponse = (SendDynamicPasswordResponse) businessResponseEntity.getResponseBean();
        // A nonzero result with state "0" becomes a failure with the fixed code 10001 and the
        // server's resultMessage.
        if (businessResponseEntity.getResponseState().equals("0") && sendDynamicPasswordResponse.result != 0) {
            businessResponseEntity.setResponseState("1");
            businessResponseEntity.setErrorCode(10001);
            businessResponseEntity.setErrorInfo(sendDynamicPasswordResponse.resultMessage);
        }
        return businessResponseEntity;
    }

    /**
     * 获取通过手机TOKEN登录的response
     * @param businessRequestEntity
     * @return
     */
    public BusinessResponseEntity getLoginByMobileAuthToken(BusinessRequestEntity businessRequestEntity) {
        BusinessResponseEntity businessResponseEntity = iSendServerByLogin.sendServer(businessRequestEntity,
                LoginByMoblieAuthTokenResponse.class);
        // Unlike most handlers, a rejection here keeps the server's own result value as the error
        // code.
        LoginByMoblieAuthTokenResponse loginByMoblieAuthTokenResponse = (LoginByMoblieAuthTokenResponse) businessResponseEntity.getResponseBean();
        if (businessResponseEntity.getResponseState().equals("0") && loginByMoblieAuthTokenResponse.result != 0) {
            businessResponseEntity.setResponseState("1");
            // For example state "0" with result 5 yields state "1", error code 5 and the bean's
            // resultMessage, so callers can tell rejection reasons apart.
            businessResponseEntity.setErrorCode(loginByMoblieAuthTokenResponse.result);
            businessResponseEntity.setErrorInfo(loginByMoblieAuthTokenResponse.resultMessage);
        }
        return businessResponseEntity;
    }

    /**
     * 获取通过手机TOKEN重置密码的response
     * @param businessRequestEntity
     * @return
     */
    public BusinessResponseEntity getResetPasswordByMobileAuthToken(BusinessRequestEntity businessRequestEntity) {
        BusinessResponseEntity businessResponseEntity = iSendServerByLogin.sendServer(businessRequestEntity,
                ResetPasswordByMobileAuthTokenResponse.class);
        // Like getLoginByMobileAuthToken, the bean's result becomes the error code, instead of the
        // fixed 10001.
        ResetPasswordByMobileAuthTokenResponse resetPasswordByMobileAuthTokenResponse = (ResetPasswordByMobileAuthTokenResponse) businessResponseEntity.getResponseBean();
        if (businessResponseEntity.getResponseState().equals("0") && resetPasswordByMobileAuthTokenResponse.result != 0) {
            businessResponseEntity.setResponseState("1");
            // result is nonzero on this path, so the error code is never 0.
            businessResponseEntity.setErrorCode(resetPasswordByMobileAuthTokenResponse.result);
            businessResponseEntity.setErrorInfo(resetPasswordByMobileAuthTokenResponse.resultMessage);
        }
        return businessResponseEntity;
    }

    /**
     * 获取发送验证码的response
     * @param businessRequestEntity
     * @return
     */
    public BusinessResponseEntity getSendVerifyCode(BusinessRequestEntity businessRequestEntity) {
        // Sends the verify-code request and parses the reply as a SendVerifyCodeResponse.
        BusinessResponseEntity businessResponseEntity = iSendServerByLogin.sendServer(businessRequestEntity,
                SendVerifyCodeResponse.class);
        SendVerifyCodeResponse sendVerifyCodeResponse = (SendVerifyCodeResponse) businessResponseEntity.getResponseBean();
        // Rejection is reported with the fixed code 10001; the specific result value is dropped
        // and only resultMessage is kept.
        if (businessResponseEntity.getResponseState().equals("0") && sendVerifyCodeResponse.result != 0) {
            businessResponseEntity.setResponseState("1");
            businessResponseEntity.setErrorCode(10001);
            businessResponseEntity.setErrorInfo(sendVerifyCodeResponse.resultMessage);
        }
        return businessResponseEntity;
    }

    /**
     * 获取验证手机是否可用的response
     * @param businessRequestEntity
     * @return
     */
    public BusinessResponseEntity getValidateMobilePhone(BusinessRequestEntity businessRequestEntity) {
        // Same pattern: a nonzero result under a "0" state becomes failure 10001 with the server's
        // message.
        BusinessResponseEntity businessResponseEntity = iSendServerByLogin.sendServer(businessRequestEntity,
                ValidateMobilePhoneResponse.class);
        ValidateMobilePhoneResponse validateMobilePhoneResponse = (ValidateMobilePhoneResponse) businessResponseEntity.getResponseBean();
        // A result of 0 leaves the entity untouched, so callers read the phone check outcome from
        // the bean itself.
        if (businessResponseEntity.getResponseState().equals("0") && validateMobilePhoneResponse.result != 0) {
            businessResponseEntity.setResponseState("1");
            businessResponseEntity.setErrorCode(10001);
            businessResponseEntity.setErrorInfo(validateMobilePhoneResponse.resultMessage);
        }
        return businessResponseEntity;
    }

    /**
     * 获取用户信息的响应
     * @param businessRequestEntity
     * @return
     */
    public BusinessResponseEntity getUserSummaryInfo(BusinessRequestEntity businessRequestEntity) {
        // The summary bean stays attached to the entity even when the state is rewritten to "1".
        BusinessResponseEntity businessResponseEntity = iSendServerByLogin.sendServer(businessRequestEntity,
                UserSummaryInfoResponse.class);
        UserSummaryInfoResponse summaryInfoResponse = (UserSummaryInfoResponse) businessResponseEntity.getResponseBean();
        // Result 0 means the summary is returned as a success; any other value becomes error
        // 10001.
        if (businessResponseEntity.getResponseState().equals("0") && summaryInfoResponse.result != 0) {
            businessResponseEntity.setResponseState("1");
            businessResponseEntity.setErrorCode(10001);
            businessResponseEntity.setErrorInfo(summaryInfoResponse.resultMessage);
        }
        return businessResponseEntity;
    }

    /**
     * 获取第三方密钥绑定登陆的Response
     * @param businessRequestEntity
     * @return
     */
    public BusinessResponseEntity getThirdPartBindAndLogin(BusinessRequestEntity businessRequestEntity) {
        // Rewrites a rejected bind-and-login into failure 10001 carrying the bean's resultMessage.
        BusinessResponseEntity businessResponseEntity = iSendServerByLogin.sendServer(businessRequestEntity,
                ThirdPartBindAndLoginResponse.class);
        ThirdPartBindAndLoginResponse thirdPartBindAndLoginResponse = (ThirdPartBindAndLoginResponse) businessResponseEntity.getResponseBean();
        if (businessResponseEntity.getResponseState().equals("0") && thirdPartBindAndLoginResponse.result != 0) {
            businessResponseEntity.setResponseState("1");
            businessResponseEntity.setErrorCode(10001);
            businessResponseEntity.setErrorInfo(thirdPartBindAndLoginResponse.resultMessage);
        }
        return businessResponseEntity;
    }

    /**
     * 获取第三方密钥登陆的Response
     * @param businessRequestEntity
     * @return
     */
    public BusinessResponseEntity getThirdPartLogin(BusinessRequestEntity businessRequestEntity) {
        // Third-party login replies are normalized the same way as the other handlers that use
        // 10001.
        BusinessResponseEntity businessResponseEntity = iSendServerByLogin.sendServer(businessRequestEntity,
                ThirdPartLoginResponse.class);
        ThirdPartLoginResponse thirdPartLoginResponse = (ThirdPartLoginResponse) businessResponseEntity.getResponseBean();
        // The state check runs first, so a transport failure keeps the sender's own error code and
        // message.
        if (businessResponseEntity.getResponseState().equals("0") && thirdPartLoginResponse.result != 0) {
            businessResponseEntity.setResponseState("1");
            businessResponseEntity.setErrorCode(10001);
            businessResponseEntity.setErrorInfo(thirdPartLoginResponse.resultMessage);
        }
        return businessResponseEntity;
    }

    /**
     * 获取通过动态密码登陆的Response
     * @param businessRequestEntity
     * @return
     */
    public BusinessResponseEntity getLoginByDynamicPassword(BusinessRequestEntity businessRequestEntity) {
        // Dynamic-password login uses the fixed code 10001 on rejection, unlike the mobile-token
        // login handler.
        BusinessResponseEntity businessResponseEntity = iSendServerByLogin.sendServer(businessRequestEntity,
                LoginByDynamicPasswordResponse.class);
        LoginByDynamicPasswordResponse loginByDynamicPasswordResponse = (LoginByDynamicPasswordResponse) businessResponseEntity.getResponseBean();
        if (businessResponseEntity.getResponseState().equals("0") && loginByDynamicPasswordResponse.result != 0) {
            businessResponseEntity.setResponseState("1");
            businessResponseEntity.setErrorCode(10001);
            businessResponseEntity.setErrorInfo(loginByDynamicPasswordResponse.resultMessage);
        }
        return businessResponseEntity;
    }

    /**
     * 获取第三方验证的Response
     * @param businessRequestEntity
     * @return
     */
    public BusinessResponseEntity getThirdPartAuthenticate(BusinessRequestEntity businessRequestEntity) {
        // The authenticate reply bean is kept on the entity in both the success and the rewritten
        // failure case.
        BusinessResponseEntity businessResponseEntity = iSendServerByLogin.sendServer(businessRequestEntity,
                ThirdPartAuthenticateResponse.class);
        ThirdPartAuthenticateResponse thirdPartAuthenticateResponse = (ThirdPartAuthenticateResponse) businessResponseEntity.getResponseBean();
        if (businessResponseEntity.getResponseState().equals("0") && thirdPartAuthenticateResponse.result != 0) {
            businessResponseEntity.setResponseState("1");
            businessResponseEntity.setErrorCode(10001);
            businessResponseEntity.setErrorInfo(thirdPartAuthenticateResponse.resultMessage);
        }
        return businessResponseEntity;
    }

    /**
     * 获取通过手机TOKEN注册的Response
     * @param businessRequestEntity
     * @return
     */
    public BusinessResponseEntity getRegisterByMobileAuthToken(BusinessRequestEntity businessRequestEntity) {
        // Returned without checking the bean's result, as in getUserRegister and
        // getNonmemberLogin.
        BusinessResponseEntity businessResponseEntity = iSendServerByLogin.sendServer(businessRequestEntity,
                RegisterByMobileAuthTokenResponse.class);
        return businessResponseEntity;
    }

    /**
     * Private, so it is reachable only through execCommand's dispatch and not by outside callers.
     */
    private BusinessResponseEntity getOtherPushMsgSubscribe(BusinessRequestEntity businessRequestEntity) {
        BusinessResponseEntity businessResponseEntity = iSendServerByLogin.sendServer(businessRequestEntity,
                OtherPushMsgSubscribeResponse.class);
        OtherPushMsgSubscribeResponse otherPushMsgSubscribeResponse = (OtherPushMsgSubscribeResponse) businessResponseEntity.getResponseBean();
        // Nonzero subscription result with state "0" becomes failure 10001 with the server's
        // message.
        if (businessResponseEntity.getResponseState().equals("0") && otherPushMsgSubscribeResponse.result != 0) {
            businessResponseEntity.setResponseState("1");
            businessResponseEntity.setErrorCode(10001);
            businessResponseEntity.setErrorInfo(otherPushMsgSubscribeResponse.resultMessage);
        }
        return businessResponseEntity;
    }
}
