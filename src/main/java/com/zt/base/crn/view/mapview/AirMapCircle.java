/*
 * Holds a circle's centre, radius, colours, stroke width and z order, and copies them onto a Baidu
 * map polygon overlay. addToMap remembers the map and draws only once a centre and a positive
 * radius are set. After that, each setter rebuilds the overlay by removing it and adding it again.
 * Changes made before a map is attached are kept and drawn when addToMap runs.
 */
package com.zt.base.crn.view.mapview;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Polygon;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Circle of radius metres around a centre, drawn on the map as a 72-sided polygon.
 */
public class AirMapCircle extends AirMapFeature {

    /**
     * Mean Earth radius in metres, used to turn the metre radius into angular offsets.
     */
    private static final double EARTH_RADIUS = 6371000d;
    private LatLng center;
    private double radius;
    private int fillColor;
    private int strokeColor;
    private int strokeWidth;
    private int zIndex;
    private Polygon polygon;
    private BaiduMap map;

    public AirMapCircle(Context context) {
        super(context);
    }

    public void setCenter(LatLng center) {
        this.center = center;
        redraw();
    }

    public void setRadius(double radius) {
        this.radius = radius;
        redraw();
    }

    public void setFillColor(int color) {
        this.fillColor = color;
        redraw();
    }

    public void setStrokeColor(int color) {
        this.strokeColor = color;
        redraw();
    }

    /**
     * Fractional widths are truncated, so 2.7 becomes 2; setZIndex truncates the same way.
     */
    public void setStrokeWidth(float width) {
        this.strokeWidth = (int) width;
        redraw();
    }

    public void setZIndex(float zIndex) {
        this.zIndex = (int) zIndex;
        redraw();
    }

    /**
     * Uses a flat-Earth approximation around the centre: 72 vertices 5 degrees apart, starting due
     * north (angle 0 gives a pure latitude offset). Example: radius 1000 gives dLat = 1000/6371000
     * rad, about 0.009 degrees; at latitude 60 the longitude offset doubles, because cos(60°) is
     * 0.5.
     */
    private List<LatLng> points() {
        List<LatLng> points = new ArrayList<LatLng>();
        double latRad = Math.toRadians(center.latitude);
        for (int i = 0; i < 72; i++) {
            double angle = Math.toRadians(i * 5);
            double dLat = radius * Math.cos(angle) / EARTH_RADIUS;
            double dLng = radius * Math.sin(angle) / (EARTH_RADIUS * Math.cos(latRad));
            points.add(new LatLng(center.latitude + Math.toDegrees(dLat), center.longitude + Math.toDegrees(dLng)));
        }
        return points;
    }

    private void redraw() {
        if (map != null) {
            // The map is copied to a local first, because removeFromMap clears the field before
            // addToMap needs it.
            BaiduMap m = map;
            removeFromMap(m);
            addToMap(m);
        }
    }

    @Override
    public Object getFeature() {
        return polygon;
    }

    @Override
    public void addToMap(BaiduMap map) {
        this.map = map;
        // The map is kept even when nothing is drawn, so a later setCenter or setRadius can draw
        // the circle through redraw.
        if (center == null || radius <= 0) {
            return;
        }
        polygon = (Polygon) map.addOverlay(new PolygonOptions().points(points()).fillColor(fillColor)
                .zIndex(zIndex).stroke(new Stroke(strokeWidth, strokeColor)));
    }

    @Override
    public void removeFromMap(BaiduMap map) {
        if (polygon != null) {
            polygon.remove();
            polygon = null;
        }
        // Clearing map stops later setter calls from drawing the circle again after removal.
        this.map = null;
    }
}
