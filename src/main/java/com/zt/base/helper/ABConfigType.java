/*
 * Holds one serializable pair of strings, a key and a value, set by the constructor and changeable
 * through the setters.
 */
package com.zt.base.helper;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class ABConfigType implements java.io.Serializable {
	private static final long serialVersionUID = 1L;
	private String abKey;
    private String abValue;
    public ABConfigType(String key,String value)
    {
    	this.abKey=key;
    	this.abValue=value;
    }
    
	public String getAbKey() {
		// When getPatch(1855, n) returns a patch, its dispatch result replaces the normal body and
		// the field is neither read nor written; each accessor uses its own n, from 1 to 4.
		if (PatchDispatcher.getPatch(1855, 1) != null) return (String)PatchDispatcher.getPatch(1855, 1).dispatch(1, new Object[0], this);
		return abKey;
	}
	public void setAbKey(String abKey) {
		if (PatchDispatcher.getPatch(1855, 2) != null) { PatchDispatcher.getPatch(1855, 2).dispatch(2, new Object[]{abKey}, this); return; }
		this.abKey = abKey;
	}
	public String getAbValue() {
		if (PatchDispatcher.getPatch(1855, 3) != null) return (String)PatchDispatcher.getPatch(1855, 3).dispatch(3, new Object[0], this);
		return abValue;
	}
	public void setAbValue(String abValue) {
		if (PatchDispatcher.getPatch(1855, 4) != null) { PatchDispatcher.getPatch(1855, 4).dispatch(4, new Object[]{abValue}, this); return; }
		this.abValue = abValue;
	}
    
}
