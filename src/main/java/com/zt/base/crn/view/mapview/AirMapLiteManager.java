/*
 * Subclasses the base map manager under the React name "AIRMapLite", swapping in its own map
 * options at construction. Its name lookup defers to a PatchDispatcher patch under id 1621 when
 * one exists.
 */
package com.zt.base.crn.view.mapview;

import com.baidu.mapapi.map.BaiduMapOptions;
import com.facebook.react.bridge.ReactApplicationContext;
import com.hotfix.patchdispatcher.PatchDispatcher;

/**
 * Manages AirMapView instances with the scale control, zoom controls and the scroll,
 * zoom and rotate gestures disabled.
 */
public class AirMapLiteManager extends AirMapManager {
    private static final String REACT_CLASS = "AIRMapLite";

    public AirMapLiteManager(ReactApplicationContext reactContext) {
        super(reactContext);
        // Assigned after super() returns, replacing whatever the inherited googleMapOptions field
        // held. Settings not listed here keep the BaiduMapOptions defaults.
        this.googleMapOptions = new BaiduMapOptions()
                .scaleControlEnabled(false)
                .scrollGesturesEnabled(false)
                .zoomControlsEnabled(false)
                .zoomGesturesEnabled(false)
                .rotateGesturesEnabled(false);
    }

    @Override
    public String getName() {
        if (PatchDispatcher.getPatch(1621, 1) != null) {
            return (String) PatchDispatcher.getPatch(1621, 1).dispatch(1, new Object[0], this);
        } else {
            return REACT_CLASS;
        }
    }

}
