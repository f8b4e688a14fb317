/*
 * Wraps one Baidu map marker that belongs to a CBaiduMapView, built through MarkerBuilder. Adding
 * renders a bitmap, places it on the view's map, tags it with this wrapper's key, raises it to the
 * top, and registers the wrapper with the view the first time. Every later redraw (model update,
 * selection change, callout view) removes the old native marker and re-adds a new one with
 * needMove true, then reports it through updateMarker. mMapMarker is the shared state: it is
 * non-null only while a native marker is on the map.
 */
package ctrip.android.map.baidu;

import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

import ctrip.android.map.CMapMarker;
import ctrip.android.map.CMapMarkerCallback;
import ctrip.android.map.CtripMapMarkerModel;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

public class CBaiduMarker extends CMapMarker {

    /**
     * Current native marker; replaced on every redraw and set to null by remove, so getPosition
     * returns null and setToTop does nothing until the next successful add.
     */
    private Marker mMapMarker;
    private CBaiduMapView mCMapView;

    private CBaiduMarker(CBaiduMapView bindedMapView,
                         CtripMapMarkerModel paramsModel,
                         CMapMarkerCallback<CBaiduMarker> callback,
                         Bundle extraInfo) {
        super(paramsModel, callback, extraInfo);
        this.mCMapView = bindedMapView;
    }

    public boolean add() {
        return add(false);
    }

    /**
     * needMove false marks the first placement; true marks a re-add after the old native marker
     * was removed.
     */
    private boolean add(boolean needMove) {
        BitmapDescriptor bitmap = createBitmapView();
        return add(bitmap, needMove);
    }

    /**
     * Returns false only when no bitmap could be built; it returns true whenever a bitmap exists,
     * even if the view or its map was missing and nothing was placed.
     */
    private boolean add(BitmapDescriptor bitmap, boolean needMove) {
        if (bitmap == null) {
            return false;
        }
        if (this.mCMapView != null && this.mCMapView.getBaiduMap() != null) {
            this.mMapMarker = addToMap(this.mCMapView.getBaiduMap(), bitmap);

            if (this.mMapMarker != null) {

                Bundle bundle = new Bundle();
                // Stores this wrapper's key in the native marker's bundle, so code that holds only
                // the native marker can match it back to this wrapper.
                bundle.putString("extar_marker_key", this.mMapMarkerKey);
                this.mMapMarker.setExtraInfo(bundle);

                setToTop();
                //第一次添加的时候需要再添加到缓存区
                if (!needMove) {
                    // Only the first placement enters the view's marker cache; redraws go through
                    // updateMarker instead, which keeps the wrapper from being cached twice.
                    this.mCMapView.addMarker(this);
                }
            }

        }

        return true;
    }

    @Override
    public void showBubble() {
        super.showBubble();
        if (getBubble() instanceof CBaiduMarker) {
            ((CBaiduMarker) getBubble()).add();
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (mCMapView != null) {
                        // bottom is the nav bar's bottom edge when shown, else 0; paddingBottom is
                        // the sliding panel's anchor fraction times screen height, else 0;
                        // moveMapIfNeed gets both.
                        int bottom = 0;
                        int paddingBottom = 0;

                        if (mCMapView.getMapNavBarView() != null && mCMapView.getMapNavBarView().isShown()) {
                            bottom = mCMapView.getMapNavBarView().getBottom();
                        }
                        if (mCMapView.getSlidingUpPanelLayout() != null && mCMapView.getSlidingUpPanelLayout().isShown()) {
                            //paddingBottom使用滑动面板的锚点位置
                            paddingBottom = Math.round(mCMapView.getAnchorPoint() * DeviceUtil.getScreenHeight());
                        }

                        LogUtil.d("CMapMarker", "mCMapView.getMapNavBarView().getBottom()=" + bottom + "paddingBottom =" + paddingBottom);
                        //移动地图的显示位置
                        moveMapIfNeed(mCMapView.getBaiduMap(),
                                mMapMarker, bottom, paddingBottom);
                    }
                }
            });
        }
    }

    @Override
    protected void updateMarkerWithCallout(View view) {
        if (view == null) {
            return;
        }
        BitmapDescriptor descriptor = createBitmapView(view);
        if (descriptor == null) {
            return;
        }
        // The old native marker is removed first so that the re-add does not leave two markers on
        // the map.
        if (this.mMapMarker != null) {
            this.mMapMarker.remove();
        }
        add(descriptor, true);
        this.mCMapView.updateMarker(CBaiduMarker.this);
    }

    @Override
    public void hideCustaomCallout() {
        // Rebuilds from the stored model through update, so the bitmap from the callout view is
        // replaced by the model's own bitmap.
        update(this.mParamsModel);
    }


    public boolean update(CtripMapMarkerModel paramsModel) {
        if (paramsModel == null || this.mCMapView == null) {
            return false;
        }
        if (this.mMapMarker != null) {
            this.mMapMarker.remove();
        }
        // The new model is stored before add(true) re-renders, and the view is told through
        // updateMarker rather than addMarker.
        this.mParamsModel = paramsModel;
        add(true);
        this.mCMapView.updateMarker(CBaiduMarker.this);

        return true;
    }

    @Override
    public void hideBubble() {
        super.hideBubble();
        if (this.mCMapView != null) {
            hideBubble(this.mCMapView.getBaiduMap());
        }
    }


    public void remove() {
        if (this.mMapMarker != null) {
            this.mMapMarker.remove();
            this.mMapMarker = null;
            this.mShowingCallout = false;
            this.mIsShowing = false;
            // The view drops this wrapper from its selected markers only when a native marker was
            // actually on the map.
            this.mCMapView.removeSelectedMarker(this);
        }

    }

    /**
     * After this call mCMapView is null, so update returns false and add places nothing until the
     * wrapper is rebuilt.
     */
    public void destory() {
        remove();
        this.mShowingCallout = false;
        this.mParamsModel = null;
        this.mCMapView = null;
    }

    public LatLng getPosition() {
        return this.mMapMarker != null ? this.mMapMarker.getPosition() : null;
    }

    public void updateSelectedStatus(boolean isSelected) {
        if (this.mParamsModel != null && this.mMapMarker != null) {
            // A selection change is applied as a full redraw of the marker from the updated model.
            this.mParamsModel.isSelected = isSelected;
            update(this.mParamsModel);
        }
    }

    public void setToTop(){
        if(this.mMapMarker != null){
            this.mMapMarker.setToTop();
        }
    }


    /**
     * Any setter may be skipped; its field stays null and is handed to the constructor as is.
     */
    public static class MarkerBuilder {

        private CMapMarkerCallback<CBaiduMarker> mCallback;
        private CtripMapMarkerModel mParamsModel;
        private CBaiduMapView mBindedView;
        private Bundle mExtraInfo;

        public MarkerBuilder setBindedMapView(CBaiduMapView view) {
            mBindedView = view;
            return this;
        }

        public MarkerBuilder setMarkerCallback(CMapMarkerCallback<CBaiduMarker> callback) {
            this.mCallback = callback;
            return this;
        }

        public MarkerBuilder setMapMarkerModel(CtripMapMarkerModel paramsModel) {
            this.mParamsModel = paramsModel;
            return this;
        }

        public MarkerBuilder setExtraInfo(Bundle extraInfo) {
            this.mExtraInfo = extraInfo;
            return this;
        }

        public CBaiduMarker build() {
            return new CBaiduMarker(this.mBindedView, this.mParamsModel, this.mCallback, this.mExtraInfo);
        }
    }
}
