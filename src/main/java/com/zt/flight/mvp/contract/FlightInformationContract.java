/*
 * Declares the presenter and view pair for a flight information screen. The presenter loads
 * information, queries and subscribes to lowest prices, and loads price radar recommendations. The
 * view declares display callbacks and moves to the monitor input or monitor list views.
 */
package com.zt.flight.mvp.contract;

import com.zt.base.model.FlightAirportModel;
import com.zt.base.model.flight.FlightMonitor;
import com.zt.base.model.flight.PriceRadarRecommendResponse;
import com.zt.base.mvp.BasePresenter;
import com.zt.flight.model.FlightInfomationResponse;
import com.zt.flight.model.FlightLowestPriceQuery;

import java.util.Calendar;

/**
 * 功能：契约类，主要规范 Presenter 和 View2 之间的接口
 */

public interface FlightInformationContract {

    /**
     * This view does not extend BaseView, so the contract declares no way of binding the presenter
     * to it.
     */
    interface View2 {

        void onFlightInformation(FlightInfomationResponse model);

        void showPriceRadarRecommend(PriceRadarRecommendResponse priceRadarRecommendResponse);

        /**
         * 跳转录入页
         */
        void toMonitorInputView(FlightMonitor monitor);
        void toMonitorListView();
    }

    interface Presenter extends BasePresenter {

        void loadInformation();

        void queryLowestPrice(FlightAirportModel departure, FlightAirportModel arrival, Calendar startTime);

        void subscribeLowestPrice(FlightLowestPriceQuery query);

        void loadPriceRadarRecommend();
    }

}
