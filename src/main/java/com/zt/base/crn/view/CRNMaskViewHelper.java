/*
 * Shows and hides a progress dialog that serves as a CRN loading mask and cannot be closed with
 * the back key. showMaskView builds a PROGRESS dialog model and shows it only when the host is a
 * FragmentActivity. It stores the resulting fragment in a static field, and hideMaskView later
 * dismisses that stored fragment. Because the field is static and shared, only the most recently
 * shown mask is tracked, and a second show overwrites the reference to the first.
 */
package com.zt.base.crn.view;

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
 * CRN 遮罩处理
 */
public class CRNMaskViewHelper {

    /**
     * This is the last shown mask fragment, shared by all callers. hideMaskView does not reset it
     * to null.
     */
    private static CtripBaseDialogFragmentV2 currentProgressFragment;

    /**
     * 显示遮罩
     *
     * @param mCurrentActivity Activity上下文
     * @param params 遮罩参数
     * @param callback 回调
     */
    public static void showMaskView(Activity mCurrentActivity, final CRNLoadingPlugin.ProgressParams params, final Callback callback) {
        if (PatchDispatcher.getPatch(1598, 1) != null) {
            PatchDispatcher.getPatch(1598, 1).dispatch(1, new Object[]{mCurrentActivity, params, callback}, null);
            return;
        }
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.PROGRESS, "progress_crn");
        // The back key cannot dismiss the mask. params supplies the cancelable flag and the
        // displayed text.
        builder.setBackable(false).setBussinessCancleable(params.cancelable).setSpaceable(false).setDialogContext(params.text);

        // If the host is not a FragmentActivity, no dialog is shown and currentProgressFragment
        // keeps its previous value.
        if(mCurrentActivity instanceof FragmentActivity){
            // The next statement casts the result to CtripProcessDialogFragmentV2, which relies on
            // the PROGRESS type producing that class.
            currentProgressFragment = CtripDialogManager.showDialogFragment(((FragmentActivity) mCurrentActivity).getSupportFragmentManager(), builder.creat(), null, (FragmentActivity) mCurrentActivity);
            ((CtripProcessDialogFragmentV2) currentProgressFragment).setSingleDialogFragmentCallBack(new CtripSingleDialogFragmentCallBack() {
                @Override
                public void onSingleBtnClick(String tag) {
                    if(PatchDispatcher.getPatch(1599, 1) != null) {
                        PatchDispatcher.getPatch(1599, 1).dispatch(1, new Object[]{tag}, this);
                        return;
                    }
                }
            });
        }
    }

    /**
     * 隐藏遮罩
     * @param mCurrentActivity Activity上下文
     */
    public static void hideMaskView(Activity mCurrentActivity) {
        if (PatchDispatcher.getPatch(1598, 2) != null) {
            PatchDispatcher.getPatch(1598, 2).dispatch(2, new Object[]{mCurrentActivity}, null);
            return;
        }
        // The field stays null until a mask has been shown in a FragmentActivity; until then,
        // hiding does nothing.
        if(currentProgressFragment != null){
            currentProgressFragment.dismissSelf();
        }
    }
}
