/*
 * Serializable holder for a dialog's title, content and button text. Each accessor checks
 * PatchDispatcher under key 6805 with its own index, 1 to 6. It delegates to the patch when one is
 * present; otherwise it reads or writes the field.
 */
package com.zt.train6.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class CommonDialogModel implements Serializable {
	/**
	 * No serialVersionUID is declared, so Java computes one from the class's shape, and changing
	 * its members changes that id.
	 */
	private String title, content,buttonText;

	public String getTitle() {
		return PatchDispatcher.getPatch(6805, 1) != null ? (String) PatchDispatcher.getPatch(6805, 1).dispatch(1, new Object[0], this) : title;
	}

	public void setTitle(String title) {
		if (PatchDispatcher.getPatch(6805, 2) != null) {
			PatchDispatcher.getPatch(6805, 2).dispatch(2, new Object[]{title}, this);
		} else {
			this.title = title;
		}
	}

	public String getContent() {
		return PatchDispatcher.getPatch(6805, 3) != null ? (String) PatchDispatcher.getPatch(6805, 3).dispatch(3, new Object[0], this) : content;
	}

	public void setContent(String content) {
		if (PatchDispatcher.getPatch(6805, 4) != null) {
			PatchDispatcher.getPatch(6805, 4).dispatch(4, new Object[]{content}, this);
		} else {
			this.content = content;
		}
	}

	public String getButtonText() {
		return PatchDispatcher.getPatch(6805, 5) != null ? (String) PatchDispatcher.getPatch(6805, 5).dispatch(5, new Object[0], this) : buttonText;
	}

	public void setButtonText(String buttonText) {
		if (PatchDispatcher.getPatch(6805, 6) != null) {
			PatchDispatcher.getPatch(6805, 6).dispatch(6, new Object[]{buttonText}, this);
		} else {
			this.buttonText = buttonText;
		}
	}

}
