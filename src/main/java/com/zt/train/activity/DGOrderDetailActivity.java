package com.zt.train.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zt.train.order.ui.TrainTicketOrderDetailActivity;

/**
 * The agent (DG) order detail, reached by its route with the "orderNumber" extra: the ticket order
 * detail page, which shows an order number through the agent order flow.
 */
@Route(path = "/train/dOrderdetail")
public class DGOrderDetailActivity extends TrainTicketOrderDetailActivity {
}
