/*
 * Shows a non-cancelable, centered explanation of automatic ordering for price monitoring, made of
 * two title and content pairs. Each text is read from ZTConfig under its own key, with built-in
 * text passed as the default. Only the close icon dismisses the dialog.
 */
package com.zt.flight.uc;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.ZTConfig;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DisplayUtil;
import com.zt.flight.R;

public class MonitorAutoOrderDialog extends Dialog {
    private Context context;
    /**
     * Set in fillDescription, which runs from onCreate.
     */
    private View closeView;

    public MonitorAutoOrderDialog(Context context) {
        super(context, R.style.Common_Dialog);
        this.context = context;
        // Back presses are ignored, so the close icon is the only way out.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // If PatchDispatcher has a patch for this id pair, the patch runs instead and the body is
        // skipped; the other methods and handlers repeat this check.
        if (PatchDispatcher.getPatch(3902, 1) != null) {
            PatchDispatcher.getPatch(3902, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_monitor_auto_order_dialog);

        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.layout_auto_order_desc);
        fillDescription(viewGroup);

        getWindow().setGravity(Gravity.CENTER);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The width comes from DisplayUtil with a 0.8 display width ratio and is written into the
        // window's attribute object.
        layoutParams.width = DisplayUtil.getDisplayWidthRadio(getContext(), 0.8f);
    }

    /**
     * 填充描述
     * @param viewGroup
     */
    private void fillDescription(ViewGroup viewGroup) {
        if (PatchDispatcher.getPatch(3902, 2) != null) {
            PatchDispatcher.getPatch(3902, 2).dispatch(2, new Object[]{viewGroup}, this);
            return;
        }

        // Each ZTConfig.getString call pairs a config key with text to fall back on, so the
        // wording can differ by config without a code change.
        AppViewUtil.setText(viewGroup, R.id.txt_auto_order_title1, ZTConfig.getString("flight_monitor_auto_order_desc_title1", "1.为什么要使用自动下单?"));
        AppViewUtil.setText(viewGroup, R.id.txt_auto_order_content1, ZTConfig.getString("flight_monitor_auto_order_desc_content1",
                "机票价格变动很快，并且库存十分紧张，晚一分钟查看，监控到的低价可能就被订完。使用自动下单，可以第一时间锁定低价。"));
        AppViewUtil.setText(viewGroup, R.id.txt_auto_order_title2, ZTConfig.getString("flight_monitor_auto_order_desc_title2", "2.监控到低价怎么通知我?"));
        AppViewUtil.setText(viewGroup, R.id.txt_auto_order_content2, ZTConfig.getString("flight_monitor_auto_order_desc_content2", "通过推送、短信和电话通知，订单提交后20分钟内付款即可。"));

        // The close icon is looked up on the dialog itself, not inside viewGroup.
        closeView = findViewById(R.id.iv_dialog_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(3903, 1) != null) {
                    PatchDispatcher.getPatch(3903, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                dismiss();
            }
        });
    }
}
