/*
 * Binds a list of BusCouponModel entries to two row layouts. Entries with a non-empty CouponType
 * use the full coupon row, with amount, validity period, remark button and check mark; the rest
 * use a compact row that links to the mileage screen. Callers fill the list through addCoupons or
 * clearCoupons, both of which refresh the view. They set the listener, activity, selected code and
 * amount color separately, and getView reads these fields on every bind. As in the other adapters,
 * each method first forwards to a PatchDispatcher patch when one exists.
 */
package com.weltarex.bus.adapter;

import android.app.Activity;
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
import com.weltarex.bus.R;
import com.weltarex.bus.helper.BusIntentHelper;
import com.weltarex.bus.model.BusCouponModel;
import com.weltarex.bus.model.DeductionStrategy;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class BusCouponAdapter extends BaseAdapter {

    /**
     * Values returned by getItemViewType. getViewTypeCount reports 2 so the list keeps one
     * recycling pool per type.
     */
    public static final int TYPE_COUPON = 0;
    public static final int TYPE_SHIP = 1;

    /**
     * Caches the full coupon row's child views in the row's tag, so a recycled row skips
     * findViewById.
     */
    private static class CouponItemHolder {
        LinearLayout container;
        TextView priceView;
        TextView nameView;
        TextView periodView;
        TextView remarkView;
        TextView rmbView;
        ImageView checkView;
        ImageView statusView;
        RelativeLayout bodyLayout;
        RelativeLayout useNowButton;
        TextView unknownView;
    }

    /**
     * Same caching for the compact row layout.
     */
    private static class ShipCouponHolder {
        TextView nameView;
        TextView descView;
        TextView dateView;
        RelativeLayout changeContainer;
    }

    private LayoutInflater inflater;

    private Context context;
    private List<BusCouponModel> coupons = new ArrayList<>();
    /**
     * Kept non-null: setSelectedCode maps null or empty input to the empty string, so getView can
     * call selectedCode.equals without a null check.
     */
    private String selectedCode = "";
    private final boolean showCheckbox;

    public interface CouponClickListener {
        void onCouponClick(BusCouponModel coupon);
    }

    private CouponClickListener listener;

    public void setCouponClickListener(CouponClickListener listener) {
        if (PatchDispatcher.getPatch(319, 1) != null) {
            PatchDispatcher.getPatch(319, 1).dispatch(1, new Object[]{listener}, this);
            return;
        }
        this.listener = listener;
    }

    public BusCouponAdapter(Context context) {
        this(context, false);
    }

    public BusCouponAdapter(Context context, boolean showCheckbox) {
        this(context, showCheckbox, false);
    }

    /**
     * Both shorter constructors end here. showCheckbox is fixed for the adapter's life because the
     * field is final.
     */
    public BusCouponAdapter(Context context, boolean showCheckbox, boolean cumulative) {
        this.context = context;
        this.showCheckbox = showCheckbox;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Does not call notifyDataSetChanged, so rows bound earlier keep their old check mark until
     * the list binds them again.
     */
    public void setSelectedCode(String selectedCode) {
        if (PatchDispatcher.getPatch(319, 2) != null) {
            PatchDispatcher.getPatch(319, 2).dispatch(2, new Object[]{selectedCode}, this);
        } else if (StringUtil.strIsEmpty(selectedCode)) {
            this.selectedCode = "";
        } else {
            this.selectedCode = selectedCode;
        }
    }

    private Activity activity;

    public void setActivity(Activity activity) {
        if (PatchDispatcher.getPatch(319, 3) != null) {
            PatchDispatcher.getPatch(319, 3).dispatch(3, new Object[]{activity}, this);
            return;
        }
        this.activity = activity;
    }

    /**
     * Applied to the amount and currency text on each full coupon row. Until it is set it is 0,
     * which as an ARGB color is fully transparent.
     */
    private int selectedColor;

    public void setSelectedColor(int selectedColor) {
        if (PatchDispatcher.getPatch(319, 4) != null) {
            PatchDispatcher.getPatch(319, 4).dispatch(4, new Object[]{new Integer(selectedColor)}, this);
            return;
        }
        this.selectedColor = selectedColor;
    }

    public int getCount() {
        return PatchDispatcher.getPatch(319, 5) != null ? ((Integer) PatchDispatcher.getPatch(319, 5).dispatch(5, new Object[0], this)).intValue() : coupons.size();
    }

    public List<BusCouponModel> getCoupons() {
        return PatchDispatcher.getPatch(319, 6) != null ? (List) PatchDispatcher.getPatch(319, 6).dispatch(6, new Object[0], this) : coupons;
    }

    /**
     * For example, a CouponType of "A" gives 0 (TYPE_COUPON), and null or "" gives 1 (TYPE_SHIP).
     * position must be within coupons, because List.get throws otherwise.
     */
    public int getItemViewType(int position) {
        return PatchDispatcher.getPatch(319, 7) != null ? ((Integer) PatchDispatcher.getPatch(319, 7).dispatch(7, new Object[]{new Integer(position)}, this)).intValue() : StringUtil.strIsNotEmpty(coupons.get(position).CouponType) ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return PatchDispatcher.getPatch(319, 8) != null ? ((Integer) PatchDispatcher.getPatch(319, 8).dispatch(8, new Object[0], this)).intValue() : 2;
    }

    @Override
    public Object getItem(int position) {
        return PatchDispatcher.getPatch(319, 9) != null ? (Object) PatchDispatcher.getPatch(319, 9).dispatch(9, new Object[]{new Integer(position)}, this) : coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return PatchDispatcher.getPatch(319, 10) != null ? ((Long) PatchDispatcher.getPatch(319, 10).dispatch(10, new Object[]{new Integer(position)}, this)).longValue() : (long) position;
    }

    public void clearCoupons() {
        if (PatchDispatcher.getPatch(319, 11) != null) {
            PatchDispatcher.getPatch(319, 11).dispatch(11, new Object[0], this);
            return;
        }
        coupons.clear();
        notifyDataSetChanged();
    }

    /**
     * A null list is ignored without clearing. With clear true the old entries are dropped first;
     * otherwise items are appended after them, so 3 existing plus 2 new gives 5 rows.
     */
    public void addCoupons(List<BusCouponModel> items, boolean clear) {
        if (PatchDispatcher.getPatch(319, 12) != null) {
            PatchDispatcher.getPatch(319, 12).dispatch(12, new Object[]{items, new Byte(clear ? (byte) 1 : (byte) 0)}, this);
        } else if (items != null) {
            if (clear) {
                coupons.clear();
            }
            coupons.addAll(items);
            notifyDataSetChanged();
        }
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        if (PatchDispatcher.getPatch(319, 13) != null) {
            return (View) PatchDispatcher.getPatch(319, 13).dispatch(13, new Object[]{new Integer(position), convertView, parent}, this);
        }
        View view;
        // The view type decides both the layout that is inflated and the holder class stored in
        // the tag. The list only passes back a convertView built for the same type, so the cast of
        // getTag below matches.
        final BusCouponModel coupon = (BusCouponModel) getItem(position);
        int type = getItemViewType(position);
        if (convertView == null) {
            view = convertView;
            if (type == 0) {
                CouponItemHolder holder = new CouponItemHolder();
                // Inflating with a null parent means the layout's own root layout parameters are
                // not applied to the row.
                view = inflater.inflate(R.layout.bus_list_item_coupon, null);
                holder.container = (LinearLayout) view.findViewById(R.id.lay_container);
                holder.priceView = (TextView) view.findViewById(R.id.txt_coupun_price);
                holder.nameView = (TextView) view.findViewById(R.id.txt_coupon_name);
                holder.unknownView = (TextView) view.findViewById(R.id.txtUnknown);
                holder.periodView = (TextView) view.findViewById(R.id.txt_coupun_period);
                holder.remarkView = (TextView) view.findViewById(R.id.txt_coupon_remark);
                holder.rmbView = (TextView) view.findViewById(R.id.txt_rmb);
                holder.checkView = (ImageView) view.findViewById(R.id.chk_counpon);
                holder.statusView = (ImageView) view.findViewById(R.id.img_use_status);
                holder.useNowButton = (RelativeLayout) view.findViewById(R.id.rlay_btn_use_now);
                holder.bodyLayout = (RelativeLayout) view.findViewById(R.id.rlay_coupon_body);
                view.setTag(holder);
            } else if (type == 1) {
                view = inflater.inflate(R.layout.item_bus_ship_coupon, null);
                ShipCouponHolder holder = new ShipCouponHolder();
                holder.nameView = (TextView) view.findViewById(R.id.tv_coupon_name);
                holder.descView = (TextView) view.findViewById(R.id.tv_coupon_desc);
                holder.dateView = (TextView) view.findViewById(R.id.tv_coupon_date);
                holder.changeContainer = (RelativeLayout) view.findViewById(R.id.tv_change_coupon_con);
                view.setTag(holder);
            }
        } else {
            view = convertView;
        }
        String name;
        String start;
        String end;
        if (type == TYPE_COUPON) {
            final CouponItemHolder holder = (CouponItemHolder) view.getTag();
            // Click handlers are set on every bind, not only on inflation, so a recycled row's
            // handler points at the coupon it now shows. listener is read when the click happens,
            // so setting it after binding still takes effect.
            holder.container.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(320, 1) != null) {
                        PatchDispatcher.getPatch(320, 1).dispatch(1, new Object[]{v}, this);
                    } else if (listener != null) {
                        listener.onCouponClick(coupon);
                    }
                }
            });
            holder.rmbView.setText("元");
            // 抵用金额取最后一条抵扣策略的值，没有策略时显示0
            ArrayList<DeductionStrategy> strategies = coupon.getDeductionStrategy();
            double deductionAmount = 0.0;
            if (PubFun.isEmpty(strategies)) {
                holder.priceView.setText("0");
            } else {
                // For example, strategies with amounts 3 and 8 leave deductionAmount at 8.
                for (DeductionStrategy deductionStrategy : strategies) {
                    deductionAmount = deductionStrategy.getDeductionAmount().doubleValue();
                }
                holder.priceView.setText(PubFun.subZeroAndDot(deductionAmount));
            }
            if (TextUtils.isEmpty(coupon.getRemark())) {
                holder.unknownView.setVisibility(View.GONE);
            } else {
                holder.unknownView.setVisibility(View.VISIBLE);
                // The dialog needs setActivity to have been called. With a null activity the click
                // does nothing.
                holder.unknownView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchDispatcher.getPatch(321, 1) != null) {
                            PatchDispatcher.getPatch(321, 1).dispatch(1, new Object[]{v}, this);
                        } else if (activity != null) {
                            BaseBusinessUtil.showInfosDialog(activity, coupon.getRemark());
                        }
                    }
                });
            }

            holder.nameView.setText(coupon.getDisplayName());

            start = coupon.getDisplayCouponStartDate();
            end = coupon.getDisplayCouponEndDate();
            // A start of A and an end of B give the period text 有效期：A至B.
            name = start + "至" + end;

            holder.periodView.setText("有效期：" + name);

            holder.remarkView.setVisibility(View.GONE);

            holder.priceView.setTextColor(this.selectedColor);
            holder.rmbView.setTextColor(this.selectedColor);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.gray_6));

            // The visibility set from showCheckbox is replaced by the selectedCode check that
            // follows. The check mark is therefore visible only on the row whose coupon code
            // equals selectedCode, and invisible (still taking space) on every other row,
            // including all rows when selectedCode is empty.
            holder.checkView.setVisibility(showCheckbox ? View.GONE : View.VISIBLE);
            if (StringUtil.strIsEmpty(selectedCode)) {
                holder.checkView.setVisibility(View.INVISIBLE);
            } else if (selectedCode.equals(coupon.getCouponCode())) {
                holder.checkView.setVisibility(View.VISIBLE);
            } else {
                holder.checkView.setVisibility(View.INVISIBLE);
            }
        } else if (type == TYPE_SHIP) {
            final ShipCouponHolder holder = (ShipCouponHolder) view.getTag();
            holder.nameView.setText(coupon.getDisplayName());
            // The compact row shows the remark as plain text and shows only the end date, not the
            // full period.
            holder.descView.setText(coupon.getRemark());
            holder.dateView.setText(coupon.getDisplayCouponEndDate());
            // Set on every bind like the full row's handlers. It passes the stored activity as the
            // Context when opening the mileage screen.
            holder.changeContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(322, 1) != null) {
                        PatchDispatcher.getPatch(322, 1).dispatch(1, new Object[]{v}, this);
                    } else {
                        BusIntentHelper.openMileageShowUp((Context) activity, true);
                    }
                }
            });
        }
        return view;
    }
}
