/*
 * Binds one cabin in a cabin list from a CabinSimpleModel. The constructor looks up the child
 * views once and creates the feature-tag adapter. Each bind then fills the tag area, the ordinary
 * booking entry, the price, the tags and the notes, and rebinds three click listeners to the
 * current model. The holder's price field links bindPrice and bindTags through isSamePrice, so a
 * radar special price only affects the cabin whose price equals it. A type 1 special price is
 * subtracted from the shown price, and a type 2 one is shown as a separate tag. The price and
 * coupon fields can change through their setters, but radarVendorInfo is fixed for the holder's
 * life.
 */
package com.zt.flight.adapter.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.flight.CabinSimpleModel;
import com.zt.base.model.flight.FlightRadarVendorInfo;
import com.zt.base.model.flight.FlightUserCouponCombination;
import com.zt.base.uc.LiteGridView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.flight.R;
import com.zt.flight.adapter.FlightSimpleAdapter;
import com.zt.flight.adapter.callback.CabinListener;
import com.zt.flight.helper.FlightHelper2;

import java.util.List;

/**
 * Binds one cabin row: product tag or banner, price after any radar special-price cut, member or
 * cashback tag, coupon hint, notes and the two booking entries. The radar info is fixed per
 * holder and shared by every bind; the reference price and coupon combination are the adapter's
 * current ones.
 */
public class CabinItemHolder extends RecyclerView.ViewHolder {
    private Context context;
    private ImageLoader imageLoader;
    /**
     * Replaced through setCouponCombination and read only in bindTags, so a new combination shows
     * on the next bind, not on rows already bound.
     */
    private FlightUserCouponCombination couponCombination;
    private ViewGroup cabinItemLayout;

    private ImageView bigTagIcon;
    private LinearLayout tagLayout;
    private ImageView icon;
    private TextView tagText;
    private TextView priceText;
    private TextView couponText;
    private TextView radarTagText;
    private TextView specialText;

    private View noteLayout;
    private ViewGroup noteContainer;

    private View bookLayout;
    private TextView inventoryText;
    private View normalBookLayout;
    private TextView normalBookDesc, normalBookText;
    private TextView insuranceDesc;
    private ImageView normalBookIcon;

    private TextView normalBookButton;

    private LiteGridView featureTagGrid;

    private FlightSimpleAdapter featureTagAdapter;
    private CabinListener listener;
    /**
     * May be null; isSpecialTypeOne and isSpecialTypeTwo both treat null info, or null
     * special-price info, as no special price.
     */
    private FlightRadarVendorInfo radarVendorInfo;
    /**
     * Reference price that isSamePrice compares with each cabin's own price. Replaced through
     * setPrice.
     */
    private double price;
    private LinearLayout returnCouponTagLayout;

    public CabinItemHolder(Context context, View itemView, FlightUserCouponCombination couponCombination, double price, FlightRadarVendorInfo radarVendorInfo, CabinListener listener) {
        super(itemView);
        this.context = context;
        this.imageLoader = ImageLoader.getInstance(context);
        this.couponCombination = couponCombination;
        this.price = price;
        this.radarVendorInfo = radarVendorInfo;
        this.listener = listener;

        cabinItemLayout = (ViewGroup) AppViewUtil.findViewById(itemView, R.id.flight_cabin_item_layout);

        normalBookButton = (TextView) AppViewUtil.findViewById(itemView, R.id.btn_normal_book);

        bigTagIcon = (ImageView) AppViewUtil.findViewById(itemView, R.id.flight_cabin_item_tag_big_icon);
        tagLayout = (LinearLayout) AppViewUtil.findViewById(itemView, R.id.flight_cabin_item_tag_layout);
        icon = (ImageView) AppViewUtil.findViewById(itemView, R.id.flight_cabin_item_icon);
        tagText = (TextView) AppViewUtil.findViewById(itemView, R.id.flight_cabin_item_tag);
        priceText = (TextView) AppViewUtil.findViewById(itemView, R.id.flight_cabin_item_price_text);
        couponText = (TextView) AppViewUtil.findViewById(itemView, R.id.flight_cabin_item_coupon_text);
        radarTagText = (TextView) itemView.findViewById(R.id.text_flight_item_radar_tag);
        returnCouponTagLayout = (LinearLayout) itemView.findViewById(R.id.layout_flight_radar_return_coupon_tag);
        specialText = (TextView) AppViewUtil.findViewById(itemView, R.id.flight_cabin_item_special_text);

        noteLayout = AppViewUtil.findViewById(itemView, R.id.flight_cabin_item_note_layout);
        noteContainer = (ViewGroup) AppViewUtil.findViewById(itemView, R.id.lay_cabin_item_note);

        bookLayout = AppViewUtil.findViewById(itemView, R.id.flight_cabin_item_book_layout);
        inventoryText = (TextView) AppViewUtil.findViewById(itemView, R.id.flight_cabin_item_book_inventory);

        featureTagGrid = (LiteGridView) AppViewUtil.findViewById(itemView, R.id.flight_cabin_item_feature_tag_grid_view);
        insuranceDesc = (TextView) AppViewUtil.findViewById(itemView, R.id.txt_insu_desc);
        normalBookLayout = AppViewUtil.findViewById(itemView, R.id.lay_normal_book);
        normalBookDesc = (TextView) AppViewUtil.findViewById(itemView, R.id.txt_normal_book_desc);
        normalBookText = (TextView) AppViewUtil.findViewById(itemView, R.id.txt_normal_book);
        normalBookIcon = (ImageView) AppViewUtil.findViewById(itemView, R.id.icon_normal_book);

        // The adapter is created once per holder; bind swaps its data and notifies, so a recycled
        // row reuses it.
        featureTagAdapter = new FlightSimpleAdapter(context);
        featureTagGrid.setAdapter(featureTagAdapter);
    }

    /**
     * Takes effect on the next bind only; views that are already bound keep their old coupon text.
     */
    public void setCouponCombination(FlightUserCouponCombination couponCombination) {
        this.couponCombination = couponCombination;
    }

    /**
     * Changing this can move the radar special price to a different cabin, but only once rows are
     * bound again.
     */
    public void setPrice(double price) {
        this.price = price;
    }

    //设置数据
    public void bind(final CabinSimpleModel model) {
        // When a patch is registered under this id, the model is handed to it and the rest of bind
        // is skipped. Every method and listener below opens with the same check under its own id.
        if (PatchDispatcher.getPatch(3286, 1) != null) {
            PatchDispatcher.getPatch(3286, 1).dispatch(1, new Object[]{model}, this);
            return;
        }
        // The small icon is loaded before the branch, even when the large banner is the one shown.
        imageLoader.display(icon, model.getProductIcon());
        //判断有没有Banner的图标　
        //如果有　则显示大的Banner
        //否则显示　正常小样式
        if (StringUtil.strIsEmpty(model.getProductTagUrl())) {
            // An empty product tag hides the whole small tag layout. bigTagIcon becomes INVISIBLE
            // rather than GONE, so it keeps its space.
            icon.setVisibility(StringUtil.strIsEmpty(model.getProductIcon()) ? View.GONE : View.VISIBLE);
            tagText.setText(model.getProductTag());
            AppViewUtil.setTextBold(cabinItemLayout, R.id.flight_cabin_item_tag);
            tagLayout.setVisibility(StringUtil.strIsEmpty(model.getProductTag()) ? View.GONE : View.VISIBLE);
            bigTagIcon.setVisibility(View.INVISIBLE);
        } else {
            //　显示 大Banner
            bigTagIcon.setVisibility(View.VISIBLE);
            tagLayout.setVisibility(View.GONE);
            AppViewUtil.displayImage(bigTagIcon, model.getProductTagUrl());
        }
        //保险
        bindOrdinaryBooking(model);
        bindPrice(model);
        bindTags(model);
        bindNotes(model.getProductNotes());

        // The listeners are recreated on every bind so that they capture the current model; a
        // recycled row never reports the cabin it showed before.
        noteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(3287, 1) != null) {
                    PatchDispatcher.getPatch(3287, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                if (listener != null) {
                    listener.onCabinSelected(model);
                }
            }
        });

        inventoryText.setVisibility(StringUtil.strIsEmpty(model.getButtonTag()) ? View.GONE : View.VISIBLE);
        inventoryText.setText(model.getButtonTag());

        // The book layout sets addInsurance to true on the model before calling onCabinRefund, and
        // normalBookLayout sets it to false. The flag on the model therefore reflects the last
        // entry tapped. With no listener, the flag is left unchanged.
        bookLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(3288, 1) != null) {
                    PatchDispatcher.getPatch(3288, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                if (listener != null) {
                    model.setAddInsurance(true);
                    listener.onCabinRefund(model);
                }
            }
        });

        normalBookLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(3289, 1) != null) {
                    PatchDispatcher.getPatch(3289, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                if (listener != null) {
                    model.setAddInsurance(false);
                    listener.onCabinRefund(model);
                }
            }
        });

        // For an empty list the grid is only hidden and the adapter keeps its old data; the next
        // non-empty bind replaces that data and notifies.
        if (!PubFun.isEmpty(model.getFeatureTags())) {
            featureTagGrid.setVisibility(View.VISIBLE);
            featureTagAdapter.setData(model.getFeatureTags());
            featureTagAdapter.notifyDataSetChanged();
        } else {
            featureTagGrid.setVisibility(View.GONE);
        }

    }

    /**
     * The ordinary booking entry shows only when the additional product has a non-empty
     * description and the model has an ordinary booking button whose isVisible is true; otherwise
     * the layout is GONE. insuranceDesc is cleared in the hidden case so that a recycled row shows
     * no stale text.
     */
    private void bindOrdinaryBooking(CabinSimpleModel model) {
        if (PatchDispatcher.getPatch(3286, 2) != null) {
            PatchDispatcher.getPatch(3286, 2).dispatch(2, new Object[]{model}, this);
            return;
        }
        if (model.getAdditionalProductInfo() == null || !StringUtil.strIsNotEmpty(model.getAdditionalProductInfo().getProductDesc())) {
            insuranceDesc.setText("");
            normalBookLayout.setVisibility(View.GONE);
        } else {
            insuranceDesc.setText(Html.fromHtml(StringUtil.strIsNotEmpty(model.getAdditionalProductInfo().getProductDesc()) ? model.getAdditionalProductInfo().getProductDesc() : ""));
            if (model.getOrdinaryBookingButton() != null) {
                normalBookLayout.setVisibility(model.getOrdinaryBookingButton().isVisible() ? View.VISIBLE : View.GONE);
                // Button text from the model is parsed as HTML; when it is empty, a fixed label is
                // used.
                normalBookText.setText(StringUtil.strIsNotEmpty(model.getOrdinaryBookingButton().getText()) ? Html.fromHtml(model.getOrdinaryBookingButton().getText()) : "普通预定");
                //普通预订的描述
                normalBookDesc.setVisibility(StringUtil.strIsNotEmpty(model.getOrdinaryBookingButton().getTag()) ? View.VISIBLE : View.GONE);
                normalBookDesc.setText(Html.fromHtml(StringUtil.strIsNotEmpty(model.getOrdinaryBookingButton().getTag()) ? model.getOrdinaryBookingButton().getTag() : ""));
                normalBookIcon.setVisibility(StringUtil.strIsNotEmpty(model.getOrdinaryBookingButton().getIcon())?View.VISIBLE:View.GONE);
                // The inner book button has its own flag, isBookingVisible, separate from the flag
                // that shows the whole layout.
                normalBookButton.setVisibility(model.getOrdinaryBookingButton().isBookingVisible() ? View.VISIBLE : View.GONE);
                ImageLoader.getInstance(context).display(normalBookIcon, model.getOrdinaryBookingButton().getIcon(),R.drawable.ic_arrow_right_gray);
            } else {
                normalBookLayout.setVisibility(View.GONE);
            }
        }
    }

    private void bindNotes(List<String> productNotes) {
        if (PatchDispatcher.getPatch(3286, 3) != null) {
            PatchDispatcher.getPatch(3286, 3).dispatch(3, new Object[]{productNotes}, this);
            return;
        }
        // Clearing first stops notes from an earlier bind of a recycled row from piling up.
        noteContainer.removeAllViews();
        if (!PubFun.isEmpty(productNotes)) {
            noteLayout.setVisibility(View.VISIBLE);
            // Declared outside the loop so that it ends up pointing at the last row added. It
            // stays null when every note is empty; the note layout is then still visible but gets
            // no arrow.
            TextView textView = null;
            for (String note : productNotes) {
                if (!StringUtil.strIsEmpty(note)) {

                    textView = new TextView(context);
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    textView.setMaxLines(1);
                    textView.setTextSize(12);
                    textView.setTextColor(context.getResources().getColor(R.color.gray_6));
                    LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    textView.setHeight(PubFun.dip2px(context,25));
                    textView.setLayoutParams(params);
                    textView.setText(Html.fromHtml(note));

                    noteContainer.addView(textView);
                }
            }
            if(textView!=null) {
                Drawable drawable=context.getResources().getDrawable(R.drawable.ic_arrow_right_gray);
                // setCompoundDrawables draws using the bounds already set on the drawable. Here
                // those are its minimum size, shifted down by 2px.
                drawable.setBounds(0, 2, drawable.getMinimumWidth(), drawable.getMinimumHeight()+2);
                textView.setCompoundDrawables(null,null,drawable,null);
                textView.setCompoundDrawablePadding(AppUtil.dip2px(context,4));
            }
        } else {
            noteLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Example: a model price of 800, matching a holder price of 800, with a type 1 special price
     * of 50 shows 750. A special price of 900 gives -100, which is clamped to 0 before formatting.
     */
    private void bindPrice(CabinSimpleModel model) {
        if (PatchDispatcher.getPatch(3286, 4) != null) {
            PatchDispatcher.getPatch(3286, 4).dispatch(4, new Object[]{model}, this);
            return;
        }
        double showPrice = model.getPrice()
                - specialPriceAmount(model);
        priceText.setText(FlightHelper2.formatPrice(context, showPrice > 0 ? showPrice : 0));
    }

    private void bindTags(CabinSimpleModel model) {
        if (PatchDispatcher.getPatch(3286, 5) != null) {
            PatchDispatcher.getPatch(3286, 5).dispatch(5, new Object[]{model}, this);
            return;
        }

        //第二个标签　显示优先级
        //1. 直减
        //2. 返现

        if (memberDiscount(model) > 0) {
            specialText.setText(model.getMemberPriceInfoV2().getCutdownText());
            specialText.setVisibility(View.VISIBLE);
        } else if (cashbackAmount(model) > 0) {
            specialText.setText("立返" + PubFun.subZeroAndDot(cashbackAmount(model)));
            specialText.setVisibility(View.VISIBLE);
        } else {
            specialText.setVisibility(View.GONE);
        }

        //优惠券　有优惠券使用的　显示　可以使用优惠券
        if (couponCombination != null && couponCombination.getAvailableCouponPrice() > 0) {
            couponText.setVisibility(View.VISIBLE);
            couponText.setText(couponCombination.getAvailableCouponInfo().getCouponDisplayName());
        }else if (couponCombination != null && couponCombination.getAcquireCouponPrice() > 0) {
            couponText.setVisibility(View.VISIBLE);
            couponText.setText(couponCombination.getAcquireCouponInfo().getCouponDisplayName());
        } else {
            couponText.setVisibility(View.GONE);
        }

        // A type 2 special price does not change the price. It is shown here as the amount in the
        // return-coupon tag, and again only for the cabin whose price equals the holder price.
        if (isSamePrice(model) && isSpecialTypeTwo()) {
            radarTagText.setText(PubFun.subZeroAndDot(radarVendorInfo.getSpecialPriceInfo().getPrice()));
            returnCouponTagLayout.setVisibility(View.VISIBLE);
        } else {
            returnCouponTagLayout.setVisibility(View.GONE);
        }


    }

    /**
     * Returns 0 when the model has no member price; bindTags treats any value above 0 as a
     * discount to show.
     */
    private double memberDiscount(CabinSimpleModel model) {
        return PatchDispatcher.getPatch(3286, 6) != null ? ((Double) PatchDispatcher.getPatch(3286, 6).dispatch(6, new Object[]{model}, this)).doubleValue() : model.hasMemberPrice() ? model.getMemberPriceInfoV2().getCutdownAmount() : 0;
    }

    /**
     * Returns the radar special price only when both isSamePrice and isSpecialTypeOne hold, and 0
     * otherwise; bindPrice subtracts the result.
     */
    public double specialPriceAmount(CabinSimpleModel model) {
        return PatchDispatcher.getPatch(3286, 7) != null ? ((Double) PatchDispatcher.getPatch(3286, 7).dispatch(7, new Object[]{model}, this)).doubleValue() : isSamePrice(model) && isSpecialTypeOne() ? radarVendorInfo.getSpecialPriceInfo().getPrice() : 0;
    }

    /**
     * A null cashback info gives 0.0, which bindTags treats as no cashback.
     */
    private double cashbackAmount(CabinSimpleModel model) {
        return PatchDispatcher.getPatch(3286, 8) != null ? ((Double) PatchDispatcher.getPatch(3286, 8).dispatch(8, new Object[]{model}, this)).doubleValue() : model.getCashbackPriceInfo() != null ? model.getCashbackPriceInfo().getPrice() : 0.0;
    }

    private boolean isSamePrice(CabinSimpleModel model) {
        // Exact double comparison: a cabin price of 799.5 matches a holder price of 799.5, but
        // 799.4 does not.
        return PatchDispatcher.getPatch(3286, 9) != null ? ((Boolean) PatchDispatcher.getPatch(3286, 9).dispatch(9, new Object[]{model}, this)).booleanValue() : price != model.getPrice() ? false : true;
    }

    private boolean isSpecialTypeOne() {
        // True only for special-price type 1, the type whose amount is subtracted from the price.
        return PatchDispatcher.getPatch(3286, 10) != null ? ((Boolean) PatchDispatcher.getPatch(3286, 10).dispatch(10, new Object[0], this)).booleanValue() : radarVendorInfo == null || radarVendorInfo.getSpecialPriceInfo() == null || radarVendorInfo.getSpecialPriceInfo().getType() != 1 ? false : true;
    }

    public boolean isSpecialTypeTwo() {
        // True only for special-price type 2, the type shown as the return-coupon tag.
        return PatchDispatcher.getPatch(3286, 11) != null ? ((Boolean) PatchDispatcher.getPatch(3286, 11).dispatch(11, new Object[0], this)).booleanValue() : radarVendorInfo != null && radarVendorInfo.getSpecialPriceInfo() != null && radarVendorInfo.getSpecialPriceInfo().getType() == 2;
    }
}
