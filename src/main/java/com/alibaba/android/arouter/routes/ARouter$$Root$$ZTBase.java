/*
 * Maps group names to the classes that hold their routes, base to ARouter$$Group$$base and debug
 * to ARouter$$Group$$debug, so each group's table can be loaded by its name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$ZTBase implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("base", ARouter$$Group$$base.class);
    routes.put("debug", ARouter$$Group$$debug.class);
  }
}
