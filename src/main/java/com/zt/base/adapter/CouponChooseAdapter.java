/*
 * Feeds a RecyclerView of coupons to choose from, placing acquirable coupons between the usable
 * ones and the unusable ones. setData splits coupons by state through sortCouponList and builds
 * data as ViewModel entries tagged valid, acquire or invalid. getItemViewType reads that tag,
 * onCreateViewHolder picks the layout and holder class by it, and onBindViewHolder casts the
 * holder and its payload by the same tag. selectedCoupon is handed to every coupon row's holder on
 * bind. Each method defers to a PatchDispatcher handler under id 1397 when one is registered.
 */
package com.zt.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.adapter.viewholder.CouponChooseAcquireViewHolder;
import com.zt.base.adapter.viewholder.CouponChooseViewHolder;
import com.zt.base.adapter.viewmodel.ViewModel;
import com.zt.base.interfaces.OnCouponChooseListener;
import com.zt.base.model.coupon.CouponAcquireModel;
import com.zt.base.model.coupon.CouponModelV2;
import com.zt.base.utils.PubFun;

import java.util.ArrayList;
import java.util.List;

public class CouponChooseAdapter extends RecyclerView.Adapter {
    /**
     * View-type tags stored in each ViewModel. Valid and invalid share one layout and holder
     * class; acquire has its own.
     */
    private static final int COUPON_TYPE_VALID = 0;
    private static final int COUPON_TYPE_ACQUIRE = 1;
    private static final int COUPON_TYPE_INVALID = 2;

    private Context context;
    private LayoutInflater layoutInflater;
    private OnCouponChooseListener listener;
    /**
     * Flat row list in display order. Each entry's type decides both its holder class and how
     * getPrimitiveObj is cast.
     */
    private List<ViewModel> data = new ArrayList<>();

    private List<CouponModelV2> validList = new ArrayList<>();
    private List<CouponModelV2> invalidList = new ArrayList<>();
    /**
     * The chosen coupon, passed to every coupon row on bind; it stays null until setSelectedCoupon
     * is called.
     */
    private CouponModelV2 selectedCoupon;

    public CouponChooseAdapter(Context context, OnCouponChooseListener listener) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    /**
     * Rebuilds data as all valid coupons, then every acquire entry, then all invalid coupons, and
     * notifies. Example: coupons [A(0), B(3)] with acquire [X] give rows [A valid, X acquire, B
     * invalid]. A null or empty acquireList adds no middle rows.
     */
    public void setData(List<CouponModelV2> couponsList, List<CouponAcquireModel> acquireList) {
        if (PatchDispatcher.getPatch(1397, 1) != null) {
            PatchDispatcher.getPatch(1397, 1).dispatch(1, new Object[]{couponsList, acquireList}, this);
            return;
        }

        data.clear();
        sortCouponList(couponsList);
        for (CouponModelV2 model : validList) {
            data.add(new ViewModel(COUPON_TYPE_VALID, model));
        }

        if (!PubFun.isEmpty(acquireList)) {
            for (CouponAcquireModel model : acquireList) {
                data.add(new ViewModel(COUPON_TYPE_ACQUIRE, model));
            }
        }

        for (CouponModelV2 model : invalidList) {
            data.add(new ViewModel(COUPON_TYPE_INVALID, model));
        }
        notifyDataSetChanged();
    }

    private void sortCouponList(List<CouponModelV2> couponList) {
        if (PatchDispatcher.getPatch(1397, 2) != null) {
            PatchDispatcher.getPatch(1397, 2).dispatch(2, new Object[]{couponList}, this);
            return;
        }

        // Both lists are cleared before the emptiness check, so an empty or null input leaves no
        // coupons. State 0 counts as valid and every other state counts as invalid.
        validList.clear();
        invalidList.clear();
        if (!PubFun.isEmpty(couponList)) {
            for (CouponModelV2 model : couponList) {
                if (model.getCouponState() == 0) {
                    validList.add(model);
                } else {
                    invalidList.add(model);
                }
            }
        }
    }

    /**
     * Stores the choice and rebinds every row, since any row's marking may need to change.
     */
    public void setSelectedCoupon(CouponModelV2 selectedCoupon) {
        if (PatchDispatcher.getPatch(1397, 3) != null) {
            PatchDispatcher.getPatch(1397, 3).dispatch(3, new Object[]{selectedCoupon}, this);
            return;
        }

        this.selectedCoupon = selectedCoupon;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchDispatcher.getPatch(1397, 4) != null) {
            return (android.support.v7.widget.RecyclerView.ViewHolder) PatchDispatcher.getPatch(
                    1397, 4).dispatch(4, new Object[]{parent, new Integer(viewType)}, this);
        }

        View view;
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case COUPON_TYPE_ACQUIRE:
                view = layoutInflater.inflate(R.layout.list_item_coupon_acquire, parent, false);
                holder = new CouponChooseAcquireViewHolder(view, context, listener);
                break;
            case COUPON_TYPE_VALID:
            case COUPON_TYPE_INVALID:
            // The default case shares the coupon branch, so an unrecognised type still gets a
            // CouponChooseViewHolder.
            default:
                view = layoutInflater.inflate(R.layout.list_item_coupon, parent, false);
                holder = new CouponChooseViewHolder(view, context, listener);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchDispatcher.getPatch(1397, 5) != null) {
            PatchDispatcher.getPatch(1397, 5).dispatch(5, new Object[]{holder, new Integer(position)}, this);
            return;
        }

        // The casts match the holder built in onCreateViewHolder because both switch on the same
        // stored tag. A tag outside the three constants binds nothing here.
        switch (getItemViewType(position)) {
            case COUPON_TYPE_ACQUIRE:
                ((CouponChooseAcquireViewHolder)holder).bind((CouponAcquireModel) data.get(position).getPrimitiveObj());
                break;
            case COUPON_TYPE_VALID:
            case COUPON_TYPE_INVALID:
                ((CouponChooseViewHolder)holder).bind((CouponModelV2) data.get(position).getPrimitiveObj(), selectedCoupon);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (PatchDispatcher.getPatch(1397, 6) != null) {
            return ((Integer) PatchDispatcher.getPatch(1397, 6).dispatch(6, new Object[]{position}, this)).intValue();
        }

        return data.get(position).getType();
    }

    @Override
    public int getItemCount() {
        if (PatchDispatcher.getPatch(1397, 7) != null) {
            return ((Integer) PatchDispatcher.getPatch(1397, 7).dispatch(7, new Object[0], this)).intValue();
        }

        return data.size();
    }
}
