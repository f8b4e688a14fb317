/*
 * Maps the AIRMapPolyline props from JavaScript onto AirMapPolyline views, which draw a line on
 * the map; each setter passes its value straight to the view, except the stroke width, which is
 * scaled to pixels.
 */
package com.zt.base.crn.view.mapview;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

/**
 * Registered as "AIRMapPolyline". The width is given in density-independent units.
 */
public class AirMapPolylineManager extends ViewGroupManager<AirMapPolyline> {

    /**
     * Screen density is read once here, so every polyline made by this manager scales by the same
     * factor.
     */
    private final float density;

    public AirMapPolylineManager(ReactApplicationContext reactContext) {
        density = reactContext.getResources().getDisplayMetrics().density;
    }

    @Override
    public String getName() {
        return "AIRMapPolyline";
    }

    @Override
    protected AirMapPolyline createViewInstance(ThemedReactContext context) {
        return new AirMapPolyline(context);
    }

    @ReactProp(name = "coordinates")
    public void setCoordinate(AirMapPolyline view, ReadableArray coordinates) {
        view.setCoordinates(coordinates);
    }

    @ReactProp(name = "strokeWidth", defaultFloat = 1f)
    public void setStrokeWidth(AirMapPolyline view, float width) {
        // Example: strokeWidth 2 on a density-3 screen gives a 6-pixel line; the default of 1
        // gives 3 pixels.
        view.setWidth(width * density);
    }

    /**
     * customType Color has the bridge turn a JS color into an ARGB int; with the prop unset the
     * line is opaque red.
     */
    @ReactProp(name = "strokeColor", customType = "Color", defaultInt = 0xFFFF0000)
    public void setStrokeColor(AirMapPolyline view, int color) {
        view.setColor(color);
    }

    @ReactProp(name = "geodesic", defaultBoolean = false)
    public void setGeodesic(AirMapPolyline view, boolean geodesic) {
        view.setGeodesic(geodesic);
    }

    @ReactProp(name = "zIndex", defaultFloat = 1f)
    public void setZIndex(AirMapPolyline view, float zIndex) {
        view.setZIndex(zIndex);
    }
}
