/*
 * Serializable bean for one table tag entry: line type, ordering index, labels, departure and
 * arrival names and codes, a tip, a default flag and a nested TableTagNearby. Every accessor first
 * asks PatchDispatcher for a patch under class number 2308 and hands the call to it when one is
 * registered. Otherwise the accessor reads or writes its own field. isGlobalLine is the one
 * derived value, computed from lineType. Instances share no state and their calls need no fixed
 * order.
 */
package com.zt.base.model.tranfer;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 表格标识实体类
 */
public class TableTagModel implements Serializable{

	// 线路类型
	private int lineType;
	// 序号
	private int Index;
	/**
	 * Default Java serialization matches fields by name and derives the class's serialVersionUID
	 * from its members, so renaming or adding a field, including capitalized ones such as Name,
	 * makes older serialized copies unreadable.
	 */
	private String Name;
	// 上标
	private String Superscript;
	/**
	 * Stored and returned as given; no code in this class reads or checks its value.
	 */
	private int Type;
	// 标识
	private String Tag;
	private String TrafficType;

	// 出发城市名称
	private String departureName;
	// 抵达城市名称
	private String arrivalName;
	// 出发城市三字码
	private String departureCode;
	// 抵达城市三字码
	private String arrivalCode;
	// 提示
	private String tip;
	// 是否默认
	private boolean isDefault;

	/**
	 * The nested object is Serializable too, so it is written out with this model; a null
	 * reference is also allowed and serializes as null.
	 */
	private TableTagNearby flightNearByInfo;

	/**
	 * Each accessor looks up PatchDispatcher with class number 2308 and its own slot, from 1 to 29
	 * in member order. When an entry exists, the call is handed to dispatch with the same
	 * slot instead of touching the field. A new accessor needs an unused slot, and its slot must
	 * match in both calls.
	 */
	public boolean isGlobalLine() {
		// With no patch, only lineType decides the result. For example, lineType 2 gives true,
		// while 0, 1 or 3 give false. A patch must return a Boolean, because a null result fails
		// on booleanValue with NullPointerException.
		if (PatchDispatcher.getPatch(2308, 1) != null) {
			return ((Boolean) PatchDispatcher.getPatch(2308, 1).dispatch(1, new Object[0], this)).booleanValue();
		} else {
			// A model whose lineType was never set keeps the int default 0, so it counts as not
			// global.
			return lineType == 2;
		}
	}

	public int getLineType() {
		if (PatchDispatcher.getPatch(2308, 2) != null) {
			// The patch result is cast and unboxed, so the patch must return an Integer. Null
			// throws NullPointerException and any other type throws ClassCastException.
			return ((Integer) PatchDispatcher.getPatch(2308, 2).dispatch(2, new Object[0], this)).intValue();
		}
		return lineType;
	}

	public void setLineType(int lineType) {
		if (PatchDispatcher.getPatch(2308, 3) != null) {
			// The int is boxed into an Integer for the object argument array. While a patch is
			// registered the field keeps its old value unless the patch writes it.
			PatchDispatcher.getPatch(2308, 3).dispatch(3, new Object[]{new Integer(lineType)}, this);
		} else {
			this.lineType = lineType;
		}
	}

	public int getIndex() {
		if (PatchDispatcher.getPatch(2308, 4) != null) {
			return ((Integer) PatchDispatcher.getPatch(2308, 4).dispatch(4, new Object[0], this)).intValue();
		}
		return Index;
	}

	public void setIndex(int index) {
		if (PatchDispatcher.getPatch(2308, 5) != null) {
			PatchDispatcher.getPatch(2308, 5).dispatch(5, new Object[]{new Integer(index)}, this);
		} else {
			Index = index;
		}
	}

	public String getName() {
		if (PatchDispatcher.getPatch(2308, 6) != null) {
			// String results are only cast: null is passed through, but any non-String result
			// throws ClassCastException.
			return (String) PatchDispatcher.getPatch(2308, 6).dispatch(6, new Object[0], this);
		}
		return Name;
	}

	public void setName(String name) {
		if (PatchDispatcher.getPatch(2308, 7) != null) {
			PatchDispatcher.getPatch(2308, 7).dispatch(7, new Object[]{name}, this);
		} else {
			Name = name;
		}
	}

	public String getSuperscript() {
		if (PatchDispatcher.getPatch(2308, 8) != null) {
			return (String) PatchDispatcher.getPatch(2308, 8).dispatch(8, new Object[0], this);
		}
		return Superscript;
	}

	public void setSuperscript(String superscript) {
		if (PatchDispatcher.getPatch(2308, 9) != null) {
			PatchDispatcher.getPatch(2308, 9).dispatch(9, new Object[]{superscript}, this);
		} else {
			Superscript = superscript;
		}
	}

	public int getType() {
		if (PatchDispatcher.getPatch(2308, 10) != null) {
			return ((Integer) PatchDispatcher.getPatch(2308, 10).dispatch(10, new Object[0], this)).intValue();
		}
		return Type;
	}

	public void setType(int type) {
		if (PatchDispatcher.getPatch(2308, 11) != null) {
			PatchDispatcher.getPatch(2308, 11).dispatch(11, new Object[]{new Integer(type)}, this);
		} else {
			Type = type;
		}
	}

	public String getTag() {
		if (PatchDispatcher.getPatch(2308, 12) != null) {
			return (String) PatchDispatcher.getPatch(2308, 12).dispatch(12, new Object[0], this);
		}
		return Tag;
	}

	public void setTag(String tag) {
		if (PatchDispatcher.getPatch(2308, 13) != null) {
			PatchDispatcher.getPatch(2308, 13).dispatch(13, new Object[]{tag}, this);
		} else {
			Tag = tag;
		}
	}

	public String getTrafficType() {
		if (PatchDispatcher.getPatch(2308, 14) != null) {
			return (String) PatchDispatcher.getPatch(2308, 14).dispatch(14, new Object[0], this);
		}
		return TrafficType;
	}

	public void setTrafficType(String trafficType) {
		if (PatchDispatcher.getPatch(2308, 15) != null) {
			PatchDispatcher.getPatch(2308, 15).dispatch(15, new Object[]{trafficType}, this);
		} else {
			TrafficType = trafficType;
		}
	}

	public String getDepartureName() {
		if (PatchDispatcher.getPatch(2308, 16) != null) {
			return (String) PatchDispatcher.getPatch(2308, 16).dispatch(16, new Object[0], this);
		}
		return departureName;
	}

	public void setDepartureName(String departureName) {
		if (PatchDispatcher.getPatch(2308, 17) != null) {
			PatchDispatcher.getPatch(2308, 17).dispatch(17, new Object[]{departureName}, this);
		} else {
			this.departureName = departureName;
		}
	}

	public String getArrivalName() {
		if (PatchDispatcher.getPatch(2308, 18) != null) {
			return (String) PatchDispatcher.getPatch(2308, 18).dispatch(18, new Object[0], this);
		}
		return arrivalName;
	}

	public void setArrivalName(String arrivalName) {
		if (PatchDispatcher.getPatch(2308, 19) != null) {
			PatchDispatcher.getPatch(2308, 19).dispatch(19, new Object[]{arrivalName}, this);
		} else {
			this.arrivalName = arrivalName;
		}
	}

	public String getDepartureCode() {
		if (PatchDispatcher.getPatch(2308, 20) != null) {
			return (String) PatchDispatcher.getPatch(2308, 20).dispatch(20, new Object[0], this);
		}
		return departureCode;
	}

	public void setDepartureCode(String departureCode) {
		if (PatchDispatcher.getPatch(2308, 21) != null) {
			PatchDispatcher.getPatch(2308, 21).dispatch(21, new Object[]{departureCode}, this);
		} else {
			this.departureCode = departureCode;
		}
	}

	public String getArrivalCode() {
		if (PatchDispatcher.getPatch(2308, 22) != null) {
			return (String) PatchDispatcher.getPatch(2308, 22).dispatch(22, new Object[0], this);
		}
		return arrivalCode;
	}

	public void setArrivalCode(String arrivalCode) {
		if (PatchDispatcher.getPatch(2308, 23) != null) {
			PatchDispatcher.getPatch(2308, 23).dispatch(23, new Object[]{arrivalCode}, this);
		} else {
			this.arrivalCode = arrivalCode;
		}
	}

	public String getTip() {
		if (PatchDispatcher.getPatch(2308, 24) != null) {
			return (String) PatchDispatcher.getPatch(2308, 24).dispatch(24, new Object[0], this);
		}
		return tip;
	}

	public void setTip(String tip) {
		if (PatchDispatcher.getPatch(2308, 25) != null) {
			PatchDispatcher.getPatch(2308, 25).dispatch(25, new Object[]{tip}, this);
		} else {
			this.tip = tip;
		}
	}

	public boolean isDefault() {
		if (PatchDispatcher.getPatch(2308, 26) != null) {
			// Unboxed like isGlobalLine, so a patch for slot 26 must return a non-null Boolean.
			return ((Boolean) PatchDispatcher.getPatch(2308, 26).dispatch(26, new Object[0], this)).booleanValue();
		}
		return isDefault;
	}

	public void setIsDefault(boolean isDefault) {
		if (PatchDispatcher.getPatch(2308, 27) != null) {
			// The flag reaches the patch as a Byte, 1 for true and 0 for false, not as a Boolean.
			// A patch for slot 27 must read it that way.
			PatchDispatcher.getPatch(2308, 27).dispatch(27, new Object[]{new Byte(isDefault ? (byte) 1 : (byte) 0)}, this);
		} else {
			this.isDefault = isDefault;
		}
	}

	public TableTagNearby getFlightNearByInfo() {
		if (PatchDispatcher.getPatch(2308, 28) != null) {
			// The stored object itself is returned, not a copy, so changes made through it show up
			// in this model.
			return (TableTagNearby) PatchDispatcher.getPatch(2308, 28).dispatch(28, new Object[0], this);
		}
		return flightNearByInfo;
	}

	public void setFlightNearByInfo(TableTagNearby flightNearByInfo) {
		if (PatchDispatcher.getPatch(2308, 29) != null) {
			PatchDispatcher.getPatch(2308, 29).dispatch(29, new Object[]{flightNearByInfo}, this);
		} else {
			// Keeps the given reference, null included, with no copy or check.
			this.flightNearByInfo = flightNearByInfo;
		}
	}

}
