/*
 * Supplies a ZTBaseAdapter whose rows are all RoundChangeHolder instances built from the coupon,
 * passenger count and cabin combination given to the constructor, so every holder shares those
 * same three references. When PatchDispatcher.getPatch(3224, 1) returns an object, holder creation
 * is handed to it instead.
 */
package com.zt.flight.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.adapter.ZTBaseAdapter;
import com.zt.base.adapter.viewholder.ZTBaseViewHolder;
import com.zt.base.model.coupon.CouponModelV2;
import com.zt.base.model.flight.CabinCombination;
import com.zt.flight.adapter.holder.RoundChangeHolder;

public class CabinCombinationAdapter extends ZTBaseAdapter {

    private CouponModelV2 coupon;
    private int passengerCount;
    private CabinCombination combination;

    public CabinCombinationAdapter(Context context, CouponModelV2 coupon, int passengerCount, CabinCombination combination) {
        super(context);
        this.coupon = coupon;
        this.combination = combination;
        this.passengerCount = passengerCount;
    }

    @Override
    protected ZTBaseViewHolder OnCreateViewHolder(int viewType, ViewGroup parent, int layoutId) {
        if (PatchDispatcher.getPatch(3224, 1) != null) {
            return (ZTBaseViewHolder) PatchDispatcher.getPatch(3224, 1).dispatch(1, new Object[]{new Integer(viewType), parent, new Integer(layoutId)}, this);
        }
        // viewType and layoutId are not consulted, so every row gets the same holder type.
        return new RoundChangeHolder(getContext(), parent, coupon, passengerCount, combination);
    }
}
