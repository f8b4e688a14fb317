/*
 * Holds a keyword and two lists of KeywordStation. The list getters never return null when no
 * patch is present. Accessors use PatchDispatcher id 6814, with indexes 1 to 6, and fall back to
 * the fields.
 */
package com.zt.train6.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class KeywordSearchResult implements Serializable {
	private List<KeywordStation> trainStations;
	private List<KeywordStation> others;
	private String keyword;

	public List<KeywordStation> getTrainStations() {
		// A null field yields Collections.EMPTY_LIST, which is immutable, so calling add on the
		// result throws UnsupportedOperationException. The raw list is returned unchecked.
		return PatchDispatcher.getPatch(6814, 1) != null ? (List)PatchDispatcher.getPatch(6814, 1).dispatch(1, new Object[0], this) : (this.trainStations == null?Collections.EMPTY_LIST:this.trainStations);
	}

	public void setTrainStations(List<KeywordStation> trainStations) {
		if(PatchDispatcher.getPatch(6814, 2) != null) {
			PatchDispatcher.getPatch(6814, 2).dispatch(2, new Object[]{trainStations}, this);
		} else {
			// null may be stored; the getter hides it behind the empty list.
			this.trainStations = trainStations;
		}

	}

	public List<KeywordStation> getOthers() {
		// Same null fallback as getTrainStations, including the immutable result.
		return PatchDispatcher.getPatch(6814, 3) != null ? (List)PatchDispatcher.getPatch(6814, 3).dispatch(3, new Object[0], this) : (this.others == null?Collections.EMPTY_LIST:this.others);
	}

	public void setOthers(List<KeywordStation> others) {
		if(PatchDispatcher.getPatch(6814, 4) != null) {
			PatchDispatcher.getPatch(6814, 4).dispatch(4, new Object[]{others}, this);
		} else {
			this.others = others;
		}

	}

	public String getKeyword() {
		// No fallback is applied here, so an unset keyword returns null.
		return PatchDispatcher.getPatch(6814, 5) != null ? (String)PatchDispatcher.getPatch(6814, 5).dispatch(5, new Object[0], this) : this.keyword;
	}

	public void setKeyword(String keyword) {
		if(PatchDispatcher.getPatch(6814, 6) != null) {
			PatchDispatcher.getPatch(6814, 6).dispatch(6, new Object[]{keyword}, this);
		} else {
			this.keyword = keyword;
		}

	}
}
