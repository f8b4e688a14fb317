/*
 * Pairs a full telephone number with the form shown to the user, as a serializable value whose
 * four accessors each defer to a PatchDispatcher handler under class key 4712 when getPatch
 * returns one.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class HotelTelephoneModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 完整号码
     */
    private String telephoneNo;

    /**
     * 客户端显示电话号码
     */
    private String displayNo;

    public String getTelephoneNo() {
        if (PatchDispatcher.getPatch(4712, 1) != null) {
            return (String) PatchDispatcher.getPatch(4712, 1).dispatch(1, new Object[0], this);
        }
        return telephoneNo;
    }

    public void setTelephoneNo(String telephoneNo) {
        if (PatchDispatcher.getPatch(4712, 2) != null) {
            PatchDispatcher.getPatch(4712, 2).dispatch(2, new Object[]{telephoneNo}, this);
            // Returning here skips the assignment below, so while a handler exists for slot 2 this
            // method leaves the stored number as it was.
            return;
        }
        this.telephoneNo = telephoneNo;
    }

    public String getDisplayNo() {
        if (PatchDispatcher.getPatch(4712, 3) != null) {
            return (String) PatchDispatcher.getPatch(4712, 3).dispatch(3, new Object[0], this);
        }
        return displayNo;
    }

    public void setDisplayNo(String displayNo) {
        if (PatchDispatcher.getPatch(4712, 4) != null) {
            PatchDispatcher.getPatch(4712, 4).dispatch(4, new Object[]{displayNo}, this);
            return;
        }
        this.displayNo = displayNo;
    }

}
