/*
 * Binds a train or bus recommendation row showing departure, arrival, cost time, and a formatted
 * price. The constructor stores the Context for price formatting and finds the child views.
 * bindData also receives a numeric type that is captured in the click listener. That type decides
 * which NearbyRecommendListener callback a tap triggers. PatchDispatcher checks send either method
 * to a registered patch when one exists.
 */
package com.zt.flight.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.AppViewUtil;
import com.zt.flight.R;
import com.zt.flight.adapter.callback.NearbyRecommendListener;
import com.zt.flight.helper.FlightPriceHelper;
import com.zt.flight.model.FlightNearbyRecommendTrainBus;

public class NearbyTrainBusViewHolder extends RecyclerView.ViewHolder {
    private View rootView;
    private NearbyRecommendListener listener;
    /**
     * Used only by FlightPriceHelper.formatPrice.
     */
    private Context context;
    private TextView departNameView;
    private TextView arriveNameView;
    private TextView costTimeView;
    private TextView priceView;

    public NearbyTrainBusViewHolder(Context context, View itemView, NearbyRecommendListener listener) {
        super(itemView);
        this.rootView = itemView;
        this.context = context;
        this.listener = listener;
        departNameView = (TextView) AppViewUtil.findViewById(itemView, R.id.flight_nearby_train_bus_depart_name);
        arriveNameView = (TextView) AppViewUtil.findViewById(itemView, R.id.flight_nearby_train_bus_arrive_name);
        costTimeView = (TextView) AppViewUtil.findViewById(itemView, R.id.flight_nearby_train_bus_cost_time);
        priceView = (TextView) AppViewUtil.findViewById(itemView, R.id.flight_nearby_train_bus_price);
    }

    /**
     * The type does not change what is displayed. It only selects the click callback below.
     */
    public void bindData(final int type, final FlightNearbyRecommendTrainBus trainBus) {
        if (PatchDispatcher.getPatch(3349, 1) != null) {
            PatchDispatcher.getPatch(3349, 1).dispatch(1, new Object[]{new Integer(type), trainBus}, this);
            return;
        }


        departNameView.setText(trainBus.getDepartureCityName());
        arriveNameView.setText(trainBus.getArrivalCityName());
        costTimeView.setText(trainBus.getCostTime());
        priceView.setText(FlightPriceHelper.formatPrice(context, trainBus.getPrice()));


        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchDispatcher.getPatch(3350, 1) != null) {
                    PatchDispatcher.getPatch(3350, 1).dispatch(1, new Object[]{view}, this);
                    return;
                }


                // Type 7 calls onTrainBusClick and type 9 calls onTrainBusLongClick. Any other
                // type makes the tap do nothing.
                if (type == 7) {
                    listener.onTrainBusClick(trainBus);
                } else if (type == 9) {
                    listener.onTrainBusLongClick(trainBus);
                }
            }
        });
    }
}
