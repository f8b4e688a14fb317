/*
 * Gives the white-styled map its own React name on top of AirMapManager. The style file is set
 * before each view is built, and custom styling is switched off when a view is dropped.
 */
package com.zt.base.crn.view.mapview;

import com.baidu.mapapi.map.MapView;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * Registered as "AIRWhiteMap". It applies the custom_white.txt style to each new map view.
 */
public class AirMapWhiteManager extends AirMapManager {

    private static final String REACT_CLASS = "AIRWhiteMap";

    public AirMapWhiteManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected AirMapView createViewInstance(ThemedReactContext context) {
        setMapStylesFile(context, "custom_white.txt");
        return super.createViewInstance(context);
    }

    @Override
    public void onDropViewInstance(AirMapView view) {
        // setMapCustomEnable is static on MapView, so this switch is not tied to the dropped view
        // alone.
        MapView.setMapCustomEnable(false);
        super.onDropViewInstance(view);
    }
}
