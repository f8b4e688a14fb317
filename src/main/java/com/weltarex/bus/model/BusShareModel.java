/*
 * Holds one share link as a string. Its getter and setter are routed through PatchDispatcher with
 * class id 815, indexes 1 and 2, and fall back to the field.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class BusShareModel implements Serializable{
    
    /**
     * @serial 分享实体
     */
	private static final long serialVersionUID = -5494567529379877475L;

	/**
	 * Null until setUrl is called.
	 */
	private String url;
    
    public String getUrl() {
		if (PatchDispatcher.getPatch(815, 1) != null) {
			return (String) PatchDispatcher.getPatch(815, 1).dispatch(1, new Object[0], this);
		}
		return url;
	}
	public void setUrl(String url) {
		if (PatchDispatcher.getPatch(815, 2) != null) {
			PatchDispatcher.getPatch(815, 2).dispatch(2, new Object[] { url }, this);
			return;
		}
		this.url = url;
	}

	
}
