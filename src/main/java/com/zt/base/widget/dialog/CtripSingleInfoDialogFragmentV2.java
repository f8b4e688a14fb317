/*
 * Builds a single-button notice dialog fragment from a dialog model stored in its arguments
 * bundle. getInstance sets the bundle. onCreate copies the tag, title, button text, content and
 * gravity into fields inherited from CtripBaseDialogFragmentV2, and onCreateView then binds them
 * to common_dialog_error_layout. A click on the one button dismisses the dialog first. It then
 * runs the optional inherited callbacks and reports the dialog tag to the target fragment or the
 * host activity, whichever implements CtripSingleDialogFragmentCallBack.
 */
package com.zt.base.widget.dialog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;

public class CtripSingleInfoDialogFragmentV2 extends CtripBaseDialogFragmentV2 {

    private TextView mDlgTitle;
    private TextView mDlgContent;
    private TextView mDlgButton;


    /**
     * Arguments are expected to hold a CtripDialogExchangeModelBuilder under
     * "CtripHDBaseDialogFragment", which onCreate reads.
     */
    public static CtripSingleInfoDialogFragmentV2 getInstance(Bundle args) {
        // an installed hotfix patch replaces the method body when present
        if (PatchDispatcher.getPatch(2937, 1) != null) {
            return (CtripSingleInfoDialogFragmentV2) PatchDispatcher.getPatch(2937, 1).dispatch(1, new Object[]{args}, null);
        }

        CtripSingleInfoDialogFragmentV2 instanceFragment = new CtripSingleInfoDialogFragmentV2();
        instanceFragment.setArguments(args);
        return instanceFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(2937, 2) != null) {
            PatchDispatcher.getPatch(2937, 2).dispatch(2, new Object[]{savedInstanceState}, this);
        } else {
            super.onCreate(savedInstanceState);
            // Only the fields this single-button layout uses are copied; without arguments the
            // inherited defaults stay.
            if (getArguments() != null) {
                CtripDialogExchangeModel exchangeModel = ((CtripDialogExchangeModel.CtripDialogExchangeModelBuilder) getArguments().getSerializable("CtripHDBaseDialogFragment")).creat();
                if (exchangeModel != null) {
                    mDialogTag = exchangeModel.getTag();
                    mTitleTxt = exchangeModel.getDialogTitle();
                    mSingleBtnTxt = exchangeModel.getSingleText();
                    mContentTxt = exchangeModel.getDialogContext();
                    gravity = exchangeModel.getGravity();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(2937, 3) != null) {
            return (View) PatchDispatcher.getPatch(2937, 3).dispatch(3, new Object[]{inflater, container, savedInstanceState}, this);
        }

        View view = inflater.inflate(R.layout.common_dialog_error_layout, container, false);
        view.setOnClickListener(mSpaceClickListener);


        mDlgTitle = (TextView) view.findViewById(R.id.titel_text);
        // TextUtils.isEmpty treats null and "" alike, so a missing title leaves the title view as
        // it is in the layout.
        if (!TextUtils.isEmpty(mTitleTxt) && mHasTitle) {
            mDlgTitle.setVisibility(View.VISIBLE);
            mDlgTitle.setText(mTitleTxt);
        }

        mDlgContent = (TextView) view.findViewById(R.id.content_text);
        if (!TextUtils.isEmpty(mContentTxt)) {
            mDlgContent.setText(mContentTxt);
            // Unlike the two-button dialog, gravity is applied without a -1 check whenever content
            // text is present.
            mDlgContent.setGravity(gravity);
        }

        mDlgButton = (TextView) view.findViewById(R.id.single_btn);
        mDlgButton.setClickable(true);
        // With empty button text the label from the inflated layout stays.
        if (!TextUtils.isEmpty(mSingleBtnTxt)) {
            mDlgButton.setText(mSingleBtnTxt);
        }
        mDlgButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(2938, 1) != null) {
                    PatchDispatcher.getPatch(2938, 1).dispatch(1, new Object[]{v}, this);
                } else {
                    // Read before dismissSelf, so the lookup below uses the references taken while
                    // the dialog was still showing.
                    Fragment fragment = getTargetFragment();
                    FragmentActivity activity = getActivity();
                    // Here the dialog is dismissed before any callback runs, the reverse of the
                    // two-button dialog's order.
                    dismissSelf();
                    // One try block covers both callbacks, so an exception in singleClickCallBack
                    // skips containerSingleCallBack but still lets the fragment or activity be
                    // notified.
                    try {
                        if (singleClickCallBack != null) {
                            singleClickCallBack.callBack();
                        }
                        // containerSingleCallBack and the fragment or activity below can each
                        // receive onSingleBtnClick with the same tag on one click.
                        if(containerSingleCallBack != null){
                            containerSingleCallBack.onSingleBtnClick(mDialogTag);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The target fragment wins over the activity, so at most one of them is
                    // notified here.
                    if (fragment != null && fragment instanceof CtripSingleDialogFragmentCallBack) {
                        ((CtripSingleDialogFragmentCallBack)fragment).onSingleBtnClick(mDialogTag);
                    }else if (activity != null && activity instanceof CtripSingleDialogFragmentCallBack) {
                        ((CtripSingleDialogFragmentCallBack)activity).onSingleBtnClick(mDialogTag);
                    }
                }
            }
        });

        return view;
    }
}
