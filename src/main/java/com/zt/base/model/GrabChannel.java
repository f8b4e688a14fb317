/*
 * Serializable bean pairing two OpenStatusModel values with an int type and four strings, read and
 * written through accessors that check for a patch under class id 2056 before touching a field. No
 * field is derived from another. The two OpenStatusModel objects are held by reference, so edits
 * made to them after setOpen or setNoOpen show through the getters.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 抢票下单通道视图模型
 */
public class GrabChannel implements Serializable {

    /**
     * No serialVersionUID is declared, so Java derives one from the class structure. Adding,
     * removing or retyping members changes it, and forms serialized earlier then fail to load.
     * Non-null OpenStatusModel values are serialized with this bean, so that class must be
     * Serializable.
     */
    private OpenStatusModel open;

    private OpenStatusModel noOpen;

    /**
     * The int reads 0 until set, and nothing here checks its range.
     */
    private int type;

    private String name;

    private String icon;

    private String tag;

    private String desc;

    public OpenStatusModel getOpen() {
        if (PatchDispatcher.getPatch(2056, 1) != null) {
            // If a patch returns anything other than an OpenStatusModel or null, this cast throws
            // ClassCastException.
            return (OpenStatusModel) PatchDispatcher.getPatch(2056, 1).dispatch(1, new Object[0], this);
        }
        return open;
    }

    public void setOpen(OpenStatusModel open) {
        if (PatchDispatcher.getPatch(2056, 2) != null) {
            // The early return leaves open unchanged when a patch takes the call.
            PatchDispatcher.getPatch(2056, 2).dispatch(2, new Object[]{open}, this);
            return;
        }
        this.open = open;
    }

    public OpenStatusModel getNoOpen() {
        if (PatchDispatcher.getPatch(2056, 3) != null) {
            return (OpenStatusModel) PatchDispatcher.getPatch(2056, 3).dispatch(3, new Object[0], this);
        }
        return noOpen;
    }

    public void setNoOpen(OpenStatusModel noOpen) {
        if (PatchDispatcher.getPatch(2056, 4) != null) {
            PatchDispatcher.getPatch(2056, 4).dispatch(4, new Object[]{noOpen}, this);
            return;
        }
        this.noOpen = noOpen;
    }

    public int getType() {
        if (PatchDispatcher.getPatch(2056, 5) != null) {
            // Unboxing the dispatch result throws NullPointerException if the patch returns null,
            // and ClassCastException if it returns a non-Integer.
            return (int) PatchDispatcher.getPatch(2056, 5).dispatch(5, new Object[0], this);
        }
        return type;
    }

    public void setType(int type) {
        if (PatchDispatcher.getPatch(2056, 6) != null) {
            // The int is boxed to fit dispatch's Object array.
            PatchDispatcher.getPatch(2056, 6).dispatch(6, new Object[]{new Integer(type)}, this);
            return;
        }
        this.type = type;
    }

    public String getName() {
        if (PatchDispatcher.getPatch(2056, 7) != null) {
            return (String) PatchDispatcher.getPatch(2056, 7).dispatch(7, new Object[0], this);
        }
        return name;
    }

    public void setName(String name) {
        if (PatchDispatcher.getPatch(2056, 8) != null) {
            PatchDispatcher.getPatch(2056, 8).dispatch(8, new Object[]{name}, this);
            return;
        }
        this.name = name;
    }

    public String getIcon() {
        if (PatchDispatcher.getPatch(2056, 9) != null) {
            return (String) PatchDispatcher.getPatch(2056, 9).dispatch(9, new Object[0], this);
        }
        return icon;
    }

    public void setIcon(String icon) {
        if (PatchDispatcher.getPatch(2056, 10) != null) {
            PatchDispatcher.getPatch(2056, 10).dispatch(10, new Object[]{icon}, this);
            return;
        }
        this.icon = icon;
    }

    public String getTag() {
        if (PatchDispatcher.getPatch(2056, 11) != null) {
            return (String) PatchDispatcher.getPatch(2056, 11).dispatch(11, new Object[0], this);
        }
        return tag;
    }

    public void setTag(String tag) {
        if (PatchDispatcher.getPatch(2056, 12) != null) {
            PatchDispatcher.getPatch(2056, 12).dispatch(12, new Object[]{tag}, this);
            return;
        }
        this.tag = tag;
    }

    public String getDesc() {
        if (PatchDispatcher.getPatch(2056, 13) != null) {
            return (String) PatchDispatcher.getPatch(2056, 13).dispatch(13, new Object[0], this);
        }
        return desc;
    }

    public void setDesc(String desc) {
        if (PatchDispatcher.getPatch(2056, 14) != null) {
            PatchDispatcher.getPatch(2056, 14).dispatch(14, new Object[]{desc}, this);
            return;
        }
        // Without a setter patch the text is stored unchecked, including null.
        this.desc = desc;
    }
}
