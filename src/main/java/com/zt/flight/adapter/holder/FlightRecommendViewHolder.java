/*
 * Binds a recommended route card: departure and arrival city names, a whole-number price, and the
 * departure date with its weekday. Views are found once in the constructor, and data that is not a
 * FlightRecommendItem leaves them unchanged.
 */
package com.zt.flight.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.adapter.viewholder.ZTBaseViewHolder;
import com.zt.base.model.flight.FlightRecommendItem;
import com.zt.base.utils.DateUtil;
import com.zt.flight.R;

public class FlightRecommendViewHolder extends ZTBaseViewHolder {
    TextView priceText;
    TextView fromCity;
    TextView toCity;
    TextView timeText;

    public FlightRecommendViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_flight_tuijian);

        priceText = (TextView) $(R.id.price);
        fromCity = (TextView) $(R.id.fromCity);
        toCity = (TextView) $(R.id.toCity);
        timeText = (TextView) $(R.id.time);
    }

    @Override
    public void updateData(int position, Object data) {
        // A registered hotfix patch takes over the bind, and the local code is skipped.
        if (PatchDispatcher.getPatch(3359, 1) != null) {
            PatchDispatcher.getPatch(3359, 1).dispatch(1, new Object[]{new Integer(position), data}, this);
            return;
        }

        if (data instanceof FlightRecommendItem) {
            FlightRecommendItem item = (FlightRecommendItem) data;
            fromCity.setText(item.getDepartCityName());
            toCity.setText(item.getArriveCityName());
            // The cast drops the fraction rather than rounding, so 499.9 shows as "499".
            priceText.setText(((int) item.getPrice()) + "");
            // Shows month and day without leading zeros, then a space and the weekday text from
            // the item.
            timeText.setText(DateUtil.formatDate(item.getDepartDate(), "M月d日") + " " + item.getDepartDayOfWeek());
        }
    }
}
