/*
 * Binds a "more" cell that uses the popular-item layout ids: it shows 更多 with a more icon. A tap
 * calls onCityChanged on the AirportListener with the position, the bound airport's first letter
 * and the fixed value 3.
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

public class PopularMoreViewHolder extends RecyclerView.ViewHolder{

    private ViewGroup container;
    private TextView nameText;
    private IcoView moreIcon;
    private AirportListener listener;

    public PopularMoreViewHolder(View itemView, AirportListener listener) {
        super(itemView);
        container = (ViewGroup) itemView;
        // Looks up the popular-item view ids, whereas MoreCityViewHolder uses the normal-item ids
        // and passes 8 instead of 3.
        nameText = (TextView) AppViewUtil.findViewById(itemView, R.id.flight_city_popular_item_city_name);
        moreIcon = (IcoView) AppViewUtil.findViewById(itemView, R.id.flight_city_popular_item_more_icon);
        this.listener = listener;
    }

    public void bind(final int position,final  FlightAirportModel airport) {
        if (PatchDispatcher.getPatch(3306, 1) != null) {
            PatchDispatcher.getPatch(3306, 1).dispatch(1, new Object[]{position, airport}, this);
            return;
        }

        nameText.setText("更多");
        moreIcon.setVisibility(View.VISIBLE);

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(3307, 1) != null) {
                    PatchDispatcher.getPatch(3307, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                if (listener != null) {
                    // airport must be non-null when the cell is tapped, since its first letter is
                    // read here; the value 3 is passed through unchanged.
                    listener.onCityChanged(position, airport.getFirstLetter(), 3);
                }
            }
        });
    }
}
