/*
 * Extends ProductInfo with one integer flag, so an instance can stand wherever a ProductInfo is
 * expected; both accessors defer to a patch under 6188 when one is registered.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class VipProductInfo extends ProductInfo implements Serializable {
    private static final long serialVersionUID = 197263649097432243L;
    private int vipFlag;

    public int getVipFlag() {
        if (PatchDispatcher.getPatch(6188, 1) != null) {
            // The returned object must be a non-null Integer, since it is unboxed.
            return ((Integer) PatchDispatcher.getPatch(6188, 1).dispatch(1, new Object[0], this)).intValue();
        }
        return vipFlag;
    }

    public void setVipFlag(int vipFlag) {
        if (PatchDispatcher.getPatch(6188, 2) != null) {
            PatchDispatcher.getPatch(6188, 2).dispatch(2, new Object[]{new Integer(vipFlag)}, this);
        } else {
            this.vipFlag = vipFlag;
        }
    }
}
