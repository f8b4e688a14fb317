/*
 * Holds display data for a new-vehicle promotion: a type string, picture and logo URLs, text and a
 * slogan. Each of the five getter and setter pairs checks PatchDispatcher under class id 838,
 * method ids 1 to 10. A patch that is found handles the call in place of reading or writing the
 * field.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 新车
 * 
 */
public class NewCarModel implements Serializable{
	/**
	 * The explicit serialVersionUID of 1 means Java serialization uses this fixed value rather
	 * than one computed from the class.
	 */
	private static final long serialVersionUID = 1L;

	private String newType;
	private String picUrl;
	private String logUrl;
	private String carText;
	private String slogan;

	public String getNewType() {
		return PatchDispatcher.getPatch(838, 1) != null ? (String)PatchDispatcher.getPatch(838, 1).dispatch(1, new Object[0], this):newType;
	}
	public void setNewType(String newType) {
		// With a patch present the argument is only forwarded, so the newType field keeps its
		// previous value.
		if(PatchDispatcher.getPatch(838, 2) != null){PatchDispatcher.getPatch(838, 2).dispatch(2, new Object[]{newType}, this);}else{
			this.newType = newType;
		}
	}
	public String getPicUrl() {
		return PatchDispatcher.getPatch(838, 3) != null ? (String)PatchDispatcher.getPatch(838, 3).dispatch(3, new Object[0], this):picUrl;
	}
	public void setPicUrl(String picUrl) {
		if(PatchDispatcher.getPatch(838, 4) != null){PatchDispatcher.getPatch(838, 4).dispatch(4, new Object[]{picUrl}, this);}else{
			this.picUrl = picUrl;
		}
	}
	/**
	 * Returns logUrl, a separate field from picUrl; each has its own patch ids.
	 */
	public String getLogUrl() {
		return PatchDispatcher.getPatch(838, 5) != null ? (String)PatchDispatcher.getPatch(838, 5).dispatch(5, new Object[0], this):logUrl;
	}
	public void setLogUrl(String logUrl) {
		if(PatchDispatcher.getPatch(838, 6) != null){PatchDispatcher.getPatch(838, 6).dispatch(6, new Object[]{logUrl}, this);}else{
			this.logUrl = logUrl;
		}
	}
	public String getCarText() {
		return PatchDispatcher.getPatch(838, 7) != null ? (String)PatchDispatcher.getPatch(838, 7).dispatch(7, new Object[0], this):carText;
	}
	public void setCarText(String carText) {
		if(PatchDispatcher.getPatch(838, 8) != null){PatchDispatcher.getPatch(838, 8).dispatch(8, new Object[]{carText}, this);}else{
			this.carText = carText;
		}
	}
	public String getSlogan() {
		return PatchDispatcher.getPatch(838, 9) != null ? (String)PatchDispatcher.getPatch(838, 9).dispatch(9, new Object[0], this):slogan;
	}
	public void setSlogan(String slogan) {
		if(PatchDispatcher.getPatch(838, 10) != null){PatchDispatcher.getPatch(838, 10).dispatch(10, new Object[]{slogan}, this);}else{
			this.slogan = slogan;
		}
	}

}
