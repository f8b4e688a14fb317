// Stand-in for the Baidu map SDK's Projection: Web Mercator pixels around the map's centre at its zoom.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {
    private final LatLng center;
    private final double scale;
    private final int width;
    private final int height;

    Projection(LatLng center, float zoom, int width, int height) {
        this.center = center;
        this.scale = 256 * Math.pow(2, zoom);
        this.width = width;
        this.height = height;
    }

    private double x(double lng) {
        return (lng + 180) / 360 * scale;
    }

    private double y(double lat) {
        double s = Math.sin(Math.toRadians(lat));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * scale;
    }

    public Point toScreenLocation(LatLng point) {
        if (point == null) {
            return null;
        }
        return new Point((int) Math.round(x(point.longitude) - x(center.longitude) + width / 2.0),
                (int) Math.round(y(point.latitude) - y(center.latitude) + height / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        if (point == null) {
            return null;
        }
        double px = x(center.longitude) + point.x - width / 2.0;
        double py = y(center.latitude) + point.y - height / 2.0;
        double lng = px / scale * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * py / scale))));
        return new LatLng(lat, lng);
    }
}
