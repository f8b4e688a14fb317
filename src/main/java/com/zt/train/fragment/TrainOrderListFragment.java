/*
 * Shows the signed-in user's train orders in a list and opens an order's detail page when a row is
 * tapped. onCreateView inflates the layout, sets the title, binds a TrainOrderAdapter to the
 * ListView and wires row taps. onResume calls loadOrders, which asks JsTrainApi.findOrdersV1 for
 * page 1 and then fills the adapter or shows a message in emptyView. Both fields are set in
 * onCreateView and read later by the click listener and the async callbacks, so the view must
 * exist before any load result arrives.
 */
package com.zt.train.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zt.base.BaseFragment;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.train6.Order;
import com.zt.train.R;
import com.zt.train.adapter.TrainOrderAdapter;
import com.zt.train.helper.TrainPageNavigator;
import com.zt.train6.api.JsTrainApi;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's train orders (the order list's first page, from the rule findOrdersV1), newest first;
 * a row opens the order's detail. Loaded again each time the list shows, so a cancelled or paid
 * order shows its new state.
 */
public class TrainOrderListFragment extends BaseFragment {

    /**
     * Filled by the load callbacks and read by the row click listener, which looks up the tapped
     * order by its list position.
     */
    private TrainOrderAdapter adapter;
    private TextView emptyView;

    /**
     * The view is built fresh on each call, so the adapter and emptyView are replaced each time; a
     * reply to an earlier request then lands in the new ones.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_train_order_list, container, false);
        initTitle(view, "火车票订单");
        emptyView = (TextView) view.findViewById(R.id.train_order_list_empty);
        ListView listView = (ListView) view.findViewById(R.id.train_order_list);
        adapter = new TrainOrderAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                // The position indexes straight into the adapter's current orders, so it matches
                // the rows the list is showing.
                Order order = adapter.getOrder(position);
                // as the row's buttons open it (TrainOrderAdapter.openOrderDetail): a 12306 order with itself, an agent order by its number
                if (order.isDirectOrder()) {
                    // This overload takes an Activity, so the fragment's host is cast to one.
                    TrainPageNavigator.openTicketOrderDetailFromOrder((Activity) getActivity(), order);
                } else {
                    TrainPageNavigator.openTicketOrderDetailByNumber(getActivity(), order.getSequence_no());
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from an order's detail page, so the list
        // always reflects the server's latest state.
        loadOrders();
    }

    private void loadOrders() {
        // Only page 1 is asked for, and each reply replaces the rows rather than adding to them.
        JsTrainApi.getInstance().findOrdersV1(1, new ZTCallbackBase<List<Order>>() {
            @Override
            public void onSuccess(List<Order> orders) {
                // The reply can arrive after the fragment has left its activity; in that case the
                // views are left alone.
                if (getActivity() == null) {
                    return;
                }
                // The adapter is given its own copy of the returned list.
                adapter.setOrders(new ArrayList<>(orders), false);
                // An empty result shows the no-orders text; any other result hides it.
                emptyView.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
                emptyView.setText("暂无火车票订单");
            }

            @Override
            public void onError(TZError error) {
                if (getActivity() == null) {
                    return;
                }
                // An error shows its message in the same text view, and the adapter keeps any rows
                // left from an earlier load.
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText(error.getMessage());
            }
        });
    }
}
