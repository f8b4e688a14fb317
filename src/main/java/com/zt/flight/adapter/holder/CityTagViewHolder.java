/*
 * Binds a city cell that can carry a small tag label next to the name. The name uses the shared
 * size rule from CityViewHolder, and the tag view is shown only when the airport has a tag. A tap
 * passes the airport to the AirportListener and, at two fixed positions, records an analytics
 * event through UmengEventUtil.
 */
package com.zt.flight.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.FlightAirportModel;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UmengEventUtil;
import com.zt.flight.R;
import com.zt.flight.adapter.callback.AirportListener;

public class CityTagViewHolder extends CityViewHolder{

    private ViewGroup container;
    private TextView nameText;
    private TextView tagText;
    private AirportListener listener;

    public CityTagViewHolder(View itemView, AirportListener listener) {
        super(itemView);
        container = (ViewGroup) itemView;
        nameText = (TextView) AppViewUtil.findViewById(itemView, R.id.flight_city_popular_item_city_name);
        tagText = (TextView) AppViewUtil.findViewById(itemView, R.id.flight_city_popular_item_tag);
        this.listener = listener;
    }

    public void bind(final int position, final FlightAirportModel airport) {
        if (PatchDispatcher.getPatch(3304, 1) != null) {
            PatchDispatcher.getPatch(3304, 1).dispatch(1, new Object[]{position, airport}, this);
            return;
        }

        nameText.setText(airport.getCityName());
        setCityNameSize(nameText, airport.getCityName());
        // Visibility is set on every bind, both ways, because a recycled cell may still show the
        // tag of the airport it held before.
        tagText.setVisibility(StringUtil.strIsEmpty(airport.getTag())?View.GONE:View.VISIBLE);
        tagText.setText(airport.getTag());

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(3305, 1) != null) {
                    PatchDispatcher.getPatch(3305, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                // Unlike the plain city cell, the airport is reported even when its city name is
                // empty.
                if (listener != null) {
                    listener.onAirportSelected(airport);
                }
                // Events depend only on the adapter position: position 3 logs
                // flt_city_history_click, position 6 logs flt_city_hot_click, and any other
                // position logs nothing. The logging runs even when there is no listener.
                if (position == 3){
                    UmengEventUtil.addUmentEventWatch("flt_city_history_click");
                } else if ( position == 6){
                    UmengEventUtil.addUmentEventWatch("flt_city_hot_click");
                }
            }
        });
    }
}
