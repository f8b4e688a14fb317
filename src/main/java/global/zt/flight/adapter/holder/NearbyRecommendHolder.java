/*
 * Binds one recycler row to the first entry of a response's lowest-price route list. It shows the
 * route's cities, its price formatted by FlightPriceHelper, and either the train description or
 * the cost time. Taps on the row go to a NearbyFlightListener. When there is no route the row
 * hides itself, so the same holder can be rebound later with an empty response.
 */
package global.zt.flight.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zt.base.utils.StringUtil;
import com.zt.flight.R;
import com.zt.flight.helper.FlightPriceHelper;
import com.zt.flight.model.FlightNearbyRoute;
import com.zt.flight.model.NearbyAirportResponse;

import global.zt.flight.callback.NearbyFlightListener;

/**
 * 邻近机场推荐：显示价格最低的邻近航线，点击后交给 listener
 */
public class NearbyRecommendHolder extends RecyclerView.ViewHolder {
    /**
     * May be null; taps are then ignored.
     */
    private final NearbyFlightListener listener;
    private final TextView cityView, costTimeView, priceView;

    public NearbyRecommendHolder(View itemView, NearbyFlightListener listener) {
        super(itemView);
        this.listener = listener;
        cityView = (TextView) itemView.findViewById(R.id.nearby_txt_city);
        costTimeView = (TextView) itemView.findViewById(R.id.nearby_txt_cost_time);
        priceView = (TextView) itemView.findViewById(R.id.nearby_txt_price);
    }

    /**
     * Each bind sets the visibility again, GONE or VISIBLE. RecyclerView reuses holders, so a row
     * hidden for one response would otherwise stay hidden when it is bound to a response that has
     * routes.
     */
    public void bind(NearbyAirportResponse response) {
        if (response == null || response.getLowestPriceFlightRoutes() == null || response.getLowestPriceFlightRoutes().isEmpty()) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        // Only the first route is shown. The list order is taken as given; nothing here sorts by
        // price.
        final FlightNearbyRoute route = response.getLowestPriceFlightRoutes().get(0);
        cityView.setText(route.getDepartureCityName() + " — " + route.getArrivalCityName());
        priceView.setText(FlightPriceHelper.formatPrice(priceView.getContext(), route.getLowestPrice()));
        // The train description wins whenever StringUtil reports it non-empty; an empty or missing
        // description falls back to the cost time.
        costTimeView.setText(StringUtil.strIsNotEmpty(route.getTrainDescription()) ? route.getTrainDescription() : route.getCostTime());
        // The listener replaces any one set by an earlier bind, so a reused row reports its latest
        // route. The route is final so the anonymous class can capture it.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNearbyRouteClick(route);
                }
            }
        });
    }
}
