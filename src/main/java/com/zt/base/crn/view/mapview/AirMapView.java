/*
 * A Baidu MapView that keeps its map-drawn children in a list of its own and moves the camera from
 * a region map. addFeature and removeFeatureAt keep that list and the map in step, putting each
 * feature on the map as it is added and taking it off as it is removed. doDestroy takes every
 * feature off before the view is destroyed.
 */
package com.zt.base.crn.view.mapview;

import android.text.TextUtils;
import android.view.View;

import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.map.CtripMapLatLng;
import ctrip.geo.convert.GeoType;

/**
 * Map view of the CRN map component. Its React children are map features drawn on the map; the
 * region prop moves the camera.
 */
public class AirMapView extends MapView {

    private final List<AirMapFeature> features = new ArrayList<AirMapFeature>();

    public AirMapView(ThemedReactContext context, BaiduMapOptions options) {
        // Null options fall back to default BaiduMapOptions, so the superclass always gets a
        // value.
        super(context, options == null ? new BaiduMapOptions() : options);
    }

    /** Centres the map on the region's point, zoomed so its latitude span fits. */
    public void setRegion(ReadableMap region) {
        if (region == null) {
            return;
        }
        String type = region.hasKey("coordinateType") && !TextUtils.isEmpty(region.getString("coordinateType"))
                ? region.getString("coordinateType") : GeoType.GCJ02.getName();
        CtripMapLatLng latLng = new CtripMapLatLng();
        latLng.setLatLng(region.hasKey("latitude") ? region.getDouble("latitude") : 0,
                region.hasKey("longitude") ? region.getDouble("longitude") : 0);
        latLng.setCoordinateType(CtripMapLatLng.getMapTypeFromString(type));
        // Coordinates arrive in the named datum, GCJ02 when none is named, and are converted to
        // BD09 before the camera moves; a missing latitude or longitude counts as 0.
        latLng.convetTypeLatLng(GeoType.BD09);
        double delta = region.hasKey("latitudeDelta") ? region.getDouble("latitudeDelta") : 0;
        // Zoom is log2(360 / latitudeDelta) clamped to 3..21: delta 0.05 gives log2(7200) ≈ 12.8,
        // delta 180 gives 1, raised to 3, and a missing or non-positive delta gives 15.
        float zoom = delta > 0 ? (float) Math.max(3, Math.min(21, Math.log(360 / delta) / Math.log(2))) : 15f;
        getMap().setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(latLng.getLatitude(), latLng.getLongitude()), zoom));
    }

    public void addFeature(View child, int index) {
        if (child instanceof AirMapFeature) {
            AirMapFeature feature = (AirMapFeature) child;
            // An index past the end appends instead of throwing; children that are not features
            // are ignored.
            features.add(Math.min(index, features.size()), feature);
            feature.addToMap(getMap());
        }
    }

    public int getFeatureCount() {
        return features.size();
    }

    public View getFeatureAt(int index) {
        return features.get(index);
    }

    public void removeFeatureAt(int index) {
        AirMapFeature feature = features.remove(index);
        feature.removeFromMap(getMap());
    }

    /** Takes every feature off the map. */
    public void doDestroy() {
        // Features come off while the map is still alive, before onDestroy releases it.
        for (AirMapFeature feature : features) {
            feature.removeFromMap(getMap());
        }
        features.clear();
        onDestroy();
    }
}
