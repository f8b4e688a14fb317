/*
 * Holds the ordered, process-wide filter list that RouterChainRoot walks by index. The rewrite
 * filter is registered before the restriction filter, so restrictions are checked against
 * rewritten paths.
 */
package com.zt.base.activity.router;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.util.LinkedList;

public class RouterFilterConfig {

    protected static LinkedList<RouterFilter> routerFilters = new LinkedList<>();

    static {
        // 路由兼容过滤器,兼容老版本的路由地址
        routerFilters.add(new CompatRouterFilter());
        // 限制路由过滤器,屏蔽配置中限制的路由地址
        routerFilters.add(new RestrictRouterFilter());
    }

    /**
     * 添加过滤器到队列末尾
     */
    public void add(RouterFilter routerFilter) {
        // Appends to the shared static list, so a filter added through any instance runs after the
        // two built-in ones for every later navigation.
        if (PatchDispatcher.getPatch(1390, 1) != null) {
            PatchDispatcher.getPatch(1390, 1).dispatch(1, new Object[]{routerFilter}, this);
            return;
        }
        RouterFilterConfig.routerFilters.add(routerFilter);
    }
}
