/*
 * Shows the price rows for one fare type: a base fare line and a tax line combining airport
 * construction and fuel, each followed by a passenger count. initViews inflates the layout and
 * caches the six text views and the dash line, which setPrice and setTextColor then use directly.
 * The grab tips line appears only when the two-argument constructor supplied non-empty text.
 */
package com.zt.flight.uc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.flight.R;

public class FlightInputPriceView extends LinearLayout {

    private TextView basicNameText, basicPriceText, basicCountText, taxNameText, taxPriceText, taxCountText;

    // 根据抢单中航班价格特殊显示
    private String grabPriceTips;
    private View rootView, dashLine;

    public FlightInputPriceView(Context context) {
        super(context);
        initViews();
    }

    /**
     * grabPriceTips is assigned before initViews because initViews reads it to decide whether the
     * tips view is visible. The other constructors leave it null, so the tip is hidden.
     */
    public FlightInputPriceView(Context context, String grabPriceTips) {
        super(context);
        this.grabPriceTips = grabPriceTips;
        initViews();
    }

    public FlightInputPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public FlightInputPriceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews();
    }

    private void initViews() {
        if (PatchDispatcher.getPatch(3887, 1) != null) {
            PatchDispatcher.getPatch(3887, 1).dispatch(1, new Object[0], this);
            return;
        }
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_flight_price_input_layout, this);

        basicNameText = (TextView) rootView.findViewById(R.id.txtItemBasicName);
        basicPriceText = (TextView) rootView.findViewById(R.id.txtItemBasicPirce);
        basicCountText = (TextView) rootView.findViewById(R.id.txtItemBasicCount);
        taxNameText = (TextView) rootView.findViewById(R.id.txtItemTaxName);
        taxPriceText = (TextView) rootView.findViewById(R.id.txtItemTaxPirce);
        taxCountText = (TextView) rootView.findViewById(R.id.txtItemTaxCount);
        dashLine = rootView.findViewById(R.id.dash_line);

        AppViewUtil.setVisibility(rootView, R.id.txt_grab_tips, StringUtil.strIsEmpty(grabPriceTips) ? View.GONE : View.VISIBLE);
        AppViewUtil.setText(rootView, R.id.txt_grab_tips, grabPriceTips);
    }

    public void setPrice(FlightPriceItem2 itemmodel, int passengerCount) {
        if (PatchDispatcher.getPatch(3887, 2) != null) {
            PatchDispatcher.getPatch(3887, 2).dispatch(2, new Object[]{itemmodel, new Integer(passengerCount)}, this);
            return;
        }
        // For any name other than the adult-ticket label, the dash line is made visible. For the
        // adult label it keeps whatever state the layout gives it.
        if (!"成人票".equals(itemmodel.getName())) {
            dashLine.setVisibility(View.VISIBLE);
        }
        basicNameText.setText(itemmodel.getName());
        // The price passes through PubFun.subZeroAndDot before the currency sign is prefixed.
        basicPriceText.setText("¥" + PubFun.subZeroAndDot(itemmodel.getPrice()));
        basicCountText.setText("x" + passengerCount + "人");
        taxNameText.setText("机建燃油");
        // The tax amount is the per-passenger sum of airport and fuel tax; for example, 50 and 100
        // are added to 150 before formatting. Neither amount is multiplied by passengerCount,
        // which appears only in the count text.
        taxPriceText.setText("¥" + PubFun.subZeroAndDot(itemmodel.getAirportTax() + itemmodel.getFuelTax()));
        taxCountText.setText("x" + passengerCount + "人");

    }

    /**
     * colorID goes straight to TextView.setTextColor, so it must be a resolved colour int, not a
     * resource id.
     */
    public void setTextColor(int colorID) {
        if (PatchDispatcher.getPatch(3887, 3) != null) {
            PatchDispatcher.getPatch(3887, 3).dispatch(3, new Object[]{new Integer(colorID)}, this);
            return;
        }
        basicNameText.setTextColor(colorID);
        basicPriceText.setTextColor(colorID);
        basicCountText.setTextColor(colorID);
        taxNameText.setTextColor(colorID);
        taxPriceText.setTextColor(colorID);
        taxCountText.setTextColor(colorID);
    }
}
