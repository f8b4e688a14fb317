/*
 * A serializable holder of a title, a description and a url, each a String that stays null until
 * set. Every accessor checks PatchDispatcher under class number 2288 with its own index, 1 to 6 in
 * getter and setter pairs, and hands the call to a patch when one is found; otherwise it reads or
 * writes the field.
 */
package com.zt.base.model.train6;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class BottomBar implements Serializable{
	/**
	 * Changing this value makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String title;
	private String description;
	private String url;

	public String getTitle() {
		return PatchDispatcher.getPatch(2288, 1) != null ? (String) PatchDispatcher.getPatch(2288, 1).dispatch(1, new Object[0], this) : title;
	}
	public void setTitle(String title) {
		if (PatchDispatcher.getPatch(2288, 2) != null) {
			PatchDispatcher.getPatch(2288, 2).dispatch(2, new Object[]{title}, this);
		} else {
			this.title = title;
		}
	}
	public String getDescription() {
		return PatchDispatcher.getPatch(2288, 3) != null ? (String) PatchDispatcher.getPatch(2288, 3).dispatch(3, new Object[0], this) : description;
	}
	public void setDescription(String description) {
		if (PatchDispatcher.getPatch(2288, 4) != null) {
			PatchDispatcher.getPatch(2288, 4).dispatch(4, new Object[]{description}, this);
		} else {
			this.description = description;
		}
	}
	public String getUrl() {
		return PatchDispatcher.getPatch(2288, 5) != null ? (String) PatchDispatcher.getPatch(2288, 5).dispatch(5, new Object[0], this) : url;
	}
	public void setUrl(String url) {
		if (PatchDispatcher.getPatch(2288, 6) != null) {
			PatchDispatcher.getPatch(2288, 6).dispatch(6, new Object[]{url}, this);
		} else {
			this.url = url;
		}
	}
	
	
}
