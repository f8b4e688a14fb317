/*
 * Holds a recommendation label's text and its background color string. Its four accessors check
 * PatchDispatcher.getPatch(2093, n), with n from 1 to 4, and delegate to dispatch when the lookup
 * is non-null, otherwise reading or writing the field.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 推荐语
 * Package: com.zt.base.model 
 */
public class RecommendLabelModel implements Serializable {

   
    private static final long serialVersionUID = 1L;
    /**
     * The color is stored as raw text; no color format is parsed or checked here.
     */
    private String bgColor;
    private String label;
    public String getBgColor() {
		if (PatchDispatcher.getPatch(2093, 1) != null) return (String) PatchDispatcher.getPatch(2093, 1).dispatch(1, new Object[]{}, this);
        return bgColor;
    }
    public void setBgColor(String bgColor) {
		if (PatchDispatcher.getPatch(2093, 2) != null) {
			PatchDispatcher.getPatch(2093, 2).dispatch(2, new Object[]{bgColor}, this);
			return;
		}
        this.bgColor = bgColor;
    }
    public String getLabel() {
		if (PatchDispatcher.getPatch(2093, 3) != null) return (String) PatchDispatcher.getPatch(2093, 3).dispatch(3, new Object[]{}, this);
        return label;
    }
    public void setLabel(String label) {
		if (PatchDispatcher.getPatch(2093, 4) != null) {
			PatchDispatcher.getPatch(2093, 4).dispatch(4, new Object[]{label}, this);
			return;
		}
        this.label = label;
    }

   
   
}
