package com.zt.train.activity;

import android.view.View;

import com.zt.train.helper.TrainPageNavigator;

/**
 * The personal (tailored) booking service: what it does, and an entry to query trains for it.
 */
public class DGPersonalTailorActivity extends TrainInfoActivity {

    @Override
    protected String getPageTitle() {
        return "私人订制";
    }

    @Override
    protected void addRows() {
        addRow("", "告诉我们您的出行需求，专人为您预订合适的车票。");
        addAction("开始订制", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrainPageNavigator.openDGPersonalQuery(DGPersonalTailorActivity.this, 1);
            }
        });
    }
}
