/*
 * Lets a user choose an installed map app and hands it a route from a start coordinate to a
 * destination carried in a Bundle. A public popMapNavigationDialog or openNavigation call stores
 * that Bundle in mCoordsData. navigationHandle then rebuilds mMapList from the installed apps,
 * lists their names in an alert dialog, and on a click builds an app-specific URI and starts that
 * app through the static context. The tag of the last map opened from the chooser is kept in
 * private SharedPreferences, so the next list puts that map first. getInstance must run first
 * because it sets the context every later call uses, and each method except the constructor first
 * hands its arguments to a PatchDispatcher patch when one is registered.
 */
package com.zt.base.locate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.widget.dialog.CtripAlertDialog;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocationUtil;
import ctrip.common.util.DeviceInfoUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One eagerly built instance serves every caller. mContext is static and replaced on each
 * getInstance call, so dialogs, toasts and activity starts always use the context passed most
 * recently.
 */
public class MapNavigationUtil {
    /**
     * Display names shown in the chooser; each one pairs with the tag of the same app below.
     */
    private static final String GOOGLE_MAP_NAME = "Google Maps";
    private static final String BAIDU_MAP_NAME = "百度地图";
    private static final String AUTONAVI_MAP_NAME = "高德地图";
    /**
     * Tags identify a map in MapModel and are also the values persisted under MAP_TAG. Renaming
     * one means a stored last-used value no longer matches it, and that map stops being moved to
     * the top.
     */
    private static final String GOOGLE_MAP_TAG = "google";
    private static final String BAIDU_MAP_TAG = "baidu";
    private static final String AUTONAVI_MAP_TAG = "autonavi";
    /**
     * Preferences file name, plus the key that holds the tag of the last map opened from a
     * chooser.
     */
    private static final String MAP_CACHE_NAME = "MapNavigationUtil";
    private static final String MAP_TAG = "map_type_tag";
    /**
     * openAutoNaviMap compares the installed package's versionCode with this value; below it, a
     * toast is shown instead of a launch.
     */
    private static final double AUTO_NAVI_SUPPORT_MIN_VERSION_CODE = 153;
    private static final double AUTO_NAVI_SUPPORT_MIN_VERSION_NO = 413;
    /**
     * Written only by getInstance. It is used to start activities, read string resources, show
     * dialogs and query the PackageManager.
     */
    private static Context mContext;
    private static MapNavigationUtil instance = new MapNavigationUtil();
    /**
     * Mode strings are matched ignoring case in openAutoNaviMap; the Baidu and Google openers pass
     * the caller's mode through unchanged.
     */
    private final String NAVIGATE_MODE_TRANS = "transit";
    private final String NAVIGATE_MODE_DRIV = "driving";
    private final String NAVIGATE_MODE_WALK = "walking";

    /**
     * Names reported to OnMapSelectedCallback, and matched ignoring case against mapType in
     * openNavigation.
     */
    private final String NAV_GOOGLE_MAP_NAME = "GoogleMap";
    private final String NAV_GAODE_MAP_NAME = "AMap";
    private final String NAV_BAIDU_MAP_NAME = "BaiduMap";

    /**
     * businessType values. On an empty map list, NormalNav shows the general no-map toast and
     * OverseaNav the Google-specific one.
     */
    public static int NormalNav = 1;
    public static int OverseaNav = 2;
    /**
     * Opened when the class is loaded, so FoundationContextHolder must already hold a context by
     * then. The single editor below is shared by every saveSelectMap call.
     */
    private static final SharedPreferences mapCacheSettings = FoundationContextHolder.getContext().getSharedPreferences(
            MAP_CACHE_NAME, Context.MODE_PRIVATE);
    private static final SharedPreferences.Editor mapCacheSettingsEditor = mapCacheSettings.edit();

    /**
     * Chooser entries in display order. initialMapList replaces the whole list, and a click reads
     * it again, so dialog index i maps to mMapList.get(i) only while no newer list has been built.
     */
    private ArrayList<MapModel> mMapList = new ArrayList<MapModel>();
    /**
     * Destination bundle from the latest public call. The openers read mGeoLongStr and mGeoLatStr;
     * the Google branches read the _google variants.
     */
    private Bundle mCoordsData;

    public static MapNavigationUtil getInstance(Context context) {
        // When a patch is registered, it supplies the instance and mContext is left unchanged.
        if (PatchDispatcher.getPatch(1995, 1) != null) {
            return (MapNavigationUtil) PatchDispatcher.getPatch(1995, 1).dispatch(1, new Object[]{context}, null);
        }
        // Stored before returning, so the calls that follow on the instance use this context.
        mContext = context;
        return instance;
    }

    private MapNavigationUtil() {

    }

    /**
     * 获取当前手机内已安装并支持导航的地图列表
     *
     * @return
     */
    public List<MapModel> getSupportedMap() {
        if (PatchDispatcher.getPatch(1995, 2) != null) {
            return (List<MapModel>) PatchDispatcher.getPatch(1995, 2).dispatch(2, new Object[0], this);
        }
        // Rebuilds the list from the current install state, with the last-used map first, and
        // returns the list object just built. A later chooser call assigns a new list instead of
        // changing the one returned here.
        initialMapList(NormalNav);
        return mMapList;
    }

    /**
     * 打开百度地图
     *
     * @param fromLongitude 起点经度
     * @param fromLatitude  起点纬度
     * @param fromWhere     起点地址
     * @param toLongitude   终点经度
     * @param toLatitude    终点纬度
     * @param toWhere       终点地址
     * @param mode          驾车：driving;公共交通：transit；步行：walking
     */
    private void openBaiduMap(String fromLongitude, String fromLatitude, String fromWhere, String toLongitude,
                              String toLatitude, String toWhere, String mode) {
        if (PatchDispatcher.getPatch(1995, 3) != null) {
            PatchDispatcher.getPatch(1995, 3).dispatch(3, new Object[]{fromLongitude, fromLatitude, fromWhere,
                    toLongitude, toLatitude, toWhere, mode}, this);
            return;
        }

        Intent intent = null;
        try {
            // Builds an Android intent: URI with latitude written before longitude, although the
            // parameters arrive longitude first. Example: fromLatitude 31.2 and fromLongitude
            // 121.4 with an empty name and null mode give origin=latlng:31.2,121.4 followed by the
            // start placeholder name. The destination is built the same way, and the URI ends with
            // &mode=driving&coord_type=gcj02.
            StringBuffer buffer = new StringBuffer();
            buffer.append("intent://map/direction?origin=latlng:");
            // 起始经纬度
            buffer.append(fromLatitude + "," + fromLongitude);
            // An empty or null name falls back to a fixed placeholder label, so every point always
            // has a name segment.
            if (!TextUtils.isEmpty(fromWhere)) {
                buffer.append("|name:" + fromWhere);
            } else {
                buffer.append("|name:" + "起点");
            }

            buffer.append("&destination=");
            // 目的经纬度
            buffer.append("latlng:");
            buffer.append(toLatitude + "," + toLongitude);
            if (!TextUtils.isEmpty(toWhere)) {
                buffer.append("|name:" + toWhere);
            } else {
                buffer.append("|name:" + "终点");
            }
            // 导航模式
            String modeStr = TextUtils.isEmpty(mode) ? "driving" : mode;
            // A null or empty mode becomes driving; any other value is inserted verbatim, with no
            // case folding or validation.
            buffer.append(String.format("&mode=%s", modeStr));

            // 坐标类型
            buffer.append("&coord_type=gcj02");

            // The #Intent; ... end suffix is the intent-URI form that names the bdapp scheme and
            // the target package. Intent.getIntent therefore yields an intent aimed at that app.
            buffer.append("&src=" + "ctrip|ctripWiress" + "#Intent;");
            buffer.append("scheme=bdapp;package=com.baidu.BaiduMap;" + "end");
            LogUtil.d("baidu intentUri" + buffer.toString());

            // NEW_TASK is needed when mContext is not an Activity, because starting an activity
            // from such a context without it throws.
            intent = Intent.getIntent(buffer.toString());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (Exception e) {
            // A parse failure is logged and shown as the unsupported-map toast.
            LogUtil.e(e.getMessage());
            CommonUtil.showToast(mContext.getString(R.string.map_navigation_not_support_tip));
        }
        mContext.startActivity(intent);
    }

    /**
     * 打开百度地图
     *
     * @param fromLongitude 起点经度
     * @param fromLatitude  起点纬度
     * @param fromWhere     起点地址
     * @param toLongitude   终点经度
     * @param toLatitude    终点纬度
     * @param toWhere       终点地址
     * @param coordType     bd09ll(百度经纬度坐标),gcj02(国测局坐标),wgs84(gps获取的坐标)
     * @param mode          驾车：driving;公共交通：transit；步行：walking
     */
    private void openBaiduMap(String fromLongitude, String fromLatitude, String fromWhere,
                              String toLongitude, String toLatitude, String toWhere, String coordType, String mode) {
        if (PatchDispatcher.getPatch(1995, 4) != null) {
            PatchDispatcher.getPatch(1995, 4).dispatch(4, new Object[]{fromLongitude, fromLatitude, fromWhere,
                    toLongitude, toLatitude, toWhere, coordType, mode}, this);
            return;
        }

        Intent intent = null;
        try {
            StringBuffer buffer = new StringBuffer();
            buffer.append("intent://map/direction?origin=latlng:");
            // 起始经纬度
            buffer.append(fromLatitude + "," + fromLongitude);
            if (!TextUtils.isEmpty(fromWhere)) {
                buffer.append("|name:" + fromWhere);
            } else {
                buffer.append("|name:" + "起点");
            }

            buffer.append("&destination=");

            // Destination coordinates are written only when both are non-empty. Otherwise the
            // destination is named only, e.g. destination=|name:Station.
            if (!StringUtil.emptyOrNull(toLatitude) && !StringUtil.emptyOrNull(toLongitude)) {
                // 目的经纬度
                buffer.append("latlng:");
                buffer.append(toLatitude + "," + toLongitude);
            }
            if (!TextUtils.isEmpty(toWhere)) {
                buffer.append("|name:" + toWhere);
            } else {
                buffer.append("|name:" + "终点");
            }
            // 导航模式
            String modeStr = TextUtils.isEmpty(mode) ? "driving" : mode;
            buffer.append(String.format("&mode=%s", modeStr));

            // 坐标类型
            if (!StringUtil.emptyOrNull(coordType)) {
                // A caller-supplied coordType goes in verbatim; a null or empty one falls back to
                // gcj02, as in the seven-argument overload.
                buffer.append("&coord_type=" + coordType);
            } else {
                buffer.append("&coord_type=gcj02");
            }
            buffer.append("&src=" + "ctrip|ctripWiress" + "#Intent;");
            buffer.append("scheme=bdapp;package=com.baidu.BaiduMap;" + "end");
            LogUtil.d("baidu intentUri" + buffer.toString());

            intent = Intent.getIntent(buffer.toString());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            CommonUtil.showToast(mContext.getString(R.string.map_navigation_not_support_tip));
        }
        mContext.startActivity(intent);
    }

    private void openBaiduMapProxy(String fromLongitude, String fromLatitude, String fromWhere,
                                   String toLongitude, String toLatitude, String toWhere,
                                   CtripLatLng.CTLatLngType latLngType, String mode) {
        if (PatchDispatcher.getPatch(1995, 5) != null) {
            PatchDispatcher.getPatch(1995, 5).dispatch(5, new Object[]{fromLongitude, fromLatitude, fromWhere,
                    toLongitude, toLatitude, toWhere, latLngType, mode}, this);
            return;
        }
        try {
            // Maps the coordinate-type enum to the coord_type value: COMMON gives gcj02, BAIDU
            // gives bd09ll, and any other value, null included, gives wgs84.
            String coordType = "";
            if (latLngType == CtripLatLng.CTLatLngType.COMMON) {
                coordType = "gcj02";
            } else if (latLngType == CtripLatLng.CTLatLngType.BAIDU) {
                coordType = "bd09ll";
            } else {
                coordType = "wgs84";
            }
            openBaiduMap(fromLongitude, fromLatitude, fromWhere, toLongitude, toLatitude, toWhere, coordType, mode);
        } catch (Exception e) {
            // Failures in the mapping or the opener are only printed, so the caller gets no toast
            // from this level.
            e.printStackTrace();
        }
    }


    /**
     * 使用Google地图
     *
     * @param fromLongitude 起点经度
     * @param fromLatitude  起点纬度
     * @param fromWhere     起点地址
     * @param toLongitude   终点经度
     * @param toLatitude    终点纬度
     * @param toWhere       终点地址
     * @param mode          导航模式
     */
    private void openGoogleMap(String fromLongitude, String fromLatitude, String fromWhere,
                               String toLongitude, String toLatitude, String toWhere, String mode) {
        if (PatchDispatcher.getPatch(1995, 6) != null) {
            PatchDispatcher.getPatch(1995, 6).dispatch(6, new Object[]{fromLongitude, fromLatitude, fromWhere,
                    toLongitude, toLatitude, toWhere, mode}, this);
            return;
        }

        // Without both destination values no route can be built, so a fixed failure toast is shown
        // and nothing starts. The start values are not checked.
        if (TextUtils.isEmpty(toLatitude) || TextUtils.isEmpty(toLongitude)) {
            CommonUtil.showToast("导航信息获取失败，暂时无法导航，建议检查手机内存或者网络后再试");
            return;
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append("http://maps.google.com/maps?");
        buffer.append("saddr=" + fromLatitude + "," + fromLongitude);
        buffer.append("&daddr=" + toLatitude + "," + toLongitude);
        if (!TextUtils.isEmpty(mode)) {
            buffer.append(String.format("&directionsmode=%s", mode));
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(buffer.toString()));
        intent.addFlags(0);
        // The explicit component makes this view intent open only the Maps activity. If that
        // activity is absent, startActivity throws and the catch shows the unsupported toast.
        intent.setClassName("com.google.android.apps.maps",
                "com.google.android.maps.MapsActivity");
        try {
            mContext.startActivity(intent);
        } catch (Exception e) {
            LogUtil.e("start google map exception:" + e);
            CommonUtil.showToast(mContext.getString(R.string.map_navigation_not_support_tip));
        }
    }

    /**
     * 调用高德地图
     *
     * @param fromLongitude 起点经度
     * @param fromLatitude  起点纬度
     * @param fromWhere     起点地址
     * @param toLongitude   终点经度
     * @param toLatitude    终点纬度
     * @param toWhere       终点地址
     * @param mode          驾车：driving;公共交通：transit；步行：walking
     */
    private void openAutoNaviMap(String fromLongitude, String fromLatitude, String fromWhere,
                                 String toLongitude, String toLatitude, String toWhere, String mode) {
        if (PatchDispatcher.getPatch(1995, 7) != null) {
            PatchDispatcher.getPatch(1995, 7).dispatch(7, new Object[]{fromLongitude, fromLatitude, fromWhere,
                    toLongitude, toLatitude, toWhere, mode}, this);
            return;
        }

        try {
            // Same destination guard as openGoogleMap; it sits inside the try, so exceptions from
            // later steps also reach the catch below.
            if (TextUtils.isEmpty(toLatitude) || TextUtils.isEmpty(toLongitude)) {
                CommonUtil.showToast("导航信息获取失败，暂时无法导航，建议检查手机内存或者网络后再试");
                return;
            }
            LogUtil.d("toLatitude:" + toLatitude + "toLongitude:" + toLongitude);
            // getVersionCode returns 0 for a missing package, so an uninstalled app also lands in
            // the toast branch below.
            double versionNo = getVersionCode(mContext, "com.autonavi.minimap");
            LogUtil.d("versionNo:" + versionNo);
            if (versionNo < AUTO_NAVI_SUPPORT_MIN_VERSION_CODE) {
                CommonUtil.showToast(mContext.getString(R.string.map_navigation_not_support_tip));
            } else {
                StringBuffer buffer = new StringBuffer();
                // Coordinates here are separate lat/lon parameters, latitude first. Empty place
                // names again become fixed start and end placeholders.
                buffer.append("androidamap://route"); // 路径规划 请求协议
                buffer.append("?sourceApplication=ctrip"); // 来源名字
                buffer.append("&slat=" + fromLatitude + "&slon=" + fromLongitude); // 路径规划的起点信息,纬度,经度
                buffer.append("&sname=" + (TextUtils.isEmpty(fromWhere) ? "起点" : fromWhere)); // 起点名称
                buffer.append("&dlat=" + toLatitude + "&dlon=" + toLongitude); // 路径规划的终点信息,纬度,经度
                buffer.append("&dname=" + (TextUtils.isEmpty(toWhere) ? "终点" : toWhere)); // 终点名称
                buffer.append("&dev=0&m=0");
                // 出行方式：公交 1，步行 4，其余 2
                int type = 1;
                // The initial 1 is replaced on every path. A null or empty mode and any
                // unrecognised mode give 2, so an absent mode does not mean transit. Because
                // matching ignores case, WALKING gives 4 and Transit gives 1.
                if (!TextUtils.isEmpty(mode)) {
                    if (NAVIGATE_MODE_TRANS.equalsIgnoreCase(mode)) {
                        type = 1;
                    } else {
                        type = NAVIGATE_MODE_WALK.equalsIgnoreCase(mode) ? 4 : 2;
                    }
                } else {
                    type = 2;
                }
                buffer.append("&t=" + type);
                Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri
                        .parse(buffer.toString()));
                intent.addCategory("android.intent.category.DEFAULT");
                // setPackage limits resolution to that one app, so no other handler of the
                // androidamap scheme is offered the intent.
                intent.setPackage("com.autonavi.minimap");
                mContext.startActivity(intent);
            }
        } catch (Exception e) {
            // Any failure, including no activity matching the intent, ends in the unsupported-map
            // toast.
            LogUtil.e("start auto naviMap exception:" + e);
            CommonUtil.showToast(mContext.getString(R.string.map_navigation_not_support_tip));
        }
    }

    /**
     * 初始化支持的地图列表
     */
    private void initialMapList(int navigationType) {
        if (PatchDispatcher.getPatch(1995, 8) != null) {
            PatchDispatcher.getPatch(1995, 8).dispatch(8, new Object[]{new Integer(navigationType)}, this);
            return;
        }
        // A fresh list is assigned before addLastMapToTop runs, because that method appends the
        // remembered map to mMapList first.
        mMapList = new ArrayList<>();

        String lastMapTag = addLastMapToTop();

        // The remaining apps are appended in the fixed order autonavi, baidu, google, and the
        // remembered tag is skipped so it is not listed twice. Example: stored tag baidu with all
        // three installed gives baidu, autonavi, google. If that app was removed, the list is
        // autonavi, google.
        if (DeviceInfoUtil.isAppInstalled(mContext, "com.autonavi.minimap") && !lastMapTag.equals(AUTONAVI_MAP_TAG)) {
            MapModel model = new MapModel();
            model.setName(AUTONAVI_MAP_NAME);
            model.setTag(AUTONAVI_MAP_TAG);
            mMapList.add(model);
        }
        if (DeviceInfoUtil.isAppInstalled(mContext, "com.baidu.BaiduMap") && !lastMapTag.equals(BAIDU_MAP_TAG)) {
            MapModel model = new MapModel();
            model.setName(BAIDU_MAP_NAME);
            model.setTag(BAIDU_MAP_TAG);
            mMapList.add(model);
        }

        if (DeviceInfoUtil.isAppInstalled(mContext, "com.google.android.apps.maps") && !lastMapTag.equals(GOOGLE_MAP_TAG)) {
            MapModel model = new MapModel();
            model.setName(GOOGLE_MAP_NAME);
            model.setTag(GOOGLE_MAP_TAG);
            mMapList.add(model);
        }
    }

    private String addLastMapToTop() {
        if (PatchDispatcher.getPatch(1995, 9) != null) {
            return (String) PatchDispatcher.getPatch(1995, 9).dispatch(9, new Object[0], this);
        }
        // Reads the tag saved by saveSelectMap. It adds the matching app only if that app is still
        // installed.
        String lastMapTag = mapCacheSettings.getString(MAP_TAG, "");
        if (lastMapTag == null || StringUtil.emptyOrNull(lastMapTag)) {
            // Nothing stored yet: the value is returned as is and no entry is prepended.
            return lastMapTag;
        }
        if (lastMapTag.equals(BAIDU_MAP_TAG)) {
            if (DeviceInfoUtil.isAppInstalled(mContext, "com.baidu.BaiduMap")) {
                MapModel model = new MapModel();
                model.setName(BAIDU_MAP_NAME);
                model.setTag(BAIDU_MAP_TAG);
                mMapList.add(model);
            }
        } else if (lastMapTag.equals(AUTONAVI_MAP_TAG)) {
            if (DeviceInfoUtil.isAppInstalled(mContext, "com.autonavi.minimap")) {
                MapModel model = new MapModel();
                model.setName(AUTONAVI_MAP_NAME);
                model.setTag(AUTONAVI_MAP_TAG);
                mMapList.add(model);
            }
        } else if (lastMapTag.equals(GOOGLE_MAP_TAG)) {
            if (DeviceInfoUtil.isAppInstalled(mContext, "com.google.android.apps.maps")) {
                MapModel model = new MapModel();
                model.setName(GOOGLE_MAP_NAME);
                model.setTag(GOOGLE_MAP_TAG);
                mMapList.add(model);
            }
        }
        // Returned even when its app is gone or the value is unknown, so initialMapList can leave
        // that tag out of its own pass. In both cases the tag was not added here, so nothing is
        // lost.
        return lastMapTag;
    }

    public void openNavigation(String mapType, String fromLongitude, String fromLatitude, String fromWhere,
                               Bundle bundle, String toWhere, String sourceType) {
        if (PatchDispatcher.getPatch(1995, 10) != null) {
            PatchDispatcher.getPatch(1995, 10).dispatch(10,
                    new Object[]{mapType, fromLongitude, fromLatitude, fromWhere, bundle, toWhere, sourceType}, this);
            return;
        }

        // Opens one app directly, with no chooser. mapType must match a NAV_* name ignoring case;
        // any other value, or a null or empty bundle, does nothing. This path neither saves the
        // choice nor touches mMapList.
        LogUtil.d("openNavigation params :" + mapType + " " + fromLongitude + " " + bundle);
        // Replaces mCoordsData, so a chooser still open from an earlier call will read this bundle
        // when clicked.
        mCoordsData = bundle;
        if (mCoordsData != null && mCoordsData.size() > 0) {
            if (NAV_BAIDU_MAP_NAME.equalsIgnoreCase(mapType)) {
                // sourceType reaches openBaiduMap as its coordinate type, and mode is null. Each
                // opener therefore uses its own default: driving for Baidu, no directionsmode for
                // Google, t=2 for AutoNavi.
                openBaiduMap(fromLongitude, fromLatitude, fromWhere, mCoordsData.getString("mGeoLongStr"),
                        mCoordsData.getString("mGeoLatStr"), toWhere, sourceType, null);

            } else if (NAV_GOOGLE_MAP_NAME.equalsIgnoreCase(mapType)) {
                openGoogleMap(fromLongitude, fromLatitude, fromWhere, mCoordsData.getString("mGeoLongStr"),
                        mCoordsData.getString("mGeoLatStr"), toWhere, null);

            } else if (NAV_GAODE_MAP_NAME.equalsIgnoreCase(mapType)) {
                openAutoNaviMap(fromLongitude, fromLatitude, fromWhere, mCoordsData.getString("mGeoLongStr"),
                        mCoordsData.getString("mGeoLatStr"), toWhere, null);
            }
        }
    }

    /**
     * 弹出地图选择对话框
     *
     * @param fromLongitude 起点经度
     * @param fromLatitude  起点纬度
     * @param fromWhere     起点地址
     * @param bundle        终点信息
     * @param toWhere       终点地址
     */
    public void popMapNavigationDialog(String fromLongitude, String fromLatitude, String fromWhere,
                                       Bundle bundle, String toWhere) {
        if (PatchDispatcher.getPatch(1995, 11) != null) {
            PatchDispatcher.getPatch(1995, 11).dispatch(11,
                    new Object[]{fromLongitude, fromLatitude, fromWhere, bundle, toWhere}, this);
            return;
        }

        // Picks the business type from the Google-format destination keys. Any failure keeps
        // NormalNav.
        int naviType = NormalNav;
        if (bundle != null && bundle.size() > 0) {
            try {
                // Both _google strings are parsed with Double.valueOf. A missing key gives null,
                // and a non-numeric value also throws; the catch below then resets to NormalNav.
                double mLatitude = Double.valueOf(bundle.getString("mGeoLongStr_google"));
                double mLongtitude = Double.valueOf(bundle.getString("mGeoLatStr_google"));
                CTCoordinate2D mTargetCoor = new CTCoordinate2D(mLatitude, mLongtitude, 10.0);
                // A Taiwan location counts as in range straight away; otherwise the oversea check
                // decides. Either one selects OverseaNav, which only changes the toast shown when
                // no map is installed.
                boolean isValidRange = CTLocationUtil.isTaiwanLocation(mTargetCoor);
                isValidRange = isValidRange ? isValidRange : CTLocationUtil
                        .isOverseaLocation(mTargetCoor);

                naviType = isValidRange ? OverseaNav : naviType;//表示国外范围，当前支持国外只google导航
            } catch (Exception e) {
                e.printStackTrace();
                naviType = NormalNav;
            }
        }
        popMapNavigationDialog(fromLongitude, fromLatitude, fromWhere, bundle, toWhere, naviType);
    }

    /**
     * 弹出地图选择对话框，增加坐标类型参数
     *
     * @param fromLongitude 起点经度
     * @param fromLatitude  起点纬度
     * @param fromWhere     起点地址
     * @param bundle        终点信息
     * @param toWhere       终点地址
     * @param latLngType    坐标类型
     */
    public void popMapNavigationDialog(String fromLongitude, String fromLatitude, String fromWhere,
                                       Bundle bundle, String toWhere, CtripLatLng.CTLatLngType latLngType) {
        if (PatchDispatcher.getPatch(1995, 12) != null) {
            PatchDispatcher.getPatch(1995, 12).dispatch(12,
                    new Object[]{fromLongitude, fromLatitude, fromWhere, bundle, toWhere, latLngType}, this);
            return;
        }
        // Delegates with NormalNav, so this path makes no oversea check.
        popMapNavigationDialog(fromLongitude, fromLatitude, fromWhere, bundle, toWhere, NormalNav, latLngType);
    }

    /**
     * 弹出地图选择对话框
     *
     * @param fromLongitude 起点经度
     * @param fromLatitude  起点纬度
     * @param fromWhere     起点地址
     * @param bundle        终点信息
     * @param toWhere       终点地址
     */
    public void popMapNavigationDialog(String fromLongitude, String fromLatitude, String fromWhere,
                                       Bundle bundle, String toWhere, int naviType) {
        if (PatchDispatcher.getPatch(1995, 13) != null) {
            PatchDispatcher.getPatch(1995, 13).dispatch(13,
                    new Object[]{fromLongitude, fromLatitude, fromWhere, bundle, toWhere, new Integer(naviType)}, this);
            return;
        }

        mCoordsData = bundle;
        // Uses the chooser without coordinate type or callback. The openers apply their default
        // coord type and mode, and nothing is reported back.
        navigationHandle(fromLongitude, fromLatitude, fromWhere, toWhere, naviType, null);
    }

    /**
     * 弹出地图选择对话框，增加坐标类型参数
     *
     * @param fromLongitude 起点经度
     * @param fromLatitude  起点纬度
     * @param fromWhere     起点地址
     * @param bundle        终点信息
     * @param toWhere       终点地址
     * @param naviType      导航类型
     * @param latLngType    坐标类型
     */
    public void popMapNavigationDialog(String fromLongitude, String fromLatitude, String fromWhere,
                                       Bundle bundle, String toWhere, int naviType, CtripLatLng.CTLatLngType latLngType) {
        if (PatchDispatcher.getPatch(1995, 14) != null) {
            PatchDispatcher.getPatch(1995, 14).dispatch(14,
                    new Object[]{fromLongitude, fromLatitude, fromWhere, bundle, toWhere, new Integer(naviType),
                            latLngType}, this);
            return;
        }
        // Passes an empty mode and no callback. An empty mode acts like null in every opener,
        // since each one tests it with TextUtils.isEmpty.
        popMapNavigationDialog(fromLongitude, fromLatitude, fromWhere, bundle, toWhere, naviType, latLngType, "", null);
    }

    public void popMapNavigationDialog(String fromLongitude, String fromLatitude, String fromWhere,
                                       Bundle bundle, String toWhere, int naviType, CtripLatLng.CTLatLngType latLngType,
                                       String mode, OnMapSelectedCallback callback) {
        if (PatchDispatcher.getPatch(1995, 15) != null) {
            PatchDispatcher.getPatch(1995, 15).dispatch(15,
                    new Object[]{fromLongitude, fromLatitude, fromWhere, bundle, toWhere, new Integer(naviType),
                            latLngType, mode, callback}, this);
            return;
        }

        mCoordsData = bundle;
        navigationHandle(fromLongitude, fromLatitude, fromWhere, toWhere, naviType, latLngType, mode, callback);
    }

    private void navigationHandle(final String fromLongitude, final String fromLatitude, final String fromWhere,
                                  final String toWhere, final int businessType, final String navigateType) {
        if (PatchDispatcher.getPatch(1995, 16) != null) {
            PatchDispatcher.getPatch(1995, 16).dispatch(16,
                    new Object[]{fromLongitude, fromLatitude, fromWhere, toWhere, new Integer(businessType),
                            navigateType}, this);
            return;
        }

        // The list is rebuilt every time the chooser is shown, including re-shows from the Google
        // tips dialog, so install changes and a newly saved last-used map are picked up.
        initialMapList(businessType);
        String[] strings = getStrings(businessType);
        // null means there are no maps (a toast was already shown) or the Activity is finishing;
        // no dialog is shown in either case.
        if (strings != null) {
            CtripAlertDialog.showAlert(mContext, null, strings, null, new CtripAlertDialog.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    if (PatchDispatcher.getPatch(1996, 1) != null) {
                        PatchDispatcher.getPatch(1996, 1).dispatch(1, new Object[]{new Integer(index)}, this);
                        return;
                    }

                    LogUtil.d("onItemSelected message");
                    // Clicks outside the current list size are ignored. Each branch also requires
                    // a non-empty mCoordsData and otherwise does nothing.
                    if (index < mMapList.size()) {
                        MapModel map = mMapList.get(index);
                        if (map.getTag().equals(BAIDU_MAP_TAG)) {
                            if (mCoordsData != null && mCoordsData.size() > 0) {
                                openBaiduMap(fromLongitude, fromLatitude, fromWhere,
                                        mCoordsData.getString("mGeoLongStr"),
                                        mCoordsData.getString("mGeoLatStr"), toWhere, navigateType);

                                // Saved after the open call returns, whether or not the app
                                // launched, so the next chooser lists this map first.
                                saveSelectMap(map.getTag());
                            }
                        } else if (map.getTag().equals(GOOGLE_MAP_TAG)) {
                            if (mCoordsData != null && mCoordsData.size() > 0) {
                                // Google goes through a confirmation dialog first. Positive opens
                                // the map with the _google coordinates and saves the choice;
                                // negative calls this method again with the same arguments, which
                                // rebuilds the list and reshows the chooser.
                                new GoogleMapTipsDialog(mContext, new GoogleMapTipsDialog.DialogClickCallback() {

                                    @Override
                                    public void onPositiveBtnClick() {
                                        if (PatchDispatcher.getPatch(1997, 2) != null) {
                                            PatchDispatcher.getPatch(1997, 2).dispatch(2, new Object[0], this);
                                            return;
                                        }

                                        openGoogleMap(fromLongitude, fromLatitude, fromWhere,
                                                mCoordsData.getString("mGeoLongStr_google"),
                                                mCoordsData.getString("mGeoLatStr_google"), toWhere, navigateType);

                                        saveSelectMap(map.getTag());
                                    }

                                    @Override
                                    public void onNegtiveBtnClick() {
                                        if (PatchDispatcher.getPatch(1997, 1) != null) {
                                            PatchDispatcher.getPatch(1997, 1).dispatch(1, new Object[0], this);
                                            return;
                                        }

                                        navigationHandle(fromLongitude, fromLatitude, fromWhere, toWhere, businessType,
                                                navigateType);
                                    }
                                }).show();
                            }
                        } else if (map.getTag().equals(AUTONAVI_MAP_TAG)) {
                            if (mCoordsData != null && mCoordsData.size() > 0) {
                                openAutoNaviMap(fromLongitude, fromLatitude, fromWhere,
                                        mCoordsData.getString("mGeoLongStr"),
                                        mCoordsData.getString("mGeoLatStr"), toWhere, navigateType);

                                saveSelectMap(map.getTag());
                            }
                        }
                    }
                }
            });
        }
    }

    @Nullable
    private String[] getStrings(int naviType) {
        if (PatchDispatcher.getPatch(1995, 18) != null) {
            return (String[]) PatchDispatcher.getPatch(1995, 18).dispatch(18, new Object[]{new Integer(naviType)}, this);
        }

        // With no maps installed, the toast depends on naviType; any value other than the two
        // constants gets no toast. Either way null tells the caller to skip the dialog.
        if (mMapList.size() == 0) {
            if (naviType == OverseaNav) {
                CommonUtil.showToast(mContext.getString(R.string.no_google_map_tip));
            } else if (naviType == NormalNav) {
                CommonUtil.showToast(mContext.getString(R.string.no_map_tip));
            }
            return null;
        }

        // Names are copied in list order, so a dialog index equals the matching mMapList index.
        String[] mapNames = new String[mMapList.size()];
        int index = 0;
        for (MapModel map : mMapList) {
            mapNames[index] = map.getName();
            index++;
        }
        // A finishing Activity also gets null, so no dialog is attached to a window that is going
        // away.
        return mContext instanceof Activity && ((Activity) mContext).isFinishing() ?
                null : mapNames;
    }

    /**
     * 弹出地图选择对话框，按坐标类型打开所选地图，并通过回调返回所选地图。
     *
     * @param fromLongitude 起点经度
     * @param fromLatitude  起点纬度
     * @param fromWhere     起点地址
     * @param toWhere       终点地址
     * @param businessType  导航类型
     * @param latLngType    坐标类型
     * @param navigateMode  导航模式
     * @param callback      选择地图的回调
     */
    private void navigationHandle(final String fromLongitude, final String fromLatitude, final String fromWhere,
                                  final String toWhere, final int businessType,
                                  final CtripLatLng.CTLatLngType latLngType, final String navigateMode,
                                  final OnMapSelectedCallback callback) {
        if (PatchDispatcher.getPatch(1995, 17) != null) {
            PatchDispatcher.getPatch(1995, 17).dispatch(17,
                    new Object[]{fromLongitude, fromLatitude, fromWhere, toWhere, new Integer(businessType),
                            latLngType, navigateMode, callback}, this);
            return;
        }

        // Same flow as the six-argument chooser. Here latLngType reaches only the Baidu branch,
        // through openBaiduMapProxy, and each branch reports its NAV_* name to the optional
        // callback.
        initialMapList(businessType);
        String[] strings = getStrings(businessType);
        if (strings != null) {
            CtripAlertDialog.showAlert(mContext, null, strings, null, new CtripAlertDialog.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    if (PatchDispatcher.getPatch(1998, 1) != null) {
                        PatchDispatcher.getPatch(1998, 1).dispatch(1, new Object[]{new Integer(index)}, this);
                        return;
                    }

                    LogUtil.d("onItemSelected message");
                    if (index < mMapList.size()) {
                        MapModel map = mMapList.get(index);
                        if (map.getTag().equals(BAIDU_MAP_TAG)) {
                            if (null != mCoordsData && mCoordsData.size() > 0) {
                                openBaiduMapProxy(fromLongitude, fromLatitude, fromWhere,
                                        mCoordsData.getString("mGeoLongStr"),
                                        mCoordsData.getString("mGeoLatStr"), toWhere, latLngType, navigateMode);

                                // The tag is saved and reported only when mCoordsData is
                                // non-empty; with an empty bundle the callback gets nothing.
                                saveSelectMap(map.getTag());
                                if (null != callback) {
                                    callback.selectedMapCallback(NAV_BAIDU_MAP_NAME);
                                }
                            }
                        } else if (map.getTag().equals(GOOGLE_MAP_TAG)) {
                            if (null != mCoordsData && mCoordsData.size() > 0) {
                                new GoogleMapTipsDialog(mContext, new GoogleMapTipsDialog.DialogClickCallback() {

                                    @Override
                                    public void onPositiveBtnClick() {
                                        if (PatchDispatcher.getPatch(1999, 2) != null) {
                                            PatchDispatcher.getPatch(1999, 2).dispatch(2, new Object[0], this);
                                            return;
                                        }

                                        // The Google opener takes no coordinate type, so
                                        // latLngType has no effect on this branch; the _google
                                        // coordinates are used as stored.
                                        openGoogleMap(fromLongitude, fromLatitude, fromWhere,
                                                mCoordsData.getString("mGeoLongStr_google"),
                                                mCoordsData.getString("mGeoLatStr_google"), toWhere, navigateMode);

                                        saveSelectMap(map.getTag());
                                        if (null != callback) {
                                            callback.selectedMapCallback(NAV_GOOGLE_MAP_NAME);
                                        }
                                    }

                                    @Override
                                    public void onNegtiveBtnClick() {
                                        if (PatchDispatcher.getPatch(1999, 1) != null) {
                                            PatchDispatcher.getPatch(1999, 1).dispatch(1, new Object[0], this);
                                            return;
                                        }

                                        // A negative answer reshows the chooser with the same
                                        // arguments and does not call the callback; the callback
                                        // can fire later from the new dialog.
                                        navigationHandle(fromLongitude, fromLatitude, fromWhere, toWhere, businessType,
                                                latLngType, navigateMode, callback);
                                    }
                                }).show();
                            }
                        } else if (map.getTag().equals(AUTONAVI_MAP_TAG)) {
                            if (mCoordsData != null && mCoordsData.size() > 0) {
                                openAutoNaviMap(fromLongitude, fromLatitude, fromWhere,
                                        mCoordsData.getString("mGeoLongStr"),
                                        mCoordsData.getString("mGeoLatStr"), toWhere, navigateMode);

                                saveSelectMap(map.getTag());
                                if (null != callback) {
                                    callback.selectedMapCallback(NAV_GAODE_MAP_NAME);
                                }
                            }
                        }
                    } else {
                        // An index past the list reports an empty name, so the caller still gets a
                        // reply for that click.
                        if (null != callback) {
                            callback.selectedMapCallback("");
                        }
                    }
                }
            });
        }
    }

    private void saveSelectMap(String name) {
        if (PatchDispatcher.getPatch(1995, 19) != null) {
            PatchDispatcher.getPatch(1995, 19).dispatch(19, new Object[]{name}, this);
            return;
        }
        // commit persists synchronously on the calling thread. With the editor shared, the last
        // put before a commit is the value stored.
        mapCacheSettingsEditor.putString(MAP_TAG, name);
        mapCacheSettingsEditor.commit();
    }

    private double getVeisonName(Context context, String pakageName) {

        if (PatchDispatcher.getPatch(1995, 20) != null) {
            return (Double) PatchDispatcher.getPatch(1995, 20).dispatch(20, new Object[]{context, pakageName}, this);
        }

        // Derives a number from the package's versionName. It returns 0 when the package is
        // missing or the name is empty.
        String versionName = "";
        double doubleName = 0;

        PackageManager pm = context.getPackageManager();
        try {
            versionName = pm.getPackageInfo(pakageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(versionName)) {
            // Dots are removed before parsing, e.g. 7.2.1 becomes 721 and then 721.0. A name with
            // other non-digit characters makes parseDouble throw NumberFormatException, which this
            // method does not catch.
            String stripped = versionName.replace(".", "");
            doubleName = Double.parseDouble(stripped);
        }
        return doubleName;

    }

    private int getVersionCode(Context context, String pakageName) {

        if (PatchDispatcher.getPatch(1995, 21) != null) {
            return (Integer) PatchDispatcher.getPatch(1995, 21).dispatch(21, new Object[]{context, pakageName}, this);
        }

        // Stays 0 when the package is not installed. openAutoNaviMap relies on this to treat a
        // missing app like one below the minimum version.
        int VersionCode = 0;
        PackageManager pm = context.getPackageManager();
        try {
            VersionCode = pm.getPackageInfo(pakageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return VersionCode;
    }

    /**
     * 选择地图的回调
     */
    public interface OnMapSelectedCallback {
        /**
         * 回调 打开的导航应用名称
         *
         * @param mapName BaiduMap（百度） GoogleMap（谷歌） AMap（高德）
         */
        void selectedMapCallback(String mapName);
    }
}
