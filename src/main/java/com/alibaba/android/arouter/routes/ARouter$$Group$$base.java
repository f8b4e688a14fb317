/*
 * Adds three base-group activity routes to the supplied map, pointing at DebugZolozFaceActivity,
 * T6WebActivity and ZTPayActivity, and each key is identical to the path stored in its entry.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zt.base.activity.T6WebActivity;
import com.zt.base.activity.ZTPayActivity;
import com.zt.base.debug.DebugZolozFaceActivity;

import java.util.Map;

public class ARouter$$Group$$base implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Map.put replaces any entry already held under the same key, so a repeated path would keep
    // only the last destination written.
    atlas.put("/base/debug_zolozface", RouteMeta.build(RouteType.ACTIVITY, DebugZolozFaceActivity.class, "/base/debug_zolozface", "base", null, -1, -2147483648));
    atlas.put("/base/t6web", RouteMeta.build(RouteType.ACTIVITY, T6WebActivity.class, "/base/t6web", "base", null, -1, -2147483648));
    atlas.put("/base/ztpay", RouteMeta.build(RouteType.ACTIVITY, ZTPayActivity.class, "/base/ztpay", "base", null, -1, -2147483648));
  }
}
