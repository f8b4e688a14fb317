/*
 * Builds live-chat web addresses that carry the logged-in user's id and phone as query parameters,
 * in two variants: one chosen by a type number and one by an order id and an "at" value.
 * buildChatUrl and buildOrderChatUrl each call loadUserInfo first to refresh busUid and busPhone,
 * then concatenate fixed codes with values picked by getLoginType and getOriginCode, which check
 * whether the app is TY or ZX. getChatUrl and getDefaultChatUrl call those builders with fixed
 * arguments. Every method first asks PatchDispatcher for a patch under group 575 and its own slot
 * number; if one exists, its dispatch result replaces the method body.
 */
package com.weltarex.bus.helper2;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.AppUtil;

import ctrip.android.login.manager.LoginManager;
import ctrip.android.login.provider.LoginUserInfoViewModel;

public class ChatUrlBuilder {

    public ChatUrlBuilder() {
    }

    private static volatile ChatUrlBuilder instance;

    /**
     * Lazy singleton with double-checked locking; the volatile field means another thread never
     * sees a half-built instance. Slot 1 dispatches with a null target because the method is
     * static.
     */
    public static ChatUrlBuilder getInstance() {
        if (PatchDispatcher.getPatch(575, 1) != null) {
            return (ChatUrlBuilder) PatchDispatcher.getPatch(575, 1).dispatch(1, new Object[0], null);
        }

        if (instance == null) {
            synchronized (ChatUrlBuilder.class) {
                if (instance == null) {
                    instance = new ChatUrlBuilder();
                }
            }
        }
        return instance;
    }

    private final String prebusGroupCode = "prebus1";
    private final String prebusGroupCodeAlt = "prebus2";
    private final String loginTypeApp = "2";
    private final String loginTypeOther = "3";
    private final String tyOriginCode = "12304";
    private final String zxOriginCode = "13305";
    private final String chatBaseUrl = "https://m.chat.example/webapp/livechath5/chat?GroupCode=";

    /**
     * Both start empty, so until a user model is found the URL carries empty values such as
     * "&busuid=&busphone=". loadUserInfo overwrites them on each build.
     */
    private String busPhone = "";
    private String busUid = "";

    public String getChatUrl() {
        if (PatchDispatcher.getPatch(575, 2) != null) {
            return (String) PatchDispatcher.getPatch(575, 2).dispatch(2, new Object[0], this);
        }

        // Always type 1, which takes the else branch of buildChatUrl.
        return buildChatUrl(1);
    }

    public String buildChatUrl(int type) {
        if (PatchDispatcher.getPatch(575, 3) != null) {
            return (String) PatchDispatcher.getPatch(575, 3).dispatch(3, new Object[]{type}, this);
        }

        loadUserInfo();
        String url;
        String groupCode, logintype, origin, platform;
        // Only type 2 takes the app-dependent branch; any other value, including 0 and 1, gets the
        // fixed group, login type, origin and platform. Example: type 2 in the ZX app gives
        // GroupCode=prebus2, origin=13305, platform=1, logintype=3.
        if (type == 2) {
            groupCode = prebusGroupCodeAlt;
            logintype = getLoginType();
            origin = getOriginCode();
            platform = "1";
        } else {
            groupCode = prebusGroupCode;
            logintype = loginTypeApp;
            origin = "32104";
            platform = "3";
        }

        url = chatBaseUrl + groupCode
                + "&origin=" + origin
                + "&at=3&version=3.1&platform=" + platform + "&logintype=" + logintype
                + "&isInApp=3&busuid=" + busUid
                + "&busphone=" + busPhone;

        return url;
    }

    public String getDefaultChatUrl() {
        if (PatchDispatcher.getPatch(575, 4) != null) {
            return (String) PatchDispatcher.getPatch(575, 4).dispatch(4, new Object[0], this);
        }

        // Empty order id and empty "at" give group afterbus1, platform 3 and an empty "orderid="
        // parameter.
        return buildOrderChatUrl("", "");
    }

    public String buildOrderChatUrl(String orderId, String at) {
        if (PatchDispatcher.getPatch(575, 5) != null) {
            return (String) PatchDispatcher.getPatch(575, 5).dispatch(5, new Object[]{orderId, at}, this);
        }

        loadUserInfo();
        String groupCode = "afterbus1";
        String logintype = getLoginType();
        String originCode = "1232";
        String platform = "3";

        // The match ignores case, so "PointBus" also switches. A null "at" makes equalsIgnoreCase
        // return false and keeps the defaults.
        if ("pointBus".equalsIgnoreCase(at)) {
            groupCode = "afterbus2";
            platform = "1";
        }

        String url = chatBaseUrl + groupCode + "&origin=" + originCode
                + "&at=2&case=-1&orderid=" + orderId
                + "&version=3.1&platform=" + platform + "&logintype=" + logintype
                + "&isInApp=3&busuid=" + busUid
                + "&busphone=" + busPhone;

        return url;
    }

    private void loadUserInfo() {
        if (PatchDispatcher.getPatch(575, 6) != null) {
            PatchDispatcher.getPatch(575, 6).dispatch(6, new Object[0], this);
            return;
        }

        LoginUserInfoViewModel user = LoginManager.getUserModel();
        // When no user model is returned, both fields keep what they held before, which is empty
        // strings if no user was ever found.
        if (user != null) {
            busUid = user.userID;
            busPhone = user.mobilephone;
        }
    }

    private String getOriginCode() {
        if (PatchDispatcher.getPatch(575, 7) != null) {
            return (String) PatchDispatcher.getPatch(575, 7).dispatch(7, new Object[0], this);
        }

        // The TY code is both the default and the TY result, so an app that is neither TY nor ZX
        // also gets 12304.
        String originCode = tyOriginCode;
        if (AppUtil.isTYApp()) {
            originCode = tyOriginCode;
        } else if (AppUtil.isZXApp()) {
            originCode = zxOriginCode;
        }
        return originCode;
    }

    private String getLoginType() {
        if (PatchDispatcher.getPatch(575, 8) != null) {
            return (String) PatchDispatcher.getPatch(575, 8).dispatch(8, new Object[0], this);
        }

        // As in getOriginCode, the app login type is the fallback when neither app check matches.
        String logintype = loginTypeApp;
        if (AppUtil.isTYApp()) {
            logintype = loginTypeApp;
        } else if (AppUtil.isZXApp()) {
            logintype = loginTypeOther;
        }
        return logintype;
    }

}
