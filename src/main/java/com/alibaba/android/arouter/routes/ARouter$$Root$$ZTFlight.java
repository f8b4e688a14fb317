/*
 * Maps flight and intlFlight to their group classes; the intlFlight key keeps its capital F,
 * although the entry in that group records its group as intlflight.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$ZTFlight implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("flight", ARouter$$Group$$flight.class);
    routes.put("intlFlight", ARouter$$Group$$intlFlight.class);
  }
}
