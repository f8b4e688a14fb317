// Stand-in for the Baidu map SDK's MapView: a plain container that draws no map; it owns one BaiduMap state and reports it loaded once laid out.
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.mapapi.SDKInitializer;

public class MapView extends FrameLayout {
    private static boolean sCustomEnable;
    private static String sCustomStylePath;
    private final BaiduMap mMap = new BaiduMap(this);
    private boolean mScaleShown = true;
    private boolean mZoomShown = true;
    private LogoPosition mLogoPosition = LogoPosition.logoPostionleftBottom;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, BaiduMapOptions options) {
        super(context);
        if (options != null) {
            mScaleShown = options.scaleControlEnabled;
            mZoomShown = options.zoomControlsEnabled;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Markers built from resources need a context even where the SDK was not initialized.
        if (!SDKInitializer.isInitialized()) {
            SDKInitializer.initialize(getContext());
        }
    }

    public static void setMapCustomEnable(boolean enable) {
        sCustomEnable = enable;
    }

    public static void setCustomMapStylePath(String path) {
        sCustomStylePath = path;
    }

    public BaiduMap getMap() {
        return mMap;
    }

    public void onCreate(Context context, Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        mMap.clear();
    }

    /**
     * The current zoom level, whole.
     */
    public int getMapLevel() {
        return (int) mMap.getMapStatus().zoom;
    }

    public void showScaleControl(boolean show) {
        mScaleShown = show;
    }

    public void showZoomControls(boolean show) {
        mZoomShown = show;
    }

    public void setLogoPosition(LogoPosition position) {
        mLogoPosition = position;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mMap.onLaidOut();
    }
}
