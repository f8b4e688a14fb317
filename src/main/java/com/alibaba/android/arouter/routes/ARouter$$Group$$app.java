/*
 * Registers three activity routes of the app group into the map it is given, each under its path
 * key, with no parameter types, priority -1 and an extra value of Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zt.main.entrance.MainActivity;
import com.zt.main.entrance.ZTLaunchActivity;
import com.zt.main.entrance.home.ZTAppHomeActivity;

import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/app/launch", RouteMeta.build(RouteType.ACTIVITY, ZTLaunchActivity.class, "/app/launch", "app", null, -1, -2147483648));
    atlas.put("/app/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/app/main", "app", null, -1, -2147483648));
    // The key keeps its camel case, while the path stored in the entry is the lowercase
    // /app/newhome.
    atlas.put("/app/newHome", RouteMeta.build(RouteType.ACTIVITY, ZTAppHomeActivity.class, "/app/newhome", "app", null, -1, -2147483648));
  }
}
