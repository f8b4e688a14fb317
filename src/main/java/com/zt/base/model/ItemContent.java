/*
 * Serializable bean carrying a title, a subtitle, an icon and two string lists, desc and content.
 * Each getter and setter first checks PatchDispatcher for a patch under this class's number and
 * its own method index and forwards the call there when one exists; otherwise it reads or writes
 * the field directly.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

public class ItemContent implements Serializable {
    private static final long serialVersionUID = 1L;

    public String getSubTitle() {
        if (PatchDispatcher.getPatch(2064, 1) != null) {
            return (String) PatchDispatcher.getPatch(2064, 1).dispatch(1, new Object[0], this);
        }

        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        if (PatchDispatcher.getPatch(2064, 2) != null) {
            PatchDispatcher.getPatch(2064, 2).dispatch(2, new Object[]{subTitle}, this);
        } else {
            this.subTitle = subTitle;
        }
    }

    public List<String> getDesc() {
        if (PatchDispatcher.getPatch(2064, 3) != null) {
            // The dispatch result is cast unchecked to List<String>, so the element type is not
            // verified at this point.
            return (List<String>) PatchDispatcher.getPatch(2064, 3).dispatch(3, new Object[0], this);
        }

        return desc;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes made through that
     * list show up in getDesc.
     */
    public void setDesc(List<String> desc) {
        if (PatchDispatcher.getPatch(2064, 4) != null) {
            PatchDispatcher.getPatch(2064, 4).dispatch(4, new Object[]{desc}, this);
        } else {
            this.desc = desc;
        }
    }

    public String getIcon() {
        if (PatchDispatcher.getPatch(2064, 5) != null) {
            return (String) PatchDispatcher.getPatch(2064, 5).dispatch(5, new Object[0], this);
        }

        return icon;
    }

    public void setIcon(String icon) {
        if (PatchDispatcher.getPatch(2064, 6) != null) {
            PatchDispatcher.getPatch(2064, 6).dispatch(6, new Object[]{icon}, this);
        } else {
            this.icon = icon;
        }
    }

    /**
     * All fields default to null, and no getter here substitutes an empty value for them.
     */
    private String subTitle;
    private String title;
    private List<String> desc;
    private String icon;


    /**
     * 标题
     */
    public String getTitle() {
        if (PatchDispatcher.getPatch(2064, 7) != null) {
            return (String) PatchDispatcher.getPatch(2064, 7).dispatch(7, new Object[0], this);
        }

        return title;
    }

    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(2064, 8) != null) {
            PatchDispatcher.getPatch(2064, 8).dispatch(8, new Object[]{title}, this);
        } else {
            this.title = title;
        }
    }

    public List<String> getContent() {
        if (PatchDispatcher.getPatch(2064, 9) != null) {
            return (List<String>) PatchDispatcher.getPatch(2064, 9).dispatch(9, new Object[0], this);
        }

        return content;
    }

    /**
     * Like setDesc, the list reference is kept, and null is accepted and later returned as null by
     * getContent.
     */
    public void setContent(List<String> content) {
        if (PatchDispatcher.getPatch(2064, 10) != null) {
            PatchDispatcher.getPatch(2064, 10).dispatch(10, new Object[]{content}, this);
        } else {
            this.content = content;
        }
    }

    private List<String> content;

}
