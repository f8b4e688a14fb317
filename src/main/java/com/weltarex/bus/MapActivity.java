/*
 * Shows a list of bus stations as labelled markers on a Baidu map, lets the user pick one, and
 * either returns its name to the calling screen or opens a chooser for navigating to it with an
 * installed map app. onCreate runs initialize, loadUI, initializeEvent and loadData in that order:
 * views are bound first, then listeners are attached, then the station list is read from the
 * Intent, and only then are markers drawn and location started. The shared field selectedModel is
 * the station shown in the bottom panel; marker clicks and the location callback both change it
 * and then call addStationMarkers to redraw every marker. Every method first asks PatchDispatcher
 * for a replacement with an id pair and runs its own body only when none is returned.
 */
package com.weltarex.bus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.model.BusModel;
import com.weltarex.bus.update.MapNavigator;
import com.zt.base.uc.UIBottomPopupView;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.SYLog;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;

/**
 * 地图页面
 */
public class MapActivity extends BaseBusActivity implements BaiduMap.OnMarkerClickListener {
    private ImageButton backButton;
    /**
     * 地图控件
     */
    private MapView mapView;
    /**
     * bottomLayout holds the station info panel and is made visible only once addStationMarkers
     * has stations; sortLayout returns the selected station to the caller and naviLayout opens the
     * navigation chooser.
     */
    private LinearLayout bottomLayout, sortLayout, naviLayout;
    /**
     * 定位小图标
     */
    private ImageView locationView;

    /**
     * Obtained from mapView in initialize; all marker, camera and location-layer calls go through
     * it, so initialize must run before loadData.
     */
    private BaiduMap baiduMap;
    /**
     * bottom sheet popup
     */
    private UIBottomPopupView bottomPopupView;
    /**
     * Created lazily by startLocation and reused afterwards; the location callback stops it after
     * each usable result.
     */
    private LocationClient locationClient;
    private TextView stationNameView, addressView, phoneView, nearByView;
    /**
     * Read from the Intent in initializeEvent and may be null or empty; addStationMarkers reorders
     * it so the selected station is last.
     */
    private ArrayList<BusModel> busModels;
    /**
     * Map-space positions of every station that has both coordinates, filled by buildLatLngs and
     * read only by moveToFitBounds.
     */
    private ArrayList<LatLng> latLngs = new ArrayList<>();
    public static final String ship_list_data = "ship_list_data";
    /**
     * Icon for the user's own position, loaded once in initialize and reused for every
     * location-layer configuration.
     */
    private BitmapDescriptor locationIcon;
    /**
     * ARGB colour of the accuracy circle's fill, passed with strokeColor to
     * MyLocationConfiguration in the location callback.
     */
    private final static int fillColor = 0xAAFFFF88;
    private final static int strokeColor = 0xAA00FF00;
    /**
     * Single listener registered with locationClient; its callback selects the station nearest to
     * the user.
     */
    public LocationReceiver myListener = new LocationReceiver();
    /**
     * Station whose details fill the bottom panel and whose marker is drawn with the selected
     * look; the sort and navigation buttons act on it, and it stays null until addStationMarkers,
     * a marker click or a location result sets it.
     */
    private BusModel selectedModel;
    // 是否只显示导航view
    private boolean showNavigation;
    /**
     * Name of the station closest to the last location result; empty until then, so no marker is
     * flagged as near-by before a result arrives.
     */
    private String nearByStationName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(288, 1) != null) {
            PatchDispatcher.getPatch(288, 1).dispatch(1, new Object[]{savedInstanceState}, this);
        } else {
            super.onCreate(savedInstanceState);
            try {
                // Any exception from SDK initialisation is swallowed, so the layout is still set
                // afterwards.
                SDKInitializer.initialize(getApplicationContext());
            } catch (Exception e) { }
            // The layout must be set before initialize looks up its views.
            setContentView(R.layout.activity_map);
            initialize();
            loadUI();
            initializeEvent();
            // loadData reads busModels, so it has to come after initializeEvent has read the
            // Intent.
            loadData();
        }
    }

    /**
     * 初始化控件
     */
    private void initialize() {
        if (PatchDispatcher.getPatch(288, 2) != null) {
            PatchDispatcher.getPatch(288, 2).dispatch(2, new Object[0], this);
        } else {
            backButton = (ImageButton) findViewById(R.id.imgbtn_back);
            //获取地图控件引用
            mapView = (MapView) findViewById(R.id.bmapView);
            bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);

            sortLayout = (LinearLayout) findViewById(R.id.laySort);
            naviLayout = (LinearLayout) findViewById(R.id.layNavi);
            bottomPopupView = (UIBottomPopupView) findViewById(R.id.bottomView);
            stationNameView = findViewById(R.id.tvStationName);
            addressView = findViewById(R.id.tvAddress);
            phoneView = findViewById(R.id.tvPhone);
            nearByView = findViewById(R.id.tvNearBy);
            locationView = findViewById(R.id.ivLocation);

            baiduMap = mapView.getMap();
            // Starts at zoom 14; loadData later limits the range and the map-loaded callback may
            // move the camera to fit all stations.
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(14.0f);
            baiduMap.setMapStatus(mapStatusUpdate);
            // 开启定位图层
            baiduMap.setMyLocationEnabled(true);
            baiduMap.setOnMarkerClickListener(this);

            // Loaded once here so each location callback can reuse the same descriptor.
            locationIcon = BitmapDescriptorFactory.fromResource(R.drawable.bus_location_marker);
        }
    }

    /** <br> 功能简述:在地图上加点<br>
     **/
    private void loadData() {
        if (PatchDispatcher.getPatch(288, 3) != null) {
            PatchDispatcher.getPatch(288, 3).dispatch(3, new Object[0], this);
        } else {
            // Caps the zoom range at 16 as the maximum and 3 as the minimum.
            baiduMap.setMaxAndMinZoomLevel(16, 3);
            // The camera fit waits for the map-loaded callback; if latLngs is still empty at that
            // point, moveToFitBounds leaves the camera alone.
            baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    if (PatchDispatcher.getPatch(289, 1) != null) {
                        PatchDispatcher.getPatch(289, 1).dispatch(1, new Object[0], this);
                    } else {
                        moveToFitBounds();
                    }
                }
            });
            baiduMap.setOnMarkerClickListener(this);

            // Markers are drawn before any location result so stations appear at once; the
            // location callback later redraws them with the nearest station selected.
            addStationMarkers();
            buildLatLngs();
            // Location is asynchronous; results arrive in LocationReceiver.
            startLocation();
        }
    }

    /**
     * 包含所有车站的所有经纬度
     */
    private void buildLatLngs() {
        if (PatchDispatcher.getPatch(288, 4) != null) {
            PatchDispatcher.getPatch(288, 4).dispatch(4, new Object[0], this);
        } else {
            // Only stations with both coordinate strings non-empty contribute; Y is used as
            // latitude and X as longitude.
            for (BusModel busModel : busModels) {
                if (!StringUtil.emptyOrNull(busModel.getCoordinateY()) && !StringUtil.emptyOrNull(busModel.getCoordinateX())) {
                    Double coordinateY = 0d;
                    Double coordinateX = 0d;
                    try {
                        coordinateY = Double.parseDouble(busModel.getCoordinateY());
                        coordinateX = Double.parseDouble(busModel.getCoordinateX());
                    }catch (Exception ignore){}
                    LatLng pointA = new LatLng(coordinateY, coordinateX);
                    // Uses the same COMMON-to-map conversion as buildMarkerOptions, so the fitted
                    // bounds match where the markers are drawn.
                    latLngs.add(new CoordinateConverter().from(CoordinateConverter.CoordType.COMMON).coord(pointA).convert());
                }
            }
            // With exactly one station the near-by label is hidden here, and onMarkerClick returns
            // early for one station, so it is not shown again by a click.
            if (!PubFun.isEmpty(busModels) && busModels.size() == 1) {
                nearByView.setVisibility(View.GONE);
            }
        }
    }

    private void loadUI() {
        if (PatchDispatcher.getPatch(288, 5) != null) {
            PatchDispatcher.getPatch(288, 5).dispatch(5, new Object[0], this);
        } else {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(290, 1) != null) {
                        PatchDispatcher.getPatch(290, 1).dispatch(1, new Object[]{v}, this);
                    } else {
                        finish();
                    }
                }
            });
            sortLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(291, 1) != null) {
                        PatchDispatcher.getPatch(291, 1).dispatch(1, new Object[]{v}, this);
                    } else {
                        // The event is logged before the null check, so it is recorded even when
                        // no station is selected.
                        addUmentEventWatch("bus_result_map_bus");
                        if (selectedModel == null) {
                            showToastMessage("没有获取到车站信息");
                            return;
                        }

                        // Only the station name goes back to the caller, under "selectedStation"
                        // with RESULT_OK.
                        String busStationName = selectedModel.getFromStationName();
                        Intent intent = new Intent();
                        intent.putExtra("selectedStation", busStationName);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }
            });

            naviLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(292, 1) != null) {
                        PatchDispatcher.getPatch(292, 1).dispatch(1, new Object[]{v}, this);
                    } else {
                        addUmentEventWatch("bus_result_map_GPS");
                        showNavigationDialog();
                    }
                }
            });

            locationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(293, 1) != null) {
                        PatchDispatcher.getPatch(293, 1).dispatch(1, new Object[]{v}, this);
                    } else {
                        // Each tap restarts the client; because the callback stops it after a
                        // result, every tap yields a new result and reselects the nearest station.
                        startLocation();
                    }
                }
            });
        }
    }

    private void initializeEvent() {
        if (PatchDispatcher.getPatch(288, 6) != null) {
            PatchDispatcher.getPatch(288, 6).dispatch(6, new Object[0], this);
        } else {
            busModels = (ArrayList<BusModel>) getIntent().getSerializableExtra(ship_list_data);
            // The station list comes from the "stationList" extra; when it is null or empty,
            // addStationMarkers draws nothing.
            busModels = (ArrayList<BusModel>)getIntent().getSerializableExtra("stationList");
            showNavigation = getIntent().getBooleanExtra("showNavigation", false);
            // In navigation-only mode the button that returns a station is hidden, leaving only
            // navigation.
            if (showNavigation) {
                sortLayout.setVisibility(View.GONE);
            }
        }
    }

    /**<br> 功能简述:构建单个Marker点 <br>
     **/
    private MarkerOptions buildMarkerOptions(BusModel busModel) {
        if (PatchDispatcher.getPatch(288, 7) != null) {
            return (MarkerOptions) PatchDispatcher.getPatch(288, 7).dispatch(7, new Object[]{busModel}, this);
        } else {
            // Returns null when either coordinate is missing, and callers then skip drawing that
            // station.
            if (StringUtil.emptyOrNull(busModel.getCoordinateY()) || StringUtil.emptyOrNull(busModel.getCoordinateX())) {
                return null;
            }
            Double coordinateY = 0d;
            Double coordinateX = 0d;
            try {
                coordinateY = Double.parseDouble(busModel.getCoordinateY());
                coordinateX = Double.parseDouble(busModel.getCoordinateX());
            }catch (Exception ignore){}
            LatLng latLng = new LatLng(coordinateY, coordinateX);
            CoordinateConverter coordinateConverter = new CoordinateConverter();
            coordinateConverter.from(CoordinateConverter.CoordType.COMMON);
            coordinateConverter.coord(latLng);
            latLng = coordinateConverter.convert();
            // Only position and title are set here; the caller supplies the icon with the selected
            // or unselected look.
            return new MarkerOptions().position(latLng).title(busModel.getFromStationName());
        }
    }

    private void addStationMarkers() {
        if (PatchDispatcher.getPatch(288, 8) != null) {
            PatchDispatcher.getPatch(288, 8).dispatch(8, new Object[0], this);
        } else {
            if (!PubFun.isEmpty(busModels)) {
                // Clearing all overlays first makes each call a full redraw, so repeated clicks
                // and location results do not stack duplicate markers; nothing is cleared when the
                // list is empty.
                baiduMap.clear();
                bottomLayout.setVisibility(View.VISIBLE);

                // A single station is always the selection, drawn with the selected look and
                // without an extraInfo bundle.
                if (busModels.size() == 1) {
                    BusModel busModel = busModels.get(0);
                    selectedModel = busModel;
                    MarkerOptions markerOptions = buildMarkerOptions(busModel);
                    if (markerOptions != null) {
                        markerOptions.icon(BitmapDescriptorFactory.fromView(getDescriptor(busModel, true)));

                        baiduMap.addOverlay(markerOptions);
                    }

                    showStationInfo(busModel.getFromStationName(), busModel.getFromStationAddress(),
                            busModel.getFromStationPhoneNumber());

                } else {
                    // A kept selection is moved to the end by name: matching entries are removed
                    // and selectedModel is appended, so [A, B, C] with B selected becomes [A, C,
                    // B].
                    if (selectedModel != null) {
                        for (int i = 0; i < busModels.size(); i++) {
                            if (busModels.get(i).getFromStationName().equals(selectedModel.getFromStationName())) {
                                busModels.remove(i);
                            }
                        }
                        busModels.add(selectedModel);
                    } else {
                        // With no selection yet the first station is chosen, so the info panel is
                        // filled whenever there are stations.
                        selectedModel = busModels.get(0);
                    }

                    showStationInfo(selectedModel.getFromStationName(), selectedModel.getFromStationAddress(),
                            selectedModel.getFromStationPhoneNumber());


                    //遍历车站，在地图上添加标点
                    for (int j = 0; j < busModels.size(); j++) {
                        BusModel busModel = busModels.get(j);
                        // Each marker carries its station's name, phone, address, the BusModel
                        // under "bus" and a near-by flag; onMarkerClick reads "bus" and "isNearBy"
                        // from this bundle.
                        Bundle bundle = new Bundle();
                        bundle.putString("name", busModel.getFromStationName());
                        bundle.putString("tel", busModel.getFromStationPhoneNumber());
                        bundle.putString("address", busModel.getFromStationAddress());
                        bundle.putSerializable("bus", busModel);

                        MarkerOptions markerOptions = buildMarkerOptions(busModel);
                        if (markerOptions != null) {
                            markerOptions.extraInfo(bundle);
                            // Only the station whose name equals nearByStationName, set by the
                            // location callback, is flagged as near-by.
                            if (busModel.getFromStationName().equals(nearByStationName)) {
                                bundle.putBoolean("isNearBy", true);
                            } else {
                                bundle.putBoolean("isNearBy", false);
                            }
                            // Selection is matched by station name, so every listed station with
                            // the selected name gets the selected look.
                            if (selectedModel.getFromStationName().equals(busModel.getFromStationName())) {
                                markerOptions.icon(BitmapDescriptorFactory.fromView(getDescriptor(busModel, true)));
                            } else {
                                markerOptions.icon(BitmapDescriptorFactory.fromView(getDescriptor(busModel, false)));
                            }

                            baiduMap.addOverlay(markerOptions);
                        }
                    }
                }
            }
        }
    }

    /**
     * 显示车站名称、地址和电话
     */
    private void showStationInfo(String stationName, String address, String phone) {
        if (PatchDispatcher.getPatch(288, 9) != null) {
            PatchDispatcher.getPatch(288, 9).dispatch(9, new Object[]{stationName, address, phone}, this);
        } else {
            stationNameView.setText(stationName);
            // String concatenation turns a null address or phone into the text "null" after the
            // label.
            addressView.setText("地址：" + address);
            phoneView.setText("电话：" + phone);
        }
    }

    private View getDescriptor(BusModel busModel, boolean isSelected) {
        if (PatchDispatcher.getPatch(288, 10) != null) {
            return (View) PatchDispatcher.getPatch(288, 10).dispatch(10, new Object[]{busModel, new Byte(isSelected ? (byte) 1 : (byte) 0)}, this);
        } else {
            // A fresh view is inflated per marker and handed to BitmapDescriptorFactory.fromView,
            // which turns it into the marker's image.
            View view = getLayoutInflater().inflate(R.layout.layout_map_info_new, null);
            TextView stationName = view.findViewById(R.id.tvStationName);
            ImageView bus = view.findViewById(R.id.ivBus);
            stationName.setText(busModel.getFromStationName());
            if (isSelected) {
                //选中
                view.setBackgroundResource(R.drawable.bus_bg_map_selected);
                bus.setImageResource(R.drawable.bus_icon_map_station_unselected);
                stationName.setTextColor(getResources().getColor(R.color.white));
            } else {
                //未选中
                view.setBackgroundResource(R.drawable.bus_bg_map_unselected);
                bus.setImageResource(R.drawable.bus_icon_map_sort);
                stationName.setTextColor(getResources().getColor(R.color.black));
            }

            return view;
        }
    }

    @Override
    public void onPause() {
        if (PatchDispatcher.getPatch(288, 11) != null) {
            PatchDispatcher.getPatch(288, 11).dispatch(11, new Object[0], this);
        } else {
            super.onPause();
            // The map view is paused and resumed together with the activity.
            mapView.onPause();
        }
    }

    @Override
    public void onResume() {
        if (PatchDispatcher.getPatch(288, 12) != null) {
            PatchDispatcher.getPatch(288, 12).dispatch(12, new Object[0], this);
        } else {
            super.onResume();
            mapView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        if (PatchDispatcher.getPatch(288, 13) != null) {
            PatchDispatcher.getPatch(288, 13).dispatch(13, new Object[0], this);
        } else {
            super.onDestroy();
            // The client exists only if startLocation ran; the listener is unregistered and the
            // client stopped only while it is still started.
            if (locationClient != null) {
                if (locationClient.isStarted()) {
                    if (myListener != null) {
                        locationClient.unRegisterLocationListener(myListener);
                    }
                    locationClient.stop();
                }
            }
            // 关闭定位图层
            baiduMap.setMyLocationEnabled(false);
            // The map view is destroyed last, after the location layer is switched off.
            mapView.onDestroy();
        }
    }

    /**
     * 调整地图视野以包含所有车站
     */
    private void moveToFitBounds() {
        if (PatchDispatcher.getPatch(288, 14) != null) {
            PatchDispatcher.getPatch(288, 14).dispatch(14, new Object[0], this);
        } else {
            // Without any station coordinates the camera keeps its initial zoom of 14.
            if (!PubFun.isEmpty(latLngs)) {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (LatLng latLng : latLngs) {
                    builder.include(latLng);
                }
                // The bounds cover every converted station and the camera animates to them; with
                // one station the bounds shrink to a single point.
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.build());
                baiduMap.animateMapStatus(mapStatusUpdate);
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (PatchDispatcher.getPatch(288, 15) != null) {
            return (Boolean) PatchDispatcher.getPatch(288, 15).dispatch(15, new Object[]{marker}, this);
        } else if (PubFun.isEmpty(busModels) || busModels.size() == 1) {
            return false;
        } else if (baiduMap == null) {
            SYLog.error("mBaiduMap == null");
            return false;
        } else {
            Bundle bundle = marker.getExtraInfo();
            // Relies on the marker having been built in the multi-station branch of
            // addStationMarkers, which attaches the "bus" entry.
            selectedModel = (BusModel) bundle.getSerializable("bus");
            boolean isNearBy = bundle.getBoolean("isNearBy");
            // Redrawing makes the clicked station the selected one, moves it last and refreshes
            // the info panel.
            addStationMarkers();
            // The near-by label shows only when the clicked station is the one closest to the last
            // location result.
            if (isNearBy) {
                nearByView.setVisibility(View.VISIBLE);
            } else {
                nearByView.setVisibility(View.GONE);
            }
            return false;
        }
    }

    private void startLocation() {
        if (PatchDispatcher.getPatch(288, 16) != null) {
            PatchDispatcher.getPatch(288, 16).dispatch(16, new Object[0], this);
        } else {
            // Built once and configured for GPS, bd09ll coordinates matching the map, and a 1000
            // ms scan span; later calls only start it again.
            if (locationClient == null) {
                locationClient = new LocationClient(this); //声明LocationClient类
                locationClient.registerLocationListener(myListener); //注册监听函数
                LocationClientOption option = new LocationClientOption();
                option.setOpenGps(true);
                option.setCoorType("bd09ll");
                option.setScanSpan(1000);
                locationClient.setLocOption(option);
            }
            locationClient.start();
        }
    }

    /**
     * bottom sheet navigation
     */
    private void showNavigationDialog() {
        if (PatchDispatcher.getPatch(288, 17) != null) {
            PatchDispatcher.getPatch(288, 17).dispatch(17, new Object[0], this);
        } else {
            // context comes from the base activity; the navigator builds the chooser view and
            // performs the navigation.
            final MapNavigator navigator = new MapNavigator(context);
            navigator.setListener(new MapNavigator.MapChooseListener() {
                @Override
                public void onMapSelected(String mapType) {
                    if (PatchDispatcher.getPatch(294, 1) != null) {
                        PatchDispatcher.getPatch(294, 1).dispatch(1, new Object[]{mapType}, this);
                    } else {
                        // The popup is closed before navigating, and navigation is skipped when no
                        // station is selected.
                        onCancelClick();
                        if (selectedModel != null) {
                            navigator.navigate(mapType, selectedModel, context);
                        }
                    }
                }

                @Override
                public void onCancelClick() {
                    if (PatchDispatcher.getPatch(294, 2) != null) {
                        PatchDispatcher.getPatch(294, 2).dispatch(2, new Object[0], this);
                    } else {
                        if (bottomPopupView != null && bottomPopupView.isShow()) {
                            bottomPopupView.hiden();
                        }
                    }
                }
            });
            // The passed text is the message the chooser shows when no related map app is
            // installed.
            bottomPopupView.setContentView(navigator.createChooseView("没有安装相关地图应用"));
            bottomPopupView.show();
        }
    }

    /**
     * 定位回调，定位成功后选中最近的车站
     */
    private class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (PatchDispatcher.getPatch(295, 1) != null) {
                PatchDispatcher.getPatch(295, 1).dispatch(1, new Object[]{bdLocation}, this);
            } else {
                // On a null result the markers are redrawn with the current selection and the
                // client is not stopped, so another callback can follow.
                if (bdLocation == null) {
                    addStationMarkers();
                    SYLog.error("location is null");
                    return;
                }
                // Stopping after the first usable result prevents the 1000 ms scan span from
                // repeatedly reselecting and redrawing.
                locationClient.stop();
                SYLog.error("radius = " + bdLocation.getRadius());
                // 构造定位数据
                MyLocationData locData = new MyLocationData.Builder().accuracy(bdLocation.getRadius())
                        // 方向信息，顺时针0-360
                        .direction(100).latitude(bdLocation.getLatitude())
                        .longitude(bdLocation.getLongitude()).build();
                // 设置定位数据
                baiduMap.setMyLocationData(locData);
                // 设置定位图层的配置（定位模式，是否允许方向信息，用户自定义定位图标，精度圈填充颜色, 精度圈边框颜色）
                MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, locationIcon, fillColor, strokeColor);
                // The layer uses the custom icon, direction enabled, and the fill and stroke
                // colours for the accuracy circle.
                baiduMap.setMyLocationConfigeration(config);
                SYLog.error("latitude = " + bdLocation.getLatitude() + ",longitude = " + bdLocation.getLongitude());
                // The user's position is turned into strings because calculateDistance takes
                // string coordinates, station first, then user.
                String latPos = bdLocation.getLatitude() + "";
                String lonPos = bdLocation.getLongitude() + "";

                if (!PubFun.isEmpty(busModels)) {
                    // The first station with coordinates seeds the minimum; later ones replace it
                    // only when strictly closer, so for distances 500, 300 and 300 the second
                    // station is selected with minMeter 300.
                    double minMeter = 0;
                    boolean isFirst = true;
                    for (BusModel model : busModels) {
                        String coordinateY = model.getCoordinateY();
                        String coordinateX = model.getCoordinateX();
                        if (StringUtil.emptyOrNull(coordinateY) || StringUtil.emptyOrNull(coordinateX)) {
                            continue;
                        }
                        double meter = MapNavigator.calculateDistance(coordinateY, coordinateX, latPos, lonPos);
                        SYLog.error("station = " + model.getFromStationName() + ",meter = " + meter);
                        if (isFirst) {
                            selectedModel = model;
                            nearByStationName = selectedModel.getFromStationName();
                            isFirst = false;
                            minMeter = meter;
                        }
                        if (minMeter > meter) {
                            selectedModel = model;
                            nearByStationName = selectedModel.getFromStationName();
                            minMeter = meter;
                        }
                    }
                }

                // The redraw shows the nearest station as selected and flags it as near-by.
                addStationMarkers();
            }
        }
    }

    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        if (PatchDispatcher.getPatch(288, 18) != null) {
            return (Boolean) PatchDispatcher.getPatch(288, 18).dispatch(18, new Object[]{new Integer(keyCode), event}, this);
        } else {
            // Back first closes an open navigation popup and consumes the key; otherwise the base
            // activity handles it.
            if (bottomPopupView != null && bottomPopupView.isShow()) {
                bottomPopupView.hiden();
                return true;
            } else {
                return super.onKeyBack(keyCode, event);
            }
        }
    }
}
