/*
 * Shows a refund confirmation dialog. onCreate inflates dialog_refund_desc, sizes its frame and
 * binds the views. setRefundModel fills in the title, the description and one row per detail
 * entry, and the confirm button closes the dialog and then notifies the RefundConfirmListener.
 * Each method first asks PatchDispatcher for a handler under its own id pair; when one is
 * returned, the call goes to it and the method body is skipped. Rendering writes into views that
 * are bound during onCreate, so setRefundModel needs the dialog to be created first, for example
 * after show().
 */
package com.zt.train.order.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.model.KeyValueModel;
import com.zt.base.model.train.order.RefundModel;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DisplayUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.UmengEventUtil;
import com.zt.base.widget.RestrictSizeLinearLayout;
import com.zt.base.widget.ZTTextView;

import java.util.List;

public class RefundDescDialog extends Dialog {

    private ZTTextView titleView;
    private LinearLayout itemContainer;
    private TextView descView;
    private ZTTextView cancelView;
    private ZTTextView confirmView;

    /**
     * Last model passed to setRefundModel. renderRefundDetails reads it and draws nothing while it
     * is null.
     */
    private RefundModel refundModel;
    /**
     * Optional. The confirm click checks it for null before calling it.
     */
    private RefundConfirmListener confirmListener;

    public RefundDescDialog(@NonNull Context context) {
        this(context, -1);
    }

    public RefundDescDialog(@NonNull Context context, int themeResId) {
        // Both constructors end here, so the dialog is built with the Common_Dialog style.
        super(context, R.style.Common_Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(6388, 1) != null) {
            PatchDispatcher.getPatch(6388, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(com.zt.train.R.layout.dialog_refund_desc);

        RestrictSizeLinearLayout dialogFrame = (RestrictSizeLinearLayout) findViewById(com.zt.train.R.id.dialog_frame);
        // The width comes from DisplayUtil with factor 0.8f and is set as both the minimum and the
        // maximum, which pins the frame to that width. The 1.0f height factor only caps how tall
        // the frame can grow.
        int width = DisplayUtil.getDisplayWidthRadio(getContext(), 0.8f);
        int height = DisplayUtil.getDisplayHeightRadio(getContext(), 1.0f);
        dialogFrame.setMinimumWidth(width);
        dialogFrame.setMaxWidth(width);
        dialogFrame.setMaxHeight(height);
        // Views are looked up only after setContentView above; before it, findViewById has no
        // layout to search.
        initViews();
    }

    private void initViews() {
        if (PatchDispatcher.getPatch(6388, 2) != null) {
            PatchDispatcher.getPatch(6388, 2).dispatch(2, new Object[0], this);
            return;
        }
        titleView = (ZTTextView) findViewById(com.zt.train.R.id.tv_title);
        itemContainer = (LinearLayout) findViewById(com.zt.train.R.id.layout_item_container);
        descView = (TextView) findViewById(com.zt.train.R.id.tv_desc);
        cancelView = (ZTTextView) findViewById(com.zt.train.R.id.tv_cancel);
        confirmView = (ZTTextView) findViewById(com.zt.train.R.id.tv_confirm_refund);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(6389, 1) != null) {
                    PatchDispatcher.getPatch(6389, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                //退票取消
                UmengEventUtil.addUmentEventWatch("TrainOD_tuipiao_cancel");
                // Cancel only records the event and closes the dialog; the confirm listener is not
                // told.
                dismiss();
            }
        });

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(6390, 1) != null) {
                    PatchDispatcher.getPatch(6390, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                //退票确认
                UmengEventUtil.addUmentEventWatch("TrainOD_tuipiao_confirm");
                // The dialog is dismissed before the listener runs, so the callback starts with
                // the dialog already closed.
                dismiss();
                if (confirmListener != null)
                    confirmListener.onConfirm();
            }
        });
    }

    /**
     * <p>
     * 设置退票信息
     *
     * @param refundModel 退票信息
     */
    public void setRefundModel(RefundModel refundModel) {
        if (PatchDispatcher.getPatch(6388, 3) != null) {
            PatchDispatcher.getPatch(6388, 3).dispatch(3, new Object[]{refundModel}, this);
            return;
        }
        this.refundModel = refundModel;
        renderRefundDetails();
    }


    private void renderRefundDetails() {
        if (PatchDispatcher.getPatch(6388, 4) != null) {
            PatchDispatcher.getPatch(6388, 4).dispatch(4, new Object[0], this);
            return;
        }
        // Without a model the views keep whatever they showed before.
        if (refundModel == null)
            return;

        titleView.setText(refundModel.getTitle());
        AppViewUtil.setLinkedText(descView, refundModel.getDesc(), "");
        // Old rows are cleared before the empty-list check, so a model with no detail entries
        // still removes rows left from an earlier model.
        itemContainer.removeAllViews();
        List<KeyValueModel> refundDetailList = refundModel.getRefundDetailList();
        if (PubFun.isEmpty(refundDetailList))
            return;

        for (KeyValueModel detail : refundDetailList) {
            // Each row is inflated without a parent and then appended to the container. Key and
            // value pass through Html.fromHtml, so markup in them is rendered; for example, a key
            // wrapped in b tags shows in bold.
            View item = getLayoutInflater().inflate(com.zt.train.R.layout.item_refund_detail, null, false);
            AppViewUtil.setText(item, com.zt.train.R.id.tv_label, Html.fromHtml(detail.getKey()));
            AppViewUtil.setText(item, com.zt.train.R.id.tv_value, Html.fromHtml(detail.getValue()));
            itemContainer.addView(item);
        }
    }

    /**
     * <p>
     * 设置确认退票监听器
     *
     * @param confirmListener 确认退票监听器
     */
    public void setConfirmListener(RefundConfirmListener confirmListener) {
        if (PatchDispatcher.getPatch(6388, 5) != null) {
            PatchDispatcher.getPatch(6388, 5).dispatch(5, new Object[]{confirmListener}, this);
            return;
        }
        // Only stored here and read at click time, so it can be set before or after the dialog is
        // shown.
        this.confirmListener = confirmListener;
    }

    public interface RefundConfirmListener {
        /**
         * <p>
         * 确认退票回调
         */
        void onConfirm();
    }

}
