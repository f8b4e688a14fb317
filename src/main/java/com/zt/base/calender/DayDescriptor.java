/*
 * Holds the display and state data for one calendar day cell: the main, upper and lower texts,
 * their color lists, the date, the selection flags and a student flag. MonthView.renderView reads
 * these to fill a cell and passes the date and student flag to DayListener on click. Every
 * accessor first asks PatchDispatcher.getPatch for a handler under the key (1473, n), where n
 * equals the index given to dispatch. When a handler exists, the call goes to its dispatch with
 * the arguments and this, and the field is neither read nor written. Only the constructors skip
 * that check.
 */
package com.zt.base.calender;

import android.content.res.ColorStateList;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.util.Date;

/**
 *一天年月日的描述（展示时间以及存放时间列表时的单位）
 */
public class DayDescriptor {
	/**
	 * Main text of the cell, shown in the middle TextView unless the day is rendered as today.
	 */
	private String value;
	/**
	 * Date handed to DayListener.onDaySelected and formatted as yyyyMMdd for the today check;
	 * neither constructor sets it, so it stays null until setDate runs.
	 */
	private Date date;
	/**
	 * Upper text of the cell; it is emptied instead of shown when the day is today.
	 */
	private String dayInfo;
	/**
	 * Lower text of the cell, shown under the main value.
	 */
	private String chineseValue;
	/**
	 * Copied into the cell view's selected state on every render.
	 */
	private boolean isSelected;
	/**
	 * Copied into the cell view's enabled state on every render.
	 */
	private boolean selectable;
	private ColorStateList solarColorStateList;   //主标题
	private ColorStateList lunarColorStateList;   //副标题
	private ColorStateList dayInfoColorStateList; //上标题
	private boolean isStudent;                    //是否是大学生日
	
	/**
	 * Leaves the date, the texts and the color lists null, and isStudent false, until their
	 * setters are called.
	 */
	public DayDescriptor( String value, boolean selected , boolean selectable){
		this.value = value;
		this.isSelected = selected;
		this.selectable = selectable;
	}

	/**
	 * Same as the three-argument form with selected forced to false.
	 */
	public DayDescriptor(String value , boolean selectable){
		this(value, false,  selectable);
	}
	
	public String getValue() {
		// The lookup runs twice, once to test and once to dispatch; the handler's result is cast
		// to String, so it must return one or null.
		if (PatchDispatcher.getPatch(1473, 1) != null) {
			return (String) PatchDispatcher.getPatch(1473, 1).dispatch(1, new Object[0], this);
		}
		return value;
	}

	public void setValue(String value) {
		if (PatchDispatcher.getPatch(1473, 2) != null) {
			PatchDispatcher.getPatch(1473, 2).dispatch(2, new Object[]{value}, this);
			return;
		}
		this.value = value;
	}

	public boolean isSelected() {
		if (PatchDispatcher.getPatch(1473, 3) != null) {
			return  (boolean) PatchDispatcher.getPatch(1473, 3).dispatch(3, new Object[0], this);
		}
		return isSelected;
	}

	public void setSelected(boolean selected) {
		if (PatchDispatcher.getPatch(1473, 4) != null) {
			// The boolean is boxed as a Byte, 1 for true and 0 for false, before it is handed to
			// the handler.
			PatchDispatcher.getPatch(1473, 4).dispatch(4, new Object[]{new Byte(selected ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		this.isSelected = selected;
	}

	public boolean isSelectable() {
		if (PatchDispatcher.getPatch(1473, 5) != null) {
			return  (boolean) PatchDispatcher.getPatch(1473, 5).dispatch(5, new Object[0], this);
		}
		return selectable;
	}

	public void setSelectable(boolean selectable) {
		if (PatchDispatcher.getPatch(1473, 6) != null) {
			PatchDispatcher.getPatch(1473, 6).dispatch(6, new Object[]{new Byte(selectable ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		this.selectable = selectable;
	}

	public Date getDate() {
		if (PatchDispatcher.getPatch(1473, 7) != null) {
			return  (Date) PatchDispatcher.getPatch(1473, 7).dispatch(7, new Object[0], this);
		}
		return date;
	}

	public void setDate(Date date) {
		if (PatchDispatcher.getPatch(1473, 8) != null) {
			PatchDispatcher.getPatch(1473, 8).dispatch(8, new Object[]{date}, this);
			return;
		}
		this.date = date;
	}

	public String getDayInfo() {
		if (PatchDispatcher.getPatch(1473, 9) != null) {
			return  (String) PatchDispatcher.getPatch(1473, 9).dispatch(9, new Object[0], this);
		}
		return dayInfo;
	}

	public void setDayInfo(String dayInfo) {
		if (PatchDispatcher.getPatch(1473, 10) != null) {
			PatchDispatcher.getPatch(1473, 10).dispatch(10, new Object[]{dayInfo}, this);
			return;
		}
		this.dayInfo = dayInfo;
	}

	public String getChineseValue() {
		if (PatchDispatcher.getPatch(1473, 11) != null) {
			return  (String) PatchDispatcher.getPatch(1473, 11).dispatch(11, new Object[0], this);
		}
		return chineseValue;
	}

	public void setChineseValue(String chineseValue) {
		if (PatchDispatcher.getPatch(1473, 12) != null) {
			PatchDispatcher.getPatch(1473, 12).dispatch(12, new Object[]{chineseValue}, this);
			return;
		}
		this.chineseValue = chineseValue;
	}

	public ColorStateList getSolarColorStateList() {
		if (PatchDispatcher.getPatch(1473, 13) != null) {
			return  (ColorStateList) PatchDispatcher.getPatch(1473, 13).dispatch(13, new Object[0], this);
		}
		return solarColorStateList;
	}

	public void setSolarColorStateList(ColorStateList solarColorStateList) {
		if (PatchDispatcher.getPatch(1473, 14) != null) {
			PatchDispatcher.getPatch(1473, 14).dispatch(14, new Object[]{solarColorStateList}, this);
			return;
		}
		this.solarColorStateList = solarColorStateList;
	}

	public ColorStateList getLunarColorStateList() {
		if (PatchDispatcher.getPatch(1473, 15) != null) {
			return  (ColorStateList) PatchDispatcher.getPatch(1473, 15).dispatch(15, new Object[0], this);
		}
		return lunarColorStateList;
	}

	public void setLunarColorStateList(ColorStateList lunarColorStateList) {
		if (PatchDispatcher.getPatch(1473, 16) != null) {
			PatchDispatcher.getPatch(1473, 16).dispatch(16, new Object[]{lunarColorStateList}, this);
			return;
		}
		this.lunarColorStateList = lunarColorStateList;
	}

	public ColorStateList getDayInfoColorStateList() {
		if (PatchDispatcher.getPatch(1473, 17) != null) {
			return  (ColorStateList) PatchDispatcher.getPatch(1473, 17).dispatch(17, new Object[0], this);
		}
		return dayInfoColorStateList;
	}

	public void setDayInfoColorStateList(ColorStateList dayInfoColorStateList) {
		if (PatchDispatcher.getPatch(1473, 18) != null) {
			PatchDispatcher.getPatch(1473, 18).dispatch(18, new Object[]{dayInfoColorStateList}, this);
			return;
		}
		this.dayInfoColorStateList = dayInfoColorStateList;
	}

	/**
	 * Sent with the date to DayListener.onDaySelected when the cell is clicked.
	 */
	public boolean isStudent() {
		if (PatchDispatcher.getPatch(1473, 19) != null) {
			return  (boolean) PatchDispatcher.getPatch(1473, 19).dispatch(19, new Object[0], this);
		}
		return isStudent;
	}

	public void setStudent(boolean student) {
		if (PatchDispatcher.getPatch(1473, 20) != null) {
			PatchDispatcher.getPatch(1473, 20).dispatch(20, new Object[]{new Byte(student ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		isStudent = student;
	}

}
