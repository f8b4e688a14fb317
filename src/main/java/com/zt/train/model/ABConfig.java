/*
 * Serializable key/value pair of two strings. Each accessor first checks PatchDispatcher for an
 * entry under its own index, 1 to 4 in declaration order; when one is found, it returns or applies
 * dispatch's result instead of touching the field.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class ABConfig implements Serializable {
	private String abKey;
	private String abValue;
	
	public String getAbKey() {
        if (PatchDispatcher.getPatch(6097, 1) != null) { //检测是否有补丁
            return (String) PatchDispatcher.getPatch(6097, 1).dispatch(1, new Object[0], this);
        }
        return abKey;
    }
	/**
	 * The setter returns right after dispatch, so abKey keeps its old value unless the dispatched
	 * code sets it.
	 */
	public void setAbKey(String abKey) {
        if (PatchDispatcher.getPatch(6097, 2) != null) { //检测是否有补丁
            PatchDispatcher.getPatch(6097, 2).dispatch(2, new Object[]{abKey}, this);
            return;
        }
        this.abKey = abKey;
    }
	public String getAbValue() {
        if (PatchDispatcher.getPatch(6097, 3) != null) { //检测是否有补丁
            return (String) PatchDispatcher.getPatch(6097, 3).dispatch(3, new Object[0], this);
        }
        return abValue;
    }
	public void setAbValue(String abValue) {
        if (PatchDispatcher.getPatch(6097, 4) != null) { //检测是否有补丁
            PatchDispatcher.getPatch(6097, 4).dispatch(4, new Object[]{abValue}, this);
            return;
        }
        this.abValue = abValue;
    }
	
}
