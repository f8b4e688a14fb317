/*
 * Expanded grab task card that reuses the FlightMonitorViewModel setup and reports
 * FlightMonitorListAdapter.TYPE_EXPOSED as its item type.
 */
package com.zt.flight.model;

import android.content.Context;

import com.zt.base.model.flight.FlightMonitor;
import com.zt.flight.adapter.FlightMonitorListAdapter;

/**
 * 抢票列表中展开显示的任务卡片
 */
public class FlightMonitorExposedViewModel extends FlightMonitorViewModel {

    /**
     * Passes both arguments to the parent unchanged.
     */
    public FlightMonitorExposedViewModel(Context context, FlightMonitor monitor) {
        super(context, monitor);
    }

    @Override
    public int getItemType() {
        return FlightMonitorListAdapter.TYPE_EXPOSED;
    }
}
