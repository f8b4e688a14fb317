/*
 * Describes one keyword by type, id, value, display text and tag, as a Serializable bean. Equality
 * and hashing use only keyType and displayName, so keyId, keyValue and tag play no part: two items
 * with the same type and display text are equal even if their ids differ. As in the other models,
 * every method checks PatchDispatcher for a patch under this class's number and its method index
 * and delegates to it when one is found; the rest of each method runs only when none is
 * registered.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 关键字模型
 */
public class HotelKeyWordItem implements Serializable {


    private static final long serialVersionUID = 1679652857325629652L;
    /**
     * Part of equals and hashCode, so changing it while the item is a HashMap key or in a HashSet
     * leaves it in the wrong bucket.
     */
    private int keyType;// 关键词类型
    private String keyId;
    private String keyValue;
    /**
     * Also drives equals and hashCode, with the same rule against changing it while the item is
     * held in a hash-based collection.
     */
    private String displayName;//只是用于显示
    private String tag;//关键词标签

    public int getKeyType() {
        return PatchDispatcher.getPatch(4656, 1) != null ? ((Integer) PatchDispatcher.getPatch(4656, 1).dispatch(1, new Object[0], this)).intValue() : this.keyType;
    }

    public void setKeyType(int keyType) {
        if (PatchDispatcher.getPatch(4656, 2) != null) {
            PatchDispatcher.getPatch(4656, 2).dispatch(2, new Object[]{new Integer(keyType)}, this);
        } else {
            this.keyType = keyType;
        }
    }

    public String getKeyId() {
        return PatchDispatcher.getPatch(4656, 3) != null ? (String) PatchDispatcher.getPatch(4656, 3).dispatch(3, new Object[0], this) : this.keyId;
    }

    public void setKeyId(String keyId) {
        if (PatchDispatcher.getPatch(4656, 4) != null) {
            PatchDispatcher.getPatch(4656, 4).dispatch(4, new Object[]{keyId}, this);
        } else {
            this.keyId = keyId;
        }
    }

    public String getKeyValue() {
        return PatchDispatcher.getPatch(4656, 5) != null ? (String) PatchDispatcher.getPatch(4656, 5).dispatch(5, new Object[0], this) : this.keyValue;
    }

    public void setKeyValue(String keyValue) {
        if (PatchDispatcher.getPatch(4656, 6) != null) {
            PatchDispatcher.getPatch(4656, 6).dispatch(6, new Object[]{keyValue}, this);
        } else {
            this.keyValue = keyValue;
        }
    }

    public String getDisplayName() {
        return PatchDispatcher.getPatch(4656, 7) != null ? (String) PatchDispatcher.getPatch(4656, 7).dispatch(7, new Object[0], this) : this.displayName;
    }

    public void setDisplayName(String displayName) {
        if (PatchDispatcher.getPatch(4656, 8) != null) {
            PatchDispatcher.getPatch(4656, 8).dispatch(8, new Object[]{displayName}, this);
        } else {
            this.displayName = displayName;
        }
    }

    public String getTag() {
        return PatchDispatcher.getPatch(4656, 9) != null ? (String) PatchDispatcher.getPatch(4656, 9).dispatch(9, new Object[0], this) : this.tag;
    }

    public void setTag(String tag) {
        if (PatchDispatcher.getPatch(4656, 10) != null) {
            PatchDispatcher.getPatch(4656, 10).dispatch(10, new Object[]{tag}, this);
        } else {
            this.tag = tag;
        }
    }

    @Override
    public String toString() {
        if (PatchDispatcher.getPatch(4656, 11) != null) {
            return (String) PatchDispatcher.getPatch(4656, 11).dispatch(11, new Object[0], this);
        }
        // Shows only the two fields that decide equality.
        StringBuilder append = new StringBuilder().append("HotelKeyWordItem{keyType=").append(this.keyType).append(", displayName='").append(this.displayName).append('\'');
        append.append('}');
        return append.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (PatchDispatcher.getPatch(4656, 12) != null) {
            return ((Boolean) PatchDispatcher.getPatch(4656, 12).dispatch(12, new Object[]{obj}, this)).booleanValue();
        } else if (this == obj) {
            return true;
        } else {
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            HotelKeyWordItem hotelKeyWordItem = (HotelKeyWordItem) obj;
            // The int type is compared first, and items of different types are never equal.
            if (this.keyType != hotelKeyWordItem.keyType) {
                return false;
            }
            // Null-safe comparison: two null displayNames are equal, and null against non-null is
            // not.
            if (this.displayName != null) {
                return this.displayName.equals(hotelKeyWordItem.displayName);
            }
            if (hotelKeyWordItem.displayName != null) {
                return false;
            }
            return true;
        }
    }

    @Override
    public int hashCode() {
        if (PatchDispatcher.getPatch(4656, 13) != null) {
            return ((Integer) PatchDispatcher.getPatch(4656, 13).dispatch(13, new Object[0], this)).intValue();
        }
        // Combines the same two fields as equals, with int overflow wrapping silently; for
        // example, keyType 2 with a null displayName gives 2 * 31 + 0 = 62.
        return (this.keyType * 31) + (this.displayName != null ? this.displayName.hashCode() : 0);
    }
}
