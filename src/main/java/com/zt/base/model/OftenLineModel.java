/*
 * Serializable value type for a recurring trip: a departure and an arrival station name plus a
 * day-of-week number. equals and hashCode are built from all three values, so instances can serve
 * as set elements or map keys. The accessors and both comparison methods defer to
 * PatchDispatcher.getPatch(2081, n) whenever it returns non-null.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class OftenLineModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String fromStation;
	private String toStation;
	private int dayOfWeek;

	public String getFromStation() {
		return PatchDispatcher.getPatch(2081, 1) != null
				? (String) PatchDispatcher.getPatch(2081, 1).dispatch(1, new Object[0], this)
				: fromStation;
	}

	public void setFromStation(String fromStation) {
		if (PatchDispatcher.getPatch(2081, 2) != null) {
			PatchDispatcher.getPatch(2081, 2).dispatch(2, new Object[] { fromStation }, this);
		} else {
			this.fromStation = fromStation;
		}
	}

	public String getToStation() {
		return PatchDispatcher.getPatch(2081, 3) != null
				? (String) PatchDispatcher.getPatch(2081, 3).dispatch(3, new Object[0], this)
				: toStation;
	}

	public void setToStation(String toStation) {
		if (PatchDispatcher.getPatch(2081, 4) != null) {
			PatchDispatcher.getPatch(2081, 4).dispatch(4, new Object[] { toStation }, this);
		} else {
			this.toStation = toStation;
		}
	}

	public int getDayOfWeek() {
		return PatchDispatcher.getPatch(2081, 5) != null
				? ((Integer) PatchDispatcher.getPatch(2081, 5).dispatch(5, new Object[0], this)).intValue()
				: dayOfWeek;
	}

	public void setDayOfWeek(int dayOfWeek) {
		if (PatchDispatcher.getPatch(2081, 6) != null) {
			PatchDispatcher.getPatch(2081, 6).dispatch(6, new Object[] { new Integer(dayOfWeek) }, this);
		} else {
			this.dayOfWeek = dayOfWeek;
		}
	}

	@Override
	public int hashCode() {
		// Sums the two station hashes and dayOfWeek, since an Integer's hash is its value; int
		// overflow wraps. Swapping the two stations gives the same hash, and equals still tells
		// such pairs apart. A null station throws NullPointerException.
		return PatchDispatcher.getPatch(2081, 7) != null
				? ((Integer) PatchDispatcher.getPatch(2081, 7).dispatch(7, new Object[0], this)).intValue()
				: fromStation.hashCode() + toStation.hashCode() + new Integer(dayOfWeek).hashCode();
	}

	@Override
	public boolean equals(final Object o) {
		if (PatchDispatcher.getPatch(2081, 8) != null) {
			return ((Boolean) PatchDispatcher.getPatch(2081, 8).dispatch(8, new Object[] { o }, this)).booleanValue();
		} else {
			// Object.equals tests identity, so comparing an instance with itself returns true at
			// once.
			if (super.equals(o)) {
				return true;
			} else {
				try {
					// An argument that is not an OftenLineModel throws ClassCastException, and a
					// null argument makes getFromStation throw; both are caught and give false. A
					// null station on the other model gives false the same way.
					OftenLineModel model = (OftenLineModel) o;
					return model.getFromStation().equals(fromStation) && model.getToStation().equals(toStation)
							&& model.getDayOfWeek() == dayOfWeek;
				} catch (final Exception e) {
					return false;
				}
			}
		}
	}
}
