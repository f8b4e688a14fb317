/*
 * Describes a single selectable item with detail text, a value, an enabled flag, fallback text and
 * a subtitle, all of which can be serialized. Every accessor checks PatchDispatcher under class
 * number 2290 with its own index, 1 to 10 in getter and setter pairs, and dispatches to a patch
 * when one is present; otherwise it reads or writes the field.
 */
package com.zt.base.model.train6;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class ChooseItemModel implements Serializable {

	private static final long serialVersionUID = 4436510346060744895L;
	
	private String detail;//detail 文字
	
	private String value;
	
	private boolean enable;
	
	private String text;  //用于 detail 无 时
	
	private String description; //副标题
	

	/**
	 * detail and text are independent fields; nothing here falls back from one to the other, so
	 * that choice is left to the caller.
	 */
	public String getDetail() {
		return PatchDispatcher.getPatch(2290, 1) != null ? (String) PatchDispatcher.getPatch(2290, 1).dispatch(1, new Object[0], this) : detail;
	}

	public void setDetail(String detail) {
		if (PatchDispatcher.getPatch(2290, 2) != null) {
			PatchDispatcher.getPatch(2290, 2).dispatch(2, new Object[]{detail}, this);
		} else {
			this.detail = detail;
		}
	}

	public String getValue() {
		return PatchDispatcher.getPatch(2290, 3) != null ? (String) PatchDispatcher.getPatch(2290, 3).dispatch(3, new Object[0], this) : value;
	}

	public void setValue(String value) {
		if (PatchDispatcher.getPatch(2290, 4) != null) {
			PatchDispatcher.getPatch(2290, 4).dispatch(4, new Object[]{value}, this);
		} else {
			this.value = value;
		}
	}

	/**
	 * A patched getter must return a Boolean, which is cast and unboxed.
	 */
	public boolean isEnable() {
		return PatchDispatcher.getPatch(2290, 5) != null ? ((Boolean) PatchDispatcher.getPatch(2290, 5).dispatch(5, new Object[0], this)).booleanValue() : enable;
	}

	/**
	 * The flag reaches a patch as a Byte, 1 for true and 0 for false, not as a Boolean, so a patch
	 * has to read it that way.
	 */
	public void setEnable(boolean enable) {
		if (PatchDispatcher.getPatch(2290, 6) != null) {
			PatchDispatcher.getPatch(2290, 6).dispatch(6, new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this);
		} else {
			this.enable = enable;
		}
	}

	public String getText() {
		return PatchDispatcher.getPatch(2290, 7) != null ? (String) PatchDispatcher.getPatch(2290, 7).dispatch(7, new Object[0], this) : text;
	}

	public void setText(String text) {
		if (PatchDispatcher.getPatch(2290, 8) != null) {
			PatchDispatcher.getPatch(2290, 8).dispatch(8, new Object[]{text}, this);
		} else {
			this.text = text;
		}
	}

	public String getDescription() {
		return PatchDispatcher.getPatch(2290, 9) != null ? (String) PatchDispatcher.getPatch(2290, 9).dispatch(9, new Object[0], this) : description;
	}

	public void setDescription(String description) {
		if (PatchDispatcher.getPatch(2290, 10) != null) {
			PatchDispatcher.getPatch(2290, 10).dispatch(10, new Object[]{description}, this);
		} else {
			this.description = description;
		}
	}
	


}
