/*
 * Shows and hides a single progress dialog that serves as a React Native loading mask.
 * showMaskView builds a progress dialog from the loading params and keeps the shown fragment in a
 * static field; hideMaskView dismisses whatever that field holds. Because there is one static
 * field, a second show replaces the tracked fragment, so hide acts only on the latest one shown.
 */
package com.zt.base.crn.widget;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.facebook.react.bridge.Callback;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.widget.dialog.CtripBaseDialogFragmentV2;
import com.zt.base.widget.dialog.CtripDialogExchangeModel;
import com.zt.base.widget.dialog.CtripDialogManager;
import com.zt.base.widget.dialog.CtripDialogType;
import com.zt.base.widget.dialog.CtripProcessDialogFragmentV2;
import com.zt.base.widget.dialog.CtripSingleDialogFragmentCallBack;

import ctrip.android.reactnative.plugins.CRNLoadingPlugin;

/**
 * crn mask和loading dialog统一方式
 */

public class CRNMaskViewHelper {
    /**
     * Shared by both methods: showMaskView sets it for a FragmentActivity and hideMaskView reads
     * it. It holds only the most recently shown fragment.
     */
    private static CtripBaseDialogFragmentV2 currentProgressFragment;

    /**
     * 显示mask view
     */
    public static void showMaskView(Activity activity, CRNLoadingPlugin.ProgressParams params,
                                    Callback callback) {
        // Static methods have no instance, so the patch is dispatched with null as its target.
        if (PatchDispatcher.getPatch(1691, 1) != null) {
            PatchDispatcher.getPatch(1691, 1).dispatch(1, new Object[]{activity, params, callback}, null);
            return;
        }
        // The builder uses the PROGRESS type with the tag progress_crn. Back presses cannot close
        // the dialog, business cancel follows params.cancelable, and params.text becomes the
        // dialog's message.
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder =
                new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
                        CtripDialogType.PROGRESS, "progress_crn");
        builder.setBackable(false)
                .setBussinessCancleable(params.cancelable)
                .setSpaceable(false).setDialogContext(params.text);
        // Only a FragmentActivity provides the support fragment manager needed to show the dialog.
        // For any other activity nothing is shown, and the static field keeps its previous value.
        if (activity instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity)activity;
            // The result is cast to the process dialog class, which relies on the PROGRESS type
            // producing that fragment.
            currentProgressFragment = CtripDialogManager.showDialogFragment(fragmentActivity.getSupportFragmentManager(), builder.creat(), null, fragmentActivity);
            ((CtripProcessDialogFragmentV2)currentProgressFragment).setSingleDialogFragmentCallBack(new CtripSingleDialogFragmentCallBack() {
                @Override
                public void onSingleBtnClick(String tag) {
                    if (PatchDispatcher.getPatch(1692, 1) != null) {
                        PatchDispatcher.getPatch(1692, 1).dispatch(1, new Object[]{tag}, this);
                    }
                }
            });
        }

    }

    /**
     * 隐藏mask view
     */
    public static void hideMaskView(Activity activity) {
        if (PatchDispatcher.getPatch(1691, 2) != null) {
            PatchDispatcher.getPatch(1691, 2).dispatch(2, new Object[]{activity}, null);
            return;
        }
        // Dismisses only the fragment recorded by the latest showMaskView call for a
        // FragmentActivity.
        if (currentProgressFragment != null) {
            currentProgressFragment.dismissSelf();
        }
    }


}
