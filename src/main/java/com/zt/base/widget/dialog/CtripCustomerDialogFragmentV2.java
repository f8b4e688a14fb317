/*
 * Dialog fragment that shows a caller-supplied view inside a clickable FrameLayout. onCreate
 * recovers a dialog tag from a serialized builder in the arguments. onCreateView then passes that
 * tag to the target fragment or host activity to get the view, unless customView was set first.
 */
package com.zt.base.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hotfix.patchdispatcher.PatchDispatcher;

public class CtripCustomerDialogFragmentV2 extends CtripBaseDialogFragmentV2 {

    /**
     * When set before the view is created, it takes precedence over both callbacks.
     */
    public View customView;

    public static CtripCustomerDialogFragmentV2 getInstance(Bundle args){
        if (PatchDispatcher.getPatch(2927, 1) != null) return (CtripCustomerDialogFragmentV2)PatchDispatcher.getPatch(2927, 1).dispatch(1,new Object[]{args},null);
        CtripCustomerDialogFragmentV2 fragment = new CtripCustomerDialogFragmentV2();
        // The arguments are stored with setArguments so that onCreate can read the builder from
        // them.
        fragment.setArguments(args);
        return fragment;
    }
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(2927, 2) != null) {
            PatchDispatcher.getPatch(2927, 2).dispatch(2,new Object[]{savedInstanceState},this);
            return;
        }
		super.onCreate(savedInstanceState);
		CtripDialogExchangeModel exchangeModel = null;
		if (getArguments() != null) {
			// The arguments must hold a CtripDialogExchangeModelBuilder under this key; the model
			// built from it supplies mDialogTag for getCustomerView.
			CtripDialogExchangeModel.CtripDialogExchangeModelBuilder modelBuilder = (CtripDialogExchangeModel.CtripDialogExchangeModelBuilder) getArguments().getSerializable("CtripHDBaseDialogFragment");
			exchangeModel = modelBuilder.creat();
			if (exchangeModel != null) {
				mDialogTag = exchangeModel.getTag();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(2927, 3) != null) return (View)PatchDispatcher.getPatch(2927, 3).dispatch(3,new Object[]{inflater,container,savedInstanceState},this);
		FrameLayout parentView = null;
        View view = null;
        if(customView != null){
            view = customView;
        }else if (getTargetFragment() != null && getTargetFragment() instanceof CtripCustomerFragmentCallBack) {
			view = ((CtripCustomerFragmentCallBack) getTargetFragment()).getCustomerView(mDialogTag);
		} else if(getActivity() != null && getActivity() instanceof CtripCustomerFragmentCallBack) {
			view = ((CtripCustomerFragmentCallBack) getActivity()).getCustomerView(mDialogTag);
		}
        // The wrapper is returned even when no view was found, giving an empty frame whose taps go
        // to mSpaceClickListener.
        parentView = new FrameLayout(getActivity());
        parentView.setClickable(true);
        parentView.setOnClickListener(mSpaceClickListener);
		// The view is added only when it has layout params and no parent, since addView throws
		// IllegalStateException for a view that already has one.
		if (view != null && view.getLayoutParams() != null) {
            if(view.getParent() == null){
                parentView.addView(view ,view.getLayoutParams());
            }
            // A clickable content view consumes its own taps, so only touches on the surrounding
            // space reach the wrapper's listener.
            view.setClickable(true);
		}
		return parentView;
	}

}
