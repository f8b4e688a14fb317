/*
 * Shows a nearby flight recommendation as one route line and passes row taps to a
 * NearbyRecommendListener. The constructor looks up the route TextView once. Each bindData call
 * then fills that view and replaces the row's click listener, so a recycled holder always reports
 * the product it was bound to last.
 */
package com.zt.flight.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.AppViewUtil;
import com.zt.flight.R;
import com.zt.flight.adapter.callback.NearbyRecommendListener;
import com.zt.flight.model.FlightNearbyRecommendProduct;

public class NearbyFlightTailViewHolder extends RecyclerView.ViewHolder {
    private View rootView;
    private TextView routeView;
    private NearbyRecommendListener listener;

    public NearbyFlightTailViewHolder(View itemView, NearbyRecommendListener listener) {
        super(itemView);
        this.listener = listener;
        this.rootView = itemView;
        routeView = (TextView) AppViewUtil.findViewById(itemView, R.id.flight_nearby_flight_tail_route);
    }

    public void bindData(final FlightNearbyRecommendProduct product) {
        // If PatchDispatcher returns a patch for this method, the call goes to that patch and the
        // default binding below is skipped.
        if (PatchDispatcher.getPatch(3344, 1) != null) {
            PatchDispatcher.getPatch(3344, 1).dispatch(1, new Object[]{product}, this);
            return;
        }


        // Joins the cities with a hyphen, so departure Shanghai and arrival Beijing give
        // "Shanghai-Beijing".
        final String route = product.getDepartureCityName() + "-" + product.getArrivalCityName();
        routeView.setText(route);

        rootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (PatchDispatcher.getPatch(3345, 1) != null) {
                    PatchDispatcher.getPatch(3345, 1).dispatch(1, new Object[]{view}, this);
                    return;
                }

                // A tap is reported as onProductLongClick. With no listener, a tap does nothing.
                if (listener != null) {
                    listener.onProductLongClick(product);
                }
            }
        });
    }
}
