/*
 * Serializable response holding an int notify type and a list of content strings. Each value is
 * read and written through accessors that first check PatchDispatcher.getPatch(2079, n), and use
 * its dispatch result or skip the field assignment when one is found.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

/**
 * 通知信息
 */
public class NoticeInfoResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	private int notifyType;
	private List<String> contents;

	public int getNotifyType() {
		return PatchDispatcher.getPatch(2079, 1) != null
				? ((Integer) PatchDispatcher.getPatch(2079, 1).dispatch(1, new Object[0], this)).intValue()
				: notifyType;
	}

	public void setNotifyType(int notifyType) {
		if (PatchDispatcher.getPatch(2079, 2) != null) {
			PatchDispatcher.getPatch(2079, 2).dispatch(2, new Object[] { new Integer(notifyType) }, this);
		} else {
			this.notifyType = notifyType;
		}
	}

	public List<String> getContents() {
		return PatchDispatcher.getPatch(2079, 3) != null
				? (List) PatchDispatcher.getPatch(2079, 3).dispatch(3, new Object[0], this)
				: contents;
	}

	public void setContents(List<String> contents) {
		if (PatchDispatcher.getPatch(2079, 4) != null) {
			PatchDispatcher.getPatch(2079, 4).dispatch(4, new Object[] { contents }, this);
		} else {
			// Keeps the given list reference, not a copy, and stores null as is.
			this.contents = contents;
		}
	}
}
