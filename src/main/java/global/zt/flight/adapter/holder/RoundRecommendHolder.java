/*
 * Binds one recycler row to the first entry of a response's lowest-price round-trip list. It shows
 * both cities, the outbound and return dates, and the response's show place. Taps on the row go to
 * a NearbyFlightListener. The row hides itself when the list is null or empty. It reuses the view
 * ids of the nearby-route row: the cost-time view carries the dates and the price view carries the
 * place.
 */
package global.zt.flight.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zt.flight.R;
import com.zt.flight.model.NearbyAirportResponse;
import com.zt.flight.model.NearbyRoundFlightRoutes;

import global.zt.flight.callback.NearbyFlightListener;

/**
 * 往返推荐：显示推荐的往返航线与往返日期，点击后交给 listener
 */
public class RoundRecommendHolder extends RecyclerView.ViewHolder {
    private final NearbyFlightListener listener;
    private final TextView cityView, dateView, placeView;

    public RoundRecommendHolder(Context context, View itemView, NearbyFlightListener listener) {
        super(itemView);
        this.listener = listener;
        cityView = (TextView) itemView.findViewById(R.id.nearby_txt_city);
        dateView = (TextView) itemView.findViewById(R.id.nearby_txt_cost_time);
        // This view has the price id but displays response.getShowPlace(), not a price.
        placeView = (TextView) itemView.findViewById(R.id.nearby_txt_price);
    }

    /**
     * Visibility is set on every bind because RecyclerView reuses holders; a row hidden earlier
     * must be shown again once there is data.
     */
    public void bind(NearbyAirportResponse response) {
        if (response == null || response.getLowestPriceRoundFlightRoutes() == null || response.getLowestPriceRoundFlightRoutes().isEmpty()) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        final NearbyRoundFlightRoutes routes = response.getLowestPriceRoundFlightRoutes().get(0);
        cityView.setText(routes.departureCityName + " ⇌ " + routes.arrivalCityName);
        // With goTripDate "A" and backTripDate "B" the text reads "A 去 / B 返". The route fields
        // are read directly rather than through getters.
        dateView.setText(routes.goTripDate + " 去 / " + routes.backTripDate + " 返");
        placeView.setText(response.getShowPlace());
        // Replaces any earlier click listener, so a reused row hands its current routes object to
        // onRoundRouteClick.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRoundRouteClick(routes);
                }
            }
        });
    }
}
