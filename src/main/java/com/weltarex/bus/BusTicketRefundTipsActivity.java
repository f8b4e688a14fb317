/*
 * Shows refund terms taken from the "tips" extra, or a built-in notice when that extra is null or
 * empty. The close icon finishes without setting a result, while the confirm button reports
 * RESULT_OK with an empty intent, so the caller can tell confirmation from dismissal. Each method
 * and listener defers to a registered PatchDispatcher patch if one exists.
 */
package com.weltarex.bus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.StringUtil;

public class BusTicketRefundTipsActivity extends BaseBusActivity {
    private TextView tipsTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(253, 1) != null) {
            PatchDispatcher.getPatch(253, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_refund_tips);

        tipsTextView = (TextView) findViewById(R.id.tvRefundTips);
        String tips = getIntent().getStringExtra("tips");
        // Both a missing extra and an empty string fall back to the default text.
        if (StringUtil.emptyOrNull(tips)) {
            tips = "亲爱的顾客，退票会收取车票费的10%~20%，且取过纸质车票后是不支持退票的，\n" +
                    "退票费将在5~7个工作日内退还到您的账户当中";
        }
        tipsTextView.setText(tips);

        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(254, 1) != null) {
                    PatchDispatcher.getPatch(254, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                // Closing sets no result, so the caller receives its default result.
                finish();
            }
        });

        findViewById(R.id.tvConfirmRefund).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(255, 1) != null) {
                    PatchDispatcher.getPatch(255, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                // The result intent carries no extras; RESULT_OK alone signals that the refund was
                // confirmed.
                Intent resultIntent = new Intent();
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        });
    }
}
