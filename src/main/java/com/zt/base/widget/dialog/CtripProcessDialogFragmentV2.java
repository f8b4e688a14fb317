/*
 * Shows a progress mask built in code and, as a server listener, closes itself when the request
 * named by its tag ends. The tag comes from the builder in both getInstance and onCreate, so it is
 * set before any server callback compares tokens. A request can end before the fragment is added.
 * dismissFor then only records requestEnded, and onStart closes the mask once it is shown. When
 * the business is cancellable, a "取消" button closes the mask and passes the tag to the
 * single-button callback.
 */
package com.zt.base.widget.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;

/**
 * Progress mask: a spinner with the dialog's text. When the business may be cancelled a
 * "取消" button closes it and tells the single-button callback (by tag). As a server listener it
 * closes when the request it was shown for (its tag is the request token) ends.
 */
public class CtripProcessDialogFragmentV2 extends CtripBaseDialogFragmentV2 implements BaseServerInterface {

    /**
     * Defaults to true, so without a builder the cancel button is shown.
     */
    private boolean bussinessCancelable = true;
    private CtripSingleDialogFragmentCallBack singleDialogFragmentCallBack;
    /** Set when the request ended, possibly before the fragment was attached. */
    private boolean requestEnded;

    public static CtripProcessDialogFragmentV2 getInstance(Bundle args) {
        CtripProcessDialogFragmentV2 fragment = new CtripProcessDialogFragmentV2();
        fragment.setArguments(args);
        // args must not be null here. Setting the tag now, rather than in onCreate, lets server
        // callbacks that arrive before the fragment is created still match their token.
        if (args.getSerializable("CtripHDBaseDialogFragment") != null) {
            fragment.mDialogTag = ((CtripDialogExchangeModel.CtripDialogExchangeModelBuilder) args
                    .getSerializable("CtripHDBaseDialogFragment")).creat().getTag();
        }
        return fragment;
    }

    public void setSingleDialogFragmentCallBack(CtripSingleDialogFragmentCallBack callBack) {
        this.singleDialogFragmentCallBack = callBack;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().getSerializable("CtripHDBaseDialogFragment") != null) {
            CtripDialogExchangeModel model = ((CtripDialogExchangeModel.CtripDialogExchangeModelBuilder) getArguments()
                    .getSerializable("CtripHDBaseDialogFragment")).creat();
            if (model != null) {
                mDialogTag = model.getTag();
                // The content text is replaced by the model's text; null or empty leaves out the
                // text line.
                mContentTxt = model.getDialogContext();
                bussinessCancelable = model.isBussinessCancleable();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Black at alpha 0xCC, 204 of 255, as a dim backdrop.
        layout.setBackgroundColor(0xCC000000);
        // 20dp in pixels: at density 3 this is 60px of padding, and the cancel text gets 30px
        // above it.
        int pad = (int) (20 * getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(getActivity()));
        if (mContentTxt != null && mContentTxt.length() > 0) {
            TextView text = new TextView(getActivity());
            text.setTextColor(Color.WHITE);
            text.setText(mContentTxt);
            layout.addView(text);
        }
        if (bussinessCancelable) {
            TextView cancel = new TextView(getActivity());
            cancel.setTextColor(Color.WHITE);
            cancel.setPadding(0, pad / 2, 0, 0);
            cancel.setText("取消");
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The mask closes first, then the host learns which dialog was cancelled by
                    // its tag.
                    dismissSelf();
                    if (singleDialogFragmentCallBack != null) {
                        singleDialogFragmentCallBack.onSingleBtnClick(mDialogTag);
                    }
                }
            });
            layout.addView(cancel);
        }
        return layout;
    }

    @Override
    public void bussinessStar(SenderResultModel senderResultModel) {
        // shown before the request starts; nothing more to do
    }

    @Override
    public void bussinessSuccess(String token, ResponseModel responseModel, boolean isGoBack) {
        dismissFor(token);
    }

    @Override
    public void bussinessFail(String token, ResponseModel responseModel, boolean isGoBack) {
        dismissFor(token);
    }

    @Override
    public void bussinessCancel(String token, ResponseModel responseModel) {
        dismissFor(token);
    }

    private void dismissFor(String token) {
        // A null token closes the mask whatever its tag; a token for a different request is
        // ignored, so other requests ending do not close it.
        if (token == null || token.equals(mDialogTag)) {
            requestEnded = true;
            // Before the fragment is added, dismissSelf would find no fragment manager, so the
            // flag is left for onStart to act on.
            if (isAdded()) {
                dismissSelf();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The request ended before the mask was shown, so it closes as soon as it starts.
        if (requestEnded) {
            dismissSelf();
        }
    }
}
