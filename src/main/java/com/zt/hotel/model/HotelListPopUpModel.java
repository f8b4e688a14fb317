/*
 * Plain holder for the five strings of a list pop-up or banner: image URL, title, content, button
 * text and jump URL, each behind a getter and setter. HotelListExtendInfo holds two of these.
 * Every accessor checks PatchDispatcher under class id 4666 with its own index from 1 to 10. When
 * an entry is found, the getter returns the dispatched result and the setter returns without
 * storing. No validation is done, so null or empty strings are stored and returned as given.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

public class HotelListPopUpModel {
	
	private String imageUrl;
	
	private String title;
	
	private String content;
	
	private String buttonText;
	
	/**
	 * Kept as a plain string; nothing here parses or checks it.
	 */
	private String jumpUrl;

	public String getImageUrl() {
		if (PatchDispatcher.getPatch(4666, 1) != null) {
			// The dispatched result is cast to String, and any other type throws
			// ClassCastException here.
			return (String) PatchDispatcher.getPatch(4666, 1).dispatch(1, new Object[0], this);
		}

		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		if (PatchDispatcher.getPatch(4666, 2) != null) {
			PatchDispatcher.getPatch(4666, 2).dispatch(2, new Object[]{imageUrl}, this);
			// Returning here skips the assignment, so imageUrl keeps its previous value.
			return;
		}

		this.imageUrl = imageUrl;
	}

	public String getTitle() {
		if (PatchDispatcher.getPatch(4666, 3) != null) {
			return (String) PatchDispatcher.getPatch(4666, 3).dispatch(3, new Object[0], this);
		}

		return title;
	}

	public void setTitle(String title) {
		if (PatchDispatcher.getPatch(4666, 4) != null) {
			PatchDispatcher.getPatch(4666, 4).dispatch(4, new Object[]{title}, this);
			return;
		}

		this.title = title;
	}

	public String getContent() {
		if (PatchDispatcher.getPatch(4666, 5) != null) {
			return (String) PatchDispatcher.getPatch(4666, 5).dispatch(5, new Object[0], this);
		}

		return content;
	}

	public void setContent(String content) {
		if (PatchDispatcher.getPatch(4666, 6) != null) {
			PatchDispatcher.getPatch(4666, 6).dispatch(6, new Object[]{content}, this);
			return;
		}

		this.content = content;
	}

	public String getButtonText() {
		if (PatchDispatcher.getPatch(4666, 7) != null) {
			return (String) PatchDispatcher.getPatch(4666, 7).dispatch(7, new Object[0], this);
		}

		return buttonText;
	}

	public void setButtonText(String buttonText) {
		if (PatchDispatcher.getPatch(4666, 8) != null) {
			PatchDispatcher.getPatch(4666, 8).dispatch(8, new Object[]{buttonText}, this);
			return;
		}

		this.buttonText = buttonText;
	}

	public String getJumpUrl() {
		if (PatchDispatcher.getPatch(4666, 9) != null) {
			return (String) PatchDispatcher.getPatch(4666, 9).dispatch(9, new Object[0], this);
		}

		return jumpUrl;
	}

	public void setJumpUrl(String jumpUrl) {
		if (PatchDispatcher.getPatch(4666, 10) != null) {
			PatchDispatcher.getPatch(4666, 10).dispatch(10, new Object[]{jumpUrl}, this);
			return;
		}

		this.jumpUrl = jumpUrl;
	}
	
	

}
