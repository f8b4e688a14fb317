/*
 * Lists the user's ship ticket orders. It fetches them asynchronously through OrderAsyncApi, hands
 * them to OrderListAdapter and opens an order's detail screen on tap. Loading starts in onCreate
 * and again on pull-to-refresh or a tap on the empty view. Each load shows a loading dialog that
 * handleOrders dismisses.
 */
package com.app.ztship.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.ztship.R;
import com.app.ztship.adapter.OrderListAdapter;
import com.app.ztship.api2.OrderAsyncApi;
import com.app.ztship.base.BaseShipActivity;
import com.app.ztship.helper.ShipActivityLauncher;
import com.app.ztship.model.apiOrderList.APIOrderList;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.refresh.IOnLoadDataListener;
import com.zt.base.refresh.UIListRefreshView;
import com.zt.base.utils.AppViewUtil;

import java.util.ArrayList;

/**
 * Reachable through the ARouter path /ship/orderList.
 */
@Route(path = "/ship/orderList")
public class ShipOrderListActivity extends BaseShipActivity implements IOnLoadDataListener {

    public UIListRefreshView shipListView;

    private LinearLayout emptyView;

    /**
     * Replaced wholesale by each successful load, and the same list is handed to the adapter.
     */
    private ArrayList<APIOrderList.OrderItem> orderItems = new ArrayList<APIOrderList.OrderItem>();

    private OrderListAdapter adapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ship_order_list);
        initTitleSetColor("船票订单", AppViewUtil.getColorById(context, R.color.main_color));
        initViews();
        initAdapter();

        // Initial load; the adapter is created first because the result is passed to it.
        loadOrders();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initAdapter() {
        adapter = new OrderListAdapter(this);

        shipListView.setAdapter(adapter);
    }

    private void initViews() {

        emptyView = (LinearLayout) findViewById(R.id.list_empty_show);
        // Tapping the empty placeholder retries the load.
        emptyView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadOrders();
            }
        });
        shipListView = (UIListRefreshView) findViewById(R.id.ship_order_list_view);
        shipListView.setOnLoadDataListener(this);
        // Load-more is off, so pull-to-refresh reloads the whole list through onLoadData.
        shipListView.setEnableLoadMore(false);
        shipListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position is passed to the adapter as is. The order number opens the detail
                // screen, and false is the launcher's third argument.
                APIOrderList.OrderItem order = adapter.getOrder(position);


                ShipActivityLauncher.openOrderDetail(ShipOrderListActivity.this,order.order_number, false);
            }
        });
    }

    /**
     * 读取数据
     */
    private void loadOrders()
    {
        showShipLoadingDialog();

        OrderAsyncApi orderAsyncApi = new OrderAsyncApi();
        orderAsyncApi.getOrderList(new BaseApiImpl.IPostListener() {
            @Override
            public void post(Object o) {
                // The callback object is cast to the order-list return type without a check.
                handleOrders((ApiReturnValue<ArrayList<APIOrderList.OrderItem>>) o);
            }
        });
    }

    /**
     * 加载APIOrderList数据
     */
    public void handleOrders(ApiReturnValue<ArrayList<APIOrderList.OrderItem>> result) {
        // The dialog and the refresh spinner are stopped on every outcome, including a null
        // result.
        dismissShipLoadingDialog();
        shipListView.getRefreshListView().stopRefresh();
        // Only a non-null, OK result with a non-null list replaces orderItems; a failed result
        // shows its message, and a null result changes nothing else.
        if (result != null && result.isOk() && result.getReturnValue() != null) {
            orderItems = result.getReturnValue();
            refreshEmptyState();
        } else if (result != null) {
            showToastMessage(result.getMessage());
        }
    }

    private void refreshEmptyState() {
        if (orderItems != null) {
            // An empty list shows the placeholder, and the adapter is updated either way.
            if (orderItems.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
        adapter.setOrders(orderItems);
    }


    // 重新加载订单列表
    @Override
    public void onLoadData(boolean pullRefresh) {
        loadOrders();
    }


}
