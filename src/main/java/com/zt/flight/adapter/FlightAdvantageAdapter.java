/*
 * Shows flight advantage entries in a RecyclerView, each with an icon and HTML-formatted text, and
 * reports a tap by the entry's action string to AdvantageClickListener. setAdvantages copies
 * entries into an owned list and setPassengerCount stores a count, and both redraw the whole list.
 * onBindViewHolder passes the entry, its position and the count to AdvantageViewHolder.bind. Only
 * entries whose action is "privilege" use the count, to append a total price. Methods other than
 * constructors check PatchDispatcher first and defer to a returned dispatcher.
 */
package com.zt.flight.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.flight.FlightAdvantageData;
import com.zt.base.uc.IcoView;
import com.zt.base.utils.AppViewUtil;
import com.zt.flight.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 航班保障
 */

public class FlightAdvantageAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Owned by the adapter: setAdvantages clears and refills it, so later changes to the caller's
     * list are not seen here.
     */
    private List<FlightAdvantageData> advantages = new ArrayList<>();
    private AdvantageClickListener listener;
    /**
     * Defaults to 0, which leaves privilege entries without a total until a positive count is set.
     */
    private int passengerCount;

    public FlightAdvantageAdapter(Context context, AdvantageClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setAdvantages(List<FlightAdvantageData> advantages) {
        if (PatchDispatcher.getPatch(3218, 1) != null) {
            PatchDispatcher.getPatch(3218, 1).dispatch(1, new Object[]{advantages}, this);
            return;
        }
        this.advantages.clear();
        this.advantages.addAll(advantages);
        this.notifyDataSetChanged();
    }

    public void setPassengerCount(int passengerCount) {
        if (PatchDispatcher.getPatch(3218, 2) != null) {
            PatchDispatcher.getPatch(3218, 2).dispatch(2, new Object[]{new Integer(passengerCount)}, this);
            return;
        }
        this.passengerCount = passengerCount;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchDispatcher.getPatch(3218, 3) != null) {
            return (RecyclerView.ViewHolder) PatchDispatcher.getPatch(3218, 3)
                    .dispatch(3, new Object[]{parent, new Integer(viewType)}, this);
        }
        View v = LayoutInflater.from(context).inflate(R.layout.layout_flight_advantage_item,
                parent, false);
        // Every holder shares the listener given to the adapter's constructor.
        return new AdvantageViewHolder(context, v, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchDispatcher.getPatch(3218, 4) != null) {
            PatchDispatcher.getPatch(3218, 4).dispatch(4, new Object[]{holder, new Integer(position)}, this);
            return;
        }
        ((AdvantageViewHolder) holder).bind(advantages.get(position), position, passengerCount);
    }

    @Override
    public int getItemCount() {
        if (PatchDispatcher.getPatch(3218, 5) != null) {
            return ((Integer) PatchDispatcher.getPatch(3218, 5)
                    .dispatch(5, new Object[0], this)).intValue();
        }
        return advantages.size();
    }

    public interface AdvantageClickListener {

        void onAdvantageClick(String action);

    }

    /**
     * Holds one advantage row's views and rebinds them for whichever entry it is given.
     */
    class AdvantageViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private ImageView iconView;
        private TextView textView;
        private TextView textLine1;
        private IcoView icoView;
        private Context context;
        private AdvantageClickListener listener;

        public AdvantageViewHolder(Context context, View itemView, AdvantageClickListener listener) {
            super(itemView);
            this.context = context;
            this.rootView = itemView;
            this.listener = listener;
            iconView = (ImageView) rootView.findViewById(R.id.iv_flight_advantage);
            textView = (TextView) rootView.findViewById(R.id.tv_flight_advantage);
            icoView = (IcoView) rootView.findViewById(R.id.icoview_flight_advantage);
            textLine1 = (TextView) rootView.findViewById(R.id.tv_flight_advantage_line1);

        }

        public void bind(final FlightAdvantageData data, int position, int passengersCount) {
            if (PatchDispatcher.getPatch(3219, 1) != null) {
                PatchDispatcher.getPatch(3219, 1).dispatch(1, new Object[]{data, new Integer(position),
                        new Integer(passengersCount)}, this);
                return;
            }
            AppViewUtil.displayImage(iconView, data.getIconUrl(), R.drawable.bg_transparent);
            // Both text views get the same text and the action decides which one shows; a
            // "luggage" entry uses textLine1, every other action uses textView.
            textView.setText(Html.fromHtml(data.getAdvantageText()));
            textLine1.setText(Html.fromHtml(data.getAdvantageText()));
            if ("luggage".equals(data.getAction())) {
                textView.setVisibility(View.GONE);
                textLine1.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textLine1.setVisibility(View.GONE);
            }
            // The IcoView shows only for the "geriatric" and "luggage" actions.
            icoView.setVisibility("geriatric".equals(data.getAction())
                    || "luggage".equals(data.getAction()) ? View.VISIBLE : View.GONE);
            // A new listener is set on each bind, replacing the one left from the entry this
            // recycled view showed before.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(3220, 1) != null) {
                        PatchDispatcher.getPatch(3220, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }
                    listener.onAdvantageClick(data.getAction());
                }
            });
            // Runs after the base text so it overwrites textView only; the additional message is
            // parsed as a per-passenger integer, e.g. "30" with 2 passengers appends 共60元 in a
            // coloured font.
            if ("privilege".equals(data.getAction()) && passengersCount > 0) {
                textView.setText(Html.fromHtml(data.getAdvantageText()
                        + "<font color='#fc6e51'> 共"
                        + Integer.valueOf(data.getAdditionalMsg()) * passengersCount + "元</font>"));
            }
        }
    }
}
