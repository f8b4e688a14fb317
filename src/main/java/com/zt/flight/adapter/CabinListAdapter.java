/*
 * Drives a RecyclerView of flight cabin options from TypedCell entries that pair a row type with
 * its data. setCabins rebuilds the rows: one TYPE_ITEM cell per cabin and, when hidden cabins were
 * filtered out, one trailing TYPE_TAIL cell holding a prompt string. Cabin rows use
 * CabinItemHolder and the tail uses TailHolder, both sharing the constructor's CabinListener.
 * Price and coupon combination live in this adapter and are pushed into each cabin holder on every
 * bind, so setCouponCombination and setCabins reach rows already on screen. Each method first
 * defers to PatchDispatcher when it returns a patch for 3223.
 */
package com.zt.flight.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.flight.CabinSimpleModel;
import com.zt.base.model.flight.FlightRadarVendorInfo;
import com.zt.base.model.flight.FlightUserCouponCombination;
import com.zt.flight.R;
import com.zt.flight.adapter.callback.CabinListener;
import com.zt.flight.adapter.holder.CabinItemHolder;
import com.zt.flight.adapter.holder.TailHolder;
import com.zt.flight.adapter.viewmodel.TypedCell;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 功能描述：机票套餐列表
 */
public class CabinListAdapter extends RecyclerView.Adapter {

    /**
     * Row types stored in each TypedCell and returned by getItemViewType; onCreateViewHolder
     * treats any value other than TYPE_TAIL as a cabin row.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_TAIL = 1;

    /**
     * Display rows in order; setCabins clears and refills it on every call.
     */
    private List<TypedCell> items = new ArrayList<>();
    private Context context;
    private double price;
    private FlightUserCouponCombination couponCombination;
    private FlightRadarVendorInfo vendorInfo;
    private LayoutInflater inflater;
    private CabinListener listener;

    public CabinListAdapter(Context context, FlightUserCouponCombination couponCombination,
                            FlightRadarVendorInfo vendorInfo, CabinListener listener) {
        this.context = context;
        this.couponCombination = couponCombination;
        this.vendorInfo = vendorInfo;
        this.listener = listener;

        inflater = LayoutInflater.from(context);
    }

    public void setCouponCombination(FlightUserCouponCombination couponCombination) {
        if (PatchDispatcher.getPatch(3223, 1) != null) {
            PatchDispatcher.getPatch(3223, 1).dispatch(1, new Object[]{couponCombination}, this);
            return;
        }
        // Stored here rather than in the holders so the following rebind hands the new combination
        // to every visible cabin row.
        this.couponCombination = couponCombination;
        notifyDataSetChanged();
    }

    /**
     * 设置套餐信息
     */
    public void setCabins(List<CabinSimpleModel> items, double price, boolean showAllCabins) {
        if (PatchDispatcher.getPatch(3223, 2) != null) {
            PatchDispatcher.getPatch(3223, 2).dispatch(2, new Object[]{items, new Double(price),
                    new Byte(showAllCabins ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // The old rows go before filtering, so after this call the rows reflect only the cabins
        // passed in now.
        this.items.clear();
        this.price = price;

        // 不显示全部舱位时，移除隐藏的舱位
        boolean hiddenCabinAdded = false;
        if (!showAllCabins) {
            // The iterator removes hidden cabins from the list passed in, so the caller's own list
            // loses them as well; the parameter items shadows the field of the same name in this
            // method.
            for (Iterator<CabinSimpleModel> iter = items.iterator(); iter.hasNext(); ) {
                CabinSimpleModel item = iter.next();
                if (item.isHidden()) {
                    iter.remove();
                    hiddenCabinAdded = true;
                }
            }
        }

        // This locks the caller's list, not the field, while its cabins are copied into cells.
        synchronized (items) {
            for (CabinSimpleModel item : items) {
                TypedCell cell = new TypedCell(TYPE_ITEM, item);
                this.items.add(cell);
            }
        }

        // 有被隐藏的舱位时，显示提示信息
        if (hiddenCabinAdded) {
            // Example: five cabins with two hidden and showAllCabins false give three cabin rows
            // followed by this one tail row, four rows in all; with showAllCabins true all five
            // show and no tail is added.
            TypedCell cell = new TypedCell(TYPE_TAIL, "更多舱位/公务舱");
            this.items.add(cell);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchDispatcher.getPatch(3223, 3) != null) {
            return (RecyclerView.ViewHolder) PatchDispatcher.getPatch(3223, 3).dispatch(3, new Object[]{parent, new Integer(
                    viewType)}, this);
        }
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            // default handles TYPE_ITEM and any other type. Holders read vendorInfo at creation
            // time; couponCombination and price are passed again on each bind.
            default:
                View view = inflater.inflate(R.layout.layout_flight_cabin_item_view, parent, false);
                holder = new CabinItemHolder(context, view, couponCombination, price, vendorInfo,
                        listener);
                break;
            case TYPE_TAIL:
                view = inflater.inflate(R.layout.layout_flight_cabin_tail_view, parent, false);
                holder = new TailHolder(view, listener);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchDispatcher.getPatch(3223, 4) != null) {
            PatchDispatcher.getPatch(3223, 4).dispatch(4, new Object[]{holder, new Integer(position)}, this);
            return;
        }
        // Each cast relies on setCabins pairing TYPE_ITEM with a CabinSimpleModel and TYPE_TAIL
        // with a String.
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                CabinItemHolder cabinItemHolder = (CabinItemHolder) holder;
                CabinSimpleModel cabin = (CabinSimpleModel) (items.get(position).getPrimitiveObj());
                // Price and coupon combination are set before bind so the holder renders with the
                // adapter's current values rather than those it was created with.
                cabinItemHolder.setCouponCombination(couponCombination);
                cabinItemHolder.setPrice(price);
                cabinItemHolder.bind(cabin);
                break;
            case TYPE_TAIL:
                TailHolder tailHolder = (TailHolder) holder;
                String tail = (String) items.get(position).getPrimitiveObj();
                tailHolder.bindTail(tail);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (PatchDispatcher.getPatch(3223, 5) != null) {
            return ((Integer) PatchDispatcher.getPatch(3223, 5).dispatch(5, new Object[]{new Integer(position)}, this)).intValue();
        }

        return items.get(position).getType();
    }

    @Override
    public int getItemCount() {
        if (PatchDispatcher.getPatch(3223, 6) != null) {
            return ((Integer) PatchDispatcher.getPatch(3223, 6).dispatch(6, new Object[0], this)).intValue();
        }
        return items.size();
    }
}
