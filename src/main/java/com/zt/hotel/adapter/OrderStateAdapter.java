/*
 * Shows an order's state history as a vertical timeline in a RecyclerView. setStates copies the
 * list, createHolder inflates the same row layout for every view type, and bindHolder tells each
 * row whether it is first or last so StateViewHolder.bind can draw the connecting lines and
 * emphasis. The first row gets darker text, a larger icon in the main colour and no top line, and
 * the last row has no bottom line. Methods check PatchDispatcher under ids 4402 and 4403 and let a
 * registered patch replace their bodies.
 */
package com.zt.hotel.adapter;

import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.uc.IcoView;
import com.zt.base.utils.AppViewUtil;
import com.zt.hotel.R;
import com.zt.hotel.model.HotelOrderStateModel;

import java.util.ArrayList;
import java.util.List;

public class OrderStateAdapter extends RecyclerView.Adapter {

    private final List<HotelOrderStateModel> states = new ArrayList<>();

    /**
     * Replaces the contents without notifying the RecyclerView, so the rows only update once the
     * caller notifies the adapter or attaches it; a null list empties it.
     */
    public void setStates(List<HotelOrderStateModel> states) {
        if (PatchDispatcher.getPatch(4402, 1) != null) {
            PatchDispatcher.getPatch(4402, 1).dispatch(1, new Object[]{states}, this);
            return;
        }
        this.states.clear();
        if (states != null) {
            this.states.addAll(states);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is passed on but not used, so every row uses one layout.
        return createHolder(parent, viewType);
    }
    public StateViewHolder createHolder(ViewGroup parent, int viewType) {
        if (PatchDispatcher.getPatch(4402, 2) != null) {
            return (StateViewHolder) PatchDispatcher.getPatch(4402, 2).dispatch(2, new Object[]{parent, new Integer(viewType)}, this);
        }
        // Inflated against the parent with attachToRoot false, so layout params come from the
        // RecyclerView while it stays in charge of attaching the view.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_order_state, parent, false);
        return new StateViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only holder factory here.
        bindHolder((StateViewHolder) holder, position);
    }

    public void  bindHolder(StateViewHolder holder, int position) {
        if (PatchDispatcher.getPatch(4402, 3) != null) {
            PatchDispatcher.getPatch(4402, 3).dispatch(3, new Object[]{holder, new Integer(position)}, this);
            return;
        }
        // The pre-decrement makes the last-row test position == size-1: with 3 states, position 0
        // is first and 2 is last, and with a single state both flags are true, which hides both
        // lines.
        int itemCount = getItemCount();
        holder.bind(states.get(position),
                position == 0,
                position == --itemCount);
    }

    @Override
    public int getItemCount() {
        if (PatchDispatcher.getPatch(4402, 4) != null) {
            return ((Integer) PatchDispatcher.getPatch(4402, 4).dispatch(4, new Object[0], this)).intValue();
        }
        return states.size();
    }

    public static class StateViewHolder extends RecyclerView.ViewHolder {

        public StateViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(HotelOrderStateModel stateModel,
                         boolean isFirst,
                         boolean isLast) {
            if (PatchDispatcher.getPatch(4403, 1) != null) {
                PatchDispatcher.getPatch(4403, 1).dispatch(1, new Object[]{stateModel, new Byte(isFirst ? (byte) 1 : (byte) 0), new Byte(isLast ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            // The views are looked up on every bind rather than cached in the holder.
            View view = itemView;
            View topLineView = view.findViewById(R.id.top_line);
            View bottomLineView = view.findViewById(R.id.bottom_line);
            IcoView icoView = view.findViewById(R.id.state_icon);
            TextView contentView = view.findViewById(R.id.state_content);
            TextView timeView = view.findViewById(R.id.state_time);


            int txtColor = isFirst ?
                    AppViewUtil.getColorById(view.getContext(), R.color.gray_3) :
                    AppViewUtil.getColorById(view.getContext(), R.color.gray_9);

            contentView.setTextColor(txtColor);
            timeView.setTextColor(txtColor);


            // The top line is hidden on the first row, but its colour is still set, so a recycled
            // row shows grey again once it is visible.
            topLineView.setBackgroundColor(isFirst ?
                    AppViewUtil.getColorById(view.getContext(), R.color.transparent) :
                    AppViewUtil.getColorById(view.getContext(), R.color.gray_c));
            topLineView.setVisibility(isFirst ? View.GONE : View.VISIBLE);


            bottomLineView.setVisibility(isLast ? View.GONE : View.VISIBLE);

            icoView.setTextColor(isFirst ? AppViewUtil.getColorById(view.getContext(), R.color.hotel_main_color) : ResourcesCompat.getColor(view.getContext().getResources(), R.color.gray_c, null));
            // The icon is larger on the first row, 14 against 12 on the others.
            icoView.setTextSize(isFirst ? 14 : 12);
            contentView.setText(stateModel.getRemark());
            timeView.setText(stateModel.getCreateTime());
        }

    }
}
