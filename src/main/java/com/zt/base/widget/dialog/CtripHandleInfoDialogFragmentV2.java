/*
 * Builds a two-button confirmation dialog fragment from a dialog model passed in its arguments.
 * getInstance attaches the arguments bundle. onCreate unpacks the model into fields inherited from
 * CtripBaseDialogFragmentV2, and onCreateView, which the fragment lifecycle runs after onCreate,
 * binds those fields to the inflated layout. Each button click runs an optional inherited
 * callback, dismisses the dialog, and then reports the dialog tag to the target fragment or,
 * failing that, to the host activity, if either one implements CtripHandleDialogFragmentEvent.
 */
package com.zt.base.widget.dialog;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;

import ctrip.foundation.util.StringUtil;

public class CtripHandleInfoDialogFragmentV2 extends CtripBaseDialogFragmentV2 {

    /**
     * Both listeners are created in onCreateView; which physical button each one lands on depends
     * on the SDK level checked there.
     */
    private View.OnClickListener mExcuitePositiveListener;
    private View.OnClickListener mExcuiteNegativeListener;
    private TextView mBtnLeft;
    private TextView mRightBtn;
    private TextView mDlgTitle;
    private TextView mDlgContent;
    private TextView subContentTextView;
    private String mOldTag;
    private CtripDialogType mOldDialogTag;

    /**
     * The factory does not check the bundle; onCreate expects it to hold a
     * CtripDialogExchangeModelBuilder under the key "CtripHDBaseDialogFragment".
     */
    public static CtripHandleInfoDialogFragmentV2 getInstance(Bundle args) {
        // an installed hotfix patch replaces the method body when present
        if (PatchDispatcher.getPatch(2932, 1) != null) {
            return (CtripHandleInfoDialogFragmentV2) PatchDispatcher.getPatch(2932, 1).dispatch(1, new Object[]{args}, null);
        }

        CtripHandleInfoDialogFragmentV2 instanceFragment = new CtripHandleInfoDialogFragmentV2();
        instanceFragment.setArguments(args);
        return instanceFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(2932, 2) != null) {
            PatchDispatcher.getPatch(2932, 2).dispatch(2, new Object[]{savedInstanceState}, this);
        } else {
            super.onCreate(savedInstanceState);
            // With no arguments nothing is copied, and the inherited fields keep whatever defaults
            // the base class gives them.
            if(getArguments()!=null){
                // The bundle stores the serializable builder, not the model, so creat() rebuilds
                // the model on every onCreate, including when the fragment is recreated with its
                // saved arguments.
                CtripDialogExchangeModel exchangeModel = ((CtripDialogExchangeModel.CtripDialogExchangeModelBuilder)getArguments().getSerializable("CtripHDBaseDialogFragment")).creat();
                if(exchangeModel!=null){
                    mDialogTag = exchangeModel.getTag();
                    mOldTag = exchangeModel.getOldTag();
                    mOldDialogTag = exchangeModel.getOldCtripDialogType();
                    mTitleTxt = exchangeModel.getDialogTitle();
                    mPositiveBtnTxt = exchangeModel.getPostiveText();
                    mNegativeBtnTxt = exchangeModel.getNegativeText();
                    mContentTxt = exchangeModel.getDialogContext();
                    msubContentTxt = exchangeModel.getDialogSubContext();
                    // A gravity of -1 is treated in onCreateView as leaving the content view's
                    // layout gravity unchanged.
                    gravity = exchangeModel.getGravity();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(2932, 3) != null) {
            return (View) PatchDispatcher.getPatch(2932, 3).dispatch(3, new Object[]{inflater, container, savedInstanceState}, this);
        }

        View view = inflater.inflate(R.layout.common_dialog_excute_layout, container, false);
        view.setOnClickListener(mSpaceClickListener);
        mDlgTitle = (TextView) view.findViewById(R.id.titel_text);
        mDlgContent = (TextView) view.findViewById(R.id.content_text);
        subContentTextView = (TextView) view.findViewById(R.id.subContent_text);
        // The sub-content line starts hidden and is shown only when non-empty text is set below.
        subContentTextView.setVisibility(View.GONE);
        // Gravity is overridden only for non-empty content and only when it is not -1; for
        // example, gravity -1 keeps the gravity from common_dialog_excute_layout.
        if (!StringUtil.emptyOrNull(mContentTxt.toString())) {
            mDlgContent.setText(mContentTxt);
            if(gravity != -1){
                mDlgContent.setGravity(gravity);
            }
        }
        // The sub-content text is null-checked before toString, so a missing sub-content simply
        // leaves the view hidden.
        if(msubContentTxt != null&& StringUtil.isNotEmpty(msubContentTxt.toString())){
            subContentTextView.setText(msubContentTxt);
            subContentTextView.setVisibility(View.VISIBLE);
        }
        mBtnLeft = (TextView) view.findViewById(R.id.lef_btn);
        mRightBtn = (TextView) view.findViewById(R.id.right_btn);

        // The title needs both non-empty text and mHasTitle; otherwise the title view keeps the
        // visibility it has in the layout.
        if (!StringUtil.emptyOrNull(mTitleTxt.toString()) && mHasTitle) {
            mDlgTitle.setVisibility(View.VISIBLE);
            mDlgTitle.setText(mTitleTxt);
        }
        mExcuitePositiveListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(2933, 1) != null) {
                    PatchDispatcher.getPatch(2933, 1).dispatch(1, new Object[]{v}, this);
                } else {
                    // The target fragment and the activity are read before dismissSelf runs, so
                    // the dismissal does not change which receiver is looked up below.
                    Fragment targetFragment = getTargetFragment();
                    FragmentActivity activity = getActivity();
                    // Exceptions from the callback are caught and printed, so a failing callback
                    // still lets the dialog dismiss and the event be forwarded.
                    try {
                        if (positiveClickCallBack != null) {
                            positiveClickCallBack.callBack();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dismissSelf();
                    // The target fragment takes priority, so at most one receiver gets
                    // onPositiveBtnClick; if neither implements the interface, only the callback
                    // above runs.
                    if (targetFragment != null && targetFragment instanceof CtripHandleDialogFragmentEvent) {
                        ((CtripHandleDialogFragmentEvent) targetFragment).onPositiveBtnClick(mDialogTag);
                    } else if(activity != null && activity instanceof CtripHandleDialogFragmentEvent){
                        ((CtripHandleDialogFragmentEvent) activity).onPositiveBtnClick(mDialogTag);
                    }
                }
            }
        };
        // Mirrors the positive listener, except that the callback runs before the target fragment
        // and activity are read.
        mExcuiteNegativeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(2934, 1) != null) {
                    PatchDispatcher.getPatch(2934, 1).dispatch(1, new Object[]{v}, this);
                } else {
                    try {
                        if (negativeClickCallBack != null) {
                            negativeClickCallBack.callBack();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Fragment targetFragment = getTargetFragment();
                    FragmentActivity activity = getActivity();
                    dismissSelf();
                    if (targetFragment != null && targetFragment instanceof CtripHandleDialogFragmentEvent) {
                        ((CtripHandleDialogFragmentEvent) targetFragment).onNegtiveBtnClick(mDialogTag);
                    } else if(activity != null && activity instanceof CtripHandleDialogFragmentEvent){
                        ((CtripHandleDialogFragmentEvent) activity).onNegtiveBtnClick(mDialogTag);
                    }
                }
            }
        };

        // On API 14 and above, positive goes on the right button and negative on the left; below
        // API 14 the sides swap. For example, on API 21 with positive text "Yes", mRightBtn shows
        // "Yes" and confirms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Empty positive or negative text falls back to R.string.ok or R.string.cancel, so
            // both buttons always show a label.
            if (!StringUtil.emptyOrNull(mPositiveBtnTxt.toString())) {
                mRightBtn.setText(mPositiveBtnTxt);
            } else {
                mRightBtn.setText(R.string.ok);
            }
            mRightBtn.setOnClickListener(mExcuitePositiveListener);
            mRightBtn.setBackgroundResource(R.drawable.common_btn_dialog_selector);
            if (!StringUtil.emptyOrNull(mNegativeBtnTxt.toString())) {
                mBtnLeft.setText(mNegativeBtnTxt);
            } else {
                mBtnLeft.setText(R.string.cancel);
            }
            mBtnLeft.setOnClickListener(mExcuiteNegativeListener);
            mBtnLeft.setBackgroundResource(R.drawable.common_btn_dialog_selector);
        } else {
            // Below API 14 the left button carries the positive text and action, with the same
            // fallbacks as above.
            if (!StringUtil.emptyOrNull(mPositiveBtnTxt.toString())) {
                mBtnLeft.setText(mPositiveBtnTxt);
            } else {
                mBtnLeft.setText(R.string.ok);
            }
            mBtnLeft.setOnClickListener(mExcuitePositiveListener);
            mBtnLeft.setBackgroundResource(R.drawable.common_btn_dialog_selector);
            if (!StringUtil.emptyOrNull(mNegativeBtnTxt.toString())) {
                mRightBtn.setText(mNegativeBtnTxt);
            } else {
                mRightBtn.setText(R.string.cancel);
            }
            mRightBtn.setOnClickListener(mExcuiteNegativeListener);
            mRightBtn.setBackgroundResource(R.drawable.common_btn_dialog_selector);
        }
        return view;
    }

}
