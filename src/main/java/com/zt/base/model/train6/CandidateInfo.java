/*
 * A serializable holder of an icon, text content and a jump url, which fastjson maps under the
 * JSON keys icon, content and jumpUrl. Each accessor first checks PatchDispatcher under class
 * number 2289 with its own index, 1 to 6 in getter and setter pairs, and dispatches to a patch
 * when one is found; otherwise it uses the field directly.
 */
package com.zt.base.model.train6;

import com.alibaba.fastjson.annotation.JSONField;
import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class CandidateInfo implements Serializable{
	
	/**
	 * The annotation pins the JSON key, so renaming the field alone keeps the key that fastjson
	 * reads and writes.
	 */
	@JSONField(name = "icon")
	private String icon;

	@JSONField(name = "content")
	private String content;
	
	@JSONField(name = "jumpUrl")
	private String jumpUrl;

	public String getIcon() {
		return PatchDispatcher.getPatch(2289, 1) != null ? (String) PatchDispatcher.getPatch(2289, 1).dispatch(1, new Object[0], this) : icon;
	}

	public void setIcon(String icon) {
		if (PatchDispatcher.getPatch(2289, 2) != null) {
			PatchDispatcher.getPatch(2289, 2).dispatch(2, new Object[]{icon}, this);
		} else {
			this.icon = icon;
		}
	}

	public String getContent() {
		return PatchDispatcher.getPatch(2289, 3) != null ? (String) PatchDispatcher.getPatch(2289, 3).dispatch(3, new Object[0], this) : content;
	}

	public void setContent(String content) {
		if (PatchDispatcher.getPatch(2289, 4) != null) {
			PatchDispatcher.getPatch(2289, 4).dispatch(4, new Object[]{content}, this);
		} else {
			this.content = content;
		}
	}

	public String getJumpUrl() {
		return PatchDispatcher.getPatch(2289, 5) != null ? (String) PatchDispatcher.getPatch(2289, 5).dispatch(5, new Object[0], this) : jumpUrl;
	}

	public void setJumpUrl(String jumpUrl) {
		if (PatchDispatcher.getPatch(2289, 6) != null) {
			PatchDispatcher.getPatch(2289, 6).dispatch(6, new Object[]{jumpUrl}, this);
		} else {
			this.jumpUrl = jumpUrl;
		}
	}

}
