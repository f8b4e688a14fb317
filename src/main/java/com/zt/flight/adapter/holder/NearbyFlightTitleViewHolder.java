/*
 * Binds a nearby flight recommendation card: bold departure and arrival cities, up to two nearby
 * city slots around them, and an optional tag. The constructor finds every child view once.
 * bindData resets the slot visibility, fills the card from the product, and then replaces the row
 * click listener so it reports this product to the NearbyRecommendListener. Each PatchDispatcher
 * check sends the call to a registered patch and skips the default code.
 */
package com.zt.flight.adapter.holder;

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
import com.zt.flight.model.FlightNearbyRecommendProduct;
import com.zt.flight.model.FlightNearbyRecommendProductCompensate;

public class NearbyFlightTitleViewHolder extends RecyclerView.ViewHolder {
    private View rootView;
    /**
     * The left slot shows a nearby info entry whose sequence is 0.
     */
    private LinearLayout leftSequenceLayout;
    private TextView leftSequenceCityView;
    private TextView leftSequenceDistanceView;
    /**
     * The right slot shows a nearby info entry with any other sequence value.
     */
    private LinearLayout rightSequenceLayout;
    private TextView rightSequenceCityView;
    private TextView rightSequenceDistanceView;
    private TextView routeDepartView;
    private TextView routeArriveView;
    private TextView tagView;

    private NearbyRecommendListener listener;

    public NearbyFlightTitleViewHolder(View itemView, NearbyRecommendListener listener) {
        super(itemView);
        this.listener = listener;
        this.rootView = itemView;
        leftSequenceLayout = (LinearLayout) AppViewUtil.findViewById(itemView, R.id.flight_nearby_flight_title_left_sequence);
        leftSequenceCityView = (TextView) AppViewUtil.findViewById(itemView, R.id.flight_nearby_flight_title_left_sequence_city);
        leftSequenceDistanceView = (TextView) AppViewUtil.findViewById(itemView, R.id.flight_nearby_flight_title_left_sequence_distance);

        rightSequenceLayout = (LinearLayout) AppViewUtil.findViewById(itemView, R.id.flight_nearby_flight_title_right_sequence);
        rightSequenceCityView = (TextView) AppViewUtil.findViewById(itemView, R.id.flight_nearby_flight_title_right_sequence_city);
        rightSequenceDistanceView = (TextView) AppViewUtil.findViewById(itemView, R.id.flight_nearby_flight_title_right_sequence_distance);
        routeDepartView = (TextView) AppViewUtil.findViewById(itemView, R.id.flight_nearby_flight_title_route_depart);
        routeArriveView = (TextView) AppViewUtil.findViewById(itemView, R.id.flight_nearby_flight_title_route_arrive);
        tagView = (TextView) AppViewUtil.findViewById(itemView, R.id.flight_nearby_flight_title_tag);
    }

    public void bindData(final FlightNearbyRecommendProduct product) {
        if (PatchDispatcher.getPatch(3346, 1) != null) {
            PatchDispatcher.getPatch(3346, 1).dispatch(1, new Object[]{product}, this);
            return;
        }


        routeDepartView.setText(product.getDepartureCityName());
        routeArriveView.setText(product.getArrivalCityName());
        AppViewUtil.setTextBold(routeDepartView);
        AppViewUtil.setTextBold(routeArriveView);

        // Both slots are hidden first because the holder is recycled. Without this reset, a
        // product with no nearby info would still show the cities of an earlier product.
        leftSequenceLayout.setVisibility(View.GONE);
        rightSequenceLayout.setVisibility(View.GONE);

        if (!PubFun.isEmpty(product.getNearbyInfos())) {
            // Each entry overwrites its slot, so only the last entry for each side is shown. For
            // example, entries with sequences 0, 2 and 1 show the first entry on the left and the
            // third entry on the right.
            for (FlightNearbyRecommendProductCompensate compensate : product.getNearbyInfos()) {
                if (compensate.getSequence() == 0) {
                    leftSequenceLayout.setVisibility(View.VISIBLE);
                    leftSequenceCityView.setText(compensate.getCityName());
                    leftSequenceDistanceView.setText(compensate.getDistance());
                } else {
                    rightSequenceLayout.setVisibility(View.VISIBLE);
                    rightSequenceCityView.setText(compensate.getCityName());
                    rightSequenceDistanceView.setText(compensate.getDistance());
                }
            }
        }

        // The tag text is always set, but its view is hidden when the tag is empty, so an earlier
        // tag never stays visible.
        tagView.setText(product.getTag());
        tagView.setVisibility(StringUtil.strIsEmpty(product.getTag()) ? View.GONE : View.VISIBLE);

        rootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (PatchDispatcher.getPatch(3347, 1) != null) {
                    PatchDispatcher.getPatch(3347, 1).dispatch(1, new Object[]{view}, this);
                    return;
                }

                // With no listener, a tap is ignored.
                if (listener != null) {
                    listener.onProductClick(product);
                }
            }
        });
    }
}
