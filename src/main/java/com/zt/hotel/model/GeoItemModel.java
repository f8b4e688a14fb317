/*
 * Serializable location entry holding a numeric type plus latitude and longitude kept as strings.
 * Every getter, setter and toString first checks PatchDispatcher.getPatch(4596, n), with n running
 * 1 to 7 in declaration order. A non-null result takes over the call, and the field is left
 * untouched.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 酒店景点位置
 */
public class GeoItemModel implements Serializable {
    private static final long serialVersionUID = 7847329685749218287L;
	private int type;
    /**
     * Kept as text, so no parsing or range check happens here; a null value is stored and prints
     * as null.
     */
    private String lat;
    private String lon;

    public int getType() {
        if (PatchDispatcher.getPatch(4596, 1) != null) {
            // The dispatch result must be an Integer; a null result would throw
            // NullPointerException when unboxed.
            return ((Integer) PatchDispatcher.getPatch(4596, 1).dispatch(1, new Object[0], this)).intValue();
        }
        return this.type;
    }

    public void setType(int type) {
        if (PatchDispatcher.getPatch(4596, 2) != null) {
            // The int is boxed into an Object array because dispatch takes its arguments
            // generically; the setter then returns without assigning type.
            PatchDispatcher.getPatch(4596, 2).dispatch(2, new Object[]{new Integer(type)}, this);
            return;
        }
        this.type = type;
    }

    public String getLat() {
        if (PatchDispatcher.getPatch(4596, 3) != null) {
            return (String) PatchDispatcher.getPatch(4596, 3).dispatch(3, new Object[0], this);
        }
        return this.lat;
    }

    public void setLat(String lat) {
        if (PatchDispatcher.getPatch(4596, 4) != null) {
            PatchDispatcher.getPatch(4596, 4).dispatch(4, new Object[]{lat}, this);
            return;
        }
        this.lat = lat;
    }

    public String getLon() {
        if (PatchDispatcher.getPatch(4596, 5) != null) {
            return (String) PatchDispatcher.getPatch(4596, 5).dispatch(5, new Object[0], this);
        }
        return this.lon;
    }

    public void setLon(String lon) {
        if (PatchDispatcher.getPatch(4596, 6) != null) {
            PatchDispatcher.getPatch(4596, 6).dispatch(6, new Object[]{lon}, this);
            return;
        }
        this.lon = lon;
    }

    @Override
    public String toString() {
        if (PatchDispatcher.getPatch(4596, 7) != null) {
            return (String) PatchDispatcher.getPatch(4596, 7).dispatch(7, new Object[0], this);
        }
        return "GeoItemModel{" +
                "type=" + type +
                ", lat='" + lat + '\'' +
                ", lon='" + lon + '\'' +
                '}';
    }
}
