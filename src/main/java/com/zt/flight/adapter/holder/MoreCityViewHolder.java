/*
 * Binds the fixed "more" cell of a city list: it shows the text 更多 with a more icon. A tap calls
 * onCityChanged on the AirportListener, passing the position, the bound airport's first letter and
 * the fixed value 8.
 */
package com.zt.flight.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.FlightAirportModel;
import com.zt.base.uc.IcoView;
import com.zt.base.utils.AppViewUtil;
import com.zt.flight.R;
import com.zt.flight.adapter.callback.AirportListener;

public class MoreCityViewHolder extends RecyclerView.ViewHolder{

    private ViewGroup container;
    private TextView nameText;
    private IcoView moreIcon;
    private AirportListener listener;

    public MoreCityViewHolder(View itemView, AirportListener listener) {
        super(itemView);
        container = (ViewGroup) itemView;
        nameText = (TextView) AppViewUtil.findViewById(itemView, R.id.flight_city_normal_item_city_name);
        moreIcon = (IcoView) AppViewUtil.findViewById(itemView, R.id.flight_city_normal_item_more_icon);
        this.listener = listener;
    }

    public void bind(final int position, final FlightAirportModel airport) {
        if (PatchDispatcher.getPatch(3300, 1) != null) {
            PatchDispatcher.getPatch(3300, 1).dispatch(1, new Object[]{position, airport}, this);
            return;
        }

        nameText.setText("更多");
        // The icon is only ever made visible here, never hidden.
        moreIcon.setVisibility(View.VISIBLE);

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(3301, 1) != null) {
                    PatchDispatcher.getPatch(3301, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                if (listener != null) {
                    // airport is read only when the cell is tapped, so it must be non-null by
                    // then; bind itself never touches it.
                    listener.onCityChanged(position, airport.getFirstLetter(), 8);
                }
            }
        });
    }
}
