/*
 * Builds the overlay list for a driving route. setData only stores the route; the work happens
 * when the manager's addToMap calls getOverlayOptions, which joins the way points of every step,
 * in step order, into a single polyline.
 */
package ctrip.business.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a driving route as one line through the way points of all its steps.
 */
public class CtripBaiduDrivingRouteOverlay extends CtripBaiduOverlayManager {
    private DrivingRouteLine mRouteLine;

    public CtripBaiduDrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(DrivingRouteLine routeLine) {
        this.mRouteLine = routeLine;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<>();
        // With no route or no steps the list is empty, so addToMap shows nothing and zoomToSpan
        // leaves the map as it is.
        if (mRouteLine == null || mRouteLine.getAllStep() == null) {
            return options;
        }
        List<LatLng> points = new ArrayList<>();
        for (DrivingRouteLine.DrivingStep step : mRouteLine.getAllStep()) {
            if (step.getWayPoints() != null) {
                points.addAll(step.getWayPoints());
            }
        }
        // A line needs at least two points; a route with fewer yields no option at all.
        if (points.size() >= 2) {
            // The colour value differs from the one CtripBaiduWalkingRouteOverlay uses.
            options.add(new PolylineOptions().points(points).width(10).color(0xAA3385FF));
        }
        return options;
    }
}
