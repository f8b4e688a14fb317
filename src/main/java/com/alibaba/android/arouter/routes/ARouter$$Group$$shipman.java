/*
 * Adds one activity route, /shipman/main, pointing at BusMainActivity under group shipman; the key
 * is already lowercase, so key and stored path are the same.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.weltarex.android.ship.BusMainActivity;

import java.util.Map;

public class ARouter$$Group$$shipman implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/shipman/main", RouteMeta.build(RouteType.ACTIVITY, BusMainActivity.class, "/shipman/main", "shipman", null, -1, -2147483648));
  }
}
