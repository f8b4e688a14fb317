/*
 * Adds one route, /intlFlight/flightList to GlobalFlightListActivityV2; the entry records its
 * group as lowercase intlflight, while the root table registers this class under the key
 * intlFlight.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import global.zt.flight.activity.GlobalFlightListActivityV2;

import java.util.Map;

public class ARouter$$Group$$intlFlight implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/intlFlight/flightList", RouteMeta.build(RouteType.ACTIVITY, GlobalFlightListActivityV2.class, "/intlflight/flightlist", "intlflight", null, -1, -2147483648));
  }
}
