/*
 * Holds one station record as a serializable bean: several string fields, a city name and two
 * double coordinates. Accessors pair up under class key 2107, each getter on an odd slot from 1 to
 * 17 and its setter on the next even slot. Each accessor falls back to its plain field when its
 * slot has no patch. No method reads another method's field, so the values stay independent of one
 * another.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 车站
 */
public class TrainStationModel implements Serializable {
    /**
     * Set by hand, so Java serialization compares this number instead of one derived from the
     * class layout.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Like every other String field here, this stays null until its setter runs.
     */
    private String StationID;
    private String StationName;
    private String PinYin;
    private String PinYinHead;
    private String FirstLetter;
    private String CityName;
    /**
     * Longitude and Latitude are plain doubles that default to 0.0. These fields alone cannot tell
     * an unset station from one placed at 0.0.
     */
    private double Longitude;
    private double Latitude;
    private String TeleCode;

    public String getStationID() {
        if (PatchDispatcher.getPatch(2107, 1) != null) {
            // String getters cast the result without unboxing, so a patch that returns null simply
            // yields null.
            return (String) PatchDispatcher.getPatch(2107, 1).dispatch(1, new Object[0], this);
        }
        return this.StationID;
    }

    public void setStationID(String stationID) {
        if (PatchDispatcher.getPatch(2107, 2) != null) {
            PatchDispatcher.getPatch(2107, 2).dispatch(2, new Object[]{stationID}, this);
        } else {
            this.StationID = stationID;
        }
    }

    public String getStationName() {
        if (PatchDispatcher.getPatch(2107, 3) != null) {
            return (String) PatchDispatcher.getPatch(2107, 3).dispatch(3, new Object[0], this);
        }
        return this.StationName;
    }

    public void setStationName(String stationName) {
        if (PatchDispatcher.getPatch(2107, 4) != null) {
            PatchDispatcher.getPatch(2107, 4).dispatch(4, new Object[]{stationName}, this);
        } else {
            this.StationName = stationName;
        }
    }

    public String getPinYin() {
        if (PatchDispatcher.getPatch(2107, 5) != null) {
            return (String) PatchDispatcher.getPatch(2107, 5).dispatch(5, new Object[0], this);
        }
        return this.PinYin;
    }

    public void setPinYin(String pinYin) {
        if (PatchDispatcher.getPatch(2107, 6) != null) {
            PatchDispatcher.getPatch(2107, 6).dispatch(6, new Object[]{pinYin}, this);
        } else {
            this.PinYin = pinYin;
        }
    }

    public String getPinYinHead() {
        if (PatchDispatcher.getPatch(2107, 7) != null) {
            return (String) PatchDispatcher.getPatch(2107, 7).dispatch(7, new Object[0], this);
        }
        return this.PinYinHead;
    }

    public void setPinYinHead(String pinYinHead) {
        if (PatchDispatcher.getPatch(2107, 8) != null) {
            PatchDispatcher.getPatch(2107, 8).dispatch(8, new Object[]{pinYinHead}, this);
        } else {
            this.PinYinHead = pinYinHead;
        }
    }

    public String getFirstLetter() {
        if (PatchDispatcher.getPatch(2107, 9) != null) {
            return (String) PatchDispatcher.getPatch(2107, 9).dispatch(9, new Object[0], this);
        }
        return this.FirstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        if (PatchDispatcher.getPatch(2107, 10) != null) {
            PatchDispatcher.getPatch(2107, 10).dispatch(10, new Object[]{firstLetter}, this);
        } else {
            this.FirstLetter = firstLetter;
        }
    }

    public String getCityName() {
        if (PatchDispatcher.getPatch(2107, 11) != null) {
            return (String) PatchDispatcher.getPatch(2107, 11).dispatch(11, new Object[0], this);
        }
        return this.CityName;
    }

    public void setCityName(String cityName) {
        if (PatchDispatcher.getPatch(2107, 12) != null) {
            PatchDispatcher.getPatch(2107, 12).dispatch(12, new Object[]{cityName}, this);
        } else {
            this.CityName = cityName;
        }
    }

    public double getLongitude() {
        if (PatchDispatcher.getPatch(2107, 13) != null) {
            // The patch result is cast to Double and unboxed, so the patch must return a non-null
            // Double or this line throws.
            return ((Double) PatchDispatcher.getPatch(2107, 13).dispatch(13, new Object[0], this)).doubleValue();
        }
        return this.Longitude;
    }

    public void setLongitude(double longitude) {
        if (PatchDispatcher.getPatch(2107, 14) != null) {
            // The coordinate is boxed as a Double in a one-element array, so setLongitude(116.4)
            // dispatches an array holding Double 116.4.
            PatchDispatcher.getPatch(2107, 14).dispatch(14, new Object[]{new Double(longitude)}, this);
        } else {
            this.Longitude = longitude;
        }
    }

    public double getLatitude() {
        if (PatchDispatcher.getPatch(2107, 15) != null) {
            return ((Double) PatchDispatcher.getPatch(2107, 15).dispatch(15, new Object[0], this)).doubleValue();
        }
        return this.Latitude;
    }

    public void setLatitude(double latitude) {
        if (PatchDispatcher.getPatch(2107, 16) != null) {
            // Boxes the value the same way as setLongitude, on slot 16.
            PatchDispatcher.getPatch(2107, 16).dispatch(16, new Object[]{new Double(latitude)}, this);
        } else {
            this.Latitude = latitude;
        }
    }

    public String getTeleCode() {
        if (PatchDispatcher.getPatch(2107, 17) != null) {
            return (String) PatchDispatcher.getPatch(2107, 17).dispatch(17, new Object[0], this);
        }
        return this.TeleCode;
    }

    public void setTeleCode(String teleCode) {
        // Slot 18 is the highest index used in this class.
        if (PatchDispatcher.getPatch(2107, 18) != null) {
            PatchDispatcher.getPatch(2107, 18).dispatch(18, new Object[]{teleCode}, this);
        } else {
            this.TeleCode = teleCode;
        }
    }
}
