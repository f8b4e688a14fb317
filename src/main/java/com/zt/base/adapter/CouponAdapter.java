/*
 * Feeds a ListView of CouponModelV2 coupons and keeps every coupon with state 0 ahead of all the
 * others. setData and addAll both pass through sortData, which splits the input into validList and
 * invalidList and rebuilds couponModels as valid followed by invalid. getCount, getItem and
 * getView all read that merged list. getView fills a recycled row through a ViewHolder and styles
 * it by coupon state and by the two flags fixed at construction. Each method first asks
 * PatchDispatcher for a handler under id 1395 and its own index; when one exists, the call goes to
 * that handler and the method's own body is skipped.
 */
package com.zt.base.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.model.coupon.CouponModelV2;
import com.zt.base.uc.IcoView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import ctrip.android.bus.Bus;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：优惠券列表适配器
 *
 */
public class CouponAdapter extends BaseAdapter {
    /**
     * Used in getView to resolve colors, drawables and dp sizes, and passed to the navigation
     * calls made when the detail link is clicked.
     */
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Merged list that the adapter shows: all state-0 coupons first, then the rest, with each
     * group in input order. getCouponModels returns this live list, not a copy.
     */
    private List<CouponModelV2> couponModels = new ArrayList<CouponModelV2>();

    /**
     * list有效List
     */
    private List<CouponModelV2> validList = new ArrayList<>();
    /**
     * 无效过期List
     */
    private List<CouponModelV2> invalidList = new ArrayList<>();

    /**
     * When true, each row shows the use-now block with a 70dp body and the
     * btn_white_gray_four_oval background. When false, the block is hidden, the body is 90dp and
     * bg_white_radius_3 is used.
     */
    private final boolean showBtn;
    /**
     * When true, the check icon is hidden even on valid coupons. Invalid coupons hide it either
     * way.
     */
    private final boolean fromCouponList;

    public CouponAdapter(Context context, boolean fromCouponList, boolean showBtn) {
        super();
        this.context = context;
        this.showBtn = showBtn;
        this.fromCouponList = fromCouponList;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public CouponAdapter(Context context, boolean fromCouponList) {
        this(context, fromCouponList, false);
    }

    /**
     * With both flags false, rows show the check icon on valid coupons and no use-now block.
     */
    public CouponAdapter(Context context) {
        this(context, false, false);
    }

    /**
     * Replaces the contents through sortData but does not call notifyDataSetChanged, so the list
     * redraws only when something else notifies the adapter.
     */
    public void setData(List<CouponModelV2> list) {
        // When a handler is registered for id 1395, index 1, it receives the list and this adapter
        // and the body below is skipped. Each later method opens with the same guard under its own
        // index.
        if (PatchDispatcher.getPatch(1395, 1) != null) {
            PatchDispatcher.getPatch(1395, 1).dispatch(1, new Object[]{list}, this);
            return;
        }

        sortData(list);
    }

    /**
     * Partitions list by getCouponState: 0 goes to validList and any other value goes to
     * invalidList. couponModels is then rebuilt as valid followed by invalid. Example: input
     * [A(0), B(1), C(0)] gives couponModels [A, C, B].
     */
    private void sortData(List<CouponModelV2> list) {
        if (PatchDispatcher.getPatch(1395, 2) != null) {
            PatchDispatcher.getPatch(1395, 2).dispatch(2, new Object[]{list}, this);
            return;
        }

        // When PubFun.isEmpty reports the input empty, all three lists stay as they were, so
        // setData with an empty list keeps the previous coupons.
        if (!PubFun.isEmpty(list)) {
            // couponModels is cleared before list is read. This is why addAll passes a copy rather
            // than couponModels itself.
            couponModels.clear();
            validList.clear();
            invalidList.clear();
            for (CouponModelV2 model : list) {
                if (model.getCouponState() == 0) {
                    validList.add(model);
                } else {
                    invalidList.add(model);
                }
            }
            couponModels.addAll(validList);
            couponModels.addAll(invalidList);
        }
    }

    @Override
    public int getCount() {
        if (PatchDispatcher.getPatch(1395, 3) != null) {
            return ((Integer) PatchDispatcher.getPatch(1395, 3).dispatch(3, new Object[0], this)).intValue();
        }

        return couponModels.size();
    }

    /**
     * Returns the adapter's own merged list, so edits made by the caller change what the next
     * getView shows.
     */
    public List<CouponModelV2> getCouponModels() {
        if (PatchDispatcher.getPatch(1395, 4) != null) {
            return (java.util.List<com.zt.base.model.coupon.CouponModelV2>) PatchDispatcher.getPatch(1395, 4).dispatch(4, new Object[0], this);
        }

        return couponModels;
    }

    @Override
    public Object getItem(int position) {
        if (PatchDispatcher.getPatch(1395, 5) != null) {
            return PatchDispatcher.getPatch(1395, 5).dispatch(5, new Object[]{new Integer(position)}, this);
        }

        // Position indexes the merged valid-then-invalid list, not the order in which the coupons
        // were supplied.
        return couponModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (PatchDispatcher.getPatch(1395, 6) != null) {
            return ((Long) PatchDispatcher.getPatch(1395, 6).dispatch(6, new Object[]{new Integer(position)}, this)).longValue();
        }

        // The id is the position, so ids do not follow a coupon when sortData reorders the list.
        return position;
    }

    /**
     * Empties only couponModels and then notifies. validList and invalidList keep their entries
     * until the next sortData rebuilds them.
     */
    public void clear() {
        if (PatchDispatcher.getPatch(1395, 7) != null) {
            PatchDispatcher.getPatch(1395, 7).dispatch(7, new Object[0], this);
            return;
        }

        couponModels.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends list to the current coupons, clearing them first when isClear is true, then re-sorts
     * the combined set so valid coupons stay first. Example: shown [A(0), B(2)] plus
     * addAll([C(0)], false) merges to [A, B, C] and sorts to [A, C, B]. A null list changes
     * nothing and sends no notification. There is no duplicate check, so adding the same model
     * twice shows it twice.
     */
    public void addAll(List<CouponModelV2> list, boolean isClear) {
        if (PatchDispatcher.getPatch(1395, 8) != null) {
            PatchDispatcher.getPatch(1395, 8).dispatch(8, new Object[]{list, new Byte(isClear ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        if (list != null) {
            if (isClear) {
                couponModels.clear();
            }
            couponModels.addAll(list);
            // A copy is passed because sortData clears couponModels before iterating its argument.
            // Passing couponModels itself would leave the adapter empty.
            sortData(new ArrayList<CouponModelV2>(couponModels));
            notifyDataSetChanged();
        }
    }

    /**
     * Caches a row's child views on the row through setTag, so recycled rows skip the findViewById
     * lookups.
     */
    private static class ViewHolder {
        TextView coupon_price;
        TextView txtUnknown;
        TextView coupon_name;
        TextView coupon_period;
        TextView coupon_remark;
        IcoView chk_coupon;
        ImageView use_status;
        RelativeLayout rlayUseNow;
        RelativeLayout rlayCouponBody;
        TextView txtRmb;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (PatchDispatcher.getPatch(1395, 9) != null) {
            return (android.view.View) PatchDispatcher.getPatch(1395, 9).dispatch(9, new Object[]{new Integer(position), convertView, parent}, this);
        }

        final CouponModelV2 model = (CouponModelV2) getItem(position);
        ViewHolder holder = null;
        // A null convertView means there is no row to reuse: list_item_coupon is inflated without
        // a parent and its children are looked up once. Otherwise the holder is read back from the
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.list_item_coupon, null);
            holder.coupon_price = (TextView) convertView
                    .findViewById(R.id.txt_coupun_price);
            holder.txtUnknown = (TextView) convertView.findViewById(R.id.txtUnknown);
            holder.coupon_name = (TextView) convertView
                    .findViewById(R.id.txt_coupon_name);
            holder.coupon_period = (TextView) convertView
                    .findViewById(R.id.txt_coupun_period);
            holder.coupon_remark = (TextView) convertView.findViewById(R.id.txt_coupon_remark);
            holder.txtRmb = (TextView) convertView.findViewById(R.id.txt_rmb);
            holder.chk_coupon = (IcoView) convertView
                    .findViewById(R.id.chk_counpon);
            holder.use_status = (ImageView) convertView
                    .findViewById(R.id.img_use_status);
            holder.rlayUseNow = (RelativeLayout) convertView
                    .findViewById(R.id.rlay_btn_use_now);
            holder.rlayCouponBody = (RelativeLayout) convertView
                    .findViewById(R.id.rlay_coupon_body);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Deduction strategy type 2 shows getCouponDiscount with the 折 unit. Any other type shows
        // getCouponPrice, passed through PubFun.subZeroAndDot, with the 元 unit. Both branches set
        // the value and the unit because a recycled row may still hold the other kind.
        if (2 == model.getDeductionStrategyTypeID()) {
            holder.txtRmb.setText("折");
            holder.coupon_price.setText(model.getCouponDiscount());
        } else {
            holder.txtRmb.setText("元");
            holder.coupon_price.setText(PubFun.subZeroAndDot(model.getCouponPrice()));
        }
        // An empty detail hides the txtUnknown link. Otherwise a new listener is attached on every
        // bind, so a click uses this row's model and not one from an earlier binding of the
        // recycled view.
        if (TextUtils.isEmpty(model.getCouponDetail())) {
            holder.txtUnknown.setVisibility(View.GONE);
        } else {
            holder.txtUnknown.setVisibility(View.VISIBLE);
            holder.txtUnknown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(1396, 1) != null) {
                        PatchDispatcher.getPatch(1396, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }

                    // A detail starting with "http" goes to the Bus route trainbushost/openWebView
                    // with the coupon name and detail. Any other detail is shown through
                    // BaseActivityHelper.ShowPublicNoticeActivity.
                    if (model.getCouponDetail().startsWith("http")) {
                        Bus.callData(context, "trainbushost/openWebView", model.getCouponName(), model.getCouponDetail(), 0);
                    } else {
                        BaseActivityHelper.ShowPublicNoticeActivity(context, model.getCouponName(), model.getCouponDetail());
                    }
                }
            });
        }

        String validityDate = String.format("有效期至%s", DateUtil.formatDate(model.getCouponEndDate(), "yyyy-MM-dd"));
        holder.coupon_period.setText(validityDate);
        holder.coupon_remark.setText(model.getRemark());
        // The remark is set even when empty and then hidden according to StringUtil.strIsEmpty, so
        // a recycled row never shows an old remark.
        holder.coupon_remark.setVisibility(StringUtil.strIsEmpty(model.getRemark()) ? View.GONE : View.VISIBLE);
        holder.coupon_name.setText(model.getCouponDisplayName());
        // The check icon only mirrors model.isSelected. setOnclickable(false) stops taps on the
        // icon from toggling it, so its state comes from the model alone.
        holder.chk_coupon.setSelect(model.isSelected());
        holder.chk_coupon.setOnclickable(false);

        // Layout params are replaced on every bind, with AppUtil.dip2px converting the 70 or 90 dp
        // height for this context. The container background is swapped to match, so a recycled row
        // takes the current flag's look.
        if (showBtn) {
            holder.rlayUseNow.setVisibility(View.VISIBLE);
            holder.rlayCouponBody.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, AppUtil.dip2px(context, 70)));

            convertView.findViewById(R.id.lay_container).setBackgroundDrawable(
                    AppViewUtil.getDrawableById(context, R.drawable.btn_white_gray_four_oval));
        } else {
            holder.rlayUseNow.setVisibility(View.GONE);
            holder.rlayCouponBody.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, AppUtil.dip2px(context, 90)));
            convertView.findViewById(R.id.lay_container).setBackgroundDrawable(
                    AppViewUtil.getDrawableById(context, R.drawable.bg_white_radius_3));
        }
        // Valid coupons get an orange price and unit and a gray_6 name. Any other state turns all
        // three gray_9 and always hides the check icon.
        if (model.getCouponState() == 0) {  // 是否可用   0:有效
            holder.coupon_price.setTextColor(context.getResources().getColor(R.color.orange));
            holder.txtRmb.setTextColor(context.getResources().getColor(R.color.orange));
            holder.coupon_name.setTextColor(context.getResources().getColor(R.color.gray_6));
            holder.chk_coupon.setVisibility(fromCouponList ? View.GONE : View.VISIBLE);
        } else {
            holder.coupon_price.setTextColor(context.getResources().getColor(R.color.gray_9));
            holder.txtRmb.setTextColor(context.getResources().getColor(R.color.gray_9));
            holder.coupon_name.setTextColor(context.getResources().getColor(R.color.gray_9));
            holder.chk_coupon.setVisibility(View.GONE);
        }
        return convertView;
    }
}
