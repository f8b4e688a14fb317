/*
 * Static entry point for login session state, backed by two stores: the LoginSessionCache session
 * cache and the LoginSharePrefs preference store. Reads check the cache first, then fall back to
 * the preference store and copy the value back into the cache. Writes go to both stores. Whether a
 * user counts as logged in depends on two things together: the cached user model having a
 * non-empty userID and authentication, and the cache's login status enum.
 */
package ctrip.android.login.manager;

import android.text.TextUtils;

import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.LoginSharePrefs;
import ctrip.android.login.businessBean.cachebean.LoginSessionCache;
import ctrip.android.login.provider.LoginUserInfoViewModel;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.StringUtil;

public class LoginManager {

    private static LoginSharePrefs getSharePrefInstance() {
        return LoginSharePrefs
                .getInstance(FoundationContextHolder.getApplication());
    }

    private static LoginSessionCache getSessionCacheInstance() {
        return LoginSessionCache
                .getInstance(FoundationContextHolder.getApplication());
    }

    /**
     * Returns the cached model when it has both userID and authentication. Otherwise it decodes
     * the serialized model from preferences and overwrites the local result with that decoded
     * value. An invalid cached model is therefore replaced by null when nothing decodes, and a
     * decoded model is returned even if its own fields turn out empty.
     */
    public static LoginUserInfoViewModel safeGetUserModel() {
        LoginUserInfoViewModel loginUserModel = getUserModel();
        if (loginUserModel == null || TextUtils.isEmpty(loginUserModel.userID) || TextUtils.isEmpty(loginUserModel.authentication)) {

            String serializedUserModel = LoginSharePrefs.getInstance(FoundationContextHolder.getApplication()).getSessionValueForUserModel();
            loginUserModel = LoginUtil.DecodeUserModel(serializedUserModel);

            if (loginUserModel != null) {
                // 防止userModel为空且登录状态为空的情况，成功反序列化后存入 SessionCache
                updateLoginSession("IS_AUTO_LOGIN", "T");
                CtripLoginManager.updateUserModel(loginUserModel);
                updateLoginSession("auth_ticket", loginUserModel.authentication);
                CtripLoginManager.updateLoginStatus(1);
            }
        }
        return loginUserModel;
    }

    /**
     * This reads the cache directly rather than calling getUserModel. getUserModel calls
     * isLoginOut, which calls this method, so using it here would recurse without end.
     */
    private static boolean isValidUserInfo() {
        LoginUserInfoViewModel loginUserInfoViewModel = getCachedUserModel();
        return loginUserInfoViewModel != null
                && !TextUtils.isEmpty(loginUserInfoViewModel.userID)
                && !TextUtils.isEmpty(loginUserInfoViewModel.authentication);
    }

    /**
     * 是否是登出状态
     *
     * @return 方法返回值
     */
    public static boolean isLoginOut() {
        // Both conditions must hold. A valid cached model with status LogOUT is not "logged out",
        // and neither is an invalid model with MemberLogin status, so all three state checks can
        // return false at the same time.
        return !isValidUserInfo()
                && getSessionCacheInstance().getLoginStatus() == LoginSessionCache.LoginStatusEnum.LogOUT;
    }

    /**
     * 是否是登录状态
     *
     * @return 是否已经登录
     */
    public static boolean isMemberLogin() {
        return isValidUserInfo() && getSessionCacheInstance().getLoginStatus() == LoginSessionCache.LoginStatusEnum.MemberLogin;
    }

    /**
     * 是否是非会员登录状态
     *
     * @return 是否已经登录
     */
    public static boolean isNonMemberLogin() {
        return isValidUserInfo() && getSessionCacheInstance().getLoginStatus() == LoginSessionCache.LoginStatusEnum.NonMemberLogin;
    }

    /**
     * 获取值对象，包含了用户全部信息
     *
     * @return 方法返回值
     */
    public static LoginUserInfoViewModel getUserModel() {
        // Returns null in two cases: when isLoginOut is true, or when the cached entry is missing
        // or not a LoginUserInfoViewModel.
        return isLoginOut() ? null : LoginUtil.convertInstanceOfObject(
                getSessionCacheInstance().get(
                        "OPTION_USERMODEL_CACHE"),
                LoginUserInfoViewModel.class);
    }

    public static LoginUserInfoViewModel getCachedUserModel() {
        return LoginUtil.convertInstanceOfObject(
                getSessionCacheInstance().get(
                        "OPTION_USERMODEL_CACHE"),
                LoginUserInfoViewModel.class);
    }

    /**
     * 获取登录票据，用于请求报文
     *
     * @return 方法返回值
     */
    public static String getLoginTicket() {
        String key = "auth_ticket";
        String ticket = (String) getSessionCacheInstance().get(key);
        // On a cache miss the preference value is copied into the cache, even when it is empty
        // too. In that case the preference lookup repeats on every call.
        if (StringUtil.emptyOrNull(ticket)) {
            ticket = getSharePrefInstance().getSessionValueForTicket();
            getSessionCacheInstance().put(key, ticket);
        }
        return ticket;
    }


    /**
     * 刷新登陆票据，用于保存最新的票据信息
     *
     * @param newTicket 票据
     */
    public static void updateLoginTicket(String newTicket) {
        // Both stores are written so that the cache-first read in getLoginTicket and its
        // preference fallback return the same ticket.
        getSessionCacheInstance().put("auth_ticket",
                newTicket);
        getSharePrefInstance().setSession("auth_ticket",
                newTicket);
    }


    /**
     * 更新登录状态
     */
    public static void updateLoginStatus(int status) {
        // 0 maps to LogOUT, 1 to MemberLogin and 2 to NonMemberLogin; any other value leaves the
        // current status unchanged.
        switch (status) {
            case 0: {
                getSessionCacheInstance().setLoginStatus(
                        LoginSessionCache.LoginStatusEnum.LogOUT);
                break;
            }
            case 1: {
                getSessionCacheInstance().setLoginStatus(
                        LoginSessionCache.LoginStatusEnum.MemberLogin);
                break;
            }
            case 2: {
                getSessionCacheInstance().setLoginStatus(
                        LoginSessionCache.LoginStatusEnum.NonMemberLogin);
                break;
            }
        }
    }

    /**
     * Update UserModel
     *
     * @param model User Data Model
     */
    public static void updateUserModel(LoginUserInfoViewModel model) {
        // A null model throws NullPointerException here, before the cache is touched.
        LoginUserInfoViewModel newModel = model.clone();
        String key = "OPTION_USERMODEL_CACHE";
        getSessionCacheInstance().remove(key);
        getSessionCacheInstance().put(key, newModel);
    }

    /**
     * update Login Session By Key-Value
     *
     * @param key
     * @param value
     */
    public static void updateLoginSession(String key, String value) {
        // For any key other than OPTION_USERMODEL_CACHE (compared case-insensitively), the value
        // goes into the cache. For that key the cache changes only when the value is empty, and it
        // is then set to null; a non-empty string never replaces the cached model object. The
        // preference store receives the value in every case. For example, logOut passing
        // ("OPTION_USERMODEL_CACHE", "") nulls the cached model, so isValidUserInfo becomes false.
        if (!"OPTION_USERMODEL_CACHE"
                .equalsIgnoreCase(key)) {
            getSessionCacheInstance().put(key, value);
        } else if (TextUtils.isEmpty(value)
                && "OPTION_USERMODEL_CACHE"
                .equalsIgnoreCase(key)) {
            getSessionCacheInstance().put(key, null);
        }
        getSharePrefInstance().setSession(key, value);
    }

    public static String getLoginSessionForKey(String key) {
        // A cached value that is not a String counts as missing, so the preference value
        // overwrites it in the cache.
        String value = LoginUtil.convertInstanceOfObject(getSessionCacheInstance().get(key),
                String.class);
        if (StringUtil.emptyOrNull(value)) {
            value = getSharePrefInstance().getSessionValueForKey(key);
            getSessionCacheInstance().put(key, value);
        }
        return value;
    }

    /**
     * Writes empty strings for these seven keys to both stores; the ticket, cached user model and
     * login status are left as they are.
     */
    public static void clearLoginSession() {
        updateLoginSession("USER_ACCOUNT_NAME", "");
        updateLoginSession("USER_ID", "");
        updateLoginSession("USER_PWD", "");
        updateLoginSession("IS_OVERSEAS", "");
        updateLoginSession("IS_AUTO_LOGIN", "");
        updateLoginSession("IS_SAVE_USER_PWD", "");
        updateLoginSession("IS_SAVE_USER_ID", "");
    }
}
