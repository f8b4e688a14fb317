/*
 * Shows the chosen flights as a RecyclerView of rows, each built from a string of three
 * '|'-separated fields: a "yyyy-MM-dd HH:mm:ss" time shown as month-day, then the flight number.
 * The adapter holds the caller's list by reference. Tapping a well-formed row removes that string
 * from the list and passes the shortened list and the tapped position to StringListCallback, which
 * is left to trigger any redraw. Methods other than constructors ask PatchDispatcher first and
 * defer to a returned dispatcher.
 */
package com.zt.flight.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.StringUtil;
import com.zt.flight.R;
import com.zt.flight.adapter.callback.StringListCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选航班列表
 */

public class SelectedFlightAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Replaced by reference in setFlightInfos, so clearFlightInfos and row taps change the
     * caller's list as well.
     */
    private List<String> flightInfos = new ArrayList<>();
    private LayoutInflater inflater;
    private StringListCallback listener;

    public SelectedFlightAdapter(Context context, StringListCallback listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public void setFlightInfos(List<String> flightInfos) {
        if (PatchDispatcher.getPatch(3274, 1) != null) {
            PatchDispatcher.getPatch(3274, 1).dispatch(1, new Object[]{flightInfos}, this);
            return;
        }
        this.flightInfos = flightInfos;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchDispatcher.getPatch(3274, 2) != null) {
            return (RecyclerView.ViewHolder) PatchDispatcher.getPatch(3274, 2)
                    .dispatch(2, new Object[]{parent, new Integer(viewType)}, this);
        }
        View v = inflater
                .inflate(R.layout.list_item_select_robbed_flight, parent, false);
        return new FlightViewHolder(context, v, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchDispatcher.getPatch(3274, 3) != null) {
            PatchDispatcher.getPatch(3274, 3).dispatch(3, new Object[]{holder, new Integer(position)}, this);
            return;
        }
        ((FlightViewHolder) holder).bind(flightInfos.get(position), flightInfos, position);
    }

    @Override
    public int getItemCount() {
        if (PatchDispatcher.getPatch(3274, 4) != null) {
            return ((Integer) PatchDispatcher.getPatch(3274, 4)
                    .dispatch(4, new Object[0], this)).intValue();
        }
        return flightInfos.size();
    }

    /**
     * Empties the list without notifying, so the view keeps its old rows until a later notify or
     * setFlightInfos.
     */
    public void clearFlightInfos() {
        if (PatchDispatcher.getPatch(3274, 5) != null) {
            PatchDispatcher.getPatch(3274, 5).dispatch(5, new Object[0], this);
            return;
        }
        flightInfos.clear();
    }


    /**
     * Holds one flight row's date and number views and rebinds them for whichever string it is
     * given.
     */
    class FlightViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private TextView dateView;
        private TextView flightNumView;
        private Context context;
        private StringListCallback listener;

        public FlightViewHolder(Context context, View itemView, StringListCallback listener) {
            super(itemView);
            this.context = context;
            this.rootView = itemView;
            this.listener = listener;
            dateView = (TextView) rootView.findViewById(R.id.item_selected_flight_date);
            flightNumView = (TextView) rootView.findViewById(R.id.item_selected_flight_num);
        }

        /**
         * flightInfos is the adapter's own list, which onBindViewHolder passes in so the click
         * handler can remove from it.
         */
        public void bind(final String flightInfo, final List<String> flightInfos, final int position) {
            if (PatchDispatcher.getPatch(3275, 1) != null) {
                PatchDispatcher.getPatch(3275, 1).dispatch(1,
                        new Object[]{flightInfo, flightInfos, new Integer(position)}, this);
                return;
            }
            // Cleared first so a recycled holder shows no old text and has no click listener when
            // the new string is empty or malformed.
            dateView.setText("");
            flightNumView.setText("");
            rootView.setOnClickListener(null);
            if (StringUtil.strIsEmpty(flightInfo)) {
                return;
            }
            // Only strings with exactly three fields are shown, e.g. "a|b|c"; two or four fields
            // leave the row blank and untappable, and the third field is not used here.
            if (flightInfo.split("\\|") != null && flightInfo.split("\\|").length == 3) {
                flightNumView.setText(flightInfo.split("\\|")[1]);
                // DateUtil.formatDate reformats the time field from the full timestamp pattern to
                // month-day.
                dateView.setText(DateUtil.formatDate(flightInfo.split("\\|")[0],
                        "yyyy-MM-dd HH:mm:ss", "MM-dd"));
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchDispatcher.getPatch(3276, 1) != null) {
                            PatchDispatcher.getPatch(3276, 1).dispatch(1, new Object[]{v}, this);
                            return;
                        }
                        // The contains check guards the removal, which deletes only the first
                        // equal string, so duplicates lose one copy per tap.
                        if (flightInfos.contains(flightInfo)) {
                            flightInfos.remove(flightInfo);
                        }
                        // The adapter's field passed here is the same list just edited; position
                        // is the index captured at bind time.
                        if (listener != null)
                            listener.onStringsSelected(SelectedFlightAdapter.this.flightInfos, position);
                    }
                });
            }
        }
    }
}
