/*
 * Serializable holder for one notice entry: two title strings, a body, an action parameter and
 * action type, a numeric id and VIP grade, and a list of VipRightContent items. Values come in
 * only through the setters and go out through the getters. No method reads or combines another
 * field, and nothing is validated, so nulls and any int values are stored as given. Default
 * serialization writes the fields themselves, so a value that only a patched getter returns, and
 * that was never assigned, is not part of the serialized form.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

/**
 * Every accessor first asks PatchDispatcher.getPatch(2078, n). When that returns non-null, the
 * dispatch result is used instead of the field, and a setter leaves the field unassigned. 2078 is
 * shared by all methods here, and n is unique per method.
 */
public class NoticeContentModel implements Serializable {
	/**
	 * Fixed at 1 so serialized instances stay readable across compatible field changes; altering
	 * it makes previously written streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String saveMoneyTitle;

	private String businessType;

	private int id;

	/***
	 * 标题
	 */
	private String title;

	/***
	 * 副标题
	 */
	private String subTitle;

	private String content;

	/***
	 * 跳转参数
	 */
	private String actionPara;

	/**
	 * 跳转类型
	 */
	private int actionType;

	private int vipGrade;

	private List<VipRightContent> rights;

	public String getSaveMoneyTitle() {
		// When a patch is present, the getter looks it up twice, once to test and once to
		// dispatch, and casts the result to String; a result of any other type throws
		// ClassCastException here.
		return PatchDispatcher.getPatch(2078, 1) != null
				? (String) PatchDispatcher.getPatch(2078, 1).dispatch(1, new Object[0], this)
				: saveMoneyTitle;
	}

	public void setSaveMoneyTitle(String saveMoneyTitle) {
		if (PatchDispatcher.getPatch(2078, 2) != null) {
			PatchDispatcher.getPatch(2078, 2).dispatch(2, new Object[] { saveMoneyTitle }, this);
		} else {
			this.saveMoneyTitle = saveMoneyTitle;
		}
	}

	public String getBusinessType() {
		return PatchDispatcher.getPatch(2078, 3) != null
				? (String) PatchDispatcher.getPatch(2078, 3).dispatch(3, new Object[0], this)
				: businessType;
	}

	public void setBusinessType(String businessType) {
		if (PatchDispatcher.getPatch(2078, 4) != null) {
			PatchDispatcher.getPatch(2078, 4).dispatch(4, new Object[] { businessType }, this);
		} else {
			this.businessType = businessType;
		}
	}

	public int getId() {
		// A patched result is cast to Integer and unboxed, so the dispatch must return a non-null
		// Integer or this throws ClassCastException or NullPointerException.
		return PatchDispatcher.getPatch(2078, 5) != null
				? ((Integer) PatchDispatcher.getPatch(2078, 5).dispatch(5, new Object[0], this)).intValue()
				: id;
	}

	public void setId(int id) {
		if (PatchDispatcher.getPatch(2078, 6) != null) {
			// The int is boxed into an Integer because dispatch takes an Object array; actionType
			// and vipGrade are boxed the same way.
			PatchDispatcher.getPatch(2078, 6).dispatch(6, new Object[] { new Integer(id) }, this);
		} else {
			this.id = id;
		}
	}

	public String getTitle() {
		return PatchDispatcher.getPatch(2078, 7) != null
				? (String) PatchDispatcher.getPatch(2078, 7).dispatch(7, new Object[0], this)
				: title;
	}

	public void setTitle(String title) {
		if (PatchDispatcher.getPatch(2078, 8) != null) {
			PatchDispatcher.getPatch(2078, 8).dispatch(8, new Object[] { title }, this);
		} else {
			this.title = title;
		}
	}

	public String getSubTitle() {
		return PatchDispatcher.getPatch(2078, 9) != null
				? (String) PatchDispatcher.getPatch(2078, 9).dispatch(9, new Object[0], this)
				: subTitle;
	}

	public void setSubTitle(String subTitle) {
		if (PatchDispatcher.getPatch(2078, 10) != null) {
			PatchDispatcher.getPatch(2078, 10).dispatch(10, new Object[] { subTitle }, this);
		} else {
			this.subTitle = subTitle;
		}
	}

	public String getContent() {
		return PatchDispatcher.getPatch(2078, 11) != null
				? (String) PatchDispatcher.getPatch(2078, 11).dispatch(11, new Object[0], this)
				: content;
	}

	public void setContent(String content) {
		if (PatchDispatcher.getPatch(2078, 12) != null) {
			PatchDispatcher.getPatch(2078, 12).dispatch(12, new Object[] { content }, this);
		} else {
			this.content = content;
		}
	}

	public String getActionPara() {
		return PatchDispatcher.getPatch(2078, 13) != null
				? (String) PatchDispatcher.getPatch(2078, 13).dispatch(13, new Object[0], this)
				: actionPara;
	}

	public void setActionPara(String actionPara) {
		if (PatchDispatcher.getPatch(2078, 14) != null) {
			PatchDispatcher.getPatch(2078, 14).dispatch(14, new Object[] { actionPara }, this);
		} else {
			this.actionPara = actionPara;
		}
	}

	public int getActionType() {
		return PatchDispatcher.getPatch(2078, 15) != null
				? ((Integer) PatchDispatcher.getPatch(2078, 15).dispatch(15, new Object[0], this)).intValue()
				: actionType;
	}

	public void setActionType(int actionType) {
		if (PatchDispatcher.getPatch(2078, 16) != null) {
			PatchDispatcher.getPatch(2078, 16).dispatch(16, new Object[] { new Integer(actionType) }, this);
		} else {
			this.actionType = actionType;
		}
	}

	public int getVipGrade() {
		return PatchDispatcher.getPatch(2078, 17) != null
				? ((Integer) PatchDispatcher.getPatch(2078, 17).dispatch(17, new Object[0], this)).intValue()
				: vipGrade;
	}

	public void setVipGrade(int vipGrade) {
		if (PatchDispatcher.getPatch(2078, 18) != null) {
			PatchDispatcher.getPatch(2078, 18).dispatch(18, new Object[] { new Integer(vipGrade) }, this);
		} else {
			this.vipGrade = vipGrade;
		}
	}

	public List<VipRightContent> getRights() {
		// The raw List cast is unchecked, so the elements of a patched result are not checked to
		// be VipRightContent until a caller reads them.
		return PatchDispatcher.getPatch(2078, 19) != null
				? (List) PatchDispatcher.getPatch(2078, 19).dispatch(19, new Object[0], this)
				: rights;
	}

	public void setRights(List<VipRightContent> rights) {
		if (PatchDispatcher.getPatch(2078, 20) != null) {
			PatchDispatcher.getPatch(2078, 20).dispatch(20, new Object[] { rights }, this);
		} else {
			// Stores the caller's list reference itself rather than a copy, so later changes to
			// that list show through getRights; null is accepted.
			this.rights = rights;
		}
	}
}
