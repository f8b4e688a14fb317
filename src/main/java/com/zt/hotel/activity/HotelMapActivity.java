/*
 * Shows one hotel on a map, locates the user once, and draws a driving or walking route from the
 * user to the hotel when they are close enough. onCreate initialises the map SDK, wires the
 * buttons, reads the hotel from the intent and places its marker, then starts the location client.
 * The first usable fix sets userPosition and requests a driving route. Each route result redraws
 * the markers, fills the info window's distance text, draws the polyline and refits the camera.
 * routePoints is the shared list the camera is fitted to: the marker, route and load callbacks all
 * write to it or read it.
 */
package com.zt.hotel.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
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
import com.baidu.mapapi.utils.CoordinateConverter;
import com.zt.base.ZTBaseActivity;
import com.zt.base.uc.UIBottomPopupView;
import com.zt.base.utils.PubFun;
import com.zt.hotel.R;
import com.zt.hotel.model.HotelModel;
import com.zt.hotel.util.MapNavigator;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself with RoutePlanSearch, so route answers arrive through the onGet...RouteResult
 * callbacks; only the driving and walking ones act on the result.
 */
public class HotelMapActivity extends ZTBaseActivity implements OnGetRoutePlanResultListener {
    private MapView mapView;
    private UIBottomPopupView bottomPopup;
    private LocationClient locationClient;
    private BaiduMap baiduMap;
    private TextView drivingButton;
    private TextView walkingButton;
    private TextView zoomInButton,zoomOutButton;
    private TextView distanceView;
    private HotelModel hotelModel;
    /**
     * Held in a field so onDestroy can unregister the same instance it registered.
     */
    private UserLocationListener locationListener =
            new UserLocationListener();
    /**
     * Both stay null until set: hotelPosition by convertHotelCoordinate, userPosition by the first
     * accepted location fix.
     */
    private LatLng userPosition = null, hotelPosition = null;
    private RoutePlanSearch routeSearch = null;
    /**
     * Points the camera is fitted to by fitMapToRoutes; markers and route waypoints are appended
     * here, and each route result clears it first.
     */
    private ArrayList<LatLng> routePoints = new ArrayList<>();
    /**
     * Read from the intent; 1 hides the order button in the info window.
     */
    private int fromPage = 0;
    private final int pageType = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            //在使用SDK各组件之前初始化context信息，传入ApplicationContext
            //注意该方法要再setContentView方法之前实现
            SDKInitializer.initialize(getApplicationContext());
        } catch (Exception e) {
        }
        // Runs after the SDK call above, whose exceptions are swallowed so layout inflation still
        // goes ahead.
        setContentView(R.layout.activity_hotel_map);
        initViews();
        // initMap reads the intent and the map view, so it must follow initViews, which looks up
        // mapView.
        initMap();
    }
    
    private void initViews() {
        mapView = findViewById(R.id.mapView);
        bottomPopup = findViewById(R.id.bottomView);
        drivingButton = findViewById(R.id.tv_driving);
        walkingButton = findViewById(R.id.tv_walking);
        zoomInButton = findViewById(R.id.tv_scaleIn);
        zoomOutButton = findViewById(R.id.tv_scaleOut);
        
        findViewById(R.id.ibtn_back).setOnClickListener(this);
        findViewById(R.id.txt_navigation).setOnClickListener(this);
        drivingButton.setOnClickListener(this);
        walkingButton.setOnClickListener(this);
        zoomInButton.setOnClickListener(this);
        zoomOutButton.setOnClickListener(this);
        
        mapView.showScaleControl(false);
        mapView.showZoomControls(false);
        
    }
    
    private void initMap() {
        // May be null if the intent lacks the extra; convertHotelCoordinate and showMarkers both
        // check for that.
        hotelModel = (HotelModel) getIntent().getSerializableExtra("hotelModel");
        fromPage = getIntent().getIntExtra("fromPage",0);
        // Must run before showMarkers below, which returns early while hotelPosition is null.
        convertHotelCoordinate(hotelModel);
        routeSearch = RoutePlanSearch.newInstance();
        routeSearch.setOnGetRoutePlanResultListener(this);
        baiduMap = mapView.getMap();
        // Limits zoom to levels 3 through 18; zoomMap keeps its own bounds of 4 and 18 for the
        // buttons.
        baiduMap.setMaxAndMinZoomLevel(18, 3);
        MapStatusUpdate zoomTo = MapStatusUpdateFactory.zoomTo(16);
        baiduMap.setMapStatus(zoomTo);
        //地图加载完成回调
        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                //根据覆盖物设定地图级别
                fitMapToRoutes(false);
            }
        });
        // Starts locating; the result arrives later in UserLocationListener, which triggers the
        // first driving route.
        setUserPosMonitor();
        // Draws the hotel marker straight away so something shows before the user location and
        // route arrive.
        showMarkers(false);
    }
    
    @Override
    public void onClick(View v) {
        // The base class gets the click first; the checks below then dispatch on the view id.
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.ibtn_back) {
            finish();
        } else if (viewId == R.id.txt_navigation) {
            showNavigationChooser();
        } else if (viewId == R.id.tv_driving ||
                viewId == R.id.tv_walking) {
            planRoute(viewId);
        } else if (viewId == R.id.tv_scaleIn || viewId == R.id.tv_scaleOut) {
            zoomMap(viewId);
        }
    }

    private void showNavigationChooser() {
        // The chooser fills the bottom popup; picking a map app hides the popup and passes the
        // hotel to that app.
        final MapNavigator navigator = new MapNavigator(context);
        navigator.setListener(new MapNavigator.MapActionListener() {
            @Override
            public void onMapSelected(String mapApp) {
                onCancelClick();
                if (hotelModel != null) {
                    navigator.openMapApp(mapApp, hotelModel, context);
                }
            }

            @Override
            public void onCancelClick() {
                if (bottomPopup != null && bottomPopup.isShow()) {
                    bottomPopup.hiden();
                }
            }
        });
        // The string is passed to the chooser view, presumably shown when no map app is listed.
        bottomPopup.setContentView(navigator.createChooseMapView("没有安装相关地图应用"));
        bottomPopup.show();
    }

    private void planRoute(int viewId) {
        // Until a location fix and the hotel coordinate both exist, mode clicks do nothing and no
        // highlight changes.
        if (userPosition == null || hotelPosition == null) return;
        PlanNode stNode = PlanNode.withLocation(userPosition);
        PlanNode enNode = PlanNode.withLocation(hotelPosition);
        if (viewId == R.id.tv_driving) {
            if (routeSearch != null)
                routeSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode).to(enNode));
            // The highlight switches as soon as the request is sent, not when the result arrives.
            highlightModeButton(viewId);
        } else if (viewId == R.id.tv_walking) {
            if (routeSearch != null)
                routeSearch.walkingSearch((new WalkingRoutePlanOption()).from(stNode)
                        .to(enNode));
            highlightModeButton(viewId);
        }
    }

    /**
     * Zooms one step per click. Zoom in acts below level 18 and re-enables zoom out; zoom out acts
     * above 4 and re-enables zoom in. At level 4, a zoom out click only disables its own button.
     */
    private void zoomMap(int viewId) {
        float zoomLevel = baiduMap.getMapStatus().zoom;
        if (viewId == R.id.tv_scaleIn) {
            // Zoom in is sent while the level is below 18. The button is disabled when a click
            // finds the level at 18.
            if (zoomLevel < 18) {
                baiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
                zoomOutButton.setEnabled(true);
            } else {
                zoomInButton.setEnabled(false);
            }
        }else if (viewId == R.id.tv_scaleOut) {
            if (zoomLevel > 4) {
                baiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
                zoomInButton.setEnabled(true);
            } else {
                zoomOutButton.setEnabled(false);
            }
        }
    }

    /**
     * Swaps colours and backgrounds of the two mode buttons so only the chosen one looks selected.
     */
    private void highlightModeButton(int viewId) {
        if (viewId == R.id.tv_driving) {
            drivingButton.setTextColor(0xffffffff);
            drivingButton.setBackgroundResource(R.drawable.bg_transparent_gray_left_oval);
            walkingButton.setTextColor(getResources().getColor(R.color.gray_6));
            walkingButton.setBackgroundResource(R.drawable.bg_white_right_oval);
        } else if (viewId == R.id.tv_walking) {
            walkingButton.setTextColor(0xffffffff);
            walkingButton.setBackgroundResource(R.drawable.bg_transparent_gray_right_oval);
            drivingButton.setTextColor(getResources().getColor(R.color.gray_6));
            drivingButton.setBackgroundResource(R.drawable.bg_white_left_oval);
        }
    }

    /**
     * Redraws the markers from scratch and appends their positions to routePoints. Callers that
     * draw a route must call this first, because clear() here also removes any polyline already
     * added.
     */
    private void showMarkers(boolean hasUserLocation) {
        baiduMap.clear();
        if (hotelModel == null || hotelPosition == null)
            return;

        //添加酒店覆盖物
        Bundle bundle = new Bundle();
        bundle.putSerializable("hotelModel",hotelModel);
        MarkerOptions ooA = new MarkerOptions().position(hotelPosition);
        // Not cleared here, so callers clear routePoints before this when a new fit is wanted.
        routePoints.add(hotelPosition);
        // The hotel is attached to the marker's extra info so a marker handler can read it back.
        ooA.extraInfo(bundle);
        ooA.icon(BitmapDescriptorFactory.fromResource(R.drawable.hotel_bg_map_location));
        baiduMap.addOverlay(ooA);
        //添加infowindow
        InfoWindow infoWindow = new InfoWindow(createInfoWindowView(hotelModel),hotelPosition,-150);
        baiduMap.showInfoWindow(infoWindow);
        //添加用户覆盖物
        if (hasUserLocation) {
            MarkerOptions ooUser = new MarkerOptions().position(userPosition);
            routePoints.add(userPosition);
            ooUser.icon(BitmapDescriptorFactory.fromResource(R.drawable.hotel_ic_map_user_location));
            baiduMap.addOverlay(ooUser);
        }
    }

    /**
     * Turns the hotel's gaodeGeo latitude and longitude strings into a LatLng. The value is
     * converted from the COMMON coordinate type into the map's own system before use. With no
     * model or no gaodeGeo, hotelPosition stays null.
     */
    private void convertHotelCoordinate(HotelModel hotelInfo) {
        if (hotelInfo != null && hotelInfo.gaodeGeo() != null) {
            LatLng sourceLatLng = new LatLng(
                    Double.parseDouble(hotelInfo.gaodeGeo().getLat()),
                    Double.parseDouble(hotelInfo.gaodeGeo().getLon()));      //lat=纬度，lon=经度
            CoordinateConverter converter  = new CoordinateConverter();
            converter.from(CoordinateConverter.CoordType.COMMON);
            converter.coord(sourceLatLng);
            hotelPosition = converter.convert();
        }
    }

    /**
     * Builds the info window content and keeps its distance TextView in distanceView so later
     * route results can fill it in.
     */
    private View createInfoWindowView(HotelModel hotelModel) {
        View view = getLayoutInflater().inflate(R.layout.layout_hotel_map, null);
        TextView tvTitle = view.findViewById(R.id.txt_title);
        TextView tvAddress = view.findViewById(R.id.txt_address);
        distanceView = view.findViewById(R.id.txt_dis);
        TextView tvOrder = view.findViewById(R.id.btn_order);
        // fromPage 1 hides the order button; any other value shows it, and a tap closes this
        // screen.
        if (fromPage == 1) {
            tvOrder.setVisibility(View.GONE);
        } else {
            tvOrder.setVisibility(View.VISIBLE);
            tvOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        tvTitle.setText(hotelModel.getName());
        tvAddress.setText(hotelModel.getAddress());
        return view;
    }

    /**
     * Fits the camera to the bounding box of every point in routePoints; an empty list leaves the
     * camera unchanged. With withUserLoc it then zooms out one step so edge markers are not at the
     * screen border.
     */
    private void fitMapToRoutes(boolean withUserLoc) {
        if (PubFun.isEmpty(routePoints)) return;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : routePoints) {
            builder.include(point);
        }
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.build());
        baiduMap.setMapStatus(mapStatusUpdate);
        if (withUserLoc) {
            baiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
        }
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
        // Clears the previous fit points before showMarkers and the polyline add new ones.
        routePoints.clear();
        if (walkingRouteResult.getRouteLines()!= null &&
                walkingRouteResult.getRouteLines().size() > 0) {
            WalkingRouteLine routeInfo = walkingRouteResult.getRouteLines().get(0);
            if (routeInfo != null) {
                // Routes over 30000 metres show only the hotel marker and no route line or
                // distance.
                if (routeInfo.getDistance() > 30000) {
                    showMarkers(false);
                } else {
                    walkingButton.setVisibility(View.VISIBLE);
                    drivingButton.setVisibility(View.VISIBLE);
                    showMarkers(true);
                    if (distanceView != null) {
                        // Metres become kilometres with one decimal, and seconds become whole
                        // minutes by integer division. For example, 2340 m and 725 s give 2.3 km
                        // and 12 minutes.
                        distanceView.setText("步行距离"+new DecimalFormat("##0.0").format(routeInfo.getDistance() / 1000.0f)
                                + "公里，约" + routeInfo.getDuration() / 60 + "分钟");
                        distanceView.setVisibility(View.VISIBLE);
                    }
                    if (routeInfo.getAllStep() != null && routeInfo.getAllStep().size() > 0) {
                        List<WalkingRouteLine.WalkingStep> steps = routeInfo.getAllStep();
                        int stepCount = steps.size();
                        List<LatLng> list = new ArrayList<>();
                        for (int i = 0; i < stepCount; i++) {
                            // Every step except the last drops its final waypoint. When a step
                            // ends on the next step's first point, that point then appears once:
                            // steps [A,B,C] and [C,D] give [A,B,C,D].
                            if (i == stepCount - 1) {
                                list.addAll(steps.get(i).getWayPoints());
                            } else {
                                list.addAll(steps.get(i).getWayPoints()
                                        .subList(0, steps.get(i).getWayPoints().size() - 1));
                            }
                        }
                        // The route waypoints join the marker positions so the fit below covers
                        // the whole line.
                        routePoints.addAll(list);
                        //画路线
                        PolylineOptions polyline = new PolylineOptions()
                                .points(list).width(12)
                                .color(getResources().getColor(R.color.calendar_selected_day_bg));
                        baiduMap.addOverlay(polyline);
                    }
                }
            }
        } else {
            showMarkers(false);
        }
        // Always fits with one extra zoom-out step, whichever branch ran.
        fitMapToRoutes(true);
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return super.onGenericMotionEvent(event);
    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
        // hasUserLocation decides both whether the user marker is drawn and whether the final fit
        // zooms out an extra step.
        routePoints.clear();
        boolean hasUserLocation = false;
        if (drivingRouteResult.getRouteLines()!= null &&
                drivingRouteResult.getRouteLines().size() > 0) {
            DrivingRouteLine routeInfo = drivingRouteResult.getRouteLines().get(0);
            if (routeInfo != null) {
                // Over 50000 metres, only the hotel marker is shown and both mode buttons are
                // hidden, so no route can be requested from this screen.
                if (routeInfo.getDistance() > 50000) {
                    showMarkers(hasUserLocation);
                    walkingButton.setVisibility(View.INVISIBLE);
                    drivingButton.setVisibility(View.INVISIBLE);
                } else {
                    walkingButton.setVisibility(View.VISIBLE);
                    drivingButton.setVisibility(View.VISIBLE);
                    // Set before showMarkers so the user marker is drawn and the fit below zooms
                    // out one step.
                    hasUserLocation = true;
                    showMarkers(hasUserLocation);
                    if (distanceView != null) {
                        distanceView.setText("驾车距离"+new DecimalFormat("##0.0").format(routeInfo.getDistance() / 1000.0f)
                                + "公里，约" + routeInfo.getDuration() / 60 + "分钟");
                        distanceView.setVisibility(View.VISIBLE);
                    }
                    // Joins the step waypoints into one list in the same way as the walking
                    // result.
                    if (routeInfo.getAllStep() != null && routeInfo.getAllStep().size() > 0) {
                        List<DrivingRouteLine.DrivingStep> steps = routeInfo.getAllStep();
                        int stepCount = steps.size();
                        List<LatLng> list = new ArrayList<>();
                        for (int i = 0; i < stepCount; i++) {
                            if (i == stepCount - 1) {
                                list.addAll(steps.get(i).getWayPoints());
                            } else {
                                list.addAll(steps.get(i).getWayPoints()
                                        .subList(0, steps.get(i).getWayPoints().size() - 1));
                            }
                        }
                        routePoints.addAll(list);
                        //画路线
                        PolylineOptions polyline = new PolylineOptions()
                                .points(list).width(12)
                                .color(getResources().getColor(R.color.calendar_selected_day_bg));
                        baiduMap.addOverlay(polyline);
                    }
                }
            } else {
                // A null first route line leaves the map as it was but still refits with the extra
                // zoom-out.
                hasUserLocation = true;
            }
        } else {
            // An empty or missing route list shows the hotel alone and hides the mode buttons.
            showMarkers(hasUserLocation);
            walkingButton.setVisibility(View.INVISIBLE);
            drivingButton.setVisibility(View.INVISIBLE);
        }
        fitMapToRoutes(hasUserLocation);
    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
    }

    /**
     * Accepts only GPS, network and offline fixes as the user position. The client is stopped
     * after the first callback whatever it holds, so a rejected fix leaves userPosition null and
     * no route is planned.
     */
    private class UserLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation != null && (bdLocation.getLocType() == BDLocation.TypeGpsLocation
                    || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation
                    || bdLocation.getLocType() == BDLocation.TypeOffLineLocation)) {
                userPosition = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                // The first route is always the driving one; walking is requested only from its
                // button.
                planRoute(R.id.tv_driving);
            }
            locationClient.stop();
        }
    }

    /**
     * Creates and starts the location client with high accuracy and GPS enabled. It asks for
     * bd09ll coordinates so the fix can be used with the hotel's converted position without
     * further conversion.
     */
    public void setUserPosMonitor() {
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
         option.setCoorType("bd09ll");//设置返回的定位结果坐标系，配合百度地图使用bd09ll
         option.setIsNeedAddress(true);//设置需要地址信息
         option.setOpenGps(true);//设置使用gps
        locationClient.setLocOption(option);
        // Results arrive asynchronously in locationListener; the listener stops the client after
        // its first callback.
        locationClient.start();
    }
    @Override
    public void onResume() {
        super.onResume();
        // MapView has to be given the activity's resume, pause and destroy calls to manage its own
        // rendering.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and stopping happen only while the client reports being started.
        if (locationClient != null && locationClient.isStarted()) {
            if (locationListener != null)
                locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
        if (routeSearch != null) {
            // Releases the route search so no result is delivered to this activity after it is
            // gone.
            routeSearch.destroy();
        }
        mapView.onDestroy();
    }

    @Override
    protected String zxGeneratePageId() {
        // Fixed page id string returned to the base activity.
        return "10320661160";
    }

    @Override
    protected String tyGeneratePageId() {
        // Second fixed page id string, returned through a separate hook of the base activity.
        return "10320661176";
    }
}
