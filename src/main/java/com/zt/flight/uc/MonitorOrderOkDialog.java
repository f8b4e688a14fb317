/*
 * Shows a non-cancelable confirmation dialog with a headline and a tips line whose text depends on
 * whether setTipsForCreate was given true or false. setOkText and setTipsForCreate only store
 * text, and onCreate copies it into the views once, so both must be called before the dialog is
 * first shown. The confirm button only forwards to the OnConfirmListener, which is left to close
 * the dialog.
 */
package com.zt.flight.uc;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.ZTConfig;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DisplayUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.widget.RestrictSizeLinearLayout;
import com.zt.flight.R;

public class MonitorOrderOkDialog extends Dialog {
    private OnConfirmListener confirmListener;
    private View frameView;
    /**
     * Headline override; when it is null or empty, onCreate shows 添加成功 instead.
     */
    private String okText;//显示文案
    /**
     * Kept for string resource lookups in setTipsForCreate, which can run before onCreate.
     */
    private Context context;
    /**
     * Stays null until setTipsForCreate is called.
     */
    private String tipsText;


    public MonitorOrderOkDialog(Context context) {
        super(context, R.style.Common_Dialog);
        this.context = context;
        // Set in the constructor, so back press and outside taps never close this dialog.
        setCancelable(false);
    }

    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        // When PatchDispatcher returns a patch for these ids, the patch runs instead and the body
        // is skipped; the other methods and the click handler have the same guard.
        if (PatchDispatcher.getPatch(3832, 1) != null) {
            PatchDispatcher.getPatch(3832, 1).dispatch(1, new Object[]{confirmListener}, this);
            return;
        }
        this.confirmListener = confirmListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(3832, 2) != null) {
            PatchDispatcher.getPatch(3832, 2).dispatch(2, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_create_monitor_order_ok_dialog);

        frameView = findViewById(R.id.dialog_frame);


        // The same view as frameView, cast so its size can be capped at 90% of the display width
        // and the full display height.
        RestrictSizeLinearLayout dialogView = (RestrictSizeLinearLayout) findViewById(R.id.dialog_frame);
        int maxWidth = DisplayUtil.getDisplayWidthRadio(getContext(), 0.9f);
        int maxHeight = DisplayUtil.getDisplayHeightRadio(getContext(), 1f);
        dialogView.setMaxWidth(maxWidth);
        dialogView.setMaxHeight(maxHeight);

        findViewById(R.id.txt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(3833, 1) != null) {
                    PatchDispatcher.getPatch(3833, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // The button does not dismiss the dialog itself; without a listener, tapping it
                // does nothing.
                if (confirmListener != null) {
                    confirmListener.onClick();
                }
            }
        });
        ((TextView)findViewById(R.id.txt_create_monitor_tips)).setText(tipsText);
        AppViewUtil.setText(frameView, R.id.txt_create_monitor_ok, StringUtil.strIsEmpty(okText) ? "添加成功" : okText);
    }

    public void setOkText(String okText) {
        if (PatchDispatcher.getPatch(3832, 3) != null) {
            PatchDispatcher.getPatch(3832, 3).dispatch(3, new Object[]{okText}, this);
            return;
        }
        this.okText = okText;
    }

    public void setTipsForCreate(boolean isCreate) {
        if (PatchDispatcher.getPatch(3832, 4) != null) {
            PatchDispatcher.getPatch(3832, 4).dispatch(4, new Object[]{new Byte(isCreate ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Each branch reads its own remote config key, with the matching string resource passed as
        // the default value.
        if (isCreate) {
            tipsText = ZTConfig.getString("flight_create_monitor_order_ok_tips",
                    context.getResources().getString(R.string.flight_create_monitor_order_ok_tips));
        } else {
            tipsText = ZTConfig.getString("flight_modify_post_pay_order_ok_tips",
                    context.getResources().getString(R.string.flight_modify_post_pay_order_ok_tips));
        }
    }

    public interface OnConfirmListener {
        void onClick();
    }
}
