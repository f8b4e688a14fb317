/*
 * Holds refund information (a title, a description and a list of KeyValueModel detail rows) as a
 * fastjson-mapped Serializable bean. Its getters and setters each defer to a PatchDispatcher patch
 * under key 2279, with odd indices 1, 3 and 5 for getters and even indices 2, 4 and 6 for setters.
 * They touch the fields only when no patch is found.
 */
package com.zt.base.model.train.order;

import com.alibaba.fastjson.annotation.JSONField;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.KeyValueModel;

import java.io.Serializable;
import java.util.List;

public class RefundModel implements Serializable {

	@JSONField(name = "title")
	private String title;

	@JSONField(name = "desc")
	private String desc;

	@JSONField(name = "refundDetailList")
	private List<KeyValueModel> refundDetailList;

	public String getTitle() {
		return PatchDispatcher.getPatch(2279, 1) != null ? (String) PatchDispatcher.getPatch(2279, 1).dispatch(1, new Object[]{}, this) : title;
	}

	public void setTitle(String title) {
		if (PatchDispatcher.getPatch(2279, 2) != null) {
			PatchDispatcher.getPatch(2279, 2).dispatch(2, new Object[]{title}, this);
			return;
		}
		this.title = title;
	}

	public String getDesc() {
		return PatchDispatcher.getPatch(2279, 3) != null ? (String) PatchDispatcher.getPatch(2279, 3).dispatch(3, new Object[]{}, this) : desc;
	}

	public void setDesc(String desc) {
		if (PatchDispatcher.getPatch(2279, 4) != null) {
			PatchDispatcher.getPatch(2279, 4).dispatch(4, new Object[]{desc}, this);
			return;
		}
		this.desc = desc;
	}

	/**
	 * Returns the stored list itself, so callers who edit it change this model; it is null if the
	 * JSON had no refundDetailList key.
	 */
	public List<KeyValueModel> getRefundDetailList() {
		return PatchDispatcher.getPatch(2279, 5) != null ? (List<KeyValueModel>) PatchDispatcher.getPatch(2279, 5).dispatch(5, new Object[]{}, this) : refundDetailList;
	}

	public void setRefundDetailList(List<KeyValueModel> refundDetailList) {
		if (PatchDispatcher.getPatch(2279, 6) != null) {
			PatchDispatcher.getPatch(2279, 6).dispatch(6, new Object[]{refundDetailList}, this);
			return;
		}
		this.refundDetailList = refundDetailList;
	}
}
