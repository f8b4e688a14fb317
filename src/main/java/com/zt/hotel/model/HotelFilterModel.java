/*
 * Turns the filter response JSON into three lists: list filter groups, location filter groups and
 * star options. Each list is parsed by JsonTools.getBeanList from its array's JSON text. setData
 * is the only writer, and the getters return the lists as parsed, or null for any array not yet
 * received.
 */
package com.zt.hotel.model;

import com.zt.base.utils.JsonTools;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * 酒店筛选条件：列表筛选组、位置筛选组和星级选项，由筛选接口返回的 JSON 填充。
 */
public class HotelFilterModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<HotelFilterGroup> listFilterModels;
    private List<HotelFilterGroup> locationFilterModels;
    private List<NameValueModel> starModels;

    /**
     * Fills the groups from "listFilter", "locationFilter" and "starList". A missing array leaves
     * its list null.
     */
    public void setData(JSONObject data) {
        // A null object changes nothing, so any lists parsed by an earlier call are kept.
        if (data == null) {
            return;
        }
        // optJSONArray returns null for an absent key or a non-array value, which skips that list
        // and leaves its earlier value in place.
        JSONArray listFilter = data.optJSONArray("listFilter");
        if (listFilter != null) {
            listFilterModels = JsonTools.getBeanList(listFilter.toString(), HotelFilterGroup.class);
        }
        JSONArray locationFilter = data.optJSONArray("locationFilter");
        if (locationFilter != null) {
            locationFilterModels = JsonTools.getBeanList(locationFilter.toString(), HotelFilterGroup.class);
        }
        JSONArray starList = data.optJSONArray("starList");
        if (starList != null) {
            starModels = JsonTools.getBeanList(starList.toString(), NameValueModel.class);
        }
    }

    public List<HotelFilterGroup> getListFilterModels() {
        return listFilterModels;
    }

    public List<HotelFilterGroup> getLocationFilterModels() {
        return locationFilterModels;
    }

    public List<NameValueModel> getStarModels() {
        return starModels;
    }
}
