/*
 * Holds a callout's public width and height and a tooltip flag that starts false, behind accessors
 * that defer to a PatchDispatcher patch under id 1615 when one exists.
 */
package com.zt.base.crn.view.mapview;

import android.content.Context;

import com.facebook.react.views.view.ReactViewGroup;
import com.hotfix.patchdispatcher.PatchDispatcher;

public class AirMapCallout extends ReactViewGroup {

	public int width;
	public int height;

	private boolean tooltip = false;

	public AirMapCallout(Context context) {
		super(context);
	}

	public void setTooltip(boolean tooltip) {
		if (PatchDispatcher.getPatch(1615, 1) != null) {
			// The boolean is boxed as a Byte, 1 for true and 0 for false, before it is handed to
			// the patch.
			PatchDispatcher.getPatch(1615, 1).dispatch(1, new Object[]{new Byte(tooltip ? (byte) 1 : (byte) 0)}, this);
		} else {
			this.tooltip = tooltip;
		}
	}

	public boolean isTooltip() {
		if (PatchDispatcher.getPatch(1615, 2) != null) {
			return ((Boolean) PatchDispatcher.getPatch(1615, 2).dispatch(2, new Object[0], this)).booleanValue();
		} else {
			return this.tooltip;
		}
	}
}
