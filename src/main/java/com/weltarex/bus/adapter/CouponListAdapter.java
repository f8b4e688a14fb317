/*
 * Shows BusMileageModel.CouponListBean entries as rows with a title, description, date and change
 * button, and reports the tapped coupon's code through CouponCodeListener. The list given to the
 * constructor or to setCoupons is used by reference, not copied. Each method first forwards to a
 * PatchDispatcher patch when one exists.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.weltarex.bus.model.BusMileageModel;

import java.util.ArrayList;

public class CouponListAdapter extends BaseAdapter {

    public interface CouponCodeListener {
        void onCouponCodeClick(String couponCode);
    }

    class CouponRowHolder {
        private TextView titleView;
        private TextView descView;
        private TextView dateView;
        private TextView changeView;
    }

    /**
     * Must be non-null once the constructor has run, since getCount calls size() on it directly.
     */
    private ArrayList<BusMileageModel.CouponListBean> coupons = new ArrayList<>();
    private LayoutInflater inflater;

    private Context context;

    public CouponListAdapter(Context context, ArrayList<BusMileageModel.CouponListBean> coupons) {
        this.context = context;
        this.coupons = coupons;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Swaps the whole list reference and refreshes the view. The entries are not copied, so later
     * edits to the caller's list affect the rows.
     */
    public void setCoupons(ArrayList<BusMileageModel.CouponListBean> coupons) {
        if (PatchDispatcher.getPatch(314, 1) != null) {
            PatchDispatcher.getPatch(314, 1).dispatch(1, new Object[]{coupons}, this);
            return;
        }
        this.coupons = coupons;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return PatchDispatcher.getPatch(314, 2) != null ? ((Integer) PatchDispatcher.getPatch(314, 2).dispatch(2, new Object[0], this)).intValue() : coupons.size();
    }

    public BusMileageModel.CouponListBean getCoupon(int position) {
        return PatchDispatcher.getPatch(314, 3) != null ? (BusMileageModel.CouponListBean) PatchDispatcher.getPatch(314, 3).dispatch(3, new Object[]{new Integer(position)}, this) : coupons.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getCoupon(position);
    }

    @Override
    public long getItemId(int position) {
        // Without a patch, every row reports id 0, so ids do not tell rows apart.
        return PatchDispatcher.getPatch(314, 4) != null ? ((Long) PatchDispatcher.getPatch(314, 4).dispatch(4, new Object[]{new Integer(position)}, this)).longValue() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchDispatcher.getPatch(314, 5) != null) {
            return (View) PatchDispatcher.getPatch(314, 5).dispatch(5, new Object[]{new Integer(position), convertView, parent}, this);
        }
        CouponRowHolder holder;
        View view;
        if (convertView == null) {
            holder = new CouponRowHolder();
            view = inflater.inflate(R.layout.item_available_coupon, null);
            holder.titleView = (TextView) view.findViewById(R.id.tv_coupon_name);
            holder.descView = (TextView) view.findViewById(R.id.tv_coupon_desc);
            holder.dateView = (TextView) view.findViewById(R.id.tv_coupon_date);
            holder.changeView = (TextView) view.findViewById(R.id.tv_change_coupon);
            view.setTag(holder);
        } else {
            // Reuse depends only on convertView being non-null. This works because the adapter has
            // a single view type and every row view it builds carries a CouponRowHolder tag.
            holder = (CouponRowHolder) convertView.getTag();
            view = convertView;
        }
        final BusMileageModel.CouponListBean coupon = getCoupon(position);
        holder.titleView.setText(coupon.getCouponTitle());
        holder.descView.setText(coupon.getCouponDesc());
        holder.dateView.setText(coupon.getCouponDate());
        // Set again on every bind so a recycled row reports the code of the coupon it now shows.
        // listener is read at click time, so it can be set after rows exist; with none set, a tap
        // does nothing.
        holder.changeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(315, 1) != null) {
                    PatchDispatcher.getPatch(315, 1).dispatch(1, new Object[]{v}, this);
                } else if (listener != null) {
                    listener.onCouponCodeClick(coupon.getCouponCode());
                }
            }
        });

        return view;
    }

    private CouponCodeListener listener;

    public void setCouponCodeListener(CouponCodeListener listener) {
        if (PatchDispatcher.getPatch(314, 6) != null) {
            PatchDispatcher.getPatch(314, 6).dispatch(6, new Object[]{listener}, this);
        } else {
            this.listener = listener;
        }
    }
}
