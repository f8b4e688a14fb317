/*
 * Drives one navigation through the filters in RouterFilterConfig, one filter per call, and then
 * opens the target with ARouter. Each filter receives this chain and continues by calling doFilter
 * again, which moves a per-instance index forward. A filter that does not call back ends the
 * navigation.
 */
package com.zt.base.activity.router;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.StringUtil;

public class RouterChainRoot implements RouterChain {

    /**
     * Never reset, so an instance walks the list only once; after the last filter every further
     * call navigates directly.
     */
    private int currRouterFilterIndex = 0;

    @Override
    public void doFilter(Context context, Uri uri) {
        if (PatchDispatcher.getPatch(1389, 1) != null) {
            PatchDispatcher.getPatch(1389, 1).dispatch(1, new Object[]{context, uri}, this);
            return;
        }
        // 依次执行过滤器，全部执行完后再跳转
        int size = RouterFilterConfig.routerFilters.size();
        if (currRouterFilterIndex < size) {
            RouterFilter routerFilter = RouterFilterConfig.routerFilters.get(currRouterFilterIndex);
            // A null entry leaves the index unchanged and returns without navigating.
            if(routerFilter != null) {
                // Incremented before the call so that the re-entrant doFilter from inside the
                // filter picks the next filter, not the same one.
                currRouterFilterIndex++;
                routerFilter.doFilter(context, uri, this);
            }
        } else {
            Postcard postcard = null;
            // A non-empty scriptData query parameter is also passed to the target as the
            // "script_data" string extra.
            if (uri != null && StringUtil.strIsNotEmpty(uri.getQueryParameter("scriptData"))) {
                postcard = ARouter.getInstance().build(uri).withString("script_data", uri.getQueryParameter("scriptData"));
            } else {
                postcard = ARouter.getInstance().build(uri);
            }
            postcard.navigation(context);
        }
    }
}
