/*
 * Holds one review image: an int width and height, an int image type and an image URL string.
 * HotelCommentDetailType keeps a list of these in imageList. The accessors use class number 4619
 * with method numbers 1 to 8 in method order. A non-null patch from PatchDispatcher handles each
 * call in place of the field.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class HotelCommentDisplayType implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * 图片宽度
	 */
	private int width;
	/**
	 * 图片高度
	 */
	private int height;
	/**
	 * 图片类型
	 */
	private int imageType;
	/**
	 * 图片地址
	 */
	private String imageUrl;
	
	/**
	 * Width and height both default to 0 until set, and nothing rejects a zero or negative size.
	 */
	public int getWidth() {
		if (PatchDispatcher.getPatch(4619, 1) != null) {
			return (int) PatchDispatcher.getPatch(4619, 1).dispatch(1, new Object[0], this);
		}

		return width;
	}
	public void setWidth(int width) {
		if (PatchDispatcher.getPatch(4619, 2) != null) {
			PatchDispatcher.getPatch(4619, 2).dispatch(2, new Object[]{width}, this);
			return;
		}

		this.width = width;
	}
	public int getHeight() {
		if (PatchDispatcher.getPatch(4619, 3) != null) {
			return (int) PatchDispatcher.getPatch(4619, 3).dispatch(3, new Object[0], this);
		}

		return height;
	}
	public void setHeight(int height) {
		if (PatchDispatcher.getPatch(4619, 4) != null) {
			PatchDispatcher.getPatch(4619, 4).dispatch(4, new Object[]{height}, this);
			return;
		}

		this.height = height;
	}
	public int getImageType() {
		if (PatchDispatcher.getPatch(4619, 5) != null) {
			return (int) PatchDispatcher.getPatch(4619, 5).dispatch(5, new Object[0], this);
		}

		return imageType;
	}
	public void setImageType(int imageType) {
		if (PatchDispatcher.getPatch(4619, 6) != null) {
			PatchDispatcher.getPatch(4619, 6).dispatch(6, new Object[]{imageType}, this);
			return;
		}

		this.imageType = imageType;
	}
	/**
	 * The URL is kept as a plain String; nothing here parses or validates it.
	 */
	public String getImageUrl() {
		if (PatchDispatcher.getPatch(4619, 7) != null) {
			return (String) PatchDispatcher.getPatch(4619, 7).dispatch(7, new Object[0], this);
		}

		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		if (PatchDispatcher.getPatch(4619, 8) != null) {
			PatchDispatcher.getPatch(4619, 8).dispatch(8, new Object[]{imageUrl}, this);
			return;
		}

		this.imageUrl = imageUrl;
	}
}
