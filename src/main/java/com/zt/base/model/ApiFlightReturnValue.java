/*
 * Flight API result that adds cabin combination choices and the user's coupon data to the code,
 * message and payload fields inherited from ApiReturnValue. Its own accessors defer to patches
 * under class id 2024, separate from the parent's 2025, so the inherited methods keep their own
 * patch lookups.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.flight.CabinCombination;
import com.zt.base.model.flight.FlightUserCouponInfo;

import java.util.List;

/**
 * 机票接口返回值
 * 各方法在存在热修复补丁时交由补丁执行
 */
public class ApiFlightReturnValue<T> extends ApiReturnValue {

	/**
	 * Both fields start null, and getCabinCombinations returns null rather than an empty list when
	 * nothing was set.
	 */
	private List<CabinCombination> cabinCombinations;
	private FlightUserCouponInfo userCouponInfo;

	public List<CabinCombination> getCabinCombinations() {
		if (PatchDispatcher.getPatch(2024, 1) != null) {
			return (List<CabinCombination>) PatchDispatcher.getPatch(2024, 1).dispatch(1, new Object[0], this);
		}
		return cabinCombinations;
	}

	public void setCabinCombinations(List<CabinCombination> cabinCombinations) {
		if (PatchDispatcher.getPatch(2024, 2) != null) {
			PatchDispatcher.getPatch(2024, 2).dispatch(2, new Object[]{cabinCombinations}, this);
			return;
		}
		this.cabinCombinations = cabinCombinations;
	}

	public FlightUserCouponInfo getUserCouponInfo() {
		if (PatchDispatcher.getPatch(2024, 3) != null) {
			return (FlightUserCouponInfo) PatchDispatcher.getPatch(2024, 3).dispatch(3, new Object[0], this);
		}
		return userCouponInfo;
	}

	public void setUserCouponInfo(FlightUserCouponInfo userCouponInfo) {
		if (PatchDispatcher.getPatch(2024, 4) != null) {
			PatchDispatcher.getPatch(2024, 4).dispatch(4, new Object[]{userCouponInfo}, this);
			return;
		}
		this.userCouponInfo = userCouponInfo;
	}
}
