/*
 * Fills the supplied route map with the train group's fifteen activity destinations, among them
 * login, registration, account management, payment, web, order detail and list, monitoring,
 * schedule query, the result list and two debug screens. Each entry is keyed by its path as
 * written and stores a lowercased copy of that path, the group name train, priority -1 and
 * Integer.MIN_VALUE as its extra value. Only /train/query_schedule declares parameter types; every
 * other entry passes null.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zt.main.activity.QueryResultSummaryActivity;
import com.zt.train.activity.CreditPayActivity;
import com.zt.train.activity.DGOrderDetailActivity;
import com.zt.train.activity.DGWebActivity;
import com.zt.train.activity.DebugRobTicketTestActivity;
import com.zt.train.activity.DebugTrainUIActivity;
import com.zt.train.activity.LoginActivity;
import com.zt.train.activity.MonitorActivity;
import com.zt.train.activity.MonitorPayActivity;
import com.zt.train.activity.OrderListActivity;
import com.zt.train.activity.RegisterActivity;
import com.zt.train.activity.T6AccountSettingActivity;
import com.zt.train.activity.TrainModuleHomeActivity;
import com.zt.train.activity.TrainQueryByNumberActivity;
import com.zt.train.order.ui.TrainTicketOrderDetailActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$train implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/train/12306Login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/train/12306login", "train", null, -1, -2147483648));
    atlas.put("/train/creditpay", RouteMeta.build(RouteType.ACTIVITY, CreditPayActivity.class, "/train/creditpay", "train", null, -1, -2147483648));
    // There are two order-detail routes: /train/dOrderdetail goes to DGOrderDetailActivity and
    // /train/orderDetail to TrainTicketOrderDetailActivity, so callers must pick the key for the
    // screen they want.
    atlas.put("/train/dOrderdetail", RouteMeta.build(RouteType.ACTIVITY, DGOrderDetailActivity.class, "/train/dorderdetail", "train", null, -1, -2147483648));
    atlas.put("/train/debug_robticket", RouteMeta.build(RouteType.ACTIVITY, DebugRobTicketTestActivity.class, "/train/debug_robticket", "train", null, -1, -2147483648));
    atlas.put("/train/debug_ui", RouteMeta.build(RouteType.ACTIVITY, DebugTrainUIActivity.class, "/train/debug_ui", "train", null, -1, -2147483648));
    atlas.put("/train/dgweb", RouteMeta.build(RouteType.ACTIVITY, DGWebActivity.class, "/train/dgweb", "train", null, -1, -2147483648));
    atlas.put("/train/homeTrain", RouteMeta.build(RouteType.ACTIVITY, TrainModuleHomeActivity.class, "/train/hometrain", "train", null, -1, -2147483648));
    atlas.put("/train/manage12306Accounts", RouteMeta.build(RouteType.ACTIVITY, T6AccountSettingActivity.class, "/train/manage12306accounts", "train", null, -1, -2147483648));
    atlas.put("/train/monitorList", RouteMeta.build(RouteType.ACTIVITY, MonitorActivity.class, "/train/monitorlist", "train", null, -1, -2147483648));
    atlas.put("/train/monitorpay", RouteMeta.build(RouteType.ACTIVITY, MonitorPayActivity.class, "/train/monitorpay", "train", null, -1, -2147483648));
    atlas.put("/train/orderDetail", RouteMeta.build(RouteType.ACTIVITY, TrainTicketOrderDetailActivity.class, "/train/orderdetail", "train", null, -1, -2147483648));
    atlas.put("/train/orderList", RouteMeta.build(RouteType.ACTIVITY, OrderListActivity.class, "/train/orderlist", "train", null, -1, -2147483648));
    // The double-brace HashMap is an anonymous subclass filled in its instance initializer, and
    // each loadInto call builds a new one. It gives the router a type code for the named
    // parameters date and train_no, and both use the same code, 8.
    atlas.put("/train/query_schedule", RouteMeta.build(RouteType.ACTIVITY, TrainQueryByNumberActivity.class, "/train/query_schedule", "train", new HashMap<String, Integer>() {{put("date", 8); put("train_no", 8); }}, -1, -2147483648));
    atlas.put("/train/register", RouteMeta.build(RouteType.ACTIVITY, RegisterActivity.class, "/train/register", "train", null, -1, -2147483648));
    // The key trainList leads to QueryResultSummaryActivity, which is imported from
    // com.zt.main.activity rather than the train activity package, so the route and not the
    // package decides where this path lands.
    atlas.put("/train/trainList", RouteMeta.build(RouteType.ACTIVITY, QueryResultSummaryActivity.class, "/train/trainlist", "train", null, -1, -2147483648));
  }
}
