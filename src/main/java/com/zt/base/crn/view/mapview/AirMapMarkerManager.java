/*
 * Turns marker props into a Baidu marker overlay. The coordinate is converted from the coordinate
 * system it names to BD-09, using GCJ-02 when no system is given or the name is empty. Each prop
 * setter stores its value on the AirMapMarker and calls update. While the marker is on a map,
 * update removes the overlay and adds it again; before that, the values wait for addToMap. Adding
 * or removing a child also triggers update, so the icon follows the first child.
 */
package com.zt.base.crn.view.mapview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

import ctrip.android.map.CtripMapLatLng;
import ctrip.geo.convert.GeoType;

/**
 * Registered as "AIRMapMarker": a marker at a coordinate, drawn with its first React child as
 * icon (a plain pin when it has none).
 */
public class AirMapMarkerManager extends ViewGroupManager<AirMapMarkerManager.AirMapMarker> {

    @Override
    public String getName() {
        return "AIRMapMarker";
    }

    @Override
    protected AirMapMarker createViewInstance(ThemedReactContext context) {
        return new AirMapMarker(context);
    }

    @ReactProp(name = "coordinate")
    public void setCoordinate(AirMapMarker view, ReadableMap map) {
        // A null coordinate, as when the prop is removed, leaves the last position in place.
        if (map == null) {
            return;
        }
        String type = map.hasKey("coordinateType") && !TextUtils.isEmpty(map.getString("coordinateType"))
                ? map.getString("coordinateType") : GeoType.GCJ02.getName();
        CtripMapLatLng latLng = new CtripMapLatLng();
        // A missing latitude or longitude becomes 0 instead of failing, so a half-given coordinate
        // is still placed.
        latLng.setLatLng(map.hasKey("latitude") ? map.getDouble("latitude") : 0, map.hasKey("longitude") ? map.getDouble("longitude") : 0);
        latLng.setCoordinateType(CtripMapLatLng.getMapTypeFromString(type));
        // Every input system is converted to BD-09 before the Baidu LatLng is built.
        latLng.convetTypeLatLng(GeoType.BD09);
        view.position = new LatLng(latLng.getLatitude(), latLng.getLongitude());
        view.update();
    }

    @ReactProp(name = "title")
    public void setTitle(AirMapMarker view, String title) {
        view.title = title;
        view.update();
    }

    @ReactProp(name = "draggable", defaultBoolean = false)
    public void setDraggable(AirMapMarker view, boolean draggable) {
        view.draggable = draggable;
        view.update();
    }

    @ReactProp(name = "zIndex", defaultFloat = 0f)
    public void setZIndex(AirMapMarker view, float zIndex) {
        // The value is truncated to an int, so 1.9 becomes 1.
        view.zIndex = (int) zIndex;
        view.update();
    }

    @Override
    public void addView(AirMapMarker parent, View child, int index) {
        // super adds the child first, so update already sees it when it rebuilds the icon from
        // child 0.
        super.addView(parent, child, index);
        parent.update();
    }

    @Override
    public void removeViewAt(AirMapMarker parent, int index) {
        super.removeViewAt(parent, index);
        // After the removal, update falls back to the default pin if no child is left.
        parent.update();
    }

    public static class AirMapMarker extends AirMapFeature {
        /**
         * These fields are package-private so the manager can set them directly; each write
         * reaches the map only through a following update call.
         */
        LatLng position;
        String title;
        boolean draggable;
        int zIndex;
        private Marker marker;
        private BaiduMap map;

        public AirMapMarker(Context context) {
            super(context);
        }

        void update() {
            if (map != null) {
                // The map is copied to a local first, because removeFromMap clears the field.
                BaiduMap m = map;
                removeFromMap(m);
                addToMap(m);
            }
        }

        @Override
        public Object getFeature() {
            return marker;
        }

        @Override
        public void addToMap(BaiduMap map) {
            this.map = map;
            if (position == null) {
                return;
            }
            MarkerOptions options = new MarkerOptions().position(position).title(title).draggable(draggable).zIndex(zIndex);
            // The icon is a bitmap snapshot of the first child taken at this moment, so later
            // changes inside that child show only after another update; any other children are
            // ignored.
            options.icon(getChildCount() > 0 ? BitmapDescriptorFactory.fromView(getChildAt(0))
                    : BitmapDescriptorFactory.fromResource(android.R.drawable.ic_menu_mylocation));
            marker = (Marker) map.addOverlay(options);
        }

        @Override
        public void removeFromMap(BaiduMap map) {
            if (marker != null) {
                marker.remove();
                marker = null;
            }
            // With map null, later update calls do nothing until addToMap attaches the marker
            // again.
            this.map = null;
        }
    }
}
