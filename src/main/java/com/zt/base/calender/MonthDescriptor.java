/*
 * Pairs one month's Calendar with the ordered DayDescriptor list that MonthView.renderView maps
 * onto grid cells, list index 0 going to the first cell after the month's leading blanks. Each
 * method first checks PatchDispatcher under (1474, n).
 */
package com.zt.base.calender;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 *一个月的年月的描述（展示时间以及存放时间列表时的单位）
 */
public class MonthDescriptor {
	private Calendar mCal;
	private List<DayDescriptor> mDayDesList;
	
	/**
	 * Leaves mCal null, so setCal must run before getCal, which clones it.
	 */
	public MonthDescriptor(){
		mDayDesList = new ArrayList<DayDescriptor>();
	}

	public MonthDescriptor(Calendar cal) {
		this.mCal = cal;
		mDayDesList = new ArrayList<DayDescriptor>();
	}

	public Calendar getCal() {
		if (PatchDispatcher.getPatch(1474, 1) != null) {
			return (Calendar) PatchDispatcher.getPatch(1474, 1).dispatch(1, new Object[0], this);
		}
		// Returns a copy, so renderView can move it to the first of the month without changing the
		// stored calendar.
		return (Calendar) mCal.clone();
	}

	public void setCal(Calendar cal) {
		if (PatchDispatcher.getPatch(1474, 2) != null) {
			PatchDispatcher.getPatch(1474, 2).dispatch(2, new Object[]{cal}, this);
			return;
		}
		this.mCal = cal;
	}

	public List<DayDescriptor> getmDayDesList() {
		if (PatchDispatcher.getPatch(1474, 3) != null) {
			return (List<DayDescriptor>) PatchDispatcher.getPatch(1474, 3).dispatch(3, new Object[0], this);
		}
		// Returns the live list, not a copy; changes made through it show up in size() and in
		// later renders.
		return mDayDesList;
	}

	public void add(DayDescriptor dayDescriptor){
		if (PatchDispatcher.getPatch(1474, 4) != null) {
			PatchDispatcher.getPatch(1474, 4).dispatch(4, new Object[]{dayDescriptor}, this);
			return;
		}
		mDayDesList.add(dayDescriptor);
	}

	public int size() {
		if (PatchDispatcher.getPatch(1474, 5) != null) {
			return  (int) PatchDispatcher.getPatch(1474, 5).dispatch(5, new Object[0], this);
		}
		return mDayDesList.size();
	}
}
