/*
 * Keeps recent city-pair searches as a JSON string array in shared preferences and shows them as a
 * horizontal row of tappable entries with a clear button. saveSearchHistory writes the list, and
 * refresh rebuilds the row from storage each time, so preferences hold the only copy of the data.
 * A tap splits the entry back into two city names for the HistoryListener, and clear empties the
 * stored value.
 */
package com.zt.flight.uc;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.model.FlightAirportModel;
import com.zt.base.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页的搜索历史：最近查询的城市对（最多 MAX_COUNT 条，最新在前），点击回填，可清空
 */
public class FlightSearchHistoryView extends LinearLayout {
    private static final String KEY_HISTORY = "flight_home_search_history";
    /**
     * A tap splits at the first dash, so a stored entry A-B-C comes back as A and B-C.
     */
    private static final String SEPARATOR = "-";
    private static final int MAX_COUNT = 6;

    private HistoryListener historyListener;

    public FlightSearchHistoryView(Context context) {
        this(context, null);
    }

    public FlightSearchHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Stored history is loaded during construction, so the row can appear before any listener
        // is set.
        refresh();
    }

    public void setHistoryListener(HistoryListener historyListener) {
        this.historyListener = historyListener;
    }

    private List<String> loadHistory() {
        String json = SharedPreferencesHelper.getString(KEY_HISTORY, "");
        // An empty string, as written by the clear button, reads as an empty list. A null parse
        // result does too.
        List<String> list = TextUtils.isEmpty(json) ? null : JSON.parseArray(json, String.class);
        return list == null ? new ArrayList<String>() : list;
    }

    public void saveSearchHistory(FlightAirportModel from, FlightAirportModel to) {
        if (from == null || to == null || TextUtils.isEmpty(from.getCityName()) || TextUtils.isEmpty(to.getCityName())) {
            return;
        }
        // Example: Beijing to Shanghai is stored as 北京-上海.
        String entry = from.getCityName() + SEPARATOR + to.getCityName();
        List<String> history = loadHistory();
        // An equal entry is removed first, so a repeated search moves to the front instead of
        // appearing twice.
        history.remove(entry);
        history.add(0, entry);
        // Entries are trimmed from the end, so only the newest six remain: a seventh distinct save
        // drops the oldest.
        while (history.size() > MAX_COUNT) {
            history.remove(history.size() - 1);
        }
        SharedPreferencesHelper.setString(KEY_HISTORY, JSON.toJSONString(history));
        refresh();
    }

    private void refresh() {
        removeAllViews();
        List<String> history = loadHistory();
        // With no history the whole row is hidden, and the clear button below is not added.
        setVisibility(history.isEmpty() ? GONE : VISIBLE);
        int padding = AppUtil.dip2px(getContext(), 8);
        for (final String entry : history) {
            TextView item = new TextView(getContext());
            item.setText(entry);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A limit of 2 keeps everything after the first dash as the second city.
                    // Entries without a dash are ignored.
                    String[] cities = entry.split(SEPARATOR, 2);
                    if (historyListener != null && cities.length == 2) {
                        historyListener.onHistoryClick(cities[0], cities[1]);
                    }
                }
            });
            addView(item);
        }
        if (!history.isEmpty()) {
            TextView clear = new TextView(getContext());
            clear.setText("清除");
            clear.setPadding(padding, padding, padding, padding);
            clear.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing writes an empty string rather than removing the key, and
                    // loadHistory treats that as no history.
                    SharedPreferencesHelper.setString(KEY_HISTORY, "");
                    refresh();
                    if (historyListener != null) {
                        historyListener.onHistoryClear();
                    }
                }
            });
            addView(clear);
        }
    }

    public interface HistoryListener {
        void onHistoryClick(String fromCity, String toCity);

        void onHistoryClear();
    }
}
