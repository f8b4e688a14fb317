/*
 * A serializable holder of an icon, a title and a description, which fastjson maps under the JSON
 * keys icon, title and des. Each accessor checks PatchDispatcher under class number 2292 with its
 * own index, 1 to 6 in getter and setter pairs, and dispatches to a patch when one is found;
 * otherwise it uses the field directly.
 */
package com.zt.base.model.train6;

import com.alibaba.fastjson.annotation.JSONField;
import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class GrabTipsInfo implements Serializable{
	
	@JSONField(name = "icon")
	private String icon;

	@JSONField(name = "title")
	private String title;
	
	
	/**
	 * The key is pinned to des, so renaming the field alone keeps the key that fastjson reads and
	 * writes.
	 */
	@JSONField(name = "des")
	private String des;

	public String getIcon() {
		return PatchDispatcher.getPatch(2292, 1) != null ? (String) PatchDispatcher.getPatch(2292, 1).dispatch(1, new Object[0], this) : icon;
	}
	public void setIcon(String icon) {
		if (PatchDispatcher.getPatch(2292, 2) != null) {
			PatchDispatcher.getPatch(2292, 2).dispatch(2, new Object[]{icon}, this);
		} else {
			this.icon = icon;
		}
	}
	public String getTitle() {
		return PatchDispatcher.getPatch(2292, 3) != null ? (String) PatchDispatcher.getPatch(2292, 3).dispatch(3, new Object[0], this) : title;
	}
	public void setTitle(String title) {
		if (PatchDispatcher.getPatch(2292, 4) != null) {
			PatchDispatcher.getPatch(2292, 4).dispatch(4, new Object[]{title}, this);
		} else {
			this.title = title;
		}
	}
	public String getDes() {
		return PatchDispatcher.getPatch(2292, 5) != null ? (String) PatchDispatcher.getPatch(2292, 5).dispatch(5, new Object[0], this) : des;
	}
	public void setDes(String des) {
		if (PatchDispatcher.getPatch(2292, 6) != null) {
			PatchDispatcher.getPatch(2292, 6).dispatch(6, new Object[]{des}, this);
		} else {
			this.des = des;
		}
	}


	
}
