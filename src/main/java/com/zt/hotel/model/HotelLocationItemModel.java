/*
 * Extends HotelKeyWordItem with one string, userSelection, read and written through a getter and
 * setter. Each of the two defers to a PatchDispatcher entry under class id 4668 when one is
 * registered.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

public class HotelLocationItemModel extends HotelKeyWordItem
{
	private static final long serialVersionUID = -8641616865924216639L;
	/**搜索选项*/
	private String userSelection;

	public String getUserSelection() {
		if (PatchDispatcher.getPatch(4668, 1) != null) {
			return (String) PatchDispatcher.getPatch(4668, 1).dispatch(1, new Object[0], this);
		}

		return userSelection;
	}

	public void setUserSelection(String userSelection) {
		if (PatchDispatcher.getPatch(4668, 2) != null) {
			PatchDispatcher.getPatch(4668, 2).dispatch(2, new Object[]{userSelection}, this);
			return;
		}

		// Stores the value as given, and null is accepted.
		this.userSelection = userSelection;
	}
}
