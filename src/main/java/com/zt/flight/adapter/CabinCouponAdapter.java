/*
 * Supplies a ZTBaseAdapter whose rows are all CabinChangeViewHolder instances, each built from the
 * same coupon, passenger count, first and second cabin and vendor info given to the constructor.
 * These fields are set only there, so changing any of them means building a new adapter. When
 * PatchDispatcher.getPatch(3221, 1) returns an object, holder creation is handed to it instead.
 */
package com.zt.flight.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.adapter.ZTBaseAdapter;
import com.zt.base.adapter.viewholder.ZTBaseViewHolder;
import com.zt.base.model.coupon.CouponModelV2;
import com.zt.base.model.flight.CabinSimpleModel;
import com.zt.base.model.flight.FlightRadarVendorInfo;
import com.zt.flight.adapter.holder.CabinChangeViewHolder;

public class CabinCouponAdapter extends ZTBaseAdapter {

    private CabinSimpleModel cabin;
    private CouponModelV2 coupon;
    private int passengerCount;
    private FlightRadarVendorInfo vendorInfo;
    private CabinSimpleModel secondCabin;

    public CabinCouponAdapter(Context context, CouponModelV2 coupon, int passengerCount, CabinSimpleModel cabin, CabinSimpleModel secondCabin, FlightRadarVendorInfo vendorInfo) {
        super(context);
        this.coupon = coupon;
        this.cabin = cabin;
        this.passengerCount = passengerCount;
        this.vendorInfo = vendorInfo;
        this.secondCabin = secondCabin;
    }

    @Override
    protected ZTBaseViewHolder OnCreateViewHolder(int viewType, ViewGroup parent, int layoutId) {
        if (PatchDispatcher.getPatch(3221, 1) != null) {
            return (ZTBaseViewHolder) PatchDispatcher.getPatch(3221, 1).dispatch(1, new Object[]{new Integer(viewType), parent, new Integer(layoutId)}, this);
        }
        // The cabins are passed in constructor order, cabin before secondCabin; viewType and
        // layoutId play no part in the choice of holder.
        return new CabinChangeViewHolder(getContext(), parent, coupon, passengerCount, cabin, secondCabin, vendorInfo);
    }
}
