/*
 * Registers four route groups for ARouter, mapping each group name to the class that loads its
 * routes. Because Map.put replaces the value for a key that is already present, a repeated group
 * name keeps only the last class put.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$ZTTrain implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("train", ARouter$$Group$$train.class);
    routes.put("robTicket", ARouter$$Group$$robTicket.class);
    routes.put("robTrain", ARouter$$Group$$robTrain.class);
    routes.put("callback", ARouter$$Group$$callback.class);
  }
}
