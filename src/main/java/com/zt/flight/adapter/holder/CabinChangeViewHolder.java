/*
 * Binds one cabin option row in a cabin-change list. updateData fills in the cabin name, seat
 * remark and refund summary, a source or child/infant price line, an optional coupon label and the
 * price. It then wires the refund and choose buttons to item-click events. The constructor fixes
 * the coupon, passenger type, selected cabin, comparison cabin and vendor info for every row this
 * holder binds, and these decide each row's look together with the row's own CabinSimpleModel.
 * getPriceText subtracts a vendor special-price amount only when isSpecialPrice passes, and the
 * choose button sends a submit or a dismiss event depending on isSelected. Each method first
 * defers to a PatchDispatcher handler when one is returned.
 */
package com.zt.flight.adapter.holder;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.adapter.viewholder.ZTBaseViewHolder;
import com.zt.base.model.coupon.CouponModelV2;
import com.zt.base.model.flight.CabinSimpleModel;
import com.zt.base.model.flight.FlightRadarVendorInfo;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.flight.R;

public class CabinChangeViewHolder extends ZTBaseViewHolder {

    /**
     * Event keys passed to notifyZTItemClick so the click receiver can tell a choose tap, a tap on
     * the already chosen cabin, and a refund tap apart.
     */
    public static final String EVENT_SUBMIT = "NOTIFY_CABIN_LIST_SUBMIT";
    public static final String EVENT_DISMISS = "NOTIFY_CABIN_LIST_DISMISS";
    public static final String EVENT_REFUND = "NOTIFY_CABIN_LIST_REFUND";

    private CabinSimpleModel selectedCabin;
    private CouponModelV2 coupon;
    // The compare means price be compared with;
    private CabinSimpleModel compareCabin;
    private FlightRadarVendorInfo vendorInfo;
    /**
     * 0 shows the source line. 1, 2 and 3 pick the child, infant or combined text in
     * getChildBabyPriceText. Any other non-zero value hides the source line and shows an empty
     * price line.
     */
    private int passengerType;

    /**
     * View references are looked up once in the constructor and reused on every bind.
     */
    TextView typeView, leftView, refundView, submitView;
    TextView priceView, sourceDescView, childPriceView;
    ImageView sourceIconView;
    LinearLayout sourceLayout;
    RelativeLayout sourceIconLayout;
    TextView couponView;

    /**
     * selectedModel: null mean nothing be selected
     * compareModel: null mean need not compare policy
     */
    public CabinChangeViewHolder(Context context, ViewGroup parent, CouponModelV2 coupon, int passengerType,
                                 CabinSimpleModel selectedModel, CabinSimpleModel compareModel, FlightRadarVendorInfo vendorInfo) {
        super(context, parent, R.layout.layout_item_flight_cabin_change_price_b);

        this.coupon = coupon;
        this.selectedCabin = selectedModel;
        this.passengerType = passengerType;
        this.vendorInfo = vendorInfo;
        this.compareCabin = compareModel;

        typeView = (TextView) $(R.id.flight_cabin_change_type);
        leftView = (TextView) $(R.id.flight_cabin_change_left);
        refundView = (TextView) $(R.id.flight_cabin_change_refund);
        submitView = (TextView) $(R.id.flight_cabin_change_submit);
        priceView = (TextView) $(R.id.flight_cabin_change_price);
        sourceDescView = (TextView) $(R.id.flight_cabin_change_source_desc);
        childPriceView = (TextView) $(R.id.flight_cabin_change_child_price);
        sourceIconView = (ImageView) $(R.id.flight_cabin_change_source_icon);
        sourceLayout = (LinearLayout) $(R.id.flight_cabin_change_source_layout);
        sourceIconLayout = (RelativeLayout) $(R.id.flight_cabin_change_source_icon_layout);
        couponView = (TextView) $(R.id.flight_cabin_change_coupon);
    }

    @Override
    public void updateData(final int position, final Object item) {
        if (PatchDispatcher.getPatch(3282, 1) != null) {// patch
            PatchDispatcher.getPatch(3282, 1).dispatch(1, new Object[]{position, item}, this);
            return;
        }
        // Anything other than a CabinSimpleModel, including null, returns before any view is
        // touched, so the row keeps whatever it showed before.
        if (null == item || !(item instanceof CabinSimpleModel)) {
            return;
        }

        final CabinSimpleModel model = (CabinSimpleModel) item;
        String cabinName = model.getCabinName();
        String count = model.getInventoryRemark();
        String refund = model.getRescheduleRefundAbstractV2();

        typeView.setText(cabinName);
        leftView.setText(count);
        // Only the exact plentiful-seats remark is drawn in gray; any other remark, including
        // null, gets the main color.
        if ("余票充足".equals(count)) {
            leftView.setTextColor(getContext().getResources().getColor(R.color.gray_3));
        } else {
            leftView.setTextColor(AppViewUtil.getColorById(getContext(), R.color.main_color));
        }
        refundView.setText(refund);

        // Priority order: a non-zero passenger type beats the policy remark, which beats the cabin
        // source description, and with none of them the source line is hidden. Every branch sets
        // the visibility of both source layouts because views keep whatever state an earlier bind
        // left.
        if (passengerType != 0) {
            sourceLayout.setVisibility(View.GONE);
            sourceIconLayout.setVisibility(View.GONE);
            childPriceView.setVisibility(View.VISIBLE);

            childPriceView.setText(getChildBabyPriceText(model));
        } else if (StringUtil.strIsNotEmpty(model.getPolicyRemark())) {
            sourceLayout.setVisibility(View.VISIBLE);
            sourceDescView.setText(model.getPolicyRemark());
            sourceIconLayout.setVisibility(View.GONE);
        } else if (StringUtil.strIsNotEmpty(model.getCabinSourceDesc())) {
            sourceLayout.setVisibility(View.VISIBLE);
            sourceDescView.setText(model.getCabinSourceDesc());
            // The icon appears only with a source description, never with a policy remark, and
            // only when an icon URL is present.
            if (StringUtil.strIsNotEmpty(model.getCabinSourceIcon())) {
                ImageLoader.getInstance(getActivity()).display(sourceIconView, model.getCabinSourceIcon(), R.drawable.bg_transparent);
                sourceIconLayout.setVisibility(View.VISIBLE);
            } else {
                sourceIconLayout.setVisibility(View.GONE);
            }
        } else {
            sourceLayout.setVisibility(View.GONE);
            sourceIconLayout.setVisibility(View.GONE);
        }

        // The coupon comes from the constructor, so every row shows the same reduction whatever
        // its own price.
        if (null != coupon && StringUtil.strIsNotEmpty(coupon.getCouponPrice())) {
            couponView.setVisibility(View.VISIBLE);
            couponView.setText("券可减" + PubFun.subZeroAndDot(coupon.getCouponPrice()));
        } else {
            couponView.setVisibility(View.GONE);
        }

        // The yuan sign is wrapped in small tags so Html.fromHtml renders it smaller than the
        // amount from getPriceText.
        priceView.setText(Html.fromHtml("<font><small>¥</small></font>" + getPriceText(model)));

        // Both listeners are recreated on each bind so they capture this call's position and item.
        refundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(3283, 1) != null) {// patch
                    PatchDispatcher.getPatch(3283, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                notifyZTItemClick(v, position, item, EVENT_REFUND);
            }
        });

        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(3284, 1) != null) {// patch
                    PatchDispatcher.getPatch(3284, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // addUmentEventWatch runs before the branch, so it fires for both submit and
                // dismiss taps.
                addUmentEventWatch("Flight_change_cabin");
                // Tapping the cabin that is already selected sends EVENT_DISMISS instead of
                // submitting it again.
                if (!isSelected(model)) {
                    notifyZTItemClick(v, position, item, EVENT_SUBMIT);
                } else {
                    notifyZTItemClick(v, position, item, EVENT_DISMISS);
                }
            }
        });

        // This state block must come after the setOnClickListener calls, because Android's
        // setOnClickListener makes a view clickable again and would undo setClickable(false). The
        // forbidden check runs before the selection check, so a selected cabin that is forbidden
        // still shows as sold out. Every branch sets text, color, background and clickability so
        // that no earlier state carries over.
        if (model.isHasBeenForbid()) {
            submitView.setText("售磬");
            submitView.setTextColor(AppViewUtil.getColorById(getContext(), R.color.gray_c));
            submitView.setBackgroundResource(R.drawable.btn_white_gray_stroke_gray_four_oval);
            submitView.setClickable(false);
        } else if (isSelected(model)) {
            // A price change replaces only the label; the selected color and background stay.
            submitView.setText(model.isHasPriceChange() ? "已变价" : "已选择");
            submitView.setTextColor(AppViewUtil.getColorById(getContext(), R.color.ty_green_zx_blue));
            submitView.setBackgroundResource(R.drawable.btn_white_stroke_ty_green_zx_blue_four_oval);
            submitView.setClickable(true);
        } else {
            submitView.setText(model.isHasPriceChange() ? "已变价" : "选择");
            submitView.setTextColor(getContext().getResources().getColor(R.color.white));
            submitView.setBackgroundResource(R.drawable.btn_ty_green_zx_blue_four_oval);
            submitView.setClickable(true);
        }
    }

    /**
     * Compares with equals, so the result follows CabinSimpleModel's equals, which is identity
     * unless that class overrides it.
     */
    private boolean isSelected(CabinSimpleModel model) {
        if (PatchDispatcher.getPatch(3282, 2) != null) {// patch
            return (boolean) PatchDispatcher.getPatch(3282, 2).dispatch(2, new Object[]{model}, this);
        }

        if (model.equals(selectedCabin)) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isSpecialPrice(CabinSimpleModel model) {
        if (PatchDispatcher.getPatch(3282, 3) != null) {// patch
            return (boolean) PatchDispatcher.getPatch(3282, 3).dispatch(3, new Object[]{model}, this);
        }

        // vendorInfo and compareCabin are null-checked before isSamePrice, which dereferences
        // compareCabin without a check. The remaining conditions need special-price info of type 1
        // and a model priced exactly like the comparison cabin.
        if (null != vendorInfo && null != compareCabin && isSamePrice(model)
                && null != vendorInfo.getSpecialPriceInfo()
                && 1 == vendorInfo.getSpecialPriceInfo().getType()) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isSamePrice(CabinSimpleModel model) {
        if (PatchDispatcher.getPatch(3282, 4) != null) {// patch
            return (boolean) PatchDispatcher.getPatch(3282, 4).dispatch(4, new Object[]{model}, this);
        }

        // Reached only through isSpecialPrice, after compareCabin is known to be non-null; the
        // prices must match exactly.
        if (compareCabin.getPrice() == model.getPrice()) {
            return true;
        } else {
            return false;
        }
    }

    private String getPriceText(CabinSimpleModel model) {
        if (PatchDispatcher.getPatch(3282, 5) != null) {// patch
            return (String) PatchDispatcher.getPatch(3282, 5).dispatch(5, new Object[]{model}, this);
        }

        // Example: the model price is 680, the comparison cabin is also 680, and the special-price
        // info has type 1 with price 50, which gives 680 - 50 = 630 before PubFun.subZeroAndDot
        // formats it. If any condition fails, the raw 680 is formatted.
        double price = model.getPrice();
        if (isSpecialPrice(model)) {
            price = price - vendorInfo.getSpecialPriceInfo().getPrice();
        }

        return PubFun.subZeroAndDot(price);
    }

    private String getChildBabyPriceText(CabinSimpleModel model) {
        if (PatchDispatcher.getPatch(3282, 6) != null) {// patch
            return (String) PatchDispatcher.getPatch(3282, 6).dispatch(6, new Object[]{model}, this);
        }

        String priceText;
        // 1: child, 2: baby, 3: child and baby
        switch (passengerType) {
            case 1:
                // A price of zero or below gives the not-supported text instead of an amount.
                if (model.getChildPrice() <= 0) {
                    priceText = "不支持儿童票";
                } else {
                    priceText = "儿童票: " +
                            getActivity().getResources().getString(R.string.rmb) +
                            PubFun.subZeroAndDot(model.getChildPrice());
                }
                break;
            case 2:
                if (model.getBabyPrice() <= 0) {
                    priceText = "不支持婴儿票";
                } else {
                    priceText = "婴儿票: " +
                            getActivity().getResources().getString(R.string.rmb) +
                            PubFun.subZeroAndDot(model.getBabyPrice());
                }
                break;
            // Only the child price is tested here. When it is positive, both amounts are joined
            // child first, each prefixed with the rmb string resource. Otherwise a single combined
            // not-supported message is returned.
            case 3:
                if (model.getChildPrice() <= 0) {
                    priceText = "不支持儿童票婴儿票";
                } else {
                    priceText = "儿童票: " +
                            getActivity().getResources().getString(R.string.rmb) +
                            PubFun.subZeroAndDot(model.getChildPrice()) +
                            "婴儿票: " +
                            getActivity().getResources().getString(R.string.rmb) +
                            PubFun.subZeroAndDot(model.getBabyPrice());
                }
                break;
            // Any other type gives an empty string; updateData calls this only when the passenger
            // type is non-zero.
            default:
                priceText = "";
                break;
        }

        return priceText;
    }

}
