/*
 * Shows refund progress entries as a vertical list in a RecyclerView. setItems fills the entry
 * list, createStateViewHolder inflates one row layout, and bindViewHolder passes each entry to the
 * holder's bind with flags telling whether it sits at the first or last position. The first row is
 * highlighted and has a transparent top line, and the last row hides its bottom line. The
 * RecyclerView callbacks are thin wrappers over these public methods, which first defer to a
 * hotfix patch when one is registered.
 */
package com.zt.hotel.adapter;

import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.uc.IcoView;
import com.zt.base.utils.AppViewUtil;
import com.zt.hotel.R;
import com.zt.hotel.model.HotelRefundInfo;

import java.util.ArrayList;
import java.util.List;

public class RefundStateAdapter extends RecyclerView.Adapter{

    /**
     * Final, so getItems always returns the same instance, and setItems replaces its contents in
     * place.
     */
    private final List<HotelRefundInfo> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because every holder comes from createStateViewHolder.
        bindViewHolder((RefundStateViewHolder) holder, position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createStateViewHolder(parent, viewType);

    }

    public static class RefundStateViewHolder extends RecyclerView.ViewHolder {

        public RefundStateViewHolder(View itemView) {

            super(itemView);

        }

        public void bind(HotelRefundInfo refundInfo, boolean first, boolean last) {
            // hotfix hook: a loaded patch takes over the method when present
            if (PatchDispatcher.getPatch(4430, 1) != null) {
                // The two booleans reach the patch as Byte values of 1 or 0.
                PatchDispatcher.getPatch(4430, 1).dispatch(1, new Object[]{refundInfo, new Byte(first ? (byte) 1 : (byte) 0), new Byte(last ? (byte) 1 : (byte) 0)}, this);
                return;
            }

            // The views are looked up on every bind instead of being cached in the holder.
            View itemView = this.itemView;

            View topLine = itemView.findViewById(R.id.top_line);

            View bottomLine = itemView.findViewById(R.id.bottom_line);

            IcoView stateIcon = itemView.findViewById(R.id.state_icon);

            TextView stateContent = itemView.findViewById(R.id.state_content);

            TextView stateTime = itemView.findViewById(R.id.state_time);

            // The first row's top line is transparent and later rows' top lines are gray; a
            // single-item list has its top line transparent and its bottom line hidden.
            topLine.setBackgroundColor(first ? AppViewUtil.getColorById(itemView.getContext(), R.color.transparent) : AppViewUtil.getColorById(itemView.getContext(), R.color.gray_c));

            bottomLine.setVisibility(last ? View.GONE : View.VISIBLE);

            // Only the first row's icon is emphasised: main hotel colour at size 14, against gray
            // at 12 (scaled pixels, setTextSize's default unit).
            stateIcon.setTextColor(first ? AppViewUtil.getColorById(itemView.getContext(), R.color.hotel_main_color) : ResourcesCompat.getColor(itemView.getContext().getResources(), R.color.gray_c, null));

            stateIcon.setTextSize(first ? 14F : 12F);

            // Content and time share one colour: gray_3 on the first row, gray_9 on the rest.
            int textColor = first ? AppViewUtil.getColorById(itemView.getContext(), R.color.gray_3) : AppViewUtil.getColorById(itemView.getContext(), R.color.gray_9);

            StringBuilder sb = new StringBuilder();

            // Title and remark are joined with a full-width comma; e.g. title A and remark B give
            // "A，B".
            sb.append(refundInfo.getRefundTitle()).append("，").append(refundInfo.getRefundRemark());

            stateContent.setText(sb.toString());
            stateContent.setTextColor(textColor);

            // A null or empty refund time hides the time view; visibility is set on every bind
            // because rows are recycled.
            if (TextUtils.isEmpty(refundInfo.getRefundTime())) {
                stateTime.setVisibility(View.GONE);
            } else {
                stateTime.setVisibility(View.VISIBLE);
                stateTime.setText(refundInfo.getRefundTime());
                stateTime.setTextColor(textColor);
            }

        }

    }

    public RefundStateViewHolder createStateViewHolder(ViewGroup parent, int viewType) {
        if (PatchDispatcher.getPatch(4429, 1) != null) {
            return (RefundStateViewHolder) PatchDispatcher.getPatch(4429, 1).dispatch(1, new Object[]{parent, new Integer(viewType)}, this);
        }

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_order_state, parent, false);

        return new RefundStateViewHolder(itemView);

    }

    public void bindViewHolder (RefundStateViewHolder holder, int position) {
        if (PatchDispatcher.getPatch(4429, 2) != null) {
            PatchDispatcher.getPatch(4429, 2).dispatch(2, new Object[]{holder, new Integer(position)}, this);
            return;
        }

        // In a one-item list, lastPosition is 0, so position 0 gets both flags true.
        int lastPosition = getItemCount() - 1;

        holder.bind(items.get(position), position == 0, position == lastPosition);

    }

    @Override
    public int getItemCount() {
        if (PatchDispatcher.getPatch(4429, 3) != null) {
            return ((Integer) PatchDispatcher.getPatch(4429, 3).dispatch(3, new Object[0], this)).intValue();
        }

        return items.size();
    }

    /**
     * Returns the live list, not a copy; changes made through it show after the next notify.
     */
    public List<HotelRefundInfo> getItems() {
        if (PatchDispatcher.getPatch(4429, 4) != null) {
            return (List<HotelRefundInfo>) PatchDispatcher.getPatch(4429, 4).dispatch(4, new Object[0], this);
        }

        return items;
    }

    /**
     * Replaces the contents without notifying; the caller must call a notify method before the
     * RecyclerView redraws. A null argument leaves the list empty.
     */
    public void setItems(List<HotelRefundInfo> refundInfos) {
        if (PatchDispatcher.getPatch(4429, 5) != null) {
            PatchDispatcher.getPatch(4429, 5).dispatch(5, new Object[]{refundInfos}, this);
            return;
        }

        items.clear();

        if (refundInfos != null) {
            items.addAll(refundInfos);
        }

    }

}
