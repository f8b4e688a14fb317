/*
 * Holds a button type, a speed, a desc string and a goldGrabFlag, and can be copied with clone.
 * Getters and setters use PatchDispatcher id 6812 with indexes 1 to 8, and clone uses index 9.
 * Each falls back to its field when getPatch returns null.
 */
package com.zt.train6.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * Cloneable is what lets Object.clone succeed; without it super.clone throws
 * CloneNotSupportedException.
 */
public class GrabSpeedInfo implements Serializable, Cloneable {
	private int buttonType;
	private int speed;
	private String desc;
	private int goldGrabFlag;

	public int getButtonType() {
		return PatchDispatcher.getPatch(6812, 1) != null ? ((Integer)PatchDispatcher.getPatch(6812, 1).dispatch(1, new Object[0], this)).intValue() : this.buttonType;
	}

	public void setButtonType(int buttonType) {
		if(PatchDispatcher.getPatch(6812, 2) != null) {
			PatchDispatcher.getPatch(6812, 2).dispatch(2, new Object[]{new Integer(buttonType)}, this);
		} else {
			this.buttonType = buttonType;
		}

	}

	public int getSpeed() {
		return PatchDispatcher.getPatch(6812, 3) != null ? ((Integer)PatchDispatcher.getPatch(6812, 3).dispatch(3, new Object[0], this)).intValue() : this.speed;
	}

	public void setSpeed(int speed) {
		if(PatchDispatcher.getPatch(6812, 4) != null) {
			PatchDispatcher.getPatch(6812, 4).dispatch(4, new Object[]{new Integer(speed)}, this);
		} else {
			this.speed = speed;
		}

	}

	public String getDesc() {
		return PatchDispatcher.getPatch(6812, 5) != null ? (String)PatchDispatcher.getPatch(6812, 5).dispatch(5, new Object[0], this) : this.desc;
	}

	public void setDesc(String desc) {
		if(PatchDispatcher.getPatch(6812, 6) != null) {
			PatchDispatcher.getPatch(6812, 6).dispatch(6, new Object[]{desc}, this);
		} else {
			this.desc = desc;
		}

	}

	public int getGoldGrabFlag() {
		// Unboxing the patch result fails with NullPointerException if the patch returns null.
		return PatchDispatcher.getPatch(6812, 7) != null ? ((Integer)PatchDispatcher.getPatch(6812, 7).dispatch(7, new Object[0], this)).intValue() : this.goldGrabFlag;
	}

	public void setGoldGrabFlag(int goldGrabFlag) {
		if(PatchDispatcher.getPatch(6812, 8) != null) {
			PatchDispatcher.getPatch(6812, 8).dispatch(8, new Object[]{new Integer(goldGrabFlag)}, this);
		} else {
			this.goldGrabFlag = goldGrabFlag;
		}

	}

	@Override
	public GrabSpeedInfo clone() {
		GrabSpeedInfo info;
		if(PatchDispatcher.getPatch(6812, 9) != null) {
			info = (GrabSpeedInfo)PatchDispatcher.getPatch(6812, 9).dispatch(9, new Object[0], this);
		} else {
			info = null;
			try {
				// Object.clone copies all four field values. The fields are ints and one String,
				// so setters called on the copy leave the original unchanged.
				info = (GrabSpeedInfo)super.clone();
			} catch(CloneNotSupportedException e) {
				// cannot happen: this class implements Cloneable; null is returned otherwise
			}
		}
		return info;
	}
}
