/*
 * Lets the user check which tickets of an agent order to resign. JsTrainApi then converts the
 * order and the chosen tickets into a train order and ticket list, and the query result for the
 * converted trip opens. The V1 conversion is used when a "dg_order_v3" extra exists; otherwise the
 * older "order" model is sent. Both callback paths close the progress dialog, then either open the
 * query or show a toast.
 */
package com.zt.train.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.train.DGOrderDetailModel;
import com.zt.base.model.train.TicketInfoModel;
import com.zt.base.model.train.order.DGOrderDetailModelV3;
import com.zt.base.model.train.order.OrderTicket;
import com.zt.base.model.train6.Order;
import com.zt.base.model.train6.Ticket;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.utils.JsonUtil;
import com.zt.train.helper.TrainPageNavigator;
import com.zt.train6.api.JsTrainApi;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts a resign of an agent order ("order", or "dg_order_v3" with "order_ticket", and
 * "tickets"): the user checks the tickets to change ("selectedIndex" starts checked); the order is
 * turned into a train order with its tickets by the resign rule, and the trains of the same trip
 * open for the resign.
 */
public class DGResignActivity extends TrainChoiceActivity {

    /**
     * Filled from the "tickets" extra; rows and checked positions follow this order, so a position
     * indexes straight into it.
     */
    private final List<TicketInfoModel> tickets = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<TicketInfoModel> passed = (List<TicketInfoModel>) getIntent().getSerializableExtra("tickets");
        if (passed != null) {
            tickets.addAll(passed);
        }
        // Defaults to -1 when absent, and then every row starts checked. Otherwise only that row
        // is checked, e.g. 1 checks just the second ticket; an index past the end checks none.
        int selectedIndex = getIntent().getIntExtra("selectedIndex", -1);
        List<String> rows = new ArrayList<>();
        List<Boolean> checked = new ArrayList<>();
        for (int i = 0; i < tickets.size(); i++) {
            TicketInfoModel ticket = tickets.get(i);
            // A null seat type leaves just the passenger name and two spaces.
            rows.add(ticket.getPassengerName() + "  " + (ticket.getSeatType() == null ? "" : ticket.getSeatType()));
            checked.add(selectedIndex < 0 || i == selectedIndex);
        }
        setRows(rows, checked);
    }

    @Override
    protected String getPageTitle() {
        return "选择改签车票";
    }

    @Override
    protected boolean isMultiChoice() {
        return true;
    }

    @Override
    protected boolean fillResult(List<Integer> checkedPositions, Intent result) {
        ArrayList<TicketInfoModel> chosen = picks(checkedPositions, tickets, "请选择要改签的车票");
        // When picks gives null, no conversion request is started and no dialog is shown.
        if (chosen == null) {
            return false;
        }
        ZTCallbackBase<JSONObject> callback = new ZTCallbackBase<JSONObject>() {
            @Override
            public void onSuccess(JSONObject converted) {
                dissmissDialog();
                openResignQuery(converted);
            }

            @Override
            public void onError(TZError error) {
                dissmissDialog();
                showToastMessage(error == null ? "改签信息获取失败" : error.getMessage());
            }
        };
        // The dialog opens before either request, and both onSuccess and onError close it.
        showProgressDialog("加载中...");
        DGOrderDetailModelV3 orderV3 = (DGOrderDetailModelV3) getIntent().getSerializableExtra("dg_order_v3");
        // The V3 order takes priority; the "order" extra is only read when no V3 order was passed.
        if (orderV3 != null) {
            JsTrainApi.getInstance().convertResignInfoV1(orderV3, (OrderTicket) getIntent().getSerializableExtra("order_ticket"),
                    chosen, callback);
        } else {
            JsTrainApi.getInstance().convertResignInfo((DGOrderDetailModel) getIntent().getSerializableExtra("order"), chosen, callback);
        }
        // The outcome arrives later in the callback; this method reports false in every case once
        // a request has started.
        return false;
    }

    /** The converted order ("order") and tickets ("tickets") go to the resign query of the trip. */
    private void openResignQuery(JSONObject converted) {
        Order order = converted == null ? null : JsonUtil.toObject(converted.optJSONObject("order"), Order.class);
        List<Ticket> converts = converted == null ? null : JsonUtil.toList(converted.optJSONArray("tickets"), Ticket.class);
        // A null response, a missing order or an empty ticket list ends in the same failure toast
        // and leaves the picker open.
        if (order == null || converts == null || converts.isEmpty()) {
            showToastMessage("改签信息获取失败");
            return;
        }
        // an agent order's change: the train's seats open the agent's change input (TrainBookActivity.bookResign)
        TrainQuery query = ResigenActivity.buildResignQuery(order, converts.get(0));
        // Only the first converted ticket shapes the query's trip, but all converted tickets are
        // passed on to the result page.
        query.setOrderType("DG");
        TrainPageNavigator.openQueryResult(this, query, order,
                new ArrayList<>(converts), false, getIntent().getBooleanExtra("isSupportResignRob", false));
        // The picker closes once the query result opens, so going back skips it.
        finish();
    }
}
