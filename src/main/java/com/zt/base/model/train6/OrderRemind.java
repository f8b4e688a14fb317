/*
 * Holds seven string fields describing one order reminder and exposes them through getters and
 * setters, plus one string constant for the order type. Every accessor first asks PatchDispatcher
 * for a patch keyed by class id 2296 and a per-method index from 1 to 14, in declaration order.
 * When one is returned, the call goes to its dispatch method with the arguments and this, and the
 * field is neither read nor written. With no patch present the class is a plain serializable bean
 * with no validation, so null or empty strings pass through unchanged.
 */
package com.zt.base.model.train6;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 抢票监控信息
 * 
 */
public class OrderRemind implements Serializable {
	/**
	 * Fixed at 1 so serialized instances keep matching while the field set stays compatible;
	 * changing it makes older serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Kept as raw text; nothing here parses or checks its date format.
	 */
	private String fromDateTime;
	
	private String fromStation;
	
	private String orderNumber;
	
	private String orderType;
	
	private String reminder;
	
	private String toStation;
	
	private String trainNum;
	
	/**
	 * Nothing in the class assigns this value, so orderType only holds it if a caller passes it to
	 * setOrderType.
	 */
	public static final String ORDER_TYPE_SECKILL = "SECKILL";

	public String getFromDateTime() {
		// When a patch exists, getPatch is called twice: once to test and once to dispatch. The
		// same index 1 is given to both getPatch and dispatch.
		if (PatchDispatcher.getPatch(2296, 1) != null) {
			return (String) PatchDispatcher.getPatch(2296, 1).dispatch(1, new Object[0], this);
		}
		return fromDateTime;
	}

	public void setFromDateTime(String fromDateTime) {
		if (PatchDispatcher.getPatch(2296, 2) != null) {
			PatchDispatcher.getPatch(2296, 2).dispatch(2, new Object[]{fromDateTime}, this);
			return;
		}
		this.fromDateTime = fromDateTime;
	}

	public String getFromStation() {
		if (PatchDispatcher.getPatch(2296, 3) != null) {
			return (String) PatchDispatcher.getPatch(2296, 3).dispatch(3, new Object[0], this);
		}
		return fromStation;
	}

	public void setFromStation(String fromStation) {
		if (PatchDispatcher.getPatch(2296, 4) != null) {
			PatchDispatcher.getPatch(2296, 4).dispatch(4, new Object[]{fromStation}, this);
			return;
		}
		this.fromStation = fromStation;
	}

	public String getOrderNumber() {
		if (PatchDispatcher.getPatch(2296, 5) != null) {
			return (String) PatchDispatcher.getPatch(2296, 5).dispatch(5, new Object[0], this);
		}
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		if (PatchDispatcher.getPatch(2296, 6) != null) {
			PatchDispatcher.getPatch(2296, 6).dispatch(6, new Object[]{orderNumber}, this);
			return;
		}
		this.orderNumber = orderNumber;
	}

	public String getOrderType() {
		if (PatchDispatcher.getPatch(2296, 7) != null) {
			return (String) PatchDispatcher.getPatch(2296, 7).dispatch(7, new Object[0], this);
		}
		return orderType;
	}

	public void setOrderType(String orderType) {
		if (PatchDispatcher.getPatch(2296, 8) != null) {
			PatchDispatcher.getPatch(2296, 8).dispatch(8, new Object[]{orderType}, this);
			return;
		}
		this.orderType = orderType;
	}

	public String getReminder() {
		if (PatchDispatcher.getPatch(2296, 9) != null) {
			return (String) PatchDispatcher.getPatch(2296, 9).dispatch(9, new Object[0], this);
		}
		return reminder;
	}

	public void setReminder(String reminder) {
		if (PatchDispatcher.getPatch(2296, 10) != null) {
			PatchDispatcher.getPatch(2296, 10).dispatch(10, new Object[]{reminder}, this);
			return;
		}
		this.reminder = reminder;
	}

	public String getToStation() {
		if (PatchDispatcher.getPatch(2296, 11) != null) {
			return (String) PatchDispatcher.getPatch(2296, 11).dispatch(11, new Object[0], this);
		}
		return toStation;
	}

	public void setToStation(String toStation) {
		if (PatchDispatcher.getPatch(2296, 12) != null) {
			PatchDispatcher.getPatch(2296, 12).dispatch(12, new Object[]{toStation}, this);
			return;
		}
		this.toStation = toStation;
	}

	public String getTrainNum() {
		if (PatchDispatcher.getPatch(2296, 13) != null) {
			return (String) PatchDispatcher.getPatch(2296, 13).dispatch(13, new Object[0], this);
		}
		return trainNum;
	}

	public void setTrainNum(String trainNum) {
		if (PatchDispatcher.getPatch(2296, 14) != null) {
			PatchDispatcher.getPatch(2296, 14).dispatch(14, new Object[]{trainNum}, this);
			return;
		}
		this.trainNum = trainNum;
	}

	
	
}
