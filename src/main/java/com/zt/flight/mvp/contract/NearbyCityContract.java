/*
 * Declares a presenter that loads or refreshes nearby cities, and a plain view, not a BaseView,
 * that shows them for a selected airport.
 */
package com.zt.flight.mvp.contract;

import com.zt.base.model.FlightAirportModel;
import com.zt.base.mvp.BasePresenter;
import com.zt.flight.model.FlightNearbyCity;

import java.util.List;

public interface NearbyCityContract {

    interface Presenter extends BasePresenter {

        void loadNearbyCity();

        void refreshNearbyCity();
    }

    interface View2 {
        void showNearbyCity(FlightAirportModel selectAirport, List<FlightNearbyCity> nearbyCity);
    }

}
