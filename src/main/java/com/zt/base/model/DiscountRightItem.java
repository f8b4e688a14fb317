/*
 * Describes one entry with subtitle, title, description, type, tag and icon strings, each a plain
 * String field behind a getter and setter pair. Every accessor first calls
 * PatchDispatcher.getPatch with class number 2050 and its own index: odd numbers 1 to 11 for
 * getters and even numbers 2 to 12 for setters. A non-null patch handles the call through
 * dispatch, receiving this instance and, for setters, the new value in an Object array. With no
 * patch, the accessor reads or assigns the field.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class DiscountRightItem implements Serializable {

	/**
	 * Pinned at 1L so that serialized instances keep deserializing after members of this class
	 * change.
	 */
	private static final long serialVersionUID = 1L;
	private String subTitle;
	private String title;
	private String desc;
	private String type;
	private String tag;
	private String icon;

    public String getSubTitle() {
        if (PatchDispatcher.getPatch(2050, 1) != null) {
            // Passes an empty argument array because a getter takes no parameters; the result is
            // cast to String, so a patch returning another type raises ClassCastException.
            return (String) PatchDispatcher.getPatch(2050, 1)
                    .dispatch(1, new Object[0], this);
        }
        return this.subTitle;
    }

    public void setSubTitle(String subTitle) {
        if (PatchDispatcher.getPatch(2050, 2) != null) {
            PatchDispatcher.getPatch(2050, 2).dispatch(2, new Object[]{subTitle
            }, this);
            // Returning here skips the assignment, so once a patch is registered the subTitle
            // field keeps whatever value it had.
            return;
        }
        this.subTitle = subTitle;
    }

    public String getTitle() {
        if (PatchDispatcher.getPatch(2050, 3) != null) {
            return (String) PatchDispatcher.getPatch(2050, 3)
                    .dispatch(3, new Object[0], this);
        }
        return this.title;
    }

    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(2050, 4) != null) {
            PatchDispatcher.getPatch(2050, 4).dispatch(4, new Object[]{title
            }, this);
            return;
        }
        this.title = title;
    }

    public String getDesc() {
        if (PatchDispatcher.getPatch(2050, 5) != null) {
            return (String) PatchDispatcher.getPatch(2050, 5)
                    .dispatch(5, new Object[0], this);
        }
        return this.desc;
    }

    public void setDesc(String desc) {
        if (PatchDispatcher.getPatch(2050, 6) != null) {
            PatchDispatcher.getPatch(2050, 6).dispatch(6, new Object[]{desc
            }, this);
            return;
        }
        this.desc = desc;
    }

    public String getType() {
        if (PatchDispatcher.getPatch(2050, 7) != null) {
            return (String) PatchDispatcher.getPatch(2050, 7)
                    .dispatch(7, new Object[0], this);
        }
        return this.type;
    }

    public void setType(String type) {
        if (PatchDispatcher.getPatch(2050, 8) != null) {
            PatchDispatcher.getPatch(2050, 8).dispatch(8, new Object[]{type
            }, this);
            return;
        }
        this.type = type;
    }

    public String getTag() {
        if (PatchDispatcher.getPatch(2050, 9) != null) {
            return (String) PatchDispatcher.getPatch(2050, 9)
                    .dispatch(9, new Object[0], this);
        }
        return this.tag;
    }

    public void setTag(String tag) {
        if (PatchDispatcher.getPatch(2050, 10) != null) {
            PatchDispatcher.getPatch(2050, 10).dispatch(10, new Object[]{tag
            }, this);
            return;
        }
        this.tag = tag;
    }

    public String getIcon() {
        if (PatchDispatcher.getPatch(2050, 11) != null) {
            return (String) PatchDispatcher.getPatch(2050, 11)
                    .dispatch(11, new Object[0], this);
        }
        return this.icon;
    }

    public void setIcon(String icon) {
        if (PatchDispatcher.getPatch(2050, 12) != null) {
            PatchDispatcher.getPatch(2050, 12).dispatch(12, new Object[]{icon
            }, this);
            return;
        }
        // Null is accepted and stored as is; no setter in this class checks its argument.
        this.icon = icon;
    }
}
