package com.weltarex.bus;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltarex.bus.api2.OrderApi;
import com.weltarex.bus.model.BusOrderDetailModel;
import com.weltarex.bus.model.TicketInfoModel;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.utils.BaseBusinessUtil;

/**
 * 汽车票订单详情：展示订单状态、行程、价格和车票，可取消、退票（按张）和删除订单。
 */
public class BusOrderDetailActivity extends BaseBusOrderActivity implements View.OnClickListener {

    private String orderNumber;
    private BusOrderDetailModel orderDetail;
    private final OrderApi orderApi = new OrderApi();

    private TextView stateText, routeText, timeText, priceText;
    private LinearLayout ticketsLayout;
    private Button cancelButton, deleteButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_order_detail);
        initTitle("订单详情");
        orderNumber = getIntent().getStringExtra("orderNumber");
        stateText = (TextView) findViewById(R.id.bus_order_detail_state);
        routeText = (TextView) findViewById(R.id.bus_order_detail_route);
        timeText = (TextView) findViewById(R.id.bus_order_detail_time);
        priceText = (TextView) findViewById(R.id.bus_order_detail_price);
        ticketsLayout = (LinearLayout) findViewById(R.id.bus_order_detail_tickets);
        cancelButton = (Button) findViewById(R.id.bus_order_detail_cancel);
        deleteButton = (Button) findViewById(R.id.bus_order_detail_delete);
        cancelButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        loadOrderDetail();
    }

    private void loadOrderDetail() {
        showBusLoadingDialog();
        orderApi.fetchOrderDetail(orderNumber, new BaseApiImpl.IPostListener<ApiReturnValue<BusOrderDetailModel>>() {
            @Override
            public void post(ApiReturnValue<BusOrderDetailModel> result) {
                dismissBusLoadingDialog();
                if (result != null && result.isOk() && result.getReturnValue() != null) {
                    orderDetail = result.getReturnValue();
                    bindOrder();
                } else {
                    showToast(result == null ? "获取订单失败" : result.getMessage());
                }
            }
        });
    }

    private void bindOrder() {
        stateText.setText(orderDetail.getOrderState());
        routeText.setText(orderDetail.getFromCityName() + " " + orderDetail.getFromStationName()
                + " → " + orderDetail.getToCityName() + " " + orderDetail.getToStationName());
        timeText.setText(orderDetail.getTicketDate() + " " + orderDetail.getTicketFromTime() + "  " + orderDetail.getBusNumber());
        priceText.setText("¥" + orderDetail.getTotalFee());
        cancelButton.setVisibility(orderDetail.getCanCancel() == 1 ? View.VISIBLE : View.GONE);
        deleteButton.setVisibility(orderDetail.getCanCancel() == 1 ? View.GONE : View.VISIBLE);

        ticketsLayout.removeAllViews();
        if (orderDetail.getTicketInfo() == null) {
            return;
        }
        for (final TicketInfoModel ticket : orderDetail.getTicketInfo()) {
            TextView ticketText = new TextView(this);
            ticketText.setPadding(0, 10, 0, 10);
            String text = ticket.getIdentityName() + "  " + ticket.getTicketType() + "  ¥" + ticket.getTicketPrice();
            if (ticket.getRefundDesc() != null && ticket.getRefundDesc().length() > 0) {
                text += "  " + ticket.getRefundDesc();
            }
            if (ticket.getCanRefund() == 1) {
                text += "  [退票]";
                ticketText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmRefund(ticket);
                    }
                });
            }
            ticketText.setText(text);
            ticketsLayout.addView(ticketText);
        }
    }

    private void confirmRefund(final TicketInfoModel ticket) {
        BaseBusinessUtil.showWaringDialog(this, "退票", "确定为" + ticket.getIdentityName() + "退票吗？", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBusLoadingDialog();
                orderApi.fetchOrderDetailByIds(orderNumber, ticket.getTicketId(), new BaseApiImpl.IPostListener<ApiReturnValue<BusOrderDetailModel>>() {
                    @Override
                    public void post(ApiReturnValue<BusOrderDetailModel> result) {
                        dismissBusLoadingDialog();
                        showToast(result.getMessage());
                        loadOrderDetail();
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (orderDetail == null) {
            return;
        }
        if (v.getId() == R.id.bus_order_detail_cancel) {
            showBusLoadingDialog();
            orderApi.fetchOrderString(orderNumber, "", new BaseApiImpl.IPostListener<ApiReturnValue<String>>() {
                @Override
                public void post(ApiReturnValue<String> result) {
                    dismissBusLoadingDialog();
                    showToast(result.isOk() ? "订单已取消" : result.getMessage());
                    loadOrderDetail();
                }
            });
        } else if (v.getId() == R.id.bus_order_detail_delete) {
            showBusLoadingDialog();
            orderApi.fetchOrderStringById(orderNumber, new BaseApiImpl.IPostListener<ApiReturnValue<String>>() {
                @Override
                public void post(ApiReturnValue<String> result) {
                    dismissBusLoadingDialog();
                    if (result.isOk()) {
                        finish();
                    } else {
                        showToast(result.getMessage());
                    }
                }
            });
        }
    }
}
