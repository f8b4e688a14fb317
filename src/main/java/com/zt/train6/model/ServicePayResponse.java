/*
 * Serializable reply to a service payment request: a Monitor, the list of ServicePayInfo payment
 * options, an order number, a pay flag string and a DirectParmsModel. Each getter and setter
 * checks for a patch under id 6834 with its own index from 1 to 10. It delegates when a patch is
 * present and otherwise reads or assigns the field.
 */
package com.zt.train6.model;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.DirectParmsModel;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * @功能描述: 服务支付返回model
 * 
 * 
 */
public class ServicePayResponse implements Serializable {

	private static final long serialVersionUID = 4766284220274203860L;

	private Monitor monitor;
	/**
	 * ServicePayInfo equality rests on payTypeCode only, so contains or indexOf on this list match
	 * entries by code.
	 */
	private List<ServicePayInfo> payOptions;
	private String orderNo;
	/*** 支付标志 */
	private String payFlag;
	private DirectParmsModel directParameters;

	public Monitor getMonitor() {
		if (PatchDispatcher.getPatch(6834, 1) != null) {
			return (Monitor) PatchDispatcher.getPatch(6834, 1).dispatch(1, new Object[0], this);
		}
		return monitor;
	}

	public void setMonitor(Monitor monitor) {
		if (PatchDispatcher.getPatch(6834, 2) != null) {
			PatchDispatcher.getPatch(6834, 2).dispatch(2, new Object[] { monitor }, this);
		} else {
			this.monitor = monitor;
		}
	}

	/**
	 * The patch result is cast unchecked to a list of ServicePayInfo, so a wrong element type
	 * fails only when an element is read.
	 */
	public List<ServicePayInfo> getPayOptions() {
		if (PatchDispatcher.getPatch(6834, 3) != null) {
			return (List<ServicePayInfo>) PatchDispatcher.getPatch(6834, 3).dispatch(3, new Object[0],
					this);
		}
		return payOptions;
	}

	/**
	 * Stores the caller's list as given, so later changes made by the caller show through this
	 * object.
	 */
	public void setPayOptions(List<ServicePayInfo> payOptions) {
		if (PatchDispatcher.getPatch(6834, 4) != null) {
			PatchDispatcher.getPatch(6834, 4).dispatch(4, new Object[] { payOptions }, this);
		} else {
			this.payOptions = payOptions;
		}
	}

	public String getOrderNo() {
		if (PatchDispatcher.getPatch(6834, 5) != null) {
			return (String) PatchDispatcher.getPatch(6834, 5).dispatch(5, new Object[0], this);
		}
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		if (PatchDispatcher.getPatch(6834, 6) != null) {
			PatchDispatcher.getPatch(6834, 6).dispatch(6, new Object[] { orderNo }, this);
		} else {
			this.orderNo = orderNo;
		}
	}

	public String getPayFlag() {
		if (PatchDispatcher.getPatch(6834, 7) != null) {
			return (String) PatchDispatcher.getPatch(6834, 7).dispatch(7, new Object[0], this);
		}
		return payFlag;
	}

	public void setPayFlag(String payFlag) {
		if (PatchDispatcher.getPatch(6834, 8) != null) {
			PatchDispatcher.getPatch(6834, 8).dispatch(8, new Object[] { payFlag }, this);
		} else {
			this.payFlag = payFlag;
		}
	}

	public DirectParmsModel getDirectParameters() {
		if (PatchDispatcher.getPatch(6834, 9) != null) {
			return (DirectParmsModel) PatchDispatcher.getPatch(6834, 9).dispatch(9, new Object[0],
					this);
		}
		return directParameters;
	}

	public void setDirectParameters(DirectParmsModel directParameters) {
		if (PatchDispatcher.getPatch(6834, 10) != null) {
			PatchDispatcher.getPatch(6834, 10).dispatch(10, new Object[] { directParameters }, this);
		} else {
			this.directParameters = directParameters;
		}
	}

}
