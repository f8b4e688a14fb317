/*
 * Builds the rebook application page from the "rebookModel", "orderNumber" and "changeOrderId"
 * extras. It lists the order, the original route and date, and one line per passenger, adding the
 * reason for any passenger who can't rebook. Passengers who can rebook are collected while the
 * lines are added. The button opens the rebook date picker with the original departure date, the
 * query, those passengers and the rebook condition. If there is no query or no rebookable
 * passenger, it shows a toast with a reason instead.
 */
package com.zt.flight.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.zt.base.ZTBaseActivity;
import com.zt.base.model.flight.FlightQueryModel;
import com.zt.base.model.flight.RebookPassengerInfo;
import com.zt.flight.helper.FlightNavigator;
import com.zt.flight.model.RebookModel;

import java.util.ArrayList;

/**
 * 改签申请：展示订单、原航线日期与各乘客能否改签，选择新日期后进入改期航班列表
 */
public class FlightRebookApplyActivity extends ZTBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final RebookModel rebookModel = (RebookModel) getIntent().getSerializableExtra("rebookModel");
        final String orderNumber = getIntent().getStringExtra("orderNumber");
        long changeOrderId = getIntent().getLongExtra("changeOrderId", 0);
        LinearLayout content = FlightSimplePage.create(this, "申请改签");
        FlightSimplePage.addLine(content, "订单号：" + orderNumber);
        // With changeOrderId 0 the text is null, so addLine still adds a view but hides it.
        FlightSimplePage.addLine(content, changeOrderId > 0 ? "航变单号：" + changeOrderId : null);
        final FlightQueryModel query = rebookModel == null ? null : rebookModel.getFlightQuery();
        if (query != null) {
            FlightSimplePage.addLine(content, query.getFromStation() + " - " + query.getToStation() + "  原日期 " + query.getDepartDate());
        }
        final ArrayList<RebookPassengerInfo> rebookable = new ArrayList<RebookPassengerInfo>();
        // Stays at this default only when no passenger is blocked; otherwise the last blocked
        // passenger's reason wins. For example, with reasons A then B, the toast shows B.
        String reason = "暂无可改签的乘客";
        if (rebookModel != null && rebookModel.getPassengerList() != null) {
            for (RebookPassengerInfo passenger : rebookModel.getPassengerList()) {
                FlightSimplePage.addLine(content, passenger.getPassengerName() + " " + passenger.getPassengerTypeString()
                        + (passenger.isCanRebook() ? "" : "  " + passenger.getUnRebookableReason()));
                if (passenger.isCanRebook()) {
                    rebookable.add(passenger);
                } else {
                    reason = passenger.getUnRebookableReason();
                }
            }
        }
        // The click listener is an anonymous class, so it needs a final copy of the reason that
        // the loop reassigned.
        final String unableReason = reason;
        FlightSimplePage.addButton(content, "选择改期日期", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null rebookModel leaves both query null and the list empty, so this guard also
                // keeps rebookModel from being dereferenced below.
                if (query == null || rebookable.isEmpty()) {
                    showToastMessage(unableReason);
                } else {
                    FlightNavigator.openRebookDatePick(FlightRebookApplyActivity.this, query.getDepartDate(), query,
                            rebookable, rebookModel.getRebookCondition());
                }
            }
        });
    }
}
