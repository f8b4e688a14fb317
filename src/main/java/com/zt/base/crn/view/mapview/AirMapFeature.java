package com.zt.base.crn.view.mapview;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.facebook.react.views.view.ReactViewGroup;

/**
 * A child of an AirMapView drawn on the map itself (line, shape, marker ...) instead of as a view.
 */
public abstract class AirMapFeature extends ReactViewGroup {

    public AirMapFeature(Context context) {
        super(context);
    }

    /** The map object drawn, or null while not on a map. */
    public abstract Object getFeature();

    public abstract void addToMap(BaiduMap map);

    public abstract void removeFromMap(BaiduMap map);
}
