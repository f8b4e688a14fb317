/*
 * Binds a city cell fed either a FlightAirportModel or a FlightNearbyCity, and bind picks the
 * matching private method by type. The airport form shows a location icon and hands the airport on
 * as it is. The nearby form shows a distance and, on tap, builds a new FlightAirportModel from the
 * nearby city before notifying the AirportListener. Each form logs its own analytics event.
 */
package com.zt.flight.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.FlightAirportModel;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UmengEventUtil;
import com.zt.flight.R;
import com.zt.flight.adapter.callback.AirportListener;
import com.zt.flight.model.FlightNearbyCity;

public class NearbyCityViewHolder extends CityViewHolder{

    private ViewGroup container;
    private ImageView locationImage;
    private TextView nameText;
    private TextView distanceText;
    private AirportListener listener;

    public NearbyCityViewHolder(View itemView, AirportListener listener) {
        super(itemView);
        container = (ViewGroup) itemView;
        locationImage = (ImageView) AppViewUtil.findViewById(itemView, R.id.flight_city_popular_item_location_image);
        nameText = (TextView) AppViewUtil.findViewById(itemView, R.id.flight_city_popular_item_city_name);
        distanceText = (TextView) AppViewUtil.findViewById(itemView, R.id.flight_city_popular_item_distance);
        this.listener = listener;
    }

    /**
     * Anything that is not a FlightAirportModel is cast to FlightNearbyCity, so callers must pass
     * one of these two types.
     */
    public void bind(final int position, Object object) {
        if (PatchDispatcher.getPatch(3297, 1) != null) {
            PatchDispatcher.getPatch(3297, 1).dispatch(1, new Object[]{position, object}, this);
            return;
        }

        if (object instanceof FlightAirportModel) {
            bindAirport((FlightAirportModel) object);
        } else {
            bindNearby((FlightNearbyCity) object);
        }
    }

    private void bindAirport(final FlightAirportModel airport) {
        // The patch check in bind does not cover the two private methods, so each checks its own
        // patch entry before binding.
        if (PatchDispatcher.getPatch(3297, 2) != null) {
            PatchDispatcher.getPatch(3297, 2).dispatch(2, new Object[]{airport}, this);
            return;
        }

        nameText.setText(airport.getCityName());
        setCityNameSize(nameText, airport.getCityName());
        // Both bind paths set the icon and distance visibility explicitly, because one recycled
        // view can switch between the two forms.
        locationImage.setVisibility(View.VISIBLE);
        distanceText.setVisibility(View.GONE);

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(3298, 1) != null) {
                    PatchDispatcher.getPatch(3298, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                // The flt_city_local_click event is logged only when a listener exists.
                if (listener != null) {
                    listener.onAirportSelected(airport);
                    UmengEventUtil.addUmentEventWatch("flt_city_local_click");
                }
            }
        });
    }

    private void bindNearby(final FlightNearbyCity nearby) {
        if (PatchDispatcher.getPatch(3297, 3) != null) {
            PatchDispatcher.getPatch(3297, 3).dispatch(3, new Object[]{nearby}, this);
            return;
        }

        nameText.setText(nearby.getCityName());
        setCityNameSize(nameText, nearby.getCityName());
        locationImage.setVisibility(View.GONE);
        distanceText.setVisibility(StringUtil.strIsEmpty(nearby.getDistance())?View.GONE:View.VISIBLE);
        distanceText.setText(nearby.getDistance());

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(3299, 1) != null) {
                    PatchDispatcher.getPatch(3299, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                if (listener != null) {
                    // The listener receives a fresh model carrying only the city name, the city
                    // code and a country ID of 2 for an international city or 1 otherwise; other
                    // fields keep the model's defaults.
                    FlightAirportModel model = new FlightAirportModel();
                    model.setCityName(nearby.getCityName());
                    model.setCityCode(nearby.getCityCode());
                    model.setCountryID(nearby.isInternational()?2:1);
                    listener.onAirportSelected(model);
                    UmengEventUtil.addUmentEventWatch("flt_city_linjin_click");
                }
            }
        });


    }
}
