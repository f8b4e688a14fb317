package com.zt.base.crn.view.mapview;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

/**
 * Registered as "AIRMapUrlTile": a layer of map tiles loaded from a URL template ({x}, {y}, {z}).
 * The map in use draws no URL tiles, so the layer only keeps its template and z-index.
 */
public class AirMapUrlTileManager extends ViewGroupManager<AirMapUrlTileManager.AirMapUrlTile> {

    public AirMapUrlTileManager(ReactApplicationContext context) {
    }

    @Override
    public String getName() {
        return "AIRMapUrlTile";
    }

    @Override
    protected AirMapUrlTile createViewInstance(ThemedReactContext context) {
        return new AirMapUrlTile(context);
    }

    @ReactProp(name = "urlTemplate")
    public void setUrlTemplate(AirMapUrlTile view, String urlTemplate) {
        view.urlTemplate = urlTemplate;
    }

    @ReactProp(name = "zIndex", defaultFloat = -1f)
    public void setZIndex(AirMapUrlTile view, float zIndex) {
        view.zIndex = zIndex;
    }

    public static class AirMapUrlTile extends AirMapFeature {
        String urlTemplate;
        float zIndex;
        private BaiduMap map;

        public AirMapUrlTile(Context context) {
            super(context);
        }

        @Override
        public Object getFeature() {
            return map == null ? null : urlTemplate;
        }

        @Override
        public void addToMap(BaiduMap map) {
            this.map = map;
        }

        @Override
        public void removeFromMap(BaiduMap map) {
            this.map = null;
        }
    }
}
