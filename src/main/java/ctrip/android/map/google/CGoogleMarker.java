/*
 * Draws a native marker on a web-based Google map by turning it into a JSON description and
 * sending it as a JavaScript call through the bound CGoogleMapView. createGoogleMarkerParams
 * renders the marker view to a bitmap, encodes it as a base64 PNG and scales its size by screen
 * density; add and update send that data to addMarker or updateMarker. Each call to the page names
 * the marker by mMapMarkerKey, so calls made by key do nothing while that key is empty. A bubble
 * that is itself a CGoogleMarker is drawn as a second marker whose anchor sits above this one.
 * Instances come from MarkerBuilder, and the public no-argument constructor leaves the bound view
 * null.
 */
package ctrip.android.map.google;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.map.BitmapDescriptor;

import ctrip.android.map.CMapMarker;
import ctrip.android.map.CMapMarkerCallback;
import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.CtripMapMarkerModel;
import ctrip.foundation.util.BitmapUtil;
import ctrip.foundation.util.LogUtil;

import java.io.Serializable;

public class CGoogleMarker extends CMapMarker{

    /**
     * Every JavaScript call goes through this view; while it is null, add, update and remove
     * return without doing anything.
     */
    private CGoogleMapView mBindedView;
    private String mInfoContent;
    /**
     * Opaque data attached by the caller and never read by this class.
     */
    private Object object;

    private CGoogleMarker(CGoogleMapView bindedView, String infowindowContent,
                          CtripMapMarkerModel params, CMapMarkerCallback<CGoogleMarker> callback, Bundle extraInfo) {
        super(params, callback, extraInfo);
        this.mInfoContent = infowindowContent;
        this.mBindedView = bindedView;
    }

    public CGoogleMarker() {
    }

    /**
     * Serialized by fastjson into the JSON object passed to the page's addMarker and updateMarker
     * functions, so field names are part of that contract.
     */
    public static class MapMarkerParams implements Serializable{
        public String id;
        public String data;
        public CGoogleMapView.MapLatLngParams coordinate;
        public Anchor anchor;
        public String infoWindow;

        public CGoogleMapView.MapSizeParams size;
    }

    /**
     * Offset in density-independent pixels from the image's top-left corner, not a fraction of its
     * size.
     */
    public static class Anchor implements Serializable{
        public int x;
        public int y;
    }



    /**
     * Registers the marker with the view and sets mIsShowing even when no params could be built,
     * such as when the coordinate is null, so the view can track a marker that is not drawn on the
     * page.
     */
    public void add() {
        if(mBindedView == null) return;
        String marker;
        MapMarkerParams markerParams;
        if (mParamsModel != null && mParamsModel.markerView != null){
            markerParams = createGoogleMarkerParams(mParamsModel.markerView);
        }else {
            markerParams = createGoogleMarkerParams(null);

        }
        if(markerParams != null){
            marker = JSON.toJSONString(markerParams);
            mBindedView.executeJS("addMarker("+marker+");");
            // Called after addMarker so the new marker is drawn above markers already on the map.
            bringMarkerToFront();
        }
        mBindedView.addMarker(this);
        mIsShowing = true;

    }

    private void bringMarkerToFront(){
        if(mBindedView == null || TextUtils.isEmpty(mMapMarkerKey)) return;
        mBindedView.executeJS("bringMarkerToFront('"+mMapMarkerKey+"');");
    }

    /**
     * Returns null, and sends nothing to the page, when the model or its coordinate is missing or
     * when no bitmap can be made; callers check for null before sending.
     */
    private MapMarkerParams createGoogleMarkerParams(View calloutView){
        MapMarkerParams markerParams = null;
        if(mParamsModel == null || mParamsModel.mCoordinate == null) return markerParams;
        BitmapDescriptor bitmapDescriptor = createBitmapView(calloutView);
        if(bitmapDescriptor == null) {
            LogUtil.d("CMapMarker", "BitmapDescriptor is null, return null");
            return markerParams;
        }
        Bitmap bitmap = bitmapDescriptor.getBitmap();

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // The bitmap is encoded and its size read before the descriptor is recycled, because both
        // need the pixels.
        String code = BitmapUtil.bitmapToBase64(bitmap);
        try{
            bitmapDescriptor.recycle();
        }catch (Exception e){
            LogUtil.d("CMapMarker", "bitmapDescriptor recycle exception");
            e.printStackTrace();
        }

        markerParams = new MapMarkerParams();
        markerParams.id = mMapMarkerKey;
        markerParams.data = "data:image/png;base64,"+code;

        CGoogleMapView.MapSizeParams sizeParams = new CGoogleMapView.MapSizeParams();
        // Converts pixels to density-independent units: a 90 by 120 pixel bitmap at density 3
        // gives a size of 30 by 40.
        sizeParams.width = Math.round(width / mDensity);
        sizeParams.height = Math.round(height / mDensity);

        markerParams.size = sizeParams;
        markerParams.infoWindow = mInfoContent;

        CGoogleMapView.MapLatLngParams coordinate = new CGoogleMapView.MapLatLngParams();
        // Asks for the stored coordinate to be converted to WGS84 before reading it, so the page
        // gets WGS84 latitude and longitude.
        mParamsModel.mCoordinate.convertWGS84LatLng();
        coordinate.lat = mParamsModel.mCoordinate.getLatitude();
        coordinate.lng = mParamsModel.mCoordinate.getLongitude();
        markerParams.coordinate = coordinate;

        // Gives the bubble this marker's height so that, when the bubble builds its own params,
        // its anchor is lifted above this marker.
        if (getBubble() != null && getBubble() instanceof CGoogleMarker) {
            ((CGoogleMarker) getBubble()).mAnchorY = sizeParams.height;
        }
        if(mNeedAnchor) {
            Anchor anchor = new Anchor();
            anchor.x = sizeParams.width / 2;
            // Centres the anchor horizontally and lifts it by 80 percent of mAnchorY: a bubble 30
            // units wide and 20 high over a marker 50 high gets x = 15 and y = round(40) + 20 =
            // 60.
            anchor.y = Math.round(mAnchorY * 0.8F) + sizeParams.height;
            markerParams.anchor = anchor;
            LogUtil.d("CMapMarker", "anchor y value:" + markerParams.anchor.y);
        }
        return markerParams;
    }

    @Override
    protected void updateMarkerWithCallout(View calloutView){
        if(calloutView == null) return;
        MapMarkerParams newParams = createGoogleMarkerParams(calloutView);
        if(newParams != null){
            mBindedView.executeJS("updateMarker("+JSON.toJSONString(newParams)+");");
        }
        mBindedView.updateMarker(this);
    }

    @Override
    public void showBubble() {
        super.showBubble();
        if (getBubble() instanceof CGoogleMarker) {
            ((CGoogleMarker) getBubble()).add();
        }
    }

    @Override
    public void hideBubble() {
        // The bubble is read before super.hideBubble runs, so the marker removed from the page is
        // the one that was showing when this was called.
        Object bubble = getBubble();
        super.hideBubble();
        if (bubble instanceof CGoogleMarker) {
            ((CGoogleMarker) bubble).remove();
        }
    }

    @Override
    public void hideCustaomCallout(){
        // Redraws from the current model, which replaces any custom callout image with the model's
        // own.
        update(mParamsModel);
    }

    /**
     * Replaces the stored model before rebuilding, so later calls such as hideCustaomCallout use
     * this model; a null model is ignored and the old one kept.
     */
    public void update(CtripMapMarkerModel markerModel){
        if(mBindedView == null || markerModel==null) return;
        mParamsModel = markerModel;
        String marker;
        MapMarkerParams markerParams;
        if (mParamsModel != null && mParamsModel.markerView != null){
            markerParams = createGoogleMarkerParams(mParamsModel.markerView);
        }else {
            markerParams = createGoogleMarkerParams(null);

        }
        if(markerParams != null){
            marker = JSON.toJSONString(markerParams);
            mBindedView.executeJS("updateMarker("+marker+");");
            bringMarkerToFront();
        }
        mBindedView.updateMarker(this);
    }

    /**
     * Clears the showing flags only when the page call was made; with no view or key, the flags
     * stay as they were.
     */
    public void remove(){
        if(mBindedView == null || TextUtils.isEmpty(mMapMarkerKey)) return;
        mBindedView.executeJS("removeMarker('" + mMapMarkerKey + "');");
        mBindedView.removeSelectedMarker(this);
        mShowingCallout = false;
        mIsShowing = false;
    }

    public CGoogleMapView getBindedView() {
        return mBindedView;
    }

    public void setBindedView(CGoogleMapView bindedView) {
        this.mBindedView = bindedView;
    }

    public String getInfoWindowContent(){
        return mInfoContent;
    }

    public void setInfoWindowContent(String infoContent){
        mInfoContent = infoContent;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void showInfowWindow(){
        if(mBindedView == null || TextUtils.isEmpty(mMapMarkerKey)) return;
        mBindedView.executeJS("showInfoWindow('"+mMapMarkerKey+"');");
    }

    public void hideInfoWindow(){
        if(mBindedView == null || TextUtils.isEmpty(mMapMarkerKey)) return;
        mBindedView.executeJS("hideInfoWindow('"+mMapMarkerKey+"');");
    }

    public void setToTop() {
        if(mBindedView == null || TextUtils.isEmpty(mMapMarkerKey)) return;
        mBindedView.executeJS("setMarkerTop('"+mMapMarkerKey+"');");
    }

    /**
     * Removal comes first because it needs the view and the key; after this the marker has no
     * model or view, and all later calls return early.
     */
    public void destory(){
        remove();
        mShowingCallout = false;
        this.mParamsModel = null;
        if(mBindedView != null){
            this.mBindedView = null;
        }
    }

    /**
     * The new selected flag is stored in the model and takes effect through a full update, which
     * redraws the marker image.
     */
    public void updateSelectedStatus(boolean isSelected) {
        if(mParamsModel == null || mBindedView == null) return;
        mParamsModel.isSelected = isSelected;
        this.update(mParamsModel);
    }

    public CtripMapLatLng getPosition() {
        if(mParamsModel != null){
            return mParamsModel.mCoordinate;
        }else{
            return null;
        }
    }

    /**
     * Collects the constructor arguments; build creates a new marker on each call, and any
     * argument left unset is passed as null.
     */
    public static class MarkerBuilder {

        private CGoogleMapView mBindedView;
        private String mInfoWindowContent;
        private CtripMapMarkerModel mParamsModel;
        private CMapMarkerCallback<CGoogleMarker> mCallback;
        private Bundle mExtraInfo;

        public MarkerBuilder setInfoWindowContent(String infoWindowContent) {
            this.mInfoWindowContent = infoWindowContent;
            return this;
        }

        public MarkerBuilder setBindedMapView(CGoogleMapView mapView) {
            this.mBindedView = mapView;
            return this;
        }

        public MarkerBuilder setMarkerCallback(CMapMarkerCallback<CGoogleMarker> callback) {
            this.mCallback = callback;
            return this;
        }

        public MarkerBuilder setMapMarkerModel(CtripMapMarkerModel paramsModel) {
            this.mParamsModel = paramsModel;
            return this;
        }

        public MarkerBuilder setExtraInfo(Bundle extraInfo){
            this.mExtraInfo = extraInfo;
            return this;
        }

        public CGoogleMarker build() {
            return new CGoogleMarker(mBindedView, mInfoWindowContent, mParamsModel, mCallback, mExtraInfo);
        }

    }
}
