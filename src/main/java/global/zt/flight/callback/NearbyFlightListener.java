/*
 * Callbacks for flight list rows: FlightGroupHolder reports group taps through onGroupClick and
 * PriceTrendHolder reports actionable price-trend taps through onPriceTrendClick, while the other
 * two take route objects.
 */
package global.zt.flight.callback;

import com.zt.flight.model.FlightNearbyRoute;
import com.zt.flight.model.FlightPriceTrendResponse;
import com.zt.flight.model.NearbyRoundFlightRoutes;

import global.zt.flight.model.GlobalFlightGroup;

public interface NearbyFlightListener {

    void onPriceTrendClick(FlightPriceTrendResponse priceTrendViewModel);


    void onNearbyRouteClick(FlightNearbyRoute nearbyRoute);


    void onGroupClick(GlobalFlightGroup group);


    void onRoundRouteClick(NearbyRoundFlightRoutes nearbyFlightRoutes);
}
