/*
 * Callbacks that FlightDetailPresenter invokes: flight-detail success with the original query,
 * flight-detail errors including a null response, and a price-trend result that is never null.
 */
package global.zt.flight.detail.view;

import com.zt.base.IBaseView;
import com.zt.base.business.TZError;
import com.zt.base.model.flight.GlobalFlightQuery;
import com.zt.flight.model.FlightPriceTrendResponse;

import global.zt.flight.model.GlobalFlightDetailResponse;

public interface GlobalFlightDetailView extends IBaseView {
    void onQueryFlightDetailError(TZError tzError);

    void onQueryFlightDetailSuccess(GlobalFlightDetailResponse globalFlightDetailResponse, GlobalFlightQuery globalFlightQuery);

    void onQueryFlightPriceTrendSuccess(FlightPriceTrendResponse flightPriceTrendResponse);
}
