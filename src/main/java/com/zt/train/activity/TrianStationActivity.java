/*
 * Lists a train's stops, one row per stop: the stop name is the row's key and its value joins the
 * arrival and departure times with the stop duration. The title comes from the "trainQuery"
 * extra's train number, and an absent query or number falls back to the bare title.
 */
package com.zt.train.activity;

import com.zt.base.model.train6.StopStation;
import com.zt.base.model.train6.TrainQuery;

import java.util.List;

/**
 * The stops of a train ("stopStations"): each stop with its arrival and departure time and the
 * stop duration.
 */
public class TrianStationActivity extends TrainInfoActivity {

    @Override
    protected String getPageTitle() {
        TrainQuery query = (TrainQuery) getIntent().getSerializableExtra("trainQuery");
        return query != null && query.getTrainNo() != null ? query.getTrainNo() + " 经停站" : "经停站";
    }

    @Override
    protected void addRows() {
        // Without the extra there are no rows, so the page shows only its title.
        List<StopStation> stations = (List<StopStation>) getIntent().getSerializableExtra("stopStations");
        if (stations == null) {
            return;
        }
        for (StopStation station : stations) {
            // A stop with an empty name gets a plain text row, because addRow drops the key in
            // that case.
            addRow(station.getName(), nonNull(station.getArrival_time()) + " - " + nonNull(station.getDeparture_time())
                    + "  " + nonNull(station.getDuration()));
        }
    }

    /**
     * Nulls become empty strings so that the concatenation never shows "null".
     */
    private static String nonNull(String text) {
        return text == null ? "" : text;
    }
}
