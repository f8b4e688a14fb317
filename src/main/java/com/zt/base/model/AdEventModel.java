/*
 * Serializable pair of an event name and its list of links, used as one entry of an ad's event
 * tracking. Accessors defer to a patch under class id 2020 when one exists.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

/**
 * 广告事件跟踪数据结构
 * 各方法在存在热修复补丁时交由补丁执行
 */
public class AdEventModel implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/** 事件名 */
	private String eventId;
	/** 链接 */
	private List<String> urls;
	
	public String getEventId() {
		if (PatchDispatcher.getPatch(2020, 1) != null) {
			return (String) PatchDispatcher.getPatch(2020, 1).dispatch(1, new Object[0], this);
		}
		return eventId;
	}
	public void setEventId(String eventId) {
		if (PatchDispatcher.getPatch(2020, 2) != null) {
			PatchDispatcher.getPatch(2020, 2).dispatch(2, new Object[]{eventId}, this);
			return;
		}
		this.eventId = eventId;
	}
	public List<String> getUrls() {
		if (PatchDispatcher.getPatch(2020, 3) != null) {
			return (List<String>) PatchDispatcher.getPatch(2020, 3).dispatch(3, new Object[0], this);
		}
		// The stored list itself is returned, so changes made by the caller show up in this model.
		// Null is returned if no list was set.
		return urls;
	}
	public void setUrls(List<String> urls) {
		if (PatchDispatcher.getPatch(2020, 4) != null) {
			PatchDispatcher.getPatch(2020, 4).dispatch(4, new Object[]{urls}, this);
			return;
		}
		this.urls = urls;
	}
}
