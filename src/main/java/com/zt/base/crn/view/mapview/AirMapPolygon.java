/*
 * Holds the state of a filled polygon overlay received from React Native and mirrors it onto a
 * Baidu map. Setters store each property and, once addToMap has created the live Polygon, push the
 * change straight to it; before that, values wait until getPolygonOptions builds the options that
 * addToMap uses. Coordinates can arrive in any named coordinate system, default to GCJ02, and are
 * converted to BD09 before they are stored. removeFromMap drops the live overlay, so a later
 * addToMap builds a new one from the cached options. Each method except the constructor first
 * checks for a registered patch and, if one exists, delegates to it and skips its own body.
 */
package com.zt.base.crn.view.mapview;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Polygon;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.hotfix.patchdispatcher.PatchDispatcher;

import ctrip.android.map.CtripMapLatLng;
import ctrip.geo.convert.GeoType;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 多边形区域;
 */
public class AirMapPolygon extends AirMapFeature {

    private List<LatLng> coordinates;
    private int fillColor;
    private int strokeColor;
    private int strokeWidth;
    private boolean geodesic;
    private int zIndex;
    private PolygonOptions polygonOptions;
    private Polygon polygon;

    public AirMapPolygon(Context context) {
        super(context);
    }

    public void setCoordinates(ReadableArray coordinates) {
        // When a patch is registered for this method it runs instead, with the arguments boxed in
        // an array, and the body below is skipped; the other methods use the same guard with their
        // own index.
        if (PatchDispatcher.getPatch(1638, 1) != null) {
            PatchDispatcher.getPatch(1638, 1).dispatch(1, new Object[]{coordinates}, this);
            return;
        }

        // The list is rebuilt on every call, so each call replaces the whole outline rather than
        // adding to it.
        this.coordinates = new ArrayList<>(coordinates.size());

        for (int i = 0; i < coordinates.size(); i++) {
            ReadableMap latLng = coordinates.getMap(i);
            // A missing or empty coordinateType is read as GCJ02; whatever system is named is
            // converted to BD09 below before the point is stored.
            String mapType = latLng.hasKey("coordinateType") && !TextUtils.isEmpty(latLng.getString("coordinateType")) ? latLng.getString("coordinateType") : GeoType.GCJ02.getName();
            // A missing latitude or longitude becomes 0 instead of failing, so a point lacking
            // both starts at 0,0 before conversion.
            double lat1 = latLng.hasKey("latitude") ? latLng.getDouble("latitude") : 0;
            double lon1 = latLng.hasKey("longitude") ? latLng.getDouble("longitude") : 0;
            CtripMapLatLng ctripMapLatLng = new CtripMapLatLng();
            ctripMapLatLng.setLatLng(lat1, lon1);
            ctripMapLatLng.setCoordinateType(CtripMapLatLng.getMapTypeFromString(mapType));
            ctripMapLatLng.convetTypeLatLng(GeoType.BD09);
            LatLng point = new LatLng(ctripMapLatLng.getLatitude(), ctripMapLatLng.getLongitude());
            // Inserting at index i is the same as appending, because i always equals the current
            // list size.
            this.coordinates.add(i, point);
        }

        // The live polygon is reshaped only when there are three or more points; with fewer, the
        // new list is kept in the field but the map keeps the old outline.
        if (this.polygon != null && this.coordinates.size() > 2) {
            this.polygon.setPoints(this.coordinates);
        }
    }

    public void setFillColor(int color) {
        if (PatchDispatcher.getPatch(1638, 2) != null) {
            PatchDispatcher.getPatch(1638, 2).dispatch(2, new Object[]{color}, this);
            return;
        }

        this.fillColor = color;
        if (this.polygon != null) {
            this.polygon.setFillColor(fillColor);
        }
    }

    public void setStrokeColor(int color) {
        if (PatchDispatcher.getPatch(1638, 3) != null) {
            PatchDispatcher.getPatch(1638, 3).dispatch(3, new Object[]{color}, this);
            return;
        }

        this.strokeColor = color;
        if (this.polygon != null) {
            // The stroke is rebuilt from both the stored width and color, so changing one keeps
            // the other.
            this.polygon.setStroke(new Stroke(strokeWidth, strokeColor));
        }
    }

    public void setStrokeWidth(float width) {
        if (PatchDispatcher.getPatch(1638, 4) != null) {
            PatchDispatcher.getPatch(1638, 4).dispatch(4, new Object[]{width}, this);
            return;
        }

        // The float is truncated, not rounded: 2.9 becomes 2, and any width below 1 becomes 0.
        this.strokeWidth = (int) width;
        if (this.polygon != null) {
            this.polygon.setStroke(new Stroke(strokeWidth, strokeColor));
        }
    }

    public void setGeodesic(boolean geodesic) {
        if (PatchDispatcher.getPatch(1638, 5) != null) {
            PatchDispatcher.getPatch(1638, 5).dispatch(5, new Object[]{new Byte(geodesic ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        this.geodesic = geodesic;
    }

    public void setZIndex(float zIndex) {
        if (PatchDispatcher.getPatch(1638, 6) != null) {
            PatchDispatcher.getPatch(1638, 6).dispatch(6, new Object[]{zIndex}, this);
            return;
        }

        // Truncated like the stroke width, so 1.0 and 1.9 give the same layer, 1.
        this.zIndex = (int) zIndex;
        if (this.polygon != null) {
            this.polygon.setZIndex(this.zIndex);
        }
    }

    public PolygonOptions getPolygonOptions() {
        if (PatchDispatcher.getPatch(1638, 7) != null) {
            return (PolygonOptions) PatchDispatcher.getPatch(1638, 7).dispatch(7, new Object[]{}, this);
        }

        // Options are built on the first call and reused afterwards; if building throws, null is
        // returned and the next call tries again. Setters called after the options exist reach the
        // map only through the live polygon.
        if (polygonOptions == null) {
            try {
                polygonOptions = createPolygonOptions();
            } catch (Exception e) {
            }
        }
        return polygonOptions;
    }

    private PolygonOptions createPolygonOptions() {
        if (PatchDispatcher.getPatch(1638, 8) != null) {
            return (PolygonOptions) PatchDispatcher.getPatch(1638, 8).dispatch(8, new Object[]{}, this);
        }

        // Built from the fields as they are now; coordinates is null here if setCoordinates was
        // never called.
        return new PolygonOptions()
                .fillColor(fillColor)
                .points(coordinates)
                .zIndex(zIndex)
                .stroke(new Stroke(strokeWidth, strokeColor));
    }

    @Override
    public Object getFeature() {
        if (PatchDispatcher.getPatch(1638, 9) != null) {
            return (Object) PatchDispatcher.getPatch(1638, 9).dispatch(9, new Object[]{}, this);
        }

        // Null until addToMap runs, and null again after removeFromMap.
        return polygon;
    }

    @Override
    public void addToMap(BaiduMap map) {
        if (PatchDispatcher.getPatch(1638, 10) != null) {
            PatchDispatcher.getPatch(1638, 10).dispatch(10, new Object[]{map}, this);
            return;
        }

        // addOverlay returns a general overlay; the cast holds because the options passed in are
        // polygon options.
        this.polygon = (Polygon) map.addOverlay(getPolygonOptions());
    }

    @Override
    public void removeFromMap(BaiduMap map) {
        if (PatchDispatcher.getPatch(1638, 11) != null) {
            PatchDispatcher.getPatch(1638, 11).dispatch(11, new Object[]{map}, this);
            return;
        }

        if (this.polygon != null) {
            this.polygon.remove();
            // Clearing the reference makes the setters stop touching the removed overlay and makes
            // a second removal do nothing.
            this.polygon = null;
        }
    }
}
