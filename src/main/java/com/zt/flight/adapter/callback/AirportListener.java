/*
 * Callback contract for resetting, receiving a chosen airport model, and a city change reported
 * with its position, code and type.
 */
package com.zt.flight.adapter.callback;

import com.zt.base.model.FlightAirportModel;

public interface AirportListener {

    void onReset();
    void onAirportSelected(final FlightAirportModel airport);
    void onCityChanged(final int position, final String code, final int type);
}
