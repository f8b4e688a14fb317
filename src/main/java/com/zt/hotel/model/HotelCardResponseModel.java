/*
 * Wraps a member-card query result: a count and the list of HotelCardModel cards. Its four
 * accessors defer to PatchDispatcher under key 4614 when a patch exists.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

public class HotelCardResponseModel implements Serializable {

	private static final long serialVersionUID = -8739426105740151210L;

	/**
	 * The count is stored as given and is not derived from or checked against the size of
	 * userCardList.
	 */
	private int count;
	private List<HotelCardModel> userCardList;

	public int getCount() {
		if(PatchDispatcher.getPatch(4614, 1) != null){ return ((Integer)PatchDispatcher.getPatch(4614, 1).dispatch(1, new Object[0], this)).intValue();}
		return count;
	}

	public void setCount(int count) {
		if(PatchDispatcher.getPatch(4614, 2) != null){PatchDispatcher.getPatch(4614, 2).dispatch(2, new Object[]{new Integer(count)}, this);return;}
		this.count = count;
	}

	public List<HotelCardModel> getUserCardList() {
		// Returns the stored list reference, possibly null, through an unchecked cast when
		// patched.
		if(PatchDispatcher.getPatch(4614, 3) != null){ return (List<HotelCardModel>)PatchDispatcher.getPatch(4614, 3).dispatch(3, new Object[0], this);}
		return userCardList;
	}

	public void setUserCardList(List<HotelCardModel> userCardList) {
		if(PatchDispatcher.getPatch(4614, 4) != null){PatchDispatcher.getPatch(4614, 4).dispatch(4, new Object[]{userCardList}, this);return;}
		this.userCardList = userCardList;
	}

}
