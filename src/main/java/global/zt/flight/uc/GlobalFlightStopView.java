/*
 * A vertical LinearLayout that lists a flight's stop cities, one padded TextView per stop. Each
 * row shows the city, the arrival time and the stop duration. setGlobalFlight clears the old rows
 * every time it is called.
 */
package global.zt.flight.uc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zt.base.utils.AppUtil;

import global.zt.flight.model.GlobalFlight;
import global.zt.flight.model.GlobalStopCityItem;

/**
 * 国际航班的经停信息：每个经停城市的到达时间与停留时长
 */
public class GlobalFlightStopView extends LinearLayout {

    public GlobalFlightStopView(Context context) {
        this(context, null);
    }

    public GlobalFlightStopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setGlobalFlight(GlobalFlight flight) {
        // Clears first, so passing null or a flight with no stops empties the view.
        removeAllViews();
        // A null list returns early, and an empty list just adds no rows.
        if (flight == null || flight.getIntlStopCityItemList() == null) {
            return;
        }
        // Eight density-independent pixels converted to pixels, used as padding on every side of
        // each row.
        int padding = AppUtil.dip2px(getContext(), 8);
        for (GlobalStopCityItem stop : flight.getIntlStopCityItemList()) {
            TextView stopView = new TextView(getContext());
            stopView.setPadding(padding, padding, padding, padding);
            // The fields are separated by two spaces, and the duration follows "停留" with no space.
            // The getters' values are concatenated as they are.
            stopView.setText("经停 " + stop.getCityName() + "  " + stop.getArriveTime() + "  停留" + stop.getStopTimesTtr());
            addView(stopView);
        }
    }
}
