/*
 * Binds coupon models to recycled list rows, showing each coupon's deduction amount, name,
 * dot-separated validity dates and remark. The adapter has two modes, chosen by
 * selectedCouponCode. When the code is empty, each row shows a description icon and reports taps
 * on its description area to the registered OnDescClickListener. When it is set, description taps
 * are switched off and only the row whose coupon code matches shows a check mark. Each method with
 * a body, apart from the constructors, first asks PatchDispatcher for a handler under its own key;
 * when one is returned, the boxed arguments go to it instead of the local body.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.weltarex.bus.model.BusCouponModel;
import com.weltarex.bus.model.DeductionStrategy;
import com.zt.base.uc.IcoView;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter2 extends BaseListAdapter<BusCouponModel> {

    /**
     * Read when a description area is tapped, not when it is bound, so a listener set after rows
     * are drawn still receives taps; null means taps are ignored.
     */
    private OnDescClickListener listener;
    /**
     * An empty string means browse mode; setSelectedCouponCode keeps this non-null so getView can
     * call equals on it without a null check.
     */
    private String selectedCouponCode = "";

    public CouponAdapter2(Context context) {
        super(context);
    }

    public CouponAdapter2(List<BusCouponModel> items, Context context) {
        super(items, context);
    }

    /**
     * Appends to the existing items rather than replacing them, and skips a list that isListEmpty
     * reports empty. Passing update as false lets a caller add several batches and refresh once;
     * the dispatcher receives the flag as a Byte of 1 or 0.
     */
    public void addData(List<BusCouponModel> coupons, boolean update) {
        if (PatchDispatcher.getPatch(323, 1) != null) {
            PatchDispatcher.getPatch(323, 1).dispatch(1, new Object[]{coupons, new Byte(update ? (byte) 1 : (byte) 0)}, this);
        } else {
            if (!isListEmpty(coupons)) {
                items.addAll(coupons);
            }
            if (update)
                notifyDataSetChanged();
        }
    }

    /**
     * Null is stored as an empty string, which puts rows in browse mode. No refresh is triggered
     * here, so rows already on screen keep their old mode until the list is notified or rebound.
     */
    public void setSelectedCouponCode(String selectedCouponCode) {
        if (PatchDispatcher.getPatch(323, 2) != null) {
            PatchDispatcher.getPatch(323, 2).dispatch(2, new Object[]{selectedCouponCode}, this);
        } else {
            this.selectedCouponCode = selectedCouponCode;
            if (null == this.selectedCouponCode)
                this.selectedCouponCode = "";
        }
    }

    /**
     * Empties the backing list without notifying observers, so the caller must refresh the list
     * view itself.
     */
    @Override
    public void clear() {
        if (PatchDispatcher.getPatch(323, 3) != null) {
            PatchDispatcher.getPatch(323, 3).dispatch(3, new Object[0], this);
        } else {
            items.clear();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchDispatcher.getPatch(323, 4) != null) {
            return (View) PatchDispatcher.getPatch(323, 4).dispatch(4, new Object[]{new Integer(position), convertView, parent}, this);
        } else {

            CouponViewHolder holder = null;
            // A row is inflated only when no recycled view is given; its child views are looked up
            // once and kept in the tag, so later binds skip findViewById.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_my_coupon, null);
                holder = new CouponViewHolder();
                holder.checkIcon = (ImageView) convertView.findViewById(R.id.ivSel);
                holder.descIcon = (IcoView) convertView.findViewById(R.id.ivShowCouponDesc);
                holder.priceText = (TextView) convertView.findViewById(R.id.tvPrice);
                holder.nameText = (TextView) convertView.findViewById(R.id.tvCouponName);
                holder.dateText = (TextView) convertView.findViewById(R.id.tvCouponDate);
                holder.remarkText = (TextView) convertView.findViewById(R.id.tvCouponDesc);
                holder.descLayout = (LinearLayout) convertView.findViewById(R.id.layCouponDesc);
                convertView.setTag(holder);

            } else {
                holder = (CouponViewHolder) convertView.getTag();
            }

            final BusCouponModel item = getItem(position);

            // shows the amount of the last deduction strategy
            ArrayList<DeductionStrategy> dlist = item.getDeductionStrategy();
            if (PubFun.isEmpty(dlist)) {
                holder.priceText.setText("0");
            } else {
                // With strategies of amounts 5 and 8, the loop leaves 8, which is then formatted
                // through PubFun.subZeroAndDot.
                double amount = 0d;
                for (DeductionStrategy strategy : dlist) {
                    amount = strategy.getDeductionAmount().doubleValue();
                }
                holder.priceText.setText(PubFun.subZeroAndDot(amount));
            }
            holder.nameText.setText(item.getDisplayName());
            String dateStart = item.getDisplayCouponStartDate();
            // Every hyphen becomes a dot, so a hyphen-separated date shows dot-separated; a null
            // or empty date falls back to the all-zero placeholder.
            dateStart = StringUtil.strIsEmpty(dateStart) ? "0000.00.00" : dateStart.replaceAll("-", ".");
            String dateEnd = item.getDisplayCouponEndDate();
            dateEnd = StringUtil.strIsEmpty(dateEnd) ? "0000.00.00" : dateEnd.replaceAll("-", ".");

            holder.dateText.setText(dateStart + " - " + dateEnd);
            holder.remarkText.setText(item.getRemark());
            // Browse mode: the check mark is hidden but keeps its space, and the description area
            // is wired to report this coupon's remark.
            if (StringUtil.strIsEmpty(selectedCouponCode)) {
                holder.checkIcon.setVisibility(View.INVISIBLE);
                holder.descIcon.setVisibility(View.VISIBLE);
                bindDescClick(holder.descLayout, item.getRemark());
            } else {
                // Selection mode: the listener is removed explicitly because a recycled row may
                // still carry one bound while in browse mode.
                holder.descLayout.setOnClickListener(null);
                holder.descLayout.setClickable(false);
                // The match is by coupon code and is case-sensitive; INVISIBLE on other rows keeps
                // the check mark's space reserved, while GONE drops the description icon entirely.
                if (selectedCouponCode.equals(item.getCouponCode())) {
                    holder.checkIcon.setVisibility(View.VISIBLE);
                    holder.descIcon.setVisibility(View.GONE);
                } else {
                    holder.checkIcon.setVisibility(View.INVISIBLE);
                    holder.descIcon.setVisibility(View.GONE);
                }
            }
            return convertView;// 返回View对象
        }
    }

    private class CouponViewHolder {
        public ImageView checkIcon;
        public IcoView descIcon;
        public TextView priceText;
        public TextView nameText;
        public TextView dateText;
        public TextView remarkText;
        public LinearLayout descLayout;
    }

    /**
     * Replaces any earlier click listener on v. The handler casts the clicked view to
     * LinearLayout, so v must be one, as descLayout is in getView. The anonymous handler checks
     * the dispatcher under its own key before calling the listener.
     */
    private void bindDescClick(final View v, final String desc) {
        if (PatchDispatcher.getPatch(323, 5) != null) {
            PatchDispatcher.getPatch(323, 5).dispatch(5, new Object[]{v, desc}, this);
        } else {
            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(324, 1) != null) {
                        PatchDispatcher.getPatch(324, 1).dispatch(1, new Object[]{v}, this);
                    } else {
                        if (listener != null) {
                            listener.onDescClick((LinearLayout) v, desc);
                        }
                    }
                }
            });
        }
    }

    public void setOnDescClickListener(OnDescClickListener listener) {
        if (PatchDispatcher.getPatch(323, 6) != null) {
            PatchDispatcher.getPatch(323, 6).dispatch(6, new Object[]{listener}, this);
        } else {
            this.listener = listener;
        }
    }

    /**
     * Receives the tapped description layout and the coupon remark bound to it.
     */
    public static interface OnDescClickListener {
        void onDescClick(LinearLayout layout, String desc);
    }
}
