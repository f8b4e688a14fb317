/*
 * Holds the route parameters of a home-page recommendation: origin and destination names with
 * their codes, a date string and the page it came from. Each accessor checks
 * PatchDispatcher.getPatch(2092, n), with n from 1 to 12 in declaration order, and delegates to
 * dispatch when the lookup is non-null; otherwise it reads or writes the field with no validation.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 首页推荐信息
 * Package: com.zt.base.model
 */
public class RecomInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String From;
	private String To;
	private String FromCode;
	private String ToCode;
	/**
	 * Date is kept as a String; no parsing or format check happens here.
	 */
	private String Date;
	private String fromPage;
	
	public String getFrom() {
		// The dispatch result is cast to String; a patch returning any other type fails here with
		// ClassCastException.
		if (PatchDispatcher.getPatch(2092, 1) != null) return (String) PatchDispatcher.getPatch(2092, 1).dispatch(1, new Object[]{}, this);
		return From;
	}

	public void setFrom(String from) {
		if (PatchDispatcher.getPatch(2092, 2) != null) {
			PatchDispatcher.getPatch(2092, 2).dispatch(2, new Object[]{from}, this);
			return;
		}
		// From, To, FromCode, ToCode and Date are capitalized, so these setters write the field
		// without this.
		From = from;
	}

	public String getTo() {
		if (PatchDispatcher.getPatch(2092, 3) != null) return (String) PatchDispatcher.getPatch(2092, 3).dispatch(3, new Object[]{}, this);
		return To;
	}

	public void setTo(String to) {
		if (PatchDispatcher.getPatch(2092, 4) != null) {
			PatchDispatcher.getPatch(2092, 4).dispatch(4, new Object[]{to}, this);
			return;
		}
		To = to;
	}

	public String getFromCode() {
		if (PatchDispatcher.getPatch(2092, 5) != null) return (String) PatchDispatcher.getPatch(2092, 5).dispatch(5, new Object[]{}, this);
		return FromCode;
	}

	public void setFromCode(String fromCode) {
		if (PatchDispatcher.getPatch(2092, 6) != null) {
			PatchDispatcher.getPatch(2092, 6).dispatch(6, new Object[]{fromCode}, this);
			return;
		}
		FromCode = fromCode;
	}

	public String getToCode() {
		if (PatchDispatcher.getPatch(2092, 7) != null) return (String) PatchDispatcher.getPatch(2092, 7).dispatch(7, new Object[]{}, this);
		return ToCode;
	}

	public void setToCode(String toCode) {
		if (PatchDispatcher.getPatch(2092, 8) != null) {
			PatchDispatcher.getPatch(2092, 8).dispatch(8, new Object[]{toCode}, this);
			return;
		}
		ToCode = toCode;
	}

	
	public String getDate() {
		if (PatchDispatcher.getPatch(2092, 9) != null) return (String) PatchDispatcher.getPatch(2092, 9).dispatch(9, new Object[]{}, this);
		return Date;
	}

	public void setDate(String date) {
		if (PatchDispatcher.getPatch(2092, 10) != null) {
			PatchDispatcher.getPatch(2092, 10).dispatch(10, new Object[]{date}, this);
			return;
		}
		Date = date;
	}

	public String getFromPage() {
		if (PatchDispatcher.getPatch(2092, 11) != null) return (String) PatchDispatcher.getPatch(2092, 11).dispatch(11, new Object[]{}, this);
		return fromPage;
	}

	public void setFromPage(String fromPage) {
		if (PatchDispatcher.getPatch(2092, 12) != null) {
			PatchDispatcher.getPatch(2092, 12).dispatch(12, new Object[]{fromPage}, this);
			return;
		}
		// fromPage shares its name with the parameter, so this. is required; without it the
		// parameter would be assigned to itself and the field would keep its previous value.
		this.fromPage = fromPage;
	}

	
}
