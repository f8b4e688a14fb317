/*
 * Subclasses supply the overlay options, and this base class owns what is actually on the map.
 * addToMap removes the overlays it added before, asks the subclass for a fresh list, adds each
 * option and keeps the returned Overlay handles so removeFromMap can take them off. The last
 * option list is kept as well, and zoomToSpan reads the points of its polylines, so zoomToSpan
 * only has something to fit after addToMap has run.
 */
package ctrip.business.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts a group of overlays on a Baidu map and takes them off together.
 */
public abstract class CtripBaiduOverlayManager {
    protected final BaiduMap mBaiduMap;
    private final List<Overlay> mOverlayList = new ArrayList<>();
    private List<OverlayOptions> mOverlayOptionList;

    public CtripBaiduOverlayManager(BaiduMap baiduMap) {
        this.mBaiduMap = baiduMap;
    }

    /**
     * The overlays this manager shows; built again on each addToMap.
     */
    public abstract List<OverlayOptions> getOverlayOptions();

    /**
     * Replaces what this manager showed before.
     */
    public final void addToMap() {
        if (mBaiduMap == null) {
            return;
        }
        // Removing first keeps overlays from piling up when addToMap is called again after new
        // data is set.
        removeFromMap();
        mOverlayOptionList = getOverlayOptions();
        if (mOverlayOptionList != null) {
            for (OverlayOptions option : mOverlayOptionList) {
                // The returned Overlay handles, not the options, are what removeFromMap needs to
                // take them off the map.
                mOverlayList.add(mBaiduMap.addOverlay(option));
            }
        }
    }

    public final void removeFromMap() {
        for (Overlay overlay : mOverlayList) {
            overlay.remove();
        }
        // The handle list is emptied, but the option list is kept, so zoomToSpan still fits the
        // last lines shown.
        mOverlayList.clear();
    }

    /**
     * Moves the map so every point of the shown lines fits the view.
     */
    public void zoomToSpan(int animateDuration) {
        if (mBaiduMap == null || mOverlayOptionList == null) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        boolean hasPoint = false;
        for (OverlayOptions option : mOverlayOptionList) {
            if (option instanceof PolylineOptions) {
                for (LatLng point : ((PolylineOptions) option).getPoints()) {
                    builder.include(point);
                    hasPoint = true;
                }
            }
        }
        // Without any polyline point the map is not moved.
        if (hasPoint) {
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()), animateDuration);
        }
    }

    /**
     * The listener is set on the map itself, not on this manager's lines.
     */
    public void setPolineClick(BaiduMap.OnPolylineClickListener listener) {
        if (mBaiduMap != null) {
            mBaiduMap.setOnPolylineClickListener(listener);
        }
    }
}
