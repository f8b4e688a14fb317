/*
 * Exposes MapImageOverlay to React Native as the native component "CRNMapImageOverlay". The
 * region, transparency and image props are forwarded to the overlay's setters; the region center
 * is converted to BD09 before it is stored, and a new image redraws the overlay only when one is
 * already on the map. A single "remove" command takes the overlay off the map. Each method
 * forwards to a PatchDispatcher handler for its slot when one exists.
 */
package com.zt.base.crn.view.mapview;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.hotfix.patchdispatcher.PatchDispatcher;

import ctrip.android.map.CtripMapLatLng;
import ctrip.geo.convert.GeoType;

import java.util.Map;

public class MapImageOverlayManager extends ViewGroupManager<MapImageOverlay> {

    /**
     * Command id matching the "remove" entry in getCommandsMap.
     */
    private static final int REMOVE_FLAG = 1;

    @Override
    public String getName() {
        return PatchDispatcher.getPatch(1661, 1) != null ? (String) PatchDispatcher.getPatch(1661, 1).dispatch(1, new Object[0], this) : "CRNMapImageOverlay";
    }

    @Override
    protected MapImageOverlay createViewInstance(ThemedReactContext context) {
        return PatchDispatcher.getPatch(1661, 2) != null ? (MapImageOverlay) PatchDispatcher.getPatch(1661, 2).dispatch(2, new Object[]{context}, this) : new MapImageOverlay(context);
    }

    @ReactProp(
            name = "imageRegion"
    )
    public void setImageRegion(MapImageOverlay view, ReadableMap rect) {
        if (PatchDispatcher.getPatch(1661, 3) != null) {
            PatchDispatcher.getPatch(1661, 3).dispatch(3, new Object[]{view, rect}, this);
            return;
        }
        if (rect == null || view == null) {
            return;
        }

        // Coordinate type defaults to GCJ02 when the key is absent or empty.
        String coordType = GeoType.GCJ02.getName();
        if (rect.hasKey("coordinateType") && !TextUtils.isEmpty(rect.getString("coordinateType"))) {
            coordType = rect.getString("coordinateType");
        }

        // Missing keys leave 0.0, so a region with only latitude and longitude has zero size.
        double lat = 0.0D;
        double lng = 0.0D;
        double latDelta = 0.0D;
        double lngDelta = 0.0D;
        if (rect.hasKey("latitude")) {
            lat = rect.getDouble("latitude");
        }

        if (rect.hasKey("longitude")) {
            lng = rect.getDouble("longitude");
        }

        if (rect.hasKey("latitudeDelta")) {
            latDelta = rect.getDouble("latitudeDelta");
        }

        if (rect.hasKey("longitudeDelta")) {
            lngDelta = rect.getDouble("longitudeDelta");
        }

        CtripMapLatLng mapLatLng = new CtripMapLatLng();
        mapLatLng.setLatLng(lat, lng);
        //设置坐标类型
        mapLatLng.setCoordinateType(CtripMapLatLng.getMapTypeFromString(coordType));
        //坐标系转换
        mapLatLng.convetTypeLatLng(GeoType.BD09);
        // Only the center is converted; the spans are passed on as given.
        view.setLatLng(mapLatLng.getLatitude(), mapLatLng.getLongitude(), latDelta, lngDelta);
    }

    @ReactProp(
            name = "transparency"
    )
    public void setImageAlpha(MapImageOverlay view, double transparency) {
        if (PatchDispatcher.getPatch(1661, 4) != null) {
            PatchDispatcher.getPatch(1661, 4).dispatch(4, new Object[]{view, new Double(transparency)}, this);
            return;
        }
        // Values outside 0 to 1 are stored but ignored when the overlay is built.
        if (view != null) {
            view.setImageAlpha(transparency);
        }
    }

    @ReactProp(
            name = "image"
    )
    public void setImageSource(MapImageOverlay view, @Nullable String src) {
        if (PatchDispatcher.getPatch(1661, 5) != null) {
            PatchDispatcher.getPatch(1661, 5).dispatch(5, new Object[]{view, src}, this);
            return;
        }
        if (view != null) {
            view.setImageSource(src);
            // Redraws only if an overlay already exists; otherwise the stored source is used when
            // the overlay is first added.
            if (view.getImageOverlay() != null) {
                view.addToMap();
            }
        }
    }

    @Override
    public Map<String, Integer> getCommandsMap() {
        return PatchDispatcher.getPatch(1661, 6) != null ? (Map) PatchDispatcher.getPatch(1661, 6).dispatch(6, new Object[0], this) : MapBuilder.of("remove", 1);
    }

    @Override
    public void receiveCommand(MapImageOverlay view, int commandType, ReadableArray args) {
        if (PatchDispatcher.getPatch(1661, 7) != null) {
            PatchDispatcher.getPatch(1661, 7).dispatch(7, new Object[]{view, new Integer(commandType), args}, this);
            return;
        }
        switch (commandType) {
            case REMOVE_FLAG:
                if (view != null) {
                    // The map argument to removeFromMap is not used, so null is passed; other
                    // command ids do nothing.
                    view.removeFromMap(null);
                    break;
                }
        }
    }
}
