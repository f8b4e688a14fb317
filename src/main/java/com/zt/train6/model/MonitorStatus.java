/*
 * Holds a monitor record made of a string id, an int status, a status description and a change
 * time, and carries it through Java serialization. Every getter, setter and toString first calls
 * PatchDispatcher.getPatch with this class's fixed first argument and the method's own index, 1
 * through 9. When that lookup returns an object, the call goes to its dispatch with the arguments
 * boxed in an Object array plus this, and the field is not touched. Only a null lookup leads to
 * the plain field read or write.
 */
package com.zt.train6.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class MonitorStatus  implements Serializable{
	/**
	 * A fixed serialVersionUID keeps streams written by earlier builds readable, as long as the
	 * field layout stays compatible.
	 */
	private static final long serialVersionUID = -8502358118003998470L;
	private String mid;
	private int monitorStatus;
	private String monitorStatusDesc;
	private String changeTime;
	public String getMid() {
		return PatchDispatcher.getPatch(6823, 1) != null ? (String) PatchDispatcher.getPatch(6823, 1).dispatch(1, new Object[0], this) : mid;
	}
	public void setMid(String mid) {
		if (PatchDispatcher.getPatch(6823, 2) != null) {
			PatchDispatcher.getPatch(6823, 2).dispatch(2, new Object[] { mid }, this);
		} else {
			this.mid = mid;
		}
	}
	public int getMonitorStatus() {
		// On the patched path, the Integer returned by dispatch is unboxed here, so a null result
		// would throw NullPointerException.
		return PatchDispatcher.getPatch(6823, 3) != null ? ((Integer) PatchDispatcher.getPatch(6823, 3).dispatch(3, new Object[0], this)).intValue() : monitorStatus;
	}
	public void setMonitorStatus(int monitorStatus) {
		if (PatchDispatcher.getPatch(6823, 4) != null) {
			// dispatch takes only Objects, so the int argument is boxed before it is passed.
			PatchDispatcher.getPatch(6823, 4).dispatch(4, new Object[] { new Integer(monitorStatus) }, this);
		} else {
			this.monitorStatus = monitorStatus;
		}
	}
	public String getMonitorStatusDesc() {
		return PatchDispatcher.getPatch(6823, 5) != null ? (String) PatchDispatcher.getPatch(6823, 5).dispatch(5, new Object[0], this) : monitorStatusDesc;
	}
	public void setMonitorStatusDesc(String monitorStatusDesc) {
		if (PatchDispatcher.getPatch(6823, 6) != null) {
			PatchDispatcher.getPatch(6823, 6).dispatch(6, new Object[] { monitorStatusDesc }, this);
		} else {
			this.monitorStatusDesc = monitorStatusDesc;
		}
	}
	public String getChangeTime() {
		return PatchDispatcher.getPatch(6823, 7) != null ? (String) PatchDispatcher.getPatch(6823, 7).dispatch(7, new Object[0], this) : changeTime;
	}
	public void setChangeTime(String changeTime) {
		if (PatchDispatcher.getPatch(6823, 8) != null) {
			PatchDispatcher.getPatch(6823, 8).dispatch(8, new Object[] { changeTime }, this);
		} else {
			this.changeTime = changeTime;
		}
	}
	@Override
	public String toString() {
		// The fallback text concatenates all four fields directly, bypassing the getters, and a
		// null string prints as "null".
		return PatchDispatcher.getPatch(6823, 9) != null ?
				(String) PatchDispatcher.getPatch(6823, 9).dispatch(9, new Object[0], this) : "MonitorStatus [mid=" + mid + ", monitorStatus=" + monitorStatus + ", monitorStatusDesc="
				+ monitorStatusDesc + ", changeTime=" + changeTime + "]";
	}

}
