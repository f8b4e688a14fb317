/*
 * Adds one activity route to the supplied map, sending /callback/empty to ZTAmazingActivity under
 * group callback, with no parameter types, priority -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zt.train.activity.ZTAmazingActivity;

import java.util.Map;

public class ARouter$$Group$$callback implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/callback/empty", RouteMeta.build(RouteType.ACTIVITY, ZTAmazingActivity.class, "/callback/empty", "callback", null, -1, -2147483648));
  }
}
