/*
 * Shows a user's grab orders in one home-screen list row, as two horizontal, snapping lists: one
 * for trains and one for flights. convert casts the row item and passes it to bindTravelOrders.
 * That method splits the item's orders by business type and gives each group its own
 * HomeTravelOrderAdapter, built on the item's shared actions. It prepares each RecyclerView before
 * attaching its adapter, then takes each section title from the first order of that kind. Every
 * method first asks PatchDispatcher for a patch under class id 4093; if one is returned, it
 * handles the call instead of the body.
 */
package com.zt.home.modules.travelorders;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.longlist.ItemLayoutDelegateWrapper;
import com.zt.base.longlist.ViewHolder;
import com.zt.base.utils.AppViewUtil;
import com.zt.home.widget.RecyclerSnapHelper;
import com.zt.train.R;
import com.zt.train.model.GrabOrderInfoType;

import java.util.List;

public class TravelOrdersLayoutDelegate implements ItemLayoutDelegateWrapper {

    private static final String TRAIN_TYPE = "train";
    private static final String FLIGHT_TYPE = "flight";

    @Override
    public void convert(ViewHolder viewHolder, Object item, int position) {
        // The list must hand this delegate a TravelOrdersItem; any other item type fails here with
        // a ClassCastException.
        TravelOrdersItem travelOrdersItem = (TravelOrdersItem) item;
        bindTravelOrders(viewHolder, travelOrdersItem, position);
    }

    @Override
    public int getItemViewLayoutId() {
        if (PatchDispatcher.getPatch(4093, 1) != null) {
            return ((Integer) PatchDispatcher.getPatch(4093, 1).dispatch(1, new Object[0], this)).intValue();
        }
        return R.layout.layout_app_home_content_travel_orders;
    }

    public void bindTravelOrders(ViewHolder viewHolder, TravelOrdersItem item, int position) {//用户的机？车订单
        if (PatchDispatcher.getPatch(4093, 2) != null) {
            PatchDispatcher.getPatch(4093, 2).dispatch(2, new Object[]{viewHolder, item, new Integer(position)}, this);
            return;
        }
        List<GrabOrderInfoType> trainOrders = item.filterByBusinessType(TRAIN_TYPE);
        List<GrabOrderInfoType> flightOrders = item.filterByBusinessType(FLIGHT_TYPE);
        // 1 and 2 are the codes that ZTHomeFragment's addNewGrabOrder and showGrabHelp treat as
        // train and flight. Both adapters share the same item.actions callbacks.
        HomeTravelOrderAdapter trainAdapter = new HomeTravelOrderAdapter(item.actions, 1);
        HomeTravelOrderAdapter flightAdapter = new HomeTravelOrderAdapter(item.actions, 2);
        RecyclerView trainRes = (RecyclerView) viewHolder.getView(R.id.list_train_grab_order);
        RecyclerView flightRes = (RecyclerView) viewHolder.getView(R.id.list_flight_grab_order);
        // Layout manager and snapping are prepared before setAdapter. setupRecyclerView is safe to
        // repeat on a rebound view.
        setupRecyclerView(trainRes);
        setupRecyclerView(flightRes);
        trainRes.setAdapter(trainAdapter);
        flightRes.setAdapter(flightAdapter);
        trainAdapter.setOrders(trainOrders);
        flightAdapter.setOrders(flightOrders);
        AppViewUtil.setTextBold(viewHolder.getConvertView(), R.id.tv_train_title);
        AppViewUtil.setTextBold(viewHolder.getConvertView(), R.id.tv_flight_title);
        // The title is replaced only when there is at least one order and the first one has a
        // non-empty business title. Otherwise the TextView keeps whatever text it already shows.
        if (trainOrders.size() > 0 && !TextUtils.isEmpty(trainOrders.get(0).getBusinessTitle())) {
            viewHolder.setText(R.id.tv_train_title, trainOrders.get(0).getBusinessTitle());
        }
        if (flightOrders.size() > 0 && !TextUtils.isEmpty(flightOrders.get(0).getBusinessTitle())) {
            viewHolder.setText(R.id.tv_flight_title, flightOrders.get(0).getBusinessTitle());
        }
    }

    private void setupRecyclerView(RecyclerView recyclerView) {
        if (PatchDispatcher.getPatch(4093, 3) != null) {
            PatchDispatcher.getPatch(4093, 3).dispatch(3, new Object[]{recyclerView}, this);
            return;
        }
        // Rows are rebound onto recycled views, so the layout manager is created only on the first
        // bind of a given view.
        if (recyclerView.getLayoutManager() == null) {
            LinearLayoutManager recyclerLayoutManager = new LinearLayoutManager(recyclerView.getContext());
            recyclerLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(recyclerLayoutManager);
        }
        // A snap helper attaches by becoming the fling listener, so a non-null listener means this
        // view already has one. This check keeps a rebound view from getting a second snap helper.
        if (recyclerView.getOnFlingListener() == null) {
            RecyclerSnapHelper snapHelper = new RecyclerSnapHelper();
            snapHelper.attachToRecyclerView(recyclerView);
        }
        // The horizontal list then stops handing its scrolls to the enclosing vertical list.
        recyclerView.setNestedScrollingEnabled(false);
    }
}
