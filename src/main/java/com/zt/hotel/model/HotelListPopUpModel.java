package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

public class HotelListPopUpModel {
	
	private String imageUrl;
	
	private String title;
	
	private String content;
	
	private String buttonText;
	
	/**
	 * Stored exactly as given. Like every field here, it is unchecked and may be null.
	 */
	private String jumpUrl;

	public String getImageUrl() {
		if (PatchDispatcher.getPatch(4666, 1) != null) {
			return (String) PatchDispatcher.getPatch(4666, 1).accessFunc(1, new Object[0], this);
		}

		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		if (PatchDispatcher.getPatch(4666, 2) != null) {
			PatchDispatcher.getPatch(4666, 2).accessFunc(2, new Object[]{imageUrl}, this);
			return;
		}

		this.imageUrl = imageUrl;
	}

	public String getTitle() {
		if (PatchDispatcher.getPatch(4666, 3) != null) {
			return (String) PatchDispatcher.getPatch(4666, 3).accessFunc(3, new Object[0], this);
		}

		return title;
	}

	public void setTitle(String title) {
		if (PatchDispatcher.getPatch(4666, 4) != null) {
			PatchDispatcher.getPatch(4666, 4).accessFunc(4, new Object[]{title}, this);
			return;
		}

		this.title = title;
	}

	public String getContent() {
		if (PatchDispatcher.getPatch(4666, 5) != null) {
			return (String) PatchDispatcher.getPatch(4666, 5).accessFunc(5, new Object[0], this);
		}

		return content;
	}

	public void setContent(String content) {
		if (PatchDispatcher.getPatch(4666, 6) != null) {
			PatchDispatcher.getPatch(4666, 6).accessFunc(6, new Object[]{content}, this);
			return;
		}

		this.content = content;
	}

	public String getButtonText() {
		if (PatchDispatcher.getPatch(4666, 7) != null) {
			return (String) PatchDispatcher.getPatch(4666, 7).accessFunc(7, new Object[0], this);
		}

		return buttonText;
	}

	public void setButtonText(String buttonText) {
		if (PatchDispatcher.getPatch(4666, 8) != null) {
			PatchDispatcher.getPatch(4666, 8).accessFunc(8, new Object[]{buttonText}, this);
			return;
		}

		this.buttonText = buttonText;
	}

	public String getJumpUrl() {
		if (PatchDispatcher.getPatch(4666, 9) != null) {
			return (String) PatchDispatcher.getPatch(4666, 9).accessFunc(9, new Object[0], this);
		}

		return jumpUrl;
	}

	public void setJumpUrl(String jumpUrl) {
		if (PatchDispatcher.getPatch(4666, 10) != null) {
			PatchDispatcher.getPatch(4666, 10).accessFunc(10, new Object[]{jumpUrl}, this);
			return;
		}

		this.jumpUrl = jumpUrl;
	}
	
	

}
