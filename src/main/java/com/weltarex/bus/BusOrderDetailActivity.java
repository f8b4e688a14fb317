/*
 * Loads one bus order by the orderNumber extra and binds it into text views and per-ticket rows.
 * The pay and cancel buttons are shown according to the server's canPay and canCancel flags. Each
 * action (pay, cancel, per-ticket refund, delete) shows a loading dialog, calls OrderApi or
 * PayApi, and mostly reloads the detail afterwards; a successful delete closes the screen instead.
 * Paying first fetches the available pay types. A weixin code goes through a WeChat request whose
 * outcome arrives in handlePayResult, while any other code fetches a pay string and passes it to
 * payByAlipay. orderDetail stays null until the first load succeeds.
 */
package com.weltarex.bus;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.weltarex.bus.adapter.PayTypeAdapter;
import com.weltarex.bus.api2.OrderApi;
import com.weltarex.bus.api2.PayApi;
import com.weltarex.bus.api2.PayTypeApi;
import com.weltarex.bus.model.BusOrderDetailModel;
import com.weltarex.bus.model.PayTypeModel;
import com.weltarex.bus.model.TicketInfoModel;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.callback.PayResultCallBack;
import com.zt.base.config.PayType;
import com.zt.base.crn.pay.PayUtil;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.WeiXinPayMode;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.PayResult;

import java.util.ArrayList;
import java.util.Map;

/**
 * 汽车票订单详情：展示订单状态、行程、价格和车票，可支付（isPay 为 true 时打开即选择支付方式）、取消、退票（按张）和删除订单。
 */
public class BusOrderDetailActivity extends BaseBusOrderActivity implements View.OnClickListener, PayResultCallBack {

    /**
     * Read once from the intent. Every order and pay request on this screen sends it.
     */
    private String orderNumber;
    /**
     * Set only by a successful load. onClick checks it to ignore taps before then.
     */
    private BusOrderDetailModel orderDetail;
    private final OrderApi orderApi = new OrderApi();
    private final PayApi payApi = new PayApi();
    /**
     * Read from the isPay intent extra, defaulting to false, and consumed by the first bind of a
     * payable order.
     */
    private boolean isPay;

    private TextView stateText, routeText, timeText, priceText;
    private LinearLayout ticketsLayout;
    private Button payButton, cancelButton, deleteButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_order_detail);
        initTitle("订单详情");
        orderNumber = getIntent().getStringExtra("orderNumber");
        isPay = getIntent().getBooleanExtra("isPay", false);
        stateText = (TextView) findViewById(R.id.bus_order_detail_state);
        routeText = (TextView) findViewById(R.id.bus_order_detail_route);
        timeText = (TextView) findViewById(R.id.bus_order_detail_time);
        priceText = (TextView) findViewById(R.id.bus_order_detail_price);
        ticketsLayout = (LinearLayout) findViewById(R.id.bus_order_detail_tickets);
        payButton = (Button) findViewById(R.id.bus_order_detail_pay);
        cancelButton = (Button) findViewById(R.id.bus_order_detail_cancel);
        deleteButton = (Button) findViewById(R.id.bus_order_detail_delete);
        payButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        // Loading starts only after the views and listeners are set up, because its callback binds
        // data into those views.
        loadOrderDetail();
    }

    private void loadOrderDetail() {
        showBusLoadingDialog();
        orderApi.fetchOrderDetail(orderNumber, new BaseApiImpl.IPostListener<ApiReturnValue<BusOrderDetailModel>>() {
            @Override
            public void post(ApiReturnValue<BusOrderDetailModel> result) {
                dismissBusLoadingDialog();
                // A null result, a non-OK result or a missing return value all count as failure.
                // Only a null result gets the fixed message; otherwise the server's message is
                // shown.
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
        // The flags are compared with 1, so any other value, including 0, hides the button.
        payButton.setVisibility(orderDetail.getCanPay() == 1 ? View.VISIBLE : View.GONE);
        cancelButton.setVisibility(orderDetail.getCanCancel() == 1 ? View.VISIBLE : View.GONE);
        // Delete is the inverse of cancel: an order that can still be cancelled shows no delete
        // button, and an order that cannot be cancelled shows one.
        deleteButton.setVisibility(orderDetail.getCanCancel() == 1 ? View.GONE : View.VISIBLE);
        // Auto-pay happens at most once per screen. Clearing isPay before choosePayType stops
        // later reloads, such as the one after paying, from reopening the dialog.
        if (isPay && orderDetail.getCanPay() == 1) {
            isPay = false;
            choosePayType();
        }

        // Rows are cleared on every bind, so a reload after a refund replaces the tickets instead
        // of appending to them.
        ticketsLayout.removeAllViews();
        // Without ticket info the list stays empty. The buttons and auto-pay above have already
        // been handled before this return.
        if (orderDetail.getTicketInfo() == null) {
            return;
        }
        for (final TicketInfoModel ticket : orderDetail.getTicketInfo()) {
            TextView ticketText = new TextView(this);
            ticketText.setPadding(0, 10, 0, 10);
            String text = ticket.getIdentityName() + "  " + ticket.getTicketType() + "  ¥" + ticket.getTicketPrice();
            // The refund description is appended only when it is non-empty. A row then reads name,
            // ticket type, ¥price, and that description.
            if (ticket.getRefundDesc() != null && ticket.getRefundDesc().length() > 0) {
                text += "  " + ticket.getRefundDesc();
            }
            // Only tickets with canRefund equal to 1 get the refund marker and a click listener;
            // the other rows are plain text.
            if (ticket.getCanRefund() == 1) {
                text += "  [退票]";
                ticketText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener captures this row's ticket, so tapping a row refunds that
                        // row's ticket id.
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
                // Sends the order number with this ticket's id. Whatever the outcome, the server's
                // message is toasted and the order is reloaded, so the row shows its new state.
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

    /**
     * 支付方式取自配置（busPayTypeV1），选中后即支付。
     */
    private void choosePayType() {
        // Pay types arrive asynchronously. A null or empty list ends here with a toast and no
        // dialog.
        new PayTypeApi().queryPayTypes(new BaseApiImpl.IPostListener<ArrayList<PayTypeModel>>() {
            @Override
            public void post(ArrayList<PayTypeModel> payTypes) {
                if (payTypes == null || payTypes.isEmpty()) {
                    showToast("暂无可用的支付方式");
                    return;
                }
                final PayTypeAdapter adapter = new PayTypeAdapter(BusOrderDetailActivity.this, payTypes, null);
                new AlertDialog.Builder(BusOrderDetailActivity.this)
                        .setTitle("选择支付方式")
                        .setAdapter(adapter, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is the index of the tapped row, mapped back to its
                                // pay-type model through the adapter.
                                pay(adapter.getPayTypeModel(which).getPayTypeCode());
                            }
                        }).show();
            }
        });
    }

    private void pay(String payTypeCode) {
        showBusLoadingDialog();
        // The comparison ignores case, so "WeiXin" also takes the WeChat path. Every other code
        // takes the pay-info path below.
        if ("weixin".equalsIgnoreCase(payTypeCode)) {
            payApi.queryWeixinPay(orderNumber, payTypeCode, new BaseApiImpl.IPostListener<ApiReturnValue<WeiXinPayMode>>() {
                @Override
                public void post(ApiReturnValue<WeiXinPayMode> result) {
                    dismissBusLoadingDialog();
                    // The loading dialog is dismissed before the check, so it closes on both
                    // outcomes. Success passes the prepay data on to startWXPay.
                    if (result.isOk() && result.getReturnValue() != null) {
                        startWXPay(result.getReturnValue());
                    } else {
                        showToast(result.getMessage());
                    }
                }
            });
            // Without this return, a WeChat code would also run the pay-info request below.
            return;
        }
        payApi.queryPayInfo(orderNumber, payTypeCode, new BaseApiImpl.IPostListener<ApiReturnValue<String>>() {
            @Override
            public void post(ApiReturnValue<String> result) {
                // On failure the dialog is dismissed here. On success it stays up through the
                // second call and is dismissed in that call's callback.
                if (!result.isOk()) {
                    dismissBusLoadingDialog();
                    showToast(result.getMessage());
                    return;
                }
                // The string returned by the first call is passed to the second. The callback map
                // is read through PayResult, and the order reloads after either outcome.
                payApi.payByAlipay(BusOrderDetailActivity.this, result.getReturnValue(), new BaseApiImpl.IPostListener<Map>() {
                    @Override
                    public void post(Map map) {
                        dismissBusLoadingDialog();
                        // resultStatus 为“9000”则代表支付成功
                        showToast("9000".equals(new PayResult(map).getResultStatus()) ? "支付成功" : "支付失败");
                        loadOrderDetail();
                    }
                });
            }
        });
    }

    private void startWXPay(WeiXinPayMode mode) {
        // Copies each field of the server's prepay model into the WeChat request. This activity is
        // passed as the result callback, so the outcome arrives in handlePayResult.
        PayReq req = new PayReq();
        req.appId = mode.getAppId();
        req.partnerId = mode.getPartnerId();
        req.prepayId = mode.getPrepayId();
        req.nonceStr = mode.getNonceStr();
        req.timeStamp = mode.getTimeStamp();
        req.packageValue = mode.getPackageValue();
        req.sign = mode.getSign();
        PayUtil.doWeChatPay(this, req, this);
    }

    @Override
    public void handlePayResult(PayType payType, String result) {
        // Results for other pay types are ignored here. For WeChat, "0" means success, "-2" means
        // the user cancelled, and anything else means failure; the order reloads in all three
        // cases.
        if (payType == PayType.WXPay) {
            showToast("0".equals(result) ? "支付成功" : "-2".equals(result) ? "用户取消" : "支付失败");
            loadOrderDetail();
        }
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored until an order has loaded.
        if (orderDetail == null) {
            return;
        }
        if (v.getId() == R.id.bus_order_detail_pay) {
            choosePayType();
        } else if (v.getId() == R.id.bus_order_detail_cancel) {
            showBusLoadingDialog();
            // Cancels by order number with an empty second argument. Whether or not it succeeds,
            // the detail is reloaded to refresh the state and buttons.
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
            // A successful delete closes the screen. On failure the screen stays open and shows
            // the server's message.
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
