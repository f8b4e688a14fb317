/*
 * Shows a dialog listing coupons that the back key and outside taps cannot cancel, one row per
 * coupon with a styled price and a name. onCreate sets the layout and fixes the frame width
 * against the screen with a height cap, then bindView finds the row container, adds one inflated
 * row per CouponModelV2 through generateCouponItem and wires the close button to dismiss. Each
 * method first defers to a PatchDispatcher patch when one is registered for it.
 */
package com.zt.base.widget.coupon;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.model.coupon.CouponModelV2;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DisplayUtil;
import com.zt.base.widget.RestrictSizeLinearLayout;

import java.util.List;

public class CouponListDialog extends Dialog {

    private Context context;
    /**
     * Rows are added in list order; a null list leaves the dialog with no rows.
     */
    private List<CouponModelV2> couponList;

    /**
     * Set in bindView before any row is generated; generateCouponItem adds to it, so it must not
     * be called earlier.
     */
    private LinearLayout layoutContent;

    protected CouponListDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public CouponListDialog(Context context, List<CouponModelV2> couponList) {
        super(context, R.style.Common_Dialog);
        this.context = context;
        this.couponList = couponList;
        // Without cancelling, the close button is the dialog's own way to close.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(2890, 1) != null) {
            PatchDispatcher.getPatch(2890, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_coupon_list_dialog);
        RestrictSizeLinearLayout vgDialogFrame = (RestrictSizeLinearLayout) findViewById(R.id.dialog_frame);
        int width = DisplayUtil.getDisplayWidthRadio(getContext(), 0.85f);
        int height = DisplayUtil.getDisplayHeightRadio(getContext(), 0.9f);
        // The same value as minimum and maximum fixes the frame width; the height value is only an
        // upper bound.
        vgDialogFrame.setMinimumWidth(width);
        vgDialogFrame.setMaxWidth(width);
        vgDialogFrame.setMaxHeight(height);
        bindView();

    }

    private void bindView() {
        if (PatchDispatcher.getPatch(2890, 2) != null) {
            PatchDispatcher.getPatch(2890, 2).dispatch(2, new Object[0], this);
            return;
        }

        layoutContent = (LinearLayout) findViewById(R.id.layout_coupon_list_content);
        // Each coupon becomes one row, so duplicates in the list show as duplicate rows.
        if(couponList != null) {
            for(CouponModelV2 couponModel : couponList) {
                generateCouponItem(couponModel);
            }
        }

        findViewById(R.id.txt_coupon_list_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(2891, 1) != null) {
                    PatchDispatcher.getPatch(2891, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                // Close only dismisses; no listener is notified.
                dismiss();
            }
        });
    }

    private void generateCouponItem(CouponModelV2 mouponModel) {
        if (PatchDispatcher.getPatch(2890, 3) != null) {
            PatchDispatcher.getPatch(2890, 3).dispatch(3, new Object[]{mouponModel}, this);
            return;
        }

        // The inflater comes from the constructor's context, not getContext(), so the row layout
        // does not see the theme wrapper the dialog builds for its style.
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with the parent but attachToRoot false gives the row the container's layout
        // params without attaching it, so the addView call below attaches it exactly once.
        View item = inflater.inflate(R.layout.layout_coupon_dialog_item, layoutContent, false);
        // The left text is a price span built by AppViewUtil.getSpanPrice in the coupon red
        // colour; the right text is the coupon name.
        AppViewUtil.setText(item, R.id.btn_coupon_list_item_left, AppViewUtil.getSpanPrice(context, mouponModel.getCouponPrice(), 42, R.color.coupon_text_red_color, false));
        AppViewUtil.setText(item, R.id.btn_coupon_list_item_right, mouponModel.getCouponName());
        layoutContent.addView(item);
    }

    /**
     * Looks the view up in the dialog content, not in a row, and returns it after setting plain
     * text.
     */
    private TextView setText(int id, CharSequence text) {
        if (PatchDispatcher.getPatch(2890, 4) != null) {
            return (TextView)PatchDispatcher.getPatch(2890, 4).dispatch(4, new Object[]{id,text}, this);
        }

        TextView textView = (TextView) findViewById(id);
        textView.setText(text);
        return textView;
    }

}
