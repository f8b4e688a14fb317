/*
 * Adds the debug group's three activity routes to the supplied map, pointing /debug/flight,
 * /debug/hotel and /debug/train at their setting activities; every key is already lowercase, so
 * each matches its stored path exactly.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zt.base.debug.DebugFlightSettingActivity;
import com.zt.base.debug.DebugHotelSettingActivity;
import com.zt.base.debug.DebugTrainSettingActivity;

import java.util.Map;

public class ARouter$$Group$$debug implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group name debug is the same key under which the ZTBase root table registers this class.
    atlas.put("/debug/flight", RouteMeta.build(RouteType.ACTIVITY, DebugFlightSettingActivity.class, "/debug/flight", "debug", null, -1, -2147483648));
    atlas.put("/debug/hotel", RouteMeta.build(RouteType.ACTIVITY, DebugHotelSettingActivity.class, "/debug/hotel", "debug", null, -1, -2147483648));
    atlas.put("/debug/train", RouteMeta.build(RouteType.ACTIVITY, DebugTrainSettingActivity.class, "/debug/train", "debug", null, -1, -2147483648));
  }
}
