/*
 * Shows a non-cancelable ticketing-guarantee notice at 80% of the display width that closes only
 * through its close icon. The body text is read from remote config, with a string resource as the
 * default, and the [AppName] placeholder is replaced with the app's short name.
 */
package com.zt.flight.uc;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.ZTConfig;
import com.zt.base.utils.DisplayUtil;
import com.zt.base.widget.RestrictSizeLinearLayout;
import com.zt.flight.R;

/**
 * 出票保障弹窗
 */

public class TicketingGuaranteeDialog extends Dialog {
    /**
     * Used for the resource lookups in onCreate.
     */
    private Context context;

    public TicketingGuaranteeDialog(Context context) {
        super(context, R.style.Common_Dialog);
        this.context = context;
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When PatchDispatcher returns a patch for these ids, the patch runs instead and the body
        // is skipped; the close handler has the same guard.
        if (PatchDispatcher.getPatch(4001, 1) != null) {
            PatchDispatcher.getPatch(4001, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_ticketing_guarantee_dialog);

        RestrictSizeLinearLayout dialogView = (RestrictSizeLinearLayout) findViewById(R.id.dialog_frame);
        int minWidth = DisplayUtil.getDisplayWidthRadio(getContext(), 0.8f);
        int maxHeight = DisplayUtil.getDisplayHeightRadio(getContext(), 1f);
        // Setting the minimum and maximum width to the same value fixes the width at 80% of the
        // display; the height is capped at the full display height.
        dialogView.setMinimumWidth(minWidth);
        dialogView.setMaxWidth(minWidth);
        dialogView.setMaxHeight(maxHeight);

        findViewById(R.id.ico_coupon_receive_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(4002, 1) != null) {
                    PatchDispatcher.getPatch(4002, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                dismiss();
            }
        });

        // String.replace swaps every occurrence of the literal [AppName], so a remark that
        // contains it twice gets the short name in both places.
        String remark = ZTConfig.getString("flight_ticket_guarantee_remark",
                context.getResources().getString(R.string.flight_ticket_guarantee_remark))
                .replace("[AppName]", context.getResources().getString(R.string.short_app_name));
        ((TextView) findViewById(R.id.txt_ticketing_ensure)).setText(remark);
    }
}
