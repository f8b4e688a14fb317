/*
 * Fetches the global configuration asynchronously. On a successful response it stores the result
 * in ZTConfig.globalConfig, saves the VIP level to shared preferences, refreshes the home notice,
 * and posts event_get_home_recommend over EventBus. The static isLaunchState flag marks the first
 * successful fetch: only that one sets needCallGetRecommend and posts 1, and later fetches post 0.
 * An error or a not-ok response changes no state.
 */
package com.zt.base.config;

import android.content.Context;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.ixvefen.jsc.BaseService;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.GlobalInfoModel;
import com.zt.base.utils.UmengEventUtil;
import com.zt.base.widget.commonnotice.CommonNoticeManager;

import org.simple.eventbus.EventBus;

/**
 * 用于全局配置的更新。
 *
 */
public class GlobalInfoManager {
    /**
     * Starts true and is cleared only after the first successful fetch, so the launch-only steps
     * below run at most once per process.
     */
    private static boolean isLaunchState = true; //是否是启动时状态
    /**
     * Set to true on the first successful fetch and never reset in this class.
     */
    public static boolean needCallGetRecommend = false;

    public static void getGlobalConfig(Context context) {
        if (PatchDispatcher.getPatch(1494, 1) != null) {
            PatchDispatcher.getPatch(1494, 1).dispatch(1, new Object[]{context}, null);
            return;
        }
        // The callback runs later, so getGlobalConfig returns before globalConfig is updated. The
        // event_get_home_recommend post marks that a successful fetch has finished.
        BaseService.getInstance().getGlobalInfoForTZ("", new ZTCallbackBase<ApiReturnValue<GlobalInfoModel>>() {
            @Override
            public void onSuccess(ApiReturnValue<GlobalInfoModel> t) {
                if (PatchDispatcher.getPatch(1495, 1) != null) {
                    PatchDispatcher.getPatch(1495, 1).dispatch(1, new Object[]{t}, this);
                    return;
                }
                super.onSuccess(t);
                if (t.isOk()) {
                    ZTConfig.globalConfig = t.getReturnValue();
                    // The service may return an ok response with no value, so the preference write
                    // and Umeng event are skipped when the config is null.
                    if (ZTConfig.globalConfig != null) {
                        ZTSharePrefs.getInstance().putInt("config_vip_version", ZTConfig.globalConfig.getUserVip());
                        UmengEventUtil.addUmentEventWatch("VIP_" + ZTConfig.globalConfig.getUserVip());
                    }
                    //只在启动时获取一次推荐列表
                    if (isLaunchState) {
                        needCallGetRecommend = true;
                    }
                    // 新会员时强制设置会员类型
                    boolean forceVipA = ZTSharePrefs.getInstance().getBoolean("is_new_vip", false);
                    if (ZTConfig.globalConfig != null && forceVipA) {
                        ZTConfig.globalConfig.setUserVip(1);
                        ZTSharePrefs.getInstance().putInt("config_vip_version", ZTConfig.globalConfig.getUserVip());
                    }
                    // 刷新首页通知信息
                    if (ZTConfig.isMembershipVersionB()) {
                        CommonNoticeManager.getInstance().updateCommonNoticeInfo("homePage", context, isLaunchState);
                    }
                    // This check comes after the notice update, which still receives true on the
                    // first fetch. Clearing the flag here makes every later fetch post 0.
                    if (isLaunchState) {
                        EventBus.getDefault().post(1, "event_get_home_recommend");
                        isLaunchState = false;
                    } else {
                        EventBus.getDefault().post(0, "event_get_home_recommend");
                    }
                }
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(1495, 2) != null) {
                    PatchDispatcher.getPatch(1495, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }
            }
        });
    }

}
