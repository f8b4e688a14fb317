/*
 * Hosts a Baidu map under a navigation bar, a tool bar and a sliding-up card panel, and passes map
 * and panel events on to the objects registered with it. Construction inflates the layout, adds
 * the map view and the nav bar to the map container and sets up the panel, and the map-loaded
 * callback then hooks up marker click and drag handling. Markers and routes are held in sets. A
 * touched map marker is matched back to its wrapper through a key in its extra bundle, and at most
 * one icon marker is tracked as the selected one. The host forwards onResume, onPause and
 * onDestroy so the map view follows its lifecycle.
 */
package ctrip.android.map.baidu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.CtripMapNavBarView;
import ctrip.android.map.CtripMapToolBarView;
import ctrip.android.map.R;
import ctrip.android.map.slidingPanel.SlidingUpPanelLayout;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class CBaiduMapView extends FrameLayout implements BaiduMap.OnMapLoadedCallback, BaiduMap.OnMarkerClickListener, BaiduMap.OnMarkerDragListener, SlidingUpPanelLayout.PanelSlideListener {

    private static final String TAG = "CBaiduMapView";
    /**
     * Bundle key under which each Baidu Marker's extra info carries its wrapper's marker key;
     * getBaiduMapMarkerFromMarker reads it back to find the wrapper for a touched marker.
     */
    public static final String EXTAR_MARKER_KEY = "extar_marker_key";

    private FrameLayout mMapContentView;
    private SlidingUpPanelLayout mSlidingPanelView;
    private MapView mBaiduMapView;
    private CtripMapNavBarView mMapNavBarView;
    private CtripMapToolBarView mMapToolBarView;
    private View mPanelContentView;
    private View mMapCardArrowView;
    private FrameLayout mMapCardContentView;
    private TextView mMapCardHeadText;
    private View mMapCardHeadView;
    private BaiduMap mBaiduMap;
    /**
     * False from initMapView until the map fires onMapLoaded; lets setMapLoadedCallbackListener
     * call a late listener at once.
     */
    private boolean mMapLoaded;
    private BaiduMap.OnMapLoadedCallback mMapLoadedCallback;
    /**
     * Stored by their setters but not read anywhere in this class.
     */
    private int mCollapsedHeight;
    private int mAnchoredHeight;
    private int mExpandedHeight;

    //Default Size
    private static final int DEFAULT_HEAD_VIEW_HEIGHT = ResoucesUtils.getPixelFromDip(28f);
    /**
     * Fixed allowance for the tool bar, added on top of every content height passed to
     * setPanelHeight.
     */
    private static final int DEFAULT_TOOLBAR_MAX_HEIGHT = ResoucesUtils.getPixelFromDip(102f);
    private static final float DEFAULT_ANCHOR_POINT = 0.5f;

    /**
     * Copy-on-write list, so a listener that adds or removes itself during a dispatch does not
     * break the loop in onPanelSlide or onPanelStateChanged.
     */
    private List<SlidingUpPanelLayout.PanelSlideListener> mPanelSlideListeners = new CopyOnWriteArrayList<>();
    /**
     * Mirrors which arrow drawable is shown, so updateArrowStatus only resets the background when
     * the state really changes.
     */
    private boolean isArrowDown = false;
    private Set<CBaiduMarker> mMapMarkerSet = new HashSet<>();
    private Set<CBaiduRouter> mRouterSet = new HashSet<>();
    /**
     * The single icon marker that is currently selected, or null; the marker methods below
     * deselect the old one before replacing it.
     */
    private CBaiduMarker mCurSelectedIconMarker;
    /**
     * Last positive content height given to setPanelHeight, reapplied when head or tool bar
     * visibility changes.
     */
    private int mLastPanelHeight;
    public String mBizType;

    public CBaiduMapView(@NonNull Context context) {
        super(context);
        initViews();
    }

    /**
     * Layout-inflated constructor: reads the bizType attribute before initViews, so the nav bar,
     * tool bar and the logged metrics all receive it.
     */
    public CBaiduMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CMapViewStyle);
        if (typedArray != null) {
            // 遍历属性
            for (int i = 0; i < typedArray.getIndexCount(); i++) {
                int index = typedArray.getIndex(i);
                if (index == R.styleable.CMapViewStyle_bizType) {
                    mBizType = typedArray.getString(index);
                }
            }
            typedArray.recycle();
            LogUtil.d(TAG, "mBizType=" + mBizType);
        }
        initViews();
    }

    /**
     * Does not read attrs for bizType, so mBizType is still null when initViews runs here.
     */
    public CBaiduMapView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflates into this view itself. The map card head and the panel content fields both use
        // the mapDragContentView id, so they refer to the same view.
        View contentView = View.inflate(getContext(), R.layout.cmap_content_view, this);
        mSlidingPanelView = (SlidingUpPanelLayout) contentView.findViewById(R.id.mapSlidingPanel);
        mMapContentView = (FrameLayout) contentView.findViewById(R.id.mapContentView);
        mMapToolBarView = (CtripMapToolBarView) contentView.findViewById(R.id.mapToolBarView);
        mMapCardHeadView = contentView.findViewById(R.id.mapDragContentView);
        mMapCardHeadText = (TextView) contentView.findViewById(R.id.mapCardHeadText);
        mMapCardArrowView = contentView.findViewById(R.id.mapCardArrowView);
        mMapCardContentView = (FrameLayout) contentView.findViewById(R.id.mapCustomContent);
        mPanelContentView = contentView.findViewById(R.id.mapDragContentView);

        // The map view and nav bar are added to the map container in this order, so the nav bar is
        // drawn above the map; the panel is set up last, after both.
        initMapView();
        initNavBarView();
        initSlidingPanelView();
        mMapToolBarView.mBizType = mBizType;
        HashMap<String, Object> exts = new HashMap<>();
        exts.put("biztype", mBizType);
        LogUtil.logMetric("o_map_component_times", 0, exts);
    }

    /**
     * Creates the Baidu MapView in code rather than from the layout, fills the map container with
     * it, and turns off scale, zoom buttons, compass and overlook gestures. mMapLoaded is reset to
     * false until the load callback fires.
     */
    private void initMapView() {
        if (mMapContentView != null && getContext() != null) {
            mMapLoaded = false;
            mBaiduMapView = new MapView(getContext());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mMapContentView.addView(mBaiduMapView, layoutParams);
            // No saved state is given to the map view, so it always starts fresh.
            mBaiduMapView.onCreate(getContext(), null);
            mBaiduMap = mBaiduMapView.getMap();
            //隐藏比例尺
            mBaiduMapView.showScaleControl(false);
            //隐藏缩放按钮
            mBaiduMapView.showZoomControls(false);
            //设置Logo位置
            mBaiduMapView.setLogoPosition(LogoPosition.logoPostionleftBottom);
            //去掉罗盘
            mBaiduMap.setCompassEnable(false);
            mBaiduMap.getUiSettings().setCompassEnabled(false);
            mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);

            // Marker listeners are only attached in onMapLoaded, so marker clicks and drags are
            // not routed before the map has loaded.
            mBaiduMap.setOnMapLoadedCallback(this);
        }
    }

    public void setCompassEnable(boolean enable) {
        setMapCompass(mBaiduMap, enable);
    }

    /**
     * Enabling decodes the compass icon, turns on compass and rotate gestures, and puts the icon
     * near the top-right corner. Disabling turns off the compass and overlook gestures and leaves
     * rotate gestures as they were. A null map does nothing.
     */
    private static void setMapCompass(BaiduMap mBaiduMap, boolean enable) {
        if (mBaiduMap != null) {
            if (enable) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Without this the bitmap would be scaled to screen density, which changes both
                // its look and the width and height used for the position below.
                options.inScaled = false; // 防止拉伸模糊
                Bitmap bitmap = BitmapFactory.decodeResource(FoundationContextHolder.context.getResources(), R.drawable.cmap_compass, options);
                mBaiduMap.setCompassIcon(bitmap);
                UiSettings settings = mBaiduMap.getUiSettings();
                settings.setCompassEnabled(true);
                settings.setRotateGesturesEnabled(true);
                Point point = new Point();
                // x is the screen width minus the icon width, and y is twice the icon height; for
                // example, a 60x60 icon on a 1080 px wide screen gives (1020, 120).
                point.set(DeviceUtil.getScreenWidth() - bitmap.getWidth(), bitmap.getHeight() * 2);
                mBaiduMap.setCompassPosition(point);
            } else {
                mBaiduMap.setCompassEnable(false);
                mBaiduMap.getUiSettings().setCompassEnabled(false);
                mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
            }
        }
    }

    public static void setCompassEnable(BaiduMap baiduMap, boolean enable) {
        setMapCompass(baiduMap, enable);
    }

    /**
     * Centers the map on the given point at zoom 12 after converting it to BD09 coordinates; a
     * null point leaves the map status unchanged.
     */
    public void initBaiduMapView(CtripMapLatLng defaultLatLng) {
        if (defaultLatLng != null) {
            MapStatus status = new MapStatus.Builder().target(defaultLatLng.convertBD02LatLng()).zoom(12f).build();
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(status);
            mBaiduMap.setMapStatus(mapStatusUpdate);
        }
    }

    /**
     * Returns 0 when there is no panel view; otherwise the panel's own anchor fraction, which
     * initSlidingPanelView sets to 0.5.
     */
    public float getAnchorPoint() {
        if (mSlidingPanelView != null) {
            return mSlidingPanelView.getAnchorPoint();
        }
        return 0;
    }

    public SlidingUpPanelLayout getSlidingUpPanelLayout() {
        return mSlidingPanelView;
    }

    public MapView getBaiduMapView() {
        return mBaiduMapView;
    }

    public BaiduMap getBaiduMap() {
        return mBaiduMap;
    }

    private void initNavBarView() {
        if (mMapContentView != null && getContext() != null) {
            mMapNavBarView = new CtripMapNavBarView(getContext());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mMapContentView.addView(mMapNavBarView, layoutParams);
            mMapNavBarView.mBizType = mBizType;
        }
    }

    /**
     * 设置自定义Panel的内容,子类继承
     */
    protected View getPanelContentView() {
        return null;
    }

    /**
     * 动态设置Panel内容
     */
    public void setPanelContentView(@NonNull View contentView) {
        if (mMapCardContentView != null) {
            mMapCardContentView.removeAllViews();
            mMapCardContentView.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Panel设置滑动即有的控件
     */
    public void setPanelScrollableView(@NonNull View scrollableView) {
        if (mSlidingPanelView != null) {
            mSlidingPanelView.setScrollableView(scrollableView);
        }
    }

    /**
     * 设置卡片内容区域的显示隐藏
     */
    public void setPanelContentViewVisibility(boolean visible) {
        if (mPanelContentView != null) {
            mPanelContentView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Uses an empty View when no subclass content is given, sets anchor 0.5, and starts collapsed.
     * The listener is removed before being added so this view is never registered twice with the
     * panel.
     */
    private void initSlidingPanelView() {
        if (mSlidingPanelView != null) {
            View contentView = getPanelContentView();
            if (contentView == null) {
                contentView = new View(getContext());
            }
            setPanelContentView(contentView);
            setPanelAnchorPoint(DEFAULT_ANCHOR_POINT);
            setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            // setPanelHeight ignores values that are not positive, so this call leaves the panel
            // height unchanged.
            setPanelHeight(0);
            mSlidingPanelView.removePanelSlideListener(this);
            mSlidingPanelView.addPanelSlideListener(this);
            HashMap<String, Object> exts = new HashMap<>();
            exts.put("biztype", mBizType);
            LogUtil.logMetric("o_map_component_card", 0, exts);
        }
    }

    /**
     * Panel height is head height (only while the head is VISIBLE) plus the tool bar allowance
     * plus the given content height. For example, if 28 dp is 56 px and 102 dp is 204 px, a height
     * of 200 with the head visible gives 460. Zero or negative heights are ignored and not
     * remembered.
     */
    public void setPanelHeight(int height) {
        if (mSlidingPanelView != null && height > 0) {
            mLastPanelHeight = height;
            int headViewHeight = 0;
            if (mMapCardHeadView != null && mMapCardHeadView.getVisibility() == View.VISIBLE) {
                //设置卡片的距离
                headViewHeight = DEFAULT_HEAD_VIEW_HEIGHT;
            }
            mSlidingPanelView.setPanelHeight(headViewHeight + DEFAULT_TOOLBAR_MAX_HEIGHT + height);
        }
    }

    public void setCollapsedHeight(int collapsedHeight) {
        mCollapsedHeight = collapsedHeight;
    }

    public void setAnchoredHeight(int anchoredHeight) {
        mAnchoredHeight = anchoredHeight;
    }

    public void setExpandedHeight(int expandedHeight) {
        mExpandedHeight = expandedHeight;
    }

    public void setPanelAnchorPoint(float anchorPoint) {
        // Values outside 0 to 1 are dropped without effect.
        if (mSlidingPanelView != null && anchorPoint >= 0 && anchorPoint <= 1) {
            mSlidingPanelView.setAnchorPoint(anchorPoint);
        }
    }

    public void setPanelState(SlidingUpPanelLayout.PanelState state) {
        if (mSlidingPanelView != null && state != null) {
            mSlidingPanelView.setPanelState(state);
        }
    }

    /**
     * 设置地图加载完成回调接口
     */
    public void setMapLoadedCallbackListener(BaiduMap.OnMapLoadedCallback callback) {
        mMapLoadedCallback = callback;
        if (mMapLoaded && mMapLoadedCallback != null) {
            mMapLoadedCallback.onMapLoaded();
        }
    }

    /**
     * 添加卡片滑动的回调监听
     */
    public void addCardSlidingListener(SlidingUpPanelLayout.PanelSlideListener listener) {
        synchronized (mPanelSlideListeners) {
            if (mPanelSlideListeners != null) {
                mPanelSlideListeners.add(listener);
            }
        }
    }

    public void removeCardSlidingListener(SlidingUpPanelLayout.PanelSlideListener listener) {
        synchronized (mPanelSlideListeners) {
            if (mPanelSlideListeners != null) {
                mPanelSlideListeners.remove(listener);
            }
        }
    }

    /**
     * 设置地图标题栏的显示隐藏
     */
    public void setNavBarVisibility(boolean visibility) {
        if (mMapNavBarView != null) {
            mMapNavBarView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置ToolBar的显示隐藏
     */
    public void setToolBarVisibility(boolean visibility) {
        if (mMapToolBarView != null) {
            mMapToolBarView.setVisibility(visibility ? View.VISIBLE : View.GONE);
            setPanelHeight(mLastPanelHeight);
        }
    }

    /**
     * 设置卡片头部的标题
     */
    public void setPanelHeadText(String title) {
        if (title != null && mMapCardHeadText != null) {
            mMapCardHeadText.setText(title);
        }
    }

    /**
     * 设置PanelHead的显示隐藏
     */
    public void setPanelHeadVisibility(boolean visibility) {
        if (mMapCardHeadView != null) {
            mMapCardHeadView.setVisibility(visibility ? View.VISIBLE : View.GONE);
            setPanelHeight(mLastPanelHeight);
        }
    }

    public CtripMapNavBarView getMapNavBarView() {
        return mMapNavBarView;
    }

    public CtripMapToolBarView getMapToolBarView() {
        return mMapToolBarView;
    }

    @Override
    public void onMapLoaded() {
        // The flag is set first so that a callback registered from inside the listener below is
        // called at once.
        mMapLoaded = true;
        if (mMapLoadedCallback != null) {
            mMapLoadedCallback.onMapLoaded();
        }
        if (mBaiduMap != null) {
            mBaiduMap.setOnMarkerClickListener(this);
            mBaiduMap.setOnMarkerDragListener(this);
        }
    }

    /**
     * Makes the map visible again and resumes it; onPause hides it and pauses it. The host must
     * call these from its own lifecycle.
     */
    public void onResume() {
        if (mBaiduMapView != null) {
            mBaiduMapView.setVisibility(VISIBLE);
            mBaiduMapView.onResume();
        }
    }

    public void onPause() {
        if (mBaiduMapView != null) {
            mBaiduMapView.setVisibility(INVISIBLE);
            mBaiduMapView.onPause();
        }
    }

    /**
     * Markers and routes are destroyed before the map view, while it still exists; the tool bar is
     * torn down as well.
     */
    public void onDestroy() {
        clearMarker();
        clearRouter();
        if (mMapToolBarView != null) {
            mMapToolBarView.destoryView();
        }
        if (mBaiduMapView != null) {
            mBaiduMapView.onDestroy();
        }
    }

    /**
     * open true shows the down arrow and false shows the up arrow; nothing happens if the arrow
     * view is missing or already in that state.
     */
    private void updateArrowStatus(boolean open) {
        if (mMapCardArrowView != null && isArrowDown != open) {
            if (open) {
                isArrowDown = true;
                mMapCardArrowView.setBackgroundResource(R.drawable.cmap_arrow_down);
            } else {
                isArrowDown = false;
                mMapCardArrowView.setBackgroundResource(R.drawable.cmap_arrow_up);
            }
        }
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        if (slideOffset < 0 || slideOffset > 1) {
            return;
        }
        if (slideOffset >= 1) {
            updateArrowStatus(true);
        } else {
            updateArrowStatus(false);
        }
        synchronized (mPanelSlideListeners) {
            for (SlidingUpPanelLayout.PanelSlideListener listener : mPanelSlideListeners) {
                if (listener != null) {
                    listener.onPanelSlide(panel, slideOffset);
                }
            }
        }
    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
        // Unlike slide events, state changes pass through with no filtering.
        LogUtil.d("onPanelStateChanged", "previousState=" + previousState + "  newState=" + newState);
        synchronized (mPanelSlideListeners) {
            for (SlidingUpPanelLayout.PanelSlideListener listener : mPanelSlideListeners) {
                if (listener != null) {
                    listener.onPanelStateChanged(panel, previousState, newState);
                }
            }
        }
    }

    //缩放级别限制在3到20之间
    public void setZoomLevel(float zoomLevel) {
        if (mBaiduMap != null) {
            zoomLevel = Math.max(3, zoomLevel);
            zoomLevel = Math.min(20, zoomLevel);
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(zoomLevel));
        }
    }

    /**
     * 缩放到可视范围
     */
    public void animateToRegion(LatLngBounds latLngBounds) {
        // Passes -1 so the map's default animation length is used.
        animateToRegion(latLngBounds, -1);
    }

    /**
     * A negative duration selects the default-length animation; zero or more is passed on as the
     * duration. Null bounds or a missing map do nothing.
     */
    public void animateToRegion(LatLngBounds latLngBounds, int duration) {
        if (mBaiduMap != null && latLngBounds != null) {
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLngBounds(latLngBounds);
            if (duration < 0) {
                mBaiduMap.animateMapStatus(update);
            } else {
                mBaiduMap.animateMapStatus(update, duration);
            }
        }
    }

    /**
     * 缩放到某一经纬度点
     */
    public void animateToCoordinate(LatLng animateToLatLng) {
        animateToCoordinate(animateToLatLng, -1);
    }

    /**
     * Builds bounds that hold only the given point and fits the map to them, so the zoom is
     * whatever the map chooses for a single-point region.
     */
    public void animateToCoordinate(LatLng animateToLatLng, int duration) {
        if (mBaiduMap != null && animateToLatLng != null) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(animateToLatLng);
            LatLngBounds bounds = builder.build();
            if (duration < 0) {
                animateToRegion(bounds);
            } else {
                animateToRegion(bounds, duration);
            }
        }
    }

    /**
     * Keeps the current map status but replaces zoom and target. A zoom outside the map's min and
     * max falls back to the map view's current level, or to the minimum when there is no map view.
     * For example, with limits 4 to 21, a zoom of 25 is replaced by the current level.
     */
    public void fitToCoordinates(LatLng latLng, float zoom, final HashMap<String, Integer> edgeInsets, boolean animated) {
        if (mBaiduMap != null && latLng != null && mBaiduMap.getMapStatus() != null) {
            float minZoomLevel = mBaiduMap.getMinZoomLevel();
            float maxZoomLevel = mBaiduMap.getMaxZoomLevel();
            if (zoom < minZoomLevel || zoom > maxZoomLevel) {
                if (mBaiduMapView != null) {
                    zoom = mBaiduMapView.getMapLevel();
                } else {
                    zoom = mBaiduMap.getMinZoomLevel();
                }
            }
            MapStatus mapStatus = new MapStatus.Builder(mBaiduMap.getMapStatus()).zoom(zoom).target(latLng).build();
            if (edgeInsets != null) {
                // Padding is posted to the UI thread, so it may be applied after the status change
                // below has started. Each of the four keys must be present.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBaiduMap.setViewPadding(edgeInsets.get("left"), edgeInsets.get("top"), edgeInsets.get("right"), edgeInsets.get("bottom"));
                    }
                });
            }
            if (animated) {
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
            } else {
                // The non-animated path applies the status only when the built status has a bound.
                if (mapStatus.bound != null) {
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
                }
            }
        }
    }

    /********Marker start********/
    void addMarker(CBaiduMarker baiduMarker) {
        if (baiduMarker != null) {
            //更新属性，内部会更新对应的界面显示
            if (mMapMarkerSet.contains(baiduMarker)) {
                updateMarker(baiduMarker);
            } else {
                mMapMarkerSet.add(baiduMarker);
                if (baiduMarker.isIconMarker()) {
                    if (baiduMarker.isSelected()) {
                        if (mCurSelectedIconMarker != null) {
                            mCurSelectedIconMarker.updateSelectedStatus(false);
                        }
                        mCurSelectedIconMarker = baiduMarker;
                    }
                }
            }
        }
    }

    /**
     * Removes only the first marker whose key matches, then stops. The selection pointer is not
     * touched here; removeSelectedMarker clears it. An empty key or an empty set does nothing.
     */
    void removeMarker(String markerKey) {
        if (!TextUtils.isEmpty(markerKey) && mMapMarkerSet.size() > 0) {
            Iterator<CBaiduMarker> it = mMapMarkerSet.iterator();
            CBaiduMarker baiduMarker = null;
            while (it.hasNext()) {
                baiduMarker = it.next();
                if (baiduMarker != null && markerKey.equals(baiduMarker.getMarkerKey())) {
                    it.remove();
                    return;
                }
            }
        }
    }

    void removeSelectedMarker(CBaiduMarker baiduMarker) {
        if (baiduMarker == mCurSelectedIconMarker) {
            mCurSelectedIconMarker = null;
        }
    }

    /**
     * Adds the marker if missing. When it is a selected icon marker, any other selected marker is
     * deselected first, and the same marker is not deselected against itself.
     */
    void updateMarker(CBaiduMarker baiduMarker) {
        if (baiduMarker != null) {
            if (!mMapMarkerSet.contains(baiduMarker)) {
                mMapMarkerSet.add(baiduMarker);
            }
            if (baiduMarker.isIconMarker()) {
                if (baiduMarker.isSelected()) {
                    if (mCurSelectedIconMarker != null && mCurSelectedIconMarker != baiduMarker) {
                        mCurSelectedIconMarker.updateSelectedStatus(false);
                    }
                    mCurSelectedIconMarker = baiduMarker;
                }
            }
        }
    }

    /**
     * Destroys each marker, then drops the selection and empties the set; an empty set does
     * nothing.
     */
    public void clearMarker() {
        if (mMapMarkerSet != null && !mMapMarkerSet.isEmpty()) {
            for (CBaiduMarker baiduMarker : mMapMarkerSet) {
                baiduMarker.destory();
            }
            mCurSelectedIconMarker = null;
            mMapMarkerSet.clear();
        }
    }

    /**
     * Resolves a Baidu Marker to its wrapper by the key stored under EXTAR_MARKER_KEY, scanning
     * the set in order. Returns null for a null marker, no bundle, an empty key, or no match.
     */
    private CBaiduMarker getBaiduMapMarkerFromMarker(Marker marker) {
        if (marker != null) {
            Bundle bundle = marker.getExtraInfo();
            if (bundle != null) {
                String markerKey = bundle.getString(EXTAR_MARKER_KEY);
                if (!TextUtils.isEmpty(markerKey)) {
                    Iterator<CBaiduMarker> it = mMapMarkerSet.iterator();
                    while (it.hasNext()) {
                        CBaiduMarker baiduMarker = it.next();
                        if (markerKey.equals(baiduMarker.getMarkerKey())) {
                            return baiduMarker;
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        CBaiduMarker baiduMarker = getBaiduMapMarkerFromMarker(marker);
        if (baiduMarker != null) {
            // Clicking an unselected icon marker selects it and deselects the old one; clicking
            // the current selection or a non-icon marker leaves the selection unchanged.
            if (baiduMarker.isIconMarker() && baiduMarker != mCurSelectedIconMarker) {
                baiduMarker.updateSelectedStatus(true);
                if ((mCurSelectedIconMarker != null && baiduMarker != mCurSelectedIconMarker)) {
                    mCurSelectedIconMarker.updateSelectedStatus(false);
                }
                mCurSelectedIconMarker = baiduMarker;
            }
            // The wrapper is notified and a click metric logged on every matched click, including
            // repeat clicks; the method returns false in every case.
            baiduMarker.onMarkerClick(baiduMarker);
            HashMap<String, Object> exts = new HashMap<>();
            exts.put("biztype", mBizType);
            LogUtil.logMetric("o_map_component_dot_click", 0, exts);
        }
        return false;
    }

    @Override
    public void onMarkerDrag(Marker marker) {
        CBaiduMarker baiduMarker = getBaiduMapMarkerFromMarker(marker);
        if (baiduMarker != null) {
            baiduMarker.onMarkerDrag(baiduMarker);
        }
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        CBaiduMarker baiduMarker = getBaiduMapMarkerFromMarker(marker);
        if (baiduMarker != null) {
            baiduMarker.onMarkerDragEnd(baiduMarker);
        }
    }

    @Override
    public void onMarkerDragStart(Marker marker) {
        CBaiduMarker baiduMarker = getBaiduMapMarkerFromMarker(marker);
        if (baiduMarker != null) {
            baiduMarker.onMarkerDragStart(baiduMarker);
        }
    }
/********Marker end********/

/********Router start********/

    void addRouter(CBaiduRouter baiduRouter) {
        if (baiduRouter != null) {
            baiduRouter.mBizType = mBizType;
            mRouterSet.add(baiduRouter);
        }
    }

    /**
     * Only drops the router from the set without destroying it; clearRouter is where routers are
     * destroyed.
     */
    void removeRouter(CBaiduRouter baiduRouter) {
        if (baiduRouter != null && mRouterSet.contains(baiduRouter)) {
            mRouterSet.remove(baiduRouter);
        }
    }

    public void clearRouter() {
        if (mRouterSet != null && !mRouterSet.isEmpty()) {
            for (CBaiduRouter baiduRouter : mRouterSet) {
                if (baiduRouter != null) {
                    baiduRouter.destory();
                }
            }
            mRouterSet.clear();
        }
    }

/********Router end********/
}
