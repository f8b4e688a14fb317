/*
 * Holds an int yupiaoCnt and a text yupiaoNote; each accessor defers to PatchDispatcher under key
 * (823, n) when a patch exists and otherwise touches the field directly.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class CheckBookModel implements Serializable{
	private static final long serialVersionUID = 1L;

	/**
	 * 锁票数
	 * 0，不需要
	 * serverError = -1 系统异常, 友好提示信息:"系统异常"
	 */
	private int yupiaoCnt;
	
	/**
	 * Has no initializer, so it reads null until setYupiaoNote runs.
	 */
	private String yupiaoNote;

	/**
	 * The dispatch result is unboxed, so a patch must return a non-null Integer; without one, a
	 * new instance reports 0.
	 */
	public int getYupiaoCnt() {
		if (PatchDispatcher.getPatch(823, 1) != null) {
			return (Integer) PatchDispatcher.getPatch(823, 1).dispatch(1, new Object[0], this);
		}
		return yupiaoCnt;
	}

	/**
	 * Boxes the count first: setYupiaoCnt(-1) dispatches new Object[]{Integer -1}.
	 */
	public void setYupiaoCnt(int yupiaoCnt) {
		if (PatchDispatcher.getPatch(823, 2) != null) {
			PatchDispatcher.getPatch(823, 2).dispatch(2, new Object[]{new Integer(yupiaoCnt)}, this);
		} else {
			this.yupiaoCnt = yupiaoCnt;
		}
	}

	public String getYupiaoNote() {
		if (PatchDispatcher.getPatch(823, 3) != null) {
			return (String) PatchDispatcher.getPatch(823, 3).dispatch(3, new Object[0], this);
		}
		return yupiaoNote;
	}

	public void setYupiaoNote(String yupiaoNote) {
		if (PatchDispatcher.getPatch(823, 4) != null) {
			PatchDispatcher.getPatch(823, 4).dispatch(4, new Object[]{yupiaoNote}, this);
		} else {
			this.yupiaoNote = yupiaoNote;
		}
	}

}
