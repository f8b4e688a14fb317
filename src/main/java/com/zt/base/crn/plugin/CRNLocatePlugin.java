/*
 * Exposes device location to React Native as the plugin named "Location", with three entry points:
 * one-shot locating, a map navigation chooser, and reading cached location data. locate starts the
 * location manager and has its listener stages (coordinate, reverse-geocoded address, city) write
 * into one shared JSONObject. It answers the JS callback at the stage chosen by locateLevel, or
 * with an error text on failure, and routes the result through invokeCallback, which turns the
 * JSON into a native map. showMapNavigation brings both endpoints to gcj02 where a conversion
 * succeeds, picks domestic or overseas navigation from the destination, and reports which map app
 * the user picked. Each method first hands the call to a registered PatchDispatcher patch when one
 * exists and skips its own body.
 */
package com.zt.base.crn.plugin;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.locate.CtripLatLng;
import com.zt.base.locate.LocationUtil;
import com.zt.base.locate.MapNavigationUtil;

import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCoordinateType;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTGeoAddress;
import ctrip.android.location.CTLocation;
import ctrip.android.location.CTLocationListener;
import ctrip.android.location.CTLocationManager;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;
import ctrip.crn.utils.ReactNativeJson;
import ctrip.foundation.util.LogUtil;
import ctrip.geo.convert.ConvertResult;
import ctrip.geo.convert.GeoType;
import ctrip.geo.convert.CoordConverter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CRN系统定位插件
 */

public class CRNLocatePlugin implements CRNPlugin {

    /**
     * Options for locate, read from the JS argument map. The defaults ask for city level, a
     * timeout of 0 (which locate turns into 15 seconds) and no forced locate.
     */
    public static class LocateParams {
        public int locateLevel = 0; // 0:获取城市信息后回调 1:逆地址解析后回调 2:获取经纬度后回调
        public int timeout = 0; // 单位秒，>1&&<60，否则取15
        public boolean isForceLocate = false; // 是否强制定位  true：强制 false：不强制
    }

    /**
     * Keys under which each listener stage stores its part of the result. The callback at a given
     * level carries every key whose stage has already fired.
     */
    private static final String ADDRESS = "address";
    private static final String CTRIP_CITY = "ctripCity";
    private static final String COORDINATE = "coordinate";

    @Override
    public String getPluginName() {
        // When a patch is registered it supplies the name; otherwise JS reaches these methods
        // under "Location".
        if (PatchDispatcher.getPatch(1573, 1) != null) {
            return (String) PatchDispatcher.getPatch(1573, 1).dispatch(1, new Object[0], this);
        } else {
            return "Location";
        }
    }

    @CRNPluginMethod("locate")
    public void locate(Activity activity, String functionName,
                       ReadableMap readableMap,
                       final Callback callback) {
        // A registered patch takes the whole call with the original arguments, and the body below
        // is skipped.
        if (PatchDispatcher.getPatch(1573, 2) != null) {
            PatchDispatcher.getPatch(1573, 2).dispatch(2, new Object[]{activity, functionName, readableMap, callback}, this);
        } else {
            LocateParams param = ReactNativeJson.convertToPOJO(readableMap, LocateParams.class);

            // Only 2 to 59 seconds is kept. Anything at or below 1 or at or above 60, including
            // the default 0, becomes 15.
            if(param.timeout <= 1 || param.timeout >= 60) {
                param.timeout = 15;
            }
            // Seconds are turned into milliseconds for startLocating, e.g. 20 becomes 20000.
            param.timeout = param.timeout * 1000;
            // These are final so the anonymous listener can capture them. dataJson is shared by
            // every listener callback, so each stage adds its key to the same object.
            final int locateLevel = param.locateLevel;
            final JSONObject dataJson = new JSONObject();

            // 获取定位信息
            CTLocationManager locationManager = CTLocationManager.getInstance(activity);
            // The second argument is the inverse of isForceLocate, so a forced locate passes false
            // here.
            locationManager.startLocating(param.timeout, !param.isForceLocate, new CTLocationListener() {
                @Override
                public void onCoordinateSuccess(CTCoordinate2D cTCoordinate2D) {
                    if (PatchDispatcher.getPatch(1574, 1) != null) {
                        PatchDispatcher.getPatch(1574, 1).dispatch(1, new Object[]{cTCoordinate2D}, this);
                    } else {
                        // A null coordinate adds nothing and gives no callback, even at level 2.
                        if (cTCoordinate2D != null) {

                            JSONObject locJson = new JSONObject();
                            try {
                                locJson.put("longitude", cTCoordinate2D.longitude);
                                locJson.put("latitude", cTCoordinate2D.latitude);

                                if (cTCoordinate2D.coordinateType != null) {
                                    // An UNKNOWN type is rewritten to GCJ02 on the coordinate
                                    // object itself, so JS always gets a concrete, lowercased type
                                    // name.
                                    if (cTCoordinate2D.coordinateType == CTCoordinateType.UNKNOWN) {
                                        cTCoordinate2D.coordinateType = CTCoordinateType.GCJ02;
                                    }
                                    locJson.put("coordinateType", cTCoordinate2D.coordinateType.getName().toLowerCase());
                                }
                                // If a put throws, the error is only logged, and the level check
                                // below still runs with whatever dataJson holds.
                                dataJson.put(COORDINATE, locJson);
                            } catch (JSONException e) {
                                LogUtil.e("error when generate json", e);
                            }
                            // Level 2 answers as soon as the coordinate is in. Later stages still
                            // write into dataJson but call back only at their own level.
                            if (locateLevel == 2) {
                                invokeCallback(true, callback, "", dataJson);
                            }
                        }
                    }
                }

                @Override
                public void onGeoAddressSuccess(CTGeoAddress cTGeoAdress) {
                    if (PatchDispatcher.getPatch(1574, 2) != null) {
                        PatchDispatcher.getPatch(1574, 2).dispatch(2, new Object[]{cTGeoAdress}, this);
                    } else {
                        JSONObject locJson = new JSONObject();
                        try {
                            // The address goes in as the JSON form meant for hybrid pages.
                            dataJson.put(ADDRESS, cTGeoAdress.toJSONObjectForHybrid());
                        }catch (JSONException e) {
                            LogUtil.e("error when generate json", e);
                        }
                        // Level 1 answers after reverse geocoding, with the coordinate too if that
                        // stage already stored it.
                        if (locateLevel == 1) {
                            invokeCallback(true, callback, "", dataJson);
                        }
                    }
                }

                @Override
                public void onLocationCtripCity(CTCtripCity cTCtripCity) {
                    if (PatchDispatcher.getPatch(1574, 3) != null) {
                        PatchDispatcher.getPatch(1574, 3).dispatch(3, new Object[]{cTCtripCity}, this);
                    } else {
                        try {
                            dataJson.put(CTRIP_CITY, cTCtripCity.toJSONObject());
                        } catch (JSONException e) {
                            LogUtil.e("error when generate json", e);
                        }

                        // Level 0 answers last, after the city lookup. A locateLevel outside 0 to
                        // 2 never gets a success callback, so only the failure path can answer it.
                        if (locateLevel == 0) {
                            invokeCallback(true, callback, "", dataJson);
                        }
                    }
                }

                @Override
                public void onLocationFail(CTLocation.CTLocationFailType cTLocationFailType) {
                    if (PatchDispatcher.getPatch(1574, 4) != null) {
                        PatchDispatcher.getPatch(1574, 4).dispatch(4, new Object[]{cTLocationFailType}, this);
                    } else {
                        // This generic text stays for any failure type not listed below. Each
                        // listed type gets a numbered message from -201 to -205.
                        String failMsg = "定位失败";
                        switch (cTLocationFailType) {
                            case CTLocationFailTypeNotEnabled:
                                failMsg = "(-201)定位未开启";
                                break;
                            case CTLocationFailTypeCoordinate:
                                failMsg = "(-202)获取经纬度失败";
                                break;
                            case CTLocationFailTypeTimeout:
                                failMsg = "(-203)定位超时";
                                break;
                            case CTLocationFailTypeGeoAddress:
                                failMsg = "(-204)逆地址解析失败";
                                break;
                            case CTLocationFailTypeCtripCity:
                                failMsg = "(-205)获取Ctrip城市信息失败";
                                break;
                            default:
                                break;
                        }
                        // The failure callback still carries the partial data gathered so far,
                        // e.g. the coordinate when reverse geocoding failed.
                        invokeCallback(false, callback, failMsg, dataJson);
                    }
                }
            },true);
        }
    }

    /**
     * 导航
     * required object params
     * double fromLatitude 纬度
     * double fromLongitude 经度
     * string fromAddressTitle 地址name
     * double toLatitude 纬度
     * double toLongitude 经度
     * string toAddressTitle 地址name
     * optional object params
     * string coordinateType 起点坐标类型 默认gcj02，支持gcj02、wgs84、bd09
     * string coordinateType2 终点坐标类型 默认同coordinateType
     * string navigateMode 导航方式 默认driving
     */
    @CRNPluginMethod("showMapNavigation")
    public void showMapNavigation(Activity activity, final String functionName, ReadableMap readableMap, final Callback callback) {
        if (PatchDispatcher.getPatch(1573, 3) != null) {
            PatchDispatcher.getPatch(1573, 3).dispatch(3, new Object[]{activity, functionName, readableMap, callback}, this);
        } else {
            // A null argument map returns at once, without calling the callback.
            if (readableMap == null) {
                return;
            }
            // If reading a required key throws, the exception is caught at the bottom and printed,
            // and the callback is never called.
            try {
                double mSourceLatitudeDouble = readableMap.getDouble("fromLatitude");
                double mSourceLongitudeDouble = readableMap.getDouble("fromLongitude");
                String mSourceAddressName = readableMap.getString("fromAddressTitle");
                double mDestLatitudeDouble = readableMap.getDouble("toLatitude");
                double mDestLongitudeDouble = readableMap.getDouble("toLongitude");
                String mDestAddressName = readableMap.getString("toAddressTitle");
                // The start point defaults to gcj02, and the destination inherits the start
                // point's type unless coordinateType2 is given.
                String mSourceCoordinateType = "gcj02";
                if (readableMap.hasKey("coordinateType")) {
                    mSourceCoordinateType = readableMap.getString("coordinateType");
                }
                String mDestCoordinateType = mSourceCoordinateType;
                if (readableMap.hasKey("coordinateType2")) {
                    mDestCoordinateType = readableMap.getString("coordinateType2");
                }

                // Any type other than gcj02 or wgs84 is converted as bd09, e.g. "foo" goes through
                // the BD09 path. The type becomes gcj02 only when the conversion returns a point.
                // Otherwise the raw values and the original type stay.
                if (!"gcj02".equalsIgnoreCase(mSourceCoordinateType)) {
                    ConvertResult result;
                    if (GeoType.WGS84.getName().equalsIgnoreCase(mSourceCoordinateType)) {
                        result = CoordConverter.convertBetween(mSourceLatitudeDouble, mSourceLongitudeDouble, GeoType.WGS84, GeoType.GCJ02);
                    } else {
                        result = CoordConverter.convertBetween(mSourceLatitudeDouble, mSourceLongitudeDouble, GeoType.BD09, GeoType.GCJ02);
                    }
                    if (result != null && result.point != null) {
                        mSourceLatitudeDouble = result.point.latitude;
                        mSourceLongitudeDouble = result.point.longitude;
                        mSourceCoordinateType = "gcj02";
                    }
                }
                // Same conversion for the destination. Its type string is not read afterwards, so
                // only the coordinates are updated.
                if (!"gcj02".equalsIgnoreCase(mDestCoordinateType)) {
                    ConvertResult result;
                    if (GeoType.WGS84.getName().equalsIgnoreCase(mDestCoordinateType)) {
                        result = CoordConverter.convertBetween(mDestLatitudeDouble, mDestLongitudeDouble, GeoType.WGS84, GeoType.GCJ02);
                    } else {
                        result = CoordConverter.convertBetween(mDestLatitudeDouble, mDestLongitudeDouble, GeoType.BD09, GeoType.GCJ02);
                    }
                    if (result != null && result.point != null) {
                        mDestLatitudeDouble = result.point.latitude;
                        mDestLongitudeDouble = result.point.longitude;
                    }
                }
                String navMode = "driving";
                if (readableMap.hasKey("navigateMode")) {
                    navMode = readableMap.getString("navigateMode");
                }
                // Navigation stays normal unless the destination lies in Taiwan or overseas. An
                // exception from the check also leaves it normal.
                int navType = MapNavigationUtil.NormalNav;
                try {
                    CTCoordinate2D ctCoordinate2D = new CTCoordinate2D(mDestLongitudeDouble, mDestLatitudeDouble, 10.0);
                    if (CTLocationUtil.isTaiwanLocation(ctCoordinate2D) || CTLocationUtil.isOverseaLocation(ctCoordinate2D)) {
                        navType = MapNavigationUtil.OverseaNav;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The destination goes into the bundle twice, under plain and _google keys, with
                // the same values.
                Bundle mBundle = new Bundle();
                mBundle.putString("mGeoLatStr", String.valueOf(mDestLatitudeDouble));
                mBundle.putString("mGeoLongStr", String.valueOf(mDestLongitudeDouble));
                mBundle.putString("mGeoLatStr_google", String.valueOf(mDestLatitudeDouble));
                mBundle.putString("mGeoLongStr_google", String.valueOf(mDestLongitudeDouble));

                // Start values are passed longitude first. The start point is flagged COMMON when
                // it is gcj02, and GPS otherwise, i.e. when its conversion did not succeed.
                MapNavigationUtil.getInstance(activity).popMapNavigationDialog(
                        String.valueOf(mSourceLongitudeDouble), String.valueOf(mSourceLatitudeDouble), mSourceAddressName, mBundle,
                        mDestAddressName, navType, mSourceCoordinateType.equalsIgnoreCase("gcj02") ? CtripLatLng.CTLatLngType.COMMON
                                : CtripLatLng.CTLatLngType.GPS, navMode,
                        new MapNavigationUtil.OnMapSelectedCallback() {
                            @Override
                            public void selectedMapCallback(String packageName) {
                                if (PatchDispatcher.getPatch(1575, 1) != null) {
                                    PatchDispatcher.getPatch(1575, 1).dispatch(1, new Object[]{packageName}, this);
                                } else {
                                    // JS hears back only when a map app was picked, getting its
                                    // package name under "selectMap". A null name sends nothing.
                                    if (packageName != null) {
                                        WritableNativeMap resultMap = new WritableNativeMap();
                                        resultMap.putString("selectMap", packageName);
                                        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(functionName), resultMap);
                                    }
                                }
                            }
                        }
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     *  获取缓存的定位数据
     */
    @CRNPluginMethod("getCachedLocationData")
    public void getCachedLocationData(Activity activity, final String functionName, ReadableMap readableMap, final Callback callback) {
        if (PatchDispatcher.getPatch(1573, 4) != null) {
            PatchDispatcher.getPatch(1573, 4).dispatch(4, new Object[]{activity, functionName, readableMap, callback}, this);
        } else {
            // With no cached data the failure map "result is null" is sent. If the cache exists
            // but does not convert, success is sent with an empty map.
            JSONObject mCachedLocation = LocationUtil.getCachedLocationData();
            if (mCachedLocation != null) {
                WritableNativeMap res = ReactNativeJson.convertJsonToMap(mCachedLocation);
                if (res == null) {
                    res = new WritableNativeMap();
                }
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(functionName), res);
            } else {
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(functionName, "result is null"));
            }
        }
    }

    /**
     * Both the success map and the failure map are built with an empty function name.
     */
    private void invokeCallback(boolean isSuccess, Callback callback, String failMsg, JSONObject jsonData) {
        if (PatchDispatcher.getPatch(1573, 5) != null) {
            // The boolean is passed to the patch as a Byte, 1 for true and 0 for false.
            PatchDispatcher.getPatch(1573, 5).dispatch(5, new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), callback, failMsg, jsonData}, this);
        } else {
            WritableNativeMap outParam = ReactNativeJson.convertJsonToMap(jsonData);
            if (outParam != null) {
                CRNPluginManager.gotoCallback(callback, isSuccess ? CRNPluginManager.buildSuccessMap("") : CRNPluginManager.buildFailedMap("", failMsg), outParam);
            } else {
                // If the JSON cannot be converted, a failure is sent even when isSuccess is true,
                // and it carries no data map.
                callback.invoke(CRNPluginManager.buildFailedMap("", "Error when generate json"));
            }
        }
    }

}
