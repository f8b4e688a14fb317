/*
 * Sends login, registration, verification-code and ticket-check requests through the inherited
 * senderService and copies each response into shared cache beans, session storage and the stored
 * user model. Each public send method makes a SenderResultModel with createSenderResult, gets
 * request entities from LoginSenderBusinessRequestEntityBuilder or builds one by hand, passes them
 * with a SenderCallBack, and returns that model. Several flows pass two entities: the first
 * response's ticket is written into a UserSummaryInfoRequest held by the second entity, and the
 * callbacks tell the two responses apart by pos or by the response bean's type. Several success
 * paths end in handleLoginSuccessResponse, and most callbacks log a trace with elapsed time and
 * network state. A nested HTTP request and response pair posts a logout by ticket on its own path.
 */
package ctrip.android.login.network.sender;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import ctrip.android.basebusiness.sotp.Sender;
import ctrip.android.basebusiness.sotp.SenderCallBack;
import ctrip.android.basebusiness.sotp.SenderTask;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.bus.Bus;
import ctrip.android.common.sotp.LoadSender;
import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.BaseHTTPResponse;
import ctrip.android.http.SOAHTTPHelperV2;
import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.LoginSharePrefs;
import ctrip.android.login.businessBean.KeyValueStringItemModel;
import ctrip.android.login.businessBean.LoginByDynamicPasswordResponse;
import ctrip.android.login.businessBean.LoginByMoblieAuthTokenResponse;
import ctrip.android.login.businessBean.OtherNonmemberLoginResponse;
import ctrip.android.login.businessBean.OtherUserInformationModel;
import ctrip.android.login.businessBean.OtherUserLoginResponse;
import ctrip.android.login.businessBean.OtherUserRegisterRequest;
import ctrip.android.login.businessBean.OtherUserRegisterResponse;
import ctrip.android.login.businessBean.RegisterByMobileAuthTokenResponse;
import ctrip.android.login.businessBean.ResetPasswordByMobileAuthTokenResponse;
import ctrip.android.login.businessBean.SendDynamicPasswordResponse;
import ctrip.android.login.businessBean.SendVerifyCodeResponse;
import ctrip.android.login.businessBean.ThirdPartAuthenticateResponse;
import ctrip.android.login.businessBean.ThirdPartBindAndLoginResponse;
import ctrip.android.login.businessBean.ThirdPartLoginResponse;
import ctrip.android.login.businessBean.UserSummaryInfoModel;
import ctrip.android.login.businessBean.UserSummaryInfoRequest;
import ctrip.android.login.businessBean.UserSummaryInfoResponse;
import ctrip.android.login.businessBean.ValidateMobilePhoneResponse;
import ctrip.android.login.businessBean.cachebean.AuthTokenCacheBean;
import ctrip.android.login.businessBean.cachebean.DynamicPwdCacheBean;
import ctrip.android.login.businessBean.cachebean.LoginCacheBean;
import ctrip.android.login.businessBean.cachebean.LoginSessionCache;
import ctrip.android.login.businessBean.cachebean.OtherThirdAccountCacheBean;
import ctrip.android.login.businessBean.cachebean.VerifyCodeCacheBean;
import ctrip.android.login.enums.LoginEntranceEnum;
import ctrip.android.login.enums.LoginTypeEnum;
import ctrip.android.login.enums.LoginWayEnum;
import ctrip.android.login.enums.LoginWidgetTypeEnum;
import ctrip.android.login.enums.SceneType;
import ctrip.android.login.enums.ThirdPary_SourceType;
import ctrip.android.login.manager.LoginManager;
import ctrip.android.login.manager.LoginUtil;
import ctrip.android.login.provider.CTDeviceInfoProvider;
import ctrip.android.login.provider.LoginUserInfoViewModel;
import ctrip.android.login.provider.User;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.CtripBusinessBean;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.CtripTime;
import ctrip.foundation.util.EncryptUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Singleton sender. Its instance fields loginStatus and hasRealName live on the one object
 * returned by getInstance, so every caller reads and writes the same values.
 */
public class LoginSender extends Sender {
    /**
     * Created lazily by getInstance. The ticket-check callbacks also read and write it directly to
     * move loginStatus between its two states.
     */
    private static LoginSender instance;
    /**
     * The two values loginStatus takes. It holds eLoginStatusChecking from the moment a ticket
     * check is sent until one of that check's callbacks runs, and eLoginStatusChecked otherwise.
     */
    private static final int eLoginStatusChecking = 0;
    private static final int eLoginStatusChecked = 1;
    /**
     * Gate for sendCheckLoginStatusByTicket: a new check is sent only while this equals
     * eLoginStatusChecked, so a second call made during a running check returns its result model
     * without sending anything.
     */
    private int loginStatus;
    /**
     * Starts true and is only rewritten by sendLogin when the login response carries a
     * "hasRealName" entry. If a later response has no such entry, the value from the earlier login
     * stays.
     */
    public boolean hasRealName;

    /**
     * In this file only Update's name is used, passed as a plain string argument to Bus.callData
     * when the non-member login switches to a different user ID.
     */
    public static enum OperateStateEnum {
        Read, Update
    }

    /**
     * In this file only isLoadingSuccess's name is used, as the state string published alongside
     * OperateStateEnum.Update for the address and person loading states.
     */
    public static enum DownloaderStateEnum {
        init, isLoading, isLoadingSuccess, isLoadingFail
    }

    /**
     * Private so instances come only from getInstance. loginStatus starts at 1, which is
     * eLoginStatusChecked, so the first ticket check is allowed to send.
     */
    private LoginSender() {
        this.loginStatus = 1;
        this.hasRealName = true;
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static LoginSender getInstance() {
        if (instance == null) {
            instance = new LoginSender();
            instance.loginStatus = 1;
        }
        return instance;
    }

    /**
     * The callbacks copy nothing from the response; success returns true and failure returns
     * false, so no cache bean or session value is touched by this flow.
     */
    public SenderResultModel sendFastRegist(final String inputMobileNum) {
        SenderResultModel result = createSenderResult("sendFastRegist");

        //生成快速注册的请求数据
        BusinessRequestEntity reqEntity = LoginSenderBusinessRequestEntityBuilder.GenerateFastRegistRequestEntity(inputMobileNum);

        senderService(result, new SenderCallBack() {
            public boolean senderSuccess(SenderTask task, int pos) {

                return true;
            }

            public boolean senderFail(SenderTask task, int pos) {

                return false;
            }
        }, reqEntity);

        return result;
    }

    /**
     * Sends two entities in one call: first a register request carrying the mobile number and
     * email, then a member login built from userName and userPwd. The callback uses pos 0 for the
     * register response and any other pos for the login response, matching the order the entities
     * are passed.
     */
    public SenderResultModel sendRegist(final String userName, final String userPwd, final String mobileNum, final String mail) {
        final SenderResultModel result = createSenderResult("sendRegist");
        BusinessRequestEntity requestEntity = BusinessRequestEntity.getInstance();
        OtherUserRegisterRequest registRequest = new OtherUserRegisterRequest();
        // The bean is attached before its fields are set; this works because the entity keeps a
        // reference to the same request object, so the later field writes are what gets sent.
        requestEntity.setRequestBean(registRequest);
        registRequest.mobilephone = mobileNum;
        registRequest.email = mail;
        BusinessRequestEntity reqEntity = LoginSenderBusinessRequestEntityBuilder.GenerateMemberLoginRequestEntity(userName, userPwd, "", LoginWidgetTypeEnum.NormalType);
        senderService(result, new SenderCallBack() {
            public boolean senderSuccess(SenderTask task, int pos) {
                BusinessResponseEntity bResult = task.getResponseEntityArr()[pos];
                if (pos == 0) {
                    OtherUserRegisterResponse ourResponse = (OtherUserRegisterResponse) bResult.getResponseBean();
                    LoginCacheBean.getInstance().userRegisterUserID = ourResponse.userID;
                    LoginCacheBean.getInstance().result = ourResponse.result;
                    LoginCacheBean.getInstance().regMsgString = ourResponse.resultMessage;
                    // A nonzero register result stops here and returns false, after the user ID,
                    // result and message have already been copied into LoginCacheBean so the
                    // caller can show them. None of the session keys below are written on that
                    // path.
                    if (ourResponse.result!=0){
                        return false;
                    }
                    LoginManager.updateLoginSession("IS_AUTO_LOGIN", "T");
                    LoginManager.updateLoginSession("IS_SAVE_USER_PWD", "T");
                    LoginManager.updateLoginSession("IS_SAVE_USER_ID", "T");
                    LoginManager.updateLoginSession("USER_ID", userName);
                    LoginManager.updateLoginSession("USER_ACCOUNT_NAME", userName);
                    try {
                        // The password is stored only in encrypted form. If encrypt throws, the
                        // stack trace is printed, USER_PWD keeps its earlier value, and the
                        // session keys written just before stay in place.
                        LoginManager.updateLoginSession("USER_PWD", EncryptUtil.encrypt(userPwd));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    CtripLoginManager.updateLoginStatus(1);
                    //注册成功回调
                } else {
                    //委托中心登录
                    OtherUserLoginResponse response = (OtherUserLoginResponse) bResult.getResponseBean();
                    // Clears the login session cache before the new user model is stored, so
                    // entries from the previous session do not survive into this one.
                    initDataWithLoginSuccess();

                    // 缓存返回的对象
                    LoginCacheBean loginBean = LoginCacheBean.getInstance();
                    OtherUserInformationModel model = response.userModel;
                    // With no user model the stored model and login status are left alone, but the
                    // password policy is still copied into LoginCacheBean.
                    if (model != null) {
                        CtripLoginManager.updateUserModel(transUserInfoModelToViewModel(model));

                        LoginManager.updateLoginSession("IS_AUTO_LOGIN", "T");
                        CtripLoginManager.updateLoginStatus(1);
                    }
                    loginBean.passwordPolicyModel = response.passwordPolicyModel;
                }
                return true;
            }

            public boolean senderFail(SenderTask task, int pos) {
                BusinessResponseEntity bResult = task.getResponseEntityArr()[pos];
                // Only a register failure is recorded; a failed login response at the other
                // position writes nothing to LoginCacheBean. The null check covers a failure that
                // came back without a response bean.
                if (pos == 0) {
                    OtherUserRegisterResponse ourResponse = (OtherUserRegisterResponse) bResult.getResponseBean();
                    if (ourResponse != null) {
                        LoginCacheBean.getInstance().result = ourResponse.result;
                        LoginCacheBean.getInstance().regMsgString = ourResponse.resultMessage;
                    }
                }
                return false;
            }
        }, requestEntity, reqEntity);
        return result;
    }

    public SenderResultModel sendNotMemberLogin() {
        // Start time for the trace. The callbacks log (end - star) / 1000 as seconds, so a reply
        // after 1500 ms is logged as 1.5.
        final long star = System.currentTimeMillis();
        SenderResultModel result = createSenderResult("sendNotMemberLogin");
        BusinessRequestEntity reqEntity = LoginSenderBusinessRequestEntityBuilder.GenerateNoMemberLoginRequestEntity();

        senderService(result, new SenderCallBack() {
            public boolean senderSuccess(SenderTask task, int pos) {

                //记录日志
                long currentTimeMs = System.currentTimeMillis();
                HashMap<String, Object> dataMap = new HashMap<String, Object>();
                BusinessResponseEntity responseEntity = task.getResponseEntityArr()[pos];
                BusinessRequestEntity requestEntity = task.getRequestEntityArr()[pos];

                OtherNonmemberLoginResponse response = (OtherNonmemberLoginResponse) responseEntity.getResponseBean();
                String oldUserId = User.getUserID();
                // The cache is cleared and the two loading-state events are published only when
                // the returned user ID differs from the current one, compared ignoring case: an
                // old ID "abc" and a new "ABC" count as the same user and nothing is cleared.
                if (!oldUserId.equalsIgnoreCase(response.userID)) {
                    LoginSessionCache.getInstance(FoundationContextHolder.getApplication()).clear();
                    Bus.callData(null, "personinfo/address_loading_state", OperateStateEnum.Update.name(), DownloaderStateEnum.isLoadingSuccess.name());
                    Bus.callData(null, "personinfo/person_loading_state", OperateStateEnum.Update.name(), DownloaderStateEnum.isLoadingSuccess.name());
                }
                // The current user model is reused, so only authentication and userID are replaced
                // and every other field keeps what was stored before.
                LoginUserInfoViewModel userInfo = CtripLoginManager.getUserModel();
                userInfo.authentication = response.authentication;
                userInfo.userID = response.userID;
                LoginSessionCache.getInstance(FoundationContextHolder.getApplication()).put("auth_ticket", userInfo.authentication);
                CtripLoginManager.updateUserModel(userInfo);
                LoginManager.updateLoginSession("IS_AUTO_LOGIN", "T");
                // This flow sets login status 2, while the member login paths in this file set 1;
                // the value is passed as is. The success cookie is then written with the new
                // authentication value.
                CtripLoginManager.updateLoginStatus(2);
                CtripLoginManager.setLoginSuccessCookie(userInfo.authentication, true);

                dataMap.put("token", result.getToken());
                dataMap.put("serviceCode", requestEntity.getRequestBean().getRealServiceCode());
                dataMap.put("isShortConn", requestEntity.isShortConn() ? 1 : 0);
                dataMap.put("result", "SuccessCallBack");
                dataMap.put("resultMsg", "");
                dataMap.put("elapsedTime", (currentTimeMs - star) / (float) 1000.0);
                dataMap.put("hasNetwork", NetworkStateUtil.checkNetworkState() ? 1 : 0);
                dataMap.put("networkType", NetworkStateUtil.getNetworkTypeInfo());
                LogUtil.logTrace("o_sender_nomemberlogin_success", dataMap);
                return true;
            }

            public boolean senderFail(SenderTask task, int pos) {
                BusinessResponseEntity responseEntity = task.getResponseEntityArr()[pos];
                BusinessRequestEntity requestEntity = task.getRequestEntityArr()[pos];

                // The status is set to 0 before the trace is written, and the logged error code
                // and message come straight from the response entity, since this failure path
                // reads no response bean.
                CtripLoginManager.updateLoginStatus(0);
                //记录日志
                long currentTimeMs = System.currentTimeMillis();
                HashMap<String, Object> dataMap = new HashMap<String, Object>();
                dataMap.put("token", result.getToken());
                dataMap.put("serviceCode", requestEntity.getRequestBean().getRealServiceCode());
                dataMap.put("isShortConn", requestEntity.isShortConn() ? 1 : 0);
                dataMap.put("result", "FailedCallBack:errCode="
                        + responseEntity.getErrorCode());
                dataMap.put("resultMsg", responseEntity.getErrorInfo());
                dataMap.put("elapsedTime", (currentTimeMs - star) / (float) 1000.0);
                dataMap.put("hasNetwork", NetworkStateUtil.checkNetworkState() ? 1 : 0);
                dataMap.put("networkType", NetworkStateUtil.getNetworkTypeInfo());
                LogUtil.logTrace("o_sender_nomemberlogin_failed", dataMap);
                return false;
            }
        }, reqEntity);

        return result;
    }

    /**
     * Sends one member login. On success, needSecure chooses the next step: true hands the
     * converted user model to LoginMemberByIdSender with the NORMAL_LOGIN scene, false stores it
     * right away through handleLoginSuccessResponse with encoding on.
     */
    public SenderResultModel sendLogin(final String userName, final String passWord, final String checkCode, final LoginWidgetTypeEnum logWidgetTypeEnum, final boolean needSecure) {
        final long star = System.currentTimeMillis();
        SenderResultModel result = createSenderResult("sendLogin");
        BusinessRequestEntity reqEntity = LoginSenderBusinessRequestEntityBuilder.GenerateMemberLoginRequestEntity(userName, passWord, checkCode, logWidgetTypeEnum);
        senderService(result, new SenderCallBack() {
            public boolean senderSuccess(SenderTask task, int pos) {
                // The local ticket time is set to the current calendar before the response is
                // read, so it is updated even when the response has no user model.
                LoadSender.setLocalTicketTime(CtripTime.getCurrentCalendar());
                //记录日志
                long currentTimeMs = System.currentTimeMillis();
                BusinessResponseEntity responseEntity = task.getResponseEntityArr()[pos];
                BusinessRequestEntity requestEntity = task.getRequestEntityArr()[pos];

                if (responseEntity.getResponseBean() instanceof OtherUserLoginResponse) {
                    //委托中心登录
                }
                OtherUserLoginResponse response = (OtherUserLoginResponse) responseEntity.getResponseBean();

                LoginCacheBean.getInstance();
                OtherUserInformationModel model = response.userModel;
                ArrayList<KeyValueStringItemModel> extendArray = response.extend;
                // The last "hasRealName" entry wins. Its value is compared to "True" ignoring
                // case, so "true" or "TRUE" gives true and any other value, such as "yes", gives
                // false.
                for (KeyValueStringItemModel extendModel : extendArray) {
                    if ("hasRealName".equalsIgnoreCase(extendModel.key)) {
                        hasRealName = "True".equalsIgnoreCase(extendModel.value);
                    }
                }

                if (model != null) {
                    LoginSessionCache.getInstance(FoundationContextHolder.getApplication()).put("auth_ticket", model.authentication);
                }
                // Written on every success, even without a user model: "T" only when the widget
                // type is OverseasLogin and "F" for every other type.
                CtripLoginManager.updateLoginSession("IS_OVERSEAS", logWidgetTypeEnum ==
                        LoginWidgetTypeEnum.OverseasLogin ? "T" : "F");

                if (model != null) {
                    if (needSecure) {
                        LoginMemberByIdSender.getLoginMemberByIdTask(SceneType.NORMAL_LOGIN,
                                transUserInfoModelToViewModel(model), logWidgetTypeEnum);
                    } else {
                        handleLoginSuccessResponse(transUserInfoModelToViewModel(model), true, logWidgetTypeEnum, true);
                    }
                }

                HashMap<String, Object> dataMap = new HashMap<String, Object>();
                dataMap.put("token", result.getToken());
                dataMap.put("serviceCode", requestEntity.getRequestBean().getRealServiceCode());
                dataMap.put("isShortConn", requestEntity.isShortConn() ? 1 : 0);
                dataMap.put("result", "SuccessCallBack");
                dataMap.put("resultMsg", "");
                dataMap.put("elapsedTime", (currentTimeMs - star) / (float) 1000.0);
                dataMap.put("hasNetwork", NetworkStateUtil.checkNetworkState() ? 1 : 0);
                dataMap.put("networkType", NetworkStateUtil.getNetworkTypeInfo());
                LogUtil.logTrace("o_sender_memberlogin_success", dataMap);
                return true;
            }

            public boolean senderFail(SenderTask task, int pos) {
                // The status is reset to 0 first, so it is already cleared when the toast and
                // trace below run.
                CtripLoginManager.updateLoginStatus(0);
                //记录日志
                BusinessResponseEntity responseEntity = task.getResponseEntityArr()[pos];
                BusinessRequestEntity requestEntity = task.getRequestEntityArr()[pos];

                LoginCacheBean loginBean = LoginCacheBean.getInstance();

                // The shared LoginCacheBean is overwritten only when the bean is a login response.
                // Otherwise its errorCode and regMsgString keep values from earlier calls, and
                // those feed the message and code below.
                if (responseEntity.getResponseBean() instanceof OtherUserLoginResponse) {
                    OtherUserLoginResponse ourResponse = (OtherUserLoginResponse) responseEntity.getResponseBean();
                    loginBean.errorCode = ourResponse.result;
                    loginBean.regMsgString = ourResponse.resultMessage;
                }

                // Fallbacks for the shown message and logged code: an empty message is replaced by
                // the entity's error info, and a code of 0 by the entity's error code. For
                // example, result 0 with an empty message takes both values from the entity.
                String finalResultMsg = loginBean.regMsgString;
                if (StringUtil.emptyOrNull(finalResultMsg)) {
                    finalResultMsg = responseEntity.getErrorInfo();
                }

                int errorCode = loginBean.errorCode;
                if (errorCode == 0) {
                    errorCode = responseEntity.getErrorCode();
                }

                showResultMessage(finalResultMsg);

                long currentTimeMs = System.currentTimeMillis();
                HashMap<String, Object> dataMap = new HashMap<String, Object>();
                dataMap.put("token", result.getToken());
                dataMap.put("serviceCode", requestEntity.getRequestBean().getRealServiceCode());
                dataMap.put("isShortConn", requestEntity.isShortConn() ? 1 : 0);
                dataMap.put("result", "FailedCallback:errCode="
                        + errorCode);
                dataMap.put("resultMsg", finalResultMsg);
                dataMap.put("elapsedTime", (currentTimeMs - star) / (float) 1000.0);
                dataMap.put("hasNetwork", NetworkStateUtil.checkNetworkState() ? 1 : 0);
                dataMap.put("networkType", NetworkStateUtil.getNetworkTypeInfo());
                LogUtil.logTrace("o_sender_memberlogin_failed", dataMap);
                return false;
            }
        }, reqEntity);
        return result;
    }

    /**
     * Posts the toast through a Handler on the main looper, so callbacks running on any thread can
     * show it; a new Handler is made on each call and the text shows for Toast.LENGTH_LONG.
     */
    private void showResultMessage(final String finalResultMsg) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            public void run() {
                Toast toast = Toast.makeText(FoundationContextHolder.context, finalResultMsg, Toast.LENGTH_LONG);
                toast.show();
            }
        });
    }

    /**
     * Always returns a new view model. For an OtherUserInformationModel or a UserSummaryInfoModel
     * it copies the same seventeen fields, mapping nickname to nickName; for any other type, or
     * null, every field keeps its default. The userIconList reference is assigned, so both models
     * share one list object.
     */
    public static LoginUserInfoViewModel transUserInfoModelToViewModel(CtripBusinessBean busiModel) {
        LoginUserInfoViewModel model = new LoginUserInfoViewModel();
        if (busiModel instanceof OtherUserInformationModel) {
            OtherUserInformationModel param = (OtherUserInformationModel) busiModel;
            if (busiModel != null) {
                model.address = param.address;
                model.authentication = param.authentication;
                model.bindedMobilePhone = param.bindedMobilePhone;
                model.birthday = param.birthday;
                model.email = param.email;
                model.experience = param.experience;
                model.gender = param.gender;
                model.mobilephone = param.mobilephone;
                model.postCode = param.postCode;
                model.signUpdate = param.signUpdate;
                model.telephone = param.telephone;
                model.userName = param.userName;
                model.vipGrade = param.vipGrade;
                model.userID = param.userID;
                model.vipGradeRemark = param.vipGradeRemark;
                model.userIconList = param.userIconList;
                model.nickName = param.nickname;
            }


        } else if (busiModel instanceof UserSummaryInfoModel) {
            UserSummaryInfoModel param = (UserSummaryInfoModel) busiModel;
            if (busiModel != null) {
                model.address = param.address;
                model.authentication = param.authentication;
                model.bindedMobilePhone = param.bindedMobilePhone;
                model.birthday = param.birthday;
                model.email = param.email;
                model.experience = param.experience;
                model.gender = param.gender;
                model.mobilephone = param.mobilephone;
                model.postCode = param.postCode;
                model.signUpdate = param.signUpdate;
                model.telephone = param.telephone;
                model.userName = param.userName;
                model.vipGrade = param.vipGrade;
                model.userID = param.userID;
                model.vipGradeRemark = param.vipGradeRemark;
                model.userIconList = param.userIconList;
                model.nickName = param.nickname;
            }
        }
        return model;
    }

    /**
     * Empties the application-wide LoginSessionCache. handleLoginSuccessResponse calls it before
     * saving, and sendRegist calls it before storing a login result.
     */
    private void initDataWithLoginSuccess() {
        LoginSessionCache.getInstance(FoundationContextHolder.getApplication()).clear();
    }

    /**
     * Results go into the caller's cacheBean. Success copies the max and remaining send counts
     * together with the result and message; failure copies only the result and message, so the
     * counts keep their previous values.
     */
    public SenderResultModel sendGetDynamicPassword(String inputMobileNum, final DynamicPwdCacheBean cacheBean) {
        SenderResultModel result = createSenderResult("sendGetDynamicPassword");
        BusinessRequestEntity reqEntity = LoginSenderBusinessRequestEntityBuilder.GenerateGetDynamicPasswordRequestEntity(inputMobileNum);

        senderService(result, new SenderCallBack() {
            public boolean senderSuccess(SenderTask task, int pos) {
                SendDynamicPasswordResponse response = (SendDynamicPasswordResponse) task.getResponseEntityArr()[pos].getResponseBean();
                cacheBean.iMaxSendTimes = response.maxSendTimes;
                cacheBean.iLeftSendTimes = response.leftSendTimes;
                cacheBean.result = response.result;
                cacheBean.resultMessage = response.resultMessage;
                return true;
            }

            public boolean senderFail(SenderTask task, int pos) {
                SendDynamicPasswordResponse response = (SendDynamicPasswordResponse) task.getResponseEntityArr()[pos].getResponseBean();
                cacheBean.result = response.result;
                cacheBean.resultMessage = response.resultMessage;
                return false;
            }
        }, reqEntity);
        return result;
    }

    /**
     * Sends the dynamic-password login followed by a UserSummaryInfoRequest. The callback tells
     * the responses apart by bean type, and the first response's ticket is stored under
     * "auth_ticket" and copied into userRequest, which the second entity holds by reference.
     */
    public SenderResultModel sendDynamicPwdLogin(final String inputMobileNum, final String inputDynamicPwd, final LoginEntranceEnum entranceEnum) {
        long star = System.currentTimeMillis();
        final SenderResultModel result = createSenderResult("sendDynamicPwdLogin");
        final BusinessRequestEntity reqEntity = LoginSenderBusinessRequestEntityBuilder.GenerateDynamicPwdLoginRequestEntity(inputMobileNum, inputDynamicPwd, entranceEnum);

        //动态密码登录成功后调用JAVA登录
        final BusinessRequestEntity requestEntity = BusinessRequestEntity.getInstance();
        final UserSummaryInfoRequest userRequest = new UserSummaryInfoRequest();
        requestEntity.setRequestBean(userRequest);

        senderService(result, new SenderCallBack() {
                    public boolean senderSuccess(SenderTask task, int pos) {
                        long currentTimeMs = System.currentTimeMillis();
                        BusinessResponseEntity bResult = task.getResponseEntityArr()[pos];
                        if (bResult.getResponseBean() instanceof LoginByDynamicPasswordResponse) {
                            LoginByDynamicPasswordResponse response = (LoginByDynamicPasswordResponse) bResult.getResponseBean();
                            LoginCacheBean.getInstance().result = response.result;
                            LoginCacheBean.getInstance().regMsgString = response.resultMessage;
                            LoginManager.updateLoginSession("auth_ticket", response.ticket);
                            // The summary request carries whatever ticket is set here, so it has
                            // to be sent after this callback has run for the login response.
                            userRequest.authToken = response.ticket;
                        }
                        if (bResult.getResponseBean() instanceof UserSummaryInfoResponse) {
                            HashMap<String, Object> dataMap = new HashMap<String, Object>();

                            dataMap.put("token", result.getToken());
                            // This trace reports the login entity's service code and
                            // short-connection flag, taken from reqEntity, even though it is
                            // written when the summary response arrives.
                            dataMap.put("serviceCode", reqEntity.getRequestBean().getRealServiceCode());
                            dataMap.put("isShortConn", reqEntity.isShortConn() ? 1 : 0);
                            dataMap.put("result", "SuccessCallBack");
                            dataMap.put("resultMsg", "");
                            dataMap.put("elapsedTime", (currentTimeMs - star) / (float) 1000.0);
                            dataMap.put("hasNetwork", NetworkStateUtil.checkNetworkState() ? 1 : 0);
                            dataMap.put("networkType", NetworkStateUtil.getNetworkTypeInfo());
                            LogUtil.logTrace("o_sender_DynamicPwdLogin_success", dataMap);
                            UserSummaryInfoResponse response = (UserSummaryInfoResponse) bResult.getResponseBean();
                            UserSummaryInfoModel model = response.userModel;
                            if (model != null) {
                                handleLoginSuccessResponse(transUserInfoModelToViewModel(model), true, LoginWidgetTypeEnum.NormalType, true);
                            }
                        }
                        return true;
                    }

                    public boolean senderFail(SenderTask task, int pos) {
                        long currentTimeMs = System.currentTimeMillis();
                        // Failure sets status 0 and copies result and message from whichever of
                        // the two bean types arrived; with neither, LoginCacheBean keeps earlier
                        // values, which the entity fallbacks below then patch when empty or zero.
                        CtripLoginManager.updateLoginStatus(0);
                        BusinessResponseEntity bResult = task.getResponseEntityArr()[pos];
                        LoginCacheBean loginBean = LoginCacheBean.getInstance();

                        if (bResult.getResponseBean() instanceof LoginByDynamicPasswordResponse) {
                            LoginByDynamicPasswordResponse ourResponse = (LoginByDynamicPasswordResponse) bResult.getResponseBean();
                            loginBean.result = ourResponse.result;
                            loginBean.regMsgString = ourResponse.resultMessage;
                        }
                        if (bResult.getResponseBean() instanceof UserSummaryInfoResponse) {
                            UserSummaryInfoResponse ourResponse = (UserSummaryInfoResponse) bResult.getResponseBean();
                            loginBean.result = ourResponse.result;
                            loginBean.regMsgString = ourResponse.resultMessage;
                        }

                        String finalResultMsg = loginBean.regMsgString;
                        if (StringUtil.emptyOrNull(finalResultMsg)) {
                            finalResultMsg = bResult.getErrorInfo();
                        }

                        int errorCode = loginBean.result;
                        if (errorCode == 0) {
                            errorCode = bResult.getErrorCode();
                        }
                        HashMap<String, Object> dataMap = new HashMap<String, Object>();
                        dataMap.put("token", result.getToken());
                        dataMap.put("serviceCode", reqEntity.getRequestBean().getRealServiceCode());
                        dataMap.put("isShortConn", reqEntity.isShortConn() ? 1 : 0);
                        dataMap.put("result", "FailedCallback:errCode="
                                + errorCode);
                        dataMap.put("resultMsg", finalResultMsg);
                        dataMap.put("elapsedTime", (currentTimeMs - star) / (float) 1000.0);
                        dataMap.put("hasNetwork", NetworkStateUtil.checkNetworkState() ? 1 : 0);
                        dataMap.put("networkType", NetworkStateUtil.getNetworkTypeInfo());
                        LogUtil.logTrace("o_sender_DynamicPwdLogin_failed", dataMap);
                        return false;
                    }
                }, reqEntity, requestEntity
        );

        return result;
    }

    /**
     * Same shape as the dynamic-password request: success copies the send counts, result and
     * message into the caller's cacheBean, and failure copies only the result and message.
     */
    public SenderResultModel sendGetVerifyCode(String inputMobileNum, int businessType,
                                               String requestSource, boolean isAuthenOldMobile, final VerifyCodeCacheBean cacheBean) {
        SenderResultModel result = createSenderResult("sendGetVerifyCode");
        BusinessRequestEntity reqEntity = LoginSenderBusinessRequestEntityBuilder.GenerateGetVerifyCodeRequestEntity(inputMobileNum, businessType,
                requestSource, isAuthenOldMobile);
        senderService(result, new SenderCallBack() {
            public boolean senderSuccess(SenderTask task, int pos) {
                SendVerifyCodeResponse response = (SendVerifyCodeResponse) task.getResponseEntityArr()[pos].getResponseBean();
                cacheBean.iMaxSendTimes = response.maxSendTimes;
                cacheBean.iLeftSendTimes = response.leftSendTimes;
                cacheBean.result = response.result;
                cacheBean.resultMessage = response.resultMessage;
                return true;
            }

            public boolean senderFail(SenderTask task, int pos) {
                SendVerifyCodeResponse response = (SendVerifyCodeResponse) task.getResponseEntityArr()[pos].getResponseBean();
                cacheBean.result = response.result;
                cacheBean.resultMessage = response.resultMessage;
                return false;
            }
        }, reqEntity);
        return result;
    }

    public SenderResultModel sendCheckVerifyCode(String inputMobileNum, String inputVerifyCode, int businessType, String requestSource, final VerifyCodeCacheBean cacheBean) {
        SenderResultModel result = createSenderResult("sendCheckVerifyCode");
        BusinessRequestEntity reqEntity = LoginSenderBusinessRequestEntityBuilder.GenerateCheckVerifyCodeRequestEntity(inputMobileNum, inputVerifyCode, businessType, requestSource);

        // Forces a short connection for this check; the flag is also what gets logged as
        // isShortConn wherever a trace records it.
        reqEntity.setShortConn(true);
        senderService(result, new SenderCallBack() {
            public boolean senderSuccess(SenderTask task, int pos) {
                // Everything is copied only when a bean is present, including the uID, expiration
                // time and token that later steps take from cacheBean. A success without a bean
                // leaves cacheBean untouched and still returns true.
                ValidateMobilePhoneResponse response = (ValidateMobilePhoneResponse) task.getResponseEntityArr()[pos].getResponseBean();
                if (response != null) {
                    cacheBean.iMaxSendTimes = response.maxSendTimes;
                    cacheBean.iLeftSendTimes = response.leftSendTimes;
                    cacheBean.uID = response.uID;
                    cacheBean.expirationTime = response.expirationTime;
                    cacheBean.token = response.token;
                    cacheBean.result = response.result;
                    cacheBean.resultMessage = response.resultMessage;
                }
                return true;
            }

            public boolean senderFail(SenderTask task, int pos) {
                ValidateMobilePhoneResponse response = (ValidateMobilePhoneResponse) task.getResponseEntityArr()[pos].getResponseBean();
                if (response != null) {
                    cacheBean.result = response.result;
                    cacheBean.resultMessage = response.resultMessage;
                }
                return false;
            }
        }, reqEntity);
        return result;
    }

    /**
     * Resets the password with an auth token. Both callbacks copy only the result and message into
     * the caller's cacheBean and differ only in the boolean they return.
     */
    public SenderResultModel sendResetPwdByAuthToken(String authToken, String inputConfirmPwd, final AuthTokenCacheBean cacheBean) {
        SenderResultModel result = createSenderResult("sendResetPwdByAuthToken");
        BusinessRequestEntity reqEntity = LoginSenderBusinessRequestEntityBuilder.GenerateResetPwdByAuthTokenRequestEntity(authToken, inputConfirmPwd);

        senderService(result, new SenderCallBack() {
            public boolean senderSuccess(SenderTask task, int pos) {
                ResetPasswordByMobileAuthTokenResponse response = (ResetPasswordByMobileAuthTokenResponse) task.getResponseEntityArr()[pos].getResponseBean();
                cacheBean.result = response.result;
                cacheBean.resultMessage = response.resultMessage;
                return true;
            }

            public boolean senderFail(SenderTask task, int pos) {
                ResetPasswordByMobileAuthTokenResponse response = (ResetPasswordByMobileAuthTokenResponse) task.getResponseEntityArr()[pos].getResponseBean();
                cacheBean.result = response.result;
                cacheBean.resultMessage = response.resultMessage;
                return false;
            }
        }, reqEntity);
        return result;
    }

    /**
     * Fills the shared OtherThirdAccountCacheBean singleton rather than a caller-supplied bean.
     * The request is sent over a short connection.
     */
    public SenderResultModel sendCheckThirdAccountStatusV2(ThirdPary_SourceType platform, String authCode) {
        SenderResultModel result = createSenderResult("sendCheckThirdAccountStatusV2");
        BusinessRequestEntity reqEntity = LoginSenderBusinessRequestEntityBuilder.GenerateThirdPartAuthenticateRequestEntity(platform, authCode);
        reqEntity.setShortConn(true);
        senderService(result, new SenderCallBack() {
            public boolean senderSuccess(SenderTask task, int pos) {
                ThirdPartAuthenticateResponse response = (ThirdPartAuthenticateResponse) task.getResponseEntityArr()[pos].getResponseBean();
                OtherThirdAccountCacheBean cacheBean = OtherThirdAccountCacheBean.getInstance();
                cacheBean.uid = response.uID;
                // On success the result is derived from uID, not from response.result: a null or
                // empty uID gives 1 and any other value gives 0.
                if (StringUtil.emptyOrNull(response.uID)) {
                    cacheBean.result = 1;
                } else {
                    cacheBean.result = 0;
                }
                cacheBean.accessToken = response.accessToken;
                cacheBean.openID = response.openID;
                cacheBean.bindMail = response.bindedEmail;
                cacheBean.bindMobileNum = response.bindedMobilePhone;
                cacheBean.resultMessage = response.resultMessage;
                ArrayList<KeyValueStringItemModel> extension = response.extension;
                // The key is compared case-sensitively with "Mobile", and the last matching
                // entry's value becomes trdPartyMobileNum; without a match the field keeps its
                // earlier value.
                for (KeyValueStringItemModel model : extension) {
                    if (model.key.equals("Mobile")) {
                        cacheBean.trdPartyMobileNum = model.value;
                    }
                }
                return true;
            }

            public boolean senderFail(SenderTask task, int pos) {
                ThirdPartAuthenticateResponse response = (ThirdPartAuthenticateResponse) task.getResponseEntityArr()[pos].getResponseBean();
                OtherThirdAccountCacheBean cacheBean = OtherThirdAccountCacheBean.getInstance();
                cacheBean.uid = response.uID;
                // On failure the server's result is copied as is, unlike the success path, which
                // derives the result from uID.
                cacheBean.result = response.result;
                cacheBean.accessToken = response.accessToken;
                cacheBean.openID = response.openID;
                cacheBean.bindMail = response.bindedEmail;
                cacheBean.bindMobileNum = response.bindedMobilePhone;
                cacheBean.resultMessage = response.resultMessage;
                return false;
            }
        }, reqEntity);
        return result;
    }

    /**
     * Sends the third-party login, then a UserSummaryInfoRequest that receives the first
     * response's ticket. A complete user model goes on to LoginMemberByIdSender with the
     * THIRD_PART scene rather than being saved here.
     */
    public SenderResultModel sendAutoBindThirdPartyLogin(String authCode, ThirdPary_SourceType sourceType,
                                                         LoginEntranceEnum loginEntrance, LoginWayEnum loginWay) {
        long star = System.currentTimeMillis();
        final SenderResultModel result = createSenderResult("sendAutoBindThirdPartyLogin");
        final BusinessRequestEntity reqEntity = LoginSenderBusinessRequestEntityBuilder.GenerateAutoThirdPartLoginRequestEntity(authCode, sourceType,
                loginEntrance, loginWay);

        //发交易中心登录请求
        final BusinessRequestEntity requestEntity = BusinessRequestEntity.getInstance();
        final UserSummaryInfoRequest userRequest = new UserSummaryInfoRequest();
        requestEntity.setRequestBean(userRequest);

        senderService(result, new SenderCallBack() {
            public boolean senderSuccess(SenderTask task, int pos) {
                BusinessResponseEntity responseEntity = task.getResponseEntityArr()[pos];
                // This local variable shadows the outer requestEntity, so the trace below reports
                // the entity at pos, which is the summary request when the summary response
                // arrives.
                BusinessRequestEntity requestEntity = task.getRequestEntityArr()[pos];

                if (responseEntity.getResponseBean() instanceof ThirdPartLoginResponse) {
                    ThirdPartLoginResponse response = (ThirdPartLoginResponse) responseEntity.getResponseBean();
                    LoginCacheBean.getInstance().result = response.result;
                    LoginCacheBean.getInstance().regMsgString = response.resultMessage;
                    LoginManager.updateLoginSession("auth_ticket", response.ticket);
                    userRequest.authToken = response.ticket;
                }
                if (responseEntity.getResponseBean() instanceof UserSummaryInfoResponse) {
                    //记录日志
                    long currentTimeMs = System.currentTimeMillis();
                    HashMap<String, Object> dataMap = new HashMap<String, Object>();
                    dataMap.put("token", result.getToken());
                    dataMap.put("serviceCode", requestEntity.getRequestBean().getRealServiceCode());
                    dataMap.put("isShortConn", requestEntity.isShortConn() ? 1 : 0);
                    dataMap.put("result", "SuccessCallBack");
                    dataMap.put("resultMsg", "");
                    dataMap.put("elapsedTime", (currentTimeMs - star) / (float) 1000.0);
                    dataMap.put("hasNetwork", NetworkStateUtil.checkNetworkState() ? 1 : 0);
                    dataMap.put("networkType", NetworkStateUtil.getNetworkTypeInfo());
                    dataMap.put("isWechatWakeUp", CtripLoginManager.isWechatWakeUp());
                    LogUtil.logTrace("o_sender_TrdAutoBindlogin_success", dataMap);
                    UserSummaryInfoResponse response = (UserSummaryInfoResponse) responseEntity.getResponseBean();
                    UserSummaryInfoModel model = response.userModel;
                    if (model != null) {
                        // The auth ticket goes into LoginSessionCache before the model is handed
                        // on. clearLoginSession then runs on every summary response, including one
                        // without a model.
                        LoginSessionCache.getInstance(FoundationContextHolder.getApplication()).put("auth_ticket", model.authentication);
                        LoginMemberByIdSender.getLoginMemberByIdTask(SceneType.THIRD_PART,
                                transUserInfoModelToViewModel(model), LoginWidgetTypeEnum.NormalType);
                    }

                    LoginManager.clearLoginSession();
                }
                return true;
            }

            public boolean senderFail(SenderTask task, int pos) {
                BusinessResponseEntity responseEntity = task.getResponseEntityArr()[pos];
                BusinessRequestEntity requestEntity = task.getRequestEntityArr()[pos];

                // Failure records into errorCode, not result. The isWechatWakeUp flag is logged on
                // both success and failure traces of this flow.
                CtripLoginManager.updateLoginStatus(0);
                LoginCacheBean loginBean = LoginCacheBean.getInstance();

                if (responseEntity.getResponseBean() instanceof ThirdPartLoginResponse) {
                    ThirdPartLoginResponse ourResponse = (ThirdPartLoginResponse) responseEntity.getResponseBean();
                    loginBean.errorCode = ourResponse.result;
                    loginBean.regMsgString = ourResponse.resultMessage;
                }
                if (responseEntity.getResponseBean() instanceof UserSummaryInfoResponse) {
                    UserSummaryInfoResponse ourResponse = (UserSummaryInfoResponse) responseEntity.getResponseBean();
                    loginBean.errorCode = ourResponse.result;
                    loginBean.regMsgString = ourResponse.resultMessage;
                }

                String finalResultMsg = loginBean.regMsgString;
                if (StringUtil.emptyOrNull(finalResultMsg)) {
                    finalResultMsg = responseEntity.getErrorInfo();
                }

                int errorCode = loginBean.errorCode;
                if (errorCode == 0) {
                    errorCode = responseEntity.getErrorCode();
                }

                long currentTimeMs = System.currentTimeMillis();
                HashMap<String, Object> dataMap = new HashMap<String, Object>();
                dataMap.put("token", result.getToken());
                dataMap.put("serviceCode", requestEntity.getRequestBean().getRealServiceCode());
                dataMap.put("isShortConn", requestEntity.isShortConn() ? 1 : 0);
                dataMap.put("result", "FailedCallBack:errCode="
                        + errorCode);
                dataMap.put("resultMsg", finalResultMsg);
                dataMap.put("elapsedTime", (currentTimeMs - star) / (float) 1000.0);
                dataMap.put("hasNetwork", NetworkStateUtil.checkNetworkState() ? 1 : 0);
                dataMap.put("networkType", NetworkStateUtil.getNetworkTypeInfo());
                dataMap.put("isWechatWakeUp", CtripLoginManager.isWechatWakeUp());
                LogUtil.logTrace("o_sender_TrdAutoBindlogin_failed", dataMap);
                return false;
            }
        }, reqEntity, requestEntity);

        return result;
    }


    /**
     * Sends a bind-and-login request with the account's user name and password, then a
     * UserSummaryInfoRequest filled with its ticket. A user model returned by the summary is both
     * saved locally and handed to LoginMemberByIdSender.
     */
    public SenderResultModel sendBindCtripAccountThirdPartyLogin(String authCode, String UserName,
                                                                 String passWord, ThirdPary_SourceType srcType, LoginEntranceEnum loginEntrance, LoginWayEnum loginWay) {
        long star = System.currentTimeMillis();
        final SenderResultModel result = createSenderResult("sendBindCtripAccountThirdPartyLogin");
        final BusinessRequestEntity reqEntity = LoginSenderBusinessRequestEntityBuilder.GenerateThirdPartBindRequestEntity(authCode, UserName,
                passWord, srcType, loginEntrance, loginWay);

        //发交易中心登录请求
        final BusinessRequestEntity requestEntity = BusinessRequestEntity.getInstance();
        final UserSummaryInfoRequest userRequest = new UserSummaryInfoRequest();
        requestEntity.setRequestBean(userRequest);

        senderService(result, new SenderCallBack() {
            public boolean senderSuccess(SenderTask task, int pos) {
                BusinessResponseEntity responseEntity = task.getResponseEntityArr()[pos];
                BusinessRequestEntity requestEntity = task.getRequestEntityArr()[pos];

                if (responseEntity.getResponseBean() instanceof ThirdPartBindAndLoginResponse) {
                    ThirdPartBindAndLoginResponse response = (ThirdPartBindAndLoginResponse) responseEntity.getResponseBean();
                    LoginCacheBean.getInstance().result = response.result;
                    LoginCacheBean.getInstance().regMsgString = response.resultMessage;
                    LoginManager.updateLoginSession("auth_ticket", response.ticket);
                    userRequest.authToken = response.ticket;
                }
                if (responseEntity.getResponseBean() instanceof UserSummaryInfoResponse) {
                    UserSummaryInfoResponse response = (UserSummaryInfoResponse) responseEntity.getResponseBean();
                    UserSummaryInfoModel model = response.userModel;

                    // With a model, the third-party success flag is set and the model is stored
                    // through handleLoginSuccessResponse. It is then converted again into a
                    // second, separate view model for LoginMemberByIdSender below.
                    if (model != null) {
                        CtripLoginManager.setThirdLoginSuccess(true);
                        handleLoginSuccessResponse(transUserInfoModelToViewModel(model), true, LoginWidgetTypeEnum.NormalType, true);
                    }

                    //记录日志
                    long currentTimeMs = System.currentTimeMillis();
                    HashMap<String, Object> dataMap = new HashMap<String, Object>();
                    dataMap.put("token", result.getToken());
                    dataMap.put("serviceCode", requestEntity.getRequestBean().getRealServiceCode());
                    dataMap.put("isShortConn", requestEntity.isShortConn() ? 1 : 0);
                    dataMap.put("result", "SuccessCallBack");
                    dataMap.put("resultMsg", "");
                    dataMap.put("elapsedTime", (currentTimeMs - star) / (float) 1000.0);
                    dataMap.put("hasNetwork", NetworkStateUtil.checkNetworkState() ? 1 : 0);
                    dataMap.put("networkType", NetworkStateUtil.getNetworkTypeInfo());
                    dataMap.put("isWechatWakeUp", CtripLoginManager.isWechatWakeUp());
                    LogUtil.logTrace("o_sender_TrdBindCtriplogin_success", dataMap);

                    if (model != null) {
                        LoginSessionCache.getInstance(FoundationContextHolder.getApplication()).put("auth_ticket", model.authentication);
                        LoginMemberByIdSender.getLoginMemberByIdTask(SceneType.THIRD_PART,
                                transUserInfoModelToViewModel(model), LoginWidgetTypeEnum.NormalType);
                    }

                    // Runs after the model is handed on and whether or not a model came back, so
                    // the session keys are cleared on every summary response of this flow.
                    LoginManager.clearLoginSession();
                }
                return true;
            }

            public boolean senderFail(SenderTask task, int pos) {
                long currentTimeMs = System.currentTimeMillis();
                BusinessResponseEntity responseEntity = task.getResponseEntityArr()[pos];
                BusinessRequestEntity requestEntity = task.getRequestEntityArr()[pos];

                // Same failure handling as the auto-bind flow: status 0, errorCode and message
                // from the matching bean type, entity fallbacks for an empty message or a zero
                // code, and a trace that includes isWechatWakeUp.
                CtripLoginManager.updateLoginStatus(0);
                LoginCacheBean loginBean = LoginCacheBean.getInstance();

                if (responseEntity.getResponseBean() instanceof ThirdPartBindAndLoginResponse) {
                    ThirdPartBindAndLoginResponse ourResponse = (ThirdPartBindAndLoginResponse) responseEntity.getResponseBean();
                    loginBean.errorCode = ourResponse.result;
                    loginBean.regMsgString = ourResponse.resultMessage;
                }
                if (responseEntity.getResponseBean() instanceof UserSummaryInfoResponse) {
                    UserSummaryInfoResponse ourResponse = (UserSummaryInfoResponse) responseEntity.getResponseBean();
                    loginBean.errorCode = ourResponse.result;
                    loginBean.regMsgString = ourResponse.resultMessage;
                }

                String finalResultMsg = loginBean.regMsgString;
                if (StringUtil.emptyOrNull(finalResultMsg)) {
                    finalResultMsg = responseEntity.getErrorInfo();
                }

                int errorCode = loginBean.errorCode;
                if (errorCode == 0) {
                    errorCode = responseEntity.getErrorCode();
                }

                HashMap<String, Object> dataMap = new HashMap<String, Object>();
                dataMap.put("token", result.getToken());
                dataMap.put("serviceCode", requestEntity.getRequestBean().getRealServiceCode());
                dataMap.put("isShortConn", requestEntity.isShortConn() ? 1 : 0);
                dataMap.put("result", "FailedCallBack:errCode="
                        + errorCode);
                dataMap.put("resultMsg", finalResultMsg);
                dataMap.put("elapsedTime", (currentTimeMs - star) / (float) 1000.0);
                dataMap.put("hasNetwork", NetworkStateUtil.checkNetworkState() ? 1 : 0);
                dataMap.put("networkType", NetworkStateUtil.getNetworkTypeInfo());
                dataMap.put("isWechatWakeUp", CtripLoginManager.isWechatWakeUp());
                LogUtil.logTrace("o_sender_TrdBindCtriplogin_failed", dataMap);
                return false;
            }
        }, reqEntity, requestEntity);

        return result;
    }

    /**
     * This restores the login from the encoded user model in shared prefs. With no model, or an
     * empty authentication value, it sends handler messages 4 and LOGINTICKET_CHECK_FINISH and
     * returns false. Otherwise it marks the ticket status true, saves the model and sends only 4.
     */
    public static boolean restoreLoginStatus(Handler mainHandlerParam) {
        boolean hasLoginTicket = true;
        String userModelString = LoginSharePrefs.getInstance(FoundationContextHolder.getApplication()).getSessionValueForUserModel();
        LoginUtil.getInstance();
        LoginUserInfoViewModel userInfoModel = LoginUtil.DecodeUserModel(userModelString);
        if (userInfoModel == null || StringUtil.emptyOrNull(userInfoModel.authentication)) {
            if (mainHandlerParam != null) {
                mainHandlerParam.sendEmptyMessage(4);
                mainHandlerParam.sendEmptyMessage(CtripLoginManager.LOGINTICKET_CHECK_FINISH);
            }
            hasLoginTicket = false;
        } else {
            LoginUtil.getInstance().setLoginTicketStatus(true);

            getInstance();
            // saveLoginStatus also posts the global login-success notification, so a restored
            // login notifies listeners the same way a fresh login does.
            saveLoginStatus(userInfoModel);
            if (mainHandlerParam != null) {
                mainHandlerParam.sendEmptyMessage(4);
            }
        }
        return hasLoginTicket;
    }

    /**
     * Stores the auto-login flag, the user model, the auth ticket and login status 1, in that
     * order. A null model skips all four writes, but the global success notification is still
     * posted.
     */
    public static void saveLoginStatus(LoginUserInfoViewModel userInfoModel) {
        if (userInfoModel != null) {
            LoginManager.updateLoginSession("IS_AUTO_LOGIN", "T");
            CtripLoginManager.updateUserModel(userInfoModel);
            LoginManager.updateLoginSession("auth_ticket", userInfoModel.authentication);
            CtripLoginManager.updateLoginStatus(1);
        }
        LoginUtil.postNotification("GLOABLE_LOGIN_SUCCESS_NOTIFICATION");
    }

    /**
     * Clears the session cache, then saves the model and status. Only with needEnc true is the
     * encoded model also written to OPTION_USERMODEL_CACHE; the ticket-check failure path passes
     * false when it restores a model that was already stored.
     */
    public void handleLoginSuccessResponse(LoginUserInfoViewModel userInfoModel, boolean needEnc, LoginWidgetTypeEnum logTypeEnum, boolean isQuck) {
        initDataWithLoginSuccess();
        saveLoginStatus(userInfoModel);
        if (needEnc) {
            LoginUtil.getInstance();
            LoginManager.updateLoginSession("OPTION_USERMODEL_CACHE", LoginUtil.EncodeUserModel(userInfoModel));
        }
    }

    /**
     * Builds a key/value list from every entry of the device-info JSON and then appends an
     * "OpenID" entry taken from OtherThirdAccountCacheBean. A device entry whose read throws is
     * skipped; for example {"a":"1"} gives [a=1, OpenID=...].
     */
    private ArrayList<KeyValueStringItemModel> getContextInfo() {
        ArrayList<KeyValueStringItemModel> result = new ArrayList<KeyValueStringItemModel>();
        JSONObject obj = CTDeviceInfoProvider.getDeviceInfo();
        Iterator<?> it = obj.keys();
        KeyValueStringItemModel model;

        while (it.hasNext()) {
            try {
                model = new KeyValueStringItemModel();

                model.key = it.next().toString();
                model.value = obj.getString(model.key);
                result.add(model);
            } catch (Exception ex) {
            }
        }

        model = new KeyValueStringItemModel();
        model.key = "OpenID";
        model.value = OtherThirdAccountCacheBean.getInstance().openID;
        result.add(model);
        return result;
    }

    // 检测登录状态
    public SenderResultModel sendCheckLoginStatusByTicket(final LoginUserInfoViewModel userInfoModel, final Handler mainHandlerParam) {
        long star = System.currentTimeMillis();

        final SenderResultModel result = createSenderResult("sendCheckLoginStatusByTicket");
        if (instance == null || instance.loginStatus == eLoginStatusChecked) {
            // Marked as checking before the send. Each callback sets it back to
            // eLoginStatusChecked first thing, so the next call can start a new check.
            instance.loginStatus = eLoginStatusChecking;
            final BusinessRequestEntity reqEntity = LoginSenderBusinessRequestEntityBuilder.GenerateUserSummaryInfoRequestEntity(userInfoModel.authentication);
            senderService(result, new SenderCallBack() {
                public boolean senderSuccess(SenderTask task, int pos) {
                    long currentTimeMs = System.currentTimeMillis();
                    instance.loginStatus = eLoginStatusChecked;

                    BusinessResponseEntity bResult = task.getResponseEntityArr()[pos];
                    if (bResult.getResponseBean() instanceof UserSummaryInfoResponse) {
                        UserSummaryInfoResponse response = (UserSummaryInfoResponse) bResult.getResponseBean();
                        UserSummaryInfoModel model = response.userModel;
                        if (model != null) {
                            // A model from the server replaces the stored one with encoding on.
                            // Without a model, nothing is saved, but the handler still gets 4 and
                            // LOGINTICKET_CHECK_FINISH.
                            handleLoginSuccessResponse(transUserInfoModelToViewModel(model), true, LoginWidgetTypeEnum.NormalType, false);
                        }
                    }

                    //notify update UI
                    if (mainHandlerParam != null) {
                        mainHandlerParam.sendEmptyMessage(4);
                        mainHandlerParam.sendEmptyMessage(CtripLoginManager.LOGINTICKET_CHECK_FINISH);
                    }

                    BusinessRequestEntity requestEntity = task.getRequestEntityArr()[pos];
                    HashMap<String, Object> dataMap = new HashMap<>();
                    dataMap.put("token", result.getToken());
                    dataMap.put("serviceCode", requestEntity.getRequestBean().getRealServiceCode());
                    dataMap.put("isShortConn", requestEntity.isShortConn() ? 1 : 0);
                    dataMap.put("result", "SuccessCallBack");
                    dataMap.put("resultMsg", "");
                    dataMap.put("elapsedTime", (currentTimeMs - star) / (float) 1000.0);
                    dataMap.put("hasNetwork", NetworkStateUtil.checkNetworkState() ? 1 : 0);
                    dataMap.put("networkType", NetworkStateUtil.getNetworkTypeInfo());
                    LogUtil.logTrace("o_sender_CheckLoginStatus_success", dataMap);
                    return true;
                }

                public boolean senderFail(SenderTask task, int pos) {
                    long currentTimeMs = System.currentTimeMillis();
                    instance.loginStatus = eLoginStatusChecked;

                    BusinessResponseEntity bResult = task.getResponseEntityArr()[pos];
                    LoginCacheBean loginBean = LoginCacheBean.getInstance();
                    // Reset to 0 so a code left from an earlier call cannot trigger the logout
                    // below when this response has no summary bean.
                    loginBean.errorCode = 0;

                    if (bResult.getResponseBean() instanceof UserSummaryInfoResponse) {
                        UserSummaryInfoResponse ourResponse = (UserSummaryInfoResponse) bResult.getResponseBean();
                        loginBean.errorCode = ourResponse.result;
                        loginBean.regMsgString = ourResponse.resultMessage;
                    }

                    String finalResultMsg = loginBean.regMsgString;
                    if (StringUtil.emptyOrNull(finalResultMsg)) {
                        finalResultMsg = bResult.getErrorInfo();
                    }

                    int errorCode = loginBean.errorCode;
                    if (errorCode == 0) {
                        errorCode = bResult.getErrorCode();
                    }

                    // Logout is decided from loginBean.errorCode, the summary bean's result, not
                    // from the fallback errorCode. So an entity error code of 2002 with no summary
                    // bean leaves loginBean.errorCode at 0 and takes the restore branch.
                    if ((loginBean.errorCode == 2002) || (loginBean.errorCode == 1001) || (loginBean.errorCode == 3001) || (loginBean.errorCode == 2001)) {
                        LoginUtil.logOutByLoginCheck();
                        // Only code 2002 also stops saving the password, keeps the saved user ID,
                        // empties USER_PWD and sets the ticket status false; the other three codes
                        // only log out.
                        if (loginBean.errorCode == 2002) {
                            LoginManager.updateLoginSession("IS_SAVE_USER_PWD", "F");
                            LoginManager.updateLoginSession("IS_SAVE_USER_ID", "T");
                            LoginManager.updateLoginSession("USER_PWD", "");
                            LoginUtil.getInstance().setLoginTicketStatus(false);
                        }

                        if (mainHandlerParam != null) {
                            mainHandlerParam.sendEmptyMessage(4100);
                            mainHandlerParam.sendEmptyMessage(CtripLoginManager.LOGINTICKET_CHECK_FINISH);
                        }
                        BusinessRequestEntity requestEntity = task.getRequestEntityArr()[pos];

                        HashMap<String, Object> dataMap = new HashMap<>();
                        dataMap.put("token", result.getToken());
                        dataMap.put("serviceCode", requestEntity.getRequestBean().getRealServiceCode());
                        dataMap.put("isShortConn", requestEntity.isShortConn() ? 1 : 0);
                        dataMap.put("result", "FailedCallback:errCode="
                                + errorCode);
                        dataMap.put("resultMsg", finalResultMsg);
                        dataMap.put("elapsedTime", (currentTimeMs - star) / (float) 1000.0);
                        dataMap.put("hasNetwork", NetworkStateUtil.checkNetworkState() ? 1 : 0);
                        dataMap.put("networkType", NetworkStateUtil.getNetworkTypeInfo());
                        LogUtil.logTrace("o_sender_CheckLoginStatus_failed", dataMap);

                    } else {
                        // Every other failure keeps the user signed in: the passed model is saved
                        // again without re-encoding, the handler gets 4 and
                        // LOGINTICKET_CHECK_FINISH, and the trace is written under the success
                        // event name.
                        if (userInfoModel != null) {
                            // if some error not exist , restore other status
                            handleLoginSuccessResponse(userInfoModel, false, LoginWidgetTypeEnum.NormalType, false);
                        }

                        if (mainHandlerParam != null) {
                            mainHandlerParam.sendEmptyMessage(4);
                            mainHandlerParam.sendEmptyMessage(CtripLoginManager.LOGINTICKET_CHECK_FINISH);
                        }
                        BusinessRequestEntity requestEntity = task.getRequestEntityArr()[pos];
                        HashMap<String, Object> dataMap = new HashMap<>();
                        dataMap.put("token", result.getToken());
                        dataMap.put("serviceCode", requestEntity.getRequestBean().getRealServiceCode());
                        dataMap.put("isShortConn", requestEntity.isShortConn() ? 1 : 0);
                        dataMap.put("result", "SuccessCallBack:Restore LoginTicket.");
                        dataMap.put("resultMsg", finalResultMsg);
                        dataMap.put("elapsedTime", (currentTimeMs - star) / (float) 1000.0);
                        dataMap.put("hasNetwork", NetworkStateUtil.checkNetworkState() ? 1 : 0);
                        dataMap.put("networkType", NetworkStateUtil.getNetworkTypeInfo());
                        LogUtil.logTrace("o_sender_CheckLoginStatus_success", dataMap);
                    }
                    return false;
                }
            }, reqEntity);
        }
        return result;
    }

    /**
     * Like the dynamic-password flow, but the first response's ticket goes only into userRequest
     * and is not written to the auth_ticket session key here.
     */
    public SenderResultModel sendLoginByMobileAuthToken(String authenToken, LoginTypeEnum loginType,
                                                        LoginEntranceEnum entranceEnum, LoginWayEnum loginWay) {
        final SenderResultModel result = createSenderResult("sendLoginByMobileAuthToken");
        final BusinessRequestEntity reqEntity = LoginSenderBusinessRequestEntityBuilder.GenerateLoginByMoblieAuthTokenRequestEntity(authenToken, loginType, entranceEnum, loginWay);

        //移动认证成功后和普通登录一样
        final BusinessRequestEntity requestEntity = BusinessRequestEntity.getInstance();
        final UserSummaryInfoRequest userRequest = new UserSummaryInfoRequest();
        requestEntity.setRequestBean(userRequest);

        senderService(result, new SenderCallBack() {
                    public boolean senderSuccess(SenderTask task, int pos) {

                        BusinessResponseEntity bResult = task.getResponseEntityArr()[pos];
                        if (bResult.getResponseBean() instanceof LoginByMoblieAuthTokenResponse) {
                            LoginByMoblieAuthTokenResponse response = (LoginByMoblieAuthTokenResponse) bResult.getResponseBean();
                            LoginCacheBean.getInstance().result = response.result;
                            LoginCacheBean.getInstance().regMsgString = response.resultMessage;
                            userRequest.authToken = response.ticket;
                        }
                        if (bResult.getResponseBean() instanceof UserSummaryInfoResponse) {
                            UserSummaryInfoResponse response = (UserSummaryInfoResponse) bResult.getResponseBean();
                            UserSummaryInfoModel model = response.userModel;
                            if (model != null) {
                                // The model is saved with encoding on, and clearLoginSession runs
                                // only when a model came back.
                                handleLoginSuccessResponse(transUserInfoModelToViewModel(model), true, LoginWidgetTypeEnum.NormalType, true);
                                LoginManager.clearLoginSession();
                            }
                        }
                        return true;
                    }

                    public boolean senderFail(SenderTask task, int pos) {
                        BusinessResponseEntity responseEntity = task.getResponseEntityArr()[pos];

                        LoginCacheBean loginBean = LoginCacheBean.getInstance();
                        loginBean.clean();
                        if (responseEntity.getResponseBean() instanceof LoginByMoblieAuthTokenResponse) {
                            LoginByMoblieAuthTokenResponse ourResponse = (LoginByMoblieAuthTokenResponse) responseEntity.getResponseBean();
                            loginBean.errorCode = ourResponse.result;
                            loginBean.regMsgString = ourResponse.resultMessage;
                        }
                        if (responseEntity.getResponseBean() instanceof UserSummaryInfoResponse) {
                            UserSummaryInfoResponse ourResponse = (UserSummaryInfoResponse) responseEntity.getResponseBean();
                            loginBean.errorCode = ourResponse.result;
                            loginBean.regMsgString = ourResponse.resultMessage;
                        }

                        String finalResultMsg = loginBean.regMsgString;
                        if (StringUtil.emptyOrNull(finalResultMsg)) {
                            finalResultMsg = responseEntity.getErrorInfo();
                        }

                        int finalErrorCode = loginBean.errorCode;
                        if (finalErrorCode == 0) {
                            finalErrorCode = responseEntity.getErrorCode();
                        }
                        return false;
                    }
                }, reqEntity, requestEntity
        );
        return result;

    }

    /**
     * Registers with a mobile auth token over a short connection, reporting through the caller's
     * cacheBean.
     */
    public SenderResultModel sendRegisterByMobileAuthToken(String authToken, String newPwd, final AuthTokenCacheBean cacheBean) {
        SenderResultModel result = createSenderResult("sendRegisterByMobileAuthToken");
        BusinessRequestEntity reqEntity = LoginSenderBusinessRequestEntityBuilder.GenerateRegisterByMobileTokenRequestEntity(authToken, newPwd);

        reqEntity.setShortConn(true);
        senderService(result, new SenderCallBack() {
            public boolean senderSuccess(SenderTask task, int pos) {
                BusinessResponseEntity bResult = task.getResponseEntityArr()[pos];

                if (bResult.getResponseBean() instanceof RegisterByMobileAuthTokenResponse) {
                    RegisterByMobileAuthTokenResponse response = (RegisterByMobileAuthTokenResponse) bResult.getResponseBean();
                    // Success copies the return code and message only when uID is non-empty;
                    // otherwise cacheBean keeps its earlier values even though true is returned.
                    if (!StringUtil.emptyOrNull(response.uID)) {
                        cacheBean.result = response.returnCode;
                        cacheBean.resultMessage = response.returnMessage;
                    }
                }
                return true;
            }

            public boolean senderFail(SenderTask task, int pos) {
                BusinessResponseEntity bResult = task.getResponseEntityArr()[pos];

                if (bResult.getResponseBean() instanceof RegisterByMobileAuthTokenResponse) {
                    RegisterByMobileAuthTokenResponse response = (RegisterByMobileAuthTokenResponse) bResult.getResponseBean();
                    cacheBean.result = response.returnCode;
                    cacheBean.resultMessage = response.returnMessage;
                }
                // Fallbacks after the bean copy: an empty message takes the entity's error info
                // and a result of 0 takes the entity's error code. For example, with no bean and a
                // result left at 0, both come from the entity.
                if (StringUtil.emptyOrNull(cacheBean.resultMessage)) {
                    cacheBean.resultMessage = bResult.getErrorInfo();
                }
                if (cacheBean.result == 0) {
                    cacheBean.result = bResult.getErrorCode();
                }
                return false;
            }
        }, reqEntity);
        return result;
    }

    /**
     * Auto-login runs only when IS_AUTO_LOGIN is "T". With both USER_ID and USER_PWD stored, it
     * sends a member login with those stored values; if either is missing it sends a summary
     * request with the stored ticket; if the ticket is also empty it returns without sending.
     */
    public SenderResultModel sendGetUserInfoNew(final Handler mainHandlerParam) {
        long star = System.currentTimeMillis();

        final SenderResultModel result = createSenderResult("sendGetUserInfoNew");
        String isAutoLogin = LoginManager.getLoginSessionForKey("IS_AUTO_LOGIN");
        String userid = LoginManager.getLoginSessionForKey("USER_ID");
        String userPwd = LoginManager.getLoginSessionForKey("USER_PWD");
        String ticket = LoginManager.getLoginSessionForKey("auth_ticket");
        if ("T".equals(isAutoLogin)) {
            // Default entity for the ticket path; the credential path replaces it with a
            // builder-made member login entity.
            BusinessRequestEntity reqEntity = BusinessRequestEntity.getInstance();
            if (StringUtil.emptyOrNull(userid) || StringUtil.emptyOrNull(userPwd)) {
                if (StringUtil.emptyOrNull(ticket)) {
                    return result;
                }
                UserSummaryInfoRequest userRequest = new UserSummaryInfoRequest();
                userRequest.authToken = ticket;
                reqEntity.setRequestBean(userRequest);
            } else {
                reqEntity = LoginSenderBusinessRequestEntityBuilder.GenerateMemberLoginRequestEntity(userid, userPwd, "", LoginWidgetTypeEnum.NormalType);
            }
            SenderCallBack senderCallBack = new SenderCallBack() {
                public boolean senderSuccess(SenderTask task, int pos) {
                    long endTime = System.currentTimeMillis();
                    HashMap<String, Object> dataMap = new HashMap<String, Object>();

                    BusinessResponseEntity bResult = task.getResponseEntityArr()[pos];

                    BusinessRequestEntity requestEntity = task.getRequestEntityArr()[pos];

                    // All stored state, the success notification and the handler messages come
                    // only from pos 0; the data trace below is written for any pos.
                    if (pos == 0) {

                        if (bResult.getResponseBean() instanceof OtherUserLoginResponse) {
                            OtherUserLoginResponse response = (OtherUserLoginResponse) bResult.getResponseBean();
                            LoginCacheBean.getInstance();
                            OtherUserInformationModel model = response.userModel;
                            if (model != null) {
                                LoginUserInfoViewModel userInfo = transUserInfoModelToViewModel(model);
                                CtripLoginManager.updateUserModel(userInfo);
                                LoginUtil.getInstance();
                                String encodeString = LoginUtil.EncodeUserModel(userInfo);
                                LoginManager.updateLoginSession("auth_ticket", response.userModel.authentication);
                                LoginManager.updateLoginSession("OPTION_USERMODEL_CACHE", encodeString);
                                CtripLoginManager.updateLoginStatus(1);
                            }
                            // The password policy is copied even when the login response has no
                            // user model.
                            LoginCacheBean loginBean = LoginCacheBean.getInstance();
                            loginBean.passwordPolicyModel = response.passwordPolicyModel;
                        }

                        if (bResult.getResponseBean() instanceof UserSummaryInfoResponse) {
                            UserSummaryInfoResponse response = (UserSummaryInfoResponse) bResult.getResponseBean();
                            LoginCacheBean.getInstance();
                            UserSummaryInfoModel model = response.userModel;
                            if (model != null) {
                                LoginUserInfoViewModel userInfo = transUserInfoModelToViewModel(model);
                                LoginUtil.getInstance();
                                String encodeString = LoginUtil.EncodeUserModel(userInfo);
                                LoginManager.updateLoginSession("OPTION_USERMODEL_CACHE", encodeString);
                                CtripLoginManager.updateUserModel(userInfo);
                                LoginManager.updateLoginSession("auth_ticket", response.userModel.authentication);
                                CtripLoginManager.updateLoginStatus(1);
                            }
                        }

                        dataMap.put("token", result.getToken());
                        dataMap.put("result", "SuccessCallBack");
                        dataMap.put("resultMsg", "");
                        dataMap.put("serviceCode", requestEntity.getRequestBean().getRealServiceCode());
                        dataMap.put("isShortConn", requestEntity.isShortConn() ? 1 : 0);
                        dataMap.put("elapsedTime", (endTime - star) / (float) 1000.0);
                        dataMap.put("hasNetwork", NetworkStateUtil.checkNetworkState() ? 1 : 0);
                        dataMap.put("networkType", NetworkStateUtil.getNetworkTypeInfo());
                        LogUtil.logTrace("o_sender_autologin_success", dataMap);
                        // Posted with handler messages 4 and LOGINTICKET_CHECK_FINISH even when
                        // neither bean type matched or the model was null.
                        LoginUtil.postNotification("GLOABLE_LOGIN_SUCCESS_NOTIFICATION");
                        if (mainHandlerParam != null) {
                            mainHandlerParam.sendEmptyMessage(4);
                            mainHandlerParam.sendEmptyMessage(CtripLoginManager.LOGINTICKET_CHECK_FINISH);
                        }
                    }

                    long dataOperEnd = System.currentTimeMillis();
                    dataMap = new HashMap<String, Object>();
                    dataMap.put("token", result.getToken());
                    dataMap.put("result", "dataOperEnd");
                    dataMap.put("resultMsg", "");
                    // Unlike the other traces, this value is raw milliseconds between the end of
                    // the network call and the end of data handling, not seconds.
                    dataMap.put("elapsedTime", dataOperEnd - endTime);
                    dataMap.put("hasNetwork", NetworkStateUtil.checkNetworkState() ? 1 : 0);
                    dataMap.put("networkType", NetworkStateUtil.getNetworkTypeInfo());
                    LogUtil.logTrace("o_sender_autologin_data", dataMap);
                    return true;
                }

                public boolean senderFail(SenderTask task, int pos) {
                    //记录日志
                    long currentTimeMs = System.currentTimeMillis();
                    BusinessResponseEntity bResult = task.getResponseEntityArr()[pos];
                    BusinessRequestEntity requestEntity = task.getRequestEntityArr()[pos];
                    // Starts at 0 and an empty string so that, with neither bean type present,
                    // both fall back to the entity's error code and info.
                    int errorCode = 0;
                    String resultMsg = "";
                    if (bResult.getResponseBean() instanceof OtherUserLoginResponse) {
                        OtherUserLoginResponse response = (OtherUserLoginResponse) bResult.getResponseBean();
                        resultMsg = response.resultMessage;
                        errorCode = response.result;
                    } else if (bResult.getResponseBean() instanceof UserSummaryInfoResponse) {
                        UserSummaryInfoResponse ourResponse = (UserSummaryInfoResponse) bResult.getResponseBean();
                        resultMsg = ourResponse.resultMessage;
                        errorCode = ourResponse.result;
                    }
                    if (errorCode == 0) {
                        errorCode = bResult.getErrorCode();
                    }
                    if (StringUtil.emptyOrNull(resultMsg)) {
                        resultMsg = bResult.getErrorInfo();
                    }
                    HashMap<String, Object> dataMap = new HashMap<>();
                    dataMap.put("token", result.getToken());
                    dataMap.put("serviceCode", requestEntity.getRequestBean().getRealServiceCode());
                    dataMap.put("isShortConn", requestEntity.isShortConn() ? 1 : 0);
                    dataMap.put("result", "FailedCallback:errCode="
                            + errorCode);
                    dataMap.put("resultMsg", resultMsg);
                    dataMap.put("elapsedTime", (currentTimeMs - star) / (float) 1000.0);
                    dataMap.put("hasNetwork", NetworkStateUtil.checkNetworkState() ? 1 : 0);
                    dataMap.put("networkType", NetworkStateUtil.getNetworkTypeInfo());
                    LogUtil.logTrace("o_sender_autologin_failed", dataMap);

                    // Failure sends only 4100, and only for pos 0 with a handler;
                    // LOGINTICKET_CHECK_FINISH is not sent on this path.
                    if (pos == 0 && mainHandlerParam != null) {
                        mainHandlerParam.sendEmptyMessage(4100);
                    }
                    return false;
                }
            };

            // Both request shapes go out over a short connection, set after the entity is chosen
            // so it applies to either one.
            reqEntity.setShortConn(true);

            if (!"T".equals(isAutoLogin) || StringUtil.emptyOrNull(userid) || StringUtil.emptyOrNull(userPwd)) {

                senderService(result, senderCallBack, reqEntity);

            } else {
                senderService(result, senderCallBack, reqEntity);
            }
        }
        return result;
    }

    /**
     * Logout request sent over HTTPS with setTimeout(30). The ticket is read from the login
     * manager when the object is constructed, so it holds the ticket current at that moment.
     */
    public static class LogoutByTicketRequest extends BaseHTTPRequest {
        public String ticket = null;
        public Boolean isMobile = true;

        public LogoutByTicketRequest() {
            this.setHttps(true);
            this.setTimeout(30);
            ticket = CtripLoginManager.getLoginTicket();
        }

        @Override
        public String getPath() {
            return "10209/logoutbyticket.json";
        }
    }

    /**
     * The callback does not read result; only the request parameters are logged.
     */
    public static class LogoutByTicketResponse extends BaseHTTPResponse {
        public String result;
    }

    //发送登出消息给服务端
    public static void sendLoginOutMsgToServer() {
        final LogoutByTicketRequest request = new LogoutByTicketRequest();
        SOAHTTPHelperV2.getInstance().sendRequest(request, LogoutByTicketResponse.class,
                new SOAHTTPHelperV2.HttpCallback<LogoutByTicketResponse>() {

                    @Override
                    public void onSuccess(LogoutByTicketResponse response) {
                        LogUtil.logTrace("o_logout_service_success", request.getParams());
                    }

                    @Override
                    public void onFailed(BaseHTTPRequest failedRequest, Exception exception) {
                        LogUtil.logTrace("o_logout_service_fail", request.getParams());
                    }
        });
    }
}
