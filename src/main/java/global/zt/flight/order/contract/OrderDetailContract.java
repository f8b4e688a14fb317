/*
 * Declares the view and presenter interfaces for the order detail screen. The presenter exposes
 * the actions load, cancel, remove insurance and remind about a return ticket. The view exposes
 * callbacks for a loaded or failed order, cancel dialog and result, insurance removal and a coupon
 * reminder.
 */
package global.zt.flight.order.contract;

import com.zt.base.mvp.BasePresenter;
import com.zt.base.mvp.BaseView;

import global.zt.flight.model.GlobalFlightDialogCoupon;
import global.zt.flight.model.GlobalFlightOrderDetail;

public interface OrderDetailContract {
    interface OrderDetailView extends BaseView<OrderDetailPresenter> {

        void onOrderLoadSuccess(GlobalFlightOrderDetail orderDetail);

        void onOrderLoadFailed(String errorMessage);

        void showCancelOrderDialog();

        void onOrderCanceled();

        void onOrderCancelFailed(String s);

        void onRemoveInsuranceSuccess();

        void showRemindReturnTicket(GlobalFlightDialogCoupon coupon);
    }

    interface OrderDetailPresenter extends BasePresenter {

        void loadOrderDetail();

        void cancelOrder();

        void removeInsurance();

        void remindReturnTicket();
    }
}
