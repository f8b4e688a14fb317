/*
 * Holds the state of a line overlay received from React Native and mirrors it onto a Baidu map.
 * Setters store color, width, z-index and coordinates and, once addToMap has created the live
 * Polyline, apply the change to it directly; until then the values wait for getPolylineOptions.
 * Incoming points default to GCJ02 and are converted to BD09. Options are built lazily and cached,
 * and building them ensures at least two points by doubling a single point or using a fixed
 * default pair when none were set. Each method except the constructor first delegates to a
 * registered patch when there is one.
 */
package com.zt.base.crn.view.mapview;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.hotfix.patchdispatcher.PatchDispatcher;

import ctrip.android.map.CtripMapLatLng;
import ctrip.geo.convert.GeoType;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 地图上的直线;
 */
public class AirMapPolyline extends AirMapFeature {

    private List<LatLng> coordinates;
    /**
     * These defaults apply when the matching setter is never called: color 0 and width 1.
     */
    private int color = 0;
    private int width = 1;
    private boolean geodesic;
    private int zIndex;
    private PolylineOptions polylineOptions;
    private Polyline polyline;

    public AirMapPolyline(Context context) {
        super(context);
    }

    public void setCoordinates(ReadableArray coordinates) {
        // A registered patch runs in place of this method and the body is skipped; the other
        // methods follow the same guard.
        if (PatchDispatcher.getPatch(1640, 1) != null) {
            PatchDispatcher.getPatch(1640, 1).dispatch(1, new Object[]{coordinates}, this);
            return;
        }

        // Each call replaces the full path instead of extending it.
        this.coordinates = new ArrayList<>(coordinates.size());

        for (int i = 0; i < coordinates.size(); i++) {
            ReadableMap latLng = coordinates.getMap(i);
            //            兼容问题，高德是国测局，百度是bd09，所以不写默认是GCJ02
            String mapType = latLng.hasKey("coordinateType") && !TextUtils.isEmpty(latLng.getString("coordinateType")) ? latLng.getString("coordinateType") : GeoType.GCJ02.getName();
            // A missing latitude or longitude becomes 0, so an entry with neither key starts at
            // 0,0 before conversion.
            double lat1 = latLng.hasKey("latitude") ? latLng.getDouble("latitude") : 0;
            double lon1 = latLng.hasKey("longitude") ? latLng.getDouble("longitude") : 0;
            CtripMapLatLng ctripMapLatLng = new CtripMapLatLng();
            ctripMapLatLng.setLatLng(lat1, lon1);
            ctripMapLatLng.setCoordinateType(CtripMapLatLng.getMapTypeFromString(mapType));
            ctripMapLatLng.convetTypeLatLng(GeoType.BD09);
            LatLng point = new LatLng(ctripMapLatLng.getLatitude(), ctripMapLatLng.getLongitude());
            this.coordinates.add(i, point);
        }

        if (this.polyline != null) {
            // The live line is updated only with two or more points; a single point leaves the old
            // path on the map while the field holds the new one.
            if (this.coordinates != null && this.coordinates.size() >= 2) {
                this.polyline.setPoints(this.coordinates);
            }
        }
    }

    public void setColor(int color) {
        if (PatchDispatcher.getPatch(1640, 2) != null) {
            PatchDispatcher.getPatch(1640, 2).dispatch(2, new Object[]{color}, this);
            return;
        }

        this.color = color;
        if (polyline != null) {
            polyline.setColor(this.color);
        }
    }

    public void setWidth(float width) {
        if (PatchDispatcher.getPatch(1640, 3) != null) {
            PatchDispatcher.getPatch(1640, 3).dispatch(3, new Object[]{width}, this);
            return;
        }

        // The float is truncated: 3.6 becomes 3.
        this.width = (int) width;
        if (this.polyline != null) {
            this.polyline.setWidth(this.width);
        }
    }

    public void setZIndex(float zIndex) {
        if (PatchDispatcher.getPatch(1640, 4) != null) {
            PatchDispatcher.getPatch(1640, 4).dispatch(4, new Object[]{zIndex}, this);
            return;
        }

        this.zIndex = (int) zIndex;
        if (this.polyline != null) {
            this.polyline.setZIndex(this.zIndex);
        }
    }

    public void setGeodesic(boolean geodesic) {
        if (PatchDispatcher.getPatch(1640, 5) != null) {
            PatchDispatcher.getPatch(1640, 5).dispatch(5, new Object[]{new Byte(geodesic ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        this.geodesic = geodesic;
    }

    public PolylineOptions getPolylineOptions() {
        if (PatchDispatcher.getPatch(1640, 6) != null) {
            return (PolylineOptions) PatchDispatcher.getPatch(1640, 6).dispatch(6, new Object[]{}, this);
        }

        // Built once and reused; if building throws, null is returned and the next call retries.
        // Later setters reach the map only through the live polyline.
        if (polylineOptions == null) {
            try {
                polylineOptions = createPolylineOptions();
            } catch (Exception e) {
            }
        }
        return polylineOptions;
    }

    private PolylineOptions createPolylineOptions() {
        if (PatchDispatcher.getPatch(1640, 7) != null) {
            return (PolylineOptions) PatchDispatcher.getPatch(1640, 7).dispatch(7, new Object[]{}, this);
        }

        // A polyline needs at least two points: duplicate a single point or fall back to a default location
        List<LatLng> points = new ArrayList<>();
        // The padded list replaces the coordinates field, so one point P leaves the field as [P,
        // P]; a list of two or more points passes through unchanged.
        if (coordinates != null && !coordinates.isEmpty()) {
            if (coordinates.size() < 2) {
                points.add(coordinates.get(0));
                points.add(coordinates.get(0));
                coordinates = points;
            }
        } else {
            // This fallback pair is used as written, without the BD09 conversion that incoming
            // points go through.
            points.add(new LatLng(39.979230, 116.357428));
            points.add(new LatLng(39.979230, 116.357428));
            coordinates = points;
        }
        // Width here is the truncated int from setWidth, or 1 if it was never set.
        return new PolylineOptions()
                .points(coordinates)
                .color(color)
                .width(width)
                .zIndex(zIndex);
    }

    @Override
    public Object getFeature() {
        if (PatchDispatcher.getPatch(1640, 8) != null) {
            return (Object) PatchDispatcher.getPatch(1640, 8).dispatch(8, new Object[]{}, this);
        }

        // Null until addToMap runs, and null again after removeFromMap.
        return polyline;
    }

    @Override
    public void addToMap(BaiduMap map) {
        if (PatchDispatcher.getPatch(1640, 9) != null) {
            PatchDispatcher.getPatch(1640, 9).dispatch(9, new Object[]{map}, this);
            return;
        }

        // The cast holds because the overlay is built from polyline options.
        this.polyline = (Polyline) map.addOverlay(getPolylineOptions());
    }

    @Override
    public void removeFromMap(BaiduMap map) {
        if (PatchDispatcher.getPatch(1640, 10) != null) {
            PatchDispatcher.getPatch(1640, 10).dispatch(10, new Object[]{map}, this);
            return;
        }

        if (this.polyline != null) {
            this.polyline.remove();
            // Clearing the reference makes the setters stop touching the removed line and makes a
            // second removal do nothing.
            this.polyline = null;
        }
    }
}
