/*
 * Modal dialog that shows one CouponTipPackage's content, title, description and button text, and
 * reports the user's choice through OnCloseListener. onCreate inflates the layout, fixes its width
 * at 70% of the display and caps its height at 80%, then bindView fills the texts and wires the
 * two clickable views. Each of these clicks dismisses the dialog before calling the listener.
 */
package com.zt.base.widget.coupon;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.model.coupon.CouponTipPackage;
import com.zt.base.utils.DisplayUtil;
import com.zt.base.widget.RestrictSizeLinearLayout;

public class CouponReceiveDialog extends Dialog {

    private CouponTipPackage tipPackage;
    private Context context;
    private OnCloseListener listener;

    /**
     * Passes cancel behaviour straight to Dialog and sets none of this class's fields.
     */
    protected CouponReceiveDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public CouponReceiveDialog(Context context, CouponTipPackage tipPackage, OnCloseListener listener) {
        // Uses the shared Common_Dialog style; setCancelable(false) below means back or outside
        // taps cannot dismiss it, leaving only the two clickable views to close it.
        super(context,R.style.Common_Dialog);
        this.context = context;
        this.tipPackage = tipPackage;
        this.listener= listener;
        setCancelable(false);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(2900, 1) != null) {
            PatchDispatcher.getPatch(2900, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_coupon_receive_dialog);
        RestrictSizeLinearLayout content = (RestrictSizeLinearLayout) findViewById(R.id.dialog_frame);
        // Setting both minimum and maximum width to the same value fixes the frame at 70% of the
        // display width, while the height may grow up to 80% of the display height.
        int width = DisplayUtil.getDisplayWidthRadio(getContext(), 0.7f);
        int maxHeight = DisplayUtil.getDisplayHeightRadio(getContext(), 0.8f);
        content.setMinimumWidth(width);
        content.setMaxWidth(width);
        content.setMaxHeight(maxHeight);
        // Must follow setContentView, because bindView looks up views in the inflated layout.
        bindView();
    }

    private void bindView() {
        if (PatchDispatcher.getPatch(2900, 2) != null) {
            PatchDispatcher.getPatch(2900, 2).dispatch(2, new Object[0], this);
            return;
        }
        // Each id must name a TextView in layout_coupon_receive_dialog, since setText casts the
        // result.
        setText(R.id.txt_coupon_receive_content, tipPackage.getContent());
        setText(R.id.txt_coupon_receive_title, tipPackage.getTitle());
        setText(R.id.txt_coupon_receive_desc, tipPackage.getDesc());
        setText(R.id.txt_coupon_receive_btn, tipPackage.getButtonText());
        findViewById(R.id.txt_coupon_receive_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(2901, 1) != null) {
                    PatchDispatcher.getPatch(2901, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // The dialog is dismissed before the listener runs, so whatever the listener opens
                // is not covered by this dialog.
                dismiss();
                listener.onShare();
            }
        });
        findViewById(R.id.ico_coupon_receive_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(2902, 1) != null) {
                    PatchDispatcher.getPatch(2902, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // The close icon reports onClose; the main button reports onShare.
                dismiss();
                listener.onClose();
            }
        });
    }

    /**
     * Finds a TextView by id, sets its text and returns it.
     */
    private TextView setText(int id, CharSequence sequence) {
        if (PatchDispatcher.getPatch(2900, 3) != null) {
            return (TextView) PatchDispatcher.getPatch(2900, 3).dispatch(3, new Object[]{new Integer(id), sequence}, this);
        }
        TextView view = (TextView) findViewById(id);
        view.setText(sequence);
        return view;
    }

    /**
     * Receives the user's choice: onShare for the action button and onClose for the close icon.
     */
    public static interface OnCloseListener {

        void onShare();

        void onClose();
    }
}
