/*
 * Holds the five strings of one level-up item (image URL, title, content, pointRemark and
 * levelName) as a serializable bean with a getter and setter for each. Every accessor first asks
 * PatchDispatcher for an entry under class id 4663 and its own method index, 1 to 10. When one is
 * found, the getter returns the dispatched result and the setter returns without storing, so the
 * field is read or written only when no entry is registered.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class HotelLevelUpGradeInfo implements Serializable{

	/**
	 * Declared explicitly, so Java serialization checks this value instead of one computed from
	 * the class shape.
	 */
	private static final long serialVersionUID = 1L;

	private String image;//头图URL
	
	private String title;//标题名称
	
	private String content;//标题内容
	
	private String pointRemark;
	
	private String levelName;

	public String getImage() {
		// getPatch is called twice, once to test and once to dispatch, with the same index in
		// both. A dispatched result that is not a String throws ClassCastException at this cast.
		if (PatchDispatcher.getPatch(4663, 1) != null) {
			return (String) PatchDispatcher.getPatch(4663, 1).dispatch(1, new Object[0], this);
		}

		return image;
	}

	public void setImage(String image) {
		if (PatchDispatcher.getPatch(4663, 2) != null) {
			// With an entry present the value goes only to dispatch, and the return skips the
			// assignment below.
			PatchDispatcher.getPatch(4663, 2).dispatch(2, new Object[]{image}, this);
			return;
		}

		this.image = image;
	}

	public String getTitle() {
		if (PatchDispatcher.getPatch(4663, 3) != null) {
			return (String) PatchDispatcher.getPatch(4663, 3).dispatch(3, new Object[0], this);
		}

		return title;
	}

	public void setTitle(String title) {
		if (PatchDispatcher.getPatch(4663, 4) != null) {
			PatchDispatcher.getPatch(4663, 4).dispatch(4, new Object[]{title}, this);
			return;
		}

		this.title = title;
	}

	public String getContent() {
		if (PatchDispatcher.getPatch(4663, 5) != null) {
			return (String) PatchDispatcher.getPatch(4663, 5).dispatch(5, new Object[0], this);
		}

		return content;
	}

	public void setContent(String content) {
		if (PatchDispatcher.getPatch(4663, 6) != null) {
			PatchDispatcher.getPatch(4663, 6).dispatch(6, new Object[]{content}, this);
			return;
		}

		this.content = content;
	}

	public String getPointRemark() {
		if (PatchDispatcher.getPatch(4663, 7) != null) {
			return (String) PatchDispatcher.getPatch(4663, 7).dispatch(7, new Object[0], this);
		}

		return pointRemark;
	}

	public void setPointRemark(String pointRemark) {
		if (PatchDispatcher.getPatch(4663, 8) != null) {
			PatchDispatcher.getPatch(4663, 8).dispatch(8, new Object[]{pointRemark}, this);
			return;
		}

		this.pointRemark = pointRemark;
	}

	public String getLevelName() {
		if (PatchDispatcher.getPatch(4663, 9) != null) {
			return (String) PatchDispatcher.getPatch(4663, 9).dispatch(9, new Object[0], this);
		}

		return levelName;
	}

	public void setLevelName(String levelName) {
		if (PatchDispatcher.getPatch(4663, 10) != null) {
			PatchDispatcher.getPatch(4663, 10).dispatch(10, new Object[]{levelName}, this);
			return;
		}

		this.levelName = levelName;
	}
}
