/*
 * Shows one column per date in a RecyclerView, each holding a weekday or holiday label, a day
 * label and a PriceTrendProgress bar scaled against the largest price in the list. setData or the
 * list constructor replaces the list and recomputes the price range before any bind, so every bar
 * is sized against the same maximum. Each bind stores the item position as the view tag, and
 * onClick reads it back to report that item's date to the date listener. The first bind whose bar
 * already has a measured height reports that height once to the height listener.
 */
package com.zt.flight.uc.datetrend;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zt.base.calender.ChineseCalendar;
import com.zt.base.model.LowestPriceInfo;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DateUtil;
import com.zt.flight.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PriceTrendAdapter extends RecyclerView.Adapter implements View.OnClickListener{
    /**
     * Backing list for getItemCount, binding and click lookups; setData swaps the reference rather
     * than copying entries.
     */
    private List<LowestPriceInfo> priceInfos= new ArrayList<>();
    private OnDateClickListener listener;
    /**
     * maxPrice is reset on each range update, so it keeps the largest price in the current list
     * given to the adapter.
     */
    private double maxPrice=0;
    private double minPrice=0;//最低价不为0的
    private OnHeightMeasuredListener heightListener;
    /**
     * Stays 0 until a measured bar height is reported; once set it is never reset, so the height
     * listener fires at most once per adapter.
     */
    private int itemHeight=0;
    /**
     * A value of 0 means the inflated layout width is kept.
     */
    private int itemWidth=0;

    public PriceTrendAdapter() {

    }

    /**
     * The range is computed here so bars bound before any setData call already have a maximum to
     * scale against.
     */
    public PriceTrendAdapter(List<LowestPriceInfo> priceInfos) {
        this.priceInfos = priceInfos;
        updatePriceRange();
    }

    /**
     * The range must be updated before notifyDataSetChanged, otherwise rebinding would scale bars
     * against the old maximum.
     */
    public void setData(List<LowestPriceInfo> priceInfos) {
        this.priceInfos = priceInfos;
        updatePriceRange();
        notifyDataSetChanged();
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    /**
     * minPrice ends as the smallest non-zero price, or 0 if the list is empty or all zero; for
     * prices 0, 300, 200 it goes 0, then 300 (replacing the 0), then 200, while a later 0 is never
     * taken once minPrice is non-zero.
     */
    public void updatePriceRange() {
        minPrice = 0;
        maxPrice = 0;
        for (LowestPriceInfo info : priceInfos) {
            if (info.getPriceToDouble() > maxPrice) {
                maxPrice = info.getPriceToDouble();
            }
            if (minPrice == 0) {
                minPrice = info.getPriceToDouble();
            } else if (info.getPriceToDouble() < minPrice && info.getPriceToDouble() != 0) {
                minPrice = info.getPriceToDouble();
            }
        }
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        this.listener = listener;
    }

    public OnDateClickListener getOnDateClickListener() {
        return listener;
    }

    public void setOnHeightMeasuredListener(OnHeightMeasuredListener heightListener) {
        this.heightListener = heightListener;
    }


    /**
     * The adapter itself handles every item click, looking up the item by the position tag set in
     * bindItemView.
     */
    public PriceTrendViewHolder createItemView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_flight_price_trend, parent, false);
        view.setOnClickListener(this);
        PriceTrendViewHolder viewHolder = new PriceTrendViewHolder(view);
        return viewHolder;
    }

    public void bindItemView(PriceTrendViewHolder viewHolder, int position) {
        Context context = viewHolder.itemView.getContext();
        LowestPriceInfo info = priceInfos.get(position);
        // A non-empty holiday name from the Chinese calendar replaces the weekday text.
        String strHoliday = ChineseCalendar.getNewIntance(DateUtil.strToCalendar(info.getFlightDate())).getHolidayGlobalTimeZone();//节日
        if (TextUtils.isEmpty(strHoliday)) {
            viewHolder.weekText.setText(info.getWeekStr());
        } else {
            strHoliday = strHoliday.equals("今天") ? "今" : strHoliday;
            viewHolder.weekText.setText(strHoliday);
        }
        String day = info.getMonthAndDate();
        // Only the first "0" is removed, so a leading zero is dropped while later zeros stay.
        if (day.startsWith("0")) {
            day = day.replaceFirst("0", "");
        }
        viewHolder.dayText.setText(day);
        // The bar height is this price as a share of the list maximum; the largest price gets a
        // full bar.
        viewHolder.priceProgress.setProgress(info.getPriceToDouble(), maxPrice);

        viewHolder.priceProgress.setProgressText(info.getPriceStr());
        viewHolder.priceProgress.setUnreachedBarColor(AppViewUtil.getColorById(context, R.color.trend_bar_unreached));
        // Both branches set every color because recycled holders would otherwise keep the colors
        // of a previously bound item.
        if(info.isSelected()){
            viewHolder.priceProgress.setReachedBarColor(AppViewUtil.getColorById(context, R.color.trend_bar_reached_selected));
            viewHolder.dateLayout.setBackgroundColor(context.getResources().getColor(R.color.trend_bar_reached_selected));
            viewHolder.weekText.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.dayText.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.priceProgress.setProgressTextColor(context.getResources().getColor(R.color.orange));
        }else{
            viewHolder.priceProgress.setProgressTextColor(context.getResources().getColor(R.color.trend_bar_reached_selected));
            viewHolder.priceProgress.setReachedBarColor(AppViewUtil.getColorById(context, R.color.trend_bar_reached_unselected));
            viewHolder.dateLayout.setBackgroundColor(AppViewUtil.getColorById(context, R.color.trend_bar_reached_unselected));
            viewHolder.dayText.setTextColor(context.getResources().getColor(R.color.trend_bar_reached_selected));
            viewHolder.weekText.setTextColor(context.getResources().getColor(R.color.trend_bar_reached_selected));
        }



        // Until layout has measured the bar its height is 0, so the report waits for a bind on an
        // already measured holder.
        if(viewHolder.priceProgress.getMeasuredHeight()!=0){
            if(itemHeight==0 && heightListener!=null){
                itemHeight = viewHolder.priceProgress.getMeasuredHeight();
                heightListener.onHeightMeasured(itemHeight);
            }
        }

        // The layout params object is changed in place; with itemWidth at 0 its width is left as
        // it was.
        ViewGroup.LayoutParams params = viewHolder.itemLayout.getLayoutParams();
        params.width = itemWidth==0?params.width:itemWidth;

        // onClick depends on this tag to find the item, so it must be refreshed on every bind.
        viewHolder.itemView.setTag(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent,viewType);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PriceTrendViewHolder viewHolder = (PriceTrendViewHolder) holder;
        bindItemView(viewHolder, position);
    }

    @Override
    public int getItemCount() {
        return priceInfos.size();
    }

    @Override
    public void onClick(View view) {
        // Without a listener clicks do nothing; otherwise the tapped item's date is passed on.
        if(listener!=null){
            LowestPriceInfo info = priceInfos.get((Integer) view.getTag());
            listener.onDateClick(info.getDate());
        }
    }

    /**
     * Looks up the child views once per inflated item so bindItemView can reuse them.
     */
    public static class PriceTrendViewHolder extends RecyclerView.ViewHolder {
        private TextView weekText;
        private TextView dayText;
        private LinearLayout dateLayout;
        private PriceTrendProgress priceProgress;
        private LinearLayout itemLayout;

        public PriceTrendViewHolder(View itemView) {
            super(itemView);
            weekText = (TextView) itemView.findViewById(R.id.flight_text_trend_week);
            dayText = (TextView) itemView.findViewById(R.id.flight_text_trend_day);
            dateLayout = (LinearLayout) itemView.findViewById(R.id.flight_price_trend_date_layout);
            priceProgress = (PriceTrendProgress) itemView.findViewById(R.id.flight_price_trend_progress);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.flight_price_trend_item_layout);
        }
    }

    /**
     * Receives the measured bar height the first time bindItemView sees it.
     */
    public interface OnHeightMeasuredListener{
        void onHeightMeasured(int height);
    }

    public interface OnDateClickListener{
        void onDateClick(Calendar calendar);
    }

}
