/*
 * Holds a notice's title, link and content as plain strings. Each is read and written through an
 * accessor that first checks PatchDispatcher under class id 839, method ids 1 to 6, and falls back
 * to the field when no patch is registered.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 公告
 * 
 */
public class NoticeModel implements Serializable{

	private static final long serialVersionUID = 1L;

	private String title;

	private String link;

	private String content;

	public String getTitle() {
		// The patch result is cast to String, so a patch must return a String or null.
		return PatchDispatcher.getPatch(839, 1) != null ? (String)PatchDispatcher.getPatch(839, 1).dispatch(1, new Object[0], this):title;
	}

	public void setTitle(String title) {
		if(PatchDispatcher.getPatch(839, 2) != null){PatchDispatcher.getPatch(839, 2).dispatch(2, new Object[]{title}, this);}else{
			this.title = title;
		}
	}

	public String getLink() {
		return PatchDispatcher.getPatch(839, 3) != null ? (String)PatchDispatcher.getPatch(839, 3).dispatch(3, new Object[0], this):link;
	}

	public void setLink(String link) {
		if(PatchDispatcher.getPatch(839, 4) != null){PatchDispatcher.getPatch(839, 4).dispatch(4, new Object[]{link}, this);}else{
			this.link = link;
		}
	}

	public String getContent() {
		return PatchDispatcher.getPatch(839, 5) != null ? (String)PatchDispatcher.getPatch(839, 5).dispatch(5, new Object[0], this):content;
	}

	public void setContent(String content) {
		// When a patch exists, content is passed to it and the field write is skipped.
		if(PatchDispatcher.getPatch(839, 6) != null){PatchDispatcher.getPatch(839, 6).dispatch(6, new Object[]{content}, this);}else{
			this.content = content;
		}
	}

}
