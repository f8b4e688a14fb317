/*
 * Central entry point for login state, made of static helpers. They launch the login screen, query
 * and update the session through string-keyed Bus calls, keep three web cookies in step with the
 * session, and notify one-shot auto-login listeners. A Bus query returns null when nothing
 * answers, and each query maps that to a fixed default: logged out, not a member, an empty user
 * model, or "". The cookie methods pick their domain from the environment, write three cookies and
 * then sync. The nested interfaces and response classes are callback and result types with no
 * logic of their own here.
 */
package ctrip.android.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.bus.Bus;
import ctrip.android.common.manager.CtripCookieManager;
import ctrip.android.login.network.serverapi.GetCountryCode;
import ctrip.android.login.provider.LoginUserInfoViewModel;
import ctrip.android.login.provider.User;
import ctrip.android.login.util.WeChatUtil;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.EncryptUtil;
import ctrip.foundation.util.LogUtil;

import java.util.ArrayList;

public class CtripLoginManager {

    public CtripLoginManager() {

    }

    /**
     * Default request code used by the two-argument goLogin, so the caller's onActivityResult sees
     * 0x4001 unless another code is passed.
     */
    public static final int LOGIN_TAG = 0x4001;
    public static final String LOST_PASSWORD = "lost password";
    public static final String LOGIN_BUILDER = "LoginModelBuilder";

    // 网络不可用
    public final static String NETWORK_NOTAVAILABLE = "net_notavailable";
    // 用户名密码输入错误
    public static final String NAME_OR_PASSWORD_ERROR = "name or password error";
    // 登陆类型
    public static final int LOGINOUT = 0;
    /**
     * LOGINOUT (0) is also the default loginType of CtripLoginModel.LoginModelBuilder.
     */
    public static final int MEMBERLOGIN = 1;
    public static final int NONMEMBERLOGIN = 2;
    // 传递进来的参数名
    public static final String LOGIN_NAME = "username ";
    public static final String LOGIN_PASSWORD = "password ";
    public static final String LOGIN_CALLBACK_TAG = "login callback tag";
    public static final String LOGIN_FRAGMENT_TAG = "login fragment tag";
    public static final String LOGIN_MEMBER_RESULT = "member result ";
    public static final String LOGIN_NO_MEMBER_RESULT = "no member result ";
    public static final String LOGIN_REGSTER_RESULT = "register result ";
    // 为是否记住用户账号密码预设的sharePreferences关键字
    public static final String SHAREF_KEY = "ctrip.business.login.cache";
    // share存的是缓存用户的用户信息
    public static final String OPTION_USERMODEL_CACHE = "OPTION_USERMODEL_CACHE";
    // share存的是不是自动登录
    public static final String OPTION_IS_AUTO_LOGIN = "IS_AUTO_LOGIN";
    // share存的是不是记住用户ID
    public static final String OPTION_IS_SAVE_USER_ID = "IS_SAVE_USER_ID";
    // share存的是不是记住用户PWD
    public static final String OPTION_IS_SAVE_USER_PWD = "IS_SAVE_USER_PWD";
    public static final String OPTION_IS_OVERSEAS = "IS_OVERSEAS";
    // share 存的的用户账号的名称
    public static final String OPTION_USER_ACCOUNT_NAME = "USER_ACCOUNT_NAME";
    // share 存的 用户的UID
    public static final String OPTION_USER_ID = "USER_ID";
    // share 存的 用户的PWD
    public static final String OPTION_USER_PWD = "USER_PWD";
    public static final String OPTION_AUTH_TICKET = "auth_ticket";

    public static final String TAG_AUTO_LOGIN_PROCESS_DIALOG = "auto_login_process";

    // 登录票据检查完成的广播指示
    public static final String LOGINTICKTCHECKFINISH = "LOGINTICKT_CHECK_FINISH";
    public static final int LOGINTICKET_CHECK_FINISH = 256;
    public static final String NO_MEMBER_ERROR = "no member error";
    //代表登录后需要对应的页面刷新 1为注册
    public static final int REGISTER_CALLBACK = 1;
    //代表登录后需要对应的页面刷新 2为会员登录
    public static final int MEMEBER_CALLBACK = 2;
    //代表登录后需要对应的页面刷新 3为非会员登录
    public static final int NO_MEMBER_CALLBACK = 3;
    //广播action
    public final static String BROADCAST_ACTION_LOGIN = "ctrip.android.view.broadcast.action.login";
    public final static String BROADCAST_ACTION_LOGOUT = "ctrip.android.view.broadcast.action.logout";

    public static final int LoginForOAuthTag = 6;
    public static final int LoginForUserInfoTag = 3;
    public static final int LoginForMemberTag = 1;
    public static final int LoginForNotMemberTag = 2;
    public static final int RegisterTag = 4;
    public static final int LoginForTrdPartTag = 5;
    public static final int ContainerForCheckRealName = 7;

    /**
     * 国家码类型选中回调
     */
    public static interface CountryCodeSelCallBack {
        void onItemClick(GetCountryCode.CountryCodeInfoModel cModel);
    }

    public static final String FAT_COOKIE_DOMAIN = ".ctripcorp.com";
    public static final String PRO_COOKIE_DOMAIN = ".ctrip.com";

    /**
     * Plain static flag with no locking, read and written only through the two accessors below.
     */
    private static boolean isThirdLoginSuccess;

    private static int inputErrorCount = 0;

    /**
     * Public, so it can be set directly as well as through setAutoLoginFinish; both paths write
     * the same field.
     */
    public static boolean AUTO_LOGIN_FINISH;
    public static final int AUTOLOGIN_FINISH_SUCCESS = 0x0004;
    public static final int AUTOLOGIN_FINISH_FAIL = 0x1004;

    public static final String GLOABLE_LOGIN_SUCCESS_NOTIFICATION = "GLOABLE_LOGIN_SUCCESS_NOTIFICATION";
    public static final String GLOABLE_LOGOUT_SUCCESS_NOTIFICATION = "GLOABLE_LOGOUT_SUCCESS_NOTIFICATION";

    /**
     * Guarded by the class monitor: the static synchronized methods and the synchronized block in
     * sendAutoLoginChangeMessage all lock CtripLoginManager.class. Duplicates are allowed, so a
     * listener registered twice is notified twice.
     */
    private static ArrayList<AutoLoginChangeListener> autoLoginChangeListeners = new ArrayList<>();

    /**
     * 通过ctripLoginModel唯一构建参数goLogin
     */
    public static void goLogin(CtripLoginModel ctripLoginModel, Activity start) {
        goLogin(ctripLoginModel, start, LOGIN_TAG);
    }

    /**
     * 通过ctripLoginModel唯一构建参数goLogin
     */
    public static void goLogin(CtripLoginModel ctripLoginModel, Activity start, int requestCode) {
        // Does nothing for a null model or activity, and also when the Bus returns no activity
        // class; in those cases the caller gets no activity result.
        if (ctripLoginModel == null || start == null) {
            return;
        }
        Class<?> loginActvity = (Class<?>) Bus.callData(start, "loginUI/getLoginActivity");
        if (loginActvity != null) {
            Intent intent = new Intent(FoundationContextHolder.getContext(), loginActvity);
            Bundle bundle = new Bundle();
            // The Serializable builder goes into the Bundle rather than the model itself, together
            // with the starting activity's class name under "ClassName".
            bundle.putSerializable(LOGIN_BUILDER, ctripLoginModel.builder);
            bundle.putString("ClassName", start.getComponentName().getClassName());
            intent.putExtras(bundle);
            start.startActivityForResult(intent, requestCode);
        }
    }

    //登录成功接口
    public static void loginSuccess(String usernamePassword, String userPasword) {
        // The same value is saved as both the account name and the user ID.
        CtripLoginManager.updateLoginSession(CtripLoginManager.OPTION_USER_ACCOUNT_NAME, usernamePassword);
        CtripLoginManager.updateLoginSession(CtripLoginManager.OPTION_USER_ID, usernamePassword);
        // If encryption throws, the password is not saved, yet the three flags below are still set
        // to "T".
        try {
            CtripLoginManager.updateLoginSession(CtripLoginManager.OPTION_USER_PWD, EncryptUtil.encrypt(userPasword));
        } catch (Exception e) {
            LogUtil.d("登录加密UID和密码出错", e);
        }
        updateLoginSession(OPTION_IS_AUTO_LOGIN, "T");
        updateLoginSession(OPTION_IS_SAVE_USER_PWD, "T");
        updateLoginSession(OPTION_IS_SAVE_USER_ID, "T");

    }

    /**
     * 登录管理类标准接口——获取用户是否登出
     *
     * @return 返回值为 true 代表没有登录 返回值为false 代表用户已经登录
     */
    public static boolean isLoginOut() {
        // A null Bus result counts as logged out, so with no responder this returns true.
        Object o = Bus.callData(null, "login/isLoginOut");
        return isBusRetObjectNotNull(o) ? (boolean) o : true;
    }

    /**
     * 登录管理类标准接口——获取用户是否会员登录
     *
     * @return 返回值为 true 代表会员已登录
     */
    public static boolean isMemberLogin() {
        Object o = Bus.callData(null, "login/isMemberLogin");
        // A null Bus result counts as not logged in as a member.
        return isBusRetObjectNotNull(o) ? (boolean) o : false;
    }


    /**
     * 登录管理类标准接口——获取用户是否非会员登录
     *
     * @return 返回值为 true 代表非会员已登录
     */
    public static boolean isNonMemberLogin() {
        Object o = Bus.callData(null, "login/isNonMemberLogin");
        return isBusRetObjectNotNull(o) ? (boolean) o : false;
    }



    /**
     * 登录管理类标准接口——获取用户的信息
     *
     * @return 系统维护的 用户资料
     */
    public static LoginUserInfoViewModel getUserModel() {
        Object o = Bus.callData(null, "login/getUserModel");
        // Never returns null. With no responder, callers get a fresh LoginUserInfoViewModel that
        // nothing else holds.
        return isBusRetObjectNotNull(o) ? (LoginUserInfoViewModel) o : new LoginUserInfoViewModel();
    }

    /**
     * 提供给第三方使用的获取用户信息方法
     */
    public static LoginUserInfoViewModel safeGetUserModel() {
        Object o = Bus.callData(null, "login/safeGetUserModel");
        return isBusRetObjectNotNull(o) ? (LoginUserInfoViewModel) o : new LoginUserInfoViewModel();
    }

    /**
     * 登录管理类标准接口——获取用户的登录凭证
     *
     * @return 用户登录凭证
     */
    public static String getLoginTicket() {
        return User.getUserAuth();
    }

    /**
     * 登录管理类标准接口——用户票更新
     *
     * @param ctripTicket 用户登录凭证
     */
    public static void updateLoginTicket(String ctripTicket) {
        Bus.callData(null, "login/updateLoginTicket", ctripTicket);
    }

    /**
     * 登录管理类标准接口——用户登录状态更新
     */
    public static void updateLoginStatus(int status) {
        Bus.callData(null, "login/updateLoginStatus", status);
    }

    /**
     * 登录管理类标准接口——用户资料更新
     *
     * @param loginUserInfoViewModel 用户资料
     */
    public static void updateUserModel(LoginUserInfoViewModel loginUserInfoViewModel) {
        Bus.callData(null, "login/updateUserModel", loginUserInfoViewModel);
    }

    public static boolean isWechatWakeUp() { // 判断生命周期内是否是被微信调起的
        return WeChatUtil.hasWeChatMark(WeChatUtil.WeChatBussinessType.Login);
    }

    /**
     * 登录管理类标准接口——用户登录凭证是否有效
     */
    public static boolean isLoginTicketValid() {
        // Same null-means-false rule as the other queries, written out directly.
        Object o = Bus.callData(null, "login/isLoginTicketValid");
        return o == null ? false : (boolean) o;
    }

    /**
     * 登录管理类标准接口——使用key value更新带登录信息
     *
     * @param key   key
     * @param value value
     */
    public static void updateLoginSession(String key, String value) {
        Bus.callData(null, "login/updateLoginSession", key, value);
    }

    /**
     * 登录管理类标准接口——使用key获取登录信息
     *
     * @param key key
     */
    public static String getLoginSessionForKey(String key) {
        // key must be non-null, or equalsIgnoreCase throws NullPointerException. The user ID and
        // auth ticket keys are matched ignoring case and answered from User without a Bus call;
        // e.g. "user_id" returns User.getUserID(). Other keys go to the Bus, and a null answer
        // becomes "".
        if (key.equalsIgnoreCase(OPTION_USER_ID)) {
            return User.getUserID();
        } else if (key.equalsIgnoreCase(OPTION_AUTH_TICKET)) {
            return User.getUserAuth();
        }

        Object o = Bus.callData(null, "login/getLoginSessionForKey", key);
        return isBusRetObjectNotNull(o) ? (String) o : "";
    }

    public static boolean isThirdLoginSuccess() {
        return isThirdLoginSuccess;
    }

    public static void setThirdLoginSuccess(boolean isThirdLoginSuccess) {
        CtripLoginManager.isThirdLoginSuccess = isThirdLoginSuccess;
    }


    /**
     * 添加一个免登监听器.
     *
     * @param l
     */
    public static synchronized void registerAutoLoginChangeListener(AutoLoginChangeListener l) {
        autoLoginChangeListeners.add(l);
    }

    // 外部手动发送免登完毕的消息，isSuccess是否自动登录成功
    public static void sendAutoLoginChangeMessage(boolean isSuccess) {
        // Listeners are copied and the list is cleared under the lock, then called outside it. So
        // each registration fires at most once, and a callback may register or unregister without
        // deadlock or ConcurrentModificationException. A listener added during notification waits
        // for the next message.
        ArrayList<AutoLoginChangeListener> tempArray = new ArrayList<>();
        synchronized (CtripLoginManager.class) {
            tempArray.addAll(autoLoginChangeListeners);
            autoLoginChangeListeners.clear();
        }
        for (AutoLoginChangeListener o : tempArray) {
            o.autoLoginFinish(isSuccess);
        }

    }

    /**
     * 清空所有免登监听器.
     */
    public static synchronized void unregisterAutoLoginChangeListener() {
        autoLoginChangeListeners.clear();
    }

    public static synchronized void unregisterAutoLoginChangeListener(AutoLoginChangeListener l) {
        // ArrayList.remove drops only the first matching entry, so a listener registered twice
        // stays registered once.
        autoLoginChangeListeners.remove(l);
    }

    public static boolean isAutoLoginFinish() {
        return AUTO_LOGIN_FINISH;
    }

    public static void setAutoLoginFinish(boolean aUTO_LOGIN_FINISH) {
        AUTO_LOGIN_FINISH = aUTO_LOGIN_FINISH;
    }

    /**
     * 校验登录状态并设置cookie
     */
    public static void checkToSetCookie() {
        // A member or non-member session writes the ticket cookies; any other state keeps only the
        // client ID cookie and blanks the other two.
        if (isMemberLogin() || isNonMemberLogin()) {
            setLoginSuccessCookie(getLoginTicket(), isNonMemberLogin());
        } else {
            resetUserCookie();
        }
    }

    public static void setLoginSuccessCookie(String memberTicket, boolean isNonUser) {
        try {
            // Writes the client ID, ticket and isNonUser ("true" or "false") cookies for the
            // current domain, then syncs. If any write throws, the remaining writes and the sync
            // are skipped and the error is only logged.
            CtripCookieManager.instance().setCookie(getCookieDomain(), "_n_cid" + "=" + ClientID.getClientID() + ";Domain=" + getCookieDomain() + ";Path = /");
            CtripCookieManager.instance().setCookie(getCookieDomain(), "cticket=" + memberTicket + ";Domain=" + getCookieDomain() + ";Path = /");
            CtripCookieManager.instance().setCookie(getCookieDomain(), "isNonUser=" + isNonUser + ";Domain=" + getCookieDomain() + ";Path = /");
            CtripCookieManager.instance().syncCookie();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("Error when setLoginSuccessCookie:" + e.getMessage());
        }
    }

    /**
     * 重置用户信息
     */
    public static void resetUserCookie() {
        try {
            CtripCookieManager.instance().setCookie(getCookieDomain(), "_n_cid" + "=" + ClientID.getClientID() + ";Domain=" + getCookieDomain() + ";Path = /");
            // Unlike clearLoginCookie, the client ID cookie keeps its value here; only the ticket
            // and isNonUser values are blanked.
            CtripCookieManager.instance().setCookie(getCookieDomain(), "cticket=" + ";Domain=" + getCookieDomain() + ";Path = /");
            CtripCookieManager.instance().setCookie(getCookieDomain(), "isNonUser=" + ";Domain=" + getCookieDomain() + ";Path = /");
            CtripCookieManager.instance().syncCookie();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("Error when resetUserCookie:" + e.getMessage());
        }
    }


    /**
     * 清除用户信息
     */
    public static void clearLoginCookie() {
        try {
            // Blanks all three cookie values, the client ID included.
            CtripCookieManager.instance().setCookie(getCookieDomain(), "_n_cid" + "=" + ";Domain=" + getCookieDomain() + ";Path = /");
            CtripCookieManager.instance().setCookie(getCookieDomain(), "cticket=" + ";Domain=" + getCookieDomain() + ";Path = /");
            CtripCookieManager.instance().setCookie(getCookieDomain(), "isNonUser=" + ";Domain=" + getCookieDomain() + ";Path = /");
            CtripCookieManager.instance().syncCookie();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("Error when clearLoginCookie:" + e.getMessage());
        }
    }

    public static String getCookieDomain() {
        // A production environment gets PRO_COOKIE_DOMAIN; every other environment gets
        // FAT_COOKIE_DOMAIN.
        return Env.isProductEnv() ? PRO_COOKIE_DOMAIN : FAT_COOKIE_DOMAIN;
    }

    /**
     * A Bus result counts as present whenever it is non-null. Callers then cast it, so a responder
     * that returns another type causes a ClassCastException.
     */
    private static boolean isBusRetObjectNotNull(Object o) {
        return o != null;
    }

    /**
     * 获取当前用户id
     *
     * @return user id
     */
    public static String getUserID() {
        return User.getUserID();
    }

    /**
     * 获取当前用户名
     *
     * @return user name
     */
    public static String getUserName() {
        return User.getUserName();
    }

    /**
     * 绑定回调函数
     */
    public static interface QunaerBindCallback {
        void onResponse(QunaerResponse qunaerResponse);
    }

    /**
     * 主动解绑回调函数
     */
    public static interface QunaerUnBindCallback {
        void onResponse(QunaerResponse qunaerResponse);
    }

    /**
     * 实名认证检查回调
     */
    public static interface CheckRealNameCallBack {
        void onCheckResult(int id, String msg);
    }

    public static interface ThirdCallback {
        void onResponse(ThirdResponse thirdResponse);
    }

    public interface OnLoginSucess{
        void onLoginFinished();
    }

    public static  class QunaerResponse {
        public int statusCode;
        public String message;
        public QunaerResponse() {

        }
        /**
         * The no-argument constructor above leaves statusCode 0 and message null.
         */
        public QunaerResponse(int statusCode, String message) {
            this.statusCode = statusCode;
            this.message = message;
        }
    }

    public static class ThirdResponse {
        public String accessStr;
        public String message;
        public ThirdResponse(String accessStr, String message) {
            this.accessStr = accessStr;
            this.message = message;
        }
    }
    public interface QunaerBindStatus {
        int SUCCESS = 200;

        int FAILED = 201;

        int CANCEL = 202;

    }
}
