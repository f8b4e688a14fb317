/*
 * Holds a city id, a latitude, a longitude and a keyword object as one serializable value, each
 * reached through its own getter and setter. Every accessor first asks PatchDispatcher.getPatch
 * for a handler under class key 4710 and its own slot number. When that handler is non-null it
 * does the work instead, and this code then neither reads nor writes the field.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class HotelSearchSaveKeyWordModel implements Serializable {

    /**
     * Keeping this id fixed lets objects written by Java serialization still be read back after
     * compatible field changes.
     */
    private static final long serialVersionUID = -2464223726147688991L;

    private String cityId;
    /**
     * Latitude and longitude are kept as text, and nothing here parses, checks or range-limits
     * them.
     */
    private String lat;
    private String lon;
    /**
     * When this object goes through Java serialization, a non-null keyWordModel must itself be
     * Serializable.
     */
    private HotelKeyWordModel keyWordModel;

    public String getCityId() {
        if (PatchDispatcher.getPatch(4710, 1) != null) {
            return (String) PatchDispatcher.getPatch(4710, 1).dispatch(1, new Object[0], this);
        }
        return cityId;
    }

    public void setCityId(String cityId) {
        if (PatchDispatcher.getPatch(4710, 2) != null) {
            PatchDispatcher.getPatch(4710, 2).dispatch(2, new Object[]{cityId}, this);
            return;
        }
        this.cityId = cityId;
    }

    public String getLat() {
        if (PatchDispatcher.getPatch(4710, 3) != null) {
            return (String) PatchDispatcher.getPatch(4710, 3).dispatch(3, new Object[0], this);
        }
        return lat;
    }

    public void setLat(String lat) {
        if (PatchDispatcher.getPatch(4710, 4) != null) {
            PatchDispatcher.getPatch(4710, 4).dispatch(4, new Object[]{lat}, this);
            return;
        }
        this.lat = lat;
    }

    public String getLon() {
        if (PatchDispatcher.getPatch(4710, 5) != null) {
            return (String) PatchDispatcher.getPatch(4710, 5).dispatch(5, new Object[0], this);
        }
        return lon;
    }

    public void setLon(String lon) {
        if (PatchDispatcher.getPatch(4710, 6) != null) {
            PatchDispatcher.getPatch(4710, 6).dispatch(6, new Object[]{lon}, this);
            return;
        }
        this.lon = lon;
    }

    public HotelKeyWordModel getKeyWordModel() {
        if (PatchDispatcher.getPatch(4710, 7) != null) {
            return (HotelKeyWordModel) PatchDispatcher.getPatch(4710, 7).dispatch(7, new Object[0], this);
        }
        return keyWordModel;
    }

    public void setKeyWordModel(HotelKeyWordModel keyWordModel) {
        if (PatchDispatcher.getPatch(4710, 8) != null) {
            PatchDispatcher.getPatch(4710, 8).dispatch(8, new Object[]{keyWordModel}, this);
            return;
        }
        this.keyWordModel = keyWordModel;
    }
}
