/*
 * Shows one extra product as a single row that can be checked and sends the user's choice back.
 * onCreate reads the product and its earlier choice from the intent extras and hands one label and
 * one checked state to TrainChoiceActivity.setRows. fillResult puts both extras back, with the
 * choice taken from whether any row is checked. The title is the product's name, or "增值服务" when
 * there is no name.
 */
package com.zt.train.order.ui;

import com.zt.train.activity.TrainChoiceActivity;

import android.content.Intent;
import android.os.Bundle;

import com.zt.base.model.train6.SaleInsuranceMode;

import java.util.Collections;
import java.util.List;

/**
 * Whether to add one extra product (insurance) to the order: one row with its name and price,
 * checked as "checked" says. The product ("x_product") and the choice ("checked") come back.
 */
public class XProductSelectActivity extends TrainChoiceActivity {

    private SaleInsuranceMode product;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        product = (SaleInsuranceMode) getIntent().getSerializableExtra("x_product");
        // The "checked" extra may be absent; the product's own check flag then sets the starting
        // state.
        Boolean checked = (Boolean) getIntent().getSerializableExtra("checked");
        // Without a product extra, no rows are set.
        if (product != null) {
            // The price description is preferred over the raw price; if both are null, the row
            // shows only the name.
            String price = product.getPriceDesc() != null ? product.getPriceDesc() : product.getInsurancePrice();
            setRows(Collections.singletonList(product.getInsuranceName() + (price == null ? "" : "  " + price)),
                    Collections.singletonList(checked == null ? product.isCheckFlag() : checked));
        }
    }

    @Override
    protected String getPageTitle() {
        return product != null && product.getInsuranceName() != null ? product.getInsuranceName() : "增值服务";
    }

    @Override
    protected boolean isMultiChoice() {
        // Multi-choice mode is what allows the single row to end up unchecked.
        return true;
    }

    @Override
    protected boolean fillResult(List<Integer> checkedPositions, Intent result) {
        result.putExtra("x_product", product);
        // With only one row, any checked position means that row, so the result is true exactly
        // when the user left it checked.
        result.putExtra("checked", !checkedPositions.isEmpty());
        return true;
    }
}
