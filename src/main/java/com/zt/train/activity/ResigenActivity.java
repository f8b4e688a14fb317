package com.zt.train.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zt.base.model.Station;
import com.zt.base.model.train6.Order;
import com.zt.base.model.train6.Ticket;
import com.zt.base.model.train6.Train;
import com.zt.base.model.train6.TrainQuery;
import com.zt.train.helper.TrainPageNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts a resign (ticket change) of an order ("order", "tickets"): the user checks the tickets
 * to change ("selectedIndex" starts checked), then the trains of the same trip open for the
 * resign, for the checked tickets.
 */
public class ResigenActivity extends TrainChoiceActivity {

    private Order order;
    private final List<Ticket> tickets = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        order = (Order) getIntent().getSerializableExtra("order");
        List<Ticket> passed = (List<Ticket>) getIntent().getSerializableExtra("tickets");
        if (passed != null) {
            tickets.addAll(passed);
        }
        int selectedIndex = getIntent().getIntExtra("selectedIndex", -1);
        List<String> rows = new ArrayList<>();
        List<Boolean> checked = new ArrayList<>();
        for (int i = 0; i < tickets.size(); i++) {
            Ticket ticket = tickets.get(i);
            String name = ticket.getPassenger() == null ? "" : ticket.getPassenger().getName();
            rows.add(name + "  " + (ticket.getSeat_type_name() == null ? "" : ticket.getSeat_type_name()));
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
        ArrayList<Ticket> chosen = picks(checkedPositions, tickets, "请选择要改签的车票");
        if (chosen == null || order == null) {
            return false;
        }
        TrainPageNavigator.openQueryResult(this, buildResignQuery(order, chosen.get(0)), order, chosen, false,
                getIntent().getBooleanExtra("isSupportResignRob", false));
        return true;
    }

    /** The same trip as the ticket's train (else the order's), on its departure date, marked as a resign. */
    protected static TrainQuery buildResignQuery(Order order, Ticket ticket) {
        Train train = ticket.getTrain();
        Station from = new Station();
        Station to = new Station();
        from.setName(train != null ? train.getFrom_name() : order.getFrom_name());
        to.setName(train != null ? train.getTo_name() : order.getTo_name());
        if (train != null) {
            from.setCode(train.getFrom());
            to.setCode(train.getTo());
        }
        TrainQuery query = new TrainQuery(from, to, train != null ? train.getDeparture_date() : null);
        query.setResign(true);
        return query;
    }
}
