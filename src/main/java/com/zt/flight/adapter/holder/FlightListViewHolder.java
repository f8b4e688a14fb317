/*
 * Binds one flight search result to a row of an expandable list. The constructor looks up every
 * child view once, and bind fills those views from a FlightModel together with the passenger and
 * trip flags of the query. bind sets, in order, the price, the discount, coupon and surplus texts,
 * the flight and stopover info, the sold-out or grab state, the vendor price strip and the upgrade
 * grab bar; some later steps read visibility set by earlier ones. Clicks reach a SelectionListener
 * by row position, and grab-bar clicks can open a dialog that this holder keeps and that reports
 * back through a callback. Every method and listener body first asks a patch dispatcher for a
 * registered patch, and if one exists it forwards its arguments there and skips its own body.
 */
package com.zt.flight.adapter.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.ZTConfig;
import com.zt.base.model.flight.FlightModel;
import com.zt.base.model.flight.FlightPassCity;
import com.zt.base.model.flight.FlightQueryModel;
import com.zt.base.model.flight.FlightRadarVendorInfo;
import com.zt.base.model.flight.FlightUserCouponCombination;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UmengShareUtil;
import com.zt.base.widget.expandablerecyclerview.ParentViewHolder;
import com.zt.flight.R;
import com.zt.flight.adapter.callback.SelectionListener;
import com.zt.flight.cache.FlightKeyCache;
import com.zt.flight.config.FlightConstants;
import com.zt.flight.helper.FlightHelper2;
import com.zt.flight.uc.FlightRadarGrabDialog.GrabClickListener;
import com.zt.flight.uc.FlightRadarGrabDialog.GrabDialogHelper;

import java.util.List;

/**
 * Row holder for one flight. It inherits expand and collapse behaviour from ParentViewHolder,
 * which the content click handler relies on through isExpanded and collapseView.
 */
public class FlightListViewHolder extends ParentViewHolder {
    private Context context;
    /**
     * When true, the price area shows the adult change fee instead of the fare, and the discount
     * line shows the fee breakdown in place of coupons or promotions.
     */
    private boolean changeFeeMode;
    private ImageLoader imageLoader;
    private SelectionListener itemListener;

    private View rootLayout;
    private View contentLayout;
    private ImageView flagImage;
    private TextView fromStationText;
    private TextView toStationText;
    private TextView startTimeText;
    private TextView arriveTimeText;
    private TextView arriveExtraDayText;
    private TextView tripTypeText;
    private TextView costTimeText;

    /**
     * Replaced on every bind. The surplus text branch reads its round-trip, baby and child flags.
     */
    private FlightQueryModel queryModel;

    //改签费、儿童价或广告文字
    private TextView discountText;
    //优惠券名称
    private TextView couponInfoText;
    //会员立减、立返
    private TextView specialText;

    private TextView shareText;

    //额外信息(往返总价、婴儿/儿童价、广告文字)
    private TextView surplusText;

    //扫价器返现券的标签文字框
    private TextView radarTagText;
    private LinearLayout radarReturnCouponLayout;

    //航空公司Logo,经停时可显示两个
    private ImageView airlineImage;
    private ImageView airlineImage2;

    private TextView flightInfoText;
    private TextView flightInfoText2;

    //价格描述区域,抢经济舱时隐藏
    private ViewGroup priceDescLayout;

    private View tagBelowLayout;

    //机票价格
    private TextView priceText;

    //机票已售罄
    private TextView soldOutText;

    //售罄后的抢购价格
    private LinearLayout grabPriceLayout;

    //抢购价格
    private TextView grabPriceText;
    //单位：元 抢XXX全价经济舱 组合样式
    private RelativeLayout economySellOutLayout;
    private TextView economySellOutText;

    //扫价条
    private LinearLayout radarLayout;
    private TextView radarVendorTextOne;
    private TextView radarVendorTextTwo;
    private TextView radarVendorTextThree;

    //头等舱、公务舱抢购条
    private RelativeLayout radarGrabLayout;
    private TextView radarGrabNameText;
    private TextView radarGrabLabelText;
    private TextView radarGrabTagText;
    private TextView radarGrabPriceText;

    //舱位备注
    private LinearLayout tripNoteLayout;
    private TextView tripNoteText;

    /**
     * Created on the first grab popup and then reused for later popups from this row.
     */
    private GrabDialogHelper radarPopup;

    /**
     * View lookups happen once here so that each bind only sets content. Every id must exist in
     * the inflated item layout, because bind dereferences these fields without null checks.
     */
    public FlightListViewHolder(Context context, boolean isChangeFeeMode, @NonNull View itemView,
                                SelectionListener itemListener) {
        super(itemView);

        this.context = context;
        this.changeFeeMode = isChangeFeeMode;
        this.imageLoader = ImageLoader.getInstance(context);
        this.itemListener = itemListener;

        rootLayout = itemView.findViewById(R.id.layout_flight_list_root);
        contentLayout = itemView.findViewById(R.id.lay_flight_list_content);
        flagImage = itemView.findViewById(R.id.flight_item_flag_iv);
        fromStationText = itemView.findViewById(R.id.txtFromStationName);
        toStationText = itemView.findViewById(R.id.txtToStationName);
        startTimeText = itemView.findViewById(R.id.txtStartTime);
        arriveTimeText = itemView.findViewById(R.id.txtArriveTime);
        arriveExtraDayText = itemView.findViewById(R.id.txt_arrive_extra_day);
        tripTypeText = itemView.findViewById(R.id.txtJingTing);
        costTimeText = itemView.findViewById(R.id.txtLiShi);
        discountText = itemView.findViewById(R.id.txtDiscount);
        couponInfoText = itemView.findViewById(R.id.txtCouponInfo);
        specialText = itemView.findViewById(R.id.textSpecial);
        shareText = itemView.findViewById(R.id.txtShare);
        surplusText = itemView.findViewById(R.id.txtSurplus);
        radarTagText = itemView.findViewById(R.id.text_flight_item_radar_tag);
        radarReturnCouponLayout = itemView.findViewById(R.id.layout_flight_radar_return_coupon_tag);
        airlineImage = itemView.findViewById(R.id.ivAirlineImage);
        airlineImage2 = itemView.findViewById(R.id.ivAirlineImage2);
        flightInfoText = itemView.findViewById(R.id.txtflightInfo);
        flightInfoText2 = itemView.findViewById(R.id.txtflightInfo2);
        priceDescLayout = itemView.findViewById(R.id.layoutPriceDesc);
        tagBelowLayout = itemView.findViewById(R.id.flight_item_tag_below_layout);
        priceText = itemView.findViewById(R.id.text_flight_item_price);
        soldOutText = itemView.findViewById(R.id.txtSoldOut);
        grabPriceLayout = itemView.findViewById(R.id.lay_soldout_grab_price);
        grabPriceText = itemView.findViewById(R.id.txt_grab_price);
        economySellOutLayout = itemView.findViewById(R.id.rlay_economy_sell_out);
        economySellOutText = itemView.findViewById(R.id.txt_economy_sell_out);
        radarLayout = itemView.findViewById(R.id.flight_list_item_radar_layout);
        radarVendorTextOne = itemView.findViewById(R.id.flight_list_item_radar_vendor_text_one);
        radarVendorTextTwo = itemView.findViewById(R.id.flight_list_item_radar_vendor_text_two);
        radarVendorTextThree = itemView.findViewById(R.id.flight_list_item_radar_vendor_text_three);
        radarGrabLayout = itemView.findViewById(R.id.flight_list_item_radar_grab_layout);
        radarGrabNameText = itemView.findViewById(R.id.flight_list_item_radar_grab_name_text);
        radarGrabLabelText = itemView.findViewById(R.id.flight_list_item_radar_grab_label_text);
        radarGrabTagText = itemView.findViewById(R.id.flight_list_item_radar_grab_tag_text);
        radarGrabPriceText = itemView.findViewById(R.id.flight_list_item_radar_grab_price_text);
        tripNoteLayout = itemView.findViewById(R.id.flight_item_trip_note_layout);
        tripNoteText = itemView.findViewById(R.id.flight_item_trip_note_text);
    }

    /**
     * Fills every view for the given row position. A recycled holder can be rebound to any model,
     * so most branches set both the visible and the hidden state. The listeners created here
     * capture model and position, so a click always reports the position from the most recent
     * bind.
     */
    public void bind(final FlightModel model, FlightQueryModel queryModel,
                     final FlightUserCouponCombination recommendCoupon, final int position, boolean canVendorDisplay) {
        // Patch hook: the boolean argument is boxed as a byte, 1 or 0, in the forwarded argument
        // array.
        if (PatchDispatcher.getPatch(3327, 1) != null) {
            PatchDispatcher.getPatch(3327, 1).dispatch(1, new Object[]{model, queryModel, recommendCoupon, new Integer(position), new Byte(canVendorDisplay ? (byte) 1 : (byte) 0)}, this);

            return;
        }

        this.queryModel = queryModel;

        // With no tag URL the below-tag layout is shown, and with a URL the flag image is shown
        // instead. The image loader is called in both cases.
        if (StringUtil.strIsEmpty(model.getTagUrl())) {
            tagBelowLayout.setVisibility(View.VISIBLE);
        } else {
            tagBelowLayout.setVisibility(View.GONE);
        }
        flagImage.setVisibility(TextUtils.isEmpty(model.getTagUrl()) ? View.GONE : View.VISIBLE);
        ImageLoader.getInstance(context).display(flagImage, model.getTagUrl());
        // Flights already recorded in FlightKeyCache get the visited background, so the user can
        // see which rows they have opened before.
        if (FlightKeyCache.containsFlight(model)) {
            contentLayout.setBackgroundResource(R.color.visited_color);
        } else {
            contentLayout.setBackgroundResource(R.drawable.btn_white_gray_no_oval);
        }
        fromStationText.setText(model.getDepartAirportShortName() + model.getDepartTerminal());
        toStationText.setText(model.getArriveAirportShortName() + model.getArriveTerminal());
        // Departure and arrival arrive as full date-time strings in the given pattern, and only
        // the hour and minute part, such as 08:05, is displayed.
        startTimeText.setText(DateUtil.formatDate(model.getDepartTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm"));
        arriveTimeText.setText(DateUtil.formatDate(model.getArriveTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm"));
        updateDayDiff(model.getDepartTime(), model.getArriveTime());
        tripTypeText.setText(model.getTripType());
        tripTypeText.setVisibility(StringUtil.strIsEmpty(model.getTripType()) ? View.INVISIBLE : View.VISIBLE);
        costTimeText.setText(model.getCostTime());

        shareText.setVisibility(model.isCodeShared() ? View.VISIBLE : View.GONE);
        tripNoteLayout.setVisibility(StringUtil.strIsEmpty(model.getTripNote()) ? View.GONE : View.VISIBLE);
        if (!StringUtil.strIsEmpty(model.getTripNote())) {
            tripNoteText.setText(Html.fromHtml(model.getTripNote()));
        }

        // Change-fee prices have three cases: a positive fee is formatted as a price, exactly zero
        // shows the free-change label, and a negative value shows the to-be-calculated label.
        if (changeFeeMode) {
            if (model.getAdultChangeFee() > 0) {
                priceText.setText(FlightHelper2.formatPrice(context, model.getAdultChangeFee()));
            } else if (model.getAdultChangeFee() == 0) {
                priceText.setText("免费改签");
            } else {
                priceText.setText("待计算");
            }
        } else {
            updateRadarPrice(model);
        }

        // The discount line depends on mode. Change-fee mode shows the handling and upgrade fee
        // split when the fee is positive. A query with both a child and a baby shows the child
        // price. Otherwise the ad text, member cut-down, cashback and coupon compete in that
        // order.
        if (changeFeeMode) {
            discountText.setText(model.getAdultChangeFee() > 0 ?
                    String.format("手续费¥%s+升舱费¥%s", PubFun.subZeroAndDot(model.getAdultChangeHandlingFee()),
                            PubFun.subZeroAndDot(model.getAdultChangeUpgradeFee())) :
                    "改签费");
            discountText.setTextColor(AppViewUtil.getColorById(context, R.color.gray_9));
            couponInfoText.setVisibility(View.GONE);
            specialText.setVisibility(View.GONE);
            discountText.setVisibility(View.VISIBLE);
        } else if (queryModel.isHasChild() && queryModel.isHasBaby()) {
            discountText.setText(String.format("儿童 ¥%s", PubFun.subZeroAndDot(model.getChildPrice())));
            couponInfoText.setVisibility(View.GONE);
            specialText.setVisibility(View.GONE);
            discountText.setVisibility(View.VISIBLE);
        } else {
            //是否显示广告文字
            if (StringUtil.strIsNotEmpty(model.getAdRemark1())) {
                discountText.setText(model.getAdRemark1());
                couponInfoText.setVisibility(View.GONE);
                discountText.setVisibility(View.VISIBLE);
                specialText.setVisibility(View.GONE);
            }

            //会员立减
            if (getMemberCutdownAmount(model) > 0) {
                specialText.setText(model.getMemberPriceInfoV2().getCutdownText());
                specialText.setVisibility(View.VISIBLE);
                discountText.setVisibility(View.GONE);
            } else if (getCashbackAmount(model) > 0) {
                //机票立返
                specialText.setText("立返" + PubFun.subZeroAndDot(getCashbackAmount(model)));
                specialText.setVisibility(View.VISIBLE);
                discountText.setVisibility(View.GONE);
            } else {
                specialText.setVisibility(View.GONE);
            }

            // A coupon that is available now takes priority over one that can be acquired. Either
            // one hides discountText.
            if (recommendCoupon != null && recommendCoupon.getAvailableCouponPrice() > 0) {
                couponInfoText.setVisibility(View.VISIBLE);
                couponInfoText.setText(recommendCoupon.getAvailableCouponInfo().getCouponDisplayName());
                discountText.setVisibility(View.GONE);
            } else if (recommendCoupon != null && recommendCoupon.getAcquireCouponPrice() > 0) {
                couponInfoText.setVisibility(View.VISIBLE);
                couponInfoText.setText(recommendCoupon.getAcquireCouponInfo().getCouponDisplayName());
                discountText.setVisibility(View.GONE);
            } else {
                couponInfoText.setVisibility(View.GONE);
            }
        }

        // This must run after the discount block, because its last case reads the final visibility
        // of specialText and couponInfoText. Example: when a member cut-down hid the ad text from
        // the discount line, the same ad text appears here in gray.
        surplusText.setVisibility(View.VISIBLE);
        // The round-trip total label wins only when the query is a round trip and the helper
        // feature flag is on. Otherwise baby, child and ad text follow in that order.
        if (this.queryModel.isRoundTrip() && FlightHelper2.isFeatureEnabled()) {
            surplusText.setText("往返总价");
        } else if (queryModel.isHasBaby()) {
            surplusText.setText(String.format("婴儿 ¥%s", PubFun.subZeroAndDot(model.getBabyPrice())));
            surplusText.setTextColor(context.getResources().getColor(R.color.gray_9));
        } else if (queryModel.isHasChild()) {
            surplusText.setText(String.format("儿童 ¥%s", PubFun.subZeroAndDot(model.getChildPrice())));
            surplusText.setTextColor(context.getResources().getColor(R.color.gray_9));
        } else if (StringUtil.strIsNotEmpty(model.getAdRemark2())) {
            surplusText.setText(model.getAdRemark2());
            surplusText.setTextColor(context.getResources().getColor(R.color.orange));
        } else if( (specialText.getVisibility() == View.VISIBLE || couponInfoText.getVisibility() == View.VISIBLE) && StringUtil.strIsNotEmpty(model.getAdRemark1()) ) {
            surplusText.setText(model.getAdRemark1());
            surplusText.setTextColor(context.getResources().getColor(R.color.gray_9));
        } else {
            surplusText.setVisibility(View.GONE);
        }

        // Both second-segment views are hidden up front, so only a stopover with two or more
        // subsegments shows them.
        airlineImage2.setVisibility(View.GONE);
        flightInfoText2.setVisibility(View.GONE);
        // Stop type 2 is the stopover case. Its segment views are filled only when the subsegment
        // list holds at least one entry.
        if (2 == model.getStopType() && !PubFun.isEmpty(model.getSubsegments())) {//经停
            flightInfoText.setText(((FlightPassCity) model.getSubsegments().get(0)).getAirlineName()
                    + ((FlightPassCity) model.getSubsegments().get(0)).getFlightNumber() + " | ");
            if (model.getSubsegments().size() > 1) {
                imageLoader.display(airlineImage2, ((FlightPassCity) model.getSubsegments().get(1)).getAirlineIcon(), R.drawable.bg_transparent);
                flightInfoText2.setText(((FlightPassCity) model.getSubsegments().get(1)).getAirlineName()
                        + ((FlightPassCity) model.getSubsegments().get(1)).getFlightNumber());
                airlineImage2.setVisibility(View.VISIBLE);
                flightInfoText2.setVisibility(View.VISIBLE);
            }
        } else {
            // For non-stop flights the line is the airline full name, flight number and aircraft
            // type name, with the type size added in parentheses when it is non-empty. Without
            // aircraft data the text is cleared so a recycled row shows nothing stale.
            if (model.getAircraftType() != null) {
                if (TextUtils.isEmpty(model.getAircraftType().getTypeSize())) {
                    flightInfoText.setText(model.getAirlineFullName() + model.getFlightNumber() + "｜" + model.getAircraftType().getTypeName());
                } else {
                    flightInfoText.setText(model.getAirlineFullName() + model.getFlightNumber() + "｜" +
                            model.getAircraftType().getTypeName() + "(" + model.getAircraftType().getTypeSize() + ")");
                }
            } else {
                flightInfoText.setText("");
            }
        }
        // Grab type 2 means economy is sold out but a full-fare economy fare can be grabbed, and
        // grab type 1 means the row itself is a grab offer. Any other value gives the normal price
        // layout.
        updateGrabState(model, model.getGrabType() == 2, model.getGrabType() == 1);

        // The main logo always comes from the model itself, even in the stopover case where the
        // second logo comes from the second subsegment.
        imageLoader.display(airlineImage, model.getAirlineIcon(),
                R.drawable.bg_transparent);

        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(3328, 1) != null) {
                    PatchDispatcher.getPatch(3328, 1).dispatch(1, new Object[]{v}, this);

                    return;
                }

                // A tap on an expanded row only collapses it. Otherwise the listener is told
                // whether this row is a grab offer, meaning grab type 1.
                if(isExpanded()) {
                    collapseView();
                } else {
                    if(itemListener != null) {
                        if(model.getGrabType() == 1) {
                            itemListener.onItemChecked(position, true);
                        } else {
                            itemListener.onItemChecked(position, false);
                        }
                    }
                }
            }
        });
        // A tap on the sold-out economy banner reports a selection rather than a check, so the
        // listener can act on the full-fare economy option.
        economySellOutLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {

                if (PatchDispatcher.getPatch(3329, 1) != null) {
                    PatchDispatcher.getPatch(3329, 1).dispatch(1, new Object[]{view}, this);

                    return;
                }

                if(itemListener != null)
                    itemListener.onItemSelected(position);
            }
        });

        //扫价器返现券标签
        if (model.isRadarReturnCouponType()) {
            radarReturnCouponLayout.setVisibility(View.VISIBLE);
            radarTagText.setText(PubFun.subZeroAndDot(model.getSpecialPriceInfo().getPrice()));
        } else {
            radarReturnCouponLayout.setVisibility(View.GONE);
        }

        FlightRadarVendorInfo vendorInfo;
        List<FlightRadarVendorInfo> vendorInfos = model.getVendorPriceInfosWithoutZT();
        // The vendor strip requires an empty trip note, while the grab bar below requires a
        // non-empty one. The two are therefore never visible on the same row.
        if (canVendorDisplay && !PubFun.isEmpty(vendorInfos)
                && !model.isQueryHigherClass() && StringUtil.strIsEmpty(model.getTripNote())) {
            radarLayout.setVisibility(View.VISIBLE);
            // Texts two and three are cleared first, so a list with fewer than three vendors does
            // not leave text from an earlier bind. Vendors after the third are not shown.
            radarVendorTextTwo.setText("");
            radarVendorTextThree.setText("");
            if(vendorInfos.size() > 0) {
                vendorInfo = vendorInfos.get(0);
                radarVendorTextOne.setText(vendorInfo.getVendorNameAndPriceDesc());
            }
            if(vendorInfos.size() > 1) {
                vendorInfo = vendorInfos.get(1);
                radarVendorTextTwo.setText(vendorInfo.getVendorNameAndPriceDesc());
            }
            if(vendorInfos.size() > 2) {
                vendorInfo = vendorInfos.get(2);
                radarVendorTextThree.setText(vendorInfo.getVendorNameAndPriceDesc());
            }

        } else {
            radarLayout.setVisibility(View.GONE);
        }

        //升舱抢购信息
        if (PubFun.isEmpty(model.getGrabCabinList()) || StringUtil.strIsEmpty(model.getTripNote())) {
            radarGrabLayout.setVisibility(View.GONE);
        } else {
            radarGrabLayout.setVisibility(View.VISIBLE);
            //目前只支持设置一种
            final FlightRadarVendorInfo info = (FlightRadarVendorInfo) model.getGrabCabinList().get(0);
            radarGrabLabelText.setText(ZTConfig.getString("flight_list_item_radar_grab_label", "限时2小时"));
            radarGrabNameText.setText(info.getVendorName());
            radarGrabTagText.setText(info.getTag());
            radarGrabPriceText.setText(FlightHelper2.formatPrice(context, info.getPrice()));
            radarGrabLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(3330, 1) != null) {
                        PatchDispatcher.getPatch(3330, 1).dispatch(1, new Object[]{v}, this);

                        return;
                    }

                    // The auto-refresh flag is a shared static. The first bar tap while it is set
                    // opens the popup and clears it, so later taps on any row report the row as
                    // removed straight away, with no popup.
                    if (FlightConstants.enableAutoRefresh) {
                        showRadarPopup(info, position);
                        FlightConstants.enableAutoRefresh = false;
                    } else {
                        itemListener.onItemRemoved(position);
                    }
                    //加入友盟统计
                    UmengShareUtil.addUmentEventWatch(context, "flt_list_qp");
                }
            });
            // A tap on the label always opens the popup, whatever the auto-refresh flag says, and
            // it logs a different analytics event from a tap on the bar.
            radarGrabLabelText.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {

                    if (PatchDispatcher.getPatch(3331, 1) != null) {
                        PatchDispatcher.getPatch(3331, 1).dispatch(1, new Object[]{v}, this);

                        return;
                    }

                    showRadarPopup(info, position);
                    //加入友盟统计
                    UmengShareUtil.addUmentEventWatch(context, "flt_list_qpfc");
                }
            });
        }
    }

    /**
     * Sets the row margins in raw pixels, 0 on top and 2 below. The cast needs rootLayout's layout
     * params to be RecyclerView.LayoutParams, which holds when it is the item view attached to the
     * RecyclerView.
     */
    public void adjustMargins() {
        if (PatchDispatcher.getPatch(3327, 2) != null) {
            PatchDispatcher.getPatch(3327, 2).dispatch(2, new Object[0], this);

            return;
        }

        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) rootLayout.getLayoutParams();
        param.topMargin = 0;
        param.bottomMargin = 2;
        rootLayout.setLayoutParams(param);
    }

    /**
     * Switches between three price layouts by setting the same four views in each branch. Sold-out
     * economy keeps the price and adds the banner. A grab offer hides the price description and
     * shows the sold-out text with the grab price. The default shows only the price description.
     */
    private void updateGrabState(FlightModel model, boolean economySellOut, boolean grabEconomy) {

        if (PatchDispatcher.getPatch(3327, 3) != null) {
            PatchDispatcher.getPatch(3327, 3).dispatch(3, new Object[]{model, new Byte(economySellOut ? (byte) 1 : (byte) 0), new Byte(grabEconomy ? (byte) 1 : (byte) 0)}, this);

            return;
        }

        if (economySellOut) {
            priceDescLayout.setVisibility(View.VISIBLE);
            soldOutText.setVisibility(View.GONE);
            economySellOutLayout.setVisibility(View.VISIBLE);
            grabPriceLayout.setVisibility(View.GONE);

            // The grab price is inserted into an HTML string so that only the amount is drawn in
            // the highlight color.
            economySellOutText.setText(Html.fromHtml(
                    String.format("经济舱已售罄，可抢 <font color = '#fc6e51'>¥%s</font>全价经济舱",
                            PubFun.subZeroAndDot(model.getGrabPrice()))));
        } else if (grabEconomy) {
            priceDescLayout.setVisibility(View.GONE);
            soldOutText.setVisibility(View.VISIBLE);
            economySellOutLayout.setVisibility(View.GONE);
            grabPriceLayout.setVisibility(View.VISIBLE);

            // The yuan sign is wrapped in small tags, so it renders smaller than the amount beside
            // it.
            grabPriceText.setText(Html.fromHtml("<font><small>¥</small></font>"
                    + PubFun.subZeroAndDot(model.getGrabPrice())));
        } else {
            priceDescLayout.setVisibility(View.VISIBLE);
            soldOutText.setVisibility(View.GONE);
            economySellOutLayout.setVisibility(View.GONE);
            grabPriceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The shown fare is the adult price minus the radar discount, clamped at zero. Example: 800
     * minus 50 shows 750, while 30 minus 50 shows 0 rather than a negative price.
     */
    private void updateRadarPrice(FlightModel model) {
        if (PatchDispatcher.getPatch(3327, 4) != null) {
            PatchDispatcher.getPatch(3327, 4).dispatch(4, new Object[]{model}, this);

            return;
        }

        double price = model.getAdultPrice() - model.getRadarDiscountPrice();
        if (price > 0) {
            priceText.setText(FlightHelper2.formatPrice(context, price));
        } else {
            priceText.setText(FlightHelper2.formatPrice(context, 0));
        }
    }

    /**
     * Returns 0 unless the model reports a member price, so callers can test the result with a
     * greater-than-zero check and nothing more.
     */
    private double getMemberCutdownAmount(FlightModel model) {

        if (PatchDispatcher.getPatch(3327, 5) != null) {
            return ((Double) PatchDispatcher.getPatch(3327, 5).dispatch(5, new Object[]{model}, this)).doubleValue();

        }

        double result = 0;

        if (model.hasMemberPrice()) {
            result = model.getMemberPriceInfoV2().getCutdownAmount();
        }

        return result;
    }

    /**
     * Returns 0 when there is no cashback info. bind calls it twice, once to test the amount and
     * once to format it.
     */
    private double getCashbackAmount(FlightModel model) {

        if (PatchDispatcher.getPatch(3327, 6) != null) {
            return ((Double) PatchDispatcher.getPatch(3327, 6).dispatch(6, new Object[]{model}, this)).doubleValue();

        }

        double result = 0;

        if (model.getCashbackPriceInfo() != null) {
            result = model.getCashbackPriceInfo().getPrice();
        }

        return result;
    }

    /**
     * Vendor info and position must be set before show, because the dialog reports the grab back
     * through radarCallback using the position it was given. adjustWidth is called after show.
     */
    private void showRadarPopup(FlightRadarVendorInfo info, int position) {
        if (PatchDispatcher.getPatch(3327, 7) != null) {
            PatchDispatcher.getPatch(3327, 7).dispatch(7, new Object[]{info, new Integer(position)}, this);

            return;
        }

        if (radarPopup == null) {
            radarPopup = new GrabDialogHelper(context, radarCallback);
        }
        radarPopup.setVendorInfo(info, position);
        radarPopup.show();
        radarPopup.adjustWidth();
    }

    /**
     * Receives grab confirmations from the popup and asks the list to remove the row at the
     * position the dialog reports. Nothing happens if no listener was supplied.
     */
    GrabClickListener radarCallback = new GrabClickListener() {

        @Override
        public void onGrab(int position) {

            if (PatchDispatcher.getPatch(3332, 1) != null) {
                PatchDispatcher.getPatch(3332, 1).dispatch(1, new Object[]{new Integer(position)}, this);

                return;
            }

            if (itemListener != null) {
                itemListener.onItemRemoved(position);
            }
        }
    };

    /**
     * Builds the extra-day label from the day difference between departure and arrival. Example: 1
     * becomes +1天 and is shown, 0 becomes +0天 and is hidden, and -1 has no plus sign or suffix, so
     * it is shown as -1.
     */
    private void updateDayDiff(String departTime, String arrivalTime) {
        if (PatchDispatcher.getPatch(3327, 8) != null) {
            PatchDispatcher.getPatch(3327, 8).dispatch(8, new Object[]{departTime, arrivalTime}, this);

            return;
        }

        int diff = DateUtil.compareDay(departTime, arrivalTime);
        String diffStr = String.valueOf(diff);
        // The day suffix and plus sign are added only to non-negative values, so the +0 check
        // below catches exactly the same-day case.
        if (!diffStr.contains("-")) {
            diffStr = "+" + diffStr + "天";
        }
        if (StringUtil.strIsNotEmpty(diffStr) && !diffStr.startsWith("+0")) {
            arriveExtraDayText.setText(diffStr);
            arriveExtraDayText.setVisibility(View.VISIBLE);
        } else {
            arriveExtraDayText.setText("");
            arriveExtraDayText.setVisibility(View.GONE);
        }
    }
}
