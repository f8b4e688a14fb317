/*
 * In onCreate, reads the builder stored in the arguments, creates the model, and takes from it the
 * spaceable flag and whether back may cancel. onCreateDialog gives the window a transparent
 * background, so the subclass's own view sets the visible shape. Whoever shows the dialog fills
 * the public callback fields, and onCancel, onStop and dismissSelf each call the matching callback
 * if it is set. Subclasses attach mSpaceClickListener to the area around their content.
 */
package com.zt.base.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;

/**
 * Base of the dialog fragments CtripDialogManager shows. It reads the builder stored under
 * "CtripHDBaseDialogFragment": back closes the dialog only when backable, a tap on the empty
 * space around it (mSpaceClickListener) only when spaceable. Subclasses fill the texts.
 */
public class CtripBaseDialogFragmentV2 extends DialogFragment {

    protected String mDialogTag;
    protected CharSequence mTitleTxt = "";
    protected CharSequence mContentTxt = "";
    protected CharSequence msubContentTxt;
    protected CharSequence mPositiveBtnTxt;
    protected CharSequence mNegativeBtnTxt;
    protected CharSequence mSingleBtnTxt;
    protected int gravity = -1;
    protected boolean mHasTitle = true;
    /**
     * Defaults to true, so without a builder a tap on the space around the content closes the
     * dialog.
     */
    private boolean spaceable = true;

    public View.OnClickListener compatibilityListener;
    public View.OnClickListener compatibilityPositiveListener;
    public View.OnClickListener compatibilityNegativeListener;
    public CtripDialogCallBackContainer.CtripDialogHandleEvent singleClickCallBack;
    public CtripDialogCallBackContainer.CtripDialogHandleEvent positiveClickCallBack;
    public CtripDialogCallBackContainer.CtripDialogHandleEvent negativeClickCallBack;
    public CtripDialogCallBackContainer.CtripDialogHandleEvent dismissCallBack;
    public CtripDialogCallBackContainer.CtripDialogHandleEvent onStopCallBack;
    public CtripDialogCallBackContainer.CtripDialogHandleEvent onCancelCallBack;
    public CtripSingleDialogFragmentCallBack containerSingleCallBack;

    /**
     * Only closes when the model allowed it; subclasses decide which views carry this listener.
     */
    protected View.OnClickListener mSpaceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (spaceable) {
                dismissSelf();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the dialog's title area; theme 0 keeps the default dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        if (getArguments() != null && getArguments().getSerializable("CtripHDBaseDialogFragment") != null) {
            // The model is built again from the arguments each time onCreate runs, so these
            // settings come back after the fragment is recreated.
            CtripDialogExchangeModel model = ((CtripDialogExchangeModel.CtripDialogExchangeModelBuilder) getArguments()
                    .getSerializable("CtripHDBaseDialogFragment")).creat();
            if (model != null) {
                spaceable = model.isSpaceable();
                // Only affects cancelling by back or by touch outside the window; tap-on-space
                // closing is governed separately by spaceable.
                setCancelable(model.isBackable());
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            // Without this the default dialog frame would show around the subclass's view.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Runs only when the dialog is cancelled, for example by back, and not when dismissSelf
        // closes it.
        if (onCancelCallBack != null) {
            onCancelCallBack.callBack();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // onStop also runs when the host goes to the background, so this callback can fire while
        // the dialog is still open.
        if (onStopCallBack != null) {
            onStopCallBack.callBack();
        }
    }

    /** Closes the dialog, also when its host has already saved its state. */
    public void dismissSelf() {
        // A null fragment manager means the fragment is not attached. dismissAllowingStateLoss
        // avoids the exception a plain dismiss throws after the host has saved its state. The
        // dismiss callback runs in either case.
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
        if (dismissCallBack != null) {
            dismissCallBack.callBack();
        }
    }
}
