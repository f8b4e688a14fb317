package com.zt.flight.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.zt.base.ZTBaseActivity;
import com.zt.base.model.flight.FlightModel;
import com.zt.base.model.flight.RebookPassengerInfo;
import com.zt.flight.helper.FlightHelper2;
import com.zt.flight.helper.FlightNavigator;
import com.zt.flight.model.RebookCondition;

import java.util.ArrayList;

/**
 * 改期信息确认：展示所选新航班与改期乘客，确认后进入该订单的改签咨询办理
 */
public class FlightRebookInputActivity extends ZTBaseActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FlightModel flight = (FlightModel) getIntent().getSerializableExtra("flightModel");
        RebookCondition condition = (RebookCondition) getIntent().getSerializableExtra("rebookCondition");
        ArrayList<RebookPassengerInfo> passengers = (ArrayList<RebookPassengerInfo>) getIntent().getSerializableExtra("passengerList");
        final String orderNumber = condition == null ? "" : condition.getOrderNumber();
        LinearLayout content = FlightSimplePage.create(this, "确认改期");
        if (flight != null) {
            FlightSimplePage.addLine(content, flight.getFlightNumber() + " " + flight.getDepartTime());
            FlightSimplePage.addLine(content, flight.getDepartCityName() + " " + flight.getDepartAirportName()
                    + " - " + flight.getArriveCityName() + " " + flight.getArriveAirportName());
        }
        if (passengers != null) {
            for (RebookPassengerInfo passenger : passengers) {
                FlightSimplePage.addLine(content, passenger.getPassengerName() + " " + passenger.getCardTypeString() + " " + passenger.getCardNo());
            }
        }
        FlightSimplePage.addButton(content, "确认改期", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlightNavigator.openWebPage(FlightRebookInputActivity.this, "", FlightHelper2.getOrderDetailCounselUrl(orderNumber, "2"));
            }
        });
    }
}
