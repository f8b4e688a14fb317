/*
 * Serializable holder that pairs a code string and an integer flag with a VipRight. Each of its
 * six accessors defers to a PatchDispatcher patch under 6187 with its own index when one exists,
 * and otherwise uses the field directly.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape, and changing
 * its members breaks reading older serialized copies.
 */
public class VipFlagRights implements Serializable {
    private String vipCode;
    private int vipFlag;
    private VipRight vipRightInfo;

    public String getVipCode() {
        if (PatchDispatcher.getPatch(6187, 1) != null) {
            return (String) PatchDispatcher.getPatch(6187, 1).dispatch(1, new Object[0], this);
        }
        return vipCode;
    }

    public void setVipCode(String vipCode) {
        if (PatchDispatcher.getPatch(6187, 2) != null) {
            PatchDispatcher.getPatch(6187, 2).dispatch(2, new Object[]{vipCode}, this);
        } else {
            this.vipCode = vipCode;
        }
    }

    public int getVipFlag() {
        if (PatchDispatcher.getPatch(6187, 3) != null) {
            // The patch result is unboxed, so it must be a non-null Integer; a null would throw
            // NullPointerException.
            return ((Integer) PatchDispatcher.getPatch(6187, 3).dispatch(3, new Object[0], this)).intValue();
        }
        return vipFlag;
    }

    public void setVipFlag(int vipFlag) {
        if (PatchDispatcher.getPatch(6187, 4) != null) {
            // The int is boxed because dispatch takes an Object array.
            PatchDispatcher.getPatch(6187, 4).dispatch(4, new Object[]{new Integer(vipFlag)}, this);
        } else {
            this.vipFlag = vipFlag;
        }
    }

    public VipRight getVipRightInfo() {
        if (PatchDispatcher.getPatch(6187, 5) != null) {
            return (VipRight) PatchDispatcher.getPatch(6187, 5).dispatch(5, new Object[0], this);
        }
        return vipRightInfo;
    }

    public void setVipRightInfo(VipRight vipRightInfo) {
        if (PatchDispatcher.getPatch(6187, 6) != null) {
            PatchDispatcher.getPatch(6187, 6).dispatch(6, new Object[]{vipRightInfo}, this);
        } else {
            this.vipRightInfo = vipRightInfo;
        }
    }
}
