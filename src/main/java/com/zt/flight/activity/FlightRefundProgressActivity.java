/*
 * Shows refund progress for each segment of the "orderDetail" extra that has refund info. For each
 * one it adds a header line with the flight number, status and refunded passengers. Then come the
 * progress steps as "key：value" lines, every refund-detail group with its title and price items,
 * and finally the refund total. Without the extra only the titled page appears.
 */
package com.zt.flight.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.zt.base.ZTBaseActivity;
import com.zt.base.model.KeyValueModel;
import com.zt.base.model.flight.FlightOrderDetailModel;
import com.zt.base.model.flight.FlightOrderSegmentModel;
import com.zt.base.model.flight.FlightPassengerTicketModel;
import com.zt.base.model.flight.FlightPriceDetail;
import com.zt.base.model.flight.FlightPriceItem;
import com.zt.base.model.flight.FlightRefundInfo;
import com.zt.base.utils.PubFun;

/**
 * 退票进度：各航段的退票状态、退票乘客、进度节点与退款明细
 */
public class FlightRefundProgressActivity extends ZTBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FlightOrderDetailModel orderDetail = (FlightOrderDetailModel) getIntent().getSerializableExtra("orderDetail");
        LinearLayout content = FlightSimplePage.create(this, "退票进度");
        if (orderDetail == null) {
            return;
        }
        FlightSimplePage.addLine(content, "订单号：" + orderDetail.getOrderNumber());
        for (FlightOrderSegmentModel segment : orderDetail.getFlightSegments()) {
            FlightRefundInfo refund = segment.getRefundInfo();
            // Segments with nothing refunded are skipped entirely, so an order with no refunds
            // shows only its order number.
            if (refund == null) {
                continue;
            }
            StringBuilder names = new StringBuilder();
            for (FlightPassengerTicketModel passenger : refund.getRefundPassengers()) {
                // Each name is followed by a space, so two passengers give "A B ". The trim below
                // drops the trailing space.
                names.append(passenger.getPassengerName()).append(' ');
            }
            // a rebooked segment is refunded on the flight it was rebooked to
            String flightNumber = segment.getRebookInfos().isEmpty() ? segment.getFlightSegmentInfo().getFlightNumber()
                    : segment.getRebookInfos().get(0).getFlightSegmentInfo().getFlightSegmentInfo().getFlightNumber();
            FlightSimplePage.addLine(content, flightNumber + " " + refund.getRefundStatus()
                    + "  " + names.toString().trim());
            for (KeyValueModel step : refund.getRefundProgress()) {
                FlightSimplePage.addLine(content, step.getKey() + "：" + step.getValue());
            }
            for (FlightPriceDetail detail : refund.getRefundDetails()) {
                FlightSimplePage.addLine(content, detail.getTitle());
                for (FlightPriceItem item : detail.getPriceDetails()) {
                    // The count is joined directly to the unit with no space. A price item with
                    // count 2 shows as " x2" followed by its unit.
                    FlightSimplePage.addLine(content, item.getTitle() + " ¥" + PubFun.subZeroAndDot(item.getPrice()) + " x" + item.getCount() + item.getUnit());
                }
            }
            FlightSimplePage.addLine(content, "退款合计 ¥" + PubFun.subZeroAndDot(refund.getRefundTotalPrice()));
        }
    }
}
