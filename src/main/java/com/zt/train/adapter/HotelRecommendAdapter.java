/*
 * Shows a list of recommended hotels and opens a hotel detail page when one is tapped. setHotels
 * and setTripInfo only store their arguments. getView fills a reused row from mHotels and attaches
 * a click listener. That listener reads mTripInfo only when the row is tapped, and uses it to work
 * out check-in date, check-out date and city before routing through ARouter. The trip info must be
 * an Order or a DGOrderDetailModel by the time a row is tapped, because any other value is cast to
 * DGOrderDetailModel.
 */
package com.zt.train.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.hotel.RecommendHotelModel;
import com.zt.base.model.train.DGOrderDetailModel;
import com.zt.base.model.train6.Order;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.JsonUtil;
import com.zt.train.R;

import java.util.ArrayList;
import java.util.List;

public class HotelRecommendAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts as an empty list, so getCount returns 0 before any hotels are set. setHotels and the
     * two-argument constructor store the caller's list itself, so later changes to that list show
     * up here.
     */
    private List<RecommendHotelModel> mHotels = new ArrayList();
    /**
     * Held as Object because the click handler accepts two trip types: an Order, and anything
     * else, which it treats as a DGOrderDetailModel.
     */
    private Object mTripInfo;

    /**
     * Caches every child lookup of one inflated row, so findViewById runs once per row rather than
     * once per bind.
     */
    private class HotelViewHolder {
        ImageView hotelImage;
        LinearLayout lay_hotel_price_now;
        LinearLayout lay_hotel_score;
        LinearLayout lay_hotel_logoRemark;
        TextView txt_hotel_logoRemark;
        TextView txt_hotel_name;
        TextView txt_hotel_score;
        TextView txt_hotel_price_now;
        TextView txt_hotel_price_before;

        public HotelViewHolder(View v) {
            this.hotelImage = (ImageView) v.findViewById(R.id.img_hotel_recommend_photo);
            this.lay_hotel_logoRemark = (LinearLayout) v.findViewById(R.id.lay_hotel_logoRemark);
            this.txt_hotel_logoRemark = (TextView) v.findViewById(R.id.txt_hotel_logoRemark);
            this.txt_hotel_name = (TextView) v.findViewById(R.id.txt_hotel_name);
            this.lay_hotel_score = (LinearLayout) v.findViewById(R.id.lay_hotel_score);
            this.txt_hotel_score = (TextView) v.findViewById(R.id.txt_hotel_score);
            this.lay_hotel_price_now = (LinearLayout) v.findViewById(R.id.lay_hotel_price_now);
            this.txt_hotel_price_now = (TextView) v.findViewById(R.id.txt_hotel_price_now);
            this.txt_hotel_price_before = (TextView) v.findViewById(R.id.txt_hotel_price_before);
        }
    }

    public HotelRecommendAdapter(Context context) {
        this.mContext = context;
    }

    public HotelRecommendAdapter(List<RecommendHotelModel> hotels, Context context) {
        this.mHotels = hotels;
        this.mContext = context;
    }

    /**
     * Only swaps the list reference and does not notify the list view, so the caller has to call
     * notifyDataSetChanged to redraw.
     */
    public void setHotels(List<RecommendHotelModel> hotels) {
        // an installed hotfix patch takes over the call when present
        if (PatchDispatcher.getPatch(5512, 1) != null) {
            PatchDispatcher.getPatch(5512, 1).dispatch(1, new Object[]{hotels}, this);
        } else {
            this.mHotels = hotels;
        }
    }

    /**
     * The value is read at tap time, not at bind time, so setting it after rows are already shown
     * still affects their clicks.
     */
    public void setTripInfo(Object tripInfo) {
        if (PatchDispatcher.getPatch(5512, 2) != null) {
            PatchDispatcher.getPatch(5512, 2).dispatch(2, new Object[]{tripInfo}, this);
        } else {
            this.mTripInfo = tripInfo;
        }
    }

    public int getCount() {
        if (PatchDispatcher.getPatch(5512, 3) != null) {
            return ((Integer) PatchDispatcher.getPatch(5512, 3).dispatch(3, new Object[0], this)).intValue();
        }
        return this.mHotels.size();
    }

    public Object getItem(int position) {
        if (PatchDispatcher.getPatch(5512, 4) != null) {
            return PatchDispatcher.getPatch(5512, 4).dispatch(4, new Object[]{new Integer(position)}, this);
        }
        return this.mHotels.get(position);
    }

    public long getItemId(int position) {
        if (PatchDispatcher.getPatch(5512, 5) != null) {
            return ((Long) PatchDispatcher.getPatch(5512, 5).dispatch(5, new Object[]{new Integer(position)}, this)).longValue();
        }
        // Ids are plain positions, so an id has no stable link to one hotel.
        return (long) position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        if (PatchDispatcher.getPatch(5512, 6) != null) {
            return (View) PatchDispatcher.getPatch(5512, 6).dispatch(6, new Object[]{new Integer(position), convertView, parent}, this);
        }
        HotelViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent. The holder is stored in the view's tag so that a recycled
            // convertView can reuse its lookups in the else branch.
            view = LayoutInflater.from(this.mContext).inflate(R.layout.layout_order_hotel_recommend_item, null);
            holder = new HotelViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (HotelViewHolder) convertView.getTag();
        }
        // Throws if position is outside mHotels. The adapter's count keeps the list view within
        // range.
        final RecommendHotelModel hotel = (RecommendHotelModel) this.mHotels.get(position);
        // Each field is hidden when empty and made visible otherwise. Both states are needed
        // because holders are reused across hotels.
        if (TextUtils.isEmpty(hotel.getLogoRemark())) {
            holder.lay_hotel_logoRemark.setVisibility(View.GONE);
        } else {
            holder.lay_hotel_logoRemark.setVisibility(View.VISIBLE);
            holder.txt_hotel_logoRemark.setText(hotel.getLogoRemark());
        }
        if (TextUtils.isEmpty(hotel.getName())) {
            holder.txt_hotel_name.setVisibility(View.GONE);
        } else {
            holder.txt_hotel_name.setVisibility(View.VISIBLE);
            holder.txt_hotel_name.setText(hotel.getName());
        }
        if (TextUtils.isEmpty(hotel.getCommonScore())) {
            holder.lay_hotel_score.setVisibility(View.GONE);
        } else {
            holder.lay_hotel_score.setVisibility(View.VISIBLE);
            holder.txt_hotel_score.setText(hotel.getCommonScore());
        }
        // A null priceInfo hides both price views. The sale price is shown as-is, while the
        // earlier price below gets a currency sign added.
        if (hotel.getPriceInfo() == null || TextUtils.isEmpty(hotel.getPriceInfo().getSalePrice().toString())) {
            holder.lay_hotel_price_now.setVisibility(View.GONE);
        } else {
            holder.lay_hotel_price_now.setVisibility(View.VISIBLE);
            holder.txt_hotel_price_now.setText(hotel.getPriceInfo().getSalePrice().toString());
        }
        // Example: a discount price value that prints as 120 is shown as ¥120, in struck-through
        // text.
        if (hotel.getPriceInfo() == null || TextUtils.isEmpty(hotel.getPriceInfo().getDiscountPrice().toString())) {
            holder.txt_hotel_price_before.setVisibility(View.GONE);
        } else {
            holder.txt_hotel_price_before.setVisibility(View.VISIBLE);
            holder.txt_hotel_price_before.setText("¥" + hotel.getPriceInfo().getDiscountPrice().toString());
            // setFlags replaces the paint's whole flag set rather than adding to it.
            holder.txt_hotel_price_before.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // The placeholder image depends on which app variant is running, and it is handed to the
        // image loader as the fallback for this row.
        int defaultImageId = AppUtil.isZXApp() ? R.drawable.bg_default_image_zx : R.drawable.bg_default_image_ty;
        // Reads the same hotel from mHotels again, so the image and the text always come from one
        // model.
        ImageLoader.getInstance(this.mContext).display(holder.hotelImage, ((RecommendHotelModel) this.mHotels.get(position)).getBigLogo(), defaultImageId);
        // A new listener is made on each bind and captures this bind's hotel, so a recycled row
        // opens the hotel it currently shows, not an earlier one.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                String checkIn;
                String checkOut;
                String cityName;
                if (PatchDispatcher.getPatch(5513, 1) != null) {
                    PatchDispatcher.getPatch(5513, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                Order order;
                // Both branches follow the same rule: check-in is the trip's arrival date, unless
                // the current time is already past that date, in which case check-in is today.
                // Check-out is always check-in plus one day.
                if (HotelRecommendAdapter.this.mTripInfo instanceof Order) {
                    order = (Order) HotelRecommendAdapter.this.mTripInfo;
                    if (DateUtil.getCurrentCalendar().getTime().after(DateUtil.StrToDate(order.getArrivalDate(), "yyyy-MM-dd"))) {
                        checkIn = DateUtil.formatDate(DateUtil.getCurrentCalendar(), "yyyy-MM-dd");
                        checkOut = DateUtil.addDay(1, checkIn);
                    } else {
                        checkIn = order.getArrivalDate();
                        checkOut = DateUtil.addDay(1, order.getArrivalDate());
                    }
                    cityName = order.getTo_name();
                } else {
                    // Any trip info that is not an Order lands here. The train's arrival date and
                    // arrival station are used instead of the order fields.
                    DGOrderDetailModel item = (DGOrderDetailModel) HotelRecommendAdapter.this.mTripInfo;
                    if (DateUtil.getCurrentCalendar().getTime().after(DateUtil.StrToDate(item.getTrainInfo().getToDate(), "yyyy-MM-dd"))) {
                        checkIn = DateUtil.formatDate(DateUtil.getCurrentCalendar(), "yyyy-MM-dd");
                        checkOut = DateUtil.addDay(1, checkIn);
                    } else {
                        checkIn = item.getTrainInfo().getToDate();
                        checkOut = DateUtil.addDay(1, item.getTrainInfo().getToDate());
                    }
                    cityName = item.getTrainInfo().getToStation();
                }
                // Sends one string extra named script_data. It holds a JSON object with a query
                // part (cityId, checkInDate, checkOutDate, cityName) and the whole hotel model.
                ARouter.getInstance().build("/hotel/hotelDetail").withString("script_data", JsonUtil.packToJsonObject("query", JsonUtil.packToJsonObject("cityId", hotel.getCityId(), "checkInDate", checkIn, "checkOutDate", checkOut, "cityName", cityName), "hotel", hotel).toString()).navigation();
            }
        };
        // Replaces any listener left on a recycled row, so only the current hotel's handler fires.
        view.setOnClickListener(onClickListener);
        return view;
    }
}
