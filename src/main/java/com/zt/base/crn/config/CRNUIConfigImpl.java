/*
 * Supplies the CRN framework with this app's UI resources and behaviour. These are the layout ids
 * for the activity, fragment and loading view, fixed Chinese texts for the toast permission
 * prompt, retry, loading and load failure, and mask and icon view handling. As in the other CRN
 * config classes, each method first checks PatchDispatcher for an entry keyed by 1506 and its own
 * index, and when one is found, dispatch supplies the result. Mask views go through
 * CRNMaskViewHelper; the icon view methods do nothing by default.
 */
package com.zt.base.crn.config;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.crn.widget.CRNMaskViewHelper;

import ctrip.android.reactnative.CRNConfig;
import ctrip.android.reactnative.plugins.CRNLoadingPlugin;

/**
 * CRN UI相关设置
 *
 */
public class CRNUIConfigImpl implements CRNConfig.CRNUIConfig {

    public static final CRNConfig.CRNUIConfig INSTANCE = new CRNUIConfigImpl();

    private CRNUIConfigImpl() {
    }

    @Override
    public int getCRNActivityLayoutResId() {
        if (PatchDispatcher.getPatch(1506, 1) != null) {
            // The cast to int unboxes the dispatch result, so a null or non-Integer result throws.
            // The same holds for the other layout getters.
            return (int) PatchDispatcher.getPatch(1506, 1).dispatch(1, new Object[0], this);
        }
        return R.layout.crn_common_layout_zt;
    }

    @Override
    public int getCRNFragmentLayoutResId() {
        if (PatchDispatcher.getPatch(1506, 2) != null) {
            return (int) PatchDispatcher.getPatch(1506, 2).dispatch(2, new Object[0], this);
        }
        // Unlike the activity and loading layouts, which come from this module's R, the fragment
        // layout comes from ctrip.common's resources.
        return ctrip.common.R.layout.fragment_layout;
    }


    @Override
    public int getCRNLoadingViewResId() {
        if (PatchDispatcher.getPatch(1506, 3) != null) {
            return (int) PatchDispatcher.getPatch(1506, 3).dispatch(3, new Object[0], this);
        }
        return R.layout.crn_loading_view_layout_zt;
    }

    @Override
    public String getToastPermissionMsg() {
        if (PatchDispatcher.getPatch(1506, 4) != null) {
            return (String) PatchDispatcher.getPatch(1506, 4).dispatch(4, new Object[0], this);
        }
        // Fixed prompt text about the System_Alert_window permission, kept inline rather than as a
        // string resource.
        return "您已关闭了System_Alert_window访问权限，为了保证功能的正常使用，请前往系统设置页面开启";
    }

    @Override
    public String getRetryText() {
        if (PatchDispatcher.getPatch(1506, 5) != null) {
            return (String) PatchDispatcher.getPatch(1506, 5).dispatch(5, new Object[0], this);
        }
        // The retry, loading and load-failure texts are likewise inline constants, returned
        // unchanged on every call.
        return "重试";
    }

    @Override
    public String getLoadingText() {
        if (PatchDispatcher.getPatch(1506, 6) != null) {
            return (String) PatchDispatcher.getPatch(1506, 6).dispatch(6, new Object[0], this);
        }
        return "正在加载中";
    }

    @Override
    public String getLoadingFailedText() {
        if (PatchDispatcher.getPatch(1506, 7) != null) {
            return (String) PatchDispatcher.getPatch(1506, 7).dispatch(7, new Object[0], this);
        }
        return "加载失败";
    }

    @Override
    public void showMaskView(Activity activity, CRNLoadingPlugin.ProgressParams params, Callback callback) {
        if (PatchDispatcher.getPatch(1506, 8) != null) {
            PatchDispatcher.getPatch(1506, 8).dispatch(8, new Object[]{activity, params, callback}, this);
            return;
        }
        // The activity, progress params and callback are handed straight to the helper.
        CRNMaskViewHelper.showMaskView(activity, params, callback);
    }

    @Override
    public void hideMaskView(Activity activity, String loadingTitle, ReadableMap options, Callback callback) {
        if (PatchDispatcher.getPatch(1506, 9) != null) {
            PatchDispatcher.getPatch(1506, 9).dispatch(9, new Object[]{activity, loadingTitle, options, callback}, this);
            return;
        }
        // Only the activity reaches the helper; loadingTitle, options and callback are ignored,
        // and the callback is not called here.
        CRNMaskViewHelper.hideMaskView(activity);
    }

    /**
     * Without a dispatch entry, showIconView and hideIconView return without doing anything, and
     * their callbacks are never called.
     */
    @Override
    public void showIconView(Activity activity, String loadingTitle, ReadableMap options, Callback callback) {
        if (PatchDispatcher.getPatch(1506, 10) != null) {
            PatchDispatcher.getPatch(1506, 10).dispatch(10, new Object[]{activity, loadingTitle, options, callback}, this);
            return;
        }
    }

    @Override
    public void hideIconView(Activity activity, String loadingTitle, ReadableMap options, Callback callback) {
        if (PatchDispatcher.getPatch(1506, 11) != null) {
            PatchDispatcher.getPatch(1506, 11).dispatch(11, new Object[]{activity, loadingTitle, options, callback}, this);
            return;
        }
    }
}
