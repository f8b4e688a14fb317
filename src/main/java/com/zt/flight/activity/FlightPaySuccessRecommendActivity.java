/*
 * Payment result page that lists the route, time, flight number, airports and tip of the "ticket"
 * extra. It has a button to the order and one back to the flight home page.
 */
package com.zt.flight.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.zt.base.ZTBaseActivity;
import com.zt.base.model.ZTTicketInfo;
import com.zt.flight.helper.FlightNavigator;

/**
 * 支付成功页：展示所购行程，可查看订单或返回机票首页
 */
public class FlightPaySuccessRecommendActivity extends ZTBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ZTTicketInfo ticket = (ZTTicketInfo) getIntent().getSerializableExtra("ticket");
        LinearLayout content = FlightSimplePage.create(this, "支付成功");
        // Without a ticket only the home button is shown, because the order button needs the order
        // number.
        if (ticket != null) {
            FlightSimplePage.addLine(content, ticket.getFromCityName() + " - " + ticket.getToCityName());
            FlightSimplePage.addLine(content, ticket.getDepartDate() + " " + ticket.getDepartTime() + " " + ticket.getTripNumber());
            FlightSimplePage.addLine(content, ticket.getDepartAirportName() + " - " + ticket.getArriveAirportName());
            FlightSimplePage.addLine(content, ticket.getToolTip());
            FlightSimplePage.addButton(content, "查看订单", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the order with the finish flag set, then closes this page so it is not
                    // returned to.
                    FlightNavigator.openOrderDetailWithFinish(FlightPaySuccessRecommendActivity.this, ticket.getOrderNo(), true);
                    finish();
                }
            });
        }
        FlightSimplePage.addButton(content, "返回机票首页", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlightNavigator.openFlightHome(FlightPaySuccessRecommendActivity.this);
                finish();
            }
        });
    }
}
