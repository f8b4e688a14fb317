/*
 * Draws and measures a route between two points on a web-based Google map by sending JSON to
 * JavaScript functions through a bound CGoogleMapView. draw and calculate both check for a view, a
 * model and both end points, and report failure through the callback if any is missing. calculate
 * first registers a callback on the view, then asks the page to compute the route; when the page
 * answers, distance and duration are stored on the model and success or failure is reported. Each
 * router has one random key, sent as the route id and used again by remove.
 */
package ctrip.android.map.google;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import ctrip.android.map.CMapRouterCallback;
import ctrip.android.map.CtripMapRouterModel;

import java.io.Serializable;
import java.util.UUID;

import org.json.JSONObject;

public class CGoogleRouter {

    private CGoogleMapView mBindedView;
    private CMapRouterCallback<CGoogleRouter> mMapRouterCallback;
    private CtripMapRouterModel mParamsModel;
    /**
     * Made once for each instance, so drawing, calculating and removing the same router all refer
     * to the same route on the page.
     */
    private String mRouterKey = UUID.randomUUID().toString();

    private Bundle mExtraInfo;

    public CGoogleRouter(CGoogleMapView bindedView, CtripMapRouterModel model,
                          CMapRouterCallback<CGoogleRouter> routerCallback, Bundle extraInfo){
        this.mBindedView = bindedView;
        this.mParamsModel = model;
        this.mMapRouterCallback = routerCallback;
        this.mExtraInfo = extraInfo;
    }

    public CtripMapRouterModel getMapRouterModel(){
        return mParamsModel;
    }

    /**
     * Only draws the line; no distance or duration comes back and the success callback is not
     * invoked here.
     */
    public void draw(){
        if(mBindedView == null || mParamsModel == null || mParamsModel.mStartLatLng == null || mParamsModel.mEndLatLng ==null){
            buildFailedCallback();
            return;
        }
        MapRouterParams locationParams = getMapRouterParams();
        mBindedView.executeJS("drawRouteLine("+ JSON.toJSONString(locationParams)+");");
    }

    /**
     * Conversion is requested on the start and end coordinates before they are read. mRouterType must be
     * non-null, or this throws.
     */
    private MapRouterParams getMapRouterParams(){
        MapRouterParams mapLocationParams = new MapRouterParams();
        CGoogleMapView.MapLatLngParams startCoordinates = new CGoogleMapView.MapLatLngParams();
        mParamsModel.mStartLatLng.convertWGS84LatLng();
        startCoordinates.lat = mParamsModel.mStartLatLng.getLatitude();
        startCoordinates.lng = mParamsModel.mStartLatLng.getLongitude();
        mapLocationParams.start = startCoordinates;

        CGoogleMapView.MapLatLngParams endCoordinates = new CGoogleMapView.MapLatLngParams();
        mParamsModel.mEndLatLng.convertWGS84LatLng();
        endCoordinates.lat = mParamsModel.mEndLatLng.getLatitude();
        endCoordinates.lng = mParamsModel.mEndLatLng.getLongitude();
        mapLocationParams.end = endCoordinates;

        mapLocationParams.type = mParamsModel.mRouterType.mName;
        mapLocationParams.id = mRouterKey;
        return mapLocationParams;
    }

    /**
     * The callback is set on the view before the JavaScript call so the page's answer can be
     * delivered to this router.
     */
    public void calculate(){
        if(mBindedView == null || mParamsModel == null || mParamsModel.mStartLatLng == null || mParamsModel.mEndLatLng ==null){
            buildFailedCallback();
            return;
        }
        mBindedView.setOnRouteLineCallback(new CGoogleMapView.OnRouteLineCallback() {
            @Override
            public void onRouteLineCallback(String paramsString) {
                try {
                    // Expects a JSON object with a boolean status and numeric distance and
                    // duration; a missing or mistyped field throws, and the exception is caught
                    // without any callback being made.
                    JSONObject jsonObject = new JSONObject(paramsString);

                    boolean status = jsonObject.getBoolean("status");
                    // Distance and duration are written to the model before the callback, so a
                    // listener can read them from getMapRouterModel.
                    mParamsModel.mDistance = jsonObject.getDouble("distance");
                    mParamsModel.mDuration = jsonObject.getDouble("duration");
                    onMapRouterCallback(status);

                } catch (Exception e) {

                }
            }
        });
        MapRouterParams locationParams = getMapRouterParams();
        mBindedView.executeJS("calculateRouteLine("+ JSON.toJSONString(locationParams)+");");
    }

    /**
     * Takes the route off the page but keeps the view, so the router can be drawn again.
     */
    public void remove(){
        if(mBindedView ==null || TextUtils.isEmpty(mRouterKey)) return;
        mBindedView.executeJS("removeRouteLine('"+mRouterKey+"');");
    }

    /**
     * After this the view is null, so draw and calculate report failure and remove does nothing.
     */
    public void destory(){
        remove();
        mBindedView = null;
        mBindedView = null;
    }

    /**
     * Package-private, so code in this package outside CGoogleRouter can report results into it.
     */
    void onMapRouterCallback(boolean success){
        if(success){
            buildSuccessCallback();
        }else{
            buildFailedCallback();
        }
    }

    void onMapRouterClickCallback(){
        if(mMapRouterCallback != null){
            mMapRouterCallback.onMapRouterClickCallback(this);
        }
    }

    public String getRouterKey(){
        return mRouterKey;
    }

    public void setExtraInfo(Bundle extraInfo){
        this.mExtraInfo = extraInfo;
    }

    public Bundle getExtraInfo() {
        return mExtraInfo;
    }

    private void buildFailedCallback(){
        if(mMapRouterCallback != null){
            mMapRouterCallback.onMapRouterCallback(false,this);
        }
    }
    private void buildSuccessCallback(){
        if(mMapRouterCallback != null){
            mMapRouterCallback.onMapRouterCallback(true, this);
        }
    }

    /**
     * Serialized by fastjson as the argument to drawRouteLine and calculateRouteLine; type carries
     * the route type's name.
     */
    public static class MapRouterParams implements Serializable{
        public String id;
        public String type;
        public CGoogleMapView.MapLatLngParams start;
        public CGoogleMapView.MapLatLngParams end;

    }

    public static class RouterBuilder{
        private CMapRouterCallback<CGoogleRouter> mMapRouterCallback;
        private CtripMapRouterModel mParamsModel;
        private Bundle mExtraInfo;
        private CGoogleMapView mBindedView;

        public RouterBuilder setMapRouterCallback(CMapRouterCallback<CGoogleRouter> routerCallback){
            this.mMapRouterCallback = routerCallback;
            return this;
        }

        public RouterBuilder setRouterModel(CtripMapRouterModel model){
            this.mParamsModel = model;
            return this;
        }

        public RouterBuilder setExtraInfo(Bundle bundle){
            this.mExtraInfo = bundle;
            return this;
        }

        public RouterBuilder setBindedView(CGoogleMapView googleMapView){
            this.mBindedView = googleMapView;
            return this;
        }

        /**
         * Builds a new router with a new key on each call; unset fields are passed as null, and a
         * null view or model leads draw and calculate to report failure.
         */
        public CGoogleRouter build(){
            return new CGoogleRouter(mBindedView, mParamsModel, mMapRouterCallback,mExtraInfo);
        }
    }
}
