/*
 * Adds one activity route, /robTrain/inputV3 to MonitorInputActivityV3, to the supplied map; the
 * entry's stored path and group name, robtrain, are lowercased copies of the key's parts.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zt.train.activity.MonitorInputActivityV3;

import java.util.Map;

public class ARouter$$Group$$robTrain implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/robTrain/inputV3", RouteMeta.build(RouteType.ACTIVITY, MonitorInputActivityV3.class, "/robtrain/inputv3", "robtrain", null, -1, -2147483648));
  }
}
