/*
 * Bottom bar of four equal-width cells: a filter label, a time sort label, a price sort label and
 * a detail checkbox. A sort click first updates the sort state held in this view, then relabels
 * the cells, then notifies the single listener. That order lets the listener read isSortByTime and
 * the two direction getters for the new state. Exactly one of the time and price labels is marked
 * selected at any time.
 */
package com.zt.flight.uc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zt.flight.helper.FlightRadarPrefs;

/**
 * 航班列表底部栏：筛选、按时间排序、按价格排序与“显示详情”开关；再次点同一排序项切换升降序
 */
public class FlightListFilterBottom_B extends LinearLayout {
    /**
     * Created in the constructor and never replaced.
     */
    private final TextView filterView, timeView, priceView;
    private final CheckBox detailToggle;
    private OnBottomFilterClickListener listener;
    /**
     * false at start, so price is the active sort before any click.
     */
    private boolean sortByTime = false;
    /**
     * Both directions start ascending, and each is remembered while the other sort is active.
     */
    private boolean timeSortUp = true;
    private boolean priceSortUp = true;

    public FlightListFilterBottom_B(Context context) {
        this(context, null);
    }

    public FlightListFilterBottom_B(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        filterView = addItem("筛选");
        timeView = addItem("");
        priceView = addItem("");
        detailToggle = new CheckBox(context);
        detailToggle.setText("详情");
        // Width 0 with weight 1 gives the checkbox the same share of the row as each text cell.
        addView(detailToggle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        filterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFilterClick();
                }
            }
        });
        timeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Direction flips only when time is already the active sort. Coming from price,
                // the first tap switches to time and keeps its last direction: starting fresh, one
                // tap shows time early to late, and a second tap shows late to early.
                if (sortByTime) {
                    timeSortUp = !timeSortUp;
                }
                sortByTime = true;
                refreshSortText();
                if (listener != null) {
                    listener.onArriveTimeClick();
                }
            }
        });
        priceView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the time rule: price direction flips only when price is already
                // active. Price is active at start, so the very first price tap flips it to high
                // to low.
                if (!sortByTime) {
                    priceSortUp = !priceSortUp;
                }
                sortByTime = false;
                refreshSortText();
                if (listener != null) {
                    listener.onPriceClick();
                }
            }
        });
        detailToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Fires for both checking and unchecking, including changes made in code through
                // setChecked.
                if (listener != null) {
                    listener.onDetailToggle(isChecked);
                }
            }
        });
        // The time and price cells are created empty; this first refresh gives them labels and
        // selection state.
        refreshSortText();
    }

    /**
     * Adds a centered text cell with width 0 and weight 1, so all cells split the row evenly.
     */
    private TextView addItem(String text) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return item;
    }

    private void refreshSortText() {
        timeView.setText(timeSortUp ? "时间 早→晚" : "时间 晚→早");
        priceView.setText(priceSortUp ? "价格 低→高" : "价格 高→低");
        // The two selection flags are complementary, so exactly one sort cell is highlighted.
        timeView.setSelected(sortByTime);
        priceView.setSelected(!sortByTime);
    }

    public void setOnBottomFilterClickListener(OnBottomFilterClickListener listener) {
        this.listener = listener;
    }

    public boolean isSortByTime() {
        return sortByTime;
    }

    public boolean isTimeSortUp() {
        return timeSortUp;
    }

    public boolean isPriceSortUp() {
        return priceSortUp;
    }

    /**
     * 抢票雷达开关的状态，保存在本地
     */
    public boolean isRadarControlOpen() {
        // The state is not stored in this view; each call asks the FlightRadarPrefs singleton.
        return FlightRadarPrefs.getInstance().isRadarControlOpen();
    }

    public void showFilterSelected(boolean selected) {
        filterView.setSelected(selected);
        // Only the label and selected state change; no listener is called.
        filterView.setText(selected ? "筛选 ●" : "筛选");
    }

    public interface OnBottomFilterClickListener {
        void onFilterClick();

        void onArriveTimeClick();

        void onPriceClick();

        void onDetailToggle(boolean isChecked);
    }
}
