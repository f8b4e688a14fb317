/*
 * Holds one filter option for the hotel filters: an integer key and type, a display name, and
 * optional airport, promotion or zone payloads. Equality and hashing use only the name, so two
 * options with the same name count as one in sets, maps and list lookups, even when their key,
 * type or payload differ.
 */
package com.zt.hotel.model;

import java.util.List;
import java.io.Serializable;

/**
 * 酒店筛选项（列表顶部/详情页房型筛选）
 */
public class HotelFilterItemModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private int key;
    private String name;
    private int type;
    private HotelAirportModel airportData;
    private List<HotelPromotionDataModel> promotionData;
    private HotelFilterNode zoneData;

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public HotelAirportModel getAirportData() {
        return airportData;
    }

    public void setAirportData(HotelAirportModel airportData) {
        this.airportData = airportData;
    }

    public List<HotelPromotionDataModel> getPromotionData() {
        return promotionData;
    }

    public void setPromotionData(List<HotelPromotionDataModel> promotionData) {
        this.promotionData = promotionData;
    }

    public HotelFilterNode getZoneData() {
        return zoneData;
    }

    public void setZoneData(HotelFilterNode zoneData) {
        this.zoneData = zoneData;
    }

    /**
     * Filter items are the same item when their names match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also accepts subclasses and rejects null, so a null argument returns false
        // here.
        if (!(o instanceof HotelFilterItemModel)) {
            return false;
        }
        String otherName = ((HotelFilterItemModel) o).name;
        // A null name equals only another null name; hashCode returns 0 for it, so the two methods
        // agree and hash-based collections stay consistent.
        return name == null ? otherName == null : name.equals(otherName);
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }
}
