/*
 * Holds an icon, a description and a jump URL, with setters that return this so calls chain, as in
 * new PersonalAdInfo().setIcon(a).setDesc(b). Each accessor first checks
 * PatchDispatcher.getPatch(6146, n), with n from 1 to 6 in declaration order, and a non-null patch
 * handles the call.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * Description: 个人中心广告位
 */

public class PersonalAdInfo implements Serializable {

    /**
     * The pinned id keeps serialized instances readable across compatible changes.
     */
    private static final long serialVersionUID = 1L;
    private String icon;
    private String desc;
    private String jumpUrl;

    public String getIcon() {
        if (PatchDispatcher.getPatch(6146, 1) != null) {
            return (String) PatchDispatcher.getPatch(6146, 1).dispatch(1, new Object[0], this);
        }
        return icon;
    }

    public PersonalAdInfo setIcon(String icon) {
        if (PatchDispatcher.getPatch(6146, 2) != null) {
            // When patched, the setter returns whatever the patch returns, which need not be this,
            // so a chain continues on that object or fails on null.
            return ((PersonalAdInfo) PatchDispatcher.getPatch(6146, 2).dispatch(2, new Object[]{icon}, this));
        }
        this.icon = icon;
        return this;
    }

    public String getDesc() {
        if (PatchDispatcher.getPatch(6146, 3) != null) {
            return (String) PatchDispatcher.getPatch(6146, 3).dispatch(3, new Object[0], this);
        }
        return desc;
    }

    public PersonalAdInfo setDesc(String desc) {
        if (PatchDispatcher.getPatch(6146, 4) != null) {
            return ((PersonalAdInfo) PatchDispatcher.getPatch(6146, 4).dispatch(4, new Object[]{desc}, this));
        }
        this.desc = desc;
        return this;
    }

    public String getJumpUrl() {
        if (PatchDispatcher.getPatch(6146, 5) != null) {
            return (String) PatchDispatcher.getPatch(6146, 5).dispatch(5, new Object[0], this);
        }
        return jumpUrl;
    }

    public PersonalAdInfo setJumpUrl(String jumpUrl) {
        if (PatchDispatcher.getPatch(6146, 6) != null) {
            return ((PersonalAdInfo) PatchDispatcher.getPatch(6146, 6).dispatch(6, new Object[]{jumpUrl}, this));
        }
        this.jumpUrl = jumpUrl;
        return this;
    }
}
