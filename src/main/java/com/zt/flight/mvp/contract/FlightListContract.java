/*
 * Declares the presenter and view pair for a flight list screen. The presenter loads, refreshes,
 * appends and pages flights, filters them by price, and loads suggestions, price trend,
 * promotions, grab order checks and nearby airports. The view receives its presenter through
 * setListPresenter. It declares success, empty and error states, dialogs, toasts and the panel
 * that each load fills. Several presenter calls take a findFromCache or fromCache flag alongside
 * the query.
 */
package com.zt.flight.mvp.contract;

import android.content.Context;

import com.zt.base.model.flight.FlightListResponse;
import com.zt.base.model.flight.FlightQueryModel;
import com.zt.base.mvp.BasePresenter;
import com.zt.flight.model.FlightGrabCheckResponse;
import com.zt.flight.model.FlightNearbyRecommendationResponse;
import com.zt.flight.model.FlightPriceTrendResponse;
import com.zt.flight.model.FlightPromotionResponse;
import com.zt.flight.model.FlightSuggestionResponse;
import com.zt.flight.model.NearbyAirportQuery;
import com.zt.flight.model.NearbyAirportResponse;

/**
 * 功能：契约类，主要规范 Presenter 和 View2 之间的接口
 */

public interface FlightListContract {

    /**
     * This view does not extend BaseView, so setListPresenter is the only declared way to give it
     * a presenter.
     */
    interface View2 {

        void setListPresenter(FlightListContract.Presenter presenter);

        void showPriceTrendView(FlightPriceTrendResponse priceTrend);

        void showFlightPromotion(FlightPromotionResponse flightPromotionResponse);

        void showNearbyRecommendation(FlightNearbyRecommendationResponse
                                              recommendationResponse);

        void showLoadDataSuccess(FlightListResponse listResponse);

        void showLoadDataEmpty();

        void showLoadDataError();

        void dismissDialog();

        void showProgressDialog(String content, long delayMilliSeconds);

        void showToastMessage(String message);

        void showGrabCheckRecommend(FlightGrabCheckResponse grabCheckResponse);

        void showTrafficSuggestion(FlightSuggestionResponse flightSuggestionResponse);

        void removeGrabCheckRecommend();
        /**
         * 抢购成功后弹窗处理
         */
        void showCreateGrabSuccessDialog(FlightGrabCheckResponse grabCheckResponse);

        void openMonitorListView();

        void showNearbyRoute(NearbyAirportResponse nearbyAirportResponse);
    }

    interface Presenter extends BasePresenter {

        void loadData();

        /**
         * 刷新机票列表
         */
        void refreshFlightList(FlightQueryModel queryModel, FlightListResponse flightListResponse);

        /**
         * This differs from refreshFlightList by the causeSelectNightFlight flag, which
         * loadFlightListByPriceAndFilter also takes.
         */
        void appendFlightList(FlightQueryModel queryModel, FlightListResponse flightListResponse, boolean causeSelectNightFlight);


        void loadFlightSuggestion(FlightQueryModel queryModel, boolean isMonitor, boolean fromCache);

        /**
         * underLimit and maxPrice are plain doubles. The contract sets no range for them, so
         * implementations decide what zero or a negative value means.
         */
        void loadFlightListByPrice(FlightQueryModel flightQueryModel,
                                   double underLimit, boolean findFromCache);

        void loadFlightListByPriceAndFilter(FlightQueryModel queryModel, double maxPrice, boolean causeSelectNightFlight, boolean findFromCache);

        /**
         * These two calls take a Context, unlike the other presenter calls.
         */
        void createGrabOrder(Context context);

        void loadPriceTrend(Context context, FlightPriceTrendResponse flightPriceTrendResponse);

        void loadFlightPromotion(FlightQueryModel flightQueryModel);

        void loadNearbyAirport(NearbyAirportQuery airportQuery, boolean isNotPreSearch);

        void loadMoreFlights();

        void closeGrabRecommend();
    }

}
