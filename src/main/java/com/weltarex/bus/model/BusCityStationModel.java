/*
 * Serializable record of ten string fields for a station and the area, city and province it
 * belongs to, each with a getter and a setter. Every accessor asks PatchDispatcher for a patch
 * under (794, n); getters use odd n from 1 to 19 and each setter uses the next even n. A patch's
 * dispatch receives n, an argument array (empty for getters, the new value for setters) and this.
 * When a patch is found, it replaces the plain field access entirely.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class BusCityStationModel implements Serializable {

	/**
	 * Java serialization matches this number between writer and reader; a mismatch makes
	 * deserialization throw InvalidClassException.
	 */
	private static final long serialVersionUID = -8544998433378192788L;
	
	/**
	 * Field names use underscores, and the accessor names follow them, as in getStation_id.
	 */
	private String station_id;
	private String station_name;
	private String station_full_name;
	private String station_pinyin;
	private String station_short_pinyin;
	/**
	 * Area, city and province values sit side by side as separate strings; nothing in this class
	 * keeps them consistent with each other.
	 */
	private String area_id;
	private String area_name;
	private String city_id;
	private String city_name;
	private String province_name;
	/**
	 * Returns the patch's result cast to String when a patch exists, so a non-String result throws
	 * ClassCastException.
	 */
	public String getStation_id() {
        if (PatchDispatcher.getPatch(794, 1) != null) {
            return (String) PatchDispatcher.getPatch(794, 1).dispatch(1, new Object[0], this);
        }
		return station_id;
	}
	/**
	 * this. is needed because the parameter has the same name as the field.
	 */
	public void setStation_id(String station_id) {
        if (PatchDispatcher.getPatch(794, 2) != null) {
            PatchDispatcher.getPatch(794, 2).dispatch(2, new Object[]{station_id}, this);
        } else {
            this.station_id = station_id;
        }
	}
	public String getStation_name() {
        if (PatchDispatcher.getPatch(794, 3) != null) {
            return (String) PatchDispatcher.getPatch(794, 3).dispatch(3, new Object[0], this);
        }
		return station_name;
	}
	public void setStation_name(String station_name) {
        if (PatchDispatcher.getPatch(794, 4) != null) {
            PatchDispatcher.getPatch(794, 4).dispatch(4, new Object[]{station_name}, this);
        } else {
            this.station_name = station_name;
        }
	}
	public String getStation_full_name() {
        if (PatchDispatcher.getPatch(794, 5) != null) {
            return (String) PatchDispatcher.getPatch(794, 5).dispatch(5, new Object[0], this);
        }
		return station_full_name;
	}
	public void setStation_full_name(String station_full_name) {
        if (PatchDispatcher.getPatch(794, 6) != null) {
            PatchDispatcher.getPatch(794, 6).dispatch(6, new Object[]{station_full_name}, this);
        } else {
            this.station_full_name = station_full_name;
        }
	}
	public String getStation_pinyin() {
        if (PatchDispatcher.getPatch(794, 7) != null) {
            return (String) PatchDispatcher.getPatch(794, 7).dispatch(7, new Object[0], this);
        }
		return station_pinyin;
	}
	public void setStation_pinyin(String station_pinyin) {
        if (PatchDispatcher.getPatch(794, 8) != null) {
            PatchDispatcher.getPatch(794, 8).dispatch(8, new Object[]{station_pinyin}, this);
        } else {
            this.station_pinyin = station_pinyin;
        }
	}
	/**
	 * Getter index 9 pairs with setter index 10 below, following the odd/even pattern.
	 */
	public String getStation_short_pinyin() {
        if (PatchDispatcher.getPatch(794, 9) != null) {
            return (String) PatchDispatcher.getPatch(794, 9).dispatch(9, new Object[0], this);
        }
		return station_short_pinyin;
	}
	public void setStation_short_pinyin(String station_short_pinyin) {
        if (PatchDispatcher.getPatch(794, 10) != null) {
            PatchDispatcher.getPatch(794, 10).dispatch(10, new Object[]{station_short_pinyin}, this);
        } else {
            this.station_short_pinyin = station_short_pinyin;
        }
	}
	public String getArea_id() {
        if (PatchDispatcher.getPatch(794, 11) != null) {
            return (String) PatchDispatcher.getPatch(794, 11).dispatch(11, new Object[0], this);
        }
		return area_id;
	}
	/**
	 * When getPatch finds a patch, area_id is not assigned here; the patch alone decides whether
	 * it changes.
	 */
	public void setArea_id(String area_id) {
        if (PatchDispatcher.getPatch(794, 12) != null) {
            PatchDispatcher.getPatch(794, 12).dispatch(12, new Object[]{area_id}, this);
        } else {
            this.area_id = area_id;
        }
	}
	public String getArea_name() {
        if (PatchDispatcher.getPatch(794, 13) != null) {
            return (String) PatchDispatcher.getPatch(794, 13).dispatch(13, new Object[0], this);
        }
		return area_name;
	}
	public void setArea_name(String area_name) {
        if (PatchDispatcher.getPatch(794, 14) != null) {
            PatchDispatcher.getPatch(794, 14).dispatch(14, new Object[]{area_name}, this);
        } else {
            this.area_name = area_name;
        }
	}
	public String getCity_id() {
        if (PatchDispatcher.getPatch(794, 15) != null) {
            return (String) PatchDispatcher.getPatch(794, 15).dispatch(15, new Object[0], this);
        }
		return city_id;
	}
	/**
	 * For each patched call, getPatch is looked up twice: once to test for a patch and once to
	 * dispatch.
	 */
	public void setCity_id(String city_id) {
        if (PatchDispatcher.getPatch(794, 16) != null) {
            PatchDispatcher.getPatch(794, 16).dispatch(16, new Object[]{city_id}, this);
        } else {
            this.city_id = city_id;
        }
	}
	public String getCity_name() {
        if (PatchDispatcher.getPatch(794, 17) != null) {
            return (String) PatchDispatcher.getPatch(794, 17).dispatch(17, new Object[0], this);
        }
		return city_name;
	}
	public void setCity_name(String city_name) {
        if (PatchDispatcher.getPatch(794, 18) != null) {
            PatchDispatcher.getPatch(794, 18).dispatch(18, new Object[]{city_name}, this);
        } else {
            this.city_name = city_name;
        }
	}
	/**
	 * A null province_name is returned unchanged; no default is substituted.
	 */
	public String getProvince_name() {
        if (PatchDispatcher.getPatch(794, 19) != null) {
            return (String) PatchDispatcher.getPatch(794, 19).dispatch(19, new Object[0], this);
        }
		return province_name;
	}
	/**
	 * Index 20 is the highest one used in this class.
	 */
	public void setProvince_name(String province_name) {
        if (PatchDispatcher.getPatch(794, 20) != null) {
            PatchDispatcher.getPatch(794, 20).dispatch(20, new Object[]{province_name}, this);
        } else {
            this.province_name = province_name;
        }
	}
	
	

}
