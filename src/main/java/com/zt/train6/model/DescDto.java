/*
 * Serializable, cloneable holder for a title, a description title and two string lists. Accessors
 * consult PatchDispatcher under key 6807 with indices 1 to 8 and delegate when a patch exists;
 * clone uses index 9 the same way. The list getters return the stored list itself, so a caller
 * that edits it changes this object.
 */
package com.zt.train6.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DescDto implements Serializable, Cloneable{

	private static final long serialVersionUID = 1L;
	private List<String> desc;// 配置的说明
	private String title;// 标题
	private List<String> descContent;
	private String descTitle;
	
	public List<String> getDesc() {
		return PatchDispatcher.getPatch(6807, 1) != null ? (List<String>) PatchDispatcher.getPatch(6807, 1).dispatch(1, new Object[0], this) : desc;
	}
	public void setDesc(List<String> desc) {
		if (PatchDispatcher.getPatch(6807, 2) != null) {
			PatchDispatcher.getPatch(6807, 2).dispatch(2, new Object[]{desc}, this);
		} else {
			this.desc = desc;
		}
	}
	public String getTitle() {
		return PatchDispatcher.getPatch(6807, 3) != null ? (String) PatchDispatcher.getPatch(6807, 3).dispatch(3, new Object[0], this) : title;
	}
	public void setTitle(String title) {
		if (PatchDispatcher.getPatch(6807, 4) != null) {
			PatchDispatcher.getPatch(6807, 4).dispatch(4, new Object[]{title}, this);
		} else {
			this.title = title;
		}
	}
	public List<String> getDescContent() {
		return PatchDispatcher.getPatch(6807, 5) != null ? (List<String>) PatchDispatcher.getPatch(6807, 5).dispatch(5, new Object[0], this) : descContent;
	}
	public void setDescContent(List<String> descContent) {
		if (PatchDispatcher.getPatch(6807, 6) != null) {
			PatchDispatcher.getPatch(6807, 6).dispatch(6, new Object[]{descContent}, this);
		} else {
			this.descContent = descContent;
		}
	}
	public String getDescTitle() {
		return PatchDispatcher.getPatch(6807, 7) != null ? (String) PatchDispatcher.getPatch(6807, 7).dispatch(7, new Object[0], this) : descTitle;
	}
	public void setDescTitle(String descTitle) {
		if (PatchDispatcher.getPatch(6807, 8) != null) {
			PatchDispatcher.getPatch(6807, 8).dispatch(8, new Object[]{descTitle}, this);
		} else {
			this.descTitle = descTitle;
		}
	}
	
	/**
	 * With a patch for index 9, the clone returned is whatever that patch produces. Otherwise the
	 * method builds a copy whose lists are independent of this object's lists.
	 */
	@Override
	public DescDto clone() {
		if (PatchDispatcher.getPatch(6807, 9) != null) {
			return (DescDto) PatchDispatcher.getPatch(6807, 9).dispatch(9, new Object[0], this);
		}
		DescDto d = null;
		try {
			// Object.clone copies every field, so at this point the copy shares both lists. The
			// Strings title and descTitle stay shared, which is harmless because Strings cannot
			// change.
			d = (DescDto) super.clone();
			if (desc != null) {
				// Each non-null list is replaced by a new ArrayList holding the same elements,
				// while null lists stay null. For desc [a, b], adding c to the clone's desc leaves
				// the original with two items.
				d.desc = new ArrayList<String>();
				for (int z = 0; z < desc.size(); z++) {
					d.desc.add(desc.get(z));
				}
			}
			if (descContent != null) {
				d.descContent = new ArrayList<String>();
				for (int j = 0; j < descContent.size(); j++) {
					d.descContent.add(descContent.get(j));
				}
			}
		} catch (CloneNotSupportedException e) {
			// The class implements Cloneable, so Object.clone does not throw here and d comes back
			// non-null.
			e.printStackTrace();
		}
		return d;
	}

	

}
