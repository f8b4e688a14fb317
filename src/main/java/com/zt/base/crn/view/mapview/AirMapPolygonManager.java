/*
 * Creates AirMapPolygon views and passes each polygon prop straight on to the view, except
 * strokeWidth, which is first multiplied by the screen density captured once in the constructor.
 * When JS omits or clears a prop, the defaults apply: width 1, opaque red fill and stroke, not
 * geodesic, and zIndex 1.
 */
package com.zt.base.crn.view.mapview;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

/**
 * Registered as "AIRMapPolygon". The stroke width is given in density-independent units.
 */
public class AirMapPolygonManager extends ViewGroupManager<AirMapPolygon> {

    private final float density;

    public AirMapPolygonManager(ReactApplicationContext reactContext) {
        // Density is read once from the app context, so every view made by this manager uses the
        // same factor.
        density = reactContext.getResources().getDisplayMetrics().density;
    }

    @Override
    public String getName() {
        return "AIRMapPolygon";
    }

    @Override
    protected AirMapPolygon createViewInstance(ThemedReactContext context) {
        return new AirMapPolygon(context);
    }

    @ReactProp(name = "coordinates")
    public void setCoordinate(AirMapPolygon view, ReadableArray coordinates) {
        view.setCoordinates(coordinates);
    }

    @ReactProp(name = "strokeWidth", defaultFloat = 1f)
    public void setStrokeWidth(AirMapPolygon view, float width) {
        // Example: width 2 on a screen with density 3 becomes 6 pixels.
        view.setStrokeWidth(width * density);
    }

    @ReactProp(name = "fillColor", customType = "Color", defaultInt = 0xFFFF0000)
    public void setFillColor(AirMapPolygon view, int color) {
        view.setFillColor(color);
    }

    @ReactProp(name = "strokeColor", customType = "Color", defaultInt = 0xFFFF0000)
    public void setStrokeColor(AirMapPolygon view, int color) {
        view.setStrokeColor(color);
    }

    @ReactProp(name = "geodesic", defaultBoolean = false)
    public void setGeodesic(AirMapPolygon view, boolean geodesic) {
        view.setGeodesic(geodesic);
    }

    @ReactProp(name = "zIndex", defaultFloat = 1f)
    public void setZIndex(AirMapPolygon view, float zIndex) {
        view.setZIndex(zIndex);
    }
}
