/*
 * Shows one international flight order, named by the orderNumber intent extra, as a title, a
 * state-and-price line and pay and cancel buttons that start hidden. onCreate builds the views,
 * creates an OrderPresenter with this activity as its view, shows a loading dialog and asks for
 * the detail; onOrderLoadSuccess fills the text and reveals each button by the order's pay and
 * cancel flags. A cancel and an insurance removal both end by reloading the detail.
 */
package global.zt.flight.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zt.base.ZTBaseActivity;
import com.zt.base.model.ZTOrderPayInfo;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.AppUtil;
import com.zt.flight.helper.FlightNavigator;

import global.zt.flight.model.GlobalFlightDialogCoupon;
import global.zt.flight.model.GlobalFlightOrderDetail;
import global.zt.flight.order.OrderPresenter;
import global.zt.flight.order.contract.OrderDetailContract;

/**
 * 国际机票订单详情：订单状态与金额，可取消的订单可取消；finishToWhere 为 1 时返回机票首页
 */
public class GlobalFlightOrderDetailActivity extends ZTBaseActivity implements OrderDetailContract.OrderDetailView {
    /**
     * Set through setPresenter in onCreate; all buttons and callbacks go through it.
     */
    private OrderDetailContract.OrderDetailPresenter presenter;
    private TextView stateView;
    private Button cancelButton;
    private Button payButton;
    /**
     * Null until the first successful load; pay reads its price, last pay time and pay types.
     */
    private GlobalFlightOrderDetail orderDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = AppUtil.dip2px(this, 16);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(this);
        title.setText("订单详情");
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        stateView = new TextView(this);
        cancelButton = new Button(this);
        cancelButton.setText("取消订单");
        cancelButton.setVisibility(View.GONE);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel request is sent only from this confirm dialog's click, not from the
                // button itself.
                BaseBusinessUtil.showWaringDialog(GlobalFlightOrderDetailActivity.this, "温馨提示", "确定要取消该订单吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.cancelOrder();
                    }
                });
            }
        });
        payButton = new Button(this);
        payButton.setText("去支付");
        payButton.setVisibility(View.GONE);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
        content.addView(title);
        content.addView(stateView);
        content.addView(payButton);
        content.addView(cancelButton);
        setContentView(content);
        // Must run before loadOrderDetail below, which goes through the presenter field.
        setPresenter(new OrderPresenter(getIntent().getStringExtra("orderNumber"), this));
        BaseBusinessUtil.showLoadingDialog(this, "加载中...");
        presenter.loadOrderDetail();
    }

    @Override
    public void setPresenter(OrderDetailContract.OrderDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onOrderLoadSuccess(GlobalFlightOrderDetail orderDetail) {
        BaseBusinessUtil.dissmissDialog(this);
        this.orderDetail = orderDetail;
        stateView.setText(orderDetail.getOrderState() + "   ¥" + orderDetail.getOrderPrice());
        // Visibility is reset on every load, so the reload after a cancel hides cancel once the
        // order no longer allows it.
        payButton.setVisibility(orderDetail.isPayFlag() ? View.VISIBLE : View.GONE);
        cancelButton.setVisibility(orderDetail.isCancelFlag() ? View.VISIBLE : View.GONE);
    }

    /** The order's amount to the pay screen, as the domestic order's payment goes. */
    private void pay() {
        // The order number is taken from the intent again, not from orderDetail.
        String orderNumber = getIntent().getStringExtra("orderNumber");
        ZTOrderPayInfo payInfo = new ZTOrderPayInfo();
        payInfo.setTitle("国际机票");
        payInfo.setTotalPrice(orderDetail.getOrderPrice());
        payInfo.setLastPayTime(orderDetail.getLastPayTime());
        payInfo.setPayOrderNumber(orderNumber);
        payInfo.setOrderType(ZTOrderPayInfo.ORDER_TYPE_FLIGHT_GLOBAL);
        // The order number goes both as its own argument and inside payInfo, with the loaded
        // order's pay types.
        FlightNavigator.openPayCenter(this, orderNumber, payInfo, orderDetail.getPayTypes(), null, null, "");
    }

    @Override
    public void onOrderLoadFailed(String errorMessage) {
        BaseBusinessUtil.dissmissDialog(this);
        // On failure the message replaces the state line; both buttons keep their previous
        // visibility.
        stateView.setText(errorMessage);
    }

    @Override
    public void showCancelOrderDialog() {
        // called by the presenter when the cancel request starts
        BaseBusinessUtil.showLoadingDialog(this, "正在取消订单...");
    }

    @Override
    public void onOrderCanceled() {
        BaseBusinessUtil.dissmissDialog(this);
        showToastMessage("订单已取消");
        presenter.loadOrderDetail();
    }

    @Override
    public void onOrderCancelFailed(String s) {
        BaseBusinessUtil.dissmissDialog(this);
        showToastMessage(s);
    }

    @Override
    public void onRemoveInsuranceSuccess() {
        presenter.loadOrderDetail();
    }

    @Override
    public void showRemindReturnTicket(GlobalFlightDialogCoupon coupon) {
        BaseBusinessUtil.showWaringDialog(this, coupon.getTitle(), coupon.getCouponDesc());
        // Shows the coupon's title and description, then reports the reminder through the
        // presenter.
        presenter.remindReturnTicket();
    }

    @Override
    public void finish() {
        super.finish();
        // With finishToWhere 1 the flight home screen is opened after finishing; any other value,
        // or none (0), only finishes.
        if (getIntent().getIntExtra("finishToWhere", 0) == 1) {
            FlightNavigator.openFlightHome(this);
        }
    }
}
