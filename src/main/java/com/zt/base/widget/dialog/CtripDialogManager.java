/*
 * Turns a CtripDialogExchangeModel into a dialog fragment and shows it. The factory puts the
 * builder into a Bundle and picks the fragment class from the dialog type. Listeners and callbacks
 * are then copied onto the fragment before it is added to the FragmentManager under the model's
 * tag. Both public methods and the private factory first defer to a PatchDispatcher patch when one
 * exists.
 */
package com.zt.base.widget.dialog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.hotfix.patchdispatcher.PatchDispatcher;

import ctrip.android.basebusiness.activity.CtripBaseActivity;

/**
 * @类名 CtripDialogManager.java
 * @描述 dialog管理器
 */
public class CtripDialogManager {
    
    /**
     * Request code passed with setTargetFragment for each dialog shown here that has a target
     * fragment.
     */
    public static final int DIALOG_REQUEST_CODE = 0x2001;

    public static CtripBaseDialogFragmentV2 showDialogFragment(FragmentManager fm, CtripDialogExchangeModel ctripHDDialogExchangeModel, Fragment targetFragment, FragmentActivity mActivity) {
        if (PatchDispatcher.getPatch(2930, 1) != null)
            return (CtripBaseDialogFragmentV2) PatchDispatcher.getPatch(2930, 1).dispatch(1, new Object[] { fm,ctripHDDialogExchangeModel,targetFragment,mActivity }, null);
        // Only this overload checks fm; it fails fast with NullPointerException and then delegates
        // with no callback container.
        if (fm == null)
            throw new NullPointerException("FragmentManager can not be null!");
        return showDialogFragment(fm, ctripHDDialogExchangeModel, null, targetFragment, mActivity);
    }

    public static CtripBaseDialogFragmentV2 showDialogFragment(FragmentManager fm, CtripDialogExchangeModel ctripHDDialogExchangeModel, CtripDialogCallBackContainer ctripDialogCallBackContainer, Fragment targetFragment, FragmentActivity mActivity) {
        if (PatchDispatcher.getPatch(2930, 2) != null)
            return (CtripBaseDialogFragmentV2) PatchDispatcher.getPatch(2930, 2).dispatch(2, new Object[] { fm,ctripHDDialogExchangeModel,ctripDialogCallBackContainer,targetFragment,mActivity }, null);
        // Null for a null model or for a type other than SINGLE, EXCUTE, CUSTOMER and PROGRESS;
        // then nothing is copied or shown and null is returned below.
        CtripBaseDialogFragmentV2 ctripHDBaseDialogFragment = createDialogFragmentByModel(ctripHDDialogExchangeModel);
        if (ctripHDBaseDialogFragment != null) {
            // Listeners come from the model on every non-null path, while the callbacks below are
            // copied only when a container is given; otherwise this method leaves them unset.
            ctripHDBaseDialogFragment.compatibilityListener = ctripHDDialogExchangeModel.compatibilityListener;
            ctripHDBaseDialogFragment.compatibilityNegativeListener = ctripHDDialogExchangeModel.getCompatibilityNegativeListener();
            ctripHDBaseDialogFragment.compatibilityPositiveListener = ctripHDDialogExchangeModel.getCompatibilityPositiveListener();
            if (ctripDialogCallBackContainer != null) {
                ctripHDBaseDialogFragment.singleClickCallBack = ctripDialogCallBackContainer.singleClickCallBack;
                ctripHDBaseDialogFragment.positiveClickCallBack = ctripDialogCallBackContainer.positiveClickCallBack;
                ctripHDBaseDialogFragment.negativeClickCallBack = ctripDialogCallBackContainer.negativeClickCallBack;
                ctripHDBaseDialogFragment.dismissCallBack = ctripDialogCallBackContainer.dismissCallBack;
                ctripHDBaseDialogFragment.onStopCallBack = ctripDialogCallBackContainer.onStopCallBack;
                ctripHDBaseDialogFragment.onCancelCallBack = ctripDialogCallBackContainer.onCancelCallBack;
                ctripHDBaseDialogFragment.containerSingleCallBack = ctripDialogCallBackContainer.containerSingleCallBack;
                // customView is copied only for customer fragments, since only that subclass is
                // given the field here.
                if (ctripHDBaseDialogFragment instanceof CtripCustomerDialogFragmentV2)
                    ((CtripCustomerDialogFragmentV2) ctripHDBaseDialogFragment).customView = ctripDialogCallBackContainer.customView;
            }
        }
        if (ctripHDBaseDialogFragment == null)
            return null;
        try {
            if (targetFragment != null)
                ctripHDBaseDialogFragment.setTargetFragment(targetFragment, DIALOG_REQUEST_CODE);
            // The tag is recorded on a CtripBaseActivity before the transaction starts, so it
            // stays in the list even if the commit below throws.
            if (mActivity instanceof CtripBaseActivity)
                ((CtripBaseActivity) mActivity).getDialogFragmentTags().add(ctripHDDialogExchangeModel.getTag());
            // commitAllowingStateLoss lets the add proceed after the activity has saved its state;
            // an IllegalStateException from this block is only printed, and the fragment is still
            // returned.
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.add(ctripHDBaseDialogFragment, ctripHDDialogExchangeModel.getTag());
	          fragmentTransaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
	          e.printStackTrace();
        }
        return ctripHDBaseDialogFragment;
    }

    private static CtripBaseDialogFragmentV2 createDialogFragmentByModel(CtripDialogExchangeModel ctripDialogExchangeModel) {
        if (PatchDispatcher.getPatch(2930, 3) != null)
            return (CtripBaseDialogFragmentV2) PatchDispatcher.getPatch(2930, 3).dispatch(3, new Object[] { ctripDialogExchangeModel }, null);
        CtripBaseDialogFragmentV2 ctripHDBaseDialogFragment = null;
        if (ctripDialogExchangeModel == null) {
            return ctripHDBaseDialogFragment;
        } else {
            Bundle mBundle = new Bundle();
            // The builder, not the model, is stored in the Bundle under the key
            // "CtripHDBaseDialogFragment".
            mBundle.putSerializable("CtripHDBaseDialogFragment", ctripDialogExchangeModel.ctripDialogExchangeModelBuilder);
            CtripDialogType dialogType = ctripDialogExchangeModel.getDialogType();
            // getDialogContext is never null when set through the builder, so this check normally
            // passes; when it fails, or the type matches none of the four branches, null is
            // returned.
            if (ctripDialogExchangeModel.getDialogContext() != null) {
                if (dialogType == CtripDialogType.SINGLE)
                    ctripHDBaseDialogFragment = CtripSingleInfoDialogFragmentV2.getInstance(mBundle);
                else if (dialogType == CtripDialogType.EXCUTE)
                    ctripHDBaseDialogFragment = CtripHandleInfoDialogFragmentV2.getInstance(mBundle);
                else if (dialogType == CtripDialogType.CUSTOMER)
                    ctripHDBaseDialogFragment = CtripCustomerDialogFragmentV2.getInstance(mBundle);
                else if (dialogType == CtripDialogType.PROGRESS)
                    ctripHDBaseDialogFragment = CtripProcessDialogFragmentV2.getInstance(mBundle);
            }
            return ctripHDBaseDialogFragment;
        }
    }

}
