/*
 * Holds one room-rate entry for the price check made before an order is confirmed: validity dates,
 * breakfast text, pre-tax and post-tax amounts and a guest cap, as a Serializable bean. Each
 * getter and setter first asks PatchDispatcher for a patch under key 4610 and its own index, odd
 * for getters and even for setters from 1 to 12 in field order. When a patch exists, its dispatch
 * result replaces the field access entirely. Otherwise the plain field is read or written.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 酒店确认下单前，房价校验接口，RoomRate
 *
 */
public class HotelBookCheckRoomRateItem implements Serializable
{
	

	/**
	 * Fixed serial version, so serialized instances stay readable across builds as long as the
	 * field layout stays compatible.
	 */
	private static final long serialVersionUID = -3769113988160679384L;
	
	/**
	 * Both dates are held as raw strings; nothing here parses them or checks that effectiveDate
	 * comes before expireDate.
	 */
	private String effectiveDate;
	private String expireDate;
	private String breakfast;
	/**
	 * The two amounts are independent doubles; no code here derives one from the other or checks
	 * that after-tax is at least before-tax.
	 */
	private double amountBeforeTax;
	private double amountAfterTax;
	/**
	 * Defaults to 0 when never set, which cannot be told apart from an explicit zero.
	 */
	private int maxGuestApplicable;
	/**
	 * 时间范围（最早日期至最晚日期）
	 * @return
	 */
	public String getEffectiveDate() {
		// getPatch is evaluated twice, once to test and once to dispatch; the Object result is
		// cast to String and returned in place of the field.
		if(PatchDispatcher.getPatch(4610, 1) != null){ return (String)PatchDispatcher.getPatch(4610, 1).dispatch(1, new Object[0], this);}
		return effectiveDate;
	}
	public void setEffectiveDate(String effectiveDate) {
		// With a patch present the setter returns right after dispatch, so effectiveDate keeps its
		// old value unless the patch itself writes it.
		if(PatchDispatcher.getPatch(4610, 2) != null){PatchDispatcher.getPatch(4610, 2).dispatch(2, new Object[]{effectiveDate}, this);return;}
		this.effectiveDate = effectiveDate;
	}
	/**
	 * 时间范围（最早日期至最晚日期）
	 * @return
	 */
	public String getExpireDate() {
		if(PatchDispatcher.getPatch(4610, 3) != null){ return (String)PatchDispatcher.getPatch(4610, 3).dispatch(3, new Object[0], this);}
		return expireDate;
	}
	public void setExpireDate(String expireDate) {
		if(PatchDispatcher.getPatch(4610, 4) != null){PatchDispatcher.getPatch(4610, 4).dispatch(4, new Object[]{expireDate}, this);return;}
		this.expireDate = expireDate;
	}
	/**
	 * 早餐信息
	 * @return
	 */
	public String getBreakfast() {
		if(PatchDispatcher.getPatch(4610, 5) != null){ return (String)PatchDispatcher.getPatch(4610, 5).dispatch(5, new Object[0], this);}
		return breakfast;
	}
	public void setBreakfast(String breakfast) {
		if(PatchDispatcher.getPatch(4610, 6) != null){PatchDispatcher.getPatch(4610, 6).dispatch(6, new Object[]{breakfast}, this);return;}
		this.breakfast = breakfast;
	}
	public double getAmountBeforeTax() {
		// The patch result is cast to Double and unboxed, so a patch here must return a non-null
		// Double or the call throws.
		if(PatchDispatcher.getPatch(4610, 7) != null){ return ((Double)PatchDispatcher.getPatch(4610, 7).dispatch(7, new Object[0], this)).doubleValue();}
		return amountBeforeTax;
	}
	public void setAmountBeforeTax(double amountBeforeTax) {
		// The primitive argument is boxed into the Object array handed to dispatch, because
		// dispatch only takes objects.
		if(PatchDispatcher.getPatch(4610, 8) != null){PatchDispatcher.getPatch(4610, 8).dispatch(8, new Object[]{new Double(amountBeforeTax)}, this);return;}
		this.amountBeforeTax = amountBeforeTax;
	}
	public double getAmountAfterTax() {
		if(PatchDispatcher.getPatch(4610, 9) != null){ return ((Double)PatchDispatcher.getPatch(4610, 9).dispatch(9, new Object[0], this)).doubleValue();}
		return amountAfterTax;
	}
	public void setAmountAfterTax(double amountAfterTax) {
		if(PatchDispatcher.getPatch(4610, 10) != null){PatchDispatcher.getPatch(4610, 10).dispatch(10, new Object[]{new Double(amountAfterTax)}, this);return;}
		this.amountAfterTax = amountAfterTax;
	}
	public int getMaxGuestApplicable() {
		// As with the amounts, a patch result must be a non-null Integer for the unboxing to
		// succeed.
		if(PatchDispatcher.getPatch(4610, 11) != null){ return ((Integer)PatchDispatcher.getPatch(4610, 11).dispatch(11, new Object[0], this)).intValue();}
		return maxGuestApplicable;
	}
	public void setMaxGuestApplicable(int maxGuestApplicable) {
		if(PatchDispatcher.getPatch(4610, 12) != null){PatchDispatcher.getPatch(4610, 12).dispatch(12, new Object[]{new Integer(maxGuestApplicable)}, this);return;}
		this.maxGuestApplicable = maxGuestApplicable;
	}
	
	

}
