/*
 * Shows the active room filters as removable tips in a FlexboxLayout, under a heading that changes
 * when the linked room list is empty. setSummary links the RoomListAdapter, and its row count
 * chooses between the normal heading and a no-results heading. In the no-results case, whether any
 * filters exist chooses which message is shown. Tapping a tip removes it from the layout and
 * reports it, with its item, to the OnTipRemoveListener that was current at bind time.
 */
package com.zt.hotel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.widget.FlexboxLayout;
import com.zt.hotel.R;
import com.zt.hotel.model.HotelFilterItemModel;

import java.util.List;

public class HotelFilterTipAdapter extends BaseSectionAdapter<List<HotelFilterItemModel>> {

    /**
     * This room list adapter's getCount2 drives the heading choice; while it is null, the list
     * never counts as empty.
     */
    private RoomListAdapter summary;

    private OnTipRemoveListener removeListener;

    public HotelFilterTipAdapter(Context context) {
        super(context);
    }

    // True only when a room list adapter is set and it has no rows.
    boolean isSummaryEmpty() {
        if (PatchDispatcher.getPatch(4352, 1) != null) {
            return (boolean) PatchDispatcher.getPatch(4352, 1).dispatch(1, new Object[0], this);
        }

        return summary != null && summary.getCount2() == 0;
    }

    public void setSummary(RoomListAdapter summary) {
        if (PatchDispatcher.getPatch(4352, 2) != null) {
            PatchDispatcher.getPatch(4352, 2).dispatch(2, new Object[]{summary}, this);
            return;
        }

        this.summary = summary;
    }

    public OnTipRemoveListener getRemoveListener() {
        if (PatchDispatcher.getPatch(4352, 3) != null) {
            return (OnTipRemoveListener) PatchDispatcher.getPatch(4352, 3).dispatch(3, new Object[0], this);
        }

        return removeListener;
    }

    public void setRemoveListener(OnTipRemoveListener removeListener) {
        if (PatchDispatcher.getPatch(4352, 4) != null) {
            PatchDispatcher.getPatch(4352, 4).dispatch(4, new Object[]{removeListener}, this);
            return;
        }

        this.removeListener = removeListener;
    }

    @Override
    void bindView(int section, int position, View view, ViewHolder holder, boolean displaySegment) {
        if (PatchDispatcher.getPatch(4352, 5) != null) {
            PatchDispatcher.getPatch(4352, 5).dispatch(5, new Object[]{new Integer(section), new Integer(position), view, holder, new Byte(displaySegment ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // The emptiness check is read once, so the heading and the message inside it come from the
        // same room count.
        final boolean isEmpty = isSummaryEmpty();
        if (!isEmpty) {
            AppViewUtil.setText(view, R.id.filter_tip_title, "您筛选的条件是 :")
                    .setVisibility(View.VISIBLE);
            AppViewUtil.setVisibility(view, R.id.filter_tip_no_items_title_layout, View.GONE);
        } else {
            View noItemsLayout = AppViewUtil.setVisibility(view, R.id
                    .filter_tip_no_items_title_layout, View.VISIBLE);
            AppViewUtil.setVisibility(view, R.id.filter_tip_title, View.GONE);
            // When filters are present, the first message is shown; an empty list, which reaches
            // this point only when the room list is also empty, gets the second message.
            if (!PubFun.isEmpty(data)) {
                AppViewUtil.setText(noItemsLayout, R.id.filter_tip_no_items_title, "没有找到符合条件的房型，您可以删除一些条件再查询 :");
            } else {
                AppViewUtil.setText(noItemsLayout, R.id.filter_tip_no_items_title, "抱歉，当前酒店房型已售完，请您选择其它酒店。");
            }
        }

        // Tips are rebuilt from data on every bind, so a tip removed by a tap comes back on the
        // next bind unless data has been changed by then.
        FlexboxLayout tipFlexLayout = view.findViewById(R.id.filter_tip_flex_layout);
        tipFlexLayout.removeAllViews();
        if (data != null) {
            View tipView;
            for (HotelFilterItemModel filterItem : data) {
                tipView = createTipView(tipFlexLayout, filterItem);
                // getRemoveListener is read at bind time, so a listener set later only takes
                // effect after the next bind.
                tipView.setOnClickListener(new TipRemoveClickListener(getRemoveListener(),
                        filterItem, tipFlexLayout));
                tipFlexLayout.addView(tipView);
            }
        }

        // Clears any click listener left on the recycled row, so that only the tips respond to
        // taps.
        view.setOnClickListener(null);
    }

    private View createTipView(ViewGroup parent, HotelFilterItemModel filterItem) {
        if (PatchDispatcher.getPatch(4352, 6) != null) {
            return (View) PatchDispatcher.getPatch(4352, 6).dispatch(6, new Object[]{parent, filterItem}, this);
        }

        // The parent is passed for layout params but the view is not attached; bindView adds it
        // after setting its click listener.
        View tipView = inflater.inflate(R.layout.layout_filter_item_tip, parent, false);
        AppViewUtil.setText(tipView, R.id.filter_item_content, filterItem.getName());
        return tipView;
    }

    @Override
    public int getCount2() {
        if (PatchDispatcher.getPatch(4352, 7) != null) {
            return (int) PatchDispatcher.getPatch(4352, 7).dispatch(7, new Object[0], this);
        }

        // For example, an empty list with rooms available gives 0, an empty list with no rooms
        // gives 1 so the second message can show, and a null list gives 0 whatever the room count.
        return data == null ? 0 : (isSummaryEmpty() ? 1 : data.isEmpty() ? 0 : 1);
    }

    @Override
    public int getGroupType2(int group) {
        if (PatchDispatcher.getPatch(4352, 8) != null) {
            return (int) PatchDispatcher.getPatch(4352, 8).dispatch(8, new Object[]{new Integer(group)}, this);
        }

        return R.layout.layout_hotel_detail_filter_tip;
    }

    /**
     * Static, so it holds no reference to the adapter; each instance captures the listener, item
     * and layout for a single tip.
     */
    private static class TipRemoveClickListener implements View.OnClickListener {

        OnTipRemoveListener listener;

        HotelFilterItemModel item;

        FlexboxLayout layout;

        public TipRemoveClickListener(OnTipRemoveListener listener, HotelFilterItemModel item,
                                      FlexboxLayout layout) {
            this.listener = listener;
            this.item = item;
            this.layout = layout;
        }

        @Override
        public void onClick(View v) {
            if (PatchDispatcher.getPatch(4353, 1) != null) {
                PatchDispatcher.getPatch(4353, 1).dispatch(1, new Object[]{v}, this);
                return;
            }

            // The tip is removed before the callback runs, so the listener receives a view that is
            // already detached.
            layout.removeView(v);
            if (listener != null) {
                listener.onTipRemoved(v, item);
            }
        }
    }

    public interface OnTipRemoveListener {
        void onTipRemoved(View view, HotelFilterItemModel model);
    }
}
