/*
 * Binds a plain city cell: the name is shown at a size set by the shared helper in CityViewHolder,
 * and a tap hands the bound airport to the AirportListener. Each bind installs a fresh click
 * listener, so a recycled cell reports the airport it was last bound to.
 */
package com.zt.flight.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.FlightAirportModel;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.StringUtil;
import com.zt.flight.R;
import com.zt.flight.adapter.callback.AirportListener;

public class CityNormalViewHolder extends CityViewHolder{

    private ViewGroup container;
    private TextView nameText;
    private AirportListener listener;

    public CityNormalViewHolder(View itemView, AirportListener listener) {
        super(itemView);
        container = (ViewGroup) itemView;
        nameText = (TextView) AppViewUtil.findViewById(itemView, R.id.flight_city_normal_item_city_name);
        this.listener = listener;
    }

    public void bind(int position, final FlightAirportModel airport) {
        // If PatchDispatcher returns a patch for this method, the patch gets the arguments and the
        // regular binding below is skipped.
        if (PatchDispatcher.getPatch(3302, 1) != null) {
            PatchDispatcher.getPatch(3302, 1).dispatch(1, new Object[]{position, airport}, this);
            return;
        }

        nameText.setText(airport.getCityName());
        setCityNameSize(nameText, airport.getCityName());

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(3303, 1) != null) {
                    PatchDispatcher.getPatch(3303, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                // A tap on a cell whose city name is empty is ignored, as is any tap when no
                // listener was supplied.
                if (!StringUtil.strIsEmpty(airport.getCityName()) && listener != null) {
                    listener.onAirportSelected(airport);
                }
            }
        });
    }
}
