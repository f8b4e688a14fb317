/*
 * Binds one recommendation row in a monitor list. bind fills in the title, subtitle and a
 * reformatted departure date from a FlightMonitorListRecommend, then attaches handlers to the
 * row's layout view. A click forwards the recommendation to the listener's onRecommendClick, while
 * a long click calls onRefresh instead, and both skip the call when the listener is null. bind and
 * both handlers first defer to a PatchDispatcher handler when one is returned.
 */
package com.zt.flight.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.DateUtil;
import com.zt.flight.R;
import com.zt.flight.adapter.callback.MonitorRecommendListener;
import com.zt.flight.model.FlightMonitorListRecommend;

public class MonitorRecommendViewHolder extends RecyclerView.ViewHolder {

    /**
     * Shadows the itemView field of RecyclerView.ViewHolder, holding the same view that is passed
     * to super.
     */
    private View itemView;
    private Context context;
    private MonitorRecommendListener listener;
    private TextView titleView, subTitleView, dateView;
    private View layoutView;

    public MonitorRecommendViewHolder(Context context, View itemView, MonitorRecommendListener listener) {
        super(itemView);

        this.context = context;
        this.listener = listener;
        this.itemView = itemView;
        titleView = (TextView) this.itemView.findViewById(R.id.txt_title);
        subTitleView = (TextView) this.itemView.findViewById(R.id.txt_sub_title);
        dateView = (TextView) this.itemView.findViewById(R.id.txt_flight_monitor_date);
        layoutView = this.itemView.findViewById(R.id.lay_flight_monitor_recommend);
    }

    public void bind(final FlightMonitorListRecommend recommend) {
        if (PatchDispatcher.getPatch(3338, 1) != null) {// patch
            PatchDispatcher.getPatch(3338, 1).dispatch(1, new Object[]{recommend}, this);
            return;
        }
        // recommend must be non-null; its getters are called without a check.
        titleView.setText(recommend.getTitle());
        subTitleView.setText(recommend.getSubTitle());
        // DateUtil.formatDate receives the yyyy-MM-dd source pattern and a month-day target
        // pattern, and a departure suffix is appended to the result.
        dateView.setText(DateUtil.formatDate(recommend.getDepartDate(),
                "yyyy-MM-dd", "MM月dd日") + "出发");

        layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(3339, 1) != null) {// patch
                    PatchDispatcher.getPatch(3339, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                if (null != listener) {
                    listener.onRecommendClick(recommend);
                }
            }
        });

        layoutView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (PatchDispatcher.getPatch(3340, 1) != null) {// patch
                    return (boolean) PatchDispatcher.getPatch(3340, 1).dispatch(1, new Object[]{v}, this);
                }
                if (null != listener) {
                    listener.onRefresh();
                }
                // Returning true consumes the long press, so Android does not also deliver a click
                // for it.
                return true;
            }
        });
    }
}
