/*
 * Registers the device for Umeng push. When registration succeeds, it stores the device token in
 * shared preferences and binds a push alias for each logged-in account. The two alias methods are
 * public and read the current login state each time they run, so they can be called independently
 * of registration. Registration failures are only logged.
 */
package com.zt.train.util;

import android.content.Context;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.umeng.message.IUmengRegisterCallback;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.model.User;
import com.zt.base.push.UmengPushUtil;
import com.zt.base.utils.SYLog;
import com.zt.base.utils.UserUtil;

import ctrip.android.login.provider.LoginUserInfoViewModel;

public class ZTUmengPushUtil {

	public static void init(final Context context) {
        if (PatchDispatcher.getPatch(6576, 1) != null) {
            PatchDispatcher.getPatch(6576, 1).dispatch(1, new Object[]{context}, null);
        } else {
            UmengPushUtil.init(context, new IUmengRegisterCallback() {
                @Override
                public void onSuccess(String deviceToken) {
                    if (PatchDispatcher.getPatch(6577, 1) != null)
                        PatchDispatcher.getPatch(6577, 1).dispatch(1, new Object[]{deviceToken}, this);
                    else {
                        // This callback uses its own patch id range (6577) and passes the callback
                        // itself as the dispatch target.
                        SYLog.info("U-Push-Util", "deviceToken : " + deviceToken);
                        // The token is saved before the aliases are set, so it is stored even if
                        // an alias call throws.
                        ZTSharePrefs.getInstance().commitData("key_Ument_device_token", deviceToken);
                        // The two aliases are tried one after another, and each is skipped when
                        // its account is not logged in.
                        setT6AliasIfLogined(context);
                        setCtripAliasIfLogined(context);
                    }
                }

                @Override
                public void onFailure(String s, String s1) {
                    if (PatchDispatcher.getPatch(6577, 2) != null)
                        PatchDispatcher.getPatch(6577, 2).dispatch(2, new Object[]{s, s1}, this);
                    else
                        SYLog.info("U-Push-Util", String.format("U-Push-Util register onFailure(%s, %s)", s, s1));

                }
            });
        }
	}

    public static void setT6AliasIfLogined(Context context) {
        if (PatchDispatcher.getPatch(6576, 2) != null) {
            PatchDispatcher.getPatch(6576, 2).dispatch(2, new Object[]{context}, null);
        } else {
            // A null T6 user means no T6 login, and in that case no alias is set; otherwise the
            // alias is the user's login.
            User t6User = UserUtil.getUserInfo().getT6User();
            if (t6User != null) {
                UmengPushUtil.setT6Alias(context, t6User.getLogin());
            }
        }
    }

    public static void setCtripAliasIfLogined(Context context) {
        if (PatchDispatcher.getPatch(6576, 3) != null) {
            PatchDispatcher.getPatch(6576, 3).dispatch(3, new Object[]{context}, null);
        } else {
            // The Ctrip alias is the userID of the ZT user's login model, and it is skipped when
            // that model is null.
            LoginUserInfoViewModel userModel = UserUtil.getUserInfo().getZTUser().getUserModel();
            if (userModel != null) {
                UmengPushUtil.setCtripAlias(context, userModel.userID);
            }
        }
    }
}
