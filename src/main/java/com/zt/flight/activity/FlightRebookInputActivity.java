/*
 * Shows the chosen new flight, the passengers being moved and the fees, all taken from intent
 * extras. On confirm it builds a RebookSubModel and submits it through
 * FlightApiManager.submitRebook under a loading dialog. A response code of 1 opens the order
 * detail and closes this page. Any other code or an error shows a warning dialog and leaves the
 * page open for another try.
 */
package com.zt.flight.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.zt.base.ZTBaseActivity;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.flight.FlightModel;
import com.zt.base.model.flight.RebookPassengerInfo;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.PubFun;
import com.zt.flight.api.FlightApiManager;
import com.zt.flight.helper.FlightNavigator;
import com.zt.flight.model.RebookCondition;
import com.zt.flight.model.RebookConfigResult;
import com.zt.flight.model.RebookSubModel;
import com.zt.flight.model.RebookSubResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 改期信息确认：展示所选新航班、改期乘客与改签费用，确认后提交改签（flight_rebook）并回到订单详情
 */
public class FlightRebookInputActivity extends ZTBaseActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FlightModel flight = (FlightModel) getIntent().getSerializableExtra("flightModel");
        final RebookCondition condition = (RebookCondition) getIntent().getSerializableExtra("rebookCondition");
        final RebookConfigResult config = (RebookConfigResult) getIntent().getSerializableExtra("configResult");
        // The cast is unchecked because a serializable extra has no element type, hence the
        // suppression on onCreate.
        ArrayList<RebookPassengerInfo> passengers = (ArrayList<RebookPassengerInfo>) getIntent().getSerializableExtra("passengerList");
        LinearLayout content = FlightSimplePage.create(this, "确认改期");
        if (flight != null) {
            FlightSimplePage.addLine(content, flight.getFlightNumber() + " " + flight.getDepartTime());
            FlightSimplePage.addLine(content, flight.getDepartCityName() + " " + flight.getDepartAirportName()
                    + " - " + flight.getArriveCityName() + " " + flight.getArriveAirportName());
        }
        // Names are kept in passenger-list order and later sent as the passengers to rebook. A
        // missing list leaves them empty.
        final List<String> names = new ArrayList<String>();
        if (passengers != null) {
            for (RebookPassengerInfo passenger : passengers) {
                names.add(passenger.getPassengerName());
                FlightSimplePage.addLine(content, passenger.getPassengerName() + " " + passenger.getCardTypeString() + " " + passenger.getCardNo());
            }
        }
        if (config != null) {
            // The rebook fee and the fare difference are shown per person. The total comes from
            // the config as given and is not computed from them here.
            FlightSimplePage.addLine(content, "改签费 ¥" + PubFun.subZeroAndDot(config.getRebookFee()) + "/人");
            FlightSimplePage.addLine(content, "票价差额 ¥" + PubFun.subZeroAndDot(config.getUpgradeFee()) + "/人");
            FlightSimplePage.addLine(content, "共需支付 ¥" + PubFun.subZeroAndDot(config.getTotalFee()));
            FlightSimplePage.addLine(content, config.getRemark());
        }
        FlightSimplePage.addButton(content, "确认改期", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the flight, condition or config, the button does nothing at all, with no
                // message shown.
                if (flight == null || condition == null || config == null) {
                    return;
                }
                RebookSubModel model = new RebookSubModel();
                model.setOrderNumber(condition.getOrderNumber());
                // Only the first segment's number is sent as the sequence, so the condition must
                // hold at least one segment or get(0) throws.
                model.setSequence(condition.getSegmentList().get(0).getSegmentNo());
                model.setFlightNumber(flight.getFlightNumber());
                // The new flight's departure time is what is sent as the depart date.
                model.setDepartDate(flight.getDepartTime());
                model.setPassengerNames(names);
                model.setTotalFee(config.getTotalFee());
                submit(model);
            }
        });
    }

    private void submit(final RebookSubModel model) {
        // Both callbacks dismiss this dialog before showing their result, so it never stays on
        // screen after a response.
        BaseBusinessUtil.showLoadingDialog(this, "正在提交改签...");
        FlightApiManager.getInstance().submitRebook(model, new ZTCallbackBase<ApiReturnValue<RebookSubResult>>() {
            @Override
            public void onSuccess(ApiReturnValue<RebookSubResult> result) {
                BaseBusinessUtil.dissmissDialog(FlightRebookInputActivity.this);
                // Code 1 is the only success case. The server's message is shown as a toast, then
                // the order detail opens with the submitted order number and finish() removes this
                // page from the back stack.
                if (result.getCode() == 1) {
                    showToastMessage(result.getMessage());
                    FlightNavigator.openOrderDetail(FlightRebookInputActivity.this, model.getOrderNumber());
                    finish();
                } else {
                    BaseBusinessUtil.showWaringDialog(FlightRebookInputActivity.this, result.getMessage());
                }
            }

            @Override
            public void onError(TZError error) {
                BaseBusinessUtil.dissmissDialog(FlightRebookInputActivity.this);
                BaseBusinessUtil.showWaringDialog(FlightRebookInputActivity.this, error.getMessage());
            }
        });
    }
}
