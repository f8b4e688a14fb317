/*
 * Describes one hotel city: identifiers, names and spellings, country, a hot-city flag and rank, a
 * type code, an SEO text, a time zone, coordinates as strings, and a tid. Every method, including
 * the static serial-version getter, first asks PatchDispatcher for a replacement under this
 * class's own first argument, with indexes 1 to 33 in declaration order. When one is found, the
 * call is handed to dispatch. The hot flag is the one piece of state read three ways: as a boolean
 * by isHotFlag, as 1 or 0 by getIsHot, and as true or false in toString.
 */
package com.zt.base.model.hotel;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * @类简述:酒店城市
 */
public class HotelCityModel implements Serializable {
    /**
     * A fixed explicit value; any change stops instances written under it from being read back
     * through Java serialization.
     */
    private static final long serialVersionUID = -3110237451685908876L;
    private String cityId;
    private String cityName;
    private String cityPinYin;
    private String cityBreviary;
    private String cityFirstLetter;// 第一个字母
    private int countryId;
    private String scenicId;
    /**
     * Backs isHotFlag, getIsHot and the isHot entry of toString, so a change in how it is stored
     * touches all three.
     */
    private boolean hotFlag;
    private int hotIndex;
    private int type;
    private String seo;// 酒店URL的SEO
    /**
     * Stored as a plain int; no range or unit is checked in this class.
     */
    private int timeZone;
    /**
     * Latitude and longitude are text, so no numeric parsing or range check happens here; an empty
     * or null value is stored as given.
     */
    private String lat; //纬度
    private String lon; //经度

    /**
     * tid is left out of toString, so two models that differ only in tid print the same.
     */
    private String tid; // 唯一标识

    public String getTid() {
        if (PatchDispatcher.getPatch(2231, 1) != null) {
            return (String) PatchDispatcher.getPatch(2231, 1).dispatch(1, new Object[0], this);
        }
        return tid;
    }

    public void setTid(String tid) {
        if (PatchDispatcher.getPatch(2231, 2) != null) {
            PatchDispatcher.getPatch(2231, 2).dispatch(2, new Object[]{tid}, this);
            return;
        }
        this.tid = tid;
    }

    /**
     * This is a static method with no instance, so dispatch receives null as its target object.
     */
    public static long getSerialVersionUID() {
        if (PatchDispatcher.getPatch(2231, 3) != null) {
            // The replacement must return a Long, which is unboxed to the long result; without a
            // replacement, the constant is returned.
            return ((Long) PatchDispatcher.getPatch(2231, 3).dispatch(3, new Object[0], (Object) null)).longValue();
        }
        return serialVersionUID;
    }

    public String getCityId() {
        if (PatchDispatcher.getPatch(2231, 4) != null) {
            return (String) PatchDispatcher.getPatch(2231, 4).dispatch(4, new Object[0], this);
        }
        return cityId;
    }

    public void setCityId(String cityId) {
        if (PatchDispatcher.getPatch(2231, 5) != null) {
            PatchDispatcher.getPatch(2231, 5).dispatch(5, new Object[]{cityId}, this);
            return;
        }
        this.cityId = cityId;
    }

    public String getCityName() {
        if (PatchDispatcher.getPatch(2231, 6) != null) {
            return (String) PatchDispatcher.getPatch(2231, 6).dispatch(6, new Object[0], this);
        }
        return cityName;
    }

    public void setCityName(String cityName) {
        if (PatchDispatcher.getPatch(2231, 7) != null) {
            PatchDispatcher.getPatch(2231, 7).dispatch(7, new Object[]{cityName}, this);
            return;
        }
        this.cityName = cityName;
    }

    public String getCityPinYin() {
        if (PatchDispatcher.getPatch(2231, 8) != null) {
            return (String) PatchDispatcher.getPatch(2231, 8).dispatch(8, new Object[0], this);
        }
        return cityPinYin;
    }

    public void setCityPinYin(String cityPinYin) {
        if (PatchDispatcher.getPatch(2231, 9) != null) {
            PatchDispatcher.getPatch(2231, 9).dispatch(9, new Object[]{cityPinYin}, this);
            return;
        }
        this.cityPinYin = cityPinYin;
    }

    public String getCityBreviary() {
        if (PatchDispatcher.getPatch(2231, 10) != null) {
            return (String) PatchDispatcher.getPatch(2231, 10).dispatch(10, new Object[0], this);
        }
        return cityBreviary;
    }

    public void setCityBreviary(String cityBreviary) {
        if (PatchDispatcher.getPatch(2231, 11) != null) {
            PatchDispatcher.getPatch(2231, 11).dispatch(11, new Object[]{cityBreviary}, this);
            return;
        }
        this.cityBreviary = cityBreviary;
    }

    public String getCityFirstLetter() {
        if (PatchDispatcher.getPatch(2231, 12) != null) {
            return (String) PatchDispatcher.getPatch(2231, 12).dispatch(12, new Object[0], this);
        }
        return cityFirstLetter;
    }

    public void setCityFirstLetter(String cityFirstLetter) {
        if (PatchDispatcher.getPatch(2231, 13) != null) {
            PatchDispatcher.getPatch(2231, 13).dispatch(13, new Object[]{cityFirstLetter}, this);
            return;
        }
        this.cityFirstLetter = cityFirstLetter;
    }

    public int getCountryId() {
        if (PatchDispatcher.getPatch(2231, 14) != null) {
            return ((Integer) PatchDispatcher.getPatch(2231, 14).dispatch(14, new Object[0], this)).intValue();
        }
        return countryId;
    }

    public void setCountryId(int countryId) {
        if (PatchDispatcher.getPatch(2231, 15) != null) {
            PatchDispatcher.getPatch(2231, 15).dispatch(15, new Object[]{new Integer(countryId)}, this);
            return;
        }
        this.countryId = countryId;
    }

    public String getScenicId() {
        if (PatchDispatcher.getPatch(2231, 16) != null) {
            return (String) PatchDispatcher.getPatch(2231, 16).dispatch(16, new Object[0], this);
        }
        return scenicId;
    }

    public void setScenicId(String scenicId) {
        if (PatchDispatcher.getPatch(2231, 17) != null) {
            PatchDispatcher.getPatch(2231, 17).dispatch(17, new Object[]{scenicId}, this);
            return;
        }
        this.scenicId = scenicId;
    }

    public boolean isHotFlag() {
        if (PatchDispatcher.getPatch(2231, 18) != null) {
            // A replacement must hand back a non-null Boolean here, even though the matching
            // setter passes its argument to dispatch as a Byte.
            return ((Boolean) PatchDispatcher.getPatch(2231, 18).dispatch(18, new Object[0], this)).booleanValue();
        }
        return hotFlag;
    }

    public void setHotFlag(boolean hotFlag) {
        if (PatchDispatcher.getPatch(2231, 19) != null) {
            // The boolean argument is boxed as a Byte, 1 for true and 0 for false, not as a
            // Boolean, so the replacement receives a Byte.
            PatchDispatcher.getPatch(2231, 19).dispatch(19, new Object[]{new Byte(hotFlag ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.hotFlag = hotFlag;
    }

    public int getHotIndex() {
        if (PatchDispatcher.getPatch(2231, 20) != null) {
            return ((Integer) PatchDispatcher.getPatch(2231, 20).dispatch(20, new Object[0], this)).intValue();
        }
        return hotIndex;
    }

    public void setHotIndex(int hotIndex) {
        if (PatchDispatcher.getPatch(2231, 21) != null) {
            PatchDispatcher.getPatch(2231, 21).dispatch(21, new Object[]{new Integer(hotIndex)}, this);
            return;
        }
        this.hotIndex = hotIndex;
    }

    public int getType() {
        if (PatchDispatcher.getPatch(2231, 22) != null) {
            return ((Integer) PatchDispatcher.getPatch(2231, 22).dispatch(22, new Object[0], this)).intValue();
        }
        return type;
    }

    public void setType(int type) {
        if (PatchDispatcher.getPatch(2231, 23) != null) {
            PatchDispatcher.getPatch(2231, 23).dispatch(23, new Object[]{new Integer(type)}, this);
            return;
        }
        this.type = type;
    }

    public String getSeo() {
        if (PatchDispatcher.getPatch(2231, 24) != null) {
            return (String) PatchDispatcher.getPatch(2231, 24).dispatch(24, new Object[0], this);
        }
        return seo;
    }

    public void setSeo(String seo) {
        if (PatchDispatcher.getPatch(2231, 25) != null) {
            PatchDispatcher.getPatch(2231, 25).dispatch(25, new Object[]{seo}, this);
            return;
        }
        this.seo = seo;
    }

    public int getTimeZone() {
        if (PatchDispatcher.getPatch(2231, 26) != null) {
            return ((Integer) PatchDispatcher.getPatch(2231, 26).dispatch(26, new Object[0], this)).intValue();
        }
        return timeZone;
    }

    public void setTimeZone(int timeZone) {
        if (PatchDispatcher.getPatch(2231, 27) != null) {
            PatchDispatcher.getPatch(2231, 27).dispatch(27, new Object[]{new Integer(timeZone)}, this);
            return;
        }
        this.timeZone = timeZone;
    }

    public String getLat() {
        if (PatchDispatcher.getPatch(2231, 28) != null) {
            return (String) PatchDispatcher.getPatch(2231, 28).dispatch(28, new Object[0], this);
        }
        return lat;
    }

    public void setLat(String lat) {
        if (PatchDispatcher.getPatch(2231, 29) != null) {
            PatchDispatcher.getPatch(2231, 29).dispatch(29, new Object[]{lat}, this);
            return;
        }
        this.lat = lat;
    }

    public String getLon() {
        if (PatchDispatcher.getPatch(2231, 30) != null) {
            return (String) PatchDispatcher.getPatch(2231, 30).dispatch(30, new Object[0], this);
        }
        return lon;
    }

    public void setLon(String lon) {
        if (PatchDispatcher.getPatch(2231, 31) != null) {
            PatchDispatcher.getPatch(2231, 31).dispatch(31, new Object[]{lon}, this);
            return;
        }
        this.lon = lon;
    }

    /**
     * Derives an int form of hotFlag rather than holding its own field, so it stays in step with
     * setHotFlag with no extra state.
     */
    public int getIsHot() {
        if (PatchDispatcher.getPatch(2231, 32) != null) {
            return ((Integer) PatchDispatcher.getPatch(2231, 32).dispatch(32, new Object[0], this)).intValue();
        }
        // Example: after setHotFlag(true), this returns 1 while isHotFlag returns true; after
        // setHotFlag(false), it returns 0.
        return hotFlag ? 1 : 0;
    }

    @Override
    public String toString() {
        // toString is routed through dispatch as well, so concatenating this object into a string
        // or logging it calls the replacement when one exists.
        if (PatchDispatcher.getPatch(2231, 33) != null) {
            return (String) PatchDispatcher.getPatch(2231, 33).dispatch(33, new Object[0], this);
        }
        // cityId and scenicId print without quotes while the other text fields are quoted, null
        // fields print as null, and isHot shows hotFlag as true or false. For example, cityId "1"
        // with hotFlag true gives HotelCityModel{cityId=1, ..., isHot=true, ...}.
        return "HotelCityModel{" +
                "cityId=" + cityId +
                ", cityName='" + cityName + '\'' +
                ", cityPinYin='" + cityPinYin + '\'' +
                ", cityBreviary='" + cityBreviary + '\'' +
                ", cityFirstLetter='" + cityFirstLetter + '\'' +
                ", countryId=" + countryId +
                ", scenicId=" + scenicId +
                ", isHot=" + hotFlag +
                ", hotIndex=" + hotIndex +
                ", type=" + type +
                ", seo='" + seo + '\'' +
                ", timeZone=" + timeZone +
                ", lat='" + lat + '\'' +
                ", lon='" + lon + '\'' +
                '}';
    }
}
