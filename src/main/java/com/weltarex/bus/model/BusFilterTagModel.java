/*
 * Serializable filter tag with a string id and name plus a checked flag. Its getters and setters
 * defer to a PatchDispatcher patch under (797, n), with n from 1 to 6, whenever one exists.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class BusFilterTagModel implements Serializable {
	
	private static final long serialVersionUID = 8855117614712386896L;

	public String id;
	
	public String name;
	
	/**
	 * transient, so Java serialization skips it and a deserialized tag comes back unchecked
	 * (false).
	 */
	public transient boolean isChecked;

	public String getId() {
        if (PatchDispatcher.getPatch(797, 1) != null) {
            return (String) PatchDispatcher.getPatch(797, 1).dispatch(1, new Object[0], this);
        }
		return id;
	}

	public void setId(String id) {
        if (PatchDispatcher.getPatch(797, 2) != null) {
            PatchDispatcher.getPatch(797, 2).dispatch(2, new Object[]{id}, this);
        } else {
            this.id = id;
        }
	}

	public String getName() {
        if (PatchDispatcher.getPatch(797, 3) != null) {
            return (String) PatchDispatcher.getPatch(797, 3).dispatch(3, new Object[0], this);
        }
		return name;
	}

	public void setName(String name) {
        if (PatchDispatcher.getPatch(797, 4) != null) {
            PatchDispatcher.getPatch(797, 4).dispatch(4, new Object[]{name}, this);
        } else {
            this.name = name;
        }
	}

	/**
	 * Reads the patch result as a Boolean, which must not be null.
	 */
	public boolean isChecked() {
        if (PatchDispatcher.getPatch(797, 5) != null) {
            return ((Boolean) PatchDispatcher.getPatch(797, 5).dispatch(5, new Object[0], this)).booleanValue();
        }
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
        if (PatchDispatcher.getPatch(797, 6) != null) {
            // A patch receives the flag as a Byte, 1 for true and 0 for false, not as a Boolean.
            PatchDispatcher.getPatch(797, 6).dispatch(6, new Object[]{new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.isChecked = isChecked;
        }
	}
	
	

}
