/*
 * Holds the result of submitting an order: an order number and an order id, kept as separate
 * strings. Each accessor uses PatchDispatcher class id 840, method ids 1 to 4, and uses the field
 * only when no patch is found.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 提交订单-返回数据
 * 
 */
public class OrderModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 订单号
	 */
	private String orderNumber;
	private String orderId;

	public String getOrderNumber() {
		return PatchDispatcher.getPatch(840, 1) != null ? (String)PatchDispatcher.getPatch(840, 1).dispatch(1, new Object[0], this):orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		if(PatchDispatcher.getPatch(840, 2) != null){PatchDispatcher.getPatch(840, 2).dispatch(2, new Object[]{orderNumber}, this);}else{
			this.orderNumber = orderNumber;
		}
	}

	public String getOrderId() {
		return PatchDispatcher.getPatch(840, 3) != null ? (String)PatchDispatcher.getPatch(840, 3).dispatch(3, new Object[0], this):orderId;
	}

	/**
	 * Setting orderId leaves orderNumber unchanged; nothing here keeps the two in step.
	 */
	public void setOrderId(String orderId) {
		if(PatchDispatcher.getPatch(840, 4) != null){PatchDispatcher.getPatch(840, 4).dispatch(4, new Object[]{orderId}, this);}else{
			this.orderId = orderId;
		}
	}

}
