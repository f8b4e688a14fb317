// Stand-in for the Baidu map SDK's GroundOverlayOptions: an image laid over an area.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

/**
 * The GroundOverlay built here keeps only z-index and extra info; bounds, image, transparency and
 * dimensions are dropped, unlike the SDK's.
 */
public final class GroundOverlayOptions extends OverlayOptions {
    LatLngBounds bounds;
    BitmapDescriptor image;
    float transparency = 1f;
    int width;
    int height;

    public GroundOverlayOptions positionFromBounds(LatLngBounds bounds) {
        this.bounds = bounds;
        return this;
    }

    public GroundOverlayOptions image(BitmapDescriptor image) {
        this.image = image;
        return this;
    }

    public GroundOverlayOptions transparency(float transparency) {
        this.transparency = transparency;
        return this;
    }

    public GroundOverlayOptions dimensions(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    @Override
    Overlay newOverlay() {
        return fill(new GroundOverlay());
    }
}
