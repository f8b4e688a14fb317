/*
 * Carries one flag that turns the price-radar lowest-price lookup on or off, with patchable
 * accessors under class id 2184.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 机票价格雷达配置项， 用于控制是否有机票价格雷达最低价查询功能
 */
public class FlightPriceRadarConfig implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private boolean enabled;

	public boolean isEnabled() {
		if (PatchDispatcher.getPatch(2184, 1) != null) {
			return ((Boolean) PatchDispatcher.getPatch(2184, 1).dispatch(1, new Object[0], this)).booleanValue();
		}
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		if (PatchDispatcher.getPatch(2184, 2) != null) {
			// The patched setter receives the flag as a Byte, 1 for true and 0 for false, while
			// the patched getter must return a Boolean.
			PatchDispatcher.getPatch(2184, 2).dispatch(2, new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this);
		} else {
			this.enabled = enabled;
		}
	}
	
}
