/*
 * Models one airport or city entry as a serializable, cloneable bean: names in several forms, city
 * and airport codes, country id and name, a tag and an int station type. Every method except the
 * constructors first asks PatchDispatcher under class number 2052 for a patch at its own index,
 * from 1 to 34, and when one exists it returns or finishes with the dispatch result. Without
 * patches, getShowName picks the airport name or falls back to the city name, isGlobalCity
 * compares the country id with 1, clone makes a shallow field copy, and toString lists most
 * fields.
 */
package com.zt.base.model;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class FlightAirportModel implements Serializable, Cloneable {
    /**
     * Set to 1L so that instances serialized earlier still deserialize after members of this class
     * change.
     */
    private static final long serialVersionUID = 1L;
    private int id;
    private String cityName;
    private String cityNameEN;
    private String cityNamePY;
    private String cityNameJP;
    private String cityCode;
    private String airportCode;
    private String airportName;
    private String firstLetter;
    private String cityAirportName;
    private String dataChangeLastTime;
    private int countryID;
    private String countryName;
    /**
     * Together with stationType below, this is one of the two fields toString leaves out, so two
     * entries that differ only in these print the same.
     */
    private String tag;
    private int stationType;

    /**
     * Leaves every field at its default, with null strings and 0 for id, countryID and
     * stationType, so a fresh instance counts as global by isGlobalCity.
     */
    public FlightAirportModel() {
    }

    /**
     * Sets only cityName and firstLetter; airportName stays null, so getShowName returns the given
     * name, and countryID stays 0, which makes isGlobalCity true.
     */
    public FlightAirportModel(String name, String firstLetter) {
        this.cityName = name;
        this.firstLetter = firstLetter;
    }

    public String getShowName() {
        if (PatchDispatcher.getPatch(2052, 1) != null) {
            return (String) PatchDispatcher.getPatch(2052, 1).dispatch(1, new Object[0], this);
        } else {
            // TextUtils.isEmpty treats null and zero-length alike. For example, a null airportName
            // with cityName set yields the city name, while a non-empty airportName wins
            // regardless of cityName. The check reads the field directly, but the returned value
            // comes through getCityName or getAirportName, so patches at indexes 6 and 18 still
            // apply.
            return TextUtils.isEmpty(this.airportName)?this.getCityName():this.getAirportName();
        }
    }

    @Override
    public FlightAirportModel clone() {
        if (PatchDispatcher.getPatch(2052, 2) != null) {
            return (FlightAirportModel) PatchDispatcher.getPatch(2052, 2).dispatch(2, new Object[0], this);
        } else {
            // Starts as this, so if super.clone threw, the method would hand back the original
            // object rather than a copy; because the class implements Cloneable, Object.clone does
            // not throw here.
            FlightAirportModel clone = this;

            try {
                // Object.clone copies each field by value, so the copy shares the same String
                // objects with the original and gets its own copies of the int fields.
                clone = (FlightAirportModel) super.clone();
            } catch (CloneNotSupportedException e) {

            }

            return clone;
        }
    }

    public boolean isGlobalCity() {
        if (PatchDispatcher.getPatch(2052, 3) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2052, 3).dispatch(3, new Object[0], this)).booleanValue();
        }
        // Any countryID other than 1 counts as global: 1 gives false, while 0 (the default) or 2
        // give true. The value is read through getCountryID, so a patch on index 26 changes the
        // outcome too.
        return getCountryID() != 1;
    }

    public int getId() {
        if (PatchDispatcher.getPatch(2052, 4) != null) {
            // The patch result is unboxed through intValue(), so it must be a non-null Integer.
            return ((Integer) PatchDispatcher.getPatch(2052, 4).dispatch(4, new Object[0], this)).intValue();
        }
        return this.id;
    }

    public void setId(int id) {
        if (PatchDispatcher.getPatch(2052, 5) != null) {
            // The id is boxed as an Integer to fit dispatch's Object array; when a patch is
            // present, the field is not assigned.
            PatchDispatcher.getPatch(2052, 5).dispatch(5, new Object[]{new Integer(id)

            }, this);
            return;
        }
        this.id = id;
    }

    public String getCityName() {
        if (PatchDispatcher.getPatch(2052, 6) != null) {
            return (String) PatchDispatcher.getPatch(2052, 6).dispatch(6, new Object[0], this);
        }
        return this.cityName;
    }

    public void setCityName(String cityName) {
        if (PatchDispatcher.getPatch(2052, 7) != null) {
            // Setters pass their value as the single element of the argument array and return
            // right after dispatch, leaving cityName unchanged when a patch handles the call.
            PatchDispatcher.getPatch(2052, 7).dispatch(7, new Object[]{cityName

            }, this);
            return;
        }
        this.cityName = cityName;
    }

    public String getCityNameEN() {
        if (PatchDispatcher.getPatch(2052, 8) != null) {
            return (String) PatchDispatcher.getPatch(2052, 8).dispatch(8, new Object[0], this);
        }
        return this.cityNameEN;
    }

    public void setCityNameEN(String cityNameEN) {
        if (PatchDispatcher.getPatch(2052, 9) != null) {
            PatchDispatcher.getPatch(2052, 9).dispatch(9, new Object[]{cityNameEN

            }, this);
            return;
        }
        this.cityNameEN = cityNameEN;
    }

    public String getCityNamePY() {
        if (PatchDispatcher.getPatch(2052, 10) != null) {
            return (String) PatchDispatcher.getPatch(2052, 10).dispatch(10, new Object[0], this);
        }
        return this.cityNamePY;
    }

    public void setCityNamePY(String cityNamePY) {
        if (PatchDispatcher.getPatch(2052, 11) != null) {
            PatchDispatcher.getPatch(2052, 11).dispatch(11, new Object[]{cityNamePY

            }, this);
            return;
        }
        this.cityNamePY = cityNamePY;
    }

    public String getCityNameJP() {
        if (PatchDispatcher.getPatch(2052, 12) != null) {
            return (String) PatchDispatcher.getPatch(2052, 12).dispatch(12, new Object[0], this);
        }
        return this.cityNameJP;
    }

    public void setCityNameJP(String cityNameJP) {
        if (PatchDispatcher.getPatch(2052, 13) != null) {
            PatchDispatcher.getPatch(2052, 13).dispatch(13, new Object[]{cityNameJP

            }, this);
            return;
        }
        this.cityNameJP = cityNameJP;
    }

    public String getCityCode() {
        if (PatchDispatcher.getPatch(2052, 14) != null) {
            return (String) PatchDispatcher.getPatch(2052, 14).dispatch(14, new Object[0], this);
        }
        return this.cityCode;
    }

    public void setCityCode(String cityCode) {
        if (PatchDispatcher.getPatch(2052, 15) != null) {
            PatchDispatcher.getPatch(2052, 15).dispatch(15, new Object[]{cityCode

            }, this);
            return;
        }
        this.cityCode = cityCode;
    }

    public String getAirportCode() {
        if (PatchDispatcher.getPatch(2052, 16) != null) {
            return (String) PatchDispatcher.getPatch(2052, 16).dispatch(16, new Object[0], this);
        }
        return this.airportCode;
    }

    public void setAirportCode(String airportCode) {
        if (PatchDispatcher.getPatch(2052, 17) != null) {
            PatchDispatcher.getPatch(2052, 17).dispatch(17, new Object[]{airportCode

            }, this);
            return;
        }
        this.airportCode = airportCode;
    }

    public String getAirportName() {
        if (PatchDispatcher.getPatch(2052, 18) != null) {
            return (String) PatchDispatcher.getPatch(2052, 18).dispatch(18, new Object[0], this);
        }
        return this.airportName;
    }

    public void setAirportName(String airportName) {
        if (PatchDispatcher.getPatch(2052, 19) != null) {
            PatchDispatcher.getPatch(2052, 19).dispatch(19, new Object[]{airportName

            }, this);
            return;
        }
        this.airportName = airportName;
    }

    public String getFirstLetter() {
        if (PatchDispatcher.getPatch(2052, 20) != null) {
            return (String) PatchDispatcher.getPatch(2052, 20).dispatch(20, new Object[0], this);
        }
        return this.firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        if (PatchDispatcher.getPatch(2052, 21) != null) {
            PatchDispatcher.getPatch(2052, 21).dispatch(21, new Object[]{firstLetter

            }, this);
            return;
        }
        this.firstLetter = firstLetter;
    }

    public String getCityAirportName() {
        if (PatchDispatcher.getPatch(2052, 22) != null) {
            return (String) PatchDispatcher.getPatch(2052, 22).dispatch(22, new Object[0], this);
        }
        return this.cityAirportName;
    }

    public void setCityAirportName(String cityAirportName) {
        if (PatchDispatcher.getPatch(2052, 23) != null) {
            PatchDispatcher.getPatch(2052, 23).dispatch(23, new Object[]{cityAirportName

            }, this);
            return;
        }
        this.cityAirportName = cityAirportName;
    }

    public String getDataChangeLastTime() {
        if (PatchDispatcher.getPatch(2052, 24) != null) {
            return (String) PatchDispatcher.getPatch(2052, 24).dispatch(24, new Object[0], this);
        }
        return this.dataChangeLastTime;
    }

    public void setDataChangeLastTime(String dataChangeLastTime) {
        if (PatchDispatcher.getPatch(2052, 25) != null) {
            PatchDispatcher.getPatch(2052, 25).dispatch(25, new Object[]{dataChangeLastTime

            }, this);
            return;
        }
        this.dataChangeLastTime = dataChangeLastTime;
    }

    public int getCountryID() {
        if (PatchDispatcher.getPatch(2052, 26) != null) {
            // Because isGlobalCity reads through this getter, a patch here also decides which
            // entries count as global.
            return ((Integer) PatchDispatcher.getPatch(2052, 26).dispatch(26, new Object[0], this)).intValue();
        }
        return this.countryID;
    }

    public void setCountryID(int countryID) {
        if (PatchDispatcher.getPatch(2052, 27) != null) {
            PatchDispatcher.getPatch(2052, 27).dispatch(27, new Object[]{new Integer(countryID)

            }, this);
            return;
        }
        this.countryID = countryID;
    }

    public String getCountryName() {
        if (PatchDispatcher.getPatch(2052, 28) != null) {
            return (String) PatchDispatcher.getPatch(2052, 28).dispatch(28, new Object[0], this);
        }
        return this.countryName;
    }

    public void setCountryName(String countryName) {
        if (PatchDispatcher.getPatch(2052, 29) != null) {
            PatchDispatcher.getPatch(2052, 29).dispatch(29, new Object[]{countryName

            }, this);
            return;
        }
        this.countryName = countryName;
    }

    public String getTag() {
        if (PatchDispatcher.getPatch(2052, 30) != null) {
            return (String) PatchDispatcher.getPatch(2052, 30).dispatch(30, new Object[0], this);
        }
        return this.tag;
    }

    public void setTag(String tag) {
        if (PatchDispatcher.getPatch(2052, 31) != null) {
            PatchDispatcher.getPatch(2052, 31).dispatch(31, new Object[]{tag

            }, this);
            return;
        }
        this.tag = tag;
    }

    /**
     * Unboxed from the patch result like the other int getters; nothing in this class interprets
     * its value.
     */
    public int getStationType() {
        if (PatchDispatcher.getPatch(2052, 32) != null) {
            return ((Integer) PatchDispatcher.getPatch(2052, 32).dispatch(32, new Object[0], this)).intValue();
        }
        return this.stationType;
    }

    public void setStationType(int stationType) {
        if (PatchDispatcher.getPatch(2052, 33) != null) {
            PatchDispatcher.getPatch(2052, 33).dispatch(33, new Object[]{new Integer(stationType)

            }, this);
            return;
        }
        this.stationType = stationType;
    }

    @Override
    public String toString() {
        if (PatchDispatcher.getPatch(2052, 34) != null) {
            return (String) PatchDispatcher.getPatch(2052, 34).dispatch(34, new Object[0], this);
        }
        // Reads fields directly rather than through the getters, so patched getters do not change
        // this text; a null string prints as null inside the quotes.
        return "FlightAirportModel{id=" + this.id + ", cityName='" + this.cityName + '\'' + ", cityNameEN='" + this.cityNameEN + '\'' + ", cityNamePY='" + this.cityNamePY + '\'' + ", cityNameJP='" + this.cityNameJP + '\'' + ", cityCode='" + this.cityCode + '\'' + ", airportCode='" + this.airportCode + '\'' + ", airportName='" + this.airportName + '\'' + ", firstLetter='" + this.firstLetter + '\'' + ", cityAirportName='" + this.cityAirportName + '\'' + ", dataChangeLastTime='" + this.dataChangeLastTime + '\'' + ", countryID=" + this.countryID + ", countryName='" + this.countryName + '\'' + '}';
    }
}
