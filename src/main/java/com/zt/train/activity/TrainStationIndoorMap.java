/*
 * Shows a Baidu indoor map centred at zoom 19 on the latitude and longitude passed in the
 * launching intent, titled with the station name from the same intent. When the map reports an
 * indoor building, its floor names fill a strip list, and tapping one switches the displayed
 * floor. Location fixes reach LocationReceiver from a LocationClient, are stored in
 * ZTConfig.location, and are drawn by showLocation as a single marker in map coordinates. Each
 * method other than stopLocation first asks PatchDispatcher for a patch under its own id pair; if
 * one exists, it hands its arguments to it instead of running the rest.
 */
package com.zt.train.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapBaseIndoorMapInfo;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.ZTBaseActivity;
import com.zt.base.config.ZTConfig;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.uc.ToastView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.SYLog;
import com.zt.train.R;
import com.zt.train.adapter.StringListAdapter;
import com.zt.train.uc.TrainStationIndoorStripListView;

/**
 * 站内室内图
 */
public class TrainStationIndoorMap extends ZTBaseActivity implements OnGetRoutePlanResultListener {
	private String stationName;
	private LatLng stationLatLng;
	private MapView mapView;
	private BaiduMap baiduMap;
	/**
	 * Last indoor building the map reported. The floor click handler needs its ID, and it stays
	 * null until the first indoor-mode callback that carries info.
	 */
	MapBaseIndoorMapInfo mMapBaseIndoorMapInfo = null;
	TrainStationIndoorStripListView stripListView;
	StringListAdapter mFloorListAdapter;

	RoutePlanSearch mSearch;


	//定位相关
	public LocationReceiver myListener = new LocationReceiver();
	private LocationClient locationClient;
	private BitmapDescriptor locationIcon;
	/**
	 * The user's current marker, removed before each new one is added so the map shows at most
	 * one.
	 */
	private Overlay locationMarker;
	/**
	 * True only while waiting for the first fix requested from onCreate. showLocation clears it
	 * and skips recentring so the view stays on the station, while fixes requested by the location
	 * button do recentre.
	 */
	private boolean initialLocate = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchDispatcher.getPatch(5422, 1) != null) {
			PatchDispatcher.getPatch(5422, 1).dispatch(1, new Object[]{savedInstanceState}, this);
			return;
		}
		super.onCreate(savedInstanceState);
		addUmentEventWatch("CZDT");
		try {
			// The Baidu SDK is initialised before the layout holding the MapView is inflated. A
			// failure here is only logged, and creation continues.
			SDKInitializer.initialize(getApplicationContext());
		}catch (Exception e){
			SYLog.error(e);
		}
		RelativeLayout rl = new RelativeLayout(this);
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.activity_train_station_indoor_map, null);
		rl.addView(view);
		// Must run before the map target and initTitle below, which read stationLatLng and
		// stationName.
		loadIntentArgs();
		mapView = (MapView) view.findViewById(R.id.bmapView);
		view.findViewById(R.id.ivLocation).setOnClickListener(this);
		locationIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_station_map_user_location);
		baiduMap = mapView.getMap();
		baiduMap.setIndoorEnable(true);
		// The first camera move animates to the station rather than to the user.
		MapStatus.Builder builder = new MapStatus.Builder();
		//设定中心点坐标
		builder.target(stationLatLng).zoom(19.0f);
		//改变地图状态
		baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

		mSearch = RoutePlanSearch.newInstance();
		mSearch.setOnGetRoutePlanResultListener(this);

		stripListView = new TrainStationIndoorStripListView(this);
		rl.addView(stripListView);

		setContentView(rl);
		initTitle(stationName);
		mFloorListAdapter = new StringListAdapter(this);
		// The map calls this when it enters or leaves indoor mode for a building. With true and
		// non-null info, the floor strip is refilled and shown and the info is kept; otherwise the
		// strip is hidden.
		baiduMap.setOnBaseIndoorMapListener(new BaiduMap.OnBaseIndoorMapListener() {

			@Override
			public void onBaseIndoorMapMode(boolean b, MapBaseIndoorMapInfo mapBaseIndoorMapInfo) {
				if (PatchDispatcher.getPatch(5423, 1) != null) {
					PatchDispatcher.getPatch(5423, 1).dispatch(1, new Object[]{new Byte(b ? (byte) 1 : (byte) 0), mapBaseIndoorMapInfo}, this);
					return;
				}
				if (b && mapBaseIndoorMapInfo != null) {
					mFloorListAdapter.setItems(mapBaseIndoorMapInfo.getFloors());
					stripListView.setVisibility(View.VISIBLE);
					stripListView.setStripAdapter(mFloorListAdapter);
					mMapBaseIndoorMapInfo = mapBaseIndoorMapInfo;
				} else {
					stripListView.setVisibility(View.INVISIBLE);
				}
			}
		});

		// 点击"楼层选择Item", 切换楼层
		stripListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				if (PatchDispatcher.getPatch(5424, 1) != null) {
					PatchDispatcher.getPatch(5424, 1).dispatch(1, new Object[]{adapterView, view, new Integer(i), new Long(l)}, this);
					return;
				}
				// 切换楼层
				if (mMapBaseIndoorMapInfo != null) {
					// The strip's items are the names from getFloors(), so the tapped string is
					// passed as the floor to switch to. The adapter then marks index i selected
					// and is invalidated so the highlight redraws.
					String str = (String) mFloorListAdapter.getItem(i);
					baiduMap.switchBaseIndoorMapFloor(str, mMapBaseIndoorMapInfo.getID());
					mFloorListAdapter.setSelectedIndex(i);
					mFloorListAdapter.notifyDataSetInvalidated();
				}
			}
		});

		// With GPS on, locating starts at once, but initialLocate keeps that first fix from moving
		// the camera off the station.
		if(AppUtil.IsGPSOPen(this)){
			initialLocate = true;
			start();
		}
	}

	@Override
	public void onClick(View v) {
		if (PatchDispatcher.getPatch(5422, 2) != null) {
			PatchDispatcher.getPatch(5422, 2).dispatch(2, new Object[]{v}, this);
			return;
		}
		super.onClick(v);
		if (R.id.ivLocation == v.getId()) {
			if(AppUtil.IsGPSOPen(this)) {
				// Clearing the flag makes the next fix recentre the map on the user, e.g. tap the
				// button, a fix arrives, and showLocation sets the target to it at zoom 19.
				initialLocate = false;
				start();
			}else{
				// With GPS off, a dialog offers two choices. Only the confirm choice opens the
				// system location settings screen.
				BaseBusinessUtil.selectDialog(this, new OnSelectDialogListener() {
					@Override public void onSelect(boolean isConfirm) {
						if (PatchDispatcher.getPatch(5425, 1) != null) {
							PatchDispatcher.getPatch(5425, 1).dispatch(1, new Object[]{new Byte(isConfirm ? (byte) 1 : (byte) 0)}, this);
							return;
						}
						if(isConfirm){
							// 跳转GPS设置界面
							Intent intent = new Intent(
									Settings.ACTION_LOCATION_SOURCE_SETTINGS);
							startActivityForResult(intent, 0);
						}
					}
				},"温馨提示","该服务需要使用定位功能，请前往设置允许，使用定位服务","知道了","设置");
			}
		}
	}

	public void start(){
		if (PatchDispatcher.getPatch(5422, 3) != null) {
			PatchDispatcher.getPatch(5422, 3).dispatch(3, new Object[0], this);
			return;
		}
		// Any earlier client is stopped and unhooked first, so repeated taps never leave two
		// clients delivering to myListener.
		stopLocation();
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setOpenGps(false);
		option.setIsNeedAddress(true);
		// Fixes are requested in gcj02 with a 5000 ms scan span. showLocation converts them from
		// that common type before drawing.
		option.setCoorType("gcj02");
		option.setScanSpan(5000);
		locationClient.setLocOption(option);
		locationClient.start();
	}

	private void showLocation(BDLocation location,boolean currentLocaltion) {
		if (PatchDispatcher.getPatch(5422, 4) != null) {
			PatchDispatcher.getPatch(5422, 4).dispatch(4, new Object[]{location, new Byte(currentLocaltion ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		// A null fix changes nothing, so the old marker stays.
		if(location!=null){
			if (locationMarker != null) {
				locationMarker.remove();
			}
			LatLng latLng = new LatLng
					(location.getLatitude(), location.getLongitude());
			// The converter takes the fix from the COMMON coordinate type to the map's own
			// coordinates, so the marker lines up with the Baidu tiles.
			CoordinateConverter converter = new CoordinateConverter();
			converter.from(CoordinateConverter.CoordType.COMMON);
			converter.coord(latLng);
			latLng = converter.convert();
			MarkerOptions option = new MarkerOptions()
					.position(latLng)
					.icon(locationIcon);
			locationMarker = baiduMap.addOverlay(option);

			// Example: onCreate sets initialLocate, so the first fix only places the marker and
			// resets the flag. A later fix with currentLocaltion true moves the camera to it.
			if (initialLocate) {
				initialLocate = false;
			} else {// 定位当前位置
				if (currentLocaltion) {
					MapStatus.Builder builder = new MapStatus.Builder();
					//设定中心点坐标
					builder.target(latLng).zoom(19.0f);
					baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
				}
			}
		}
	}

	private void loadIntentArgs() {
		if (PatchDispatcher.getPatch(5422, 5) != null) {
			PatchDispatcher.getPatch(5422, 5).dispatch(5, new Object[0], this);
			return;
		}
		stationName = getIntent().getStringExtra("stationName");
		// Missing extras default to 0, so an intent without coordinates centres the map at
		// latitude 0, longitude 0.
		double lat = getIntent().getDoubleExtra("lat",0);
		double lng = getIntent().getDoubleExtra("lng",0);
		stationLatLng = new LatLng(lat,lng);
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
		if (PatchDispatcher.getPatch(5422, 6) != null) {
			PatchDispatcher.getPatch(5422, 6).dispatch(6, new Object[]{walkingRouteResult}, this);
		}
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
		if (PatchDispatcher.getPatch(5422, 7) != null) {
			PatchDispatcher.getPatch(5422, 7).dispatch(7, new Object[]{transitRouteResult}, this);
		}
	}

	@Override
	public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
		if (PatchDispatcher.getPatch(5422, 8) != null) {
			PatchDispatcher.getPatch(5422, 8).dispatch(8, new Object[]{massTransitRouteResult}, this);
		}
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
		if (PatchDispatcher.getPatch(5422, 9) != null) {
			PatchDispatcher.getPatch(5422, 9).dispatch(9, new Object[]{drivingRouteResult}, this);
		}
	}

	@Override
	public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
		if (PatchDispatcher.getPatch(5422, 10) != null) {
			PatchDispatcher.getPatch(5422, 10).dispatch(10, new Object[]{indoorRouteResult}, this);
		}
	}

	@Override
	public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
		if (PatchDispatcher.getPatch(5422, 11) != null) {
			PatchDispatcher.getPatch(5422, 11).dispatch(11, new Object[]{bikingRouteResult}, this);
		}
	}

	@Override
	public void onPause() {
		if (PatchDispatcher.getPatch(5422, 12) != null) {
			PatchDispatcher.getPatch(5422, 12).dispatch(12, new Object[0], this);
			return;
		}
		// The MapView has to receive the activity's pause, resume and destroy calls so the Baidu
		// map pauses and releases its rendering with the screen.
		mapView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		if (PatchDispatcher.getPatch(5422, 13) != null) {
			PatchDispatcher.getPatch(5422, 13).dispatch(13, new Object[0], this);
			return;
		}
		mapView.onResume();
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		if (PatchDispatcher.getPatch(5422, 14) != null) {
			PatchDispatcher.getPatch(5422, 14).dispatch(14, new Object[0], this);
			return;
		}
		// Teardown releases the map view, the route search created in onCreate and any location
		// client, before the base class finishes.
		mapView.onDestroy();
		mSearch.destroy();
		stopLocation();
		super.onDestroy();
	}

	/** Stops the current location client, if any, and takes this screen's listener off it. */
	private void stopLocation(){
		// Does nothing when no client was ever started, as when GPS was off at creation and the
		// button was not used.
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(myListener);
			locationClient.stop();
		}
	}

	private void openIndoorMap(){
		if (PatchDispatcher.getPatch(5422, 15) != null) {
			PatchDispatcher.getPatch(5422, 15).dispatch(15, new Object[0], this);
			return;
		}
		// Only turns indoor mode back on and shows a toast; floors reappear once the map reports a
		// building again.
		baiduMap.setIndoorEnable(true);
		ToastView.showToast("室内图已打开",this);
	}

	private void closeIndoorMap(){
		if (PatchDispatcher.getPatch(5422, 16) != null) {
			PatchDispatcher.getPatch(5422, 16).dispatch(16, new Object[0], this);
			return;
		}
		// clear() removes every overlay, including the user marker, before indoor mode is turned
		// off.
		baiduMap.clear();
		baiduMap.setIndoorEnable(false);
		ToastView.showToast("室内图已关闭",this);
	}

	@Override protected String zxGeneratePageId() {
		// Returns the fixed page id unless a patch supplies one.
		return PatchDispatcher.getPatch(5422, 17) != null ? (String) PatchDispatcher.getPatch(5422, 17).dispatch(17, new Object[0], this) : "10650005666";
	}

	@Override protected String tyGeneratePageId() {
		return PatchDispatcher.getPatch(5422, 18) != null ?
				(String) PatchDispatcher.getPatch(5422, 18).dispatch
						(18, new Object[0], this) : "10650005667";
	}

	/**
	 * Receives fixes for the client started in start().
	 */
	private class LocationReceiver implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (PatchDispatcher.getPatch(5426, 1) != null) {
				PatchDispatcher.getPatch(5426, 1).dispatch(1, new Object[]{location}, this);
				return;
			}
			if(location!=null){
				// The client is stopped on the first non-null fix, so each call to start() places
				// the marker once and shares the fix through ZTConfig.location.
				locationClient.stop();
				ZTConfig.location = location;
				showLocation(location,true);
			}
		}
	}
}
