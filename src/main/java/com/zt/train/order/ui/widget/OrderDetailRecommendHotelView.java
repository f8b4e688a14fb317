package com.zt.train.order.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zt.base.model.train.order.CouponInfo;
import com.zt.base.model.train.order.RecommendHotelInfo;

/**
 * Hotel recommendation for the arrival city: a row to book hotels there and, when the order comes
 * with a hotel coupon, a row to claim it (then to use it on the hotel home).
 */
public class OrderDetailRecommendHotelView extends LinearLayout {

    public interface OnBookHotelClickListener {
        void onBookHotel(RecommendHotelInfo info, String cityName, String cityId);
    }

    public interface OnHotelCouponOperateListener {
        void onClaimCoupon();

        void onOpenHotelHome();
    }

    private OnBookHotelClickListener bookHotelClickListener;
    private OnHotelCouponOperateListener couponOperateListener;
    private RecommendHotelInfo hotelInfo;
    private TextView couponText;
    private boolean couponClaimed;

    public OrderDetailRecommendHotelView(Context context) {
        this(context, null);
    }

    public OrderDetailRecommendHotelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnBookHotelClickListener(OnBookHotelClickListener listener) {
        this.bookHotelClickListener = listener;
    }

    public void setOnHotelCouponOperateListener(OnHotelCouponOperateListener listener) {
        this.couponOperateListener = listener;
    }

    /**
     * @param startDate the departure date of the trip, shown as the check-in date
     */
    public void setRecommendHotelInfo(RecommendHotelInfo info, CouponInfo couponInfo, String startDate) {
        this.hotelInfo = info;
        this.couponClaimed = false;
        removeAllViews();
        LinearLayout row = OrderDetailRows.addKeyValue(this, "预订" + info.cityName + "酒店",
                startDate == null ? "" : startDate + " 入住");
        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bookHotelClickListener != null) {
                    bookHotelClickListener.onBookHotel(hotelInfo, hotelInfo.cityName, hotelInfo.cityId);
                }
            }
        });
        couponText = null;
        if (couponInfo != null) {
            couponText = OrderDetailRows.addText(this, "领取酒店优惠券", 14, OrderDetailRows.COLOR_LINK);
            couponText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (couponOperateListener == null) {
                        return;
                    }
                    if (couponClaimed) {
                        couponOperateListener.onOpenHotelHome();
                    } else {
                        couponOperateListener.onClaimCoupon();
                    }
                }
            });
        }
    }

    /**
     * The coupon is claimed: its row now opens the hotel home to use it.
     */
    public void updateHotelCouponToUse() {
        couponClaimed = true;
        if (couponText != null) {
            couponText.setText("去使用酒店优惠券");
        }
    }
}
