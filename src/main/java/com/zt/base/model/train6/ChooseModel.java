/*
 * Groups selectable items under a title, a tag and a tip, with a valid flag, and can be
 * serialized. The items sit in five separate fields, one to five, each a nested list of
 * ChooseItemModel. Every accessor checks PatchDispatcher under class number 2291 with its own
 * index, 1 to 18 in getter and setter pairs following declaration order. It hands the call to a
 * patch when one exists and otherwise reads or writes the field. No accessor checks valid or reads
 * the other fields.
 */
package com.zt.base.model.train6;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

public class ChooseModel implements Serializable {

	/**
	 * This has the same value as ChooseItemModel's. Serialization checks each class on its own, so
	 * the value only has to stay fixed for this class.
	 */
	private static final long serialVersionUID = 4436510346060744895L;
	
	/**
	 * Plain boolean, so it reads false until set.
	 */
	private boolean valid;
	private String title;
	private String tag;
	/**
	 * Each of one to five is an outer list whose elements are inner lists of items. The five are
	 * independent of each other, and any of them may be null.
	 */
	private List<List<ChooseItemModel>> one;
	private List<List<ChooseItemModel>> two;
	private List<List<ChooseItemModel>> three;
	private List<List<ChooseItemModel>> four;
	private List<List<ChooseItemModel>> five;
	private String tip;
	
	
	public boolean isValid() {
		return PatchDispatcher.getPatch(2291, 1) != null ? ((Boolean) PatchDispatcher.getPatch(2291, 1).dispatch(1, new Object[0], this)).booleanValue() : valid;
	}
	/**
	 * As in ChooseItemModel, the flag is passed to a patch as a Byte, 1 for true and 0 for false.
	 */
	public void setValid(boolean valid) {
		if (PatchDispatcher.getPatch(2291, 2) != null) {
			PatchDispatcher.getPatch(2291, 2).dispatch(2, new Object[]{new Byte(valid ? (byte) 1 : (byte) 0)}, this);
		} else {
			this.valid = valid;
		}
	}
	public String getTitle() {
		return PatchDispatcher.getPatch(2291, 3) != null ? (String) PatchDispatcher.getPatch(2291, 3).dispatch(3, new Object[0], this) : title;
	}
	public void setTitle(String title) {
		if (PatchDispatcher.getPatch(2291, 4) != null) {
			PatchDispatcher.getPatch(2291, 4).dispatch(4, new Object[]{title}, this);
		} else {
			this.title = title;
		}
	}
	public String getTag() {
		return PatchDispatcher.getPatch(2291, 5) != null ? (String) PatchDispatcher.getPatch(2291, 5).dispatch(5, new Object[0], this) : tag;
	}
	public void setTag(String tag) {
		if (PatchDispatcher.getPatch(2291, 6) != null) {
			PatchDispatcher.getPatch(2291, 6).dispatch(6, new Object[]{tag}, this);
		} else {
			this.tag = tag;
		}
	}
	/**
	 * Without a patch, the stored nested list itself is returned rather than a copy, so a caller's
	 * changes show up here. A patch result is cast to a raw List, so its element types are not
	 * checked.
	 */
	public List<List<ChooseItemModel>> getOne() {
		return PatchDispatcher.getPatch(2291, 7) != null ? (List) PatchDispatcher.getPatch(2291, 7).dispatch(7, new Object[0], this) : one;
	}
	/**
	 * The reference is stored as given, with no check for null or empty lists.
	 */
	public void setOne(List<List<ChooseItemModel>> one) {
		if (PatchDispatcher.getPatch(2291, 8) != null) {
			PatchDispatcher.getPatch(2291, 8).dispatch(8, new Object[]{one}, this);
		} else {
			this.one = one;
		}
	}
	public List<List<ChooseItemModel>> getTwo() {
		return PatchDispatcher.getPatch(2291, 9) != null ? (List) PatchDispatcher.getPatch(2291, 9).dispatch(9, new Object[0], this) : two;
	}
	public void setTwo(List<List<ChooseItemModel>> two) {
		if (PatchDispatcher.getPatch(2291, 10) != null) {
			PatchDispatcher.getPatch(2291, 10).dispatch(10, new Object[]{two}, this);
		} else {
			this.two = two;
		}
	}
	public List<List<ChooseItemModel>> getThree() {
		return PatchDispatcher.getPatch(2291, 11) != null ? (List) PatchDispatcher.getPatch(2291, 11).dispatch(11, new Object[0], this) : three;
	}
	public void setThree(List<List<ChooseItemModel>> three) {
		if (PatchDispatcher.getPatch(2291, 12) != null) {
			PatchDispatcher.getPatch(2291, 12).dispatch(12, new Object[]{three}, this);
		} else {
			this.three = three;
		}
	}
	public List<List<ChooseItemModel>> getFour() {
		return PatchDispatcher.getPatch(2291, 13) != null ? (List) PatchDispatcher.getPatch(2291, 13).dispatch(13, new Object[0], this) : four;
	}
	public void setFour(List<List<ChooseItemModel>> four) {
		if (PatchDispatcher.getPatch(2291, 14) != null) {
			PatchDispatcher.getPatch(2291, 14).dispatch(14, new Object[]{four}, this);
		} else {
			this.four = four;
		}
	}
	public List<List<ChooseItemModel>> getFive() {
		return PatchDispatcher.getPatch(2291, 15) != null ? (List) PatchDispatcher.getPatch(2291, 15).dispatch(15, new Object[0], this) : five;
	}
	public void setFive(List<List<ChooseItemModel>> five) {
		if (PatchDispatcher.getPatch(2291, 16) != null) {
			PatchDispatcher.getPatch(2291, 16).dispatch(16, new Object[]{five}, this);
		} else {
			this.five = five;
		}
	}
	/**
	 * tip is the last field and uses 17 and 18, so indices run in declaration order across the
	 * whole class: valid 1 and 2 through five 15 and 16.
	 */
	public String getTip() {
		return PatchDispatcher.getPatch(2291, 17) != null ? (String) PatchDispatcher.getPatch(2291, 17).dispatch(17, new Object[0], this) : tip;
	}
	public void setTip(String tip) {
		if (PatchDispatcher.getPatch(2291, 18) != null) {
			PatchDispatcher.getPatch(2291, 18).dispatch(18, new Object[]{tip}, this);
		} else {
			this.tip = tip;
		}
	}
	
	
}
