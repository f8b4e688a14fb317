/*
 * Holds free-rebooking dates and rebooking-condition dates and day limits, using Strings for
 * dates, ints for counts and one boolean flag. Each of the 18 accessors first asks
 * PatchDispatcher.getPatch(2218, n) with its own n from 1 to 18, and when a handler exists
 * forwards to dispatch instead of touching the field. Without a handler the accessors only store
 * and return values; no date parsing or range check happens here.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 免费改期信息
 * 
 */
public class RebookConditionDateInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 免费改期开始日期*/
	private String freeDateAfter;
	/** 免费改期结束日期*/
	private String freeDateBefore;
	/** 从第几段开始免费改期*/
	private int segmentNo;
	/** 改期条件编号*/
	private int sequence;
	/** 是否可免费改期*/
	private boolean rebookAble;
	
	/**  惩罚信息有效日期开始*/
	private String rebookDateAfter;
	/** 惩罚信息有效日期结束*/
	private String rebookDateBefore; 
	/** 惩罚信息最短天数开始*/
	private int rebookMinDaysAfter; 
	/** 惩罚信息最短天数结束*/
	private int rebookMinDaysBefore; 
	
	
	/**
	 * freeDateAfter and freeDateBefore are independent Strings; nothing here ensures the start
	 * date precedes the end date.
	 */
	public String getFreeDateAfter() {
		if (PatchDispatcher.getPatch(2218, 1) != null) {
			return (String) PatchDispatcher.getPatch(2218, 1).dispatch(1, new Object[0], this);
		}   return freeDateAfter;
	}
	public void setFreeDateAfter(String freeDateAfter) {
		if (PatchDispatcher.getPatch(2218, 2) != null) {
			PatchDispatcher.getPatch(2218, 2).dispatch(2, new Object[]{freeDateAfter}, this);
			return;
		}   this.freeDateAfter = freeDateAfter;
	}
	public String getFreeDateBefore() {
		if (PatchDispatcher.getPatch(2218, 3) != null) {
			return (String) PatchDispatcher.getPatch(2218, 3).dispatch(3, new Object[0], this);
		}   return freeDateBefore;
	}
	public void setFreeDateBefore(String freeDateBefore) {
		if (PatchDispatcher.getPatch(2218, 4) != null) {
			PatchDispatcher.getPatch(2218, 4).dispatch(4, new Object[]{freeDateBefore}, this);
			return;
		}   this.freeDateBefore = freeDateBefore;
	}
	public int getSegmentNo() {
		if (PatchDispatcher.getPatch(2218, 5) != null) {
	        // The (int) cast on an Object result unboxes an Integer, so the handler must return an
	        // Integer; null would throw NullPointerException.
	        return (int) PatchDispatcher.getPatch(2218, 5).dispatch(5, new Object[0], this);
	    }
		return segmentNo;
	}
	public void setSegmentNo(int segmentNo) {
		if (PatchDispatcher.getPatch(2218, 6) != null) {
			// int setters box their value, so setSegmentNo(2) hands the handler new
			// Object[]{Integer 2}.
			PatchDispatcher.getPatch(2218, 6).dispatch(6, new Object[]{new Integer(segmentNo)}, this);
			return;
		}   this.segmentNo = segmentNo;
	}
	public int getSequence() {
		if (PatchDispatcher.getPatch(2218, 7) != null) {
	        return (int) PatchDispatcher.getPatch(2218, 7).dispatch(7, new Object[0], this);
	    }
		return sequence;
	}
	public void setSequence(int sequence) {
		if (PatchDispatcher.getPatch(2218, 8) != null) {
			PatchDispatcher.getPatch(2218, 8).dispatch(8, new Object[]{new Integer(sequence)}, this);
			return;
		}   this.sequence = sequence;
	}
	public boolean isRebookAble() {
		if (PatchDispatcher.getPatch(2218, 9) != null) {
			// The handler result is cast to boolean, so it must be a Boolean, even though
			// setRebookAble hands its handler a Byte.
			return (boolean) PatchDispatcher.getPatch(2218, 9).dispatch(9, new Object[0], this);
		}   return rebookAble;
	}
	public void setRebookAble(boolean rebookAble) {
		if (PatchDispatcher.getPatch(2218, 10) != null) {
			// The flag is passed as a Byte, 1 for true and 0 for false, rather than as a Boolean,
			// so a handler reading it must convert it back; setRebookAble(true) sends new
			// Object[]{(byte) 1}.
			PatchDispatcher.getPatch(2218, 10).dispatch(10, new Object[]{new Byte(rebookAble ? (byte) 1 : (byte) 0)}, this);
			return;
		}   this.rebookAble = rebookAble;
	}
	public String getRebookDateAfter() {
		if (PatchDispatcher.getPatch(2218, 11) != null) {
			return (String) PatchDispatcher.getPatch(2218, 11).dispatch(11, new Object[0], this);
		}   return rebookDateAfter;
	}
	public void setRebookDateAfter(String rebookDateAfter) {
		if (PatchDispatcher.getPatch(2218, 12) != null) {
			PatchDispatcher.getPatch(2218, 12).dispatch(12, new Object[]{rebookDateAfter}, this);
			return;
		}   this.rebookDateAfter = rebookDateAfter;
	}
	public String getRebookDateBefore() {
		if (PatchDispatcher.getPatch(2218, 13) != null) {
			return (String) PatchDispatcher.getPatch(2218, 13).dispatch(13, new Object[0], this);
		}   return rebookDateBefore;
	}
	public void setRebookDateBefore(String rebookDateBefore) {
		if (PatchDispatcher.getPatch(2218, 14) != null) {
			PatchDispatcher.getPatch(2218, 14).dispatch(14, new Object[]{rebookDateBefore}, this);
			return;
		}   this.rebookDateBefore = rebookDateBefore;
	}
	/**
	 * rebookMinDaysAfter and rebookMinDaysBefore default to 0 and accept any int, including
	 * negatives; no ordering between them is enforced.
	 */
	public int getRebookMinDaysAfter() {
		if (PatchDispatcher.getPatch(2218, 15) != null) {
	        return (int) PatchDispatcher.getPatch(2218, 15).dispatch(15, new Object[0], this);
	    }
		return rebookMinDaysAfter;
	}
	public void setRebookMinDaysAfter(int rebookMinDaysAfter) {
		if (PatchDispatcher.getPatch(2218, 16) != null) {
			PatchDispatcher.getPatch(2218, 16).dispatch(16, new Object[]{new Integer(rebookMinDaysAfter)}, this);
			return;
		}   this.rebookMinDaysAfter = rebookMinDaysAfter;
	}
	public int getRebookMinDaysBefore() {
		if (PatchDispatcher.getPatch(2218, 17) != null) {
	        return (int) PatchDispatcher.getPatch(2218, 17).dispatch(17, new Object[0], this);
	    }
		return rebookMinDaysBefore;
	}
	/**
	 * This is the last of the 18 indices; a new accessor here would need index 19 or above so it
	 * does not share a handler lookup with an existing method.
	 */
	public void setRebookMinDaysBefore(int rebookMinDaysBefore) {
		if (PatchDispatcher.getPatch(2218, 18) != null) {
			PatchDispatcher.getPatch(2218, 18).dispatch(18, new Object[]{new Integer(rebookMinDaysBefore)}, this);
			return;
		}   this.rebookMinDaysBefore = rebookMinDaysBefore;
	}
	
	

}
