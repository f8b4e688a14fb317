/*
 * Adds one activity route, /bus/busOrderList to BusOrderListActivity, to the supplied map; the key
 * keeps its capital letters, while the path stored in the entry is all lowercase.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.weltarex.bus.BusOrderListActivity;

import java.util.Map;

public class ARouter$$Group$$bus implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/bus/busOrderList", RouteMeta.build(RouteType.ACTIVITY, BusOrderListActivity.class, "/bus/busorderlist", "bus", null, -1, -2147483648));
  }
}
