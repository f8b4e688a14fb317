/*
 * Describes one promotion by type, name and description, with a getter and setter for each. Each
 * public method first asks PatchDispatcher.getPatch for a replacement under its own index and
 * returns the dispatch result when one exists. Equality and hashing depend on the type alone. Two
 * objects with the same type but different text are therefore interchangeable in sets and as map
 * keys. toString prints all three fields.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.Objects;

/**
 * 商品促销数据实体
 */
public class HotelPromotionDataModel implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 2267033780437912340L;
    /**
     * 商品促销类型
     */
    private int type;
    /**
     * 商品促销名称
     */
    private String name;
    /**
     * 商品促销描述
     */
    private String description;


    public int getType() {
        if (PatchDispatcher.getPatch(4685, 1) != null) {
            return ((Integer) PatchDispatcher.getPatch(4685, 1).dispatch(1, new Object[0], this)).intValue();
        } else {
            return this.type;
        }
    }

    public void setType(int type) {
        if (PatchDispatcher.getPatch(4685, 2) != null) {
            PatchDispatcher.getPatch(4685, 2).dispatch(2, new Object[]{Integer.valueOf(type)}, this);
        } else {
            this.type = type;
        }
    }

    public String getName() {
        if (PatchDispatcher.getPatch(4685, 3) != null) {
            return (String) PatchDispatcher.getPatch(4685, 3).dispatch(3, new Object[0], this);
        } else {
            return this.name;
        }
    }

    public void setName(String name) {
        if (PatchDispatcher.getPatch(4685, 4) != null) {
            PatchDispatcher.getPatch(4685, 4).dispatch(4, new Object[]{name}, this);
        } else {
            this.name = name;
        }
    }

    public String getDescription() {
        if (PatchDispatcher.getPatch(4685, 5) != null) {
            return (String) PatchDispatcher.getPatch(4685, 5).dispatch(5, new Object[0], this);
        } else {
            return this.description;
        }
    }

    public void setDescription(String description) {
        if (PatchDispatcher.getPatch(4685, 6) != null) {
            PatchDispatcher.getPatch(4685, 6).dispatch(6, new Object[]{description}, this);
        } else {
            this.description = description;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (PatchDispatcher.getPatch(4685, 7) != null) {
            return ((Boolean) PatchDispatcher.getPatch(4685, 7).dispatch(7, new Object[]{o}, this)).booleanValue();
        }
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        HotelPromotionDataModel that = (HotelPromotionDataModel) o;

        // Name and description are ignored, so a HashSet keeps only one promotion per type; adding
        // a second one with the same type leaves the first in place.
        return type == that.type;
    }

    @Override
    public int hashCode() {
        if (PatchDispatcher.getPatch(4685, 8) != null) {
            return ((Integer) PatchDispatcher.getPatch(4685, 8).dispatch(8, new Object[0], this)).intValue();
        } else {
            // Hashes only the type, matching equals. Objects.hash of a single int gives 31 + type,
            // so type 2 gives 33.
            return Objects.hash(new Object[]{Integer.valueOf(this.type)});
        }
    }

    @Override
    public String toString() {
        if (PatchDispatcher.getPatch(4685, 9) != null) {
            return (String) PatchDispatcher.getPatch(4685, 9).dispatch(9, new Object[0], this);
        } else {
            // Name and description are wrapped in single quotes; a null field prints as 'null'
            // rather than throwing.
            return "HotelPromotionDataModel{type=" + this.type + ", name='" + this.name + '\'' + ", description='" + this.description + '\'' + '}';
        }
    }
}
