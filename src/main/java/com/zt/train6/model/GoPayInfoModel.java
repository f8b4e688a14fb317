/*
 * Stores a result code and message, a frequency, a token and a goPayInfo string in a serializable
 * value object. Each getter and setter asks PatchDispatcher.getPatch for an entry under id 6810
 * and its method index, from 1 to 10 in pairs. When an entry is found, the call is routed to its
 * dispatch. When none is found, the plain field is used.
 */
package com.zt.train6.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class GoPayInfoModel implements Serializable {
	/**
	 * Like frequency, it reads as 0 until set.
	 */
	private int resultCode;
	private String resultMessage;
	private int frequency;
	private String token;
	private String goPayInfo;

	public int getResultCode() {
		// dispatch returns Object, so it is cast to Integer and unboxed. A null patch result
		// throws NullPointerException.
		return PatchDispatcher.getPatch(6810, 1) != null ? ((Integer)PatchDispatcher.getPatch(6810, 1).dispatch(1, new Object[0], this)).intValue() : this.resultCode;
	}

	public void setResultCode(int resultCode) {
		if(PatchDispatcher.getPatch(6810, 2) != null) {
			// The boxed value reaches the patch; the field is written only in the else branch.
			PatchDispatcher.getPatch(6810, 2).dispatch(2, new Object[]{new Integer(resultCode)}, this);
		} else {
			this.resultCode = resultCode;
		}

	}

	public String getResultMessage() {
		return PatchDispatcher.getPatch(6810, 3) != null ? (String)PatchDispatcher.getPatch(6810, 3).dispatch(3, new Object[0], this) : this.resultMessage;
	}

	public void setResultMessage(String resultMessage) {
		if(PatchDispatcher.getPatch(6810, 4) != null) {
			PatchDispatcher.getPatch(6810, 4).dispatch(4, new Object[]{resultMessage}, this);
		} else {
			this.resultMessage = resultMessage;
		}

	}

	public int getFrequency() {
		return PatchDispatcher.getPatch(6810, 5) != null ? ((Integer)PatchDispatcher.getPatch(6810, 5).dispatch(5, new Object[0], this)).intValue() : this.frequency;
	}

	public void setFrequency(int frequency) {
		if(PatchDispatcher.getPatch(6810, 6) != null) {
			PatchDispatcher.getPatch(6810, 6).dispatch(6, new Object[]{new Integer(frequency)}, this);
		} else {
			this.frequency = frequency;
		}

	}

	public String getToken() {
		return PatchDispatcher.getPatch(6810, 7) != null ? (String)PatchDispatcher.getPatch(6810, 7).dispatch(7, new Object[0], this) : this.token;
	}

	public void setToken(String token) {
		if(PatchDispatcher.getPatch(6810, 8) != null) {
			PatchDispatcher.getPatch(6810, 8).dispatch(8, new Object[]{token}, this);
		} else {
			// The token string is kept as passed, including null.
			this.token = token;
		}

	}

	public String getGoPayInfo() {
		return PatchDispatcher.getPatch(6810, 9) != null ? (String)PatchDispatcher.getPatch(6810, 9).dispatch(9, new Object[0], this) : this.goPayInfo;
	}

	public void setGoPayInfo(String goPayInfo) {
		if(PatchDispatcher.getPatch(6810, 10) != null) {
			PatchDispatcher.getPatch(6810, 10).dispatch(10, new Object[]{goPayInfo}, this);
		} else {
			this.goPayInfo = goPayInfo;
		}

	}
}
