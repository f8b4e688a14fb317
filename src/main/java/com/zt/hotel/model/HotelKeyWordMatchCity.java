/*
 * Holds the city-level details of a keyword match as fifteen String fields, each reached through a
 * getter and setter pair, and HotelKeyWordMatchItem keeps one of these in its matchCityInfo field.
 * Every method, including equals, hashCode and toString, first checks PatchDispatcher under class
 * key 4657 and hands the call to a returned replacement instead of running its own body. Equality
 * and hashing rest on cityId and districtId alone. So two records for the same city and district
 * compare equal even when their names or display texts differ.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.Objects;

public class HotelKeyWordMatchCity implements Serializable{
    /**
     * The id is fixed, so serialized instances stay readable after compatible field changes.
     * Altering it makes objects serialized earlier fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -7456282167680612840L;
    /**
     * All fields, identifiers included, are Strings and start as null. No setter checks or
     * normalises its argument, so a getter returns exactly the reference last stored.
     */
    private String cityId;
    private String cityName;
    private String cityNameEN;
    private String districtId;
    private String countryID;
    private String countryName;
    private String countryEName;
    private String stateName;
    private String stateEName;
    private String provinceID;
    private String provinceName;
    private String nameOfSeo;
    private String cityNamePY;
    private String displayText;
    private String displayEText;

    public String getCityId() {
        // Every method first asks PatchDispatcher for a replacement under class key 4657 and its
        // own method index. When one is returned, the call goes to it with this instance and the
        // arguments, and the field is neither read nor written. The index in the lookup and the
        // first argument of dispatch are the same number.
        if (PatchDispatcher.getPatch(4657, 1) != null) {
            return (String) PatchDispatcher.getPatch(4657, 1).dispatch(1, new Object[0], this);
        }
        return cityId;
    }

    /**
     * For setters, a replacement receives the new value as the only element of the argument array.
     * Because the method then returns, keeping that value is up to the replacement.
     */
    public void setCityId(String cityId) {
        if (PatchDispatcher.getPatch(4657, 2) != null) {
            PatchDispatcher.getPatch(4657, 2).dispatch(2, new Object[]{cityId}, this);
            return;
        }
        this.cityId = cityId;
    }

    public String getCityName() {
        if (PatchDispatcher.getPatch(4657, 3) != null) {
            return (String) PatchDispatcher.getPatch(4657, 3).dispatch(3, new Object[0], this);
        }
        return cityName;
    }

    public void setCityName(String cityName) {
        if (PatchDispatcher.getPatch(4657, 4) != null) {
            PatchDispatcher.getPatch(4657, 4).dispatch(4, new Object[]{cityName}, this);
            return;
        }
        this.cityName = cityName;
    }

    public String getCityNameEN() {
        if (PatchDispatcher.getPatch(4657, 5) != null) {
            return (String) PatchDispatcher.getPatch(4657, 5).dispatch(5, new Object[0], this);
        }
        return cityNameEN;
    }

    public void setCityNameEN(String cityNameEN) {
        if (PatchDispatcher.getPatch(4657, 6) != null) {
            PatchDispatcher.getPatch(4657, 6).dispatch(6, new Object[]{cityNameEN}, this);
            return;
        }
        this.cityNameEN = cityNameEN;
    }

    public String getDistrictId() {
        if (PatchDispatcher.getPatch(4657, 7) != null) {
            return (String) PatchDispatcher.getPatch(4657, 7).dispatch(7, new Object[0], this);
        }
        return districtId;
    }

    public void setDistrictId(String districtId) {
        if (PatchDispatcher.getPatch(4657, 8) != null) {
            PatchDispatcher.getPatch(4657, 8).dispatch(8, new Object[]{districtId}, this);
            return;
        }
        this.districtId = districtId;
    }

    public String getCountryID() {
        if (PatchDispatcher.getPatch(4657, 9) != null) {
            return (String) PatchDispatcher.getPatch(4657, 9).dispatch(9, new Object[0], this);
        }
        return countryID;
    }

    public void setCountryID(String countryID) {
        if (PatchDispatcher.getPatch(4657, 10) != null) {
            PatchDispatcher.getPatch(4657, 10).dispatch(10, new Object[]{countryID}, this);
            return;
        }
        this.countryID = countryID;
    }

    public String getCountryName() {
        if (PatchDispatcher.getPatch(4657, 11) != null) {
            return (String) PatchDispatcher.getPatch(4657, 11).dispatch(11, new Object[0], this);
        }
        return countryName;
    }

    public void setCountryName(String countryName) {
        if (PatchDispatcher.getPatch(4657, 12) != null) {
            PatchDispatcher.getPatch(4657, 12).dispatch(12, new Object[]{countryName}, this);
            return;
        }
        this.countryName = countryName;
    }

    public String getCountryEName() {
        if (PatchDispatcher.getPatch(4657, 13) != null) {
            return (String) PatchDispatcher.getPatch(4657, 13).dispatch(13, new Object[0], this);
        }
        return countryEName;
    }

    public void setCountryEName(String countryEName) {
        if (PatchDispatcher.getPatch(4657, 14) != null) {
            PatchDispatcher.getPatch(4657, 14).dispatch(14, new Object[]{countryEName}, this);
            return;
        }
        this.countryEName = countryEName;
    }

    /**
     * Accessor pairs are numbered in declaration order. So stateEName takes indices 15 and 16,
     * while stateName, although its field is declared first, takes 25 and 26 further down.
     */
    public String getStateEName() {
        if (PatchDispatcher.getPatch(4657, 15) != null) {
            return (String) PatchDispatcher.getPatch(4657, 15).dispatch(15, new Object[0], this);
        }
        return stateEName;
    }

    public void setStateEName(String stateEName) {
        if (PatchDispatcher.getPatch(4657, 16) != null) {
            PatchDispatcher.getPatch(4657, 16).dispatch(16, new Object[]{stateEName}, this);
            return;
        }
        this.stateEName = stateEName;
    }

    public String getProvinceID() {
        if (PatchDispatcher.getPatch(4657, 17) != null) {
            return (String) PatchDispatcher.getPatch(4657, 17).dispatch(17, new Object[0], this);
        }
        return provinceID;
    }

    public void setProvinceID(String provinceID) {
        if (PatchDispatcher.getPatch(4657, 18) != null) {
            PatchDispatcher.getPatch(4657, 18).dispatch(18, new Object[]{provinceID}, this);
            return;
        }
        this.provinceID = provinceID;
    }

    public String getProvinceName() {
        if (PatchDispatcher.getPatch(4657, 19) != null) {
            return (String) PatchDispatcher.getPatch(4657, 19).dispatch(19, new Object[0], this);
        }
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        if (PatchDispatcher.getPatch(4657, 20) != null) {
            PatchDispatcher.getPatch(4657, 20).dispatch(20, new Object[]{provinceName}, this);
            return;
        }
        this.provinceName = provinceName;
    }

    public String getNameOfSeo() {
        if (PatchDispatcher.getPatch(4657, 21) != null) {
            return (String) PatchDispatcher.getPatch(4657, 21).dispatch(21, new Object[0], this);
        }
        return nameOfSeo;
    }

    public void setNameOfSeo(String nameOfSeo) {
        if (PatchDispatcher.getPatch(4657, 22) != null) {
            PatchDispatcher.getPatch(4657, 22).dispatch(22, new Object[]{nameOfSeo}, this);
            return;
        }
        this.nameOfSeo = nameOfSeo;
    }

    public String getCityNamePY() {
        if (PatchDispatcher.getPatch(4657, 23) != null) {
            return (String) PatchDispatcher.getPatch(4657, 23).dispatch(23, new Object[0], this);
        }
        return cityNamePY;
    }

    public void setCityNamePY(String cityNamePY) {
        if (PatchDispatcher.getPatch(4657, 24) != null) {
            PatchDispatcher.getPatch(4657, 24).dispatch(24, new Object[]{cityNamePY}, this);
            return;
        }
        this.cityNamePY = cityNamePY;
    }

    public String getStateName() {
        if (PatchDispatcher.getPatch(4657, 25) != null) {
            return (String) PatchDispatcher.getPatch(4657, 25).dispatch(25, new Object[0], this);
        }
        return stateName;
    }

    public void setStateName(String stateName) {
        if (PatchDispatcher.getPatch(4657, 26) != null) {
            PatchDispatcher.getPatch(4657, 26).dispatch(26, new Object[]{stateName}, this);
            return;
        }
        this.stateName = stateName;
    }

    public String getDisplayText() {
        if (PatchDispatcher.getPatch(4657, 27) != null) {
            return (String) PatchDispatcher.getPatch(4657, 27).dispatch(27, new Object[0], this);
        }
        return displayText;
    }

    public void setDisplayText(String displayText) {
        if (PatchDispatcher.getPatch(4657, 28) != null) {
            PatchDispatcher.getPatch(4657, 28).dispatch(28, new Object[]{displayText}, this);
            return;
        }
        this.displayText = displayText;
    }

    public String getDisplayEText() {
        if (PatchDispatcher.getPatch(4657, 29) != null) {
            return (String) PatchDispatcher.getPatch(4657, 29).dispatch(29, new Object[0], this);
        }
        return displayEText;
    }

    public void setDisplayEText(String displayEText) {
        if (PatchDispatcher.getPatch(4657, 30) != null) {
            PatchDispatcher.getPatch(4657, 30).dispatch(30, new Object[]{displayEText}, this);
            return;
        }
        this.displayEText = displayEText;
    }

    /**
     * Compares only cityId and districtId, ignoring cityName, the display texts and every other
     * field. Example: two records with cityId "2", districtId null and different cityName values
     * are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (PatchDispatcher.getPatch(4657, 31) != null) {
            // The replacement's result is cast to boolean, which unboxes it. A replacement must
            // return a Boolean, since null would throw NullPointerException here.
            return (boolean) PatchDispatcher.getPatch(4657, 31).dispatch(31, new Object[]{o}, this);
        }
        if (this == o) return true;
        // Using getClass rather than instanceof means a subclass instance is never equal to a
        // plain HotelKeyWordMatchCity, even with matching ids.
        if (o == null || getClass() != o.getClass()) return false;
        HotelKeyWordMatchCity city = (HotelKeyWordMatchCity) o;
        return Objects.equals(cityId, city.cityId) &&
                Objects.equals(districtId, city.districtId);
    }

    /**
     * Hashes the same two fields that equals compares, so equal records land in the same HashMap
     * or HashSet bucket. Objects.hash accepts null for either field. Changing cityId or districtId
     * while a record sits in such a collection leaves it filed under its old hash.
     */
    @Override
    public int hashCode() {
        if (PatchDispatcher.getPatch(4657, 32) != null) {
            return (int) PatchDispatcher.getPatch(4657, 32).dispatch(32, new Object[0], this);
        }
        return Objects.hash(cityId, districtId);
    }

    @Override
    public String toString() {
        if (PatchDispatcher.getPatch(4657, 33) != null) {
            return (String) PatchDispatcher.getPatch(4657, 33).dispatch(33, new Object[0], this);
        }
        // Lists all fifteen fields in a fixed order. cityId, districtId and provinceID are printed
        // without quotes and the rest in single quotes, and a null field appears as the text null.
        return "HotelKeyWordMatchCity{" +
                "cityId=" + cityId +
                ", cityName='" + cityName + '\'' +
                ", cityNameEN='" + cityNameEN + '\'' +
                ", districtId=" + districtId +
                ", countryID='" + countryID + '\'' +
                ", countryName='" + countryName + '\'' +
                ", countryEName='" + countryEName + '\'' +
                ", stateName='" + stateName + '\'' +
                ", stateEName='" + stateEName + '\'' +
                ", provinceID=" + provinceID +
                ", provinceName='" + provinceName + '\'' +
                ", nameOfSeo='" + nameOfSeo + '\'' +
                ", cityNamePY='" + cityNamePY + '\'' +
                ", displayText='" + displayText + '\'' +
                ", displayEText='" + displayEText + '\'' +
                '}';
    }
}
