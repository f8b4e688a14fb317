/*
 * Shows a list of ship stations, received as a serialized intent extra, as markers on a Baidu map.
 * A bottom panel describes the currently selected station. selectedStation is the shared state:
 * refreshMarkers sets or reorders it and redraws every marker, marker taps replace it, and each
 * location fix from StationLocationListener replaces it with the station nearest the device. From
 * the panel the user can return the selected station's name to the caller as the activity result,
 * or pick an installed map app for navigation in a bottom popup. onCreate initializes the map SDK
 * before inflating the layout, binds views before reading the intent, and reads the intent before
 * drawing.
 */
package com.app.ztship.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ztship.R;
import com.app.ztship.base.BaseShipActivity;
import com.app.ztship.util.MapNavigator;
import com.app.ztship.model.apiShipInfo.ShipLocationInfo;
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
import com.zt.base.uc.UIBottomPopupView;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.SYLog;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;

/**
 * Registered as the map's marker click listener in both initViews and initMap.
 */
public class ShipMapActivity extends BaseShipActivity implements BaiduMap.OnMarkerClickListener {

    private ImageButton backButton;

    private MapView mapView;
    private BaiduMap baiduMap;
    private UIBottomPopupView bottomPopup;

    private LinearLayout bottomLayout;
    private LinearLayout sortLayout;
    private LinearLayout naviLayout;

    // 说出站点的信息
    private TextView stationNameView;
    private TextView addressView;
    private TextView phoneView;
    private TextView nearByView;
    private ImageView locationView;
    /**
     * Coordinates of each station with non-blank lat and lng, filled by initStationPoints and read
     * only when fitting the camera after the map loads.
     */
    private ArrayList<LatLng> latLngs = new ArrayList<LatLng>();

    // 定位相关
    private LocationClient locationClient;
    /**
     * Custom icon for the device's own position, passed to the location layer configuration on
     * each fix.
     */
    private BitmapDescriptor markerIcon;

    /**
     * ARGB colors for the location accuracy circle; alpha 0xAA is 170 of 255, about two-thirds
     * opaque.
     */
    private static final int ACCURACY_CIRCLE_FILL_COLOR = 0xAAFFFF88;
    private static final int ACCURACY_CIRCLE_STROKE_COLOR = 0xAA00FF00;

    /**
     * Registered with locationClient when the client is first created in startLocating.
     */
    public StationLocationListener myListener = new StationLocationListener();
    /**
     * Stations passed in by the caller; refreshMarkers reorders this list in place, so its order
     * changes as the selection changes.
     */
    private ArrayList<ShipLocationInfo> stationList;
    /**
     * Name of the station nearest the last location fix; refreshMarkers compares each station's
     * name against it to set the marker's isNearBy flag.
     */
    private String nearByStationName = "";
    /**
     * Station shown in the bottom panel, drawn with the selected style, returned to the caller and
     * used as the navigation target; other stations are matched against it by station_name only.
     */
    private ShipLocationInfo selectedStation;
    private boolean showNavigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Must run before setContentView inflates the MapView; an exception here is ignored
            // and setup continues.
            SDKInitializer.initialize(getApplicationContext());
        } catch (Exception e) {

        }

        setContentView(R.layout.activity_ship_map);

        // Order matters: readIntent hides sortLayout, so views must exist first, and initMap draws
        // from stationList, so the intent must already be read.
        initViews();
        bindListeners();
        readIntent();
        initMap();

        addUmentEventWatch("zship_map");
    }

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.imgbtn_back);
        mapView = (MapView) findViewById(R.id.bmapView);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        sortLayout = (LinearLayout) findViewById(R.id.laySort);
        naviLayout = (LinearLayout) findViewById(R.id.layNavi);
        bottomPopup = (UIBottomPopupView) findViewById(R.id.bottomView);
        stationNameView = (TextView) findViewById(R.id.tvStationName);
        addressView = (TextView) findViewById(R.id.tvAddress);
        phoneView = (TextView) findViewById(R.id.tvPhone);
        nearByView = (TextView) findViewById(R.id.tvNearBy);
        locationView = (ImageView) findViewById(R.id.ivLocation);

        baiduMap = mapView.getMap();
        // Starting zoom level; the fit-to-stations animation replaces it once the map has loaded.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(14);
        baiduMap.setMapStatus(mapStatusUpdate);
        // Enables the layer that StationLocationListener feeds with the device position.
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setOnMarkerClickListener(this);
        // Loaded once here and reused for every location fix.
        markerIcon = BitmapDescriptorFactory
                .fromResource(R.drawable.location_marker);
    }

    private void initMap() {
        // 设置最大和最小缩放级别
        baiduMap.setMaxAndMinZoomLevel(16, 3);
        // 地图加载完成回调，显示所有的站点
        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {

            @Override
            public void onMapLoaded() {
                // Fits the camera to latLngs as they stand when the callback runs.
                zoomToFitStations();
            }
        });
        baiduMap.setOnMarkerClickListener(this);
        // Markers are drawn before the first fix, so they appear with a default selection until
        // locating replaces it.
        refreshMarkers();
        initStationPoints();
        startLocating();
    }

    /**
     * 设置所有的点
     */
    private void initStationPoints() {
        LatLng latLng;
        String lat;
        String lng;
        for (ShipLocationInfo station : stationList) {
            lat = station.lat;
            lng = station.lng;
            // Stations with a blank coordinate get no point; a coordinate that fails to parse
            // stays 0.0 and the point is still added.
            if (StringUtil.emptyOrNull(lat) || StringUtil.emptyOrNull(lng)) {
                continue;
            }

            // 设置经纬度
            Double latitude = 0.0;
            Double longitude = 0.0;
            try {
                latitude = Double.parseDouble(lat);
                longitude = Double.parseDouble(lng);
            } catch (Exception e) {

            }

            latLng = new LatLng(latitude, longitude);
            latLngs.add(latLng);
        }

        // The nearby label is hidden here only with exactly one station; otherwise its visibility
        // is left to marker taps.
        if (PubFun.isEmpty(stationList) || stationList.size() != 1) {

        } else {
            nearByView.setVisibility(View.GONE);
        }
    }

    private void bindListeners() {
        // 返回按钮
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });

        //直接搭乘
        sortLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                addUmentEventWatch("bus_result_map_bus");
                // With an empty station list nothing is ever selected, so this branch shows a
                // toast instead of closing.
                if (selectedStation == null) {
                    showToastMessage("没有获取到车站信息");
                } else {
                    String stationName = selectedStation.station_name;

                    //将站点信息回退给调用页
                    Intent intent = new Intent();
                    // Only the station name goes back to the caller, under the key
                    // selectedStation, with RESULT_OK.
                    intent.putExtra("selectedStation", stationName);
                    setResult(RESULT_OK, intent);

                    closeActivity();
                }
            }
        });
        //在线导航
        naviLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                addUmentEventWatch("bus_result_map_GPS");
                showNavigationDialog();
            }
        });

        //定位
        locationView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Restarts locating; the listener stops the client after each fix, so each tap
                // yields a fresh nearest-station pick.
                startLocating();
            }
        });
    }

    private void closeActivity() {
        // Used by the back button and the select action, so both record the quit event before
        // finishing.
        addUmentEventWatch("zship_map_quit");
        finish();
    }

    private void readIntent() {
        // A missing extra leaves stationList null.
        stationList = (ArrayList<ShipLocationInfo>) getIntent()
                .getSerializableExtra("stationList");
        showNavigation = getIntent().getBooleanExtra("showNavigation", false);
        // In navigation mode the select action is hidden, leaving only navigation and locating.
        if (showNavigation) {
            sortLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 根据站点来构建Markeroption
     */
    private MarkerOptions buildMarkerOptions(ShipLocationInfo stationInfo) {
        // Returns null when either coordinate is blank, and callers skip such stations; a
        // coordinate that fails to parse stays 0.0.
        MarkerOptions options = null;
        LatLng latLng;
        String lat = stationInfo.lat;
        String lng = stationInfo.lng;
        if (StringUtil.emptyOrNull(lat) || StringUtil.emptyOrNull(lng)) {
            return options;
        }

        // 设置经纬度
        Double latitude = 0.0;
        Double longitude = 0.0;
        try {
            latitude = Double.parseDouble(lat);
            longitude = Double.parseDouble(lng);
        } catch (Exception e) {

        }
        latLng = new LatLng(latitude, longitude);
        // The station name becomes the marker title; refreshMarkers adds the icon and extra info.
        options = new MarkerOptions().position(latLng).title(
                stationInfo.station_name);
        return options;
    }

    private void refreshMarkers() {
        // An empty or null list leaves the map and the panel untouched.
        if (PubFun.isEmpty(stationList) == false) {
            // Removes all previous overlays, so each refresh redraws every marker from scratch.
            baiduMap.clear();
            bottomLayout.setVisibility(View.VISIBLE);
            // With a single station the marker gets no extraInfo bundle, which is why
            // onMarkerClick ignores taps in this case.
            if (stationList.size() == 1) {
                ShipLocationInfo stationInfo = stationList.get(0);
                selectedStation = stationInfo;
                MarkerOptions options = buildMarkerOptions(stationInfo);
                if (options != null) {
                    options.icon(BitmapDescriptorFactory
                            .fromView(createMarkerView(stationInfo, true)));
                    baiduMap.addOverlay(options);
                }

                showStationInfo(stationInfo.station_name, stationInfo.address,
                        stationInfo.phone);

            } else {
                if (selectedStation != null) {

                    // Removes entries with the selected name and appends the selected station, so
                    // its marker is added after the others; the list stays reordered afterwards.
                    for (int i = 0; i < stationList.size(); i++) {
                        if (stationList.get(i).station_name
                                .equals(selectedStation.station_name)) {
                            stationList.remove(i);
                        }
                    }
                    stationList.add(selectedStation);
                } else {
                    // Default selection before any tap or location fix.
                    selectedStation = stationList.get(0);
                }
                showStationInfo(selectedStation.station_name,
                        selectedStation.address, selectedStation.phone);

                for (int i = 0; i < stationList.size(); i++) {
                    ShipLocationInfo stationInfo = stationList.get(i);
                    Bundle bundle = new Bundle();
                    bundle.putString("name", stationInfo.station_name);
                    bundle.putString("tel", stationInfo.phone);
                    bundle.putString("address", stationInfo.address);
                    bundle.putSerializable("bus", stationInfo);
                    MarkerOptions options = buildMarkerOptions(stationInfo);
                    if (options != null) {
                        options.extraInfo(bundle);
                        // Example: after a fix picks station B, nearByStationName is B, so B's
                        // bundle carries isNearBy true and every other station's carries false.
                        if (stationInfo.station_name
                                .equals(nearByStationName)) {
                            bundle.putBoolean("isNearBy", true);
                        } else {
                            bundle.putBoolean("isNearBy", false);
                        }

                        // Styling compares by station_name, so stations sharing a name all get the
                        // selected style.
                        if (selectedStation.station_name
                                .equals(stationInfo.station_name)) {
                            options.icon(BitmapDescriptorFactory
                                    .fromView(createMarkerView(stationInfo,
                                            true)));

                        } else {
                            options.icon(BitmapDescriptorFactory
                                    .fromView(createMarkerView(stationInfo,
                                            false)));
                        }
                        baiduMap.addOverlay(options);

                    }
                }
            }
        }
    }

    /**
     * Prefixes the address and phone with fixed labels; a null address or phone shows as the text
     * null after the label.
     */
    private void showStationInfo(String athName, String athAdd, String athTel) {
        stationNameView.setText(athName);
        addressView.setText("地址：" + athAdd);
        phoneView.setText("电话：" + athTel);
    }

    /**
     * Returns a freshly inflated view that the caller turns into a marker bitmap; selected gives
     * the selected background and icon with white text, otherwise the unselected ones with black
     * text.
     */
    private View createMarkerView(ShipLocationInfo stationInfo, boolean selected) {
        LayoutInflater inflater = (LayoutInflater) getLayoutInflater();
        View view = inflater.inflate(R.layout.layout_ship_map_info, null);
        TextView mapName = (TextView) view.findViewById(R.id.tvStationName);
        ImageView imageView = (ImageView) view.findViewById(R.id.ivBus);
        mapName.setText(stationInfo.station_name);

        if (selected) {
            view.setBackgroundResource(R.drawable.bg_map_selected);
            imageView.setImageResource(R.drawable.icon_map_station_selected);
            mapName.setTextColor(getResources().getColor(R.color.white));
        } else {
            view.setBackgroundResource(R.drawable.bg_map_unselected);
            imageView.setImageResource(R.drawable.icon_map_station_unselected);
            mapName.setTextColor(getResources().getColor(R.color.black));
        }

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The Baidu MapView is told of its host's lifecycle changes here and in onResume and
        // onDestroy.
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters the listener and stops the client only while the client is running.
        if (locationClient != null) {
            if (locationClient.isStarted()) {
                if (myListener != null) {
                    locationClient.unRegisterLocationListener(myListener);
                }
                locationClient.stop();
            }
        }
        // Turns the location layer off before the MapView is destroyed.
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
    }

    private void zoomToFitStations() {
        // With no valid coordinates the camera keeps its starting zoom of 14.
        if (PubFun.isEmpty(latLngs) == false) {
            LatLngBounds.Builder latLngBounds = new LatLngBounds.Builder();
            for (LatLng latLng : latLngs) {
                latLngBounds.include(latLng);
            }
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
                    .newLatLngBounds(latLngBounds.build());
            baiduMap.animateMapStatus(mapStatusUpdate);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Taps change the selection only when there are several stations; single-station markers
        // carry no extraInfo to read.
        if (PubFun.isEmpty(stationList) == false && stationList.size() != 1) {
            if (baiduMap == null) {
                SYLog.error("mBaiduMap == null");
            } else {
                Bundle extraInfo = marker.getExtraInfo();
                // The tapped station becomes selected, and refreshMarkers redraws all markers,
                // restyling this one as selected.
                selectedStation = (ShipLocationInfo) extraInfo
                        .getSerializable("bus");
                boolean isNearBy = extraInfo.getBoolean("isNearBy");
                refreshMarkers();
                // The nearby label is shown only for the station picked by the last location fix.
                if (isNearBy) {
                    nearByView.setVisibility(View.VISIBLE);
                } else {
                    nearByView.setVisibility(View.GONE);
                }
            }
        }
        return false;
    }

    /**
     * 定位
     */
    private void startLocating() {

        // The client, its options and the listener registration are set up only on the first call;
        // later calls just start it again.
        if (locationClient == null) {
            locationClient = new LocationClient(this);
            locationClient.registerLocationListener(myListener);
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            // Requests coordinates in the bd09ll type used by the Baidu map.
            option.setCoorType("bd09ll");
            // Asks for a fix every 1000 ms, though the listener stops the client after the first
            // non-null one.
            option.setScanSpan(1000);
            locationClient.setLocOption(option);
        }

        locationClient.start();
    }

    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        boolean ret = false;
        // A visible navigation popup is closed first and the key consumed; otherwise the base
        // class handles back.
        if (bottomPopup != null && bottomPopup.isShow()) {
            bottomPopup.hiden();
            ret = true;
        } else {
            ret = super.onKeyBack(keyCode, event);
        }
        return ret;
    }

    private void showNavigationDialog() {
        // A new navigator and chooser view are built on each tap.
        final MapNavigator navigator = new MapNavigator(context);
        navigator.setListener(new MapNavigator.Listener() {

            @Override
            public void onMapChosen(String mapType) {
                // Closes the popup before launching the chosen map app.
                onCancelClick();//先隐藏弹窗
                // Without a selected station nothing is launched.
                if (selectedStation != null) {
                    navigator.openMapApp(mapType, selectedStation, context);
                }
            }

            @Override
            public void onCancelClick() {
                if (bottomPopup != null && bottomPopup.isShow()) {
                    bottomPopup.hiden();
                }
            }
        });
        // The chooser view fills the bottom popup; its argument is the message text for when no
        // map app is installed.
        bottomPopup.setContentView(navigator.createChooserView("没有安装相关地图应用"));
        bottomPopup.show();
    }

    /**
     * Handles each location fix: it draws the device position, picks the nearest station and
     * redraws the markers.
     */
    private class StationLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix still redraws the markers, so the panel reflects the current selection.
            if (location == null) {
                refreshMarkers();
                SYLog.error("location is null");
            } else {

                // 定位成功后停止定位
                locationClient.stop();
                SYLog.error("radius = " + location.getRadius());
                // 构造定位数据
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        // 方向信息，顺时针0-360
                        .direction(100).latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                // 设置定位数据
                baiduMap.setMyLocationData(locData);
                // 设置定位图层的配置（定位模式，是否允许方向信息，用户自定义定位图标）
                baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                        MyLocationConfiguration.LocationMode.NORMAL, true,
                        markerIcon, ACCURACY_CIRCLE_FILL_COLOR, ACCURACY_CIRCLE_STROKE_COLOR));

                SYLog.error("latitude = " + location.getLatitude()
                        + ",longitude = " + location.getLongitude());

                // Converted to strings because MapNavigator.distanceKm takes coordinates in the
                // same string form as the station fields.
                String latStr = location.getLatitude() + "";
                String lonStr = location.getLongitude() + "";
                // With no stations, no nearest station is chosen and only the redraw below runs.
                if (PubFun.isEmpty(stationList)) {

                } else {
                    // Nearest-station search: the first station with coordinates seeds the
                    // minimum, and later ones replace it only when strictly closer, so ties keep
                    // the earlier station. Example: distances of 3.2, 1.5 and 1.5 km select the
                    // second station.
                    double distance = 0;
                    boolean first = true;
                    for (ShipLocationInfo stationInfo : stationList) {
                        String lat = stationInfo.lat;
                        String lng = stationInfo.lng;
                        if (StringUtil.emptyOrNull(lat)
                                || StringUtil.emptyOrNull(lng)) {
                            continue;
                        }

                        double stationDistanceKm = MapNavigator.distanceKm(lat, lng,
                                latStr, lonStr);
                        SYLog.error("station = " + stationInfo.station_name
                                + ",meter = " + stationDistanceKm);
                        if (first) {
                            distance = stationDistanceKm;
                            selectedStation = stationInfo;
                            nearByStationName = selectedStation.station_name;
                            first = false;
                        }
                        if (distance > stationDistanceKm) {
                            distance = stationDistanceKm;
                            selectedStation = stationInfo;
                            nearByStationName = selectedStation.station_name;
                        }
                    }
                }
                // Redraws with the nearest station as selected, overriding any earlier tap.
                refreshMarkers();
            }
        }
    }

}
