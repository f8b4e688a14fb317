/*
 * Carries one keyword-based zone entry: a numeric type, identifiers, display text, a place name, a
 * hotel count, a selection state, a price and a picture address, all but the type kept as strings.
 * Every accessor first asks PatchDispatcher for a replacement under this class's own first
 * argument, with indexes 1 to 18, getters odd and setters even. When a replacement is found it
 * takes the call and the field is not touched. Instances are serializable and are held in a list
 * by OrderHotelRecommend.
 */
package com.zt.base.model.hotel;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 商宣
 */

public class BusinessZone implements Serializable {
    /**
     * Fixed at 1; altering it stops instances serialized earlier from being read back through Java
     * serialization.
     */
    private static final long serialVersionUID = 1L;
    
    private int keyType; // 关键词类型
    private String keyId; // 关键词ID
    private String keyValue;// 关键词的 key值
    private String displayName; //文字信息，或者主题标题，如： “北京(市辖区)”
    private String zoneName;// 热门景点的话，是景点名
    /**
     * Kept as a String, so no code here parses or checks it as a number; a count such as "12" is
     * stored and returned exactly as given.
     */
    private String hotelNum; // 热门景点的话 景点下的酒店数
    private String userSelection; // 用户选择状态
    /**
     * The price is text too; no currency or format rule is applied on set or get.
     */
    private String price;// 价格
    private String picUrl;// 图片
    
    /**
     * Each accessor uses its own index as both the getPatch second argument and the dispatch
     * first argument. Keep the two in step when adding methods.
     */
    public int getKeyType() {
        if (PatchDispatcher.getPatch(2230, 1) != null) {
            // The dispatch result is cast to Integer and unboxed, so a replacement must return a
            // non-null Integer for this int getter.
            return ((Integer) PatchDispatcher.getPatch(2230, 1).dispatch(1, new Object[0], this)).intValue();
        }
        return keyType;
    }

    public void setKeyType(int keyType) {
        if (PatchDispatcher.getPatch(2230, 2) != null) {
            // keyType is boxed into an Integer to fit the Object array; new Integer always creates
            // a fresh object rather than taking one from the Integer cache.
            PatchDispatcher.getPatch(2230, 2).dispatch(2, new Object[]{new Integer(keyType)}, this);
            return;
        }
        this.keyType = keyType;
    }

    public String getKeyId() {
        if (PatchDispatcher.getPatch(2230, 3) != null) {
            return (String) PatchDispatcher.getPatch(2230, 3).dispatch(3, new Object[0], this);
        }
        return keyId;
    }

    public void setKeyId(String keyId) {
        if (PatchDispatcher.getPatch(2230, 4) != null) {
            PatchDispatcher.getPatch(2230, 4).dispatch(4, new Object[]{keyId}, this);
            return;
        }
        this.keyId = keyId;
    }

    public String getKeyValue() {
        if (PatchDispatcher.getPatch(2230, 5) != null) {
            return (String) PatchDispatcher.getPatch(2230, 5).dispatch(5, new Object[0], this);
        }
        return keyValue;
    }

    public void setKeyValue(String keyValue) {
        if (PatchDispatcher.getPatch(2230, 6) != null) {
            PatchDispatcher.getPatch(2230, 6).dispatch(6, new Object[]{keyValue}, this);
            return;
        }
        this.keyValue = keyValue;
    }

    public String getDisplayName() {
        if (PatchDispatcher.getPatch(2230, 7) != null) {
            return (String) PatchDispatcher.getPatch(2230, 7).dispatch(7, new Object[0], this);
        }
        return displayName;
    }

    public void setDisplayName(String displayName) {
        if (PatchDispatcher.getPatch(2230, 8) != null) {
            PatchDispatcher.getPatch(2230, 8).dispatch(8, new Object[]{displayName}, this);
            return;
        }
        this.displayName = displayName;
    }

    public String getZoneName() {
        if (PatchDispatcher.getPatch(2230, 9) != null) {
            return (String) PatchDispatcher.getPatch(2230, 9).dispatch(9, new Object[0], this);
        }
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        if (PatchDispatcher.getPatch(2230, 10) != null) {
            PatchDispatcher.getPatch(2230, 10).dispatch(10, new Object[]{zoneName}, this);
            return;
        }
        this.zoneName = zoneName;
    }

    public String getHotelNum() {
        if (PatchDispatcher.getPatch(2230, 11) != null) {
            return (String) PatchDispatcher.getPatch(2230, 11).dispatch(11, new Object[0], this);
        }
        return hotelNum;
    }

    public void setHotelNum(String hotelNum) {
        if (PatchDispatcher.getPatch(2230, 12) != null) {
            PatchDispatcher.getPatch(2230, 12).dispatch(12, new Object[]{hotelNum}, this);
            return;
        }
        this.hotelNum = hotelNum;
    }

    public String getUserSelection() {
        if (PatchDispatcher.getPatch(2230, 13) != null) {
            return (String) PatchDispatcher.getPatch(2230, 13).dispatch(13, new Object[0], this);
        }
        return userSelection;
    }

    public void setUserSelection(String userSelection) {
        // As with every setter here, a found replacement ends the method before the field is
        // assigned, so this method leaves userSelection as it was.
        if (PatchDispatcher.getPatch(2230, 14) != null) {
            PatchDispatcher.getPatch(2230, 14).dispatch(14, new Object[]{userSelection}, this);
            return;
        }
        this.userSelection = userSelection;
    }

    public String getPrice() {
        if (PatchDispatcher.getPatch(2230, 15) != null) {
            return (String) PatchDispatcher.getPatch(2230, 15).dispatch(15, new Object[0], this);
        }
        return price;
    }

    public void setPrice(String price) {
        if (PatchDispatcher.getPatch(2230, 16) != null) {
            PatchDispatcher.getPatch(2230, 16).dispatch(16, new Object[]{price}, this);
            return;
        }
        this.price = price;
    }

    public String getPicUrl() {
        if (PatchDispatcher.getPatch(2230, 17) != null) {
            return (String) PatchDispatcher.getPatch(2230, 17).dispatch(17, new Object[0], this);
        }
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        if (PatchDispatcher.getPatch(2230, 18) != null) {
            // Indexes end here at 18, the setter of the ninth field; getters carry odd indexes and
            // setters even ones throughout this class.
            PatchDispatcher.getPatch(2230, 18).dispatch(18, new Object[]{picUrl}, this);
            return;
        }
        this.picUrl = picUrl;
    }

}
