/*
 * Holds a province, city and district as a serializable bean whose getters and setters first ask
 * PatchDispatcher for an entry under class key 2136 and their own method number, forwarding the
 * call there when one exists.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 通用地址信息model
 */
public class AddressInfo implements Serializable {
    /**
     * Explicit version id, so serialized instances keep deserializing while fields change
     * compatibly.
     */
    private static final long serialVersionUID = 5750062964355368253L;

    /**
     * The three fields start as empty strings, so a fresh instance's getters return "" rather than
     * null.
     */
    private String province = "";// 省
    private String city = ""; // 市
    private String district = ""; // 地址

    public String getProvince() {
        if (PatchDispatcher.getPatch(2136, 1) != null) {
            return (String) PatchDispatcher.getPatch(2136, 1).dispatch(1, new Object[0], this);
        }
        return province;
    }

    public void setProvince(String province) {
        if (PatchDispatcher.getPatch(2136, 2) != null) {
            PatchDispatcher.getPatch(2136, 2).dispatch(2, new Object[]{province}, this);
            return;
        }
        // No null check: setProvince(null) stores null and replaces the empty default.
        this.province = province;
    }

    public String getCity() {
        if (PatchDispatcher.getPatch(2136, 3) != null) {
            return (String) PatchDispatcher.getPatch(2136, 3).dispatch(3, new Object[0], this);
        }
        return city;
    }

    public void setCity(String city) {
        if (PatchDispatcher.getPatch(2136, 4) != null) {
            PatchDispatcher.getPatch(2136, 4).dispatch(4, new Object[]{city}, this);
            return;
        }
        this.city = city;
    }

    public String getDistrict() {
        if (PatchDispatcher.getPatch(2136, 5) != null) {
            return (String) PatchDispatcher.getPatch(2136, 5).dispatch(5, new Object[0], this);
        }
        return district;
    }

    public void setDistrict(String district) {
        if (PatchDispatcher.getPatch(2136, 6) != null) {
            PatchDispatcher.getPatch(2136, 6).dispatch(6, new Object[]{district}, this);
            return;
        }
        this.district = district;
    }

}
