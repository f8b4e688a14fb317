/*
 * Describes one extra discount: a code, a type name, a display name, validity dates, a remark and
 * a list of DeductionStrategy conditions. The accessors use class id 811 with indexes 1 to 14 in
 * field order. When a patch is registered, it takes the call through dispatch; otherwise the field
 * is read or written directly. Field names start with a capital letter, so the setters assign them
 * without this.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 其它优惠信息（优惠活动，订单补贴）
 */
public class BusOtherCouponModel implements Serializable {

	/**
	 * @serial 其它优惠汇总-其它优惠信息
	 */
	private static final long serialVersionUID = -6177679366373855639L;

	private String CouponCode;// 优惠券代码
	private String Name;// 活动优惠类型
	private String DisplayName;// 优惠券名称
	/**
	 * Start and disable dates are plain strings. Nothing here parses them or checks that the start
	 * comes before the end.
	 */
	private String StartDate;// 优惠券开始使用时间
	private String DisableDate;// 优惠券结束使用时间
	private String Remark;// 优惠券描述
	/**
	 * The field and its element type share the name DeductionStrategy. Java allows this because
	 * variables and types are named in separate namespaces, so in type positions the name still
	 * means the class.
	 */
	private ArrayList<DeductionStrategy> DeductionStrategy;// 优惠券使用条件

	public String getCouponCode() {
		if (PatchDispatcher.getPatch(811, 1) != null) {
			return (String) PatchDispatcher.getPatch(811, 1).dispatch(1, new Object[0], this);
		}
		return CouponCode;
	}

	public void setCouponCode(String couponCode) {
		if (PatchDispatcher.getPatch(811, 2) != null) {
			PatchDispatcher.getPatch(811, 2).dispatch(2, new Object[] { couponCode }, this);
			return;
		}
		CouponCode = couponCode;
	}

	public String getName() {
		if (PatchDispatcher.getPatch(811, 3) != null) {
			return (String) PatchDispatcher.getPatch(811, 3).dispatch(3, new Object[0], this);
		}
		return Name;
	}

	public void setName(String name) {
		if (PatchDispatcher.getPatch(811, 4) != null) {
			PatchDispatcher.getPatch(811, 4).dispatch(4, new Object[] { name }, this);
			return;
		}
		Name = name;
	}

	public String getDisplayName() {
		if (PatchDispatcher.getPatch(811, 5) != null) {
			return (String) PatchDispatcher.getPatch(811, 5).dispatch(5, new Object[0], this);
		}
		return DisplayName;
	}

	public void setDisplayName(String displayName) {
		if (PatchDispatcher.getPatch(811, 6) != null) {
			PatchDispatcher.getPatch(811, 6).dispatch(6, new Object[] { displayName }, this);
			return;
		}
		DisplayName = displayName;
	}

	public String getStartDate() {
		if (PatchDispatcher.getPatch(811, 7) != null) {
			return (String) PatchDispatcher.getPatch(811, 7).dispatch(7, new Object[0], this);
		}
		return StartDate;
	}

	public void setStartDate(String startDate) {
		if (PatchDispatcher.getPatch(811, 8) != null) {
			PatchDispatcher.getPatch(811, 8).dispatch(8, new Object[] { startDate }, this);
			return;
		}
		StartDate = startDate;
	}

	public String getDisableDate() {
		if (PatchDispatcher.getPatch(811, 9) != null) {
			return (String) PatchDispatcher.getPatch(811, 9).dispatch(9, new Object[0], this);
		}
		return DisableDate;
	}

	public void setDisableDate(String disableDate) {
		if (PatchDispatcher.getPatch(811, 10) != null) {
			PatchDispatcher.getPatch(811, 10).dispatch(10, new Object[] { disableDate }, this);
			return;
		}
		DisableDate = disableDate;
	}

	public String getRemark() {
		if (PatchDispatcher.getPatch(811, 11) != null) {
			return (String) PatchDispatcher.getPatch(811, 11).dispatch(11, new Object[0], this);
		}
		return Remark;
	}

	public void setRemark(String remark) {
		if (PatchDispatcher.getPatch(811, 12) != null) {
			PatchDispatcher.getPatch(811, 12).dispatch(12, new Object[] { remark }, this);
			return;
		}
		Remark = remark;
	}

	/**
	 * The cast of the dispatch result to ArrayList<DeductionStrategy> is unchecked. A patch that
	 * returns a list with other element types therefore fails only later, when an element is read
	 * as DeductionStrategy.
	 */
	public ArrayList<DeductionStrategy> getDeductionStrategy() {
		if (PatchDispatcher.getPatch(811, 13) != null) {
			return (ArrayList<DeductionStrategy>) PatchDispatcher.getPatch(811, 13).dispatch(13, new Object[0], this);
		}
		return DeductionStrategy;
	}

	/**
	 * Stores the given list reference itself, null included. Later changes to that list by the
	 * caller show up through getDeductionStrategy.
	 */
	public void setDeductionStrategy(ArrayList<DeductionStrategy> deductionStrategy) {
		if (PatchDispatcher.getPatch(811, 14) != null) {
			PatchDispatcher.getPatch(811, 14).dispatch(14, new Object[] { deductionStrategy }, this);
			return;
		}
		DeductionStrategy = deductionStrategy;
	}

}
