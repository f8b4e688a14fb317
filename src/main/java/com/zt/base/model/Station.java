/*
 * Describes a station with a code, a name, latitude and longitude, a city name, a pinyin spelling,
 * an index letter, pinyin initials and a time string, and can be copied through clone. The full
 * constructor fills all nine fields directly. Each getter, setter and clone first asks
 * PatchDispatcher.getPatch for (2101, n) and leaves the work to the handler when one is returned.
 * Instances are serializable.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class Station implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;
	private String code; // 车站编号

	private String name; // 车站名称

	// 车站纬度
	private double lat;

	// 车站经度
	private double lng;

	private String cityName;

	private String pinYin; // 车站拼音

	private String indexKey; // 索引字母

	private String pinYinHead; // 拼音缩写

	/**
	 * Held as a String, so no parsing or format rule applies here; it is null until set.
	 */
	private String time;
	
	/**
	 * Leaves every field at its default, null for the strings and 0.0 for both coordinates, so an
	 * unset position reads as 0,0.
	 */
	public Station() {
		super();
	}

	/**
	 * Assigns the fields directly and never consults the dispatcher, so setter handlers do not see
	 * values passed here. The code comes before the name in the argument list even though the body
	 * assigns name first; the order of the assignments has no effect.
	 */
	public Station(String code, String name, double lat, double lng, String cityName, String pinYin,
			String indexKey, String pinYinHead, String time) {
		super();
		this.name = name;
		this.code = code;
		this.lat = lat;
		this.lng = lng;
		this.cityName = cityName;
		this.pinYin = pinYin;
		this.indexKey = indexKey;
		this.pinYinHead = pinYinHead;
		this.time = time;
	}

	public String getCode() {
        if (PatchDispatcher.getPatch(2101, 1) != null) {
            return (String) PatchDispatcher.getPatch(2101, 1).dispatch(1, new Object[0], this);
        }
        return code;
    }

    public void setCode(String code) {
        if (PatchDispatcher.getPatch(2101, 2) != null) {
            PatchDispatcher.getPatch(2101, 2).dispatch(2, new Object[]{code}, this);
            return;
        }
        this.code = code;
    }

    public String getName() {
        if (PatchDispatcher.getPatch(2101, 3) != null) {
            return (String) PatchDispatcher.getPatch(2101, 3).dispatch(3, new Object[0], this);
        }
        return name;
    }

    public void setName(String name) {
        if (PatchDispatcher.getPatch(2101, 4) != null) {
            PatchDispatcher.getPatch(2101, 4).dispatch(4, new Object[]{name}, this);
            return;
        }
        this.name = name;
    }

    public double getLat() {
        // Coordinates pass through the handler as Double objects in both directions: this getter
        // unboxes a Double result, and the setters box their argument with new Double.
        if (PatchDispatcher.getPatch(2101, 5) != null) {
            return ((Double) PatchDispatcher.getPatch(2101, 5).dispatch(5, new Object[0], this)).doubleValue();
        }
        return lat;
    }

    public void setLat(double lat) {
        if (PatchDispatcher.getPatch(2101, 6) != null) {
            PatchDispatcher.getPatch(2101, 6).dispatch(6, new Object[]{new Double(lat)}, this);
            return;
        }
        this.lat = lat;
    }

    public double getLng() {
        if (PatchDispatcher.getPatch(2101, 7) != null) {
            return ((Double) PatchDispatcher.getPatch(2101, 7).dispatch(7, new Object[0], this)).doubleValue();
        }
        return lng;
    }

    public void setLng(double lng) {
        if (PatchDispatcher.getPatch(2101, 8) != null) {
            PatchDispatcher.getPatch(2101, 8).dispatch(8, new Object[]{new Double(lng)}, this);
            return;
        }
        this.lng = lng;
    }

    public String getCityName() {
        if (PatchDispatcher.getPatch(2101, 9) != null) {
            return (String) PatchDispatcher.getPatch(2101, 9).dispatch(9, new Object[0], this);
        }
        return cityName;
    }

    public void setCityName(String cityName) {
        if (PatchDispatcher.getPatch(2101, 10) != null) {
            PatchDispatcher.getPatch(2101, 10).dispatch(10, new Object[]{cityName}, this);
            return;
        }
        this.cityName = cityName;
    }

	public String getPinYin() {
		if (PatchDispatcher.getPatch(2101, 11) != null) {
			return (String) PatchDispatcher.getPatch(2101, 11).dispatch(11, new Object[0], this);
		}
		return this.pinYin;
	}

	public void setPinYin(String pinYin) {
		if (PatchDispatcher.getPatch(2101, 12) != null) {
			PatchDispatcher.getPatch(2101, 12).dispatch(12, new Object[]{pinYin}, this);
			return;
		}
		this.pinYin = pinYin;
	}

	public String getIndexKey() {
		if (PatchDispatcher.getPatch(2101, 13) != null) {
			return (String) PatchDispatcher.getPatch(2101, 13).dispatch(13, new Object[0], this);
		}
		return this.indexKey;
	}

	public void setIndexKey(String indexKey) {
		if (PatchDispatcher.getPatch(2101, 14) != null) {
			PatchDispatcher.getPatch(2101, 14).dispatch(14, new Object[]{indexKey}, this);
			return;
		}
		this.indexKey = indexKey;
	}

	public String getPinYinHead() {
		if (PatchDispatcher.getPatch(2101, 15) != null) {
			return (String) PatchDispatcher.getPatch(2101, 15).dispatch(15, new Object[0], this);
		}
		return this.pinYinHead;
	}

	public void setPinYinHead(String pinYinHead) {
		if (PatchDispatcher.getPatch(2101, 16) != null) {
			PatchDispatcher.getPatch(2101, 16).dispatch(16, new Object[]{pinYinHead}, this);
			return;
		}
		this.pinYinHead = pinYinHead;
	}

	public String getTime() {
		if (PatchDispatcher.getPatch(2101, 17) != null) {
			return (String) PatchDispatcher.getPatch(2101, 17).dispatch(17, new Object[0], this);
		}
		return this.time;
	}

	public void setTime(String time) {
		if (PatchDispatcher.getPatch(2101, 18) != null) {
			PatchDispatcher.getPatch(2101, 18).dispatch(18, new Object[]{time}, this);
			return;
		}
		this.time = time;
	}

	/**
	 * Returns a shallow copy. super.clone copies the two doubles and the string references, and
	 * Java strings cannot change, so setting a field on the copy never affects the source object.
	 * The covariant return type spares callers a cast.
	 */
	@Override
	public Station clone() {
		Station station = null;
		// When a handler is present, its return value is the result and super.clone is not called.
		if (PatchDispatcher.getPatch(2101, 19) != null) {
			station = (Station) PatchDispatcher.getPatch(2101, 19).dispatch(19, new Object[0], this);
		} else {
			try {
				// Station implements Cloneable, so Object.clone does not throw here and the empty
				// catch is not reached; station would stay null only in that case.
				station = (Station) super.clone();
			} catch (CloneNotSupportedException e) {
			}
		}
		return station;
	}
}
