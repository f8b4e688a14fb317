/*
 * Rewrites a route URI whose path matches a known entry into the route the app now uses. It keeps
 * the scheme, the authority and the incoming query. A static table is filled once when the class
 * loads. map looks up the parsed path, swaps in the target path and appends the target's query
 * after the caller's. URIUtil.openNativePage runs every native target through map before it builds
 * the router request.
 */
package com.zt.base.utils.uri;

import android.net.Uri;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.activity.router.CompatRouterFilter;
import com.zt.base.helper.ZTABHelper;

import java.util.HashMap;

/**
 * 路由路径映射器
 */
public class RouterPathMapper {

    /**
     * Keyed by the exact path string, including the leading slash, so a path that differs by a
     * trailing slash or by letter case does not match.
     */
    private static HashMap<String, String> sPathMap = new HashMap<>();

    static {
        // Loaded first so that the explicit entries below replace any legacy entry with the same
        // path.
        sPathMap.putAll(CompatRouterFilter.getOldUriPathMap());

        sPathMap.put("/", "/app/main");
        sPathMap.put("/train/monitorList", "/app/main?main_tab_select_position=1&main_tab_child_select_tag=home_monitor_train");
        sPathMap.put("/flight/monitorList", "/app/main?main_tab_select_position=1&main_tab_child_select_tag=home_monitor_flight");
        // ZTABHelper.isNewHome() is read only here, during class initialization, so the home-tab
        // targets stay fixed for the life of the process.
        sPathMap.put("/home/train", ZTABHelper.isNewHome() ? "/train/homeTrain" : "/app/main?main_tab_select_position=0&main_tab_child_select_tag=home_train");
        sPathMap.put("/home/flight", ZTABHelper.isNewHome() ? "/flight/homeFlight" : "/app/main?main_tab_select_position=0&main_tab_child_select_tag=home_flight");
        sPathMap.put("/home/bus", ZTABHelper.isNewHome() ? "/rn_bus/_crn_config?CRNModuleName=Bus&CRNType=1" : "/app/main?main_tab_select_position=0&main_tab_child_select_tag=home_bus");
        sPathMap.put("/home/hotel", ZTABHelper.isNewHome() ? "/hotel/homeHotel" : "/app/main?main_tab_select_position=0&main_tab_child_select_tag=home_hotel");
        sPathMap.put("/home/car", ZTABHelper.isNewHome() ? "/rn_useCar/_crn_config?CRNModuleName=useCar&CRNType=1&initialPage=UseCarInquire&isJumpNew=1" : "/app/main?main_tab_select_position=0&main_tab_child_select_tag=home_car");
    }

    public static Uri map(String uriString) {
        // When PatchDispatcher holds a patch for this method, that patch's result is returned and
        // the rest of the body is skipped.
        if (PatchDispatcher.getPatch(2831, 1) != null) {
            return (Uri) PatchDispatcher.getPatch(2831, 1).dispatch(1, new Object[]{uriString}, null);
        }

        Uri uri = Uri.parse(uriString);
        String path = uri.getPath();
        // A URI without a path, or with a path not in the table, is returned as parsed and
        // otherwise unchanged.
        if (TextUtils.isEmpty(path) || !sPathMap.containsKey(path)) {
            return uri;
        }

        Uri pathUri = Uri.parse(sPathMap.get(path));
        String newPath = pathUri.getPath();
        String newQuery = "";
        String oldQuery = uri.getEncodedQuery();
        if (!TextUtils.isEmpty(oldQuery)) {
            newQuery += oldQuery;
        }
        String patchQuery = pathUri.getQuery();
        if (!TextUtils.isEmpty(patchQuery)) {
            if (!TextUtils.isEmpty(newQuery)) {
                newQuery += "&";
            }

            newQuery += patchQuery;
        }

        // Only the scheme, authority, path and query are set, so any fragment of the input is not
        // carried into the result.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(uri.getScheme())
                .authority(uri.getAuthority())
                .path(newPath)
                .encodedQuery(newQuery);

        uri = builder.build();
        return uri;
    }
}
