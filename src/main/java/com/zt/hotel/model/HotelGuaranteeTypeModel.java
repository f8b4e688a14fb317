/*
 * Describes one selectable guarantee option with a title, a string value, a default flag, a price
 * and a guarantee flag, and is serializable. Each accessor first asks PatchDispatcher.getPatch.
 * When a patch is returned, the accessor delegates to its dispatch with boxed arguments and this
 * instead of touching the field. Equality and hashing use only value and guarantee, so two options
 * that differ only in title, default flag or price count as the same key in a HashSet or HashMap.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * @类描述：担保类型模型
 */
public class HotelGuaranteeTypeModel implements Serializable {
    private static final long serialVersionUID = 5527025987334318581L;

    private String title;
    private String value;
    private boolean defaultItem;
    private double price;
    private boolean guarantee;

    public String getTitle() {
        if (PatchDispatcher.getPatch(4648, 1) != null) {
            return (String) PatchDispatcher.getPatch(4648, 1).dispatch(1, new Object[0], this);
        }
        return this.title;
    }

    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(4648, 2) != null) {
            PatchDispatcher.getPatch(4648, 2).dispatch(2, new Object[]{title}, this);
        } else {
            this.title = title;
        }
    }

    public String getValue() {
        if (PatchDispatcher.getPatch(4648, 3) != null) {
            return (String) PatchDispatcher.getPatch(4648, 3).dispatch(3, new Object[0], this);
        }
        return this.value;
    }

    public void setValue(String value) {
        if (PatchDispatcher.getPatch(4648, 4) != null) {
            PatchDispatcher.getPatch(4648, 4).dispatch(4, new Object[]{value}, this);
        } else {
            this.value = value;
        }
    }

    public boolean isDefaultItem() {
        if (PatchDispatcher.getPatch(4648, 5) != null) {
            return ((Boolean) PatchDispatcher.getPatch(4648, 5).dispatch(5, new Object[0], this)).booleanValue();
        }
        return this.defaultItem;
    }

    public void setDefaultItem(boolean defaultItem) {
        if (PatchDispatcher.getPatch(4648, 6) != null) {
            // A boolean argument goes to dispatch as a Byte of 1 for true and 0 for false, not as
            // a Boolean. isDefaultItem, by contrast, expects a Boolean back from its own patch.
            PatchDispatcher.getPatch(4648, 6).dispatch(6, new Object[]{new Byte(defaultItem ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.defaultItem = defaultItem;
        }
    }

    public double getPrice() {
        if (PatchDispatcher.getPatch(4648, 7) != null) {
            return ((Double) PatchDispatcher.getPatch(4648, 7).dispatch(7, new Object[0], this)).doubleValue();
        }
        return this.price;
    }

    public void setPrice(double price) {
        if (PatchDispatcher.getPatch(4648, 8) != null) {
            PatchDispatcher.getPatch(4648, 8).dispatch(8, new Object[]{new Double(price)}, this);
        } else {
            this.price = price;
        }
    }

    public boolean isGuarantee() {
        if (PatchDispatcher.getPatch(4648, 9) != null) {
            return ((Boolean) PatchDispatcher.getPatch(4648, 9).dispatch(9, new Object[0], this)).booleanValue();
        }
        return this.guarantee;
    }

    public void setGuarantee(boolean guarantee) {
        if (PatchDispatcher.getPatch(4648, 10) != null) {
            PatchDispatcher.getPatch(4648, 10).dispatch(10, new Object[]{new Byte(guarantee ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.guarantee = guarantee;
        }
    }

    /**
     * Without a patch, two models are equal when they are the same class, share the same guarantee
     * flag and have equal values, with two null values counting as equal. Title, defaultItem and
     * price are ignored. With a patch, even the identity check is skipped and the patch alone
     * decides.
     */
    @Override
    public boolean equals(Object o) {
        if (PatchDispatcher.getPatch(4648, 11) != null) {
            return ((Boolean) PatchDispatcher.getPatch(4648, 11).dispatch(11, new Object[]{o}, this)).booleanValue();
        } else if (this == o) {
            return true;
        } else {
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            HotelGuaranteeTypeModel that = (HotelGuaranteeTypeModel) o;
            if (this.guarantee != that.guarantee) {
                return false;
            }
            if (this.value != null) {
                return this.value.equals(that.value);
            }
            return that.value == null;
        }
    }

    @Override
    public int hashCode() {
        // Starts at 0 so a null value adds nothing. Using the same two fields as equals keeps
        // equal models on equal hashes.
        int i = 0;
        if (PatchDispatcher.getPatch(4648, 12) != null) {
            return ((Integer) PatchDispatcher.getPatch(4648, 12).dispatch(12, new Object[0], this)).intValue();
        }
        if (this.value != null) {
            i = this.value.hashCode();
        }
        // For example, value "a" (hash 97) with guarantee true gives 97 * 31 + 1 = 3008, and a
        // null value with guarantee false gives 0.
        return (i * 31) + (this.guarantee ? 1 : 0);
    }
}
