/*
 * Holds a travel notice's title, link and link text as three string fields. The getters and
 * setters consult PatchDispatcher with class id 813 and indexes 1 to 6 in field order. When no
 * patch is registered, they read or write the field directly.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 旅行通知
 */
public class BusQueryNoticeModel implements Serializable {

	private String title;// 标题
	/**
	 * The link is kept exactly as set. No URL validation or encoding happens here.
	 */
	private String link;// 链接地址
	private String content;// 链接描述

	public String getTitle() {
		if (PatchDispatcher.getPatch(813, 1) != null) {
			return (String) PatchDispatcher.getPatch(813, 1).dispatch(1, new Object[0], this);
		}
		return title;
	}

	public void setTitle(String title) {
		if (PatchDispatcher.getPatch(813, 2) != null) {
			PatchDispatcher.getPatch(813, 2).dispatch(2, new Object[] { title }, this);
			return;
		}
		this.title = title;
	}

	public String getLink() {
		if (PatchDispatcher.getPatch(813, 3) != null) {
			return (String) PatchDispatcher.getPatch(813, 3).dispatch(3, new Object[0], this);
		}
		return link;
	}

	public void setLink(String link) {
		if (PatchDispatcher.getPatch(813, 4) != null) {
			PatchDispatcher.getPatch(813, 4).dispatch(4, new Object[] { link }, this);
			return;
		}
		this.link = link;
	}

	/**
	 * Index 5 is the content getter. A patch result that is not a String throws ClassCastException
	 * at the cast.
	 */
	public String getContent() {
		if (PatchDispatcher.getPatch(813, 5) != null) {
			return (String) PatchDispatcher.getPatch(813, 5).dispatch(5, new Object[0], this);
		}
		return content;
	}

	/**
	 * Index 6, used by this setter, is the last one under class id 813.
	 */
	public void setContent(String content) {
		if (PatchDispatcher.getPatch(813, 6) != null) {
			PatchDispatcher.getPatch(813, 6).dispatch(6, new Object[] { content }, this);
			return;
		}
		this.content = content;
	}

}
