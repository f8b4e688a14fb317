/*
 * Adds five hotel-group activity routes to the supplied map, each with a lowercased copy of its
 * path, no parameter types, priority -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zt.hotel.activity.HotelDetailActivity;
import com.zt.hotel.activity.HotelDetailActivityB;
import com.zt.hotel.activity.HotelOrderListActivity;
import com.zt.hotel.activity.HotelQueryActivity;
import com.zt.hotel.activity.HotelQueryResultActivity;

import java.util.Map;

public class ARouter$$Group$$hotel implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Two separate keys, this one and /hotel/hotelDetail, lead to two distinct detail activities;
    // this key starts its last segment with a capital letter, so its stored path is
    // /hotel/hoteldetailactivityb.
    atlas.put("/hotel/HotelDetailActivityB", RouteMeta.build(RouteType.ACTIVITY, HotelDetailActivityB.class, "/hotel/hoteldetailactivityb", "hotel", null, -1, -2147483648));
    atlas.put("/hotel/homeHotel", RouteMeta.build(RouteType.ACTIVITY, HotelQueryActivity.class, "/hotel/homehotel", "hotel", null, -1, -2147483648));
    atlas.put("/hotel/hotelDetail", RouteMeta.build(RouteType.ACTIVITY, HotelDetailActivity.class, "/hotel/hoteldetail", "hotel", null, -1, -2147483648));
    // The orderlist and querylist keys are already lowercase, so for them the key and stored path
    // match.
    atlas.put("/hotel/orderlist", RouteMeta.build(RouteType.ACTIVITY, HotelOrderListActivity.class, "/hotel/orderlist", "hotel", null, -1, -2147483648));
    atlas.put("/hotel/querylist", RouteMeta.build(RouteType.ACTIVITY, HotelQueryResultActivity.class, "/hotel/querylist", "hotel", null, -1, -2147483648));
  }
}
