/*
 * Fills a parent view group with one row per LowestPriceInfo, showing its price, its MM-dd date
 * and its weekday, through a ListLinearLayoutAdapter subclass. addRecommendDates builds the
 * adapter and sets the click listener before binding the layout. Each row carries its
 * LowestPriceInfo as a tag, so one shared listener can tell which date was tapped. Methods can be
 * replaced by patches under class ids 3594 and 3595.
 */
package com.zt.flight.helper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.LowestPriceInfo;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.widget.adapter.ListLinearLayoutAdapter;
import com.zt.flight.R;

import java.util.List;

public class RecommendDateViewHelper {

    public static void addRecommendDates(ViewGroup parent, List<LowestPriceInfo> datas, View.OnClickListener clickListener) {
        if (PatchDispatcher.getPatch(3594, 1) != null) {
            PatchDispatcher.getPatch(3594, 1).dispatch(1,
                    new Object[]{parent, datas, clickListener}, (Object) null);
        } else {
            RecommendDateAdapter adapter = new RecommendDateAdapter(parent.getContext(), datas, R.layout.layout_item_flight_monitor_recommend_date);
            // Set before bindLayout because createItemView reads the listener only while a row is
            // built; rows created earlier would stay without it.
            adapter.setClickListener(clickListener);
            RecommendDateAdapter.bindLayout(parent, adapter);
        }
    }

    public static class RecommendDateAdapter extends ListLinearLayoutAdapter {

        public RecommendDateAdapter(Context context, List datas, int layoutResId) {
            super(context, datas, layoutResId);
        }

        /**
         * Casts each raw item to LowestPriceInfo, so the list passed in must hold only that type.
         */
        @Override
        public View getView(Object data, ViewGroup parent, int position) {
            return createItemView((LowestPriceInfo) data, parent, position);
        }

        public View createItemView(LowestPriceInfo data, ViewGroup parent, int position) {
            if (PatchDispatcher.getPatch(3595, 3) != null) {
                return (View) PatchDispatcher.getPatch(3595, 3).dispatch(3,
                        new Object[]{data, parent, new Integer(position)}, this);
            }
            // Inflated without attaching to parent; the returned view is attached by whoever
            // called getView.
            View view = mLayoutInflater.inflate(getLayoutResId(), parent, false);
            TextView txtPrice = AppViewUtil.findViewById(view, R.id.flight_monitor_recommend_item_price_text);
            TextView txtDate = AppViewUtil.findViewById(view, R.id.flight_monitor_recommend_item_date_text);
            TextView txtWeek = AppViewUtil.findViewById(view, R.id.flight_monitor_recommend_item_week_text);

            txtPrice.setText(data.getPriceStr());
            // The date and weekday texts are both derived from the same getFlightDate value
            // through DateUtil.
            txtDate.setText(DateUtil.formatDate(data.getFlightDate(), "MM-dd"));
            txtWeek.setText(DateUtil.getWeek(data.getFlightDate(), 1));
            // With no listener set, rows are left without one rather than given a null listener.
            if (getClickListener() != null) {
                view.setOnClickListener(getClickListener());
            }
            view.setTag(data);
            return view;
        }

        /**
         * One listener shared by every row this adapter creates; it is read at row creation
         * through getClickListener.
         */
        private View.OnClickListener clickListener;

        private View.OnClickListener getClickListener() {
            if (PatchDispatcher.getPatch(3595, 1) != null) {
                return (View.OnClickListener) PatchDispatcher.getPatch(3595, 1).dispatch(1,
                        new Object[]{}, this);
            }
            return clickListener;
        }

        public void setClickListener(View.OnClickListener clickListener) {
            if (PatchDispatcher.getPatch(3595, 2) != null) {
                PatchDispatcher.getPatch(3595, 2).dispatch(2, new Object[]{clickListener}, this);
            } else {
                this.clickListener = clickListener;
            }
        }
    }
}
