/*
 * Declares the presenter and view pair for setting up a price monitor. The presenter loads a
 * flight list and a price recommendation, sets a price range, and submits either the monitor or a
 * monitor order. The view is bound to this Presenter through BaseView. It declares success
 * callbacks for each load and submit, plus messages, warnings and empty states for no airline or
 * no flights.
 */
package com.zt.flight.mvp.contract;

import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.flight.AdditionalProductModel;
import com.zt.base.model.flight.FlightListResponse;
import com.zt.base.model.flight.FlightMonitor;
import com.zt.base.model.flight.FlightQueryModel;
import com.zt.base.model.flight.SubResult;
import com.zt.base.mvp.BasePresenter;
import com.zt.base.mvp.BaseView;

import java.util.List;

import org.json.JSONObject;

public interface GrabMonitorContract {

    interface View2 extends BaseView<Presenter> {

        void showLoadingDialog(String msg);

        /**
         * The recommendation arrives as a raw org.json JSONObject rather than a typed model, so
         * the view parses it itself.
         */
        void loadGrabPriceRecommendSuccess(JSONObject allRecommendPrice);

        /**
         * The submit result comes wrapped in ApiReturnValue with a SubResult payload, the same
         * shape that the SubmitOrderContract view receives.
         */
        void submitFlightMonitorOrderSuccess(ApiReturnValue<SubResult> value);

        void loadFlightListSuccess(FlightListResponse response,FlightQueryModel queryModel);

        void loadInsuranceSuccess(List<AdditionalProductModel> additionalProductModels);

        void loadInsuranceFailed();

        void showMessage(String message);

        void showNoAirLine();

        void showNoFlights();

        void showWaringDialog(String message);

        void showDefaultRangeSeekBar();

        void dismissDialog();
    }

    interface Presenter extends BasePresenter {

        void submitMonitor(FlightMonitor models);

        void loadFlightList(FlightQueryModel queryModel);

        void loadGrabPriceRecommend();

        void submitMonitorOrder(FlightMonitor models);

        void loadMonitorDetail(String uuid);

        void setPriceRange(double stepPrice);
    }

}
