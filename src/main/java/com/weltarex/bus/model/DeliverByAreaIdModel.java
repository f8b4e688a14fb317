/*
 * Carries one delivery option's cost, price, type, id, name and Chinese and English descriptions.
 * Each getter and setter goes through PatchDispatcher under class id 831, with odd method ids for
 * getters and even ids for setters. When a patch exists it replaces the field access completely,
 * so a patched setter leaves the field unchanged.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 获取配送方式-返回数据
 *
 */
public class DeliverByAreaIdModel implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 配送费用
	 */
	private double DeliverCost;
	/**
	 * 配送描述
	 */
	private String DeliverDescription;
	/**
	 * 配送英文描述
	 */
	private String DeliverDescriptionEn;
	/**
	 * 配送标识
	 */
	private String DeliverID;
	/**
	 * 配送名称
	 */
	private String DeliverName;
	/**
	 * 配送价格
	 */
	private double DeliverPrice;
	/**
	 * 配送类型
	 */
	private String DeliverType;
	
	public double getDeliverCost() {
		// The patch result is cast to Double and unboxed, so a patch that returns null throws
		// NullPointerException instead of falling back to the field.
		return PatchDispatcher.getPatch(831, 1) != null ? ((Double)PatchDispatcher.getPatch(831, 1).dispatch(1, new Object[0], this)).doubleValue():DeliverCost;
	}
	public void setDeliverCost(double deliverCost) {
		// The primitive is boxed into a Double because dispatch takes its arguments as an Object
		// array.
		if(PatchDispatcher.getPatch(831, 2) != null){PatchDispatcher.getPatch(831, 2).dispatch(2, new Object[]{new Double(deliverCost)}, this);}else{
			DeliverCost = deliverCost;
		}
	}
	public String getDeliverDescription() {
		return PatchDispatcher.getPatch(831, 3) != null ? (String)PatchDispatcher.getPatch(831, 3).dispatch(3, new Object[0], this):DeliverDescription;
	}
	public void setDeliverDescription(String deliverDescription) {
		if(PatchDispatcher.getPatch(831, 4) != null){PatchDispatcher.getPatch(831, 4).dispatch(4, new Object[]{deliverDescription}, this);}else{
			DeliverDescription = deliverDescription;
		}
	}
	public String getDeliverDescriptionEn() {
		return PatchDispatcher.getPatch(831, 5) != null ? (String)PatchDispatcher.getPatch(831, 5).dispatch(5, new Object[0], this):DeliverDescriptionEn;
	}
	public void setDeliverDescriptionEn(String deliverDescriptionEn) {
		if(PatchDispatcher.getPatch(831, 6) != null){PatchDispatcher.getPatch(831, 6).dispatch(6, new Object[]{deliverDescriptionEn}, this);}else{
			DeliverDescriptionEn = deliverDescriptionEn;
		}
	}
	public String getDeliverID() {
		return PatchDispatcher.getPatch(831, 7) != null ? (String)PatchDispatcher.getPatch(831, 7).dispatch(7, new Object[0], this):DeliverID;
	}
	public void setDeliverID(String deliverID) {
		if(PatchDispatcher.getPatch(831, 8) != null){PatchDispatcher.getPatch(831, 8).dispatch(8, new Object[]{deliverID}, this);}else{
			DeliverID = deliverID;
		}
	}
	public String getDeliverName() {
		return PatchDispatcher.getPatch(831, 9) != null ? (String)PatchDispatcher.getPatch(831, 9).dispatch(9, new Object[0], this):DeliverName;
	}
	public void setDeliverName(String deliverName) {
		if(PatchDispatcher.getPatch(831, 10) != null){PatchDispatcher.getPatch(831, 10).dispatch(10, new Object[]{deliverName}, this);}else{
			DeliverName = deliverName;
		}
	}
	/**
	 * Unlike getDeliverCost, this returns a boxed Double. The stored primitive is wrapped with
	 * Double.valueOf, while a patch result is passed through as a Double, so only the patched path
	 * can yield null.
	 */
	public Double getDeliverPrice() {
		return PatchDispatcher.getPatch(831, 11) != null ? (Double)PatchDispatcher.getPatch(831, 11).dispatch(11, new Object[0], this):Double.valueOf(DeliverPrice);
	}
	/**
	 * The Double argument is auto-unboxed into the primitive field, so passing null throws
	 * NullPointerException when no patch is present; with a patch, the null is forwarded
	 * untouched.
	 */
	public void setDeliverPrice(Double deliverPrice) {
		if(PatchDispatcher.getPatch(831, 12) != null){PatchDispatcher.getPatch(831, 12).dispatch(12, new Object[]{deliverPrice}, this);}else{
			DeliverPrice = deliverPrice;
		}
	}
	public String getDeliverType() {
		return PatchDispatcher.getPatch(831, 13) != null ? (String)PatchDispatcher.getPatch(831, 13).dispatch(13, new Object[0], this):DeliverType;
	}
	public void setDeliverType(String deliverType) {
		if(PatchDispatcher.getPatch(831, 14) != null){PatchDispatcher.getPatch(831, 14).dispatch(14, new Object[]{deliverType}, this);}else{
			DeliverType = deliverType;
		}
	}
	/**
	 * This method is static, so the patch is dispatched with null as the receiver; without a patch
	 * it returns the constant 1.
	 */
	public static long getSerialversionuid() {
		return PatchDispatcher.getPatch(831, 15) != null ? ((Long)PatchDispatcher.getPatch(831, 15).dispatch(15, new Object[0], null)).longValue():serialVersionUID;
	}
	
}
