/*
 * Serializable value holder for the ticket-grabbing assistant's figures: two display strings, a
 * count of gifted speed packs and two raw counters. Every accessor and toString looks up a patch
 * under id 6832 with its own index from 1 to 11. It delegates to the patch when one is present and
 * otherwise touches the field directly. Ints go to the patch boxed as Integer and come back
 * unboxed from an Integer result.
 */
package com.zt.train6.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 抢票助手 数据model类
 * 
 * 
 */
public class RobAssistantModel implements Serializable {

	/**
	 * This fixed value stops Java serialization from deriving its own id from the shape of the
	 * class.
	 */
	private static final long serialVersionUID = -2816421677543880540L;

	/*** 抢过几张票 */
	private String robTicketsStr;

	/*** 抢票次数 */
	private String robTimesStr;

	/*** 赠送加速包数量 */
	private int giveSpeedPacks;

	/**
	 * Plain int counter with no comment of its own; it stays 0 until its setter runs.
	 */
	private int robTicketTimes;

	private int robTimes;

	public String getRobTicketsStr() {
		if (PatchDispatcher.getPatch(6832, 1) != null) {
			return (String) PatchDispatcher.getPatch(6832, 1).dispatch(1, new Object[0], this);
		}
		return robTicketsStr;
	}

	public void setRobTicketsStr(String robTicketsStr) {
		if (PatchDispatcher.getPatch(6832, 2) != null) {
			PatchDispatcher.getPatch(6832, 2).dispatch(2, new Object[] { robTicketsStr },
					this);
		} else {
			this.robTicketsStr = robTicketsStr;
		}
	}

	public String getRobTimesStr() {
		if (PatchDispatcher.getPatch(6832, 3) != null) {
			return (String) PatchDispatcher.getPatch(6832, 3).dispatch(3, new Object[0], this);
		}
		return robTimesStr;
	}

	public void setRobTimesStr(String robTimesStr) {
		if (PatchDispatcher.getPatch(6832, 4) != null) {
			PatchDispatcher.getPatch(6832, 4).dispatch(4, new Object[] { robTimesStr }, this);
		} else {
			this.robTimesStr = robTimesStr;
		}
	}

	public int getGiveSpeedPacks() {
		if (PatchDispatcher.getPatch(6832, 5) != null) {
			return ((Integer) PatchDispatcher.getPatch(6832, 5).dispatch(5, new Object[0], this))
					.intValue();
		}
		return giveSpeedPacks;
	}

	/**
	 * The patch receives the count boxed as an Integer in a one-element argument array; without a
	 * patch, the field is assigned.
	 */
	public void setGiveSpeedPacks(int giveSpeedPacks) {
		if (PatchDispatcher.getPatch(6832, 6) != null) {
			PatchDispatcher.getPatch(6832, 6).dispatch(6, new Object[] { new Integer(giveSpeedPacks)},
					this);
		} else {
			this.giveSpeedPacks = giveSpeedPacks;
		}
	}

	public int getRobTicketTimes() {
		if (PatchDispatcher.getPatch(6832, 7) != null) {
			return ((Integer) PatchDispatcher.getPatch(6832, 7).dispatch(7, new Object[0], this))
					.intValue();
		}
		return robTicketTimes;
	}

	public void setRobTicketTimes(int robTicketTimes) {
		if (PatchDispatcher.getPatch(6832, 8) != null) {
			PatchDispatcher.getPatch(6832, 8).dispatch(8, new Object[] { new Integer(robTicketTimes)},
					this);
		} else {
			this.robTicketTimes = robTicketTimes;
		}
	}

	public int getRobTimes() {
		if (PatchDispatcher.getPatch(6832, 9) != null) {
			return ((Integer) PatchDispatcher.getPatch(6832, 9).dispatch(9, new Object[0], this))
					.intValue();
		}
		return robTimes;
	}

	public void setRobTimes(int robTimes) {
		if (PatchDispatcher.getPatch(6832, 10) != null) {
			PatchDispatcher.getPatch(6832, 10).dispatch(10, new Object[] { new Integer(robTimes)},
					this);
		} else {
			this.robTimes = robTimes;
		}
	}

	/**
	 * Only the two strings and giveSpeedPacks appear in the text. robTicketTimes and robTimes are
	 * left out, so two instances that differ only in those print the same.
	 */
	@Override
	public String toString() {
		if (PatchDispatcher.getPatch(6832, 11) != null) {
			return (String) PatchDispatcher.getPatch(6832, 11).dispatch(11, new Object[0], this);
		}
		return "RobAssistantModel [robTicketsStr=" + robTicketsStr
				+ ", robTimesStr=" + robTimesStr + ", giveSpeedPacks="
				+ giveSpeedPacks + "]";
	}

}
