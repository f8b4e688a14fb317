/*
 * Serializable bean for a bank brand's id, name, description text and image address, all Strings.
 * Each accessor checks PatchDispatcher for a patch under class key 6802 and its own index. If one
 * is present, the accessor delegates to it with the same index; otherwise it reads or writes the
 * field.
 */
package com.zt.train6.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 银行简介、品牌
 *
 */
public class Bank implements Serializable{
	private static final long serialVersionUID = -2794155024458033507L;
	private String id;//品牌id
	private String name;//品牌名称
	private String desc;//文案描述
	private String url;//图片地址
	/**
	 * Indices here run getters 1 to 4, then setters 5 to 8, instead of pairing each getter with
	 * its setter. A member's index therefore follows its position in this sequence.
	 */
	public String getId() {
		return PatchDispatcher.getPatch(6802, 1) != null ? (String) PatchDispatcher.getPatch(6802, 1).dispatch(1, new Object[0], this) : id;
	}
	public String getName() {
		return PatchDispatcher.getPatch(6802, 2) != null ? (String) PatchDispatcher.getPatch(6802, 2).dispatch(2, new Object[0], this) : name;
	}
	public String getDesc() {
		return PatchDispatcher.getPatch(6802, 3) != null ? (String) PatchDispatcher.getPatch(6802, 3).dispatch(3, new Object[0], this) : desc;
	}
	public String getUrl() {
		return PatchDispatcher.getPatch(6802, 4) != null ? (String) PatchDispatcher.getPatch(6802, 4).dispatch(4, new Object[0], this) : url;
	}
	public void setId(String id) {
		if (PatchDispatcher.getPatch(6802, 5) != null) {
			PatchDispatcher.getPatch(6802, 5).dispatch(5, new Object[]{id}, this);
		} else {
			this.id = id;
		}
	}
	public void setName(String name) {
		if (PatchDispatcher.getPatch(6802, 6) != null) {
			PatchDispatcher.getPatch(6802, 6).dispatch(6, new Object[]{name}, this);
		} else {
			this.name = name;
		}
	}
	public void setDesc(String desc) {
		if (PatchDispatcher.getPatch(6802, 7) != null) {
			PatchDispatcher.getPatch(6802, 7).dispatch(7, new Object[]{desc}, this);
		} else {
			this.desc = desc;
		}
	}
	public void setUrl(String url) {
		if (PatchDispatcher.getPatch(6802, 8) != null) {
			PatchDispatcher.getPatch(6802, 8).dispatch(8, new Object[]{url}, this);
		} else {
			this.url = url;
		}
	}
}
