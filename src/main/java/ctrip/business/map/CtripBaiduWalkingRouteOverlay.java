/*
 * Collects the way points of every step of a walking route, in step order, into one polyline
 * option for the overlay manager to draw. No route, no step list, or fewer than two points in
 * total yields an empty list.
 */
package ctrip.business.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.WalkingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a walking route as one line through the way points of all its steps.
 */
public class CtripBaiduWalkingRouteOverlay extends CtripBaiduOverlayManager {
    /**
     * Null until setData is called, and getOverlayOptions returns nothing while it is.
     */
    private WalkingRouteLine mRouteLine;

    public CtripBaiduWalkingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    /**
     * Only stores the route; the new route takes effect the next time getOverlayOptions is called.
     */
    public void setData(WalkingRouteLine routeLine) {
        this.mRouteLine = routeLine;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<>();
        if (mRouteLine == null || mRouteLine.getAllStep() == null) {
            return options;
        }
        // Points from consecutive steps are concatenated, so a step's last point joins the next
        // step's first.
        List<LatLng> points = new ArrayList<>();
        for (WalkingRouteLine.WalkingStep step : mRouteLine.getAllStep()) {
            if (step.getWayPoints() != null) {
                points.addAll(step.getWayPoints());
            }
        }
        // Fewer than two points make no segment, so a route whose only step has one way point
        // draws nothing.
        if (points.size() >= 2) {
            options.add(new PolylineOptions().points(points).width(10).color(0xAA2E8B57));
        }
        return options;
    }
}
