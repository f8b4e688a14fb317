/*
 * Shows coupon rows with the deduction amount, name, validity range and remark, and marks the
 * selected coupon. The selection is a single coupon code set through setSelectedCode. getView
 * compares each item's CouponCode against it, so rows change only when the list is next redrawn.
 * While no code is selected, each row's description area passes taps, with that row's remark, to
 * the registered OnDescClickListener.
 */
package com.app.ztship.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ztship.R;
import com.app.ztship.model.apiCoupon.DeductionStrategy;
import com.app.ztship.model.apiCoupon.ShipCouponModel;
import com.zt.base.uc.IcoView;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ShipCouponAdapter extends BaseListAdapter<ShipCouponModel> {

    private OnDescClickListener listener;

    //选中标志
    private String couponCode = "";


    public ShipCouponAdapter(Context context) {
        super(context);
    }

    public ShipCouponAdapter(List<ShipCouponModel> dataList, Context context) {
        super(dataList, context);
    }

    /**
     * Appends to the current items rather than replacing them. The list refreshes only when
     * isRemove is true; with false, the new items appear on the next redraw.
     */
    public void updateData(List<ShipCouponModel> dataList, boolean isRemove) {
        if (!isListEmpty(dataList)) {
            this.items.addAll(dataList);
        }
        if (isRemove) {
            this.notifyDataSetChanged();
        }
    }

    /**
     * A null code is stored as "", which getView treats as no selection. The rows are not
     * refreshed here.
     */
    public void setSelectedCode(String _code) {
        couponCode = _code;
        if (couponCode == null) {
            couponCode = "";
        }
    }


    @Override
    public void clearItems() {
        items.clear();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CouponHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_ship_coupon, null);
            holder = new CouponHolder();
            holder.ivSelected = (ImageView) convertView.findViewById(R.id.ivSel);
            holder.ivDesc = (IcoView) convertView.findViewById(R.id.ivShowCouponDesc);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvCouponName);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tvCouponDate);
            holder.tvDesc = (TextView) convertView.findViewById(R.id.tvCouponDesc);
            holder.layDesc = (LinearLayout) convertView.findViewById(R.id.layCouponDesc);
            convertView.setTag(holder);
        } else {
            holder = (CouponHolder) convertView.getTag();
        }
        ShipCouponModel item = getItem(position);
        ArrayList<DeductionStrategy> money = item.DeductionStrategy;
        // With no deduction strategies the price reads 0. Otherwise price is overwritten on each
        // pass, so the amount shown is the last strategy's DeductionAmount, formatted by
        // PubFun.subZeroAndDot.
        if(PubFun.isEmpty(money)){
            holder.tvPrice.setText("0");
        }else {
            double price=0;
            for (DeductionStrategy d:money) {
                price=d.DeductionAmount.doubleValue();
            }
            holder.tvPrice.setText(PubFun.subZeroAndDot(price));
        }
        holder.tvName.setText(item.DisplayName);
        String startDate = item.DisplayCouponStartDate;
        // Dashes become dots, so a yyyy-MM-dd value shows as yyyy.MM.dd. An empty date shows a
        // fixed zero placeholder instead; the end date follows the same rule.
        if (StringUtil.strIsEmpty(startDate)) {
            startDate = "0000.00.00";
        } else {
            startDate = startDate.replaceAll("-", ".");
        }
        String endDate = item.DisplayCouponEndDate;
        if (StringUtil.strIsEmpty(endDate)) {
            endDate = "0000.00.00";
        } else {
            endDate = endDate.replaceAll("-", ".");
        }
        holder.tvDate.setText(startDate + " - " + endDate);
        holder.tvDesc.setText(item.Remark);
        // Attaching a click listener makes a view clickable, and removing it does not undo that.
        // Clickability is therefore reset too, so a row bound while a coupon is selected does not
        // react to taps.
        holder.layDesc.setOnClickListener(null);
        holder.layDesc.setClickable(false);
        //未选择优惠券时显示说明图标
        if (StringUtil.strIsEmpty(couponCode)) {
            holder.ivSelected.setVisibility(View.INVISIBLE);
            holder.ivDesc.setVisibility(View.VISIBLE);
            // The description tap listener is attached only while nothing is selected. Any
            // listener a recycled row held is cleared above.
            setDescClickListener(holder.layDesc, item.Remark);
        } else if (couponCode.equals(item.CouponCode)) {
            // The selected coupon shows its check mark and hides the description icon. While a
            // selection exists, every other row hides both.
            holder.ivSelected.setVisibility(View.VISIBLE);
            holder.ivDesc.setVisibility(View.GONE);
        } else {
            holder.ivSelected.setVisibility(View.INVISIBLE);
            holder.ivDesc.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Each call creates a listener bound to that row's remark. The tapped view is cast to
     * LinearLayout, which matches layDesc. The listener field is read only at tap time.
     */
    private void setDescClickListener(View view, final String desc) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDescClick((LinearLayout) v, desc);
                }
            }
        });
    }

    private class CouponHolder {
        public ImageView ivSelected;
        public IcoView ivDesc;
        public TextView tvPrice;
        public TextView tvName;
        public TextView tvDate;
        public TextView tvDesc;
        public LinearLayout layDesc;
    }

    public interface OnDescClickListener {
        void onDescClick(LinearLayout layout, String desc);
    }

    public void setOnDescClickListener(OnDescClickListener descClickListener) {
        this.listener = descClickListener;
    }
}
