/*
 * Lists, for every segment of the "orderDetail" extra, each rebook record as a pair of lines: the
 * segment's original flight and the flight it was moved to. Without the extra only the titled
 * empty page is shown.
 */
package com.zt.flight.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.zt.base.ZTBaseActivity;
import com.zt.base.model.flight.FlightOrderDetailModel;
import com.zt.base.model.flight.FlightOrderSegmentModel;
import com.zt.base.model.flight.FlightResignInfoModel;
import com.zt.base.model.flight.FlightSegment;

/**
 * 改签进度：各航段原航班与改签后的航班
 */
public class FlightRebookProgressActivity extends ZTBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FlightOrderDetailModel orderDetail = (FlightOrderDetailModel) getIntent().getSerializableExtra("orderDetail");
        LinearLayout content = FlightSimplePage.create(this, "改签进度");
        if (orderDetail == null) {
            return;
        }
        FlightSimplePage.addLine(content, "订单号：" + orderDetail.getOrderNumber());
        for (FlightOrderSegmentModel segment : orderDetail.getFlightSegments()) {
            // A segment with no rebook records adds nothing. Each additional record repeats the
            // original-flight line above its own target.
            for (FlightResignInfoModel resign : segment.getRebookInfos()) {
                FlightSegment from = segment.getFlightSegmentInfo();
                // The target flight is reached through two levels of segment info in the rebook
                // record.
                FlightSegment to = resign.getFlightSegmentInfo().getFlightSegmentInfo();
                FlightSimplePage.addLine(content, "原航班 " + from.getFlightNumber() + " " + from.getDepartDateTime());
                FlightSimplePage.addLine(content, "改签后 " + to.getFlightNumber() + " " + to.getDepartDateTime() + "  已改签");
            }
        }
    }
}
