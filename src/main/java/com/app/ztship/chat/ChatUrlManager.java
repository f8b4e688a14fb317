/*
 * Builds the URL for the online customer-service chat page from a lazily created singleton.
 * buildChatUrl first refreshes the stored user ID and phone from the login manager. It then picks
 * origin and login type by app type and appends them to the base URL with the fixed query
 * parameters. Origin and login type fall back to the TY values when neither app check matches. The
 * user fields are instance state overwritten on every build, so the URL reflects the login at call
 * time.
 */
package com.app.ztship.chat;

import com.zt.base.utils.AppUtil;

import ctrip.android.login.manager.LoginManager;
import ctrip.android.login.provider.LoginUserInfoViewModel;

/**
 * 在线客服URL管理器
 * 统一管理客服URL的构建逻辑，根据应用类型(TY/ZX)适配参数
 */
public class ChatUrlManager {
    // TY应用参数配置
    private final String tyOrigin = "12102";
    private final String tyLoginType = "2";

    // ZX应用参数配置
    private final String zxOrigin = "13103";
    private final String zxLoginType = "3";

    // 其他固定参数
    private final String baseUrl = "https://m.ctrip.com/webapp/livechath5/chat?GroupCode=preship1&";

    // TY应用客服URL
    private final String tyChatUrlTemplate = baseUrl + "origin=" + tyOrigin + "&at=3&version=3.1&platform=1&logintype=" + tyLoginType + "&isInApp=1&busuid={busuid}&busphone={busphone}";

    // ZX应用客服URL
    private final String zxChatUrlTemplate = baseUrl + "origin=" + zxOrigin + "&at=3&version=3.1&platform=1&logintype=" + zxLoginType + "&isInApp=1&busuid={busuid}&busphone={busphone}";

    // 单例模式
    private static volatile ChatUrlManager instance;

    // 用户信息
    private String mobilePhone = "";
    private String userId = "";

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock keeps two threads from both creating one.
     */
    public static ChatUrlManager getInstance() {
        if (instance == null) {
            synchronized (ChatUrlManager.class) {
                if (instance == null) {
                    instance = new ChatUrlManager();
                }
            }
        }
        return instance;
    }

    /**
     * 构建客服URL
     */
    public String buildChatUrl() {
        // User info is reloaded on every build. If there is no user model, both values are
        // empty strings.
        loadUserInfo();
        String origin = getOrigin();
        String loginType = getLoginType();
        // For example, in the ZX app with user ID u1 and phone p, the query carries origin=13103,
        // logintype=3, busuid=u1 and busphone=p after the fixed at, version, platform and isInApp
        // values.
        return baseUrl + "&" + "origin=" + origin + "&at=3&version=3.1&platform=1&logintype=" + loginType + "&isInApp=1&busuid=" + userId + "&busphone=" + mobilePhone;
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        LoginUserInfoViewModel model = LoginManager.getUserModel();
        // The else branch resets both fields, so a build made after logout does not carry over the
        // previous user's ID and phone.
        if (model != null) {
            userId = model.userID;
            mobilePhone = model.mobilephone;
        } else {
            userId = "";
            mobilePhone = "";
        }
    }

    /**
     * 根据应用类型获取origin参数
     */
    private String getOrigin() {
        // TY is checked before ZX, so if both checks were true the TY origin would be used.
        if (AppUtil.isTYApp()) {
            return tyOrigin;
        } else if (AppUtil.isZXApp()) {
            return zxOrigin;
        }
        // 默认返回TY的origin
        return tyOrigin;
    }

    /**
     * 根据应用类型获取logintype参数
     */
    private String getLoginType() {
        // Uses the same check order and fallback as getOrigin, so origin and login type come from
        // the same app pair.
        if (AppUtil.isTYApp()) {
            return tyLoginType;
        } else if (AppUtil.isZXApp()) {
            return zxLoginType;
        }
        // 默认返回TY的loginType
        return tyLoginType;
    }
}
