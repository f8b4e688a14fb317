/*
 * Holds the result of a recommendation lookup: a title, one flight, a list of per-vendor prices
 * and a domestic flag. Two derived methods split vendorPriceInfos by each entry's isZTVendor
 * answer. getVendorPriceInfosWithoutZT returns the entries that answer false, and getZTVendor
 * returns a single entry that answers true. Both read the list fresh on every call, so they
 * reflect whatever setVendorPriceInfos last stored. Patch lookups use class id 2214.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PriceRadarRecommendResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 航线关注标题
     */
    private String title;
    /**
     * 航班信息
     */
    private PriceRadarRecommendFlight flightInfo;

    /**
     * 多渠道数据
     */
    private List<PriceRadarRecommendVendor> vendorPriceInfos;
    /**
     * 是否为国内航线
     */
    private boolean isDomestic;

    /**
     * Builds a new list on each call, so adding to the result does not change vendorPriceInfos,
     * although the entries themselves are shared. A null list gives an empty result. Order is
     * kept: for [A(false), B(true), C(false)] the result is [A, C]. Entries must be non-null,
     * because each one is asked isZTVendor.
     */
    public List<PriceRadarRecommendVendor> getVendorPriceInfosWithoutZT() {
        if (PatchDispatcher.getPatch(2214, 1) != null) {
            return (List<PriceRadarRecommendVendor>) PatchDispatcher.getPatch(2214, 1).dispatch(1, new Object[0], this);
        }
        List<PriceRadarRecommendVendor> vendorPrices = new ArrayList<>();
        if (vendorPriceInfos != null) {
            for (PriceRadarRecommendVendor info : vendorPriceInfos) {
                if (!info.isZTVendor()) {
                    vendorPrices.add(info);
                }
            }
        }
        return vendorPrices;
    }

    /**
     * Never returns null: with no list or no matching entry, a freshly built vendor is returned.
     * The loop does not stop at the first match, so the last matching entry wins; for [B1(true),
     * B2(true)] the result is B2.
     */
    public PriceRadarRecommendVendor getZTVendor() {
        if (PatchDispatcher.getPatch(2214, 2) != null) {
            return (PriceRadarRecommendVendor) PatchDispatcher.getPatch(2214, 2).dispatch(2, new Object[0], this);
        }
        PriceRadarRecommendVendor vendor = new PriceRadarRecommendVendor();
        if (vendorPriceInfos != null) {
            for (PriceRadarRecommendVendor info : vendorPriceInfos) {
                if (info.isZTVendor()) {
                    vendor = info;
                }
            }
        }
        return vendor;
    }

    /**
     * The getter is named isDomestic while the setter is setIsDomestic, so the two do not form a
     * standard isX/setX pair.
     */
    public boolean isDomestic() {
        if (PatchDispatcher.getPatch(2214, 3) != null) {
            return (Boolean) PatchDispatcher.getPatch(2214, 3).dispatch(3, new Object[0], this);
        }
        return isDomestic;
    }

    public void setIsDomestic(boolean domestic) {
        if (PatchDispatcher.getPatch(2214, 4) != null) {
            // The boolean is handed to the replacement as a Byte, 1 for true and 0 for false,
            // rather than as a Boolean.
            PatchDispatcher.getPatch(2214, 4).dispatch(4, new Object[]{new Byte(domestic ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        isDomestic = domestic;
    }

    public String getTitle() {
        if (PatchDispatcher.getPatch(2214, 5) != null) {
            return (String) PatchDispatcher.getPatch(2214, 5).dispatch(5, new Object[0], this);
        }
        return title;
    }

    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(2214, 6) != null) {
            PatchDispatcher.getPatch(2214, 6).dispatch(6, new Object[]{title}, this);
            return;
        }
        this.title = title;
    }

    public PriceRadarRecommendFlight getFlightInfo() {
        if (PatchDispatcher.getPatch(2214, 7) != null) {
            return (PriceRadarRecommendFlight) PatchDispatcher.getPatch(2214, 7).dispatch(7, new Object[0], this);
        }
        return flightInfo;
    }

    public void setFlightInfo(PriceRadarRecommendFlight flightInfo) {
        if (PatchDispatcher.getPatch(2214, 8) != null) {
            PatchDispatcher.getPatch(2214, 8).dispatch(8, new Object[]{flightInfo}, this);
            return;
        }
        this.flightInfo = flightInfo;
    }

    public List<PriceRadarRecommendVendor> getVendorPriceInfos() {
        if (PatchDispatcher.getPatch(2214, 9) != null) {
            return (List<PriceRadarRecommendVendor>) PatchDispatcher.getPatch(2214, 9).dispatch(9, new Object[0], this);
        }
        return vendorPriceInfos;
    }

    /**
     * Stores the caller's list reference, so later changes to that list change what both derived
     * methods return.
     */
    public void setVendorPriceInfos(List<PriceRadarRecommendVendor> vendorPriceInfos) {
        if (PatchDispatcher.getPatch(2214, 10) != null) {
            PatchDispatcher.getPatch(2214, 10).dispatch(10, new Object[]{vendorPriceInfos}, this);
            return;
        }
        this.vendorPriceInfos = vendorPriceInfos;
    }
}
