/*
 * Stores four independent strings named title, level, tag and info, with no logic between them.
 * Each accessor hands off to PatchDispatcher entry 2043, indexes 1 to 8, when a patch is
 * registered, and otherwise reads or writes its field directly; nothing is validated.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class CrashModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title;
	/**
	 * level is free text, so no ordering or fixed set of levels is defined here.
	 */
	private String level;
	private String tag;
	private String info;

	public String getTitle() {
		
        // The dispatched object is cast to String, so a patch for index 1 must return a String or
        // null.
        if (PatchDispatcher.getPatch(2043, 1) != null) {
            return (String) PatchDispatcher.getPatch(2043, 1).dispatch(1, new Object[0], this);
        } else {
		    return title;
        }
	}

	public void setTitle(String title) {
        
        if (PatchDispatcher.getPatch(2043, 2) != null) {
            PatchDispatcher.getPatch(2043, 2).dispatch(2, new Object[] { title }, this);
        } else {
		    this.title = title;
        }
	}

	public String getLevel() {
        
        if (PatchDispatcher.getPatch(2043, 3) != null) {
            return (String) PatchDispatcher.getPatch(2043, 3).dispatch(3, new Object[0], this);
        } else {
		    return level;
        }
	}

	public void setLevel(String level) {
        
        // With a patch present the field stays as it was, and the new value only reaches the
        // dispatched code.
        if (PatchDispatcher.getPatch(2043, 4) != null) {
            PatchDispatcher.getPatch(2043, 4).dispatch(4, new Object[] { level }, this);
        } else {
		    this.level = level;
        }
	}

	public String getTag() {
        
        if (PatchDispatcher.getPatch(2043, 5) != null) {
            return (String) PatchDispatcher.getPatch(2043, 5).dispatch(5, new Object[0], this);
        } else {
		    return tag;
        }
	}

	public void setTag(String tag) {
        
        if (PatchDispatcher.getPatch(2043, 6) != null) {
            PatchDispatcher.getPatch(2043, 6).dispatch(6, new Object[] { tag }, this);
        } else {
		    this.tag = tag;
        }
	}

	public String getInfo() {
        
        if (PatchDispatcher.getPatch(2043, 7) != null) {
            return (String) PatchDispatcher.getPatch(2043, 7).dispatch(7, new Object[0], this);
        } else {
		    return info;
        }
	}

	public void setInfo(String info) {
        
        if (PatchDispatcher.getPatch(2043, 8) != null) {
            PatchDispatcher.getPatch(2043, 8).dispatch(8, new Object[] { info }, this);
        } else {
		    this.info = info;
        }
	}
}
