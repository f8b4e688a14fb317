// Stand-in for the Baidu map SDK's BaiduMap: keeps the map's state (status, overlays, location layer,
// listeners) without a map engine; nothing is drawn, and no tiles, indoor data or gestures exist.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final MapView mapView;
    private final List<Overlay> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private MapStatus mapStatus = new MapStatus.Builder().build();
    private float maxZoom = 21f;
    private float minZoom = 4f;
    private boolean loaded;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private MyLocationConfiguration myLocationConfiguration;
    private boolean compassEnabled = true;
    private Bitmap compassIcon;
    private Point compassPosition;
    private boolean indoorEnabled;
    private InfoWindow infoWindow;
    private final int[] viewPadding = new int[4];
    private OnMapLoadedCallback onMapLoadedCallback;
    /**
     * These click, drag, polyline and indoor listeners are only stored and never called here,
     * whereas the SDK calls them on touch and indoor events.
     */
    private OnMarkerClickListener onMarkerClickListener;
    private OnMarkerDragListener onMarkerDragListener;
    private OnMapStatusChangeListener onMapStatusChangeListener;
    private OnPolylineClickListener onPolylineClickListener;
    private OnBaseIndoorMapListener onBaseIndoorMapListener;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    /**
     * Called by the view once laid out: the first layout counts as the map having loaded.
     */
    void onLaidOut() {
        if (!loaded) {
            loaded = true;
            if (onMapLoadedCallback != null) {
                onMapLoadedCallback.onMapLoaded();
            }
        }
    }

    public final Overlay addOverlay(OverlayOptions options) {
        if (options == null) {
            return null;
        }
        Overlay overlay = options.newOverlay();
        addOverlayObject(overlay);
        return overlay;
    }

    void addOverlayObject(Overlay overlay) {
        overlay.map = this;
        overlays.add(overlay);
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }

    /**
     * The markers placed on the map whose position lies within the bounds.
     */
    public final List<Marker> getMarkersInBounds(LatLngBounds bounds) {
        List<Marker> markers = new ArrayList<>();
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker && bounds != null) {
                LatLng p = ((Marker) overlay).getPosition();
                if (p != null && p.latitude >= bounds.southwest.latitude && p.latitude <= bounds.northeast.latitude
                        && p.longitude >= bounds.southwest.longitude && p.longitude <= bounds.northeast.longitude) {
                    markers.add((Marker) overlay);
                }
            }
        }
        return markers;
    }

    public final void clear() {
        for (Overlay overlay : new ArrayList<>(overlays)) {
            overlay.map = null;
        }
        overlays.clear();
        infoWindow = null;
    }

    public final void setMapStatus(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        if (onMapStatusChangeListener != null) {
            onMapStatusChangeListener.onMapStatusChangeStart(mapStatus);
        }
        // The new status takes effect at once, and start, change and finish all run synchronously
        // within this call. In the SDK, a status change can play out over several frames.
        mapStatus = update.apply(mapStatus, mapView.getWidth(), mapView.getHeight(), minZoom, maxZoom);
        // The visible region; a view not laid out yet counts as one 256 px tile, as apply() does.
        int width = mapView.getWidth() > 0 ? mapView.getWidth() : 256;
        int height = mapView.getHeight() > 0 ? mapView.getHeight() : 256;
        if (mapStatus.target != null) {
            Projection projection = new Projection(mapStatus.target, mapStatus.zoom, width, height);
            mapStatus.bound = new LatLngBounds.Builder()
                    .include(projection.fromScreenLocation(new Point(0, 0)))
                    .include(projection.fromScreenLocation(new Point(width, height)))
                    .build();
        }
        if (onMapStatusChangeListener != null) {
            onMapStatusChangeListener.onMapStatusChange(mapStatus);
            onMapStatusChangeListener.onMapStatusChangeFinish(mapStatus);
        }
    }

    public final void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    /**
     * The duration is ignored and the change is applied at once, unlike the SDK, which animates
     * over that time.
     */
    public final void animateMapStatus(MapStatusUpdate update, int durationMs) {
        setMapStatus(update);
    }

    public final MapStatus getMapStatus() {
        return mapStatus;
    }

    /**
     * Null until the map has a centre.
     */
    public final Projection getProjection() {
        if (mapStatus.target == null) {
            return null;
        }
        return new Projection(mapStatus.target, mapStatus.zoom, mapView.getWidth(), mapView.getHeight());
    }

    public final void setMaxAndMinZoomLevel(float max, float min) {
        maxZoom = max;
        minZoom = min;
    }

    public final float getMaxZoomLevel() {
        return maxZoom;
    }

    public final float getMinZoomLevel() {
        return minZoom;
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public final void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public final void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    public final void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        setMyLocationConfiguration(configuration);
    }

    public final void setCompassEnable(boolean enabled) {
        compassEnabled = enabled;
    }

    public final void setCompassIcon(Bitmap icon) {
        compassIcon = icon;
    }

    public final void setCompassPosition(Point position) {
        compassPosition = position;
    }

    public final void showInfoWindow(InfoWindow window) {
        infoWindow = window;
    }

    public final void hideInfoWindow() {
        infoWindow = null;
    }

    /**
     * Space kept free at the view's edges (left, top, right, bottom) for controls.
     */
    public final void setViewPadding(int left, int top, int right, int bottom) {
        viewPadding[0] = left;
        viewPadding[1] = top;
        viewPadding[2] = right;
        viewPadding[3] = bottom;
    }

    public final void setIndoorEnable(boolean enabled) {
        indoorEnabled = enabled;
    }

    /**
     * There is no indoor map data here, so no floor can be switched to.
     */
    public final boolean switchBaseIndoorMapFloor(String floor, String buildingId) {
        return false;
    }

    public final void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        onMapLoadedCallback = callback;
        if (loaded && callback != null) {
            callback.onMapLoaded();
        }
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public final void setOnMarkerDragListener(OnMarkerDragListener listener) {
        onMarkerDragListener = listener;
    }

    public final void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        onMapStatusChangeListener = listener;
    }

    public final void setOnPolylineClickListener(OnPolylineClickListener listener) {
        onPolylineClickListener = listener;
    }

    public final void setOnBaseIndoorMapListener(OnBaseIndoorMapListener listener) {
        onBaseIndoorMapListener = listener;
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);

        void onMarkerDragStart(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnPolylineClickListener {
        boolean onPolylineClick(Polyline polyline);
    }

    public interface OnBaseIndoorMapListener {
        void onBaseIndoorMapMode(boolean on, MapBaseIndoorMapInfo info);
    }
}
