/*
 * Registers a single group name, bus, pointing at ARouter$$Group$$bus, whose loadInto supplies
 * that group's one route.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$ZTBus implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("bus", ARouter$$Group$$bus.class);
  }
}
