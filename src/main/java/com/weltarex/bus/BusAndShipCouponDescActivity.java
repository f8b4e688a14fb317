/*
 * Shows the bus and ship coupon description layout and closes the screen when its close image is
 * tapped.
 */
package com.weltarex.bus;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.hotfix.patchdispatcher.PatchDispatcher;

public class BusAndShipCouponDescActivity extends BaseBusActivity {
	private ImageView closeImageView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchDispatcher.getPatch(22, 1) != null) {
			PatchDispatcher.getPatch(22, 1).dispatch(1, new Object[]{savedInstanceState}, this);
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_ship_coupon_desc);
		initCloseButton();
	}

	private void initCloseButton() {
		if (PatchDispatcher.getPatch(22, 2) != null) {
			PatchDispatcher.getPatch(22, 2).dispatch(2, new Object[0], this);
			return;
		}
		// The lookup depends on setContentView having run first in onCreate, because the close
		// image comes from that layout.
		closeImageView = (ImageView) findViewById(R.id.coupon_close_iv);
		closeImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (PatchDispatcher.getPatch(23, 1) != null) {
					PatchDispatcher.getPatch(23, 1).dispatch(1, new Object[]{v}, this);
					return;
				}

				finish();
			}
		});
	}
}
