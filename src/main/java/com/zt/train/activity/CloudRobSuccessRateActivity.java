/*
 * Shows the cloud grab order that was just placed as label and value rows in a TrainInfoActivity
 * page.
 */
package com.zt.train.activity;

import com.zt.base.model.train6.Train;
import com.zt.train.model.SubmitWeltarexOrderModel;

/**
 * The cloud (agent) grab order just placed ("submitWeltarexOrderModel", for "trainModel"): its
 * train, trip, date, seat, ticket count and contact.
 */
public class CloudRobSuccessRateActivity extends TrainInfoActivity {

    @Override
    protected String getPageTitle() {
        return "云抢票";
    }

    @Override
    protected void addRows() {
        // Both extras are read from the launching intent. Without an order no rows are added, so
        // the page shows only its title.
        SubmitWeltarexOrderModel order = (SubmitWeltarexOrderModel) getIntent().getSerializableExtra("submitWeltarexOrderModel");
        Train train = (Train) getIntent().getSerializableExtra("trainModel");
        if (order == null) {
            return;
        }
        // The order's train number is used first. If it is null, the train's code is used, and an
        // empty string if the train extra is also missing.
        addRow("车次", order.getTrainNumber() != null ? order.getTrainNumber() : (train == null ? "" : train.getCode()));
        // String concatenation prints "null" for any missing name, date, time or contact field.
        addRow("行程", order.getFromName() + " - " + order.getToName());
        addRow("出发", order.getFromDate() + " " + order.getFromTime());
        addRow("坐席", order.getSeatName());
        addRow("张数", order.getTicketNum());
        addRow("联系人", order.getContacts() + " " + order.getUserMobile());
    }
}
