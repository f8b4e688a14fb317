package com.zt.train.activity;

import android.os.Bundle;

import com.zt.base.model.train6.TrainQuery;
import com.zt.train6.model.Monitor;

/**
 * The cloud (agent) grab input for a query ("trainQuery"): the grab input page with the agent
 * input, its monitor seeded with the query.
 */
public class DGCloudRobInputActivity extends MonitorInputActivityV3 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TrainQuery query = (TrainQuery) getIntent().getSerializableExtra("trainQuery");
        if (getIntent().getSerializableExtra("Monitor") == null && query != null) {
            Monitor monitor = new Monitor();
            monitor.setTq(query);
            getIntent().putExtra("Monitor", monitor);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String resolveType(Bundle extras) {
        return TYPE_CLOUD_ROB;
    }
}
