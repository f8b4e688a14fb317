/*
 * Describes one station entry with a shown name, a real name, a code, a type string, a type name
 * and a tag. It also defines string constants for the type values. Accessors and toString use
 * PatchDispatcher id 6815, with indexes 1 to 13, and use the fields when no patch is found.
 */
package com.zt.train6.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class KeywordStation implements Serializable {
	/**
	 * The explicit serialVersionUID keeps serialized forms compatible across member changes.
	 */
	private static final long serialVersionUID = -8097534810086630762L;
	/**
	 * These seven constants are string values for type. setType does not check against them, so
	 * any string is stored.
	 */
	public static final String TYPE_TRAIN = "train";
	public static final String TYPE_PLANE = "plane";
	public static final String TYPE_BUS = "bus";
	public static final String TYPE_SHIP = "ship";
	public static final String TYPE_SCENIC = "scenic";
	public static final String TYPE_CITY = "city";
	public static final String TYPE_TRANSFER = "transfer";
	private String showName;
	private String realName;
	private String code;
	/**
	 * Stored as given; comparing it to the TYPE_ constants needs equals, not ==.
	 */
	private String type;
	private String typeName;
	private String tag;

	public String getShowName() {
		return PatchDispatcher.getPatch(6815, 1) != null ? (String)PatchDispatcher.getPatch(6815, 1).dispatch(1, new Object[0], this) : this.showName;
	}

	public void setShowName(String showName) {
		if(PatchDispatcher.getPatch(6815, 2) != null) {
			PatchDispatcher.getPatch(6815, 2).dispatch(2, new Object[]{showName}, this);
		} else {
			this.showName = showName;
		}

	}

	public String getRealName() {
		return PatchDispatcher.getPatch(6815, 3) != null ? (String)PatchDispatcher.getPatch(6815, 3).dispatch(3, new Object[0], this) : this.realName;
	}

	public void setRealName(String realName) {
		if(PatchDispatcher.getPatch(6815, 4) != null) {
			PatchDispatcher.getPatch(6815, 4).dispatch(4, new Object[]{realName}, this);
		} else {
			this.realName = realName;
		}

	}

	public String getCode() {
		return PatchDispatcher.getPatch(6815, 5) != null ? (String)PatchDispatcher.getPatch(6815, 5).dispatch(5, new Object[0], this) : this.code;
	}

	public void setCode(String code) {
		if(PatchDispatcher.getPatch(6815, 6) != null) {
			PatchDispatcher.getPatch(6815, 6).dispatch(6, new Object[]{code}, this);
		} else {
			this.code = code;
		}

	}

	public String getType() {
		return PatchDispatcher.getPatch(6815, 7) != null ? (String)PatchDispatcher.getPatch(6815, 7).dispatch(7, new Object[0], this) : this.type;
	}

	public void setType(String type) {
		if(PatchDispatcher.getPatch(6815, 8) != null) {
			PatchDispatcher.getPatch(6815, 8).dispatch(8, new Object[]{type}, this);
		} else {
			this.type = type;
		}

	}

	public String getTypeName() {
		return PatchDispatcher.getPatch(6815, 9) != null ? (String)PatchDispatcher.getPatch(6815, 9).dispatch(9, new Object[0], this) : this.typeName;
	}

	public void setTypeName(String typeName) {
		if(PatchDispatcher.getPatch(6815, 10) != null) {
			PatchDispatcher.getPatch(6815, 10).dispatch(10, new Object[]{typeName}, this);
		} else {
			this.typeName = typeName;
		}

	}

	public String getTag() {
		return PatchDispatcher.getPatch(6815, 11) != null ? (String)PatchDispatcher.getPatch(6815, 11).dispatch(11, new Object[0], this) : this.tag;
	}

	public void setTag(String tag) {
		if(PatchDispatcher.getPatch(6815, 12) != null) {
			PatchDispatcher.getPatch(6815, 12).dispatch(12, new Object[]{tag}, this);
		} else {
			this.tag = tag;
		}

	}

	@Override
	public String toString() {
		// Only realName, code and type appear in the result. For example, realName "A", code "B"
		// and type "train" give KeywordStation{realName='A', code='B', type='train'}. A null field
		// is printed as null.
		return PatchDispatcher.getPatch(6815, 13) != null ? (String)PatchDispatcher.getPatch(6815, 13).dispatch(13, new Object[0], this) : "KeywordStation{realName=\'" + this.realName + '\'' + ", code=\'" + this.code + '\'' + ", type=\'" + this.type + '\'' + '}';
	}
}
