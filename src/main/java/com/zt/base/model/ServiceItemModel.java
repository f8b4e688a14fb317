/*
 * Represents one package entry with an ID, a title, a price, a selection flag, a tag, sub, right
 * and info titles, an info URL and an action code. hashCode and equals look only at the ID, so
 * collections treat entries with the same ID as one however their other fields differ. Dispatch
 * numbers pair odd getters with even setters from 1 to 20, then use 21 for hashCode and 22 for
 * equals.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * Service package item. Accessors, hashCode and equals use group 2098 with numbers 1 to 22. When
 * PatchDispatcher returns an interface, the call goes to dispatch and the fields are not
 * touched. An item's identity is its package ID alone.
 */
public class ServiceItemModel implements Serializable {
    /**
     * A fixed ID of 1 keeps earlier serialized items readable after compatible changes to the
     * fields.
     */
    private static final long serialVersionUID = 1L;

    private int PackageID;       //套餐ID

    private String PackageTitle;  //套餐标题

    /**
     * This is a boxed Double, so the price may be null, and unboxing a null value into a double
     * throws NullPointerException.
     */
    private Double PackagePrice;    //套餐金额

    /**
     * selected is outside equals and hashCode, so flipping it on an item stored in a HashSet or
     * used as a HashMap key leaves the item findable.
     */
    private boolean selected;//是否选中

    private String PackageTag;
    private String PackageSubTitle;
    private String PackageRightTitle;
    private String PackageInfoTitle;
    private String PackageInfoUrl;
    /**
     * Starts at 0 and stores any int; nothing here maps the code to an action.
     */
    private int PackageActionCode;

    public int getPackageID() {
        if (PatchDispatcher.getPatch(2098, 1) != null) {
            // The int cast unboxes the dispatched Object, so it must be an Integer; null throws
            // NullPointerException.
            return (int) PatchDispatcher.getPatch(2098, 1).dispatch(1, new Object[]{}, this);
        }
        return PackageID;
    }

    public void setPackageID(int packageID) {
        if (PatchDispatcher.getPatch(2098, 2) != null) {
            PatchDispatcher.getPatch(2098, 2).dispatch(2, new Object[]{packageID}, this);
        } else {
            // Changing the ID changes hashCode, so an item already in a HashSet or used as a
            // HashMap key has to be removed before the change and re-added after it.
            PackageID = packageID;
        }
    }

    public String getPackageTitle() {
        if (PatchDispatcher.getPatch(2098, 3) != null) {
            return (String) PatchDispatcher.getPatch(2098, 3).dispatch(3, new Object[]{}, this);
        }
        return PackageTitle;
    }

    public void setPackageTitle(String packageTitle) {
        if (PatchDispatcher.getPatch(2098, 4) != null) {
            PatchDispatcher.getPatch(2098, 4).dispatch(4, new Object[]{packageTitle}, this);
        } else {
            PackageTitle = packageTitle;
        }
    }

    public Double getPackagePrice() {
        if (PatchDispatcher.getPatch(2098, 5) != null) {
            // Unlike the int getters, this cast lets a null Double through.
            return (Double) PatchDispatcher.getPatch(2098, 5).dispatch(5, new Object[]{}, this);
        }
        return PackagePrice;
    }

    public void setPackagePrice(Double packagePrice) {
        if (PatchDispatcher.getPatch(2098, 6) != null) {
            PatchDispatcher.getPatch(2098, 6).dispatch(6, new Object[]{packagePrice}, this);
        } else {
            PackagePrice = packagePrice;
        }
    }

    public boolean isSelected() {
        if (PatchDispatcher.getPatch(2098, 7) != null) {
            return (boolean) PatchDispatcher.getPatch(2098, 7).dispatch(7, new Object[]{}, this);
        }
        return selected;
    }

    public void setSelected(boolean selected) {
        if (PatchDispatcher.getPatch(2098, 8) != null) {
            // The flag goes to dispatch as a Byte, 1 for true and 0 for false, not as a Boolean,
            // so dispatched code must read it that way.
            PatchDispatcher.getPatch(2098, 8).dispatch(8, new Object[]{new Byte(selected ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.selected = selected;
        }
    }

    public String getPackageTag() {
        if (PatchDispatcher.getPatch(2098, 9) != null) {
            return (String) PatchDispatcher.getPatch(2098, 9).dispatch(9, new Object[]{}, this);
        }
        return PackageTag;
    }

    public void setPackageTag(String packageTag) {
        if (PatchDispatcher.getPatch(2098, 10) != null) {
            PatchDispatcher.getPatch(2098, 10).dispatch(10, new Object[]{packageTag}, this);
        } else {
            PackageTag = packageTag;
        }
    }

    public String getPackageSubTitle() {
        if (PatchDispatcher.getPatch(2098, 11) != null) {
            return (String) PatchDispatcher.getPatch(2098, 11).dispatch(11, new Object[]{}, this);
        }
        return PackageSubTitle;
    }

    public void setPackageSubTitle(String packageSubTitle) {
        if (PatchDispatcher.getPatch(2098, 12) != null) {
            PatchDispatcher.getPatch(2098, 12).dispatch(12, new Object[]{packageSubTitle}, this);
        } else {
            PackageSubTitle = packageSubTitle;
        }
    }

    public String getPackageRightTitle() {
        if (PatchDispatcher.getPatch(2098, 13) != null) {
            return (String) PatchDispatcher.getPatch(2098, 13).dispatch(13, new Object[]{}, this);
        }
        return PackageRightTitle;
    }

    public void setPackageRightTitle(String packageRightTitle) {
        if (PatchDispatcher.getPatch(2098, 14) != null) {
            PatchDispatcher.getPatch(2098, 14).dispatch(14, new Object[]{packageRightTitle}, this);
        } else {
            PackageRightTitle = packageRightTitle;
        }
    }

    public String getPackageInfoTitle() {
        if (PatchDispatcher.getPatch(2098, 15) != null) {
            return (String) PatchDispatcher.getPatch(2098, 15).dispatch(15, new Object[]{}, this);
        }
        return PackageInfoTitle;
    }

    public void setPackageInfoTitle(String packageInfoTitle) {
        if (PatchDispatcher.getPatch(2098, 16) != null) {
            PatchDispatcher.getPatch(2098, 16).dispatch(16, new Object[]{packageInfoTitle}, this);
        } else {
            PackageInfoTitle = packageInfoTitle;
        }
    }

    public String getPackageInfoUrl() {
        if (PatchDispatcher.getPatch(2098, 17) != null) {
            return (String) PatchDispatcher.getPatch(2098, 17).dispatch(17, new Object[]{}, this);
        }
        return PackageInfoUrl;
    }

    public void setPackageInfoUrl(String packageInfoUrl) {
        if (PatchDispatcher.getPatch(2098, 18) != null) {
            PatchDispatcher.getPatch(2098, 18).dispatch(18, new Object[]{packageInfoUrl}, this);
        } else {
            PackageInfoUrl = packageInfoUrl;
        }
    }

    public int getPackageActionCode() {
        if (PatchDispatcher.getPatch(2098, 19) != null) {
            return (int) PatchDispatcher.getPatch(2098, 19).dispatch(19, new Object[]{}, this);
        }
        return PackageActionCode;
    }

    public void setPackageActionCode(int packageActionCode) {
        if (PatchDispatcher.getPatch(2098, 20) != null) {
            PatchDispatcher.getPatch(2098, 20).dispatch(20, new Object[]{packageActionCode}, this);
        } else {
            PackageActionCode = packageActionCode;
        }
    }

    @Override
    public int hashCode() {
        if (PatchDispatcher.getPatch(2098, 21) != null) {
            return (int) PatchDispatcher.getPatch(2098, 21).dispatch(21, new Object[]{}, this);
        }
        // The result equals 31 * 1 + PackageID, so PackageID 5 gives 36 and an unset ID of 0 gives
        // 31. Large IDs wrap on overflow, which still keeps equal IDs at equal hashes.
        final int prime = 31;
        int result = 1;
        result = prime * result + PackageID;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (PatchDispatcher.getPatch(2098, 22) != null) {
            return (boolean) PatchDispatcher.getPatch(2098, 22).dispatch(22, new Object[]{obj}, this);
        }
        // The same reference is equal at once, without reading the ID.
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // This uses getClass rather than instanceof, so a subclass instance never equals a
        // ServiceItemModel, even with the same ID.
        if (getClass() != obj.getClass())
            return false;
        ServiceItemModel other = (ServiceItemModel) obj;
        // Only the ID is compared. Two items with ID 7 but different titles, prices or selected
        // flags are equal, so HashSet.add of the second returns false and the first one stays.
        if (PackageID != other.PackageID)
            return false;
        return true;
    }
}
