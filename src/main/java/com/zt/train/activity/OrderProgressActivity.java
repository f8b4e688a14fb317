package com.zt.train.activity;

import com.zt.train6.model.T6OrderProgressModel;
import com.zt.train6.model.TitleDescModel;

import java.util.List;

/**
 * The progress of an order ("orderProgressModel"): its steps, then its refund steps, each with
 * its title and description.
 */
public class OrderProgressActivity extends TrainInfoActivity {

    @Override
    protected String getPageTitle() {
        return "订单进度";
    }

    @Override
    protected void addRows() {
        T6OrderProgressModel model = (T6OrderProgressModel) getIntent().getSerializableExtra("orderProgressModel");
        if (model == null) {
            return;
        }
        addSteps(model.getDetails());
        addSteps(model.getRefund_details());
    }

    private void addSteps(List<TitleDescModel> steps) {
        if (steps == null) {
            return;
        }
        for (TitleDescModel step : steps) {
            addRow(step.getTitle(), step.getDesc());
        }
    }
}
