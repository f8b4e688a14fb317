package com.zt.train.uc;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zt.base.uc.MergeRobPayView;
import com.zt.base.uc.UIBottomPopupView;
import com.zt.train.model.MergeRobPayResponse;

/**
 * Bottom popup with the pay ways of a merged grab order (mergeRobPayView: the pay list and the
 * credit pay list), under an optional tip line.
 */
public class MergeRobPayPopupView extends UIBottomPopupView {

    public final MergeRobPayView mergeRobPayView;
    private final TextView tipText;

    public MergeRobPayPopupView(Context context) {
        this(context, null);
    }

    public MergeRobPayPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        tipText = new TextView(context);
        tipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tipText.setTextColor(Color.parseColor("#FF7700"));
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        tipText.setPadding(padding, padding, padding, padding);
        tipText.setVisibility(View.GONE);
        content.addView(tipText);
        mergeRobPayView = new MergeRobPayView(context);
        content.addView(mergeRobPayView);
        setContentView(content);
    }

    /** Fills the pay list and the credit pay list from the response. */
    public void setMergeRobPayResponse(MergeRobPayResponse response) {
        if (response == null) {
            return;
        }
        mergeRobPayView.getPayAdapter().setCreditPayOpen(response.isOpenCreditPay());
        mergeRobPayView.getPayAdapter().clear();
        if (response.getBookType() != null) {
            mergeRobPayView.getPayAdapter().addAll(response.getBookType());
        }
        if (response.getCreditPayTypes() != null) {
            mergeRobPayView.getCreditPayAdapter().setNewListData(response.getCreditPayTypes());
        }
    }

    /** Shows the tip line; an empty tip hides it. */
    public void setTip(CharSequence tip) {
        tipText.setText(tip);
        tipText.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
    }

    /** Back while the pay ways show: back to the first pay list, and the popup closes. */
    public void onBackByPayView() {
        mergeRobPayView.showPayView(0);
        hiden();
    }
}
