/*
 * Serializable pair of display strings with a fixed serialVersionUID, whose accessors check for a
 * patch under class id 2061 before falling back to the fields.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class IconTitleMode implements Serializable {
	private static final long serialVersionUID = 1L;
	/**图片显示类型**/
	private String DisplayType;
	/**图片值**/
	private String DisplayValue;

	public String getDisplayType() {
		if (PatchDispatcher.getPatch(2061, 1) != null) {
			return (String) PatchDispatcher.getPatch(2061, 1).dispatch(1, new Object[0], this);
		}
		return DisplayType;
	}

	public void setDisplayType(String displayType) {
		if (PatchDispatcher.getPatch(2061, 2) != null) {
			PatchDispatcher.getPatch(2061, 2).dispatch(2, new Object[]{displayType}, this);
			return;
		}
		// The lowercase parameter is a distinct name from the capitalized field, so this plain
		// assignment writes the field.
		DisplayType = displayType;
	}

	public String getDisplayValue() {
		if (PatchDispatcher.getPatch(2061, 3) != null) {
			// A non-String patch result throws ClassCastException at this cast, while null is
			// passed through.
			return (String) PatchDispatcher.getPatch(2061, 3).dispatch(3, new Object[0], this);
		}
		return DisplayValue;
	}

	public void setDisplayValue(String displayValue) {
		if (PatchDispatcher.getPatch(2061, 4) != null) {
			PatchDispatcher.getPatch(2061, 4).dispatch(4, new Object[]{displayValue}, this);
			return;
		}
		DisplayValue = displayValue;
	}

}
