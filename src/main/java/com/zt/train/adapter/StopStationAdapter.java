/*
 * Renders a train's stop list as a vertical timeline and marks which stops fall inside the queried
 * trip segment. The constructor stores the stations and the query, then initRange works out the
 * boarding and alighting indexes and names once. bindStation reads those fields for each row to
 * choose solid, dotted or hidden connector segments and a highlighted or plain dot. The range is
 * computed only in the constructor, so the indexes reflect the stations and query passed at
 * construction.
 */
package com.zt.train.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.train6.StopStation;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.widget.adapter.CommonAdapter;
import com.zt.base.widget.adapter.CommonViewHolder;
import com.zt.train.R;

import java.util.List;

/**
 * 类描述：列车经停站 包含 始发和终点相关数据描述
 *
 * @see com.zt.base.widget.adapter.CommonAdapter
 */
public class StopStationAdapter extends CommonAdapter {

    private List<StopStation> stations;
    /**
     * Both indexes start at 0 and stay 0 when a queried name is not found in the station list.
     */
    private int fromIndex = 0;
    private int toIndex = 0;
    private String fromName;
    private String toName;
    private TrainQuery query;
    private Context context;

    public StopStationAdapter(Context context, List<StopStation> datas, TrainQuery query, int layoutId) {
        super(context, datas, layoutId);
        this.context = context;
        this.stations = datas;
        this.query = query;
        initRange();
    }

    public int getFromIndex() {
        if (PatchDispatcher.getPatch(5557, 1) != null) {
            return ((Integer) PatchDispatcher.getPatch(5557, 1).dispatch(1, new Object[0], this)).intValue();
        }
        return fromIndex;
    }

    private void initRange() {
        if (PatchDispatcher.getPatch(5557, 2) != null) {
            PatchDispatcher.getPatch(5557, 2).dispatch(2, new Object[0], this);
            return;
        }
        // Without a full from/to pair, the whole route is the segment: the first and last stop. An
        // empty station list throws here on get(0).
        if (query.getFrom() == null || query.getTo() == null) {
            fromName = stations.get(0).getName();
            toName = stations.get(stations.size() - 1).getName();
            fromIndex = 0;
            toIndex = stations.size() - 1;
        } else {
            fromName = query.getFrom().getName();
            toName = query.getTo().getName();
            // Names match case-insensitively, and the loop never breaks, so if a name appears
            // twice the last match wins.
            for (int i = 0; i < stations.size(); i++) {

                if (query.getFrom().getName().equalsIgnoreCase(stations.get(i).getName())) {
                    fromIndex = i;
                }

                if (query.getTo().getName().equalsIgnoreCase(stations.get(i).getName())) {
                    toIndex = i;
                }
            }
        }
    }

    @Override
    protected void convert(CommonViewHolder holder, Object item) {
        bindStation(holder, (StopStation) item);
    }

    protected void bindStation(CommonViewHolder holder, StopStation station) {
        if (PatchDispatcher.getPatch(5557, 3) != null) {
            PatchDispatcher.getPatch(5557, 3).dispatch(3, new Object[]{holder, station}, this);
            return;
        }

        // The row's position is compared against fromIndex, toIndex and the last position (count -
        // 1) to pick the segment style.
        int index = holder.getmPosition();
        int count = getCount();
        String stationName = station.getName();
        String cometime = station.getArrival_time();
        String lifttime = station.getDeparture_time();
        View tvIndictorTop = holder.getView(R.id.train_station_indicator_above);// 上部分隔线
        View tvIndictorDown = holder.getView(R.id.train_station_indicator_below);
        View indicator = holder.getView(R.id.train_station_center);// 圆点
        holder.setText(R.id.train_station_to_time, TextUtils.isEmpty(lifttime) ? "---" : lifttime);
        holder.setText(R.id.train_station_from_time, TextUtils.isEmpty(cometime) ? "---" : cometime);
        holder.setText(R.id.train_station_station_name, stationName);
        // Each bind first restores both segments to visible, solid line color, so styling set when
        // the view showed another row does not carry over.
        tvIndictorTop.setVisibility(View.VISIBLE);
        tvIndictorDown.setVisibility(View.VISIBLE);
        tvIndictorTop.setBackgroundColor(context.getResources().getColor(R.color.line_color));
        tvIndictorDown.setBackgroundColor(context.getResources().getColor(R.color.line_color));

        // Stops before the boarding stop get dotted segments, and row 0 is left to the later
        // branch. Example with five stops, fromIndex 1 and toIndex 3: row 0 hides its top and dots
        // its bottom; row 1 dots its top; row 2 stays solid; row 3 dots its bottom; row 4 dots its
        // top and hides its bottom.
        if (index > 0 && index < fromIndex) {
            tvIndictorTop.setBackgroundResource(R.drawable.train_bg_small_dot);
            tvIndictorDown.setBackgroundResource(R.drawable.train_bg_small_dot);
        } else if (index == fromIndex) {
            // Boarding at the origin leaves nothing above, so only the top half is hidden and the
            // bottom stays solid.
            if (fromIndex == 0) {
                tvIndictorTop.setVisibility(View.INVISIBLE);
                tvIndictorDown.setVisibility(View.VISIBLE);

            } else {
                tvIndictorTop.setBackgroundResource(R.drawable.train_bg_small_dot);// 上半段虚线
            }
        } else if (index == 0) {
            tvIndictorTop.setVisibility(View.INVISIBLE);
            tvIndictorDown.setVisibility(View.VISIBLE);
            tvIndictorDown.setBackgroundResource(R.drawable.train_bg_small_dot);// 起点
        }

        // Mirrors the first block for the tail of the route. This block runs second, so where both
        // blocks touch the same segment of one row, its setting wins.
        if (index > toIndex && index < count - 1) {
            tvIndictorTop.setBackgroundResource(R.drawable.train_bg_small_dot);
            tvIndictorDown.setBackgroundResource(R.drawable.train_bg_small_dot);
        } else if (index == toIndex) {
            if (toIndex == count - 1) {
                tvIndictorTop.setVisibility(View.VISIBLE);
                tvIndictorDown.setVisibility(View.INVISIBLE);
            } else {
                tvIndictorDown.setBackgroundResource(R.drawable.train_bg_small_dot);// 下半段虚线
            }

        } else if (index == count - 1) {
            tvIndictorTop.setVisibility(View.VISIBLE);
            tvIndictorDown.setVisibility(View.INVISIBLE);
            tvIndictorTop.setBackgroundResource(R.drawable.train_bg_small_dot);
        }
        // The separator line shows under every row except the last.
        if (index != count - 1) {
            holder.setVisible(R.id.line, true);
        } else {
            holder.setVisible(R.id.line, false);
        }
        // The dot is highlighted by an exact, case-sensitive match with fromName or toName, unlike
        // the case-insensitive search in initRange.
        if (!(fromName.equals(station.getName()) || toName.equals(station.getName()))) {
            indicator.setBackgroundResource(R.drawable.train_bg_ring_gray);// 中间无指示点
        } else {
            indicator.setBackgroundResource(R.drawable.bg_orange_dot);// 有指示点
        }
    }
}
