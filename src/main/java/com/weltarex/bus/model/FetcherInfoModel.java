/*
 * Holds three String values, s, v and k, each behind a getter and setter routed through
 * PatchDispatcher class id 833 with method ids 1 to 6. A patch that is found replaces the field
 * access; otherwise the field is used directly.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 代刷信息
 * 
 */
public class FetcherInfoModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String s;
	private String v;
	private String k;

	public String getS() {
		return PatchDispatcher.getPatch(833, 1) != null ? (String)PatchDispatcher.getPatch(833, 1).dispatch(1, new Object[0], this):s;
	}

	public void setS(String s) {
		// The parameter shadows the field, hence this.s; when a patch exists, the field stays
		// unchanged.
		if(PatchDispatcher.getPatch(833, 2) != null){PatchDispatcher.getPatch(833, 2).dispatch(2, new Object[]{s}, this);}else{
			this.s = s;
		}
	}

	public String getV() {
		return PatchDispatcher.getPatch(833, 3) != null ? (String)PatchDispatcher.getPatch(833, 3).dispatch(3, new Object[0], this):v;
	}

	public void setV(String v) {
		if(PatchDispatcher.getPatch(833, 4) != null){PatchDispatcher.getPatch(833, 4).dispatch(4, new Object[]{v}, this);}else{
			this.v = v;
		}
	}

	public String getK() {
		return PatchDispatcher.getPatch(833, 5) != null ? (String)PatchDispatcher.getPatch(833, 5).dispatch(5, new Object[0], this):k;
	}

	public void setK(String k) {
		if(PatchDispatcher.getPatch(833, 6) != null){PatchDispatcher.getPatch(833, 6).dispatch(6, new Object[]{k}, this);}else{
			this.k = k;
		}
	}

}
