/*
 * Adds one activity route, /robTicket/orderDetail to RobDetailActivity, to the supplied map; the
 * entry stores both its path and its group name, robticket, in lowercase, unlike the key.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zt.train.activity.RobDetailActivity;

import java.util.Map;

public class ARouter$$Group$$robTicket implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/robTicket/orderDetail", RouteMeta.build(RouteType.ACTIVITY, RobDetailActivity.class, "/robticket/orderdetail", "robticket", null, -1, -2147483648));
  }
}
