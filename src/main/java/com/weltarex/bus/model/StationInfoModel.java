/*
 * Holds a station's address, telephone and name as strings. Its six accessors look up
 * PatchDispatcher under class id 855 with indexes 1 to 6, getter before setter for each field.
 * When a patch is registered, the dispatched patch runs in place of the field access.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 站点信息model
 */
public class StationInfoModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String address;
    private String tel;
    private String name;

    public String getAddress() {
        if (PatchDispatcher.getPatch(855, 1) != null) {
            return (String) PatchDispatcher.getPatch(855, 1).dispatch(1, new Object[0], this);
        }
        return address;
    }

    public void setAddress(String address) {
        if (PatchDispatcher.getPatch(855, 2) != null) {
            PatchDispatcher.getPatch(855, 2).dispatch(2, new Object[]{address}, this);
            return;
        }
        this.address = address;
    }

    /**
     * The telephone is a string, so leading zeros and separators survive unchanged; nothing here
     * validates or normalizes it.
     */
    public String getTel() {
        if (PatchDispatcher.getPatch(855, 3) != null) {
            return (String) PatchDispatcher.getPatch(855, 3).dispatch(3, new Object[0], this);
        }
        return tel;
    }

    public void setTel(String tel) {
        if (PatchDispatcher.getPatch(855, 4) != null) {
            PatchDispatcher.getPatch(855, 4).dispatch(4, new Object[]{tel}, this);
            return;
        }
        this.tel = tel;
    }

    public String getName() {
        if (PatchDispatcher.getPatch(855, 5) != null) {
            return (String) PatchDispatcher.getPatch(855, 5).dispatch(5, new Object[0], this);
        }
        return name;
    }

    /**
     * A null name is stored as-is, and later getName calls return null unless a patch supplies
     * another value.
     */
    public void setName(String name) {
        if (PatchDispatcher.getPatch(855, 6) != null) {
            PatchDispatcher.getPatch(855, 6).dispatch(6, new Object[]{name}, this);
            return;
        }
        this.name = name;
    }
}
