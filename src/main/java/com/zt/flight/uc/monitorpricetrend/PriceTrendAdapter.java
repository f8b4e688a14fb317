/*
 * Binds a list of price-history records to RecyclerView rows, each showing a date, a weekday,
 * holiday or yesterday label, a time, a price label and a progress bar placing the price between
 * the list's lowest and highest positive prices. setItems copies the records and recomputes that
 * min/max range, which onBindViewHolder reads. Rows whose price is zero or negative are drawn as
 * gray placeholders with "- -" text. The first bound row whose progress view already has a
 * measured height reports that height and its paddings once through ProgressSizeListener. Each
 * adapter method other than the constructor first asks PatchDispatcher for a patch under its own
 * id and, if one exists, hands the call to it instead of running its own body.
 */
package com.zt.flight.uc.monitorpricetrend;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.calender.ChineseCalendar;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;
import com.zt.flight.R;
import com.zt.flight.model.FlightGrabPriceHistoryItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PriceTrendAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context context;
    /**
     * Computed once when the adapter is built, truncated to the day; isYesterday compares against
     * the day before this value, so the yesterday label follows the construction-time server date,
     * not later ones.
     */
    private Calendar serverDate = DateUtil.DateToCal(PubFun.getServerTime(), "yyyy-MM-dd");
    private List<FlightGrabPriceHistoryItem> items = new ArrayList<FlightGrabPriceHistoryItem>();
    /**
     * Both bounds stay 0 when no item has a positive price; 0 in minPrice also means no minimum
     * has been found yet during a scan.
     */
    private double maxPrice = 0;
    private double minPrice = 0;
    /**
     * Stays 0 until a measured progress view is reported, which gates the one-time callback in
     * onBindViewHolder.
     */
    private int progressHeight;
    private int progressPaddingTop;
    private int progressPaddingBottom;
    private ProgressSizeListener sizeListener;
    /**
     * 0 means keep the width the row layout already has.
     */
    private int itemWidth = 0;


    public interface DateSelectListener {
        void onDateSelected(Calendar calendar);
    }

    /**
     * Receives the progress view's measured height and vertical paddings, reported at most once
     * per adapter.
     */
    public interface ProgressSizeListener {
        void onSizeMeasured(int progressViewHeight, int paddingTop, int paddingBottom);
    }

    public PriceTrendAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<FlightGrabPriceHistoryItem> items) {
        if (PatchDispatcher.getPatch(4023, 1) != null) {
            // With a patch present the local body is skipped entirely, so the list and price range
            // are left as they were.
            PatchDispatcher.getPatch(4023, 1).dispatch(1, new Object[]{items}, this);
            return;
        }

        this.items.clear();
        // Copies the references into the adapter's own list, so later changes to the caller's list
        // don't show here; this method doesn't notify the RecyclerView, so the caller has to.
        this.items.addAll(items);
        updatePriceRange();
    }

    public void setItemWidth(int itemWidth) {
        if (PatchDispatcher.getPatch(4023, 2) != null) {
            PatchDispatcher.getPatch(4023, 2).dispatch(2, new Object[]{new Integer(itemWidth)}, this);
            return;
        }

        this.itemWidth = itemWidth;
    }

    public void updatePriceRange() {
        if (PatchDispatcher.getPatch(4023, 3) != null) {
            PatchDispatcher.getPatch(4023, 3).dispatch(3, new Object[0], this);
            return;
        }

        // both the minimum and the maximum are reset before each scan
        maxPrice = 0;
        minPrice = 0;
        // Prices at or below 0 are skipped. For prices 0, 520, 380 and 610 the scan gives maxPrice
        // 610 and minPrice 380.
        for (FlightGrabPriceHistoryItem item : items) {
            if (item.getPrice() <= 0) {
                continue;
            }
            if (item.getPrice() > maxPrice) {
                maxPrice = item.getPrice();
            }
            if (minPrice == 0) {
                minPrice = item.getPrice();
            } else if (item.getPrice() < minPrice && item.getPrice() != 0) {
                minPrice = item.getPrice();
            }
        }
    }

    public double getMaxPrice() {
        if (PatchDispatcher.getPatch(4023, 4) != null) {
            // The patch result is cast to a primitive double, so it must return a Double.
            return (double) PatchDispatcher.getPatch(4023, 4).dispatch(4, new Object[0], this);
        }

        return maxPrice;
    }

    public double getMinPrice() {
        if (PatchDispatcher.getPatch(4023, 5) != null) {
            return (double) PatchDispatcher.getPatch(4023, 5).dispatch(5, new Object[0], this);
        }

        return minPrice;
    }

    public void setProgressSizeListener(ProgressSizeListener sizeListener) {
        if (PatchDispatcher.getPatch(4023, 6) != null) {
            PatchDispatcher.getPatch(4023, 6).dispatch(6, new Object[]{sizeListener}, this);
            return;
        }

        this.sizeListener = sizeListener;
    }

    @Override
    public PriceTrendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchDispatcher.getPatch(4023, 7) != null) {
            return (PriceTrendViewHolder) PatchDispatcher.getPatch(4023, 7).dispatch(7, new Object[]{parent, new Integer(viewType)}, this);
        }

        // The row is inflated with the parent's layout params but not attached; the whole row uses
        // this adapter as its click listener.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_flight_monitor_price_trend, parent, false);
        view.setOnClickListener(this);
        return new PriceTrendViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchDispatcher.getPatch(4023, 8) != null) {
            PatchDispatcher.getPatch(4023, 8).dispatch(8, new Object[]{holder, new Integer(position)}, this);
            return;
        }

        PriceTrendViewHolder viewHolder = (PriceTrendViewHolder) holder;
        FlightGrabPriceHistoryItem item = items.get(position);

        String shortDateStr = DateUtil.formatDate(item.getTime(), "yyyy-MM-dd HH:mm:ss", "MM-dd");

        viewHolder.dayText.setText(item.getPrice() <= 0 ? "- -" : shortDateStr);
        // 0 for the highest price, 1 for the lowest, -1 when there is no price
        viewHolder.progressView.setProgress(item.getPrice() <= 0 ? -1.0 : ((maxPrice - minPrice) == 0 ? 0.0 : (maxPrice - item.getPrice()) / (maxPrice - minPrice)));
        viewHolder.progressView.setProgressText(item.getPrice() <= 0 ? "" : "¥" + PubFun.subZeroAndDot(item.getPrice()));
        viewHolder.timeText.setText(item.getPrice() <= 0 ? "- -" : DateUtil.formatDate(item.getTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm"));
        if (item.getPrice() <= 0) {
            viewHolder.weekText.setText("- -");

        } else {
            // Label order: the fixed yesterday text wins, then the holiday name from
            // ChineseCalendar if it is non-empty, then the weekday from DateUtil.getWeek.
            ChineseCalendar calendar = ChineseCalendar.getNewIntance(DateUtil.strToCalendar(item.getTime(), "yyyy-MM-dd HH:mm:ss"));

            String holidayGlobalTimeZone = calendar.getHolidayGlobalTimeZone();

            if (isYesterday(DateUtil.formatDate(item.getTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")) && item.getPrice() > 0) {
                viewHolder.weekText.setText("昨天");
            } else {
                if (TextUtils.isEmpty(holidayGlobalTimeZone)) {
                    viewHolder.weekText.setText(DateUtil.getWeek(DateUtil.formatDate(item.getTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"), 2));
                } else {
                    viewHolder.weekText.setText(holidayGlobalTimeZone);
                }
            }
        }

        if (item.getPrice() <= 0) {
            viewHolder.weekText.setTextColor(context.getResources().getColor(R.color.gray_9));
            viewHolder.dayText.setTextColor(context.getResources().getColor(R.color.gray_9));
            viewHolder.circleView.setImageResource(R.drawable.bg_circle_grayc);
        } else {
            viewHolder.weekText.setTextColor(context.getResources().getColor(R.color.main_color));
            viewHolder.dayText.setTextColor(context.getResources().getColor(R.color.main_color));
            viewHolder.circleView.setImageResource(R.drawable.bg_circle_main_color);
        }

        // A freshly inflated view reports a height of 0 until it is laid out, so the report
        // happens on a later bind of a laid-out view; without a listener progressHeight stays 0
        // and a listener set later can still be told.
        if (viewHolder.progressView.getMeasuredHeight() != 0 && progressHeight == 0 && sizeListener != null) {
            progressHeight = viewHolder.progressView.getMeasuredHeight();
            progressPaddingTop = viewHolder.progressView.getPaddingTop();
            progressPaddingBottom = viewHolder.progressView.getPaddingBottom();
            sizeListener.onSizeMeasured(progressHeight, progressPaddingTop, progressPaddingBottom);
        }

        ViewGroup.LayoutParams params = viewHolder.itemLayout.getLayoutParams();
        // The width is written into the existing params object; an itemWidth of 0 leaves the
        // layout's own width.
        params.width = itemWidth != 0 ? itemWidth : params.width;

        // The position is stored on the row view, which is the view passed to onClick.
        viewHolder.itemView.setTag(position);

    }

    @Override
    public int getItemCount() {
        if (PatchDispatcher.getPatch(4023, 9) != null) {
            return (int) PatchDispatcher.getPatch(4023, 9).dispatch(9, new Object[0], this);
        }

        return items.size();
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(4023, 10) != null) {
            PatchDispatcher.getPatch(4023, 10).dispatch(10, new Object[]{v}, this);
            return;
        }

    }

    /**
     * Compares day strings in yyyy-MM-dd form, so the time of day in the record doesn't matter.
     */
    private boolean isYesterday(String checkDay) {
        if (PatchDispatcher.getPatch(4023, 11) != null) {
            return (boolean) PatchDispatcher.getPatch(4023, 11).dispatch(11, new Object[]{checkDay}, this);
        }

        String lastDayString = DateUtil.DateToStr(DateUtil.getLastDay(serverDate.getTime()), "yyyy-MM-dd");
        if (checkDay.equals(lastDayString)) {
            return true;
        }
        return false;
    }


    /**
     * Looks up the row's child views once by id so onBindViewHolder can reuse them; the inflated
     * layout must contain these ids for the fields to be non-null.
     */
    public static class PriceTrendViewHolder extends RecyclerView.ViewHolder {
        private TextView timeText;
        private TextView weekText;
        private TextView dayText;
        private LinearLayout dateLayout;
        private GradientTrendProgress progressView;
        private LinearLayout itemLayout;
        private ImageView circleView;

        public PriceTrendViewHolder(View v) {
            super(v);
            this.timeText = (TextView) v.findViewById(R.id.flight_monitor_text_trend_time);
            this.weekText = (TextView) v.findViewById(R.id.flight_monitor_text_trend_week);
            this.dayText = (TextView) v.findViewById(R.id.flight_monitor_text_trend_day);
            this.dateLayout = (LinearLayout) v.findViewById(R.id.flight_monitor_price_trend_date_layout);
            this.progressView = (GradientTrendProgress) v.findViewById(R.id.flight_monitor_price_trend_progress);
            this.itemLayout = (LinearLayout) v.findViewById(R.id.flight_monitor_price_trend_item_layout);
            this.circleView = (ImageView) v.findViewById(R.id.flight_monitor_price_circle);
        }
    }

}
