/*
 * Declares the presenter and view pair for a grab order detail screen. The presenter loads the
 * order, its cabins, QA, price history, insurance and recommended flights, cancels or deletes the
 * order, and sets a price threshold. The view is bound to this Presenter through BaseView and
 * declares a success and a failure callback for most loads. The insurance and price history
 * callbacks also carry extra booleans that the view receives along with the data.
 */
package com.zt.flight.mvp.contract;

import com.zt.base.model.LowestPriceInfo;
import com.zt.base.model.flight.AdditionalProductModel;
import com.zt.base.model.flight.CabinDetailListModel;
import com.zt.base.model.flight.FlightDetailModel;
import com.zt.base.model.flight.FlightModel;
import com.zt.base.model.flight.FlightMonitor;
import com.zt.base.model.flight.FlightQueryModel;
import com.zt.base.model.flight.FlightUserCouponCombination;
import com.zt.base.mvp.BasePresenter;
import com.zt.base.mvp.BaseView;
import com.zt.flight.model.FlightGrabPriceHistory;
import com.zt.flight.model.FlightGrabQA;

import java.util.List;

public interface GrabOrderContract {

    interface View2 extends BaseView<Presenter> {

        void getMonitorDetailSuccess(FlightMonitor monitor);

        void getMonitorDetailFailed();

        void getGrabQASuccess(FlightGrabQA grabQA);

        void getGrabQAFailed();

        void showLoadingDialog(String msg);

        /**
         * isInsuranceDetail is passed to both the success and the failure callback, so the view
         * gets the same flag whichever outcome arrives.
         */
        void loadInsuranceSuccess(List<AdditionalProductModel> productModels, boolean isInsuranceDetail);

        void loadInsuranceFailed(boolean isInsuranceDetail);

        void cancelGrabOrderSuccess();

        void getGrabOrderPriceHistorySuccess(FlightGrabPriceHistory flightGrabPriceHistory, boolean dispalyPrice);

        void getGrabOrderPriceHistoryFailed();

        void onQueryCabinListSuccess(FlightDetailModel detailModel);

        void onQueryCabinListFailed();

        void onQueryCabinDetailSuccess(FlightQueryModel queryModel, CabinDetailListModel cabinList, FlightDetailModel detailModel);

        void onQueryCabinDetailFailed();

        void toFlightListActivity(FlightQueryModel flightQueryModel);

        void showRecommendView(List<LowestPriceInfo> list);

        void showMessage(String message);

        void findRecommendFlightSuccess(FlightModel flightModel, FlightUserCouponCombination flightMemberUpgradeContent);

        void findRecommendFlightFail();

        void deleteMonitorSuccess();

        void cancelDialog();
    }

    interface Presenter extends BasePresenter {

        void loadRecommendFlight(String uuid);

        void submitGrabFlight(FlightModel flightModel);

        void loadGrabOrder();

        void loadGrabDetail(FlightDetailModel queryFlightModel);

        /**
         * This takes a single LowestPriceInfo, the element type of the list that showRecommendView
         * receives.
         */
        void selectLowestPrice(LowestPriceInfo lowestPriceInfo);

        /**
         * 请求抢单QA
         */
        void loadGrabQA(String mc);

        /**
         * 取消订单
         */
        void cancelGrabOrder(String uuid, boolean isDelete);

        /**
         * 设置预警线
         */
        void setPriceThreshold(double priceThreshold, boolean isReGrab);

        void loadPriceHistory();

        /**
         * 删除订单
         */
        void deleteGrabMonitor(String orderId);

        /**
         * 请求保险数据
         */
        void loadInsurance();

        /**
         * refreshGrabOrder and loadGrabOrder both take no arguments, so the presenter must already
         * hold the order it reloads.
         */
        void refreshGrabOrder();
    }
}
