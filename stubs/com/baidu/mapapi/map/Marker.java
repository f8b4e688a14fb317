// Stand-in for the Baidu map SDK's Marker: a point overlay.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    LatLng position;

    public LatLng getPosition() {
        return position;
    }

    /**
     * Draws this marker above the others by moving it to the end of the map's overlay list.
     */
    public void setToTop() {
        if (map != null) {
            map.removeOverlay(this);
            map.addOverlayObject(this);
        }
    }
}
