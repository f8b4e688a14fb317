/*
 * Extends FlightInsuranceView for the newer product model. It unwraps AdditionalProductModelV2
 * into the inherited setData, sets the insurance quantity from passenger and segment counts, and
 * wraps the inherited detain dialog calls. The detainProduct field it shares with the parent is
 * what getSelectProduct returns and what refreshSelectItem replaces.
 */
package com.zt.flight.uc;

import android.content.Context;
import android.util.AttributeSet;

import com.zt.base.model.flight.AdditionalProductModel;
import com.zt.base.model.flight.AdditionalProductModelV2;
import com.zt.flight.callback.AdditionalProductCallback;

/**
 * 新版附加产品（保险）区域：数据来自 AdditionalProductModelV2，份数随乘客数与航段数变化
 */
public class FlightInsuranceViewV2 extends FlightInsuranceView {

    public FlightInsuranceViewV2(Context context) {
        super(context);
    }

    public FlightInsuranceViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(AdditionalProductModelV2 products, AdditionalProductCallback callback) {
        // A null products object passes null on to the parent instead of failing here.
        setData(products == null ? null : products.getAdditionalProducts(), callback);
    }

    /**
     * 按人按段计份：乘客数 × 航段数，至少 1 份
     */
    public void setInsuranceCount(int passengerCount, int segmentCount) {
        // If the parent has no adapter yet, the call does nothing, and the count is not kept for
        // later.
        if (insuranceAdapter != null) {
            // Each factor is raised to at least 1: 2 passengers on 2 segments gives 4, and 0
            // passengers on 3 segments gives 1 × 3 = 3.
            insuranceAdapter.setQuantity(Math.max(1, passengerCount) * Math.max(1, segmentCount));
        }
    }

    public boolean checkOrderInsuranceDetain() {
        return checkInsuranceDetain();
    }

    public void showOrderInsuDetainDialog(InsuDetainDialog.InsuDetainListener listener) {
        showInsuDetainDialog(listener);
    }

    public void dismissOrderInsuDetainDialog() {
        // Only dismisses a dialog that exists and is showing, so it can be called repeatedly
        // without effect.
        if (detainDialog != null && detainDialog.isShowing()) {
            detainDialog.dismiss();
        }
    }

    /**
     * 挽留弹窗推荐的产品
     */
    public AdditionalProductModel getSelectProduct() {
        return detainProduct;
    }

    public void refreshSelectItem(AdditionalProductModel product) {
        // The field is replaced before the parent refresh runs.
        detainProduct = product;
        refreshSelectItem();
    }

    /**
     * 页面销毁时关闭仍在显示的挽留弹窗
     */
    public void cancelCrnEvent() {
        dismissOrderInsuDetainDialog();
    }
}
