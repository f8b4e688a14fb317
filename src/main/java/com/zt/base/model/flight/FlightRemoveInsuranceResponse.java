/*
 * Carries the reply after an insurance removal: the order number, its payment info and the payment
 * types offered. Each getter and setter first defers to a PatchDispatcher handler found for this
 * class number and method index, and otherwise reads or writes the field directly.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.CommonPayType;
import com.zt.base.model.ZTOrderPayInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 移除保险的响应
 *
 */
public class FlightRemoveInsuranceResponse implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private String orderNumber; // 订单编号
	private ZTOrderPayInfo orderPaymentInfo; // 订单支付信息
	private List<CommonPayType> payTypes; // 支付方式

	public String getOrderNumber() {
		if (PatchDispatcher.getPatch(2197, 1) != null) {
			return (String) PatchDispatcher.getPatch(2197, 1).dispatch(1, new Object[0], this);
		}

		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		if (PatchDispatcher.getPatch(2197, 2) != null) {
			PatchDispatcher.getPatch(2197, 2).dispatch(2, new Object[]{orderNumber}, this);
			return;
		}

		this.orderNumber = orderNumber;
	}

	public ZTOrderPayInfo getOrderPaymentInfo() {
		if (PatchDispatcher.getPatch(2197, 3) != null) {
			return (ZTOrderPayInfo) PatchDispatcher.getPatch(2197, 3).dispatch(3, new Object[0], this);
		}

		return orderPaymentInfo;
	}

	public void setOrderPaymentInfo(ZTOrderPayInfo orderPaymentInfo) {
		if (PatchDispatcher.getPatch(2197, 4) != null) {
			PatchDispatcher.getPatch(2197, 4).dispatch(4, new Object[]{orderPaymentInfo}, this);
			return;
		}

		this.orderPaymentInfo = orderPaymentInfo;
	}

	public List<CommonPayType> getPayTypes() {
		if (PatchDispatcher.getPatch(2197, 5) != null) {
			return (List) PatchDispatcher.getPatch(2197, 5).dispatch(5, new Object[0], this);
		}

		// Returns the stored list reference, so changes a caller makes to it show up here.
		return payTypes;
	}

	public void setPayTypes(List<CommonPayType> payTypes) {
		if (PatchDispatcher.getPatch(2197, 6) != null) {
			PatchDispatcher.getPatch(2197, 6).dispatch(6, new Object[]{payTypes}, this);
			return;
		}

		// Keeps the caller's list reference rather than copying it, unlike the list setters of
		// FlightRefundInfo, and stores null as null.
		this.payTypes = payTypes;
	}
	
	
}
