/*
 * Carries a search keyword, with its id, text, English text and a list of geographic items, and
 * turns that list into a "lat|lon" string. Identity rests on keyWordId alone: equals and hashCode
 * use only that field, so two instances with the same id are equal in sets and maps even when
 * their text or coordinates differ. As in the other models, each method first checks
 * PatchDispatcher for a patch under this class's number and its method index, and delegates to it
 * when one exists.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * 搜索属性主类
 */
public class HotelKeyWordAttributeModel implements Serializable {


    private static final long serialVersionUID = 6792222149777108243L;
    private String keyWordId;//关键词id
    private String keyWord;//关键词
    private String keywordEn;//英文关键词
    /**
     * May be null; getGeoStr treats a null list like an empty one.
     */
    private List<GeoItemModel> geoList;

    public String getKeyWordId() {
        return PatchDispatcher.getPatch(4654, 1) != null ? (String) PatchDispatcher.getPatch(4654, 1).dispatch(1, new Object[0], this) : this.keyWordId;
    }

    public void setKeyWordId(String keyWordId) {
        if (PatchDispatcher.getPatch(4654, 2) != null) {
            PatchDispatcher.getPatch(4654, 2).dispatch(2, new Object[]{keyWordId}, this);
        } else {
            this.keyWordId = keyWordId;
        }
    }

    public String getKeyWord() {
        return PatchDispatcher.getPatch(4654, 3) != null ? (String) PatchDispatcher.getPatch(4654, 3).dispatch(3, new Object[0], this) : this.keyWord;
    }

    public void setKeyWord(String keyWord) {
        if (PatchDispatcher.getPatch(4654, 4) != null) {
            PatchDispatcher.getPatch(4654, 4).dispatch(4, new Object[]{keyWord}, this);
        } else {
            this.keyWord = keyWord;
        }
    }

    public String getKeywordEn() {
        return PatchDispatcher.getPatch(4654, 5) != null ? (String) PatchDispatcher.getPatch(4654, 5).dispatch(5, new Object[0], this) : this.keywordEn;
    }

    public void setKeywordEn(String keywordEn) {
        if (PatchDispatcher.getPatch(4654, 6) != null) {
            PatchDispatcher.getPatch(4654, 6).dispatch(6, new Object[]{keywordEn}, this);
        } else {
            this.keywordEn = keywordEn;
        }
    }

    public List<GeoItemModel> getGeoList() {
        // The patch result is cast to a raw List, so the element type is unchecked at this point.
        return PatchDispatcher.getPatch(4654, 7) != null ? (List) PatchDispatcher.getPatch(4654, 7).dispatch(7, new Object[0], this) : this.geoList;
    }

    public void setGeoList(List<GeoItemModel> geoList) {
        if (PatchDispatcher.getPatch(4654, 8) != null) {
            PatchDispatcher.getPatch(4654, 8).dispatch(8, new Object[]{geoList}, this);
        } else {
            this.geoList = geoList;
        }
    }

    /**
     * 返回第一个类型为 3 的坐标，格式为 "lat|lon"；没有时返回 "|"
     */
    public String getGeoStr() {
        if (PatchDispatcher.getPatch(4654, 9) != null) {
            return (String) PatchDispatcher.getPatch(4654, 9).dispatch(9, new Object[0], this);
        }
        // Default for a null list, an empty list or no type-3 item: the separator with nothing on
        // either side.
        String result = "|";
        if (this.geoList != null) {
            // Reads the field directly rather than getGeoList, so a patch on getGeoList does not
            // change this result; elements must be non-null, or getType throws
            // NullPointerException.
            for (GeoItemModel geoItem : this.geoList) {
                if (geoItem.getType() == 3) {
                    // The first type-3 item wins and later ones are ignored; for example, items of
                    // type 1 and then type 3, whose lat and lon print as 31.2 and 121.4, give
                    // "31.2|121.4".
                    return geoItem.getLat() + "|" + geoItem.getLon();
                }
            }
        }
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (PatchDispatcher.getPatch(4654, 10) != null) {
            return ((Boolean) PatchDispatcher.getPatch(4654, 10).dispatch(10, new Object[]{obj}, this)).booleanValue();
        } else if (this == obj) {
            return true;
        } else {
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            // Only keyWordId is compared; Objects.equals counts two null ids as equal.
            return Objects.equals(this.keyWordId, ((HotelKeyWordAttributeModel) obj).keyWordId);
        }
    }

    @Override
    public int hashCode() {
        if (PatchDispatcher.getPatch(4654, 11) != null) {
            return ((Integer) PatchDispatcher.getPatch(4654, 11).dispatch(11, new Object[0], this)).intValue();
        }
        // Matches equals by hashing the same single field; a null id gives Objects.hash(null),
        // which is 31.
        return Objects.hash(this.keyWordId);
    }

    @Override
    public String toString() {
        if (PatchDispatcher.getPatch(4654, 12) != null) {
            return (String) PatchDispatcher.getPatch(4654, 12).dispatch(12, new Object[0], this);
        }
        StringBuilder append = new StringBuilder().append("HotelKeyWordAddributeModel{keyWordId=").append(this.keyWordId).append(", keyWord='").append(this.keyWord).append('\'').append(", keywordEn='").append(this.keywordEn).append('\'').append(", geoList=").append(this.geoList);
        append.append('}');
        return append.toString();
    }
}
