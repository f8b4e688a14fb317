/*
 * Groups a hotel recommendation: a title, a tag with a numeric tag type, an incentive text, a city
 * id and name, a list of RecommendHotelModel entries and a list of BusinessZone entries. Each
 * accessor first asks PatchDispatcher for a replacement under this class's own first argument,
 * numbered 1 to 16 in method order, which puts the zoneList pair at 5 and 6, ahead of tagType. On
 * the direct path both lists are kept and returned by reference, so the caller that built them
 * shares them with this object.
 */
package com.zt.base.model.hotel;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐酒店model
 */
public class OrderHotelRecommend implements Serializable {
    
    /**
     * Fixed at 1. Serializing this object also writes both lists, so each runtime list and every
     * element in it must be serializable, or writing fails with NotSerializableException.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * 推荐酒店的标题
     */
    private String title;
    
    /**
     * 推荐酒店的内容标签
     */
    private String tag;
    
    /**
     * 推荐酒店的标签分类
     */
    private int tagType;
    
    /**
     * 推荐理由文案
     */
    private String incentive;
    
    /**
     * 推荐酒店的酒店列表
     */
    private List<RecommendHotelModel> hotelList;
    
    /**
     * 推荐酒店的城市id
     */
    private String cityId;
    
    /**
     * 推荐酒店的城市名
     */
    private String cityName;
    
    /**
     * 商宣信息列表对象
     */
    private List<BusinessZone> zoneList;
    
    public String getTitle() {
        if (PatchDispatcher.getPatch(2232, 1) != null) {
            return (String) PatchDispatcher.getPatch(2232, 1).dispatch(1, new Object[0], this);
        }
        return title;
    }

    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(2232, 2) != null) {
            PatchDispatcher.getPatch(2232, 2).dispatch(2, new Object[]{title}, this);
            return;
        }
        this.title = title;
    }

    public String getTag() {
        if (PatchDispatcher.getPatch(2232, 3) != null) {
            return (String) PatchDispatcher.getPatch(2232, 3).dispatch(3, new Object[0], this);
        }
        return tag;
    }

    public void setTag(String tag) {
        if (PatchDispatcher.getPatch(2232, 4) != null) {
            PatchDispatcher.getPatch(2232, 4).dispatch(4, new Object[]{tag}, this);
            return;
        }
        this.tag = tag;
    }

    public List<BusinessZone> getZoneList() {
        if (PatchDispatcher.getPatch(2232, 5) != null) {
            // The dispatch result is cast to a raw List, so its element type is not checked here;
            // a wrong element shows up only as a ClassCastException where it is read as
            // BusinessZone.
            return (List) PatchDispatcher.getPatch(2232, 5).dispatch(5, new Object[0], this);
        }
        return zoneList;
    }

    public void setZoneList(List<BusinessZone> zoneList) {
        if (PatchDispatcher.getPatch(2232, 6) != null) {
            PatchDispatcher.getPatch(2232, 6).dispatch(6, new Object[]{zoneList}, this);
            return;
        }
        // The list reference is stored as given, not copied, so later changes the caller makes to
        // it show through getZoneList; null is accepted and returned as null.
        this.zoneList = zoneList;
    }

    public int getTagType() {
        if (PatchDispatcher.getPatch(2232, 7) != null) {
            return ((Integer) PatchDispatcher.getPatch(2232, 7).dispatch(7, new Object[0], this)).intValue();
        }
        return tagType;
    }

    public void setTagType(int tagType) {
        if (PatchDispatcher.getPatch(2232, 8) != null) {
            // tagType is boxed into an Integer for the Object array; on this path the field stays
            // unchanged.
            PatchDispatcher.getPatch(2232, 8).dispatch(8, new Object[]{new Integer(tagType)}, this);
            return;
        }
        this.tagType = tagType;
    }

    public String getIncentive() {
        if (PatchDispatcher.getPatch(2232, 9) != null) {
            return (String) PatchDispatcher.getPatch(2232, 9).dispatch(9, new Object[0], this);
        }
        return incentive;
    }

    public void setIncentive(String incentive) {
        if (PatchDispatcher.getPatch(2232, 10) != null) {
            PatchDispatcher.getPatch(2232, 10).dispatch(10, new Object[]{incentive}, this);
            return;
        }
        this.incentive = incentive;
    }

    public List<RecommendHotelModel> getHotelList() {
        if (PatchDispatcher.getPatch(2232, 11) != null) {
            // Uses the same raw List cast as getZoneList; elements are not checked to be
            // RecommendHotelModel until they are read.
            return (List) PatchDispatcher.getPatch(2232, 11).dispatch(11, new Object[0], this);
        }
        return hotelList;
    }

    public void setHotelList(List<RecommendHotelModel> hotelList) {
        if (PatchDispatcher.getPatch(2232, 12) != null) {
            PatchDispatcher.getPatch(2232, 12).dispatch(12, new Object[]{hotelList}, this);
            return;
        }
        // Stored by reference like zoneList; an empty list and null are both kept as given, and
        // nothing here tells them apart.
        this.hotelList = hotelList;
    }

    public String getCityId() {
        if (PatchDispatcher.getPatch(2232, 13) != null) {
            return (String) PatchDispatcher.getPatch(2232, 13).dispatch(13, new Object[0], this);
        }
        return cityId;
    }

    public void setCityId(String cityId) {
        if (PatchDispatcher.getPatch(2232, 14) != null) {
            PatchDispatcher.getPatch(2232, 14).dispatch(14, new Object[]{cityId}, this);
            return;
        }
        this.cityId = cityId;
    }

    public String getCityName() {
        if (PatchDispatcher.getPatch(2232, 15) != null) {
            return (String) PatchDispatcher.getPatch(2232, 15).dispatch(15, new Object[0], this);
        }
        return cityName;
    }

    public void setCityName(String cityName) {
        if (PatchDispatcher.getPatch(2232, 16) != null) {
            // The last pair, at indexes 15 and 16; cityName and cityId are set separately, with no
            // check that they name the same city.
            PatchDispatcher.getPatch(2232, 16).dispatch(16, new Object[]{cityName}, this);
            return;
        }
        this.cityName = cityName;
    }
}
