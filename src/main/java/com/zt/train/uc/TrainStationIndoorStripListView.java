package com.zt.train.uc;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * The floor strip over an indoor station map: a narrow white list of floors at the left edge.
 * Taps on a floor go to the listener set with setOnItemClickListener.
 */
public class TrainStationIndoorStripListView extends LinearLayout {

    private final ListView listView;

    public TrainStationIndoorStripListView(Context context) {
        this(context, null);
    }

    public TrainStationIndoorStripListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int width = (int) (48 * getResources().getDisplayMetrics().density);
        listView = new ListView(context);
        listView.setVerticalScrollBarEnabled(false);
        addView(listView, new LayoutParams(width, LayoutParams.WRAP_CONTENT));
    }

    public void setStripAdapter(BaseAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }
}
