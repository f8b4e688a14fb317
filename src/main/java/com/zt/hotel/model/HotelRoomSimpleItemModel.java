/*
 * Entry type for HotelRoomModel's baseRoomList: a base id, a bookable flag, and two ids,
 * lowestPriceRoomId and lowestMarkId. Accessors make the PatchDispatcher check under id 4708, with
 * indices 1 to 8. The boolean crosses the patch boundary as a Byte in the setter and is read back
 * as a Boolean in the getter.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class HotelRoomSimpleItemModel implements Serializable {
    /**
     * Keep this value fixed, since a different value stops earlier serialized instances from
     * reading back.
     */
    private static final long serialVersionUID = -2017030611141175743L;

    private String baseId;
    private boolean canBookFlag;
    /**
     * Stored only as a String id; no lookup against HotelRoomModel's roomList happens here.
     */
    private String lowestPriceRoomId;
    private String lowestMarkId;

    public String getBaseId() {
        if (PatchDispatcher.getPatch(4708, 1) != null) {
            return (String) PatchDispatcher.getPatch(4708, 1).dispatch(1, new Object[0], this);
        }
        return baseId;
    }

    public void setBaseId(String baseId) {
        if (PatchDispatcher.getPatch(4708, 2) != null) {
            PatchDispatcher.getPatch(4708, 2).dispatch(2, new Object[]{baseId}, this);
        } else {
            this.baseId = baseId;
        }
    }

    public boolean isCanBookFlag() {
        if (PatchDispatcher.getPatch(4708, 3) != null) {
            // A patch for index 3 must return a Boolean: null throws NullPointerException on
            // unboxing, and any other type throws ClassCastException.
            return ((Boolean) PatchDispatcher.getPatch(4708, 3).dispatch(3, new Object[0], this)).booleanValue();
        }
        return canBookFlag;
    }

    public void setCanBookFlag(boolean canBookFlag) {
        if (PatchDispatcher.getPatch(4708, 4) != null) {
            // The flag is passed as Byte 1 or 0, as in HotelRoomModel's setHotelCanBook, and not
            // as a Boolean.
            PatchDispatcher.getPatch(4708, 4).dispatch(4, new Object[]{new Byte(canBookFlag ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.canBookFlag = canBookFlag;
        }
    }

    public String getLowestPriceRoomId() {
        if (PatchDispatcher.getPatch(4708, 5) != null) {
            return (String) PatchDispatcher.getPatch(4708, 5).dispatch(5, new Object[0], this);
        }
        return lowestPriceRoomId;
    }

    public void setLowestPriceRoomId(String lowestPriceRoomId) {
        if (PatchDispatcher.getPatch(4708, 6) != null) {
            PatchDispatcher.getPatch(4708, 6).dispatch(6, new Object[]{lowestPriceRoomId}, this);
        } else {
            this.lowestPriceRoomId = lowestPriceRoomId;
        }
    }

    public String getLowestMarkId() {
        if (PatchDispatcher.getPatch(4708, 7) != null) {
            return (String) PatchDispatcher.getPatch(4708, 7).dispatch(7, new Object[0], this);
        }
        return lowestMarkId;
    }

    public void setLowestMarkId(String lowestMarkId) {
        if (PatchDispatcher.getPatch(4708, 8) != null) {
            PatchDispatcher.getPatch(4708, 8).dispatch(8, new Object[]{lowestMarkId}, this);
        } else {
            this.lowestMarkId = lowestMarkId;
        }
    }
}
