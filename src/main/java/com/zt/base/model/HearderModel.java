/*
 * Serializable bean holding two strings in capitalized fields, with accessors that defer to
 * patches under class id 2058 and otherwise read or write the fields directly.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class HearderModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String Timestamp;
	private String Ack;
	public String getTimestamp() {
		if (PatchDispatcher.getPatch(2058, 1) != null) {
			return (String) PatchDispatcher.getPatch(2058, 1).dispatch(1, new Object[0], this);
		}
		return Timestamp;
	}

	public void setTimestamp(String timestamp) {
		if (PatchDispatcher.getPatch(2058, 2) != null) {
			PatchDispatcher.getPatch(2058, 2).dispatch(2, new Object[]{timestamp}, this);
			return;
		}
		// Java names are case-sensitive, so the lowercase parameter does not shadow the
		// capitalized field, and this assignment reaches the field without this.
		Timestamp = timestamp;
	}

	public String getAck() {
		if (PatchDispatcher.getPatch(2058, 3) != null) {
			return (String) PatchDispatcher.getPatch(2058, 3).dispatch(3, new Object[0], this);
		}
		return Ack;
	}

	public void setAck(String ack) {
		if (PatchDispatcher.getPatch(2058, 4) != null) {
			PatchDispatcher.getPatch(2058, 4).dispatch(4, new Object[]{ack}, this);
			return;
		}
		Ack = ack;
	}
}
