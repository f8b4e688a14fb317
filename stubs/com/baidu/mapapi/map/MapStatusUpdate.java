// Stand-in for the Baidu map SDK's MapStatusUpdate: a change to apply to the current MapStatus.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    MapStatus status;
    LatLng target;
    Float zoom;
    float zoomBy;
    LatLngBounds bounds;

    MapStatusUpdate() {
    }

    /**
     * Returns the status after this change. Bounds pick the largest zoom at which the span fits
     * the view (256 px tiles, 2^zoom tiles around the world).
     */
    MapStatus apply(MapStatus current, int width, int height, float minZoom, float maxZoom) {
        MapStatus.Builder builder = new MapStatus.Builder(current);
        float newZoom = current.zoom;
        if (status != null) {
            builder = new MapStatus.Builder(status);
            newZoom = status.zoom;
        }
        if (target != null) {
            builder.target(target);
        }
        if (zoom != null) {
            newZoom = zoom;
        }
        newZoom += zoomBy;
        if (bounds != null) {
            builder.target(bounds.getCenter());
            double lngSpan = Math.max(bounds.northeast.longitude - bounds.southwest.longitude, 1e-6);
            double latSpan = Math.max(bounds.northeast.latitude - bounds.southwest.latitude, 1e-6);
            double w = width > 0 ? width : 256, h = height > 0 ? height : 256;
            double zx = Math.log(w * 360 / (256 * lngSpan)) / Math.log(2);
            double zy = Math.log(h * 180 / (256 * latSpan)) / Math.log(2);
            newZoom = (float) Math.floor(Math.min(zx, zy));
        }
        builder.zoom(Math.max(minZoom, Math.min(maxZoom, newZoom)));
        return builder.build();
    }
}
