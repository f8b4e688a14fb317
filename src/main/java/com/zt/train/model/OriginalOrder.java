/*
 * A cloneable, serializable holder for a user name, an int process type, two order-related strings
 * and a description. Every accessor and clone first calls PatchDispatcher.getPatch(6144, n) with
 * its own index n, from 1 for getUserName up to 11 for clone. When that returns non-null, the call
 * goes to dispatch with the arguments and this, and the field code below it is skipped.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 原始订单详情bean
 */
public class OriginalOrder
		implements Serializable, Cloneable {

	/**
	 * No serialVersionUID is declared, so Java derives one from the class shape, and any change to
	 * fields or methods changes it.
	 */
	private String userName;
	private int processType;
	private String electronicNum;//电子票号
	private String orderNumber;//订单号
	private String desc;

	public String getUserName() {
		if (PatchDispatcher.getPatch(6144, 1) != null) {
			return (String) PatchDispatcher.getPatch(6144, 1).dispatch(1, new Object[0], this);
		}
		return userName;
	}
	public void setUserName(String userName) {
		if (PatchDispatcher.getPatch(6144, 2) != null) {
			PatchDispatcher.getPatch(6144, 2).dispatch(2, new Object[]{ userName }, this);
			return;
		}
		this.userName = userName;
	}
	public int getProcessType() {
		if (PatchDispatcher.getPatch(6144, 3) != null) {
			// Casting the Object result to int unboxes an Integer, so a patch returning null
			// throws NullPointerException and any other type throws ClassCastException.
			return (int) PatchDispatcher.getPatch(6144, 3).dispatch(3, new Object[0], this);
		}
		return processType;
	}
	public void setProcessType(int processType) {
		if (PatchDispatcher.getPatch(6144, 4) != null) {
			// The int is boxed because dispatch takes an Object array, so a patch receives
			// it as an Integer.
			PatchDispatcher.getPatch(6144, 4).dispatch(4, new Object[]{ new Integer(processType) }, this);
			return;
		}
		this.processType = processType;
	}
	public String getElectronicNum() {
		if (PatchDispatcher.getPatch(6144, 5) != null) {
			return (String) PatchDispatcher.getPatch(6144, 5).dispatch(5, new Object[0], this);
		}
		return electronicNum;
	}
	public void setElectronicNum(String electronicNum) {
		if (PatchDispatcher.getPatch(6144, 6) != null) {
			PatchDispatcher.getPatch(6144, 6).dispatch(6, new Object[]{ electronicNum }, this);
			return;
		}
		this.electronicNum = electronicNum;
	}
	public String getOrderNumber() {
		if (PatchDispatcher.getPatch(6144, 7) != null) {
			return (String) PatchDispatcher.getPatch(6144, 7).dispatch(7, new Object[0], this);
		}
		return orderNumber;
	}
	public void setOrderNumber(String orderNumber) {
		if (PatchDispatcher.getPatch(6144, 8) != null) {
			PatchDispatcher.getPatch(6144, 8).dispatch(8, new Object[]{ orderNumber }, this);
			return;
		}
		this.orderNumber = orderNumber;
	}
	public String getDesc() {
		if (PatchDispatcher.getPatch(6144, 9) != null) {
			return (String) PatchDispatcher.getPatch(6144, 9).dispatch(9, new Object[0], this);
		}
		return desc;
	}
	public void setDesc(String desc) {
		if (PatchDispatcher.getPatch(6144, 10) != null) {
			PatchDispatcher.getPatch(6144, 10).dispatch(10, new Object[]{ desc }, this);
			return;
		}
		this.desc = desc;
	}
	
	@Override
	public OriginalOrder clone() {
		if (PatchDispatcher.getPatch(6144, 11) != null) {
			return (OriginalOrder) PatchDispatcher.getPatch(6144, 11).dispatch(11, new Object[0], this);
		}
		OriginalOrder orderDetails = null;
		try {
			// Object.clone copies each field as is, so the copy shares the same String references
			// and holds the same int value.
			orderDetails = (OriginalOrder) super.clone();
		}
		catch (CloneNotSupportedException e) {
		}
		return orderDetails;
	}
}
