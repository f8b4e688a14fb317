/*
 * A vertical LinearLayout that turns the flights of one selected group into text rows, one
 * TextView per segment. Each row has an optional airline line, a departure line, an arrival line
 * and an optional duration line. setData clears the old rows first, so repeated calls replace the
 * content. The private airport helper joins the airport and building names.
 */
package global.zt.flight.uc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zt.base.utils.AppUtil;

import java.util.List;

import global.zt.flight.model.GlobalAirport;
import global.zt.flight.model.GlobalFlight;
import global.zt.flight.model.GlobalFlightGroup;
import global.zt.flight.model.GlobalTravelTime;

/**
 * 国际航班详情弹窗中的行程：选中行程组的各段航班（航司航班号、起降机场与时间）
 */
public class GlobalFlightDetailView extends LinearLayout {

    public GlobalFlightDetailView(Context context) {
        this(context, null);
    }

    public GlobalFlightDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Position is an index into groups. The rows are built from that group's flight list only.
     */
    public void setData(List<GlobalFlightGroup> groups, int position) {
        // Clears first, so the guard below leaves the view empty instead of showing the previous
        // group.
        removeAllViews();
        // A null list, an index outside the list or a group with a null flight list yields no
        // rows. For example, position 2 with two groups returns at once.
        if (groups == null || position < 0 || position >= groups.size() || groups.get(position).getFlightList() == null) {
            return;
        }
        // Eight density-independent pixels converted to pixels, applied to every side of each row.
        int padding = AppUtil.dip2px(getContext(), 8);
        for (GlobalFlight flight : groups.get(position).getFlightList()) {
            StringBuilder text = new StringBuilder();
            if (flight.getBasicInfo() != null) {
                // The airline line is written only when basic info exists; otherwise the block
                // starts with the departure time.
                text.append(flight.getBasicInfo().getAirlineShortName()).append(' ').append(flight.getBasicInfo().getFlightNo()).append('\n');
            }
            GlobalTravelTime time = flight.getDateInfo();
            // A missing time writes an empty string before the space, so the line starts with a
            // space and the airport.
            text.append(time == null ? "" : time.getDepartDate()).append(' ').append(airport(flight.getDepartAirportInfo())).append('\n');
            text.append(time == null ? "" : time.getArriveDate()).append(' ').append(airport(flight.getArriveAirportInfo()));
            // Adds a fourth line only when both the time info and its duration exist.
            if (time != null && time.getDuration() != null) {
                text.append("\n飞行 ").append(time.getDuration());
            }
            TextView segmentView = new TextView(getContext());
            segmentView.setPadding(padding, padding, padding, padding);
            segmentView.setText(text);
            addView(segmentView);
        }
    }

    /**
     * Returns an empty string for a null airport. Otherwise it returns the short name followed
     * directly by the building name, so "A" and "B" give "AB". A null building adds nothing.
     */
    private static String airport(GlobalAirport airport) {
        if (airport == null) {
            return "";
        }
        return airport.getAirportShortName() + (airport.getBuildingShortName() == null ? "" : airport.getBuildingShortName());
    }
}
