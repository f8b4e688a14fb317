/*
 * Rewrites a navigation URI's path from a fixed table of short paths to module-prefixed route
 * paths, then hands the URI to the next filter in the chain. The table is a static map filled once
 * when the class loads, so the home-screen choice made through ZTABHelper is fixed for the life of
 * the process. Paths with no entry pass through unchanged, and getOldUriPathMap exposes the same
 * map object to other code.
 */
package com.zt.base.activity.router;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.helper.ZTABHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 老项目适配过滤器 将旧的 /xxx 格式路径映射为新的路由路径
 */
public class CompatRouterFilter implements RouterFilter {

    /**
     * Keys are exact URI paths including the leading slash; several keys may map to one route, as
     * "/dOrderdetail" and "/orderDetail" both do.
     */
    static Map<String, String> oldUriPath = new HashMap<>();

    static {
        // 启动页
        oldUriPath.put("/launch", "/app/launch");
        // 首页
        if (ZTABHelper.isNewHome()) {
            oldUriPath.put("/main", "/app/newHome");
        } else {
            oldUriPath.put("/main", "/app/main");
        }
        // 订单列表
        oldUriPath.put("/orderList", "/train/orderList");
        // 订单详情
        oldUriPath.put("/dOrderdetail", "/train/orderDetail");
        // 注册
        oldUriPath.put("/register", "/train/register");
        // 订单详情
        oldUriPath.put("/orderDetail", "/train/orderDetail");
        oldUriPath.put("/orderDetailV1", "/train/orderDetailV1");
        oldUriPath.put("/monitorList", "/train/monitorList");
        oldUriPath.put("/dgweb", "/train/dgweb");
        oldUriPath.put("/monitorpay", "/train/monitorpay");
        oldUriPath.put("/creditpay", "/train/creditpay");
        // 机票
        oldUriPath.put("/flightList", "/flight/flightList");
        oldUriPath.put("/flightOrderList", "/flight/flightOrderList");
        oldUriPath.put("/flightMonitorList", "/flight/flightMonitorList");
        // base
        oldUriPath.put("/ztpay", "/base/ztpay");
        oldUriPath.put("/t6web", "/base/t6web");
        // 登录
        oldUriPath.put("/login/zllogin", "/train/12306Login");
    }

    @Override
    public void doFilter(Context context, Uri uri, RouterChain routerChain) {
        // When PatchDispatcher returns a patch for this method, the call is handed to it with the
        // same arguments and the lookup below is skipped.
        if (PatchDispatcher.getPatch(1387, 1) != null) {
            PatchDispatcher.getPatch(1387, 1).dispatch(1, new Object[]{context, uri, routerChain}, this);
            return;
        }
        String path = uri.getPath();
        String newPath = oldUriPath.get(path);
        // Only the path is replaced: a URI with path /orderList and query id=1 keeps its scheme,
        // host and query and goes on with path /train/orderList. Both branches continue the chain,
        // so this filter never stops a navigation.
        if (!TextUtils.isEmpty(newPath)) {
            routerChain.doFilter(context, uri.buildUpon().path(newPath).build());
        } else {
            routerChain.doFilter(context, uri);
        }
    }

    /**
     * Returns the live static map, not a copy, so entries a caller adds or removes change how
     * later URIs are rewritten.
     */
    public static Map<String, String> getOldUriPathMap() {
        if (PatchDispatcher.getPatch(1387, 2) != null) {
            return (Map) PatchDispatcher.getPatch(1387, 2).dispatch(2, new Object[0], null);
        }
        return oldUriPath;
    }

}
