/*
 * Holds display settings for a feature shown in a dialog: two flags, plus a title, icon and
 * description, and the dialog's title, content and button text. It is a serializable bean. Every
 * getter and setter first asks PatchDispatcher for a patch keyed by 6801 and that method's own
 * index, 1 to 16. When a patch exists, the call goes to its dispatch with the same index, the
 * arguments and this instance, and the method itself does not touch the field. Otherwise the field
 * is read or written directly. No method depends on another, so calls may come in any order.
 */
package com.zt.train6.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class AcrossStationModel implements Serializable {

	/**
	 * With an explicit id of 1L, streams written before a field change Java serialization
	 * tolerates can still be read back.
	 */
	private static final long serialVersionUID = 1L;
	private boolean isShown;
	private boolean isDefault;
	private String title;
	private String icon;
	private String description;
	private String dialogTitle;
	private String dialogContent;
	private String dialogBtnTxt;
	
	public String getTitle() {
		// The dispatch result is cast to String, so a patch for index 1 must return a String or
		// null, or a ClassCastException is thrown here.
		return PatchDispatcher.getPatch(6801, 1) != null ? (String) PatchDispatcher.getPatch(6801, 1).dispatch(1, new Object[0], this) : title;
	}
	
	public void setTitle(String title) {
		if (PatchDispatcher.getPatch(6801, 2) != null) {
			PatchDispatcher.getPatch(6801, 2).dispatch(2, new Object[]{title}, this);
		} else {
			this.title = title;
		}
	}
	
	public String getIcon() {
		return PatchDispatcher.getPatch(6801, 3) != null ? (String) PatchDispatcher.getPatch(6801, 3).dispatch(3, new Object[0], this) : icon;
	}
	
	public void setIcon(String icon) {
		if (PatchDispatcher.getPatch(6801, 4) != null) {
			PatchDispatcher.getPatch(6801, 4).dispatch(4, new Object[]{icon}, this);
		} else {
			this.icon = icon;
		}
	}
	
	public String getDescription() {
		return PatchDispatcher.getPatch(6801, 5) != null ? (String) PatchDispatcher.getPatch(6801, 5).dispatch(5, new Object[0], this) : description;
	}
	
	public void setDescription(String description) {
		if (PatchDispatcher.getPatch(6801, 6) != null) {
			PatchDispatcher.getPatch(6801, 6).dispatch(6, new Object[]{description}, this);
		} else {
			this.description = description;
		}
	}
	
	public String getDialogTitle() {
		return PatchDispatcher.getPatch(6801, 7) != null ? (String) PatchDispatcher.getPatch(6801, 7).dispatch(7, new Object[0], this) : dialogTitle;
	}
	
	public void setDialogTitle(String dialogTitle) {
		if (PatchDispatcher.getPatch(6801, 8) != null) {
			PatchDispatcher.getPatch(6801, 8).dispatch(8, new Object[]{dialogTitle}, this);
		} else {
			this.dialogTitle = dialogTitle;
		}
	}
	
	public String getDialogContent() {
		return PatchDispatcher.getPatch(6801, 9) != null ? (String) PatchDispatcher.getPatch(6801, 9).dispatch(9, new Object[0], this) : dialogContent;
	}
	
	public void setDialogContent(String dialogContent) {
		if (PatchDispatcher.getPatch(6801, 10) != null) {
			PatchDispatcher.getPatch(6801, 10).dispatch(10, new Object[]{dialogContent}, this);
		} else {
			this.dialogContent = dialogContent;
		}
	}
	
	public String getDialogBtnTxt() {
		return PatchDispatcher.getPatch(6801, 11) != null ? (String) PatchDispatcher.getPatch(6801, 11).dispatch(11, new Object[0], this) : dialogBtnTxt;
	}
	
	public void setDialogBtnTxt(String dialogBtnTxt) {
		if (PatchDispatcher.getPatch(6801, 12) != null) {
			PatchDispatcher.getPatch(6801, 12).dispatch(12, new Object[]{dialogBtnTxt}, this);
		} else {
			this.dialogBtnTxt = dialogBtnTxt;
		}
	}
	
	public boolean isShown() {
		// The patch result is unboxed from Boolean, so a null result throws NullPointerException
		// and a non-Boolean one throws ClassCastException. With no patch and no prior setter call,
		// the field reads false.
		return PatchDispatcher.getPatch(6801, 13) != null ? ((Boolean) PatchDispatcher.getPatch(6801, 13).dispatch(13, new Object[0], this)).booleanValue() : isShown;
	}
	
	public void setIsShown(boolean isShown) {
		if (PatchDispatcher.getPatch(6801, 14) != null) {
			// The flag goes to the patch as a Byte rather than a Boolean: 1 for true, 0 for false.
			// So setIsShown(true) passes Byte 1, and a patch for index 14 must read it that way.
			PatchDispatcher.getPatch(6801, 14).dispatch(14, new Object[]{Byte.valueOf(isShown ? (byte) 1 : (byte) 0)}, this);
		} else {
			this.isShown = isShown;
		}
	}
	
	public boolean isDefault() {
		return PatchDispatcher.getPatch(6801, 15) != null ? ((Boolean) PatchDispatcher.getPatch(6801, 15).dispatch(15, new Object[0], this)).booleanValue() : isDefault;
	}
	
	public void setIsDefault(boolean isDefault) {
		if (PatchDispatcher.getPatch(6801, 16) != null) {
			// Same Byte encoding as setIsShown: false is sent as Byte 0.
			PatchDispatcher.getPatch(6801, 16).dispatch(16, new Object[]{Byte.valueOf(isDefault ? (byte) 1 : (byte) 0)}, this);
		} else {
			this.isDefault = isDefault;
		}
	}
	
}
