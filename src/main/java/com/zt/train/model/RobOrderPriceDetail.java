/*
 * Holds one key/value string pair, the element type of RobOrderPrice's detail list, with accessors
 * and a clone that RobOrderPrice calls once per row. Each method defers to a PatchDispatcher entry
 * under 6157 and its slot when one is registered.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class RobOrderPriceDetail implements Serializable, Cloneable {
    private String key;
    private String value;

    public String getKey() {
        return PatchDispatcher.getPatch(6157, 1) != null ? (String) PatchDispatcher.getPatch(6157, 1).dispatch(1, new Object[0], this) : this.key;
    }

    public void setKey(String key) {
        if (PatchDispatcher.getPatch(6157, 2) != null) {
            PatchDispatcher.getPatch(6157, 2).dispatch(2, new Object[]{key}, this);
        } else {
            this.key = key;
        }
    }

    public String getValue() {
        return PatchDispatcher.getPatch(6157, 3) != null ? (String) PatchDispatcher.getPatch(6157, 3).dispatch(3, new Object[0], this) : this.value;
    }

    public void setValue(String value) {
        if (PatchDispatcher.getPatch(6157, 4) != null) {
            PatchDispatcher.getPatch(6157, 4).dispatch(4, new Object[]{value}, this);
        } else {
            this.value = value;
        }
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        if (PatchDispatcher.getPatch(6157, 5) != null) {
            return PatchDispatcher.getPatch(6157, 5).dispatch(5, new Object[0], this);
        }
        try {
            return (RobOrderPriceDetail) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
