/*
 * Binds one flight cabin row inside a transfer leg's seat list: price, cabin name and
 * remaining-inventory text come from a CabinSimpleModel, and the book button reports a click that
 * carries the leg's position and the cabin model.
 */
package com.zt.train.adapter.transfer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.flight.CabinSimpleModel;
import com.zt.base.model.tranfer.TrafficModel;
import com.zt.base.utils.PubFun;

/**
 * <p>Flight cabin row of a transfer leg.</p>
 */

public class CabinItemHolder extends TransferSeatViewHolder {

	/**
	 * Leg this row belongs to; its position, not the row's own position, is sent with book clicks.
	 */
	protected TrafficModel trafficModel;

	public CabinItemHolder(Context context, ViewGroup parent, TrafficModel trafficModel) {
		super(context, parent);
		this.trafficModel = trafficModel;
	}

	@Override
	public void updateData(int position, Object item) {
		// When a patch is registered for this method, the call is handed to it and nothing below
		// runs.
		if (PatchDispatcher.getPatch(5578, 1) != null) {
			PatchDispatcher.getPatch(5578, 1).dispatch(1, new Object[]{new Integer(position), item}, this);
			return;
		}
		super.updateData(position, item);
		// Any other item type gets only the super.updateData binding.
		if (item instanceof CabinSimpleModel) {
			final CabinSimpleModel cabinModel = (CabinSimpleModel) item;
			seatPrice.setText(PubFun.subZeroAndDot(cabinModel.getPrice()));
			seatName.setText(cabinModel.getCabinName());
			seatCount.setText(cabinModel.getInventoryRemark());
			seatBookButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (PatchDispatcher.getPatch(5579, 1) != null) {
						PatchDispatcher.getPatch(5579, 1).dispatch(1, new Object[]{view}, this);
					} else {
						notifyZTItemClick(seatBookButton, trafficModel.getPosition(), cabinModel,
								"FLIGHT_BOOK_REPAIR_DIALOG");
					}
				}
			});
		}
	}
}
