/*
 * Holds the data for a price-change notice: a numeric change type, a dialog title and message, and
 * the new and original prices. Each accessor first asks PatchDispatcher.getPatch for class id 2181
 * and its own index, 1 through 10 in getter/setter pairs. When a patch exists, the call goes to
 * dispatch with the same index and this object, and the field is not touched. With no patch
 * installed, the class acts as a plain bean whose setters just store values.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class FlightPriceChangeInfoModel implements Serializable {

	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -710655723996276134L;
	/**
	 * 价格变化类型
	 */
	private int changeType;

	/**
	 * 弹框标题
	 */
	private String title;

	/**
	 * 弹框内容
	 */
	private String contentMsg;
	
	/**
	 * No bounds are checked here. originPrice is kept separately, so any difference between the
	 * two prices is left to callers to compute.
	 */
	private double price;
	
	/**
	 * 原来价格
	 */
	private double originPrice;

	/**
	 * When PatchDispatcher.getPatch returns a patch, the value comes from dispatch and the
	 * field is not read. The result is unboxed as Integer, so a null return throws
	 * NullPointerException.
	 */
	public int getChangeType() {
		if (PatchDispatcher.getPatch(2181, 1) != null) {
			return ((Integer) PatchDispatcher.getPatch(2181, 1).dispatch(1, new Object[0], this)).intValue();
		}
		return changeType;
	}

	/**
	 * While a patch is present the field is left unassigned. The int is boxed because
	 * dispatch takes an Object array.
	 */
	public void setChangeType(int changeType) {
		if (PatchDispatcher.getPatch(2181, 2) != null) {
			PatchDispatcher.getPatch(2181, 2).dispatch(2, new Object[]{new Integer(changeType)}, this);
		} else {
			this.changeType = changeType;
		}
	}

	/**
	 * getPatch is called twice, once to test and once to dispatch. Because of the String cast, a
	 * patch must return a String or null.
	 */
	public String getTitle() {
		if (PatchDispatcher.getPatch(2181, 3) != null) {
			return (String) PatchDispatcher.getPatch(2181, 3).dispatch(3, new Object[0], this);
		}
		return title;
	}

	public void setTitle(String title) {
		if (PatchDispatcher.getPatch(2181, 4) != null) {
			PatchDispatcher.getPatch(2181, 4).dispatch(4, new Object[]{title}, this);
		} else {
			this.title = title;
		}
	}

	public String getContentMsg() {
		if (PatchDispatcher.getPatch(2181, 5) != null) {
			return (String) PatchDispatcher.getPatch(2181, 5).dispatch(5, new Object[0], this);
		}
		return contentMsg;
	}

	public void setContentMsg(String contentMsg) {
		if (PatchDispatcher.getPatch(2181, 6) != null) {
			PatchDispatcher.getPatch(2181, 6).dispatch(6, new Object[]{contentMsg}, this);
		} else {
			this.contentMsg = contentMsg;
		}
	}

	/**
	 * A patched getter must return a Double. The cast and doubleValue() turn any other type into
	 * ClassCastException and null into NullPointerException.
	 */
	public double getPrice() {
		if (PatchDispatcher.getPatch(2181, 7) != null) {
			return ((Double) PatchDispatcher.getPatch(2181, 7).dispatch(7, new Object[0], this)).doubleValue();
		}
		return price;
	}

	public void setPrice(double price) {
		if (PatchDispatcher.getPatch(2181, 8) != null) {
			PatchDispatcher.getPatch(2181, 8).dispatch(8, new Object[]{new Double(price)}, this);
		} else {
			this.price = price;
		}
	}

	public double getOriginPrice() {
		if (PatchDispatcher.getPatch(2181, 9) != null) {
			return ((Double) PatchDispatcher.getPatch(2181, 9).dispatch(9, new Object[0], this)).doubleValue();
		}
		return originPrice;
	}

	public void setOriginPrice(double originPrice) {
		if (PatchDispatcher.getPatch(2181, 10) != null) {
			PatchDispatcher.getPatch(2181, 10).dispatch(10, new Object[]{new Double(originPrice)}, this);
		} else {
			this.originPrice = originPrice;
		}
	}

}
