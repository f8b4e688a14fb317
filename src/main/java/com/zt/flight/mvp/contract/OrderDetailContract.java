/*
 * Declares the presenter and view pair for a flight order detail screen. The presenter loads the
 * order, cancels or deletes it, fetches refund and rebook info, online help, bargain and
 * membership share data, removes insurance, and loads hotel recommendations and experience info.
 * The view is bound to this Presenter through BaseView. It declares a success callback named for
 * each presenter call and a failure callback for some of them, along with loading, toast and
 * cancel dialog calls.
 */
package com.zt.flight.mvp.contract;

import com.zt.base.model.UserPaySucExpValueInfoResponse;
import com.zt.base.model.flight.FlightOrderDetailModel;
import com.zt.base.mvp.BasePresenter;
import com.zt.base.mvp.BaseView;
import com.zt.flight.model.FlightBargainShareResponse;
import com.zt.flight.model.FlightHotelRecommend;
import com.zt.flight.model.FlightMemberShipShareInfo;
import com.zt.flight.model.FlightRefundModel;
import com.zt.flight.model.FlightScene;
import com.zt.flight.model.RebookModel;

public interface OrderDetailContract {

    interface View2 extends BaseView<Presenter> {

        void showLoadingDialog(String message);

        /** 取消订单成功 */
        void onOrderCancelSuccess();

        /** 取消订单失败 */
        void onOrderCancelFailed(String message);

        /** 删除订单成功 */
        void onOrderDeleteSuccess();

        /** 订单详情加载成功 */
        void onOrderLoadSuccess(FlightOrderDetailModel model);

        /** 订单详情加载失败 */
        void onOrderLoadFailed(String message);

        void showToastMessage(String message);

        void showCancelOrderDialog();

        void getRefundSuccess(FlightRefundModel refundModel);

        void getRebookSuccess(RebookModel rebookModel);

        void loadOnlineHelpSuccess(FlightScene flightScene);

        void dismissDialog();

        void loadBargainShareSuccess(FlightBargainShareResponse shareResponse);

        void loadMemberShipShareInfoSuccess(FlightMemberShipShareInfo info);

        void onRemoveInsuranceSuccess();

        void loadHotelRecommendFailed();

        void loadHotelRecommendSuccess(FlightHotelRecommend flightHotelRecommend);

        void loadExpInfoSuccess(UserPaySucExpValueInfoResponse response);

        void loadExpInfoFailed();
    }

    interface Presenter extends BasePresenter {

        /** 订单详情加载 */
        void loadOrderDetail();

        /**
         * cancelOrder, loadRebook and loadMemberShipShare take the order model. deleteOrder and
         * the other loads take nothing or a string, so the presenter must already hold the order
         * for those calls.
         */
        void cancelOrder(FlightOrderDetailModel flightOrderDetailModel);

        void loadRebook(FlightOrderDetailModel flightOrderDetailModel);

        void deleteOrder();

        void loadOnlineHelp(String scene);

        void loadRefund(String alertCancel);

        void loadBargainShare();

        void loadMemberShipShare(FlightOrderDetailModel flightOrderDetailModel);

        void removeInsurance();

        void loadHotelRecommend(String orderCode);

        void loadExpInfo();
    }

}
