/*
 * Describes one destination entry with a type number, a name, a category id and three nested
 * objects for region, attributes and hotel info, in a Serializable bean. Getters and setters
 * follow the patch-first pattern. equals, hashCode and toString read the six fields directly, so a
 * patch on a getter does not change how instances compare, hash or print. equals and hashCode
 * cover the same six fields, so equal instances hash alike.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.Objects;

/**
 * 目的地搜索数据格式
 */
public class HotelDestinationListModel implements Serializable {

    private static final long serialVersionUID = 3138875506335765589L;

    //目的地类型
    private int keyWordType;
    //目的地名称
    private String keyName;
    //id
    private int categoryId;
    //属于哪个城市
    private HotelKeyWordMatchCity region;
    //全称或者别名等信息
    private HotelKeyWordAttributeModel keyWordAttribute;
    //酒店信息
    private HotelKeyWordMatchHotel hotelInfo;

    public int getKeyWordType() {
        if(PatchDispatcher.getPatch(4631,1) != null){return (int)PatchDispatcher.getPatch(4631,1).dispatch(1,new Object[0],this);}
        return keyWordType;
    }

    public void setKeyWordType(int keyWordType) {
        if(PatchDispatcher.getPatch(4631,2) != null){PatchDispatcher.getPatch(4631,2).dispatch(2,new Object[]{keyWordType},this);return;}
        this.keyWordType = keyWordType;
    }

    public String getKeyName() {
        if(PatchDispatcher.getPatch(4631,3) != null){return (String)PatchDispatcher.getPatch(4631,3).dispatch(3,new Object[0],this);}
        return keyName;
    }

    public void setKeyName(String keyName) {
        if(PatchDispatcher.getPatch(4631,4) != null){PatchDispatcher.getPatch(4631,4).dispatch(4,new Object[]{keyName},this);return;}
        this.keyName = keyName;
    }

    public int getCategoryId() {
        if(PatchDispatcher.getPatch(4631,5) != null){return (int)PatchDispatcher.getPatch(4631,5).dispatch(5,new Object[0],this);}
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        if(PatchDispatcher.getPatch(4631,6) != null){PatchDispatcher.getPatch(4631,6).dispatch(6,new Object[]{categoryId},this);return;}
        this.categoryId = categoryId;
    }

    public HotelKeyWordMatchCity getRegion() {
        if(PatchDispatcher.getPatch(4631,7) != null){return (HotelKeyWordMatchCity)PatchDispatcher.getPatch(4631,7).dispatch(7,new Object[0],this);}
        return region;
    }

    public void setRegion(HotelKeyWordMatchCity region) {
        if(PatchDispatcher.getPatch(4631,8) != null){PatchDispatcher.getPatch(4631,8).dispatch(8,new Object[]{region},this);return;}
        this.region = region;
    }

    public HotelKeyWordAttributeModel getKeyWordAttribute() {
        if(PatchDispatcher.getPatch(4631,9) != null){return (HotelKeyWordAttributeModel)PatchDispatcher.getPatch(4631,9).dispatch(9,new Object[0],this);}
        return keyWordAttribute;
    }

    public void setKeyWordAttribute(HotelKeyWordAttributeModel keyWordAttribute) {
        if(PatchDispatcher.getPatch(4631,10) != null){PatchDispatcher.getPatch(4631,10).dispatch(10,new Object[]{keyWordAttribute},this);return;}
        this.keyWordAttribute = keyWordAttribute;
    }

    public HotelKeyWordMatchHotel getHotelInfo() {
        if(PatchDispatcher.getPatch(4631,11) != null){return (HotelKeyWordMatchHotel)PatchDispatcher.getPatch(4631,11).dispatch(11,new Object[0],this);}
        return hotelInfo;
    }

    public void setHotelInfo(HotelKeyWordMatchHotel hotelInfo) {
        if(PatchDispatcher.getPatch(4631,12) != null){PatchDispatcher.getPatch(4631,12).dispatch(12,new Object[]{hotelInfo},this);return;}
        this.hotelInfo = hotelInfo;
    }

    @Override
    public boolean equals(Object o) {
        // The patch result is cast to Boolean and unboxed on return, so a patch returning null
        // throws NullPointerException.
        if(PatchDispatcher.getPatch(4631,13) != null){return (Boolean)PatchDispatcher.getPatch(4631,13).dispatch(13,new Object[]{o},this);}
        if (this == o) return true;
        // Comparing getClass rather than using instanceof keeps any subclass instance unequal to a
        // plain one, which keeps equals symmetric across the two.
        if (o == null || getClass() != o.getClass()) return false;
        HotelDestinationListModel that = (HotelDestinationListModel) o;
        // Ints compare with ==; Objects.equals treats two nulls as equal and otherwise calls the
        // first field's own equals, so region, keyWordAttribute and hotelInfo compare by whatever
        // their classes define.
        return keyWordType == that.keyWordType &&
                categoryId == that.categoryId &&
                Objects.equals(keyName, that.keyName) &&
                Objects.equals(region, that.region) &&
                Objects.equals(keyWordAttribute, that.keyWordAttribute) &&
                Objects.equals(hotelInfo, that.hotelInfo);
    }

    /**
     * Because setters change every hashed field, an instance must not be changed while it is a
     * HashMap key or HashSet element, or lookups will miss it.
     */
    @Override
    public int hashCode() {
        if(PatchDispatcher.getPatch(4631,14) != null){return (int)PatchDispatcher.getPatch(4631,14).dispatch(14,new Object[0],this);}
        // Objects.hash starts at 1 and folds each field as 31 * result + fieldHash, with null
        // hashing to 0; a fresh instance with all defaults hashes to 31^6 = 887503681.
        return Objects.hash(keyWordType, keyName, categoryId, region, keyWordAttribute, hotelInfo);
    }

    @Override
    public String toString() {
        if(PatchDispatcher.getPatch(4631,15) != null){return (String)PatchDispatcher.getPatch(4631,15).dispatch(15,new Object[0],this);}
        // keyName is wrapped in single quotes, while the nested objects print through their own
        // toString, or as null when unset.
        return "HotelDestinationListModel{" +
                "keyWordType=" + keyWordType +
                ", keyName='" + keyName + '\'' +
                ", categoryId=" + categoryId +
                ", region=" + region +
                ", keyWordAttribute=" + keyWordAttribute +
                ", hotelInfo=" + hotelInfo +
                '}';
    }
}
