/*
 * Fills one flight row of a list from a FlightModel, an optional coupon combination and the shared
 * FlightMonitor, then reports taps on the row to IndexCallback with the row's position. The
 * constructor looks up the child views once, and bind runs on every reuse of the holder. For that
 * reason bind sets the text and visibility of the views it may hide, so nothing carries over from
 * the previous row. The price colour depends on the monitor's acceptable price. The airline line
 * switches between a two-segment form and a single flight with its aircraft type.
 */
package com.zt.flight.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.flight.FlightModel;
import com.zt.base.model.flight.FlightMonitor;
import com.zt.base.model.flight.FlightUserCouponCombination;
import com.zt.base.uc.AcrossDaysTextView;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.flight.R;
import com.zt.flight.adapter.callback.IndexCallback;

public class FlightItemViewHolder2 extends RecyclerView.ViewHolder {

    private TextView fromStationText;
    private TextView toStationText;
    private TextView startTimeText;
    private AcrossDaysTextView arriveTimeText;
    private TextView tripTypeText;
    private TextView costTimeText;
    private TextView priceText ;
    private TextView discountText;
    private TextView couponInfoText;
    private TextView shareText;
    private TextView surplusText;
    private ImageView airlineImage;
    private View flagView;
    private TextView flightInfoText;
    private TextView flightInfoText2;
    private ImageView airlineImage2;
    private View tagTextView;

    private View itemView;

    private IndexCallback listener;
    private Context context;

    private ImageLoader imageLoader;

    /**
     * Supplies the acceptable price that bind compares against. bind uses it without a null check,
     * so a holder needs a monitor before its first bind.
     */
    private FlightMonitor monitor;

    public FlightItemViewHolder2(View itemView,Context context, final FlightMonitor monitor, final IndexCallback listener) {
        super(itemView);

        this.context = context;
        this.listener = listener;

        imageLoader = ImageLoader.getInstance(context);

        this.monitor = monitor;

        this.itemView = itemView;

        fromStationText = (TextView) itemView.findViewById(R.id.txtFromStationName);
        toStationText = (TextView) itemView.findViewById(R.id.txtToStationName);
        startTimeText = (TextView) itemView.findViewById(R.id.txtStartTime);
        arriveTimeText = (AcrossDaysTextView) itemView.findViewById(R.id.txtArriveTime);
        tripTypeText = (TextView) itemView.findViewById(R.id.txtJingTing);
        costTimeText = (TextView) itemView.findViewById(R.id.txtLiShi);
        priceText  = (TextView) itemView.findViewById(R.id.txtPrice);
        discountText = (TextView) itemView.findViewById(R.id.txtDiscount);
        couponInfoText = (TextView) itemView.findViewById(R.id.txtCouponInfo);
        shareText = (TextView) itemView.findViewById(R.id.txtShare);
        surplusText = (TextView) itemView.findViewById(R.id.txtSurplus);
        airlineImage = (ImageView) itemView.findViewById(R.id.ivAirlineImage);
        airlineImage2 = (ImageView) itemView.findViewById(R.id.ivAirlineImage2);

        flightInfoText = (TextView)itemView.findViewById(R.id.txtflightInfo);
        flightInfoText2 = (TextView)itemView.findViewById(R.id.txtflightInfo2);
        flagView = itemView.findViewById(R.id.flight_item_flag_iv);
        tagTextView = itemView.findViewById(R.id.flight_item_tag_text);

    }

    public void bind(final FlightModel model, FlightUserCouponCombination couponCombination, final int position) {
        // 有热修复补丁时由补丁处理
        if (PatchDispatcher.getPatch(3333, 1) != null) {
            // The patch receives the model, the coupon combination, the boxed position and this
            // holder, and the normal binding below is skipped.
            PatchDispatcher.getPatch(3333, 1).dispatch(1, new Object[]{model,couponCombination,new Integer(position)}, this);
            return;
        }

        // 隐藏控件
        flagView.setVisibility(View.GONE);
        tagTextView.setVisibility(View.GONE);
        // The background is reset and the flag and tag views are hidden, so each bind starts from
        // the same look whatever row the holder showed before.
        itemView.setBackgroundResource(R.drawable.btn_white_gray_no_oval);

        fromStationText.setText(model.getDepartAirportShortName()+model.getDepartTerminal());
        toStationText.setText(model.getArriveAirportShortName()+model.getArriveTerminal());
        // Reparses the full depart timestamp and keeps only hours and minutes, so a value ending
        // in 08:30:00 shows as 08:30.
        startTimeText.setText(DateUtil.formatDate(model.getDepartTime(),"yyyy-MM-dd HH:mm:ss","HH:mm"));
        // The arrive view is given the depart time as well, not only the arrive time.
        arriveTimeText.setTimeText(model.getDepartTime(),model.getArriveTime());
        tripTypeText.setText(model.getTripType());
        // INVISIBLE rather than GONE keeps the trip type's space in the layout when the text is
        // empty.
        tripTypeText.setVisibility(StringUtil.strIsEmpty(model.getTripType()) ? View.INVISIBLE : View.VISIBLE);
        costTimeText.setText(model.getCostTime());
        // An available coupon wins over one that can be acquired. Only when neither has a positive
        // price does the row fall back to adRemark1 as discount text. For example, an available
        // price of 0 and an acquire price of 20 shows the acquirable coupon's display name.
        if (couponCombination != null && couponCombination.getAvailableCouponPrice() > 0) {
            // 展现券信息
            couponInfoText.setText(couponCombination.getAvailableCouponInfo().getCouponDisplayName());
            couponInfoText.setVisibility(View.VISIBLE);
            discountText.setVisibility(View.GONE);

        } else if (couponCombination != null && couponCombination.getAcquireCouponPrice() > 0) {
            // 展现券信息
            couponInfoText.setText(couponCombination.getAcquireCouponInfo().getCouponDisplayName());
            couponInfoText.setVisibility(View.VISIBLE);
            discountText.setVisibility(View.GONE);

        } else {
            discountText.setText(model.getAdRemark1());
            couponInfoText.setVisibility(View.GONE);
            discountText.setVisibility(View.VISIBLE);
        }

        priceText.setText(Html.fromHtml("<font><small>\u00A5 </small></font>" + PubFun.subZeroAndDot(model.getAdultPrice())));
        // Strictly greater means over budget: with an acceptable price of 700, an adult price of
        // 800 is orange, while exactly 700 is green.
        if(model.getAdultPrice() > monitor.getAcceptablePrice()){
            priceText.setTextColor(context.getResources().getColor(R.color.orange));
        } else {
            priceText.setTextColor(context.getResources().getColor(R.color.green));
        }
        surplusText.setText(model.getAdRemark2());
        surplusText.setTextColor(context.getResources().getColor(R.color.orange));


        // Second-segment views start hidden on every bind and are shown again only when a second
        // subsegment exists.
        airlineImage2.setVisibility(View.GONE);
        flightInfoText2.setVisibility(View.GONE);
        // Stop type 2 with a non-empty segment list shows the first segment as airline name plus
        // flight number and a separator, and the second segment with its own icon. Segments past
        // the second are not shown.
        if(model.getStopType() == 2 && !PubFun.isEmpty(model.getSubsegments())){
            flightInfoText.setText(model.getSubsegments().get(0).getAirlineName() +
                    model.getSubsegments().get(0).getFlightNumber() + " | ");
            if(model.getSubsegments().size() > 1){
                imageLoader.display(airlineImage2, model.getSubsegments().get(1).getAirlineIcon(), R.drawable.bg_transparent);
                flightInfoText2.setText(model.getSubsegments().get(1).getAirlineName() + model.getSubsegments().get(1).getFlightNumber());
                airlineImage2.setVisibility(View.VISIBLE);
                flightInfoText2.setVisibility(View.VISIBLE);
            }
        } else {
            // Otherwise the line is airline name, flight number and aircraft type name, with the
            // type size appended in parentheses only when it is non-empty. A size of Y adds (Y).
            if(model.getAircraftType() != null) {
                if (TextUtils.isEmpty(model.getAircraftType().getTypeSize())) {
                    flightInfoText.setText(model.getAirlineFullName() + model.getFlightNumber() + "｜" + model.getAircraftType().getTypeName());

                } else {
                    flightInfoText.setText(model.getAirlineFullName() + model.getFlightNumber() + "｜" + model.getAircraftType().getTypeName() + "(" + model.getAircraftType().getTypeSize() + ")");
                }
            }else {
                // Clears the text so a reused row without aircraft data does not keep the previous
                // flight's line.
                flightInfoText.setText("");
            }
        }


        if(model.isCodeShared()){
            shareText.setVisibility(View.VISIBLE);
        } else {
            shareText.setVisibility(View.GONE);
        }
        imageLoader.display(airlineImage,model.getAirlineIcon(), R.drawable.bg_transparent);

        surplusText.setVisibility(View.VISIBLE);

        // A new listener is attached on every bind and captures the position passed in at that
        // time, which is what the callback receives.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(3334, 1) != null) {
                    PatchDispatcher.getPatch(3334, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                if(listener != null){
                    listener.onIndexChanged(position);
                }
            }
        });
    }
}
