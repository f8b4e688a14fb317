/*
 * Works as the monitor detail page. After finishing, it runs the OnActivityFinish passed as
 * "onFinishAction", if any, with this activity.
 */
package com.zt.flight.activity;

import com.zt.base.interfaces.OnActivityFinish;

/**
 * 抢票订单详情：与抢票任务详情相同；关闭时执行调用方带入的 onFinishAction
 */
public class FlightGrabOrderDetailActivity extends FlightMonitorDetailActivity {

    @Override
    public void finish() {
        super.finish();
        OnActivityFinish onFinishAction = getIntent().getParcelableExtra("onFinishAction");
        if (onFinishAction != null) {
            onFinishAction.onActivityFinishAction(this);
        }
    }
}
