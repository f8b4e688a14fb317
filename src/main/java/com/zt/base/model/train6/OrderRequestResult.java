/*
 * Carries passenger, seat and seat-choice data together with a captcha flag as one serializable
 * bean. Each accessor checks PatchDispatcher for class id 2297 with its own index from 1 to 10. If
 * a patch is found, the accessor returns or applies the patch's dispatch result instead of
 * touching the field. The lists are stored and handed back by reference as given, so callers share
 * the same List instances.
 */
package com.zt.base.model.train6;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.Passenger;

import java.io.Serializable;
import java.util.List;

public class OrderRequestResult implements Serializable {
	private List<Passenger> passengers;
	private List<Seat> seats;
	private ChooseModel seat_items;
	private boolean show_captcha;

	private ChooseModel seat_items2;

	public List<Passenger> getPassengers() {
		if (PatchDispatcher.getPatch(2297, 1) != null) {
			// The patch result is cast to a raw List, so its element type is not checked at this
			// point.
			return (List) PatchDispatcher.getPatch(2297, 1).dispatch(1, new Object[0], this);
		}
		return this.passengers;
	}

	public void setPassengers(List<Passenger> passengers) {
		if (PatchDispatcher.getPatch(2297, 2) != null) {
			PatchDispatcher.getPatch(2297, 2).dispatch(2, new Object[]{passengers}, this);
			return;
		}
		this.passengers = passengers;
	}

	public List<Seat> getSeats() {
		if (PatchDispatcher.getPatch(2297, 3) != null) {
			return (List) PatchDispatcher.getPatch(2297, 3).dispatch(3, new Object[0], this);
		}
		return this.seats;
	}

	public void setSeats(List<Seat> seats) {
		if (PatchDispatcher.getPatch(2297, 4) != null) {
			PatchDispatcher.getPatch(2297, 4).dispatch(4, new Object[]{seats}, this);
			return;
		}
		this.seats = seats;
	}

	public ChooseModel getSeat_items() {
		if (PatchDispatcher.getPatch(2297, 5) != null) {
			return (ChooseModel) PatchDispatcher.getPatch(2297, 5).dispatch(5, new Object[0], this);
		}
		return this.seat_items;
	}

	public void setSeat_items(ChooseModel seat_items) {
		if (PatchDispatcher.getPatch(2297, 6) != null) {
			PatchDispatcher.getPatch(2297, 6).dispatch(6, new Object[]{seat_items}, this);
			return;
		}
		this.seat_items = seat_items;
	}

	public boolean isShow_captcha() {
		if (PatchDispatcher.getPatch(2297, 7) != null) {
			return ((Boolean) PatchDispatcher.getPatch(2297, 7).dispatch(7, new Object[0], this)).booleanValue();
		}
		return this.show_captcha;
	}

	public void setShow_captcha(boolean show_captcha) {
		if (PatchDispatcher.getPatch(2297, 8) != null) {
			// The boolean is boxed as a Byte of 1 or 0 for dispatch, while the matching getter
			// expects the patch to hand back a Boolean.
			PatchDispatcher.getPatch(2297, 8).dispatch(8, new Object[]{new Byte(show_captcha ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		this.show_captcha = show_captcha;
	}

	public ChooseModel getSeat_items2() {
		if (PatchDispatcher.getPatch(2297, 9) != null) {
			return (ChooseModel) PatchDispatcher.getPatch(2297, 9).dispatch(9, new Object[0], this);
		}
		return this.seat_items2;
	}

	/**
	 * Unlike the other setters this returns the instance so calls can be chained. On the patch
	 * path it returns whatever dispatch yields, cast to this type.
	 */
	public OrderRequestResult setSeat_items2(ChooseModel seat_items2) {
		if (PatchDispatcher.getPatch(2297, 10) != null) {
			return (OrderRequestResult) PatchDispatcher.getPatch(2297, 10).dispatch(10, new Object[]{seat_items2}, this);
		}
		this.seat_items2 = seat_items2;
		return this;
	}
}
