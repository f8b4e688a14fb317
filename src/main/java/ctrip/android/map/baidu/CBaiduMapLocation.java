/*
 * Shows the device's own position on a Baidu map, or hands it to a callback, by combining Baidu
 * LocationClient fixes with compass heading from the orientation sensor. Both constructors
 * register this object as the location listener and start sensor listening, but fixes only begin
 * once onClick configures and starts the client. Each fix, and each heading change over one
 * degree, rebuilds MyLocationData from the shared latitude, longitude, accuracy and direction
 * fields. Only the first fix after construction or a click fires the callback and animates the
 * camera; stopLocation undoes the listener registrations.
 */
package ctrip.android.map.baidu;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.support.annotation.NonNull;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.R;
import ctrip.geo.convert.GeoType;

/**
 * 百度地图实现定位
 * <p/>
 * 使用步骤：
 * 1. 定义一个BDLocationListener类和一个LocationClient，同时 registerLocationListener(listener)
 * 2. 初始化LocationClientOption
 * 3. 设置需要显示的类型
 * 4. 设置地图的位置状态等
 * 5. 客户端设置setLocOption, start
 * 6. 地图上设置定位数据
 */
@Deprecated
public class CBaiduMapLocation implements SensorEventListener, View.OnClickListener, BDLocationListener {
    /**
     * Created in both constructors but started only in onClick, so no fixes arrive before a click.
     */
    private LocationClient mLocationClient;

    private OnMyLocationCallback mLocationCallback;

    /**
     * Stays null with the callback constructor, which is why every map update first checks it.
     */
    private BaiduMap mBaiduMap;

    /**
     * Values from the last fix, read by onSensorChanged as well; they stay 0 until a fix arrives,
     * and heading updates reuse whatever is stored.
     */
    private double mCurrentLat;
    private double mCurrentLng;
    private float mCurrentAccracy;

    private BitmapDescriptor mCurrentMarker; // 当前的图标
    /**
     * True after construction and after each click; onReceiveLocation clears it on the next fix so
     * camera moves and callbacks happen once per arming.
     */
    private boolean mFirstLocate;  // 判断是否第一次定位

    private SensorManager mSensorManager;
    /**
     * Holds the previous raw reading, overwritten on every event whether or not the map was
     * updated.
     */
    private double mLastSensorX = 0;
    private int mCurrentDirection = 0;


    //==============================构造函数===============================

    public CBaiduMapLocation(@NonNull Context context, @NonNull BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
        mFirstLocate = true;
        mBaiduMap.setMyLocationEnabled(true);

        mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.cmap_marker_location);
        mBaiduMap.setMyLocationConfiguration( // 设置自己的定位图标
                new MyLocationConfiguration(
                        MyLocationConfiguration.LocationMode.NORMAL, true, mCurrentMarker));

        mLocationClient = new LocationClient(context);
        mLocationClient.registerLocationListener(this);

        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        startSensorService();
    }

    /**
     * Without a map, fixes only reach the callback, and only the first fix after construction or a
     * click does.
     */
    public CBaiduMapLocation(@NonNull Context context, OnMyLocationCallback callback) {
        mFirstLocate = true;

        mLocationClient = new LocationClient(context);
        mLocationClient.registerLocationListener(this);
        mLocationCallback = callback;

        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        startSensorService();
    }


    /**
     * register listener and start sensor of direction
     */
    public void startSensorService() {
        if (mSensorManager != null) {
            mSensorManager.registerListener(this,
                    mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                    SensorManager.SENSOR_DELAY_UI);
        }
    }

    /**
     * unregister sensor
     */
    public void stopSensorService() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    /**
     * 传感器方向变化
     *
     * @param sensorEvent 封装的数据结构
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        double x = sensorEvent.values[SensorManager.DATA_X]; // 方位角，单位是度
        // Compares against the immediately previous reading, e.g. last 10.0 and new 10.8 gives no
        // update, while new 11.5 differs by 1.5 and redraws the marker.
        if (Math.abs(x - mLastSensorX) > 1.0) {
            // The int cast truncates, so 359.7 degrees becomes 359.
            mCurrentDirection = (int) x;

            if (mBaiduMap != null) {
                MyLocationData locationData = new MyLocationData
                        .Builder()
                        .accuracy(mCurrentAccracy)
                        .direction(mCurrentDirection) // 设置手机的方向信息，顺时针0-360
                        .latitude(mCurrentLat)
                        .longitude(mCurrentLng)
                        .build();
                mBaiduMap.setMyLocationData(locationData); // 显示地图数据
            }
        }

        mLastSensorX = x;
    }


    /**
     * 获得传感器精度变化
     *
     * @param sensor   发生变化的传感器
     * @param accuracy 改变后的精度
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Do nothing
    }

    @Override
    public void onClick(View view) {
        // Re-arming the first-fix flag makes the next fix recenter the map and fire the callback
        // again.
        mFirstLocate = true; // 点击我的位置

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");  // 百度经纬度坐标系
        // A 1000 ms span makes the client report repeatedly; later fixes refresh the marker but
        // leave the camera alone.
        option.setScanSpan(1000);  // 发起定位请求的间隔时间
        mLocationClient.setLocOption(option); // 设置定位参数
        mLocationClient.start();
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        if (bdLocation == null) {
            return;
        }

        mCurrentLat = bdLocation.getLatitude();
        mCurrentLng = bdLocation.getLongitude();
        mCurrentAccracy = bdLocation.getRadius();

        if (mBaiduMap != null) {
            MyLocationData locationData = new MyLocationData
                    .Builder()
                    .accuracy(mCurrentAccracy)
                    .direction(mCurrentDirection) // 设置手机的方向信息，顺时针0-360
                    .latitude(mCurrentLat)
                    .longitude(mCurrentLng)
                    .build();
            mBaiduMap.setMyLocationData(locationData); // 显示地图数据
        }

        // Later fixes skip this block, so the user can pan freely while the marker keeps moving.
        if (mFirstLocate) { // 移动视图到我所在位置
            mFirstLocate = false;

            if (mLocationCallback != null) {
                CtripMapLatLng latLng = new CtripMapLatLng();
                latLng.setLatLng(mCurrentLat, mCurrentLng);
                latLng.setCoordinateType(GeoType.BD09);
                mLocationCallback.getMyLocation(latLng);
            }

            if (mBaiduMap != null) {
                // Passing the current zoom keeps it unchanged unless it lies outside the map's
                // allowed range.
                animateMapToMyLocation(new LatLng(mCurrentLat, mCurrentLng),
                        mBaiduMap.getMapStatus().zoom);
            }
        }
    }

    private void animateMapToMyLocation(LatLng latLng, float zoomCount) {
        if (null == latLng || null == mBaiduMap) {
            return;
        }

        float maxZoomLevel = mBaiduMap.getMaxZoomLevel();
        float minZoomLevel = mBaiduMap.getMinZoomLevel();
        float zoomLevel = 18f;

        // Out-of-range zoom falls back to 18; e.g. with a range of 4 to 20, zoom 15 is kept but 21
        // becomes 18.
        if (!(zoomCount > maxZoomLevel || zoomCount < minZoomLevel)) {
            zoomLevel = zoomCount;
        }

        MapStatus.Builder statusBuilder = new MapStatus.Builder();
        statusBuilder.target(latLng).zoom(zoomLevel);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(statusBuilder.build()));

        // Cleared here too, so a call from anywhere ends first-locate mode.
        mFirstLocate = false;
    }

    /**
     * 定位停止，取消传感器监听
     */
    public void stopLocation() {
        // Hides the my-location layer that the map constructor enabled.
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(this);
            mLocationClient.stop();
        }
        stopSensorService();
    }


//==========================================对外接口===============================================


    /**
     * 定位，获取当前位置
     */
    public interface OnMyLocationCallback {
        /**
         * Receives the first fix after arming, tagged as BD09 to match the bd09ll coordinate type
         * requested in onClick.
         */
        void getMyLocation(CtripMapLatLng latLng);
    }
}
