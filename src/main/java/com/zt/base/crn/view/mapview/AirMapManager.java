/*
 * Connects the React map component to AirMapView. Each view is built with the manager's current
 * options, and the gesture and location props go to the view's Baidu map settings. The child
 * overrides hand React children to the view as map features, not as ordinary subviews. A style
 * file is copied from assets into the app's files directory so that MapView can be given a file
 * path. When a view is dropped, its map is destroyed before the base cleanup runs.
 */
package com.zt.base.crn.view.mapview;

import android.content.Context;
import android.view.View;

import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.MapView;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

import ctrip.foundation.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Registered as "AIRMap": the CRN map view. Children become map features.
 */
public class AirMapManager extends ViewGroupManager<AirMapView> {

    private static final String REACT_CLASS = "AIRMap";
    protected final ReactApplicationContext appContext;
    /** Style file (in assets) of the maps this manager makes next; null for the default style. */
    protected String mapStylesFile;
    /** Options of the maps this manager makes; null for the defaults. */
    protected BaiduMapOptions googleMapOptions;

    public AirMapManager(ReactApplicationContext context) {
        this.appContext = context;
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected AirMapView createViewInstance(ThemedReactContext context) {
        // The options are read only here, so a later change reaches only the maps made after it.
        return new AirMapView(context, googleMapOptions);
    }

    /** Turns custom styling on with the given asset style file for the next maps. */
    protected void setMapStylesFile(Context context, String fileName) {
        // The style calls are static on MapView, so they affect every map and not just this
        // manager's.
        this.mapStylesFile = fileName;
        String path = fileName != null ? copyAssetToFiles(context, fileName) : null;
        if (path != null) {
            MapView.setCustomMapStylePath(path);
        }
        // A null name or a failed copy turns custom styling off, while mapStylesFile still keeps
        // the requested name.
        MapView.setMapCustomEnable(path != null);
    }

    private static String copyAssetToFiles(Context context, String fileName) {
        // Only the last path segment is kept, so "styles/dark.json" is saved as dark.json in the
        // files directory, and a same-named asset from another folder overwrites it.
        File out = new File(context.getFilesDir(), new File(fileName).getName());
        InputStream in;
        try {
            in = context.getAssets().open(fileName);
        } catch (IOException e) {
            // A missing asset returns null without creating the output file.
            return null;
        }
        try {
            // copyFile closes both streams.
            return FileUtil.copyFile(in, new FileOutputStream(out)) ? out.getAbsolutePath() : null;
        } catch (IOException e) {
            // This runs when an IOException escapes, for example when the output file cannot be
            // opened before copyFile runs; the input is then still open, so it is closed here.
            try {
                in.close();
            } catch (IOException ignored) {
            }
            return null;
        }
    }

    @Override
    public void onDropViewInstance(AirMapView view) {
        view.doDestroy();
        super.onDropViewInstance(view);
    }

    @ReactProp(name = "region")
    public void setRegion(AirMapView view, ReadableMap region) {
        view.setRegion(region);
    }

    /**
     * When JS omits or clears these props, the defaults apply: scroll, zoom and rotate gestures
     * stay on, and the user location layer stays off.
     */
    @ReactProp(name = "scrollEnabled", defaultBoolean = true)
    public void setScrollEnabled(AirMapView view, boolean enabled) {
        view.getMap().getUiSettings().setScrollGesturesEnabled(enabled);
    }

    @ReactProp(name = "zoomEnabled", defaultBoolean = true)
    public void setZoomEnabled(AirMapView view, boolean enabled) {
        view.getMap().getUiSettings().setZoomGesturesEnabled(enabled);
    }

    @ReactProp(name = "rotateEnabled", defaultBoolean = true)
    public void setRotateEnabled(AirMapView view, boolean enabled) {
        view.getMap().getUiSettings().setRotateGesturesEnabled(enabled);
    }

    @ReactProp(name = "showsUserLocation", defaultBoolean = false)
    public void setShowsUserLocation(AirMapView view, boolean show) {
        view.getMap().setMyLocationEnabled(show);
    }

    /**
     * All four child overrides use the view's feature list, so React's child indexes count
     * features, not Android subviews; the four must stay in step, or React will address the wrong
     * child.
     */
    @Override
    public void addView(AirMapView parent, View child, int index) {
        parent.addFeature(child, index);
    }

    @Override
    public int getChildCount(AirMapView view) {
        return view.getFeatureCount();
    }

    @Override
    public View getChildAt(AirMapView view, int index) {
        return view.getFeatureAt(index);
    }

    @Override
    public void removeViewAt(AirMapView parent, int index) {
        parent.removeFeatureAt(index);
    }
}
