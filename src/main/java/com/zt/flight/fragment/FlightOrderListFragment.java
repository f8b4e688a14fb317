/*
 * Shows flight orders in a list built in code and reloads them from FlightApiManager every time
 * the fragment resumes. Tapping a row opens the matching detail page through openOrder. Row
 * buttons go through onOrderAction, which asks for confirmation before cancelling or deleting and
 * then reloads the list through actionCallback. The adapter, title and empty-state views exist
 * only after onCreateView, so showEmpty checks for a null view, and the title flag waits in a
 * field until the view is built.
 */
package com.zt.flight.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zt.base.BaseFragment;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.flight.adapter.FlightOrderListAdapter;
import com.zt.flight.api.FlightApiManager;
import com.zt.flight.helper.FlightNavigator;
import com.zt.flight.model.FlightOrderListButton;
import com.zt.flight.model.FlightOrderListModel;

import java.util.List;

/**
 * 机票订单列表：含抢票订单，点击进入对应的订单详情；行按钮按订单状态取消、删除或进入详情办理
 */
public class FlightOrderListFragment extends BaseFragment {
    private FlightOrderListAdapter adapter;
    private TextView titleView;
    private TextView emptyView;
    private boolean titleBarVisible = true;

    public static FlightOrderListFragment newInstance(Bundle bundle) {
        FlightOrderListFragment fragment = new FlightOrderListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 可在视图创建前调用，创建时生效
     */
    public void setTitleBarVisible(boolean visible) {
        titleBarVisible = visible;
        if (titleView != null) {
            titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // One 12dp padding unit converted to pixels; the empty text uses four units on top so it
        // sits lower beneath the title.
        int padding = AppUtil.dip2px(getContext(), 12);
        titleView = new TextView(getContext());
        titleView.setText("机票订单");
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(padding, padding, padding, padding);
        titleView.setVisibility(titleBarVisible ? View.VISIBLE : View.GONE);
        emptyView = new TextView(getContext());
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setPadding(padding, padding * 4, padding, padding);
        // Stays hidden until a load ends with no orders or with an error; showEmpty toggles it.
        emptyView.setVisibility(View.GONE);
        ListView listView = new ListView(getContext());
        adapter = new FlightOrderListAdapter(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter maps the list position to its order model, and that model decides
                // which detail page opens.
                openOrder(adapter.getOrderModel(position));
            }
        });
        adapter.setOnItemButtonClickListener(new FlightOrderListAdapter.OnItemButtonClickListener() {
            @Override
            public void onItemButtonClick(View v, int position, FlightOrderListModel model, FlightOrderListButton button) {
                onOrderAction(model, button.getAction());
            }
        });
        root.addView(titleView);
        root.addView(emptyView);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after the user comes back from a detail
        // page where the order may have changed.
        loadOrders();
    }

    private void loadOrders() {
        // On success the adapter gets the new list even when it is null or empty; on error the
        // adapter keeps what it showed before and only the empty text changes.
        FlightApiManager.getInstance().getOrderList(true, 1, 0, new ZTCallbackBase<List<FlightOrderListModel>>() {
            @Override
            public void onSuccess(List<FlightOrderListModel> orders) {
                adapter.setOrders(orders);
                // A null message hides the empty text, so it shows only when the list came back
                // null or empty.
                showEmpty(orders == null || orders.isEmpty() ? "暂无机票订单" : null);
            }

            @Override
            public void onError(TZError error) {
                showEmpty(error == null ? "订单加载失败" : error.getMessage());
            }
        });
    }

    private void showEmpty(String message) {
        if (emptyView == null) {
            return;
        }
        emptyView.setText(message);
        emptyView.setVisibility(message == null ? View.GONE : View.VISIBLE);
    }

    /**
     * 行按钮：取消、删除在列表中确认后办理并刷新列表；支付、退票、改签等在订单详情中办理
     */
    private void onOrderAction(final FlightOrderListModel model, String action) {
        // Matching ignores case, and a null action falls through to openOrder like any other
        // unknown value.
        if ("cancel".equalsIgnoreCase(action)) {
            confirm("是否确认取消订单？", new Runnable() {
                @Override
                public void run() {
                    // Cancelling sends updateOrder with an empty second argument; the loading
                    // dialog opens when actionCallback is built, which happens before the request
                    // is sent.
                    FlightApiManager.getInstance().updateOrder(model.getOrderNumber(), "", actionCallback("订单已取消"));
                }
            });
        } else if ("delete".equalsIgnoreCase(action)) {
            confirm("删除后订单将不在列表中显示，是否确认删除？", new Runnable() {
                @Override
                public void run() {
                    FlightApiManager.getInstance().removeFavorite(model.getOrderNumber(), actionCallback("订单已删除"));
                }
            });
        } else {
            openOrder(model);
        }
    }

    private void confirm(String message, final Runnable action) {
        BaseBusinessUtil.selectDialog(getActivity(), new OnSelectDialogListener() {
            @Override
            public void onSelect(boolean isPositive) {
                if (isPositive) {
                    action.run();
                }
            }
        }, "温馨提示", message, "取消", "确定");
    }

    private ZTCallbackBase<Object> actionCallback(final String done) {
        // Shown as soon as the callback is created, so each result path below has to dismiss it.
        BaseBusinessUtil.showLoadingDialog(getActivity(), "请稍候...");
        return new ZTCallbackBase<Object>() {
            @Override
            public void onSuccess(Object result) {
                BaseBusinessUtil.dissmissDialog(getActivity());
                showToast(done);
                // Reloading pulls the updated list, so a cancelled or deleted order shows its new
                // state.
                loadOrders();
            }

            @Override
            public void onError(TZError error) {
                BaseBusinessUtil.dissmissDialog(getActivity());
                showToast(error.getMessage());
            }
        };
    }

    /**
     * 抢票订单（countryMode 2）进入抢票详情，其余进入订单详情
     */
    private void openOrder(FlightOrderListModel model) {
        // Order type 2 opens the grab-ticket detail with fixed arguments and a null finish
        // listener; every other value opens the standard order detail.
        if (model.getCountryMode() == 2) {
            FlightNavigator.openGrabOrderDetail(getContext(), model.getOrderNumber(), false, "orderList", null);
        } else {
            FlightNavigator.openOrderDetail(getContext(), model.getOrderNumber());
        }
    }
}
