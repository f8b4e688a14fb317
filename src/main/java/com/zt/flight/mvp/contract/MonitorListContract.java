/*
 * Declares the presenter and view pair for a monitor list screen with paging, refresh, cancel and
 * delete, plus QA and monitor recommendation loads. The view is bound to this Presenter through
 * BaseView. A single success method and a single failure method cover both delete and cancel, and
 * the isCancel flag tells them apart.
 */
package com.zt.flight.mvp.contract;

import com.zt.base.model.FlightMonitorRecommend;
import com.zt.base.mvp.BasePresenter;
import com.zt.base.mvp.BaseView;
import com.zt.flight.model.FlightGrabQA;
import com.zt.flight.model.FlightMonitorListBean;
import com.zt.flight.model.FlightMonitorListResponse;

public interface MonitorListContract {

    interface View2 extends BaseView<Presenter> {
        void getGrabQASuccess(FlightGrabQA grabQA);

        void getGrabQAFailed();

        void onLoadSuccess(FlightMonitorListBean monitorListResponse);

        /**
         * This overloads the bean version above. Passing a bare null literal is ambiguous between
         * the two and does not compile, so callers must pass a typed reference.
         */
        @Deprecated
        void onLoadSuccess(FlightMonitorListResponse monitorListResponse);

        void onLoadFailed();

        void onDeleteOrCancelMonitorFailed(boolean isCancel);

        void onDeleteOrCancelMonitorSuccess(boolean isCancel);

        void refreshMonitorList();

        void showProgressMessage(String content);

        void showLoadProgress();

        void showNoDataView();

        void showWaringDialog(String message);

        void loadMonitorRecommendSuccess(FlightMonitorRecommend monitorRecommend);

        void loadMonitorRecommendFailedOrNoData();
    }

    interface Presenter extends BasePresenter {
        void loadMonitorList();

        void cancelMonitor(String orderNumber);

        void loadMonitorPage(int currentPage);

        /**
         * This overloads cancelMonitor(String) and takes a whole order object from
         * FlightMonitorListBean instead of an order number.
         */
        void cancelMonitor(FlightMonitorListBean.Order order);

        /**
         * Loads the monitor list; isRefresh is true for a load started from the pull header.
         */
        void loadMonitorList(boolean isRefresh);
    }
}
