package com.zt.flight.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.zt.base.ZTBaseActivity;
import com.zt.flight.helper.FlightHelper2;
import com.zt.flight.helper.FlightNavigator;

/**
 * 航变改签申请：改签由客服受理，页面说明后进入该订单的改签咨询
 */
public class FlightRebookApplyActivity extends ZTBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String orderNumber = getIntent().getStringExtra("orderNumber");
        long changeOrderId = getIntent().getLongExtra("changeOrderId", 0);
        LinearLayout content = FlightSimplePage.create(this, "申请改签");
        FlightSimplePage.addLine(content, "订单号：" + orderNumber);
        FlightSimplePage.addLine(content, changeOrderId > 0 ? "航变单号：" + changeOrderId : null);
        FlightSimplePage.addLine(content, "因航班变动，您可免费改签至其他航班，提交后由客服为您办理。");
        FlightSimplePage.addButton(content, "联系客服改签", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlightNavigator.openWebPage(FlightRebookApplyActivity.this, "", FlightHelper2.getOrderDetailCounselUrl(orderNumber, "2"));
            }
        });
    }
}
