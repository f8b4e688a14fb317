/*
 * Shows one insurance as a read-only checkbox with an optional description line below it. The
 * checkbox is made once in the constructor and kept, and setInsuranceData sets its label and
 * stores the model for getSaleInsurance. setChecked changes only the mark shown.
 */
package com.zt.train.order.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.zt.base.model.train6.SaleInsuranceMode;

/**
 * One insurance of the order: name, price and description, with a check mark for whether it is
 * bought.
 */
public class OrderDetailInsuranceItemView extends LinearLayout {

    private SaleInsuranceMode saleInsurance;
    private final CheckBox checkBox;

    public OrderDetailInsuranceItemView(Context context) {
        this(context, null);
    }

    public OrderDetailInsuranceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        checkBox = new CheckBox(context);
        // The checkbox is not clickable, so its state changes only through setChecked.
        checkBox.setClickable(false);
        addView(checkBox);
    }

    public void setInsuranceData(SaleInsuranceMode insurance) {
        this.saleInsurance = insurance;
        // An empty or null price description falls back to the insurance price.
        String price = TextUtils.isEmpty(insurance.getPriceDesc()) ? insurance.getInsurancePrice() : insurance.getPriceDesc();
        checkBox.setText(insurance.getInsuranceName() + "  " + (price == null ? "" : price));
        // Nothing is removed first, so the checkbox stays the first child and each call with a
        // description appends one more line.
        if (!TextUtils.isEmpty(insurance.getInsuranceDesc())) {
            OrderDetailRows.addText(this, insurance.getInsuranceDesc(), 12, OrderDetailRows.COLOR_TEXT);
        }
    }

    public SaleInsuranceMode getSaleInsurance() {
        return saleInsurance;
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }
}
