/*
 * Holds a location-derived city result as a Serializable bean. It carries country, province, city
 * and district names and ids, plus an integer location type. Every accessor, and toString, first
 * checks PatchDispatcher under key 4616 with indices 1 to 15. When a patch exists, its dispatch
 * result replaces the normal body.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class HotelCityByLBSModel implements Serializable
{

	/**
	 * Fixed serial version keeps serialized location results compatible while the field layout
	 * stays compatible.
	 */
	private static final long serialVersionUID = 6615849228167030233L;
	private String country;//国家
	private String province;//省份
	private String cityName;//城市名称
	/**
	 * Ids are kept as strings, so callers compare them as text, not numbers.
	 */
	private String cityId;//城市编号
	private String districtId;//行政区ID
	private String districtName;//行政区域名称
	/**
	 * Defaults to 0 when unset; the meaning of each value is not defined in this class.
	 */
	private int lbsType;		//	判断是哪个类型的定位
	
	public String getCountry() {
		if(PatchDispatcher.getPatch(4616, 1) != null){ return (String)PatchDispatcher.getPatch(4616, 1).dispatch(1, new Object[0], this);}
		return country;
	}
	public void setCountry(String country) {
		if(PatchDispatcher.getPatch(4616, 2) != null){PatchDispatcher.getPatch(4616, 2).dispatch(2, new Object[]{country}, this);return;}
		this.country = country;
	}
	public String getProvince() {
		if(PatchDispatcher.getPatch(4616, 3) != null){ return (String)PatchDispatcher.getPatch(4616, 3).dispatch(3, new Object[0], this);}
		return province;
	}
	public void setProvince(String province) {
		if(PatchDispatcher.getPatch(4616, 4) != null){PatchDispatcher.getPatch(4616, 4).dispatch(4, new Object[]{province}, this);return;}
		this.province = province;
	}
	public String getCityName() {
		if(PatchDispatcher.getPatch(4616, 5) != null){ return (String)PatchDispatcher.getPatch(4616, 5).dispatch(5, new Object[0], this);}
		return cityName;
	}
	public void setCityName(String cityName) {
		if(PatchDispatcher.getPatch(4616, 6) != null){PatchDispatcher.getPatch(4616, 6).dispatch(6, new Object[]{cityName}, this);return;}
		this.cityName = cityName;
	}
	public String getCityId() {
		if(PatchDispatcher.getPatch(4616, 7) != null){ return (String)PatchDispatcher.getPatch(4616, 7).dispatch(7, new Object[0], this);}
		return cityId;
	}
	public void setCityId(String cityId) {
		if(PatchDispatcher.getPatch(4616, 8) != null){PatchDispatcher.getPatch(4616, 8).dispatch(8, new Object[]{cityId}, this);return;}
		this.cityId = cityId;
	}
	public String getDistrictId() {
		if(PatchDispatcher.getPatch(4616, 9) != null){ return (String)PatchDispatcher.getPatch(4616, 9).dispatch(9, new Object[0], this);}
		return districtId;
	}
	public void setDistrictId(String districtId) {
		if(PatchDispatcher.getPatch(4616, 10) != null){PatchDispatcher.getPatch(4616, 10).dispatch(10, new Object[]{districtId}, this);return;}
		this.districtId = districtId;
	}
	public String getDistrictName() {
		if(PatchDispatcher.getPatch(4616, 11) != null){ return (String)PatchDispatcher.getPatch(4616, 11).dispatch(11, new Object[0], this);}
		return districtName;
	}
	public void setDistrictName(String districtName) {
		if(PatchDispatcher.getPatch(4616, 12) != null){PatchDispatcher.getPatch(4616, 12).dispatch(12, new Object[]{districtName}, this);return;}
		this.districtName = districtName;
	}
	public int getLbsType() {
		// A patched getter must return a non-null Integer, since the result is cast and unboxed.
		if(PatchDispatcher.getPatch(4616, 13) != null){ return ((Integer)PatchDispatcher.getPatch(4616, 13).dispatch(13, new Object[0], this)).intValue();}
		return lbsType;
	}
	public void setLbsType(int lbsType) {
		// The int is boxed for the dispatch argument array; with a patch present lbsType is not
		// assigned.
		if(PatchDispatcher.getPatch(4616, 14) != null){PatchDispatcher.getPatch(4616, 14).dispatch(14, new Object[]{new Integer(lbsType)}, this);return;}
		this.lbsType = lbsType;
	}
	@Override
	public String toString() {
		// toString is patchable like the accessors, under index 15.
		if(PatchDispatcher.getPatch(4616, 15) != null){ return (String)PatchDispatcher.getPatch(4616, 15).dispatch(15, new Object[0], this);}
		// Only the two ids appear in the text, so two objects with equal ids but different names
		// print the same; a null id prints as "null".
		return "HotelCityByLBSModel{cityId=" + cityId + ", districtId=" + districtId + "}";
	}
	
	

}
