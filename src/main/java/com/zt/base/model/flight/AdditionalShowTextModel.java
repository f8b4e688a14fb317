/*
 * Holds one display text entry as a serializable bean: content, an icon URL and a background icon
 * URL, an int type, and a weather block of city name, date, description and icon URL. Each
 * accessor first asks PatchDispatcher for an entry under class key 2135 and its own method number
 * and forwards the call there when one exists; otherwise it reads or writes the field.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * No equals or hashCode override, so two instances with identical fields are still distinct in
 * sets and list lookups.
 */
public class AdditionalShowTextModel implements Serializable {
	
    /**
     * Fixed version id, so serialized instances stay readable across compatible field changes.
     */
    private static final long serialVersionUID = 1L;

	/**
	 * The String fields start as null, so each getter returns null until its setter runs.
	 */
	private String weatherCityName;
	private String weatherDate;
	private String weatherDesc;
	private String weatherIconUrl;
	private String content;
	private String iconUrl;
	private String bgIconUrl;
	/**
	 * Starts at 0; no method here gives its values any meaning.
	 */
	private int type;
	
	public String getWeatherCityName() {
		if (PatchDispatcher.getPatch(2135, 1) != null) {
			return (String) PatchDispatcher.getPatch(2135, 1).dispatch(1, new Object[0], this);
		}
		// Without an entry the field is returned directly, with no null check or default.
		return weatherCityName;
	}

	public void setWeatherCityName(String weatherCityName) {
		if (PatchDispatcher.getPatch(2135, 2) != null) {
			// With a dispatcher entry the argument goes to dispatch in a one-element array and the
			// field is left unchanged.
			PatchDispatcher.getPatch(2135, 2).dispatch(2, new Object[]{weatherCityName}, this);
			return;
		}
		this.weatherCityName = weatherCityName;
	}

	public String getWeatherDate() {
		if (PatchDispatcher.getPatch(2135, 3) != null) {
			return (String) PatchDispatcher.getPatch(2135, 3).dispatch(3, new Object[0], this);
		}
		return weatherDate;
	}

	public void setWeatherDate(String weatherDate) {
		if (PatchDispatcher.getPatch(2135, 4) != null) {
			PatchDispatcher.getPatch(2135, 4).dispatch(4, new Object[]{weatherDate}, this);
			return;
		}
		this.weatherDate = weatherDate;
	}

	public int getType() {
		if (PatchDispatcher.getPatch(2135, 5) != null) {
			// The cast unboxes an Integer from dispatch. Another type throws ClassCastException,
			// and null throws NullPointerException.
			return (int) PatchDispatcher.getPatch(2135, 5).dispatch(5, new Object[0], this);
		}
		return type;
	}

	public void setType(int type) {
		if (PatchDispatcher.getPatch(2135, 6) != null) {
			// type is autoboxed to Integer for the Object array, and getType expects an Integer
			// back from its own entry.
			PatchDispatcher.getPatch(2135, 6).dispatch(6, new Object[]{type}, this);
			return;
		}
		this.type = type;
	}

	public String getIconUrl() {
		if (PatchDispatcher.getPatch(2135, 7) != null) {
			return (String) PatchDispatcher.getPatch(2135, 7).dispatch(7, new Object[0], this);
		}
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		if (PatchDispatcher.getPatch(2135, 8) != null) {
			PatchDispatcher.getPatch(2135, 8).dispatch(8, new Object[]{iconUrl}, this);
			return;
		}
		this.iconUrl = iconUrl;
	}
	
	public String getBgIconUrl() {
		if (PatchDispatcher.getPatch(2135, 9) != null) {
			return (String) PatchDispatcher.getPatch(2135, 9).dispatch(9, new Object[0], this);
		}
		return bgIconUrl;
	}

	public void setBgIconUrl(String bgIconUrl) {
		if (PatchDispatcher.getPatch(2135, 10) != null) {
			PatchDispatcher.getPatch(2135, 10).dispatch(10, new Object[]{bgIconUrl}, this);
			return;
		}
		this.bgIconUrl = bgIconUrl;
	}

	public String getWeatherIconUrl() {
		if (PatchDispatcher.getPatch(2135, 11) != null) {
			return (String) PatchDispatcher.getPatch(2135, 11).dispatch(11, new Object[0], this);
		}
		return weatherIconUrl;
	}

	public void setWeatherIconUrl(String weatherIconUrl) {
		if (PatchDispatcher.getPatch(2135, 12) != null) {
			PatchDispatcher.getPatch(2135, 12).dispatch(12, new Object[]{weatherIconUrl}, this);
			return;
		}
		this.weatherIconUrl = weatherIconUrl;
	}

	public String getContent() {
		if (PatchDispatcher.getPatch(2135, 13) != null) {
			return (String) PatchDispatcher.getPatch(2135, 13).dispatch(13, new Object[0], this);
		}
		// Returned as stored, so a null passed to setContent comes back unchanged.
		return content;
	}

	public void setContent(String content) {
		if (PatchDispatcher.getPatch(2135, 14) != null) {
			PatchDispatcher.getPatch(2135, 14).dispatch(14, new Object[]{content}, this);
			return;
		}
		this.content = content;
	}

	public String getWeatherDesc() {
		if (PatchDispatcher.getPatch(2135, 15) != null) {
			return (String) PatchDispatcher.getPatch(2135, 15).dispatch(15, new Object[0], this);
		}
		return weatherDesc;
	}

	public void setWeatherDesc(String weatherDesc) {
		if (PatchDispatcher.getPatch(2135, 16) != null) {
			PatchDispatcher.getPatch(2135, 16).dispatch(16, new Object[]{weatherDesc}, this);
			return;
		}
		this.weatherDesc = weatherDesc;
	}

}
