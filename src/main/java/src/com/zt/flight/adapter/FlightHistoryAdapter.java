/*
 * Feeds a ListView with flight search history rows: each FlightSearchHistoryModel becomes one row
 * showing departure and arrival city, departure date with weekday, an optional return date, and
 * the adult price when it is positive. setItems swaps in the caller's list by reference, while
 * clear and removeItem change that same list and then request a redraw. Every method with a
 * PatchDispatcher check first looks for a patch under class id 3269 and its own index; if one
 * exists, the call goes to it and the body below is skipped. getView reuses row views through a
 * HistoryViewHolder kept in each view's tag.
 */
package com.zt.flight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.flight.FlightSearchHistoryModel;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.StringUtil;
import com.zt.flight.R;
import com.zt.flight.helper.FlightHelper2;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页机票搜索历史ListView的适配器
 */
public class FlightHistoryAdapter extends BaseAdapter {

    public Context context;
    /**
     * Starts empty, so getCount returns 0 until setItems is called; after that it is whatever list
     * the caller passed.
     */
    private List<FlightSearchHistoryModel> historyItems = new ArrayList<>();
    private LayoutInflater inflater;

    public FlightHistoryAdapter(Context context) {
        this.context = context;
        // Fetched once here and reused for every row that getView inflates.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        if (PatchDispatcher.getPatch(3269, 1) != null) {
            Object result = PatchDispatcher.getPatch(3269, 1).dispatch(1, new Object[0], this);
            return (Integer) result;
        }
        return historyItems.size();
    }

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    public FlightSearchHistoryModel getItemAt(int i) {
        if (PatchDispatcher.getPatch(3269, 2) != null) {
            Object result = PatchDispatcher.getPatch(3269, 2).dispatch(2, new Object[]{i}, this);
            return (FlightSearchHistoryModel) result;
        }
        // An index outside 0 to getCount()-1 throws IndexOutOfBoundsException; getView only
        // receives positions the ListView got from getCount.
        return historyItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        if (PatchDispatcher.getPatch(3269, 3) != null) {
            Object result = PatchDispatcher.getPatch(3269, 3).dispatch(3, new Object[]{i}, this);
            return (Long) result;
        }
        // The position doubles as the id, so ids move with the rows: after removeItem(0), the item
        // that was at 1 reports id 0.
        return i;
    }

    public void clear() {
        if (PatchDispatcher.getPatch(3269, 4) != null) {
            PatchDispatcher.getPatch(3269, 4).dispatch(4, new Object[0], this);
            return;
        }
        // A redraw is requested here. Because the list is shared, this also empties the caller's
        // list.
        historyItems.clear();
        notifyDataSetChanged();
    }

    public void removeItem(int index) {
        if (PatchDispatcher.getPatch(3269, 5) != null) {
            PatchDispatcher.getPatch(3269, 5).dispatch(5, new Object[]{index}, this);
            return;
        }
        // Removes by index, shifting every later row up by one; an out-of-range index throws
        // before any redraw is requested.
        historyItems.remove(index);
        notifyDataSetChanged();
    }

    public void setItems(List<FlightSearchHistoryModel> historyItems) {
        if (PatchDispatcher.getPatch(3269, 6) != null) {
            PatchDispatcher.getPatch(3269, 6).dispatch(6, new Object[]{historyItems}, this);
            return;
        }
        // The list is kept, not copied, so changes the caller makes to it later appear on the next
        // redraw.
        this.historyItems = historyItems;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (PatchDispatcher.getPatch(3269, 7) != null) {
            Object result = PatchDispatcher.getPatch(3269, 7).dispatch(7, new Object[]{i, view, viewGroup}, this);
            return (View) result;
        }
       HistoryViewHolder viewHolder;
        final FlightSearchHistoryModel item = getItemAt(i);
        // Only a view that was not recycled gets inflated and its children looked up; recycled
        // views bring their holder back through the tag, so findViewById runs once per row view.
        if (view == null) {
            view = inflater.inflate(R.layout.item_flight_history, null);
            viewHolder = new HistoryViewHolder();
            viewHolder.fromCityView = (TextView) view.findViewById(R.id.txtFrom);
            viewHolder.toCityView = (TextView) view.findViewById(R.id.txtTo);
            viewHolder.fromIconView = (TextView) view.findViewById(R.id.flight_icon_from);
            viewHolder.roundIconView = (TextView) view.findViewById(R.id.flight_icon_round);
            viewHolder.fromDateView = (TextView) view.findViewById(R.id.txt_flight_from_date);
            viewHolder.roundDateView = (TextView) view.findViewById(R.id.txt_flight_round_from_date);
            viewHolder.roundLayout = view.findViewById(R.id.lay_flight_round);
            viewHolder.divider = view.findViewById(R.id.line);
            viewHolder.priceView = (TextView) view.findViewById(R.id.txt_price);
            view.setTag(viewHolder);
        } else {
            viewHolder = (HistoryViewHolder) view.getTag();
        }
        // A price of 0 or below sets empty text instead of skipping the call, so a recycled row
        // never keeps the previous item's price.
        viewHolder.priceView.setText(item.getAdultPrice() > 0 ? FlightHelper2.formatPrice(context, item
                .getAdultPrice()) : "");
        viewHolder.fromCityView.setText(item.getDepartCityName());
        viewHolder.toCityView.setText(item.getArriveCityName());
        // The stored date is read as yyyy-MM-dd, shown as MM-dd and followed by a space and the
        // weekday from DateUtil.getWeek.
        viewHolder.fromDateView.setText(DateUtil.formatDate(item.getDepartDate(), "yyyy-MM-dd", "MM-dd") + " " + DateUtil.getWeek(item.getDepartDate()));
        // A non-empty return date marks a round trip. Both branches set visibility because a
        // recycled row keeps the state of the item it showed before.
        if (StringUtil.strIsNotEmpty(item.getReturnDate())) {
            viewHolder.roundLayout.setVisibility(View.VISIBLE);
            viewHolder.fromIconView.setVisibility(View.VISIBLE);
            viewHolder.roundDateView.setText(DateUtil.formatDate(item.getReturnDate(), "yyyy-MM-dd", "MM-dd") + " " + DateUtil.getWeek(item.getReturnDate()));
        } else {
            viewHolder.roundLayout.setVisibility(View.GONE);
            viewHolder.fromIconView.setVisibility(View.GONE);
        }
        // Row 0 hides its divider and every other row shows it; both branches are needed for
        // recycled rows.
        if (i == 0) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Holds the child views of one row; each inflated row gets one instance, stored with setTag.
     */
    public static class HistoryViewHolder {
        TextView fromCityView;
        TextView toCityView;
        TextView fromIconView;
        TextView roundIconView;
        TextView fromDateView;
        TextView roundDateView;
        TextView priceView;
        View roundLayout;
        View divider;
    }
}
