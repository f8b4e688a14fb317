/*
 * Binds a round-trip recommendation card: an optional index tag, departure and arrival cities, a
 * formatted price, and one optional nearby city chain. The constructor keeps the Context for price
 * formatting and finds all child views. bindData fills them and replaces the row click listener,
 * so the listener's onRoundTripClick receives the trip bound last. A registered PatchDispatcher
 * patch takes over whichever method it is registered for.
 */
package com.zt.flight.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.flight.R;
import com.zt.flight.adapter.callback.NearbyRecommendListener;
import com.zt.flight.helper.FlightPriceHelper;
import com.zt.flight.model.FlightNearbyRecommendProductCompensate;
import com.zt.flight.model.FlightNearbyRecommendRoundTrip;

public class NearbyRoundTripViewHolder extends RecyclerView.ViewHolder {
    /**
     * Passed to FlightPriceHelper.formatPrice when the price text is built.
     */
    private Context context;
    private View rootView;
    private TextView tagView;
    private TextView departCityView;
    private TextView arriveCityView;
    /**
     * Shows a two-city chain with a distance, built from the first nearby info entry.
     */
    private LinearLayout sequenceLayout;
    private TextView sequenceLeftCityView;
    private TextView sequenceRightCityView;
    private TextView sequenceDistanceView;
    private TextView priceView;
    private NearbyRecommendListener listener;


    public NearbyRoundTripViewHolder(Context context, View itemView, NearbyRecommendListener listener) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        this.rootView = itemView;

        tagView = (TextView) AppViewUtil.findViewById(itemView, R.id.flight_nearby_round_tag);
        departCityView = (TextView) AppViewUtil.findViewById(itemView, R.id.flight_nearby_round_depart_city);
        arriveCityView = (TextView) AppViewUtil.findViewById(itemView, R.id.flight_nearby_round_arrive_city);
        sequenceLayout = (LinearLayout) AppViewUtil.findViewById(itemView, R.id.flight_nearby_round_sequence_layout);
        sequenceLeftCityView = (TextView) AppViewUtil.findViewById(itemView, R.id.flight_nearby_round_sequence_left_city);
        sequenceRightCityView = (TextView) AppViewUtil.findViewById(itemView, R.id.flight_nearby_round_sequence_right_city);
        sequenceDistanceView = (TextView) AppViewUtil.findViewById(itemView, R.id.flight_nearby_round_sequence_distance);
        priceView = (TextView) AppViewUtil.findViewById(itemView, R.id.flight_nearby_round_price);
    }

    public void bindData(final FlightNearbyRecommendRoundTrip roundTrip) {
        if (PatchDispatcher.getPatch(3342, 1) != null) {
            PatchDispatcher.getPatch(3342, 1).dispatch(1, new Object[]{roundTrip}, this);
            return;
        }


        tagView.setText(roundTrip.getIndexTag());
        // Hidden when the index tag is empty, so a tag from an earlier bind does not stay visible
        // on a recycled row.
        tagView.setVisibility(StringUtil.strIsEmpty(roundTrip.getIndexTag()) ? View.GONE : View.VISIBLE);
        departCityView.setText(roundTrip.getDepartureCityName());
        arriveCityView.setText(roundTrip.getArrivalCityName());

        priceView.setText(FlightPriceHelper.formatPrice(context, roundTrip.getPrice()));

        // With no nearby info, the whole chain is hidden. Its old texts are left in place but
        // cannot be seen.
        if (PubFun.isEmpty(roundTrip.getNearbyInfos())) {
            sequenceLayout.setVisibility(View.GONE);
        } else {
            sequenceLayout.setVisibility(View.VISIBLE);
            // Only the first entry is used. The list element is cast to
            // FlightNearbyRecommendProductCompensate.
            FlightNearbyRecommendProductCompensate compensate = (FlightNearbyRecommendProductCompensate) roundTrip.getNearbyInfos().get(0);
            // Sequence 0 places the nearby city before the departure city. Any other sequence
            // places it after the arrival city. For a trip X to Y with nearby city A, sequence 0
            // shows "A" then "X", and sequence 1 shows "Y" then "A".
            if (compensate.getSequence() == 0) {
                sequenceLeftCityView.setText(compensate.getCityName());
                sequenceRightCityView.setText(roundTrip.getDepartureCityName());
            } else {
                sequenceLeftCityView.setText(roundTrip.getArrivalCityName());
                sequenceRightCityView.setText(compensate.getCityName());
            }
            // The distance text comes from the same entry in both branches.
            sequenceDistanceView.setText(compensate.getDistance());
        }

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchDispatcher.getPatch(3343, 1) != null) {
                    PatchDispatcher.getPatch(3343, 1).dispatch(1, new Object[]{view}, this);
                    return;
                }


                listener.onRoundTripClick(roundTrip);
            }
        });
    }
}
