/*
 * Carries an int brand id and a brand name as a Serializable value. Each accessor first checks
 * PatchDispatcher under class key 4633 and its own index, and reads or writes the field directly
 * only when no patch is found.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class HotelExtraInfoModel implements Serializable {
    /**
     * HotelDetailModel serializes this object as its hotelExtraInfo field. Changing this value
     * breaks reading stored detail models as well as stored instances of this class.
     */
    private static final long serialVersionUID = 2025675691091443132L;

    private int brandId;
    private String brandName;

    /**
     * An unset id reads as 0. A patch must return an Integer, which is unboxed.
     */
    public int getBrandId() {
        if (PatchDispatcher.getPatch(4633, 1) != null) {
            return ((Integer) PatchDispatcher.getPatch(4633, 1).dispatch(1, new Object[0], this)).intValue();
        } else {
            return brandId;
        }
    }

    public void setBrandId(int brandId) {
        if (PatchDispatcher.getPatch(4633, 2) != null) {
            PatchDispatcher.getPatch(4633, 2).dispatch(2, new Object[]{new Integer(brandId)}, this);
        } else {
            this.brandId = brandId;
        }
    }

    public String getBrandName() {
        if (PatchDispatcher.getPatch(4633, 3) != null) {
            return (String) PatchDispatcher.getPatch(4633, 3).dispatch(3, new Object[0], this);
        } else {
            return brandName;
        }
    }

    public void setBrandName(String brandName) {
        if (PatchDispatcher.getPatch(4633, 4) != null) {
            PatchDispatcher.getPatch(4633, 4).dispatch(4, new Object[]{brandName}, this);
        } else {
            this.brandName = brandName;
        }
    }
}
