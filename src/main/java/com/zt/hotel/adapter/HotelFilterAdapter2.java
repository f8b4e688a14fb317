/*
 * Shows one section holding a HotelTopFilterBarView for choosing room filters and passes selection
 * changes on to outside listeners. The bar gets its options from data, which also decides whether
 * the section is counted, and it gets the current selection from filterItems. When the bar reports
 * a change, the internal listener logs an analytics event, stores the new selection through
 * setData and then notifies every listener registered with addFilterListener, in the order they
 * were registered.
 */
package com.zt.hotel.adapter;

import android.content.Context;
import android.view.View;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.UmengEventUtil;
import com.zt.hotel.R;
import com.zt.hotel.model.HotelFilterItemModel;
import com.zt.hotel.uc.HotelTopFilterBarView;

import java.util.ArrayList;
import java.util.List;

public class HotelFilterAdapter2 extends BaseSectionAdapter<List<HotelFilterItemModel>> {

    /**
     * Keeps the constructor context for dimension lookups and the analytics call made from the
     * listener.
     */
    private Context context3;

    public HotelFilterAdapter2(Context context) {
        super(context);
        this.context3 = context;
    }

    @Override
    void bindView(int section, int position, View view, ViewHolder holder, boolean displaySegment) {
        if (PatchDispatcher.getPatch(4350, 1) != null) {
            PatchDispatcher.getPatch(4350, 1).dispatch(1, new Object[]{new Integer(section), new Integer(position), view, holder, new Byte(displaySegment ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // The background and padding are set again on every bind, so a recycled view always gets
        // the same look.
        HotelTopFilterBarView topFilterBar = (HotelTopFilterBarView) holder.findView(view, R.id.hotel_detail_filter_scroll);
        topFilterBar.setItemBackgroundResource(R.drawable
                .btn_light_maincolor_four_oval);
        View layout = topFilterBar.findViewById(R.id.top_filter_layout);
        int left = context3.getResources().getDimensionPixelSize(R.dimen.margin_16);
        int top = context3.getResources().getDimensionPixelSize(R.dimen.margin_12);
        int right = context3.getResources().getDimensionPixelSize(R.dimen.margin_5);
        int bottom = context3.getResources().getDimensionPixelSize(R.dimen.margin_7);
        layout.setPadding(left, top, right, bottom);
        topFilterBar.setOnTopFilterListener(filterListener);
        // data supplies the options and filterItems the current selection; the third argument is
        // always null here.
        topFilterBar.setTopFilterData(data, filterItems, null);
    }

    // Stores the selected filter items instead of the section data.
    @Override
    public void setData(List<HotelFilterItemModel> filterItems) {
        if (PatchDispatcher.getPatch(4350, 2) != null) {
            PatchDispatcher.getPatch(4350, 2).dispatch(2, new Object[]{filterItems}, this);
            return;
        }

        // The same list instance is cleared and refilled rather than replaced, so the bar gets the
        // same object on every bind; passing null just clears the selection.
        this.filterItems.clear();
        if (filterItems != null) {
            this.filterItems.addAll(filterItems);
        }
    }

    @Override
    public int getCount2() {
        if (PatchDispatcher.getPatch(4350, 3) != null) {
            return (int) PatchDispatcher.getPatch(4350, 3).dispatch(3, new Object[0], this);
        }

        // One row when data holds any options, none otherwise.
        return PubFun.isEmpty(data) ? 0 : 1;
    }

    @Override
    public int getGroupType2(int group) {
        if (PatchDispatcher.getPatch(4350, 4) != null) {
            return (int) PatchDispatcher.getPatch(4350, 4).dispatch(4, new Object[]{new Integer(group)}, this);
        }

        return R.layout.layout_hotel_detail_filter;
    }

    /**
     * Field initializers run before the constructor body, so these lists and the listener already
     * exist by the first bind.
     */
    private List<HotelFilterItemModel> filterItems = new ArrayList<>();

    /**
     * External listeners are kept in insertion order, with no nulls and no duplicates, as enforced
     * by addFilterListener.
     */
    private final List<HotelTopFilterBarView.OnTopFilterListener> filterListeners = new
            ArrayList<>();

    /**
     * One shared instance is attached to the bar on every bind.
     */
    private HotelTopFilterBarView.OnTopFilterListener filterListener = new
            HotelTopFilterBarView.OnTopFilterListener() {
                @Override
                public void onFilterChanged(List<HotelFilterItemModel> filterList) {
                    if (PatchDispatcher.getPatch(4351, 1) != null) {
                        PatchDispatcher.getPatch(4351, 1).dispatch(1, new Object[]{filterList}, this);
                        return;
                    }

                    // The selection is stored before the listeners are notified, and the listeners
                    // receive the same list object that the bar passed in.
                    UmengEventUtil.addUmentEventWatch(context3, "JDD_tag");
                    setData(filterList);
                    notifyFilterListeners(filterList);
                }

                @Override
                public void onFilterItemClicked(View v, HotelFilterItemModel filterModel) {
                    if (PatchDispatcher.getPatch(4351, 2) != null) {
                        PatchDispatcher.getPatch(4351, 2).dispatch(2, new Object[]{v, filterModel}, this);
                        return;
                    }

                }
            };

    public void addFilterListener(HotelTopFilterBarView.OnTopFilterListener filterListener) {
        if (PatchDispatcher.getPatch(4350, 5) != null) {
            PatchDispatcher.getPatch(4350, 5).dispatch(5, new Object[]{filterListener}, this);
            return;
        }

        // Adding the same listener a second time is ignored, so each listener is notified once per
        // change.
        if (filterListener != null && !filterListeners.contains(filterListener)) {
            filterListeners.add(filterListener);
        }
    }

    private void notifyFilterListeners(List<HotelFilterItemModel> filterList) {
        if (PatchDispatcher.getPatch(4350, 6) != null) {
            PatchDispatcher.getPatch(4350, 6).dispatch(6, new Object[]{filterList}, this);
            return;
        }

        for (HotelTopFilterBarView.OnTopFilterListener listener : filterListeners) {
            listener.onFilterChanged(filterList);
        }
    }
}
