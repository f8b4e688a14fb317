/*
 * Serializable date entry with an int id, a Calendar, date number and title strings, and a checked
 * flag. Every accessor first looks for a PatchDispatcher patch under (796, n), with n from 1 to
 * 10, and lets its dispatch produce the result or perform the store. Otherwise the field is used
 * directly.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.Calendar;

public class BusDateModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The fields are public, so code that assigns them directly skips any patch the accessors
	 * would route to.
	 */
	public  int id;
	/**
	 * The strings start empty rather than null and isChecked starts false, while cal starts null.
	 */
	public  String dateNum="";
	public  String dateTitle="";
	public  boolean isChecked=false;
	public  Calendar cal;
    public int getId() {
        if (PatchDispatcher.getPatch(796, 1) != null) {
            // The patch must return a non-null Integer, which is unboxed to int.
            return ((Integer) PatchDispatcher.getPatch(796, 1).dispatch(1, new Object[0], this)).intValue();
        }
        return id;
    }
    public void setId(int id) {
        if (PatchDispatcher.getPatch(796, 2) != null) {
            PatchDispatcher.getPatch(796, 2).dispatch(2, new Object[]{new Integer(id)}, this);
        } else {
            this.id = id;
        }
    }
    public Calendar getCal() {
        if (PatchDispatcher.getPatch(796, 3) != null) {
            return (Calendar) PatchDispatcher.getPatch(796, 3).dispatch(3, new Object[0], this);
        }
        return cal;
    }
    /**
     * Stores the Calendar reference as given; Calendar is mutable, so changes made through either
     * reference are shared.
     */
    public void setCal(Calendar cal) {
        if (PatchDispatcher.getPatch(796, 4) != null) {
            PatchDispatcher.getPatch(796, 4).dispatch(4, new Object[]{cal}, this);
        } else {
            this.cal = cal;
        }
    }
    public String getDateNum() {
        if (PatchDispatcher.getPatch(796, 5) != null) {
            return (String) PatchDispatcher.getPatch(796, 5).dispatch(5, new Object[0], this);
        }
        return dateNum;
    }
    public void setDateNum(String dateNum) {
        if (PatchDispatcher.getPatch(796, 6) != null) {
            PatchDispatcher.getPatch(796, 6).dispatch(6, new Object[]{dateNum}, this);
        } else {
            this.dateNum = dateNum;
        }
    }
    public String getDateTitle() {
        if (PatchDispatcher.getPatch(796, 7) != null) {
            return (String) PatchDispatcher.getPatch(796, 7).dispatch(7, new Object[0], this);
        }
        return dateTitle;
    }
    public void setDateTitle(String dateTitle) {
        if (PatchDispatcher.getPatch(796, 8) != null) {
            PatchDispatcher.getPatch(796, 8).dispatch(8, new Object[]{dateTitle}, this);
        } else {
            this.dateTitle = dateTitle;
        }
    }
    public boolean isChecked() {
        if (PatchDispatcher.getPatch(796, 9) != null) {
            return ((Boolean) PatchDispatcher.getPatch(796, 9).dispatch(9, new Object[0], this)).booleanValue();
        }
        return isChecked;
    }
    public void setChecked(boolean checked) {
        if (PatchDispatcher.getPatch(796, 10) != null) {
            // The flag reaches the patch as a Byte, 1 for true and 0 for false, while the patched
            // getter above expects a Boolean back.
            PatchDispatcher.getPatch(796, 10).dispatch(10, new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.isChecked = checked;
        }
    }
	
	
	
}
