/*
 * Shows a confirmation of an agent order's change: the old and new train, the departure, the new
 * seat with its price, each ticket's original fare and the fare difference, then a submit action.
 * Submitting calls JsTrainApi.createRescheduleOrder with the order, a copy of the tickets, the
 * train and the seat. On success the new order number opens the order detail and this page closes;
 * on error a toast shows and the page stays open.
 */
package com.zt.train.activity;

import android.view.View;

import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.train6.Order;
import com.zt.base.model.train6.Seat;
import com.zt.base.model.train6.Ticket;
import com.zt.base.model.train6.Train;
import com.zt.base.utils.PubFun;
import com.zt.train.helper.TrainPageNavigator;
import com.zt.train6.api.JsTrainApi;

import java.util.ArrayList;
import java.util.List;

/**
 * The change of an agent order's tickets ("order", "tickets") to a train and seat ("train", "seat",
 * found with the change query "tq"): the trains, the travellers with the fare paid, and the fare
 * difference; 提交改签 makes the change (rule createRescheduleOrderV1), whose order then opens.
 */
public class DGResignInputActivity extends TrainInfoActivity {

    @Override
    protected String getPageTitle() {
        return "确认改签";
    }

    @Override
    protected void addRows() {
        final Order order = (Order) getIntent().getSerializableExtra("order");
        final Train train = (Train) getIntent().getSerializableExtra("train");
        final Seat seat = (Seat) getIntent().getSerializableExtra("seat");
        final List<Ticket> tickets = (List<Ticket>) getIntent().getSerializableExtra("tickets");
        // Any missing extra or an empty ticket list leaves the page with no rows and no submit
        // action.
        if (order == null || train == null || seat == null || PubFun.isEmpty(tickets)) {
            return;
        }
        addRow("原车次", order.getTrain_code() + "  " + order.getFrom_name() + " - " + order.getTo_name());
        addRow("新车次", train.getCode() + "  " + train.getFrom_name() + " - " + train.getTo_name());
        addRow("出发", train.getDeparture_date() + " " + train.getDeparture_time());
        addRow("席别", seat.getName() + "  ¥" + PubFun.subZeroAndDot(seat.getPrice()));
        // Sum of the original fares, built in the same loop that adds one row per ticket.
        double paid = 0;
        for (Ticket ticket : tickets) {
            // A ticket without a passenger gets an empty label.
            addRow(ticket.getPassenger() == null ? "" : ticket.getPassenger().getName(), "原票价 ¥" + PubFun.subZeroAndDot(ticket.getPrice()));
            paid += ticket.getPrice();
        }
        // Every ticket moves to the same new seat, so the new total is the seat price times the
        // ticket count. E.g. seat 150 and two tickets paid 120 and 100: 300 − 220 = 80, shown as
        // 需补差价 ¥80.
        double difference = seat.getPrice() * tickets.size() - paid;
        // Zero or a negative difference becomes a refund row with the absolute value, so equal
        // fares show 退还差价 and a zero amount.
        addRow(difference > 0 ? "需补差价" : "退还差价", "¥" + PubFun.subZeroAndDot(Math.abs(difference)));
        addAction("提交改签", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog("正在提交改签...");
                JsTrainApi.getInstance().createRescheduleOrder(order, new ArrayList<>(tickets), train, seat, new ZTCallbackBase<String>() {
                    @Override
                    public void onSuccess(String orderNumber) {
                        // The dialog is dismissed before navigating, so it does not outlive the
                        // finished page.
                        dissmissDialog();
                        TrainPageNavigator.openTicketOrderDetailByNumber(DGResignInputActivity.this, orderNumber);
                        finish();
                    }

                    @Override
                    public void onError(TZError error) {
                        dissmissDialog();
                        showToastMessage(error == null ? "改签失败" : error.getMessage());
                    }
                });
            }
        });
    }
}
