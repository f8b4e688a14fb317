/*
 * Shows a running grab order that a new grab duplicates, with one action. When no new monitor was
 * passed, the action opens that order. Otherwise it merges the monitor's trains and seats into the
 * order through the API, then opens the resulting order.
 */
package com.zt.train.activity;

import android.view.View;

import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.BriefOrderPay;
import com.zt.base.model.train.grab.RepeatGrabOrder;
import com.zt.base.model.train.grab.RepeatGrabOrderData;
import com.zt.train.helper.TrainPageNavigator;
import com.zt.train6.api.JsTrainApi;
import com.zt.train6.model.Monitor;

/**
 * Shown when a new grab ("extra_monitor") repeats a running grab order
 * ("extra_repeat_grab_order_data"): the running order's trip, and one action that merges the new
 * trains and seats into it and opens it.
 */
public class RepeatGrabOrderActivity extends TrainInfoActivity {

    private RepeatGrabOrderData data;

    @Override
    protected String getPageTitle() {
        // This is the only place data is set, so addRows depends on getPageTitle having run first;
        // otherwise it finds null and adds nothing.
        data = (RepeatGrabOrderData) getIntent().getSerializableExtra("extra_repeat_grab_order_data");
        return data != null && data.getOptimize() != null && data.getOptimize().getTitle() != null
                ? data.getOptimize().getTitle() : "已有相同抢票任务";
    }

    @Override
    protected void addRows() {
        if (data == null) {
            return;
        }
        // Optimize content is optional; without it the rows start with the trip.
        if (data.getOptimize() != null) {
            addRow("", data.getOptimize().getContent());
        }
        final RepeatGrabOrder order = data.getRepeatGrabOrder();
        // With no repeat order there is nothing to merge into, so the page shows no trip rows and
        // no action.
        if (order == null) {
            return;
        }
        addRow("行程", order.getDepartStationName() + " - " + order.getArrivalStationName());
        addRow("日期", order.getDepartDates());
        addRow("车次", order.getTrainNums());
        addRow("坐席", order.getSeats());
        // This is read once here and captured by the listener. A null monitor makes the action
        // open the existing order without merging.
        final Monitor monitor = (Monitor) getIntent().getSerializableExtra("extra_monitor");
        addAction(data.getButtonContent() != null ? data.getButtonContent() : "合并到已有订单", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (monitor == null) {
                    TrainPageNavigator.openRobDetail(RepeatGrabOrderActivity.this, order.getOrderNumber());
                    finish();
                    return;
                }
                mergeInto(order.getOrderNumber(), monitor);
            }
        });
    }

    private void mergeInto(final String orderNumber, Monitor monitor) {
        showProgressDialog("正在合并订单");
        // Only the new monitor's train codes and seat names are sent; orderNumber names the order
        // that receives them.
        JsTrainApi.getInstance().mergeRepeatRobOrder(orderNumber, monitor.getTrainCodes(), monitor.getSeatNames(),
                new ZTCallbackBase<BriefOrderPay>() {
                    @Override
                    public void onSuccess(BriefOrderPay pay) {
                        dissmissDialog();
                        // Prefers the order number in the response and falls back to orderNumber.
                        // For example, a null pay or a pay without a number still opens the order
                        // that was merged into.
                        TrainPageNavigator.openRobDetail(RepeatGrabOrderActivity.this,
                                pay != null && pay.getOrderNumber() != null ? pay.getOrderNumber() : orderNumber);
                        finish();
                    }

                    @Override
                    public void onError(TZError error) {
                        dissmissDialog();
                        // finish is not called on failure, so the page stays open and the action
                        // can be pressed again.
                        showToastMessage(error == null ? "合并失败" : error.getMessage());
                    }
                });
    }
}
