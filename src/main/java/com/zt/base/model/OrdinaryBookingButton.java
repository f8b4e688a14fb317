/*
 * Carries the visibility flags, icon, tag and text of a booking button as a serializable bean
 * whose fields are declared after their accessors. Each of the ten accessors first asks
 * PatchDispatcher.getPatch for (2085, n), with n running from 1 to 10 in method order. On a
 * non-null result it hands the call to dispatch with that index and this instead of touching the
 * field; otherwise it reads or writes the field directly.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 预定按钮文案以及icon
 */
public class OrdinaryBookingButton implements Serializable {

	/**
	 * Fixed stream version id checked when instances are deserialized.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 是否显示
	 */
	private boolean bookingVisible;
	/**
	 * Reads only bookingVisible, which is separate from visible; each has its own accessor pair
	 * and both default to false.
	 */
	public boolean isBookingVisible() {
        if (PatchDispatcher.getPatch(2085, 1) != null) {
            // The dispatched result is cast to Boolean and unboxed, so a null result would throw
            // NullPointerException.
            return ((Boolean) PatchDispatcher.getPatch(2085, 1).dispatch(1, new Object[0], this)).booleanValue();
        }
        return bookingVisible;
    }
	public void setBookingVisible(boolean bookingVisible) {
        if (PatchDispatcher.getPatch(2085, 2) != null) {
            // The boolean enters the argument array as a Byte, 1 for true and 0 for false, while
            // the matching getter expects a Boolean back.
            PatchDispatcher.getPatch(2085, 2).dispatch(2, new Object[]{new Byte(bookingVisible ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.bookingVisible = bookingVisible;
        }
    }
	public String getIcon() {
        if (PatchDispatcher.getPatch(2085, 3) != null) {
            return (String) PatchDispatcher.getPatch(2085, 3).dispatch(3, new Object[0], this);
        }
        return icon;
    }
	public void setIcon(String icon) {
        if (PatchDispatcher.getPatch(2085, 4) != null) {
            PatchDispatcher.getPatch(2085, 4).dispatch(4, new Object[]{icon}, this);
        } else {
            this.icon = icon;
        }
    }
	public boolean isVisible() {
        if (PatchDispatcher.getPatch(2085, 5) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2085, 5).dispatch(5, new Object[0], this)).booleanValue();
        }
        return visible;
    }
	public void setVisible(boolean visible) {
        if (PatchDispatcher.getPatch(2085, 6) != null) {
            PatchDispatcher.getPatch(2085, 6).dispatch(6, new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.visible = visible;
        }
    }
	public String getTag() {
        if (PatchDispatcher.getPatch(2085, 7) != null) {
            return (String) PatchDispatcher.getPatch(2085, 7).dispatch(7, new Object[0], this);
        }
        return tag;
    }
	public void setTag(String tag) {
        if (PatchDispatcher.getPatch(2085, 8) != null) {
            PatchDispatcher.getPatch(2085, 8).dispatch(8, new Object[]{tag}, this);
        } else {
            this.tag = tag;
        }
    }
	public String getText() {
        if (PatchDispatcher.getPatch(2085, 9) != null) {
            return (String) PatchDispatcher.getPatch(2085, 9).dispatch(9, new Object[0], this);
        }
        return text;
    }
	public void setText(String text) {
        if (PatchDispatcher.getPatch(2085, 10) != null) {
            PatchDispatcher.getPatch(2085, 10).dispatch(10, new Object[]{text}, this);
        } else {
            this.text = text;
        }
    }
	/**
	 * 图标
	 */
	private String icon;
	/**
	 * 是否显示
	 */
	private boolean visible;
	/**
	 * Stays null until setTag runs, so getTag returns null unless a patch supplies a value.
	 */
	private String tag;
	/**
	 * 文案
	 */
	private String text;

}
