/*
 * Binds the parent row of an expandable nearby route list: the city pair, the lowest price, and a
 * duration line. A tap reports the row's position to an ExtendedSelectionListener. bindData must
 * run on each bind, because the click listener captures the position given at that time.
 */
package com.zt.flight.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.StringUtil;
import com.zt.base.widget.expandablerecyclerview.ParentViewHolder;
import com.zt.flight.R;
import com.zt.flight.adapter.callback.ExtendedSelectionListener;
import com.zt.flight.helper.FlightPriceHelper;
import com.zt.flight.model.FlightNearbyRoute;

public class NearbyRouteParentViewHolder extends ParentViewHolder {
    private ExtendedSelectionListener listener;
    private TextView cityView, costTimeView, priceView;
    private View rootView;

    public NearbyRouteParentViewHolder(View itemView, ExtendedSelectionListener listener) {
        super(itemView);
        this.listener = listener;
        rootView = itemView;
        cityView = (TextView) itemView.findViewById(R.id.nearby_txt_city);
        costTimeView = (TextView) itemView.findViewById(R.id.nearby_txt_cost_time);
        priceView = (TextView) itemView.findViewById(R.id.nearby_txt_price);
    }

    /**
     * The position is captured as final for the click listener. If rows move later without a
     * rebind, the listener reports the old index.
     */
    public void bindData(final FlightNearbyRoute route, final int position) {
        if (PatchDispatcher.getPatch(3351, 1) != null) {
            PatchDispatcher.getPatch(3351, 1).dispatch(1, new Object[]{route, new Integer(position)}, this);
            return;
        }


        // Joins the cities with a spaced em dash, so Beijing and Tianjin give "Beijing — Tianjin".
        cityView.setText(route.getDepartureCityName() + " — " + route.getArrivalCityName());
        priceView.setText(FlightPriceHelper.formatPrice(priceView.getContext(), route.getLowestPrice()));

        // A non-empty train description is shown in place of the cost time. The cost time is only
        // the fallback.
        if (StringUtil.strIsNotEmpty(route.getTrainDescription())) {
            costTimeView.setText(route.getTrainDescription());
        } else {
            costTimeView.setText(route.getCostTime());
        }

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchDispatcher.getPatch(3352, 1) != null) {
                    PatchDispatcher.getPatch(3352, 1).dispatch(1, new Object[]{view}, this);
                    return;
                }

                // Calls onMoveUp with the position captured at bind time.
                listener.onMoveUp(position);
            }
        });
    }

}
