/*
 * Carries two city codes, an icon, title and content string, a DescDto, a tag, an int defaultOpen
 * and a DefaultGrabConent as a serializable value object. Every getter and setter first asks
 * PatchDispatcher.getPatch for an entry under class id 6809 and its own method index. If it finds
 * one, the call goes to that entry's dispatch, with the same index, the arguments and this, and
 * the field is not touched. Otherwise the field is read or written directly. Getters use the odd
 * indexes 1 to 17 and each setter uses the even index after its getter, following field order.
 */
package com.zt.train6.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
 * removing members changes it for serialized instances.
 */
public class FlightRecommendForGrab implements Serializable {
	private String departCityCode;
	private String arriveCityCode;
	private String icon;
	private String title;
	private String content;
	private DescDto desc;
	private String tag;
	/**
	 * Reads as 0 until set, so an unset value cannot be told apart from an explicit 0.
	 */
	private int defaultOpen;
	private DefaultGrabConent defaultGrabContent;

	public String getDepartCityCode() {
		// getPatch runs once for the null check and again to dispatch. A patch result that is not
		// a String fails the cast with ClassCastException.
		return PatchDispatcher.getPatch(6809, 1) != null ? (String)PatchDispatcher.getPatch(6809, 1).dispatch(1, new Object[0], this) : this.departCityCode;
	}

	public void setDepartCityCode(String departCityCode) {
		if(PatchDispatcher.getPatch(6809, 2) != null) {
			// When a patch handles the call, the argument is passed in a one-element array and
			// this.departCityCode keeps its old value unless the patch writes it.
			PatchDispatcher.getPatch(6809, 2).dispatch(2, new Object[]{departCityCode}, this);
		} else {
			this.departCityCode = departCityCode;
		}

	}

	public String getArriveCityCode() {
		return PatchDispatcher.getPatch(6809, 3) != null ? (String)PatchDispatcher.getPatch(6809, 3).dispatch(3, new Object[0], this) : this.arriveCityCode;
	}

	public void setArriveCityCode(String arriveCityCode) {
		if(PatchDispatcher.getPatch(6809, 4) != null) {
			PatchDispatcher.getPatch(6809, 4).dispatch(4, new Object[]{arriveCityCode}, this);
		} else {
			this.arriveCityCode = arriveCityCode;
		}

	}

	public String getIcon() {
		return PatchDispatcher.getPatch(6809, 5) != null ? (String)PatchDispatcher.getPatch(6809, 5).dispatch(5, new Object[0], this) : this.icon;
	}

	public void setIcon(String icon) {
		if(PatchDispatcher.getPatch(6809, 6) != null) {
			PatchDispatcher.getPatch(6809, 6).dispatch(6, new Object[]{icon}, this);
		} else {
			this.icon = icon;
		}

	}

	public String getTitle() {
		return PatchDispatcher.getPatch(6809, 7) != null ? (String)PatchDispatcher.getPatch(6809, 7).dispatch(7, new Object[0], this) : this.title;
	}

	public void setTitle(String title) {
		if(PatchDispatcher.getPatch(6809, 8) != null) {
			PatchDispatcher.getPatch(6809, 8).dispatch(8, new Object[]{title}, this);
		} else {
			this.title = title;
		}

	}

	public String getContent() {
		return PatchDispatcher.getPatch(6809, 9) != null ? (String)PatchDispatcher.getPatch(6809, 9).dispatch(9, new Object[0], this) : this.content;
	}

	public void setContent(String content) {
		if(PatchDispatcher.getPatch(6809, 10) != null) {
			PatchDispatcher.getPatch(6809, 10).dispatch(10, new Object[]{content}, this);
		} else {
			this.content = content;
		}

	}

	public DescDto getDesc() {
		// The patch result is cast to DescDto, so a patch must return that type or null.
		return PatchDispatcher.getPatch(6809, 11) != null ? (DescDto)PatchDispatcher.getPatch(6809, 11).dispatch(11, new Object[0], this) : this.desc;
	}

	public void setDesc(DescDto desc) {
		if(PatchDispatcher.getPatch(6809, 12) != null) {
			PatchDispatcher.getPatch(6809, 12).dispatch(12, new Object[]{desc}, this);
		} else {
			this.desc = desc;
		}

	}

	public String getTag() {
		return PatchDispatcher.getPatch(6809, 13) != null ? (String)PatchDispatcher.getPatch(6809, 13).dispatch(13, new Object[0], this) : this.tag;
	}

	public void setTag(String tag) {
		if(PatchDispatcher.getPatch(6809, 14) != null) {
			PatchDispatcher.getPatch(6809, 14).dispatch(14, new Object[]{tag}, this);
		} else {
			this.tag = tag;
		}

	}

	public int getDefaultOpen() {
		// The patch result is unboxed with intValue(), so a patch must return a non-null Integer;
		// null throws NullPointerException here.
		return PatchDispatcher.getPatch(6809, 15) != null ? ((Integer)PatchDispatcher.getPatch(6809, 15).dispatch(15, new Object[0], this)).intValue() : this.defaultOpen;
	}

	public void setDefaultOpen(int defaultOpen) {
		if(PatchDispatcher.getPatch(6809, 16) != null) {
			// The int is boxed because dispatch takes an Object[], which cannot hold a primitive.
			PatchDispatcher.getPatch(6809, 16).dispatch(16, new Object[]{new Integer(defaultOpen)}, this);
		} else {
			this.defaultOpen = defaultOpen;
		}

	}

	public DefaultGrabConent getDefaultGrabContent() {
		return PatchDispatcher.getPatch(6809, 17) != null ? (DefaultGrabConent)PatchDispatcher.getPatch(6809, 17).dispatch(17, new Object[0], this) : this.defaultGrabContent;
	}

	public void setDefaultGrabContent(DefaultGrabConent defaultGrabContent) {
		if(PatchDispatcher.getPatch(6809, 18) != null) {
			PatchDispatcher.getPatch(6809, 18).dispatch(18, new Object[]{defaultGrabContent}, this);
		} else {
			// The reference is stored as given, with no copy and no null check.
			this.defaultGrabContent = defaultGrabContent;
		}

	}
}
