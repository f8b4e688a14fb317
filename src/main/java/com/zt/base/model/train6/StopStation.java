/*
 * Represents one stop of a train with its name, sequence text, departure and arrival times,
 * duration, a selection flag, a day offset and a station code. It can be built empty or from a
 * JSONObject, which fills only six of the fields. Each getter and setter first checks
 * PatchDispatcher with class id 2300 and an index from 1 to 16, and hands the call to the patch's
 * dispatch when one is found. The constructors have no such check.
 */
package com.zt.base.model.train6;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 车站
 */
public class StopStation implements Serializable {

	/**
	 * Explicit serial id keeps serialized stops readable while the field layout stays compatible.
	 */
	private static final long serialVersionUID = -4900830987452364079L;
	private String name;
    /**
     * Stored as text; nothing here parses it as a number.
     */
    private String no;
    /**
     * Times and duration are plain strings copied from the source without format checks.
     */
    private String departure_time;
    private String arrival_time;
    private String duration;
    private boolean enabled;// 是否被选中
    
    /**
     * The explicit 0 matches the int default. The JSON constructor does not set it, so JSON-built
     * stops stay at 0 until setDay_of_train is called.
     */
    private int day_of_train = 0;// 站点开始相对于第一站点的天数
    
    /**
     * Not read from JSON either, so it stays null after JSON construction until setCode is called.
     */
    private String code;// 火车站code
    
    /**
     * Leaves every field at its default: null strings, false and 0.
     */
    public StopStation(){
    	
    }
    
    /**
     * optString yields an empty string for a missing key and optBoolean yields false, so
     * incomplete JSON still builds a stop. A null jsonObj throws NullPointerException on the first
     * read.
     */
    public StopStation(JSONObject jsonObj){
    	// JSON 转换成火车站对象
    	name = jsonObj.optString("name");
    	no = jsonObj.optString("no");
    	departure_time = jsonObj.optString("departure_time");
    	arrival_time = jsonObj.optString("arrival_time");
    	duration =  jsonObj.optString("duration");
    	enabled = jsonObj.optBoolean("enabled");
    }

	public String getName() {
		if (PatchDispatcher.getPatch(2300, 1) != null) {
			return (String) PatchDispatcher.getPatch(2300, 1).dispatch(1, new Object[0], this);
		}
		return name;
	}

	public void setName(String name) {
		if (PatchDispatcher.getPatch(2300, 2) != null) {
			PatchDispatcher.getPatch(2300, 2).dispatch(2, new Object[]{name}, this);
			return;
		}
		this.name = name;
	}

	public String getNo() {
		if (PatchDispatcher.getPatch(2300, 3) != null) {
			return (String) PatchDispatcher.getPatch(2300, 3).dispatch(3, new Object[0], this);
		}
		return no;
	}

	public void setNo(String no) {
		if (PatchDispatcher.getPatch(2300, 4) != null) {
			PatchDispatcher.getPatch(2300, 4).dispatch(4, new Object[]{no}, this);
			return;
		}
		this.no = no;
	}

	public String getDeparture_time() {
		if (PatchDispatcher.getPatch(2300, 5) != null) {
			return (String) PatchDispatcher.getPatch(2300, 5).dispatch(5, new Object[0], this);
		}
		return departure_time;
	}

	public void setDeparture_time(String departure_time) {
		if (PatchDispatcher.getPatch(2300, 6) != null) {
			PatchDispatcher.getPatch(2300, 6).dispatch(6, new Object[]{departure_time}, this);
			return;
		}
		this.departure_time = departure_time;
	}

	public String getArrival_time() {
		if (PatchDispatcher.getPatch(2300, 7) != null) {
			return (String) PatchDispatcher.getPatch(2300, 7).dispatch(7, new Object[0], this);
		}
		return arrival_time;
	}

	public void setArrival_time(String arrival_time) {
		if (PatchDispatcher.getPatch(2300, 8) != null) {
			PatchDispatcher.getPatch(2300, 8).dispatch(8, new Object[]{arrival_time}, this);
			return;
		}
		this.arrival_time = arrival_time;
	}

	public String getDuration() {
		if (PatchDispatcher.getPatch(2300, 9) != null) {
			return (String) PatchDispatcher.getPatch(2300, 9).dispatch(9, new Object[0], this);
		}
		return duration;
	}

	public void setDuration(String duration) {
		if (PatchDispatcher.getPatch(2300, 10) != null) {
			PatchDispatcher.getPatch(2300, 10).dispatch(10, new Object[]{duration}, this);
			return;
		}
		this.duration = duration;
	}

	public boolean isEnabled() {
		if (PatchDispatcher.getPatch(2300, 11) != null) {
			return ((Boolean) PatchDispatcher.getPatch(2300, 11).dispatch(11, new Object[0], this)).booleanValue();
		}
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		if (PatchDispatcher.getPatch(2300, 12) != null) {
			// Booleans reach the patch as a Byte of 1 or 0, while isEnabled expects a Boolean
			// back.
			PatchDispatcher.getPatch(2300, 12).dispatch(12, new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		this.enabled = enabled;
	}

	public int getDay_of_train() {
		if (PatchDispatcher.getPatch(2300, 13) != null) {
			return ((Integer) PatchDispatcher.getPatch(2300, 13).dispatch(13, new Object[0], this)).intValue();
		}
		return day_of_train;
	}

	public void setDay_of_train(int day_of_train) {
		if (PatchDispatcher.getPatch(2300, 14) != null) {
			PatchDispatcher.getPatch(2300, 14).dispatch(14, new Object[]{new Integer(day_of_train)}, this);
			return;
		}
		this.day_of_train = day_of_train;
	}

	public String getCode() {
		if (PatchDispatcher.getPatch(2300, 15) != null) {
			return (String) PatchDispatcher.getPatch(2300, 15).dispatch(15, new Object[0], this);
		}
		return code;
	}

	public void setCode(String code) {
		if (PatchDispatcher.getPatch(2300, 16) != null) {
			PatchDispatcher.getPatch(2300, 16).dispatch(16, new Object[]{code}, this);
			return;
		}
		this.code = code;
	}

}
