/*
 * Shows an agent order's progress as read-only rows. The order-number row comes from the intent
 * every time. When the serialized order detail is present, a status row follows, then one row per
 * progress key/value step in list order.
 */
package com.zt.train.activity;

import com.zt.base.model.KeyValueModel;
import com.zt.base.model.train.DGOrderDetailModel;

/**
 * The progress of an agent order ("orderDetailModel", "orderNumber"): its status and each step of
 * its progress.
 */
public class DGOrderProgressActivity extends TrainInfoActivity {

    @Override
    protected String getPageTitle() {
        return "订单进度";
    }

    @Override
    protected void addRows() {
        addRow("订单号", getIntent().getStringExtra("orderNumber"));
        DGOrderDetailModel order = (DGOrderDetailModel) getIntent().getSerializableExtra("orderDetailModel");
        // Without the detail model only the order-number row is shown.
        if (order == null) {
            return;
        }
        addRow("状态", order.getOrderStatusDesc());
        if (order.getOrderProgress() != null) {
            for (KeyValueModel step : order.getOrderProgress()) {
                addRow(step.getKey(), step.getValue());
            }
        }
    }
}
