/*
 * Fills the supplied route map with the flight group's eleven activity destinations. The map is
 * keyed by each path as written, while each RouteMeta carries a lowercased copy of that path, the
 * group name flight, no parameter type map, priority -1 and Integer.MIN_VALUE as its extra value.
 * A root table maps the group name flight to this class, and the router calls loadInto on it to
 * collect these entries.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zt.flight.activity.FlightDetailActivity;
import com.zt.flight.activity.FlightHomeActivity;
import com.zt.flight.activity.FlightMonitorInputActivity;
import com.zt.flight.activity.FlightMonitorListActivity;
import com.zt.flight.activity.FlightNativeActivity;
import com.zt.flight.activity.FlightOrderInputActivity;
import com.zt.flight.activity.FlightOrderListActivity;
import com.zt.flight.activity.FlightQueryResultActivityV2;
import com.zt.flight.activity.FlightRobInputActivity;
import com.zt.flight.activity.FlightSelectPassengerActivity;
import com.zt.flight.activity.FlightStationSelectActivity;

import java.util.Map;

public class ARouter$$Group$$flight implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/flight/flightDetail", RouteMeta.build(RouteType.ACTIVITY, FlightDetailActivity.class, "/flight/flightdetail", "flight", null, -1, -2147483648));
    // The key says flightList but the destination is FlightQueryResultActivityV2, so callers reach
    // that screen by this path rather than by its class name.
    atlas.put("/flight/flightList", RouteMeta.build(RouteType.ACTIVITY, FlightQueryResultActivityV2.class, "/flight/flightlist", "flight", null, -1, -2147483648));
    atlas.put("/flight/flightMonitorInput", RouteMeta.build(RouteType.ACTIVITY, FlightMonitorInputActivity.class, "/flight/flightmonitorinput", "flight", null, -1, -2147483648));
    atlas.put("/flight/flightMonitorList", RouteMeta.build(RouteType.ACTIVITY, FlightMonitorListActivity.class, "/flight/flightmonitorlist", "flight", null, -1, -2147483648));
    atlas.put("/flight/flightNative", RouteMeta.build(RouteType.ACTIVITY, FlightNativeActivity.class, "/flight/flightnative", "flight", null, -1, -2147483648));
    atlas.put("/flight/flightOrderInput", RouteMeta.build(RouteType.ACTIVITY, FlightOrderInputActivity.class, "/flight/flightorderinput", "flight", null, -1, -2147483648));
    atlas.put("/flight/flightOrderList", RouteMeta.build(RouteType.ACTIVITY, FlightOrderListActivity.class, "/flight/flightorderlist", "flight", null, -1, -2147483648));
    atlas.put("/flight/flightRobInput", RouteMeta.build(RouteType.ACTIVITY, FlightRobInputActivity.class, "/flight/flightrobinput", "flight", null, -1, -2147483648));
    atlas.put("/flight/flightStationSelect", RouteMeta.build(RouteType.ACTIVITY, FlightStationSelectActivity.class, "/flight/flightstationselect", "flight", null, -1, -2147483648));
    // This key is already lowercase with underscores, so it is the one flight entry whose key and
    // stored path are identical.
    atlas.put("/flight/flight_select_passenger", RouteMeta.build(RouteType.ACTIVITY, FlightSelectPassengerActivity.class, "/flight/flight_select_passenger", "flight", null, -1, -2147483648));
    // Map.put replaces an existing value, so a second entry under /flight/homeFlight would
    // silently take over this destination.
    atlas.put("/flight/homeFlight", RouteMeta.build(RouteType.ACTIVITY, FlightHomeActivity.class, "/flight/homeflight", "flight", null, -1, -2147483648));
  }
}
