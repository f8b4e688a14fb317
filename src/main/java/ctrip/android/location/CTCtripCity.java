/*
 * Holds one located city result: LBS type, country, province, destination, a list of city ID/name
 * pairs and time zone details. createV2 builds it from a server JSON object, and toJSONObject
 * writes it back out as JSON. createV2 reads lower-camel keys such as "country" and "cityIDList",
 * while toJSONObject writes capitalised keys such as "CountryName" and "CityEntities", so the two
 * formats differ. clone gives a copy whose city list and time zone object are fresh copies, so
 * changing the copy's nested objects leaves the original untouched.
 */
package ctrip.android.location;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CTCtripCity implements Cloneable {

    /**
     * Maps the numeric lbsType read by createV2: 1 gives Hotel, 2 gives Destination, and any other
     * value, including a missing key, leaves Unknown.
     */
    public enum CTLBSType
    {
        CTLBSTypeUnknown,
        CTLBSTypeHotel,
        CTLBSTypeDestination
    }

    /**
     * Starts as Unknown, so an instance made with new, or parsed from JSON whose lbsType is
     * neither 1 nor 2, still has a non-null type.
     */
    public CTLBSType LBSType = CTLBSType.CTLBSTypeUnknown;
    public String CountryName;
    public String ProvinceName;
    public String DestinationID;
    public String DestinationName;
    public ArrayList<CityEntity> CityEntities;
    public TimeZoneInfo TimeZoneInfo;



    /**
     * Returns null for null input or when any parse step throws. Otherwise its string fields use
     * optString's empty-string default, not null, when their keys are missing.
     */
    public static CTCtripCity createV2(JSONObject cityObject) {
        CTCtripCity city = null;
        if (cityObject != null) {
            try {
                city = new CTCtripCity();
                // optInt yields 0 when the key is absent or not numeric, which matches neither
                // branch and keeps Unknown.
                int lbsType = cityObject.optInt("lbsType");
                if (lbsType == 1) {
                    city.LBSType = CTLBSType.CTLBSTypeHotel;
                } else if (lbsType == 2) {
                    city.LBSType = CTLBSType.CTLBSTypeDestination;
                }

                city.CountryName = cityObject.optString("country");
                city.ProvinceName = cityObject.optString("province");
                city.DestinationID = cityObject.optString("districtID");
                city.DestinationName = cityObject.optString("districtName");
                //城市列表
                JSONArray cityEntitiesArr = cityObject.optJSONArray("cityIDList");
                // The list is created even when cityIDList is missing, so a successfully parsed
                // city always has a non-null, possibly empty, CityEntities.
                city.CityEntities = new ArrayList<>();
                if (cityEntitiesArr != null && cityEntitiesArr.length() > 0) {
                    CityEntity entity = null;
                    for (int i = 0; i < cityEntitiesArr.length(); i++) {
                        // Entries that are not JSON objects come back null and are skipped, so the
                        // list can be shorter than the array: [{...}, 5, {...}] yields two
                        // entities.
                        JSONObject cityEntityObj = cityEntitiesArr.optJSONObject(i);
                        if (cityEntityObj != null) {
                            entity = new CityEntity();
                            entity.CityID = cityEntityObj.optString("cityID");
                            entity.CityName = cityEntityObj.optString("cityName");
                            city.CityEntities.add(entity);
                        }

                    }
                }
                JSONObject timeZoneJsonObj = cityObject.optJSONObject("timeZoneInfo");

                // TimeZoneInfo stays null when the key is absent; numeric fields missing inside it
                // default to 0.
                if (timeZoneJsonObj != null) {
                    city.TimeZoneInfo = new TimeZoneInfo();
                    city.TimeZoneInfo.timeZoneID = timeZoneJsonObj.optInt("timeZoneID");
                    city.TimeZoneInfo.timeZoneName = timeZoneJsonObj.optString("timeZoneName");
                    city.TimeZoneInfo.timeZoneCName = timeZoneJsonObj.optString("timeZoneCName");
                    city.TimeZoneInfo.utcOffSet = timeZoneJsonObj.optInt("utcOffSet");
                    city.TimeZoneInfo.utcOffSetWithDst = timeZoneJsonObj.optInt("utcOffSetWithDst");
                }
            } catch (Exception e) {
                // Any failure discards the partly filled city, so callers get either a whole
                // result or null.
                LocationLogUtil.e(e.toString());
                city = null;
            }
        }
        return city;
    }

    /**
     * Hybrid callers get exactly the same object as toJSONObject.
     */
    public JSONObject toJSONObjectForHybrid() {
        return toJSONObject();
    }


    /**
     * Returns null if any put throws. LBSType is stored as the enum object itself, not the numeric
     * code createV2 read.
     */
    public JSONObject toJSONObject() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("LBSType", LBSType);
            json.put("CountryName", CountryName);
            json.put("ProvinceName", ProvinceName);
            json.put("DestinationID", DestinationID);
            json.put("DestinationName", DestinationName);
            JSONArray cityEntityArr = new JSONArray();
            // The CityEntities key is written only when the list is non-null; an empty list still
            // writes an empty array.
            if (CityEntities != null) {
                JSONObject entityObj = null;
                for (CityEntity entity : CityEntities) {
                    // A null element in the list would throw on the field access below, which
                    // lands in the catch and turns the whole result into null.
                    entityObj = new JSONObject();
                    entityObj.put("CityID", entity.CityID);
                    entityObj.put("CityName", entity.CityName);
                    cityEntityArr.put(entityObj);
                }
                json.put("CityEntities", cityEntityArr);
            }
            // The time zone is left out entirely when null rather than written as an empty object.
            if (TimeZoneInfo != null) {
                JSONObject timeZoneObj = new JSONObject();
                timeZoneObj.put("TimeZoneID", TimeZoneInfo.timeZoneID);
                timeZoneObj.put("TimeZoneName", TimeZoneInfo.timeZoneName);
                timeZoneObj.put("TimeZoneCName", TimeZoneInfo.timeZoneCName);
                timeZoneObj.put("UtcOffSet", TimeZoneInfo.utcOffSet);
                timeZoneObj.put("UtcOffSetWithDst", TimeZoneInfo.utcOffSetWithDst);
                json.put("TimeZoneInfo", timeZoneObj);
            }

        } catch (Exception e) {
            LocationLogUtil.e(e.toString());
            json = null;
        }

        return json;
    }


    /**
     * super.clone copies every field shallowly, so the list and time zone references are replaced
     * below to make the copy independent. The catch branch only runs if Cloneable were not
     * implemented and copies the scalar fields by hand.
     */
    @Override
    protected CTCtripCity clone() {
        CTCtripCity city;
        try {
            city = (CTCtripCity) super.clone();
        } catch (CloneNotSupportedException e) {
            city = new CTCtripCity();
            city.DestinationID = this.DestinationID;
            city.DestinationName = this.DestinationName;
            city.ProvinceName = this.ProvinceName;
            city.CountryName = this.CountryName;
            city.LBSType = this.LBSType;
        }

        // Always rebuilds CityEntities as a new list of cloned entries and drops null entries, so
        // a null source list becomes an empty list in the copy.
        if (city != null) {
            ArrayList<CityEntity> cityEntities = new ArrayList<>();
            if (this.CityEntities != null && this.CityEntities.size() > 0) {
                for (int i = 0; i < this.CityEntities.size(); i++) {
                    if (this.CityEntities.get(i) != null) {
                        cityEntities.add(this.CityEntities.get(i).clone());
                    }
                }
            }
            city.CityEntities = cityEntities;
        }

        // With no source time zone, the copy keeps the null that super.clone copied or that the
        // fresh object started with.
        if (city != null && this.TimeZoneInfo != null) {
            city.TimeZoneInfo = this.TimeZoneInfo.clone();
        }


        return city;
    }

    /**
     * One city ID/name pair taken from cityIDList.
     */
    public static class CityEntity implements Cloneable {
        public String CityID;
        public String CityName;

        /**
         * A shallow field copy is enough here because both fields are immutable Strings.
         */
        @Override
        protected CityEntity clone() {
            CityEntity cloneEntity;
            try {
                cloneEntity = (CityEntity) super.clone();
            } catch (CloneNotSupportedException e) {
                cloneEntity = new CityEntity();
                cloneEntity.CityID = this.CityID;
                cloneEntity.CityName = this.CityName;
            }

            return cloneEntity;
        }
    }

    /**
     * Time zone details; the int fields default to 0 when createV2 finds them missing.
     */
    public static class TimeZoneInfo implements Cloneable {
        public int timeZoneID;
        public String timeZoneName;
        public String timeZoneCName;
        public int utcOffSet;
        public int utcOffSetWithDst;


        /**
         * Every field is an int or a String, so the shallow super.clone result shares nothing
         * mutable with the original.
         */
        @Override
        protected TimeZoneInfo clone() {
            TimeZoneInfo cloneTimeInfo;
            try {
                cloneTimeInfo = (TimeZoneInfo) super.clone();
            } catch (CloneNotSupportedException e) {
                cloneTimeInfo = new TimeZoneInfo();
                cloneTimeInfo.timeZoneID = this.timeZoneID;
                cloneTimeInfo.timeZoneName = this.timeZoneName;
                cloneTimeInfo.timeZoneCName = this.timeZoneCName;
                cloneTimeInfo.utcOffSet = this.utcOffSet;
                cloneTimeInfo.utcOffSetWithDst = this.utcOffSetWithDst;
            }

            return cloneTimeInfo;
        }

    }

}
