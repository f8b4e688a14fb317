/*
 * Drives an order-detail screen for one order id: loading the order, cancelling it, removing its
 * insurance and showing a one-time return-ticket reminder. Load and cancel each keep the id
 * returned by their request, and a repeat call first passes the earlier id to breakCallback before
 * issuing a new one. After a successful load, the order is cached. The reminder is shown only when
 * no flag is stored for this order in shared prefs and the order carries coupon info.
 * remindReturnTicket writes that flag.
 */
package global.zt.flight.order;

import com.ixvefen.jsc.BaseService;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.model.flight.FlightRemoveInsuranceResponse;
import com.zt.flight.api.FlightApiManager;

import global.zt.flight.jsbridge.GlobalFlightJsApi;
import global.zt.flight.model.GlobalFlightOrderDetail;
import global.zt.flight.order.contract.OrderDetailContract;

public class OrderPresenter implements OrderDetailContract.OrderDetailPresenter {
    /**
     * A value of 0 means no request of that kind has been issued yet.
     */
    private long cancelCallbackId;
    private long loadCallbackId;
    private GlobalFlightOrderDetail orderDetail;
    private final String orderId;
    private OrderDetailContract.OrderDetailView view;

    public OrderPresenter(String orderId, OrderDetailContract.OrderDetailView view) {
        this.orderId = orderId;
        this.view = view;
    }

    @Override
    public void loadOrderDetail() {
        if (this.loadCallbackId != 0) {
            GlobalFlightJsApi.getInstance().breakCallback(this.loadCallbackId);
        }
        this.loadCallbackId = GlobalFlightJsApi.getInstance().getOrder(this.orderId, new ZTCallbackBase<GlobalFlightOrderDetail>() {
            @Override
            public void onSuccess(GlobalFlightOrderDetail orderDetail) {
                handleOrderDetail(orderDetail);
            }

            @Override
            public void onError(TZError error) {
                // A null error is reported with an empty message.
                OrderPresenter.this.view.onOrderLoadFailed(error != null ? error.getMessage() : "");
            }

            public void handleOrderDetail(GlobalFlightOrderDetail orderDetail) {
                if (orderDetail != null) {
                    // The order is cached before checkRemindReturnTicket runs, because that method
                    // reads this field.
                    OrderPresenter.this.orderDetail = orderDetail;
                    OrderPresenter.this.view.onOrderLoadSuccess(orderDetail);
                    OrderPresenter.this.checkRemindReturnTicket();
                    return;
                }
                // On a null order, the failure is reported with an empty message and any earlier
                // cached order is kept.
                OrderPresenter.this.view.onOrderLoadFailed("");
            }
        });
    }

    private void checkRemindReturnTicket() {
        // Assumes orderDetail is set, which holds because this method is called only after a
        // successful load.
        if (!hasRemindedReturnTicket() && this.orderDetail.getDialogCouponInfo() != null) {
            this.view.showRemindReturnTicket(this.orderDetail.getDialogCouponInfo());
        }
    }

    private boolean hasRemindedReturnTicket() {
        // The flag key is per order id and defaults to false, so each order can be reminded once.
        return ZTSharePrefs.getInstance().getBoolean("HAS_REMIND_RETURN_TICKET_" + this.orderId, false);
    }

    @Override
    public void cancelOrder() {
        if (this.cancelCallbackId != 0) {
            GlobalFlightJsApi.getInstance().breakCallback(this.cancelCallbackId);
        }
        // The dialog is shown before the update request is sent.
        this.view.showCancelOrderDialog();
        this.cancelCallbackId = FlightApiManager.getInstance().updateOrder(this.orderId, "", new ZTCallbackBase<Object>() {
            @Override
            public void onSuccess(Object returnValue) {
                OrderPresenter.this.view.onOrderCanceled();
            }

            @Override
            public void onError(TZError error) {
                OrderPresenter.this.view.onOrderCancelFailed(error != null ? error.getMessage() : "");
            }
        });
    }

    @Override
    public void removeInsurance() {
        // Only success is handled, and the response body is not inspected before the view is told
        // that removal succeeded.
        BaseService.getInstance().removeFlightInsurance(this.orderId, new ZTCallbackBase<FlightRemoveInsuranceResponse>() {
            @Override
            public void onSuccess(FlightRemoveInsuranceResponse removeInsuranceResponse) {
                handleRemoveInsuranceResult(removeInsuranceResponse);
            }

            public void handleRemoveInsuranceResult(FlightRemoveInsuranceResponse removeInsuranceResponse) {
                OrderPresenter.this.view.onRemoveInsuranceSuccess();
            }
        });
    }

    @Override
    public void remindReturnTicket() {
        // Once this is stored, checkRemindReturnTicket skips the reminder on every later load of
        // this order.
        ZTSharePrefs.getInstance().putBoolean("HAS_REMIND_RETURN_TICKET_" + this.orderId, true);
    }
}
