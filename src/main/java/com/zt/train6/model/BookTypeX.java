/*
 * Serializable bean describing a booking choice: an int type, an in-work flag, a page message, tip
 * text and an OrderRequestResult. Every accessor asks PatchDispatcher for a patch under key 6803
 * and its own index, 1 to 10. A patch that is found takes the call through dispatch with the same
 * index; otherwise the field is read or written directly.
 */
package com.zt.train6.model;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.train6.OrderRequestResult;

import java.io.Serializable;

/**
 * 选择预订方式
 *
 */
public class BookTypeX implements Serializable{


	private static final long serialVersionUID = -7699595679827614589L;
	private int type;// 预订方式
	private boolean inWork;// 是否工作
	private String xPageMessage;
	public String getxPageMessage() {
		return PatchDispatcher.getPatch(6803, 1) != null ? (String) PatchDispatcher.getPatch(6803, 1).dispatch(1, new Object[0], this) : xPageMessage;
	}
	public void setxPageMessage(String xPageMessage) {
		if (PatchDispatcher.getPatch(6803, 2) != null) {
			PatchDispatcher.getPatch(6803, 2).dispatch(2, new Object[]{xPageMessage}, this);
		} else {
			this.xPageMessage = xPageMessage;
		}
	}
	/**
	 * Declared between accessors, but field order has no effect on behaviour. The accessor indices
	 * follow method order, continuing at 3 with getRequestOrderResult.
	 */
	private OrderRequestResult requestOrderResult;//提单结果
	private String tips;//文案提示
	public OrderRequestResult getRequestOrderResult() {
		return PatchDispatcher.getPatch(6803, 3) != null ? (OrderRequestResult) PatchDispatcher.getPatch(6803, 3).dispatch(3, new Object[0], this) : requestOrderResult;
	}
	public void setRequestOrderResult(OrderRequestResult requestOrderResult) {
		if (PatchDispatcher.getPatch(6803, 4) != null) {
			PatchDispatcher.getPatch(6803, 4).dispatch(4, new Object[]{requestOrderResult}, this);
		} else {
			this.requestOrderResult = requestOrderResult;
		}
	}
	public int getType() {
		// A patch result must be an Integer; null would throw NullPointerException when unboxed to
		// int.
		return PatchDispatcher.getPatch(6803, 5) != null ? ((Integer) PatchDispatcher.getPatch(6803, 5).dispatch(5, new Object[0], this)).intValue() : type;
	}
	public void setType(int type) {
		if (PatchDispatcher.getPatch(6803, 6) != null) {
			PatchDispatcher.getPatch(6803, 6).dispatch(6, new Object[]{Integer.valueOf(type)}, this);
		} else {
			this.type = type;
		}
	}
	public boolean isInWork() {
		return PatchDispatcher.getPatch(6803, 7) != null ? ((Boolean) PatchDispatcher.getPatch(6803, 7).dispatch(7, new Object[0], this)).booleanValue() : inWork;
	}
	public void setInWork(boolean inWork) {
		if (PatchDispatcher.getPatch(6803, 8) != null) {
			// The flag is passed to a patch as Byte 1 or 0 rather than as a Boolean, so
			// setInWork(false) sends Byte 0.
			PatchDispatcher.getPatch(6803, 8).dispatch(8, new Object[]{Byte.valueOf(inWork ? (byte) 1 : (byte) 0)}, this);
		} else {
			this.inWork = inWork;
		}
	}
	public String getTips() {
		return PatchDispatcher.getPatch(6803, 9) != null ? (String) PatchDispatcher.getPatch(6803, 9).dispatch(9, new Object[0], this) : tips;
	}
	public void setTips(String tips) {
		if (PatchDispatcher.getPatch(6803, 10) != null) {
			PatchDispatcher.getPatch(6803, 10).dispatch(10, new Object[]{tips}, this);
		} else {
			this.tips = tips;
		}
	}
	
}
