/*
 * Declares the presenter and view pair for recommended routes, searched by free text or queried by
 * departure, arrival and a start time string. The view shows GlobalRecommendItem results and moves
 * to the monitor input or monitor list views.
 */
package com.zt.flight.mvp.contract;

import com.zt.base.model.FlightAirportModel;
import com.zt.base.model.flight.FlightMonitor;
import com.zt.base.mvp.BasePresenter;
import com.zt.base.mvp.BaseView;

import global.zt.flight.model.GlobalRecommendItem;

import java.util.List;

public interface RecommendRouteContract {

    interface View2 extends BaseView<Presenter> {

        void showRecommendRoute(List<GlobalRecommendItem> recommendRouteList);
        /**
         * 跳转录入页
         */
        void toMonitorInputView(FlightMonitor monitor);
        void toMonitorListView();
    }

    interface Presenter extends BasePresenter {

        void searchRecommendRoute(String content);

        void queryRecommendRoute(FlightAirportModel departure, FlightAirportModel arrival, String startTime);
    }

}
