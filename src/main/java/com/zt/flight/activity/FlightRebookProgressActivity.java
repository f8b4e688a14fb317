package com.zt.flight.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.zt.base.ZTBaseActivity;
import com.zt.base.model.flight.FlightOrderDetailModel;
import com.zt.flight.helper.FlightHelper2;
import com.zt.flight.helper.FlightNavigator;

/**
 * 改签进度：展示订单号，进度明细由该订单的咨询页查询
 */
public class FlightRebookProgressActivity extends ZTBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FlightOrderDetailModel orderDetail = (FlightOrderDetailModel) getIntent().getSerializableExtra("orderDetail");
        final String orderNumber = orderDetail == null ? "" : orderDetail.getOrderNumber();
        LinearLayout content = FlightSimplePage.create(this, "改签进度");
        FlightSimplePage.addLine(content, "订单号：" + orderNumber);
        FlightSimplePage.addButton(content, "查看改签进度", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlightNavigator.openWebPage(FlightRebookProgressActivity.this, "", FlightHelper2.getOrderDetailCounselUrl(orderNumber, "2"));
            }
        });
    }
}
