/*
 * Binds one GlobalFlightGroup into a flight list row and forwards taps to
 * NearbyFlightListener.onGroupClick. The constructor fixes the search query, the hint coupon and
 * the listener, while bind replaces couponInfo each time before any text is built. bind fills
 * airports, times, transfer or stop info, and the airline and craft of the first segment. It then
 * picks a price label from trip type and passenger count, a single coupon or seat hint by
 * priority, and a price that may have the coupon deducted. getCouponDiscount and getPassengerCount
 * read that shared state, so their results follow the latest bind and the constructor's query.
 */
package global.zt.flight.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zt.base.model.flight.FlightUserCouponInfo;
import com.zt.base.model.flight.GlobalFlightQuery;
import com.zt.base.model.flight.HintCouponInfo;
import com.zt.base.uc.AcrossDaysTextView;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.flight.R;
import com.zt.flight.cache.FlightKeyCache;
import com.zt.flight.helper.FlightHelper2;

import global.zt.flight.callback.NearbyFlightListener;
import global.zt.flight.model.GlobalCraft;
import global.zt.flight.model.GlobalFlightBasicInfo;
import global.zt.flight.model.GlobalFlightGroup;

public class FlightGroupHolder extends RecyclerView.ViewHolder {

    private TextView fromStationText;
    private TextView toStationText;
    private AcrossDaysTextView arriveTimeText;
    private ImageView airlineLogoView;
    private TextView quantityText;
    private TextView priceText;
    private TextView shareText;
    private TextView stopTypeText;
    private TextView smallQuantityText;
    private TextView flightInfoText;
    private TextView surplusText;
    private ImageView lowQuantityIcon;
    private TextView couponInfoText;
    private TextView stopCityText;
    private TextView costTimeText;
    private TextView departTimeText;
    private Context context;
    private ImageLoader imageLoader;
    /**
     * Replaced on every bind; getCouponDiscount reads it, so bind must assign it before any coupon
     * text or price is computed.
     */
    private FlightUserCouponInfo couponInfo;
    private GlobalFlightQuery query;
    private NearbyFlightListener listener;
    /**
     * Fixed at construction; when it has a non-empty tag, that tag takes priority over the coupon
     * amount and the seat-count hint.
     */
    private HintCouponInfo hintCouponInfo;
    private ImageView flagIcon;
    private View itemView;
    private View tagBelowLayout;

    /**
     * query supplies the trip type and passenger counts used for the price label; each child view
     * is looked up once here and reused on every bind.
     */
    public FlightGroupHolder(Context context, FlightUserCouponInfo couponInfo, HintCouponInfo hintCouponInfo, GlobalFlightQuery query, View itemView, NearbyFlightListener listener) {
        super(itemView);
        this.context = context;
        this.couponInfo = couponInfo;
        this.query = query;
        imageLoader = ImageLoader.getInstance(context);
        this.listener = listener;
        this.hintCouponInfo = hintCouponInfo;
        this.itemView = itemView;

        flagIcon = (ImageView) itemView.findViewById(R.id.flight_item_flag_iv);
        tagBelowLayout = itemView.findViewById(R.id.global_item_tag_below_layout);
        fromStationText = (TextView) itemView.findViewById(R.id.global_txt_from_station_name);
        toStationText = (TextView) itemView.findViewById(R.id.global_txt_to_station_name);
        departTimeText = ((TextView) itemView.findViewById(R.id.global_txt_depart_time));
        arriveTimeText = (AcrossDaysTextView) itemView.findViewById(R.id.global_txt_arrive_time);

        stopTypeText  = (TextView) itemView.findViewById(R.id.global_txt_stop_type);
        stopCityText = (TextView) itemView.findViewById(R.id.global_txt_stop_city);
        costTimeText = (TextView) itemView.findViewById(R.id.global_txt_cost_time);
        priceText = (TextView) itemView.findViewById(R.id.global_txt_price);
        quantityText = (TextView) itemView.findViewById(R.id.global_txt_quantity);
        smallQuantityText = (TextView) itemView.findViewById(R.id.global_txt_small_quantity);
        lowQuantityIcon = (ImageView) itemView.findViewById(R.id.global_txt_low_quantity_tips);
        couponInfoText = (TextView) itemView.findViewById(R.id.global_txt_coupon_info);
        shareText = (TextView) itemView.findViewById(R.id.global_txt_share);
        surplusText = (TextView) itemView.findViewById(R.id.global_txt_surplus);
        airlineLogoView = (ImageView) itemView.findViewById(R.id.global_img_airline);
        flightInfoText = (TextView) itemView.findViewById(R.id.global_txt_flight_info);

    }

    public void bind(final GlobalFlightGroup flight, FlightUserCouponInfo couponInfo) {
        this.couponInfo = couponInfo;
        // The tag image and the layout below it are mutually exclusive: an empty tag URL shows the
        // layout and hides the flag icon.
        tagBelowLayout.setVisibility(StringUtil.strIsEmpty(flight.getTagUrl()) ? View.VISIBLE : View.GONE);

        flagIcon.setVisibility(TextUtils.isEmpty(flight.getTagUrl()) ? View.GONE : View.VISIBLE);
        ImageLoader.getInstance(context).display(flagIcon, flight.getTagUrl());

        // A flight that FlightKeyCache reports as containing gets the visited color; any other
        // flight gets the normal pressed-state drawable, which resets a recycled row.
        if (FlightKeyCache.containsFlight(flight)) {
            itemView.setBackgroundResource(R.color.visited_color);
        } else {
            itemView.setBackgroundResource(R.drawable.btn_white_gray_no_oval);
        }

        // Airport short name and building short name are joined with no separator; a null
        // departAirport or arriveAirport would throw here.
        fromStationText.setText(flight.getDepartAirport().getAirportShortName() + flight.getDepartAirport().getBuildingShortName());
        toStationText.setText(flight.getArriveAirport().getAirportShortName() + flight.getArriveAirport().getBuildingShortName());

        // Only hours and minutes of departure are shown, parsed from the full date-time pattern,
        // while AcrossDaysTextView receives both full dates for the arrival time.
        departTimeText.setText(DateUtil.formatDate(flight.getDepartDate(), "yyyy-MM-dd HH:mm:ss", "HH:mm"));
        arriveTimeText.setTimeText(flight.getDepartDate(), flight.getArriveDate());

        costTimeText.setText(flight.getCostTime());
        //中转展示
        if (!PubFun.isEmpty(flight.getChangeCityList())) {
            stopTypeText.setVisibility(View.VISIBLE);
            stopCityText.setVisibility(View.VISIBLE);
            stopTypeText.setText("中转");
            // Several cities show a count, e.g. 2 transfers give "2次"; exactly one shows that
            // city's name.
            if (flight.getChangeCityList().size() > 1) {
                stopCityText.setText(String.format("%d次", flight.getChangeCityList().size()));
            } else {
                stopCityText.setText(flight.getChangeCityList().get(0).getCityName());
            }
            //经停展示
        } else if (!PubFun.isEmpty(flight.getFlightList().get(0).getIntlStopCityItemList())) {
            stopTypeText.setVisibility(View.VISIBLE);
            stopCityText.setVisibility(View.VISIBLE);
            stopTypeText.setText("经停");
            if (flight.getFlightList().get(0).getIntlStopCityItemList().size() > 1) {
                stopCityText.setText(String.format("%d次", flight.getFlightList().get(0).getIntlStopCityItemList().size()));
            } else {
                stopCityText.setText(flight.getFlightList().get(0).getIntlStopCityItemList().get(0).getCityName());
            }
        } else {
            stopTypeText.setVisibility(View.GONE);
            stopCityText.setVisibility(View.GONE);
        }

        // The airline, flight number, craft and logo all come from the first segment only.
        GlobalFlightBasicInfo basicInfo = flight.getFlightList().get(0).getBasicInfo();
        GlobalCraft craftInfo = flight.getFlightList().get(0).getCraftInfo();

        StringBuilder flightBuilder = new StringBuilder();
        flightBuilder.append(basicInfo.getAirlineShortName());
        flightBuilder.append(basicInfo.getFlightNo());

        // When isNeedChangeAirline is true, "...等" follows the flight number, giving for example
        // airline, number, "...等｜", craft.
        if (flight.isNeedChangeAirline()) {
            flightBuilder.append("...等");
        }
        flightBuilder.append("｜");
        flightBuilder.append(craftInfo.getCraftDisplayStr());
        if (flight.isNeedChangeCraft()) {
            flightBuilder.append("...等");
        }
        flightInfoText.setText(flightBuilder.toString());
        imageLoader.display(airlineLogoView, basicInfo.getAirlineLogoUrl());

        // INVISIBLE keeps the shared label's space in the layout so the other views do not shift
        // between rows.
        if (flight.isSharedFlight()) {
            shareText.setVisibility(View.VISIBLE);
        } else {
            shareText.setVisibility(View.INVISIBLE);
        }

        // Passenger count is adults plus children plus babies, e.g. 2 + 1 + 0 = 3 > 1 selects the
        // per-person wording; a trip type other than 0, 1 or 2 leaves the label as it was.
        if (query.getTripType() == 0) {//单程
            surplusText.setText(getPassengerCount() > 1 ? "人均含税价" : "含税价");
        } else if (query.getTripType() == 1) {//往返
            surplusText.setText(getPassengerCount() > 1 ? "人均往返总价" : "往返总价");
        } else if (query.getTripType() == 2) {//多程
            surplusText.setText(getPassengerCount() > 1 ? "人均多程总价" : "多程总价");
        }

        // Exactly one hint branch is chosen in order: the hint coupon tag, then a non-zero coupon
        // amount, then a low seat count, and otherwise the class remark.
        if(hintCouponInfo != null && StringUtil.strIsNotEmpty(hintCouponInfo.getTag())){
            couponInfoText.setText(hintCouponInfo.getTag());
            couponInfoText.setVisibility(View.VISIBLE);
            quantityText.setVisibility(View.GONE);
            smallQuantityText.setVisibility(View.GONE);
            lowQuantityIcon.setVisibility(View.GONE);
        }else
        if (this.couponInfo != null && this.couponInfo.getCouponPrice() != 0) {
            // The prefix depends on FlightHelper2.isModeActive, which also decides below whether
            // the same amount is already taken off the price.
            couponInfoText.setText((FlightHelper2.isModeActive() ? "已减" : "可减") + PubFun.subZeroAndDot(getCouponDiscount()) + "元");
            couponInfoText.setVisibility(View.VISIBLE);
            quantityText.setVisibility(View.GONE);
            smallQuantityText.setVisibility(View.GONE);
            lowQuantityIcon.setVisibility(View.GONE);
        } else if (flight.getPolicyInfo().getQuantity() > 0 && flight.getPolicyInfo().getQuantity() < 9) {
            quantityText.setVisibility(View.GONE);
            lowQuantityIcon.setVisibility(View.VISIBLE);
            smallQuantityText.setVisibility(View.VISIBLE);
            smallQuantityText.setText(flight.getPolicyInfo().getQuantity() + "张");
            couponInfoText.setVisibility(View.GONE);
        } else {
            quantityText.setText(TextUtils.isEmpty(flight.getPolicyInfo().getClassDisplayRemark()) ? "" : flight.getPolicyInfo().getClassDisplayRemark());
            couponInfoText.setVisibility(View.GONE);
            quantityText.setVisibility(View.VISIBLE);
            smallQuantityText.setVisibility(View.GONE);
            lowQuantityIcon.setVisibility(View.GONE);
        }

        // Runs after the chain, so a count from 1 to 8 is shown again even when a coupon hint hid
        // the small count text above; the icon stays as the chain set it.
        if (flight.getPolicyInfo().getQuantity() > 0 && flight.getPolicyInfo().getQuantity() < 9) {
            smallQuantityText.setVisibility(View.VISIBLE);
            smallQuantityText.setText(flight.getPolicyInfo().getQuantity() + "张");
        }

        // In active mode the coupon is deducted, e.g. 1500 - 50 = 1450; with null couponInfo the
        // discount is 0, so the price is unchanged.
        double price = FlightHelper2.isModeActive() ? flight.getPolicyInfo().getAvgSalePrice() - getCouponDiscount() : flight.getPolicyInfo().getAvgSalePrice();
        priceText.setText("¥" + PubFun.subZeroAndDot(price));

        // Reattached on each bind so the closure holds this position's flight.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGroupClick(flight);
                }
            }
        });
    }


    /**
     * Returns 0 when no coupon is set, so price subtraction never needs a null check.
     */
    private double getCouponDiscount() {
        return couponInfo != null ? couponInfo.getCouponPrice() : 0;
    }

    /**
     * Sum of the query's three passenger counts, used only to choose per-person price labels.
     */
    private int getPassengerCount() {
        return query.getAdultCount() + query.getChildCount() + query.getBabyCount();
    }
}
