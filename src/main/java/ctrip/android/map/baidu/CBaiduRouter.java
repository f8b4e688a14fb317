/*
 * Plans walking and driving routes between a model's start and end points with Baidu's
 * RoutePlanSearch, writes duration and distance back into the model, and can draw the route on the
 * bound view's map. Four public entry points set two flags, one for calculate-only (no drawing)
 * and one for requesting both route types, then call searchRouter. Results arrive asynchronously
 * in onGetWalkingRouteResult and onGetDrivingRouteResult. A result of the model's own type fills
 * mDuration and mDistance, and the other type fills mExtraDuration and mExtraDistance. Only a
 * result whose type matches the model is drawn as an overlay. In both-type mode, the success
 * callback waits for two successful results. Polyline clicks are forwarded to the callback, and
 * destory releases the search instance.
 */
package ctrip.android.map.baidu;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;

import ctrip.android.map.CMapRouterCallback;
import ctrip.android.map.CtripMapRouterModel;
import ctrip.android.map.CtripMapRouterModel.RouterType;
import ctrip.business.map.CtripBaiduDrivingRouteOverlay;
import ctrip.business.map.CtripBaiduOverlayManager;
import ctrip.business.map.CtripBaiduWalkingRouteOverlay;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.HashMap;
import java.util.UUID;

public class CBaiduRouter implements BaiduMap.OnPolylineClickListener, OnGetRoutePlanResultListener {

    /**
     * Random per-instance key, so routers can be told apart without any model data.
     */
    private String mRouterKey = UUID.randomUUID().toString();
    private Bundle mExtraInfo;
    private CtripMapRouterModel mParamsModel;
    private CBaiduMapView mCMapView;
    private CtripBaiduOverlayManager mMapRouterOverlay;
    private CMapRouterCallback<CBaiduRouter> mMapRouterCallback;
    //两个路线都回调的时候
    private boolean mBothCaculate;
    /**
     * Counts successful results in the current both-type run; buildSuccessCallback fires once it
     * reaches 2.
     */
    private int mCountCallback;
    //仅仅作为计算路线距离和时间用的
    private boolean mCalculateMark;
    /**
     * Created on the first search and reused by every later call until destory sets it to null.
     */
    private RoutePlanSearch mRoutePlanSearch;
	public String mBizType;

    public CBaiduRouter(CBaiduMapView bindedView,
                        CtripMapRouterModel paramsModel,
                        CMapRouterCallback<CBaiduRouter> callback,
                        Bundle extraInfo) {
        this.mCMapView = bindedView;
        this.mParamsModel = paramsModel;
        this.mMapRouterCallback = callback;
        this.mExtraInfo = extraInfo;

        //添加埋点
        HashMap<String, Object> tags = new HashMap<>();
        // Tags the metric with this router's business type, or the view's when this router has
        // none, so the view is needed at construction.
        tags.put("biztype", StringUtil.isEmpty(mBizType) ? mCMapView.mBizType : mBizType);
        LogUtil.logMetric("o_map_component_path", 0, tags);
    }

    public CtripMapRouterModel getMapRouterModel() {
        return this.mParamsModel;
    }

    /**
     * Requests the route of the model's type and draws it. The view and both endpoints are
     * required, otherwise failure is reported at once.
     */
    public void draw() {

        if (this.mCMapView == null || this.mParamsModel == null
                || this.mParamsModel.mStartLatLng == null || this.mParamsModel.mEndLatLng == null) {
            buildFailedCallback();
            return;
        }
        // Resetting per call stops a count left over from an earlier run from satisfying the
        // two-result check.
        mCountCallback = 0;
        mCalculateMark = false;
        mBothCaculate = false;
        searchRouter();
    }

    /**
     * Requests both walking and driving but draws only the one matching the model's type. Success
     * is reported after both results arrive.
     */
    public void drawAndCaculateBoth(){
        if (this.mCMapView == null || this.mParamsModel == null
                || this.mParamsModel.mStartLatLng == null || this.mParamsModel.mEndLatLng == null) {
            buildFailedCallback();
            return;
        }
        mCountCallback = 0;
        mCalculateMark = false;
        mBothCaculate = true;
        searchRouter();
    }

    /**
     * Computes duration and distance only, so no view is required; the model's fields are the
     * output.
     */
    public void calculate(){
        if (this.mParamsModel == null || this.mParamsModel.mStartLatLng == null
                || this.mParamsModel.mEndLatLng == null) {
            buildFailedCallback();
            return;
        }
        mCountCallback = 0;
        mCalculateMark = true;
        mBothCaculate = false;
        searchRouter();
    }

    /**
     * Computes both types without drawing; the model's type decides which pair of fields each
     * result fills.
     */
    public void calculateBoth(){
        if (this.mParamsModel == null || this.mParamsModel.mStartLatLng == null
                || this.mParamsModel.mEndLatLng == null) {
            buildFailedCallback();
            return;
        }
        mCountCallback = 0;
        mCalculateMark = true;
        mBothCaculate = true;
        searchRouter();
    }

    /**
     * Reuses one search instance, created on the first call. The walking and driving results may arrive in
     * either order.
     */
    private void searchRouter() {
        //创建检索实例
        if (this.mRoutePlanSearch == null) {
            this.mRoutePlanSearch = RoutePlanSearch.newInstance();
            //设置路线检索监听器
            this.mRoutePlanSearch.setOnGetRoutePlanResultListener(this);
        }
        RoutePlanSearch routePlanSearch = this.mRoutePlanSearch;
        // Walking is requested only in both-type mode or when the model asks for walking.
        if (this.mBothCaculate || RouterType.WALKING == this.mParamsModel.mRouterType) {
            //创建起点对象
            PlanNode startWalkNode = PlanNode.withLocation(this.mParamsModel.mStartLatLng.convertBD02LatLng());
            //创建终点对象
            PlanNode endWalkNode = PlanNode.withLocation(this.mParamsModel.mEndLatLng.convertBD02LatLng());
            //发起步行路线检索请求
            routePlanSearch.walkingSearch((new WalkingRoutePlanOption())
                    .from(startWalkNode)
                    .to(endWalkNode));
        }
        // Driving is the default. For example, a null type outside both-type mode sends only a
        // driving request. Its figures go to mExtraDuration and mExtraDistance because the type is
        // not DRIVING, and nothing is drawn.
        if (this.mBothCaculate || this.mParamsModel.mRouterType == null || RouterType.DRIVING == this.mParamsModel.mRouterType) {
            //创建起点对象
            PlanNode startPlanNode = PlanNode.withLocation(this.mParamsModel.mStartLatLng.convertBD02LatLng());
            //创建终点对象
            PlanNode endPlanNode = PlanNode.withLocation(this.mParamsModel.mEndLatLng.convertBD02LatLng());
            //发起驾车路线检索请求
            routePlanSearch.drivingSearch(new DrivingRoutePlanOption()
                    .from(startPlanNode)
                    .to(endPlanNode));
        }
    }

    /**
     * Clears the overlay but keeps the search instance, so draw can run again later.
     */
    public void remove() {
        if (this.mMapRouterOverlay != null) {
            this.mMapRouterOverlay.removeFromMap();
        }
    }

    /**
     * Frees the search instance; a later search creates a fresh one through searchRouter.
     */
    public void destory() {
        remove();
        if (this.mRoutePlanSearch != null) {
            this.mRoutePlanSearch.destroy();
            this.mRoutePlanSearch = null;
        }
    }

    public String getRouterKey() {
        return this.mRouterKey;
    }

    public RouterType getRouterType() {
        return this.mParamsModel != null ? this.mParamsModel.mRouterType : null;
    }

    public CtripMapRouterModel getRouterModel() {
        return this.mParamsModel;
    }

    public void setExtraInfo(Bundle bundle) {
        this.mExtraInfo = bundle;
    }

    public Bundle getExtraInfo() {
        return this.mExtraInfo;
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
        // Failure is reported at once without counting, so in both-type mode a single failed
        // result means success is never reported for that run.
        if (walkingRouteResult == null
                || walkingRouteResult.error != SearchResult.ERRORNO.NO_ERROR
                || walkingRouteResult.getRouteLines() == null
                || walkingRouteResult.getRouteLines().isEmpty()
                || walkingRouteResult.getRouteLines().get(0) == null) {
            buildFailedCallback();
            return;
        }
        if(this.mBothCaculate){
            mCountCallback++;
        }

        WalkingRouteLine walkingLineModel = walkingRouteResult.getRouteLines().get(0);
        int animateDuration = 0;
        if (this.mParamsModel != null) {
            animateDuration = this.mParamsModel.mAnimateDuration;
            // Example: in walking mode the walking result fills mDuration and mDistance; in
            // driving mode the same walking result goes into the extra fields.
            if(this.mParamsModel.mRouterType == RouterType.WALKING){
                this.mParamsModel.mDuration = walkingLineModel.getDuration();
                this.mParamsModel.mDistance = walkingLineModel.getDistance();
            }else{
                this.mParamsModel.mExtraDuration = walkingLineModel.getDuration();
                this.mParamsModel.mExtraDistance = walkingLineModel.getDistance();
            }
        }

        // Drawing happens only outside calculate-only mode, on an available map, and when the
        // result's type matches the model's.
        if(!this.mCalculateMark){
            if (this.mCMapView != null && this.mCMapView.getBaiduMap() != null) {
                if (this.mParamsModel.mRouterType == RouterType.WALKING) {
                    // The previous overlay is removed first, so each router keeps at most one
                    // drawn route.
                    if (this.mMapRouterOverlay != null) {
                        this.mMapRouterOverlay.removeFromMap();
                    }
                    CtripBaiduWalkingRouteOverlay overlay = new CtripBaiduWalkingRouteOverlay(this.mCMapView.getBaiduMap());
                    overlay.setData(walkingLineModel);
                    overlay.addToMap();
                    overlay.zoomToSpan(animateDuration);
                    // Clicks on the drawn line reach onPolylineClick and are passed on to the
                    // router callback.
                    overlay.setPolineClick(CBaiduRouter.this);
                    this.mMapRouterOverlay = overlay;
                    this.mCMapView.addRouter(this);
                }
            }

        }

        buildSuccessCallback();
    }

    /**
     * searchRouter never issues transit, mass-transit, indoor or biking requests, so these
     * listeners have nothing to handle.
     */
    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
        if (drivingRouteResult == null
                || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR
                || drivingRouteResult.getRouteLines() == null
                || drivingRouteResult.getRouteLines().isEmpty()
                || drivingRouteResult.getRouteLines().get(0) == null) {
            buildFailedCallback();
            return;
        }
        if(this.mBothCaculate){
            mCountCallback++;
        }
        DrivingRouteLine drivingLineModel = drivingRouteResult.getRouteLines().get(0);
        int animateDuration = 0;
        if (this.mParamsModel != null) {
            animateDuration = this.mParamsModel.mAnimateDuration;
            if(this.mParamsModel.mRouterType == RouterType.DRIVING){
                this.mParamsModel.mDuration = drivingLineModel.getDuration();
                this.mParamsModel.mDistance = drivingLineModel.getDistance();
            }else{
                this.mParamsModel.mExtraDuration = drivingLineModel.getDuration();
                this.mParamsModel.mExtraDistance = drivingLineModel.getDistance();
            }
        }

        if(!this.mCalculateMark){
            if (this.mCMapView != null && this.mCMapView.getBaiduMap() != null) {
                // Mirrors the walking branch. A driving overlay replaces any earlier overlay, and
                // the router registers with the view after drawing.
                if (this.mParamsModel.mRouterType == RouterType.DRIVING) {
                    if (this.mMapRouterOverlay != null) {
                        this.mMapRouterOverlay.removeFromMap();
                    }
                    CtripBaiduDrivingRouteOverlay overlay = new CtripBaiduDrivingRouteOverlay(this.mCMapView.getBaiduMap());
                    overlay.setData(drivingLineModel);
                    overlay.addToMap();
                    overlay.zoomToSpan(animateDuration);
                    overlay.setPolineClick(CBaiduRouter.this);


                    this.mMapRouterOverlay = overlay;
                    this.mCMapView.addRouter(this);
                }
            }
        }



        buildSuccessCallback();
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }


    @Override
    public boolean onPolylineClick(Polyline polyline) {
        if (this.mMapRouterCallback != null) {
            this.mMapRouterCallback.onMapRouterClickCallback(this);
        }
        return false;
    }

    /**
     * Reports failure without touching mCountCallback, so one failed result does not clear a count
     * already reached.
     */
    private void buildFailedCallback() {
        if (this.mMapRouterCallback != null) {
            this.mMapRouterCallback.onMapRouterCallback(false, this);
        }
    }

    /**
     * Example in both-type mode: walking succeeds first (count 1, no callback), then driving
     * succeeds (count 2, callback fires). In single mode every success fires right away.
     */
    private void buildSuccessCallback() {
        if (this.mMapRouterCallback != null) {
            if(this.mBothCaculate){
                if(this.mCountCallback >= 2){
                    this.mMapRouterCallback.onMapRouterCallback(true, this);
                }
            }  else{
                this.mMapRouterCallback.onMapRouterCallback(true, this);
            }
        }
    }

    /**
     * Unset fields stay null; build passes them straight through, and the router's own checks
     * report failure when the model or points are missing.
     */
    public static class RouterBuilder {

        private CMapRouterCallback<CBaiduRouter> mMapRouterCallback;
        private CtripMapRouterModel mParamsModel;
        private Bundle mExtraInfo;
        private CBaiduMapView mBindedView;


        public RouterBuilder setMapRouterCallback(CMapRouterCallback<CBaiduRouter> callback) {
            this.mMapRouterCallback = callback;
            return this;
        }

        public RouterBuilder setRouterModel(CtripMapRouterModel paramsModel) {
            this.mParamsModel = paramsModel;
            return this;
        }

        public RouterBuilder setExtraInfo(Bundle extraInfo) {
            this.mExtraInfo = extraInfo;
            return this;
        }

        public RouterBuilder setBindedView(CBaiduMapView view) {
            this.mBindedView = view;
            return this;
        }

        public CBaiduRouter build() {
            return new CBaiduRouter(this.mBindedView,
                    mParamsModel,
                    mMapRouterCallback,
                    mExtraInfo);
        }
    }
}
