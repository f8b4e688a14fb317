/*
 * Binds a price radar recommendation inside a FlightRadarRecommendView and sizes its root layout
 * by position. bindData sets the width, passes the response to the radar view, and attaches a
 * click listener that returns the response to an ObjectCallback. If PatchDispatcher has a
 * registered patch, the method body is skipped.
 */
package com.zt.flight.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.flight.PriceRadarRecommendResponse;
import com.zt.base.uc.flight.FlightRadarRecommendView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.flight.R;
import com.zt.flight.adapter.callback.ObjectCallback;

public class PriceRadarViewHolder extends RecyclerView.ViewHolder {
    private FlightRadarRecommendView radarView;
    private LinearLayout rootLayout;
    /**
     * Fetched once in the constructor and then changed in place on each bind. It is set back on
     * the root each time so that the new width is applied.
     */
    private android.view.ViewGroup.LayoutParams layoutParams;//布局参数动态设置
    private Context context;
    private ObjectCallback listener;

    public PriceRadarViewHolder(Context context, View itemView, ObjectCallback listener) {
        super(itemView);
        this.context = context;
        this.listener = listener;

        rootLayout = (LinearLayout) AppViewUtil.findViewById(itemView, R.id.flight_radar_recommend_view_root);
        radarView = (FlightRadarRecommendView) AppViewUtil.findViewById(itemView, R.id.flight_radar_recommend_view);
        layoutParams = rootLayout.getLayoutParams();//布局参数动态设置
    }

    public void bindData(final PriceRadarRecommendResponse response, final int position) {
        if (PatchDispatcher.getPatch(3355, 1) != null) {
            PatchDispatcher.getPatch(3355, 1).dispatch(1, new Object[]{response, new Integer(position)}, this);
            return;
        }


        // Positions 0 and 1 fill the parent's width. Position 2 and later use a fixed width of 308
        // dp, converted to pixels with dip2px. The else branch restores the full width when a
        // holder used at a later position is recycled to an early one.
        if (position > 1) {
            layoutParams.width = AppUtil.dip2px(context, 308.0);
        } else {
            layoutParams.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        }
        rootLayout.setLayoutParams(layoutParams);

        radarView.bindData(response);

        // The listener is set on the radar view rather than the whole item. The tap returns the
        // response captured at bind time through onResult.
        radarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchDispatcher.getPatch(3356, 1) != null) {
                    PatchDispatcher.getPatch(3356, 1).dispatch(1, new Object[]{view}, this);
                    return;
                }


                listener.onResult(response);
            }
        });
    }
}
