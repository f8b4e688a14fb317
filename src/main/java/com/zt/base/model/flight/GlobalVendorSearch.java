/*
 * Pairs a vendor code with a route search token. GlobalFlightQuery holds a list of these in
 * searchInfoList, and getGlobalReQueryModel drops that list by setting it to null. Patch lookups
 * use class id 2209.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 搜索权限
 */

public class GlobalVendorSearch implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 航司代码
     */
    private String vendorCode;

    /**
     * Null until set; no check is made that the code matches GlobalFlightQuery's own vendorCode.
     */
    public String getVendorCode() {
        if (PatchDispatcher.getPatch(2209, 1) != null) {
            return (String) PatchDispatcher.getPatch(2209, 1).dispatch(1, new Object[0], this);
        }
        return vendorCode;
    }

    public void setVendorCode(String vendorCode) {
        if (PatchDispatcher.getPatch(2209, 2) != null) {
            PatchDispatcher.getPatch(2209, 2).dispatch(2, new Object[]{vendorCode}, this);
            return;
        }
        this.vendorCode = vendorCode;
    }

    /**
     * This token is per vendor and is kept apart from the query-level routeSearchToken, which
     * re-query clears separately.
     */
    public String getRouteSearchToken() {
        if (PatchDispatcher.getPatch(2209, 3) != null) {
            return (String) PatchDispatcher.getPatch(2209, 3).dispatch(3, new Object[0], this);
        }
        return routeSearchToken;
    }

    public void setRouteSearchToken(String routeSearchToken) {
        if (PatchDispatcher.getPatch(2209, 4) != null) {
            PatchDispatcher.getPatch(2209, 4).dispatch(4, new Object[]{routeSearchToken}, this);
            return;
        }
        this.routeSearchToken = routeSearchToken;
    }

    /**
     * 搜索分区
     */
    private String routeSearchToken;
}
