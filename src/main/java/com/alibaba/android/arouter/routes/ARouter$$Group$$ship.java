/*
 * Adds one activity route to the supplied map, sending /ship/orderList to ShipOrderListActivity
 * under group ship, with the stored path lowercased to /ship/orderlist.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.app.ztship.activity.ShipOrderListActivity;

import java.util.Map;

public class ARouter$$Group$$ship implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/ship/orderList", RouteMeta.build(RouteType.ACTIVITY, ShipOrderListActivity.class, "/ship/orderlist", "ship", null, -1, -2147483648));
  }
}
