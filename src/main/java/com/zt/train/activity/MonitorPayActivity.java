package com.zt.train.activity;

import android.view.View;

import com.zt.train.helper.TrainPageNavigator;
import com.zt.train6.model.ServicePayInfo;
import com.zt.train6.model.ServicePayResponse;

/**
 * The pay options of a grab service order ("servicePay"): each option's title and description,
 * and the grab order, where it is paid, to open.
 */
public class MonitorPayActivity extends TrainInfoActivity {

    @Override
    protected String getPageTitle() {
        return "支付抢票服务";
    }

    @Override
    protected void addRows() {
        final ServicePayResponse response = (ServicePayResponse) getIntent().getSerializableExtra("servicePay");
        if (response == null) {
            return;
        }
        addRow("订单号", response.getOrderNo());
        if (response.getPayOptions() != null) {
            for (ServicePayInfo option : response.getPayOptions()) {
                addRow(option.getPayTitle(), option.getPayDescribe());
            }
        }
        addAction("查看抢票订单", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrainPageNavigator.openRobDetail(MonitorPayActivity.this, response.getOrderNo());
                finish();
            }
        });
    }
}
