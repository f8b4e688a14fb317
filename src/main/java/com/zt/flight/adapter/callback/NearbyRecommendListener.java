/*
 * Extends the selection callbacks with click and long-click hooks for nearby products and
 * train/bus options, and a click-only hook for round trips.
 */
package com.zt.flight.adapter.callback;

import com.zt.flight.model.FlightNearbyRecommendProduct;
import com.zt.flight.model.FlightNearbyRecommendRoundTrip;
import com.zt.flight.model.FlightNearbyRecommendTrainBus;

public interface NearbyRecommendListener extends SelectionListener {

    void onProductClick(FlightNearbyRecommendProduct product);
    void onProductLongClick(FlightNearbyRecommendProduct product);
    void onTrainBusClick(FlightNearbyRecommendTrainBus trainBus);
    void onTrainBusLongClick(FlightNearbyRecommendTrainBus trainBus);
    void onRoundTripClick(FlightNearbyRecommendRoundTrip trip);

}
