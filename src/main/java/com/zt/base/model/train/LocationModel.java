/*
 * Stores a latitude and a longitude as doubles, read and written through accessors that defer to
 * PatchDispatcher patches under 2254. An unset value is 0.0, which looks the same as a real
 * coordinate of zero.
 */
package com.zt.base.model.train;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 经纬度模型定义
 */
public class LocationModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private double lat; // 纬度
    private double lng; // 经度

    public double getLat() {
        if (PatchDispatcher.getPatch(2254, 1) != null) {
            return (double) PatchDispatcher.getPatch(2254, 1).dispatch(1, new Object[0], this);
        }
        return lat;
    }

    public void setLat(double lat) {
        if (PatchDispatcher.getPatch(2254, 2) != null) {
            // Boxed into a Double for dispatch. No range check is made, so values outside ±90, or
            // NaN, are stored as given.
            PatchDispatcher.getPatch(2254, 2).dispatch(2, new Object[]{new Double(lat)}, this);
        } else {
            this.lat = lat;
        }
    }

    public double getLng() {
        if (PatchDispatcher.getPatch(2254, 3) != null) {
            return (double) PatchDispatcher.getPatch(2254, 3).dispatch(3, new Object[0], this);
        }
        return lng;
    }

    public void setLng(double lng) {
        if (PatchDispatcher.getPatch(2254, 4) != null) {
            PatchDispatcher.getPatch(2254, 4).dispatch(4, new Object[]{new Double(lng)}, this);
        } else {
            this.lng = lng;
        }
    }
}
