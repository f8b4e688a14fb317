/*
 * Groups the keyword items of one category under a title, as a Serializable bean whose accessors
 * each defer to a PatchDispatcher patch when one is registered for this class's number and that
 * method's index. On the unpatched path, getItemList never returns null, because a missing list
 * comes back as an empty immutable list. toString prints only category and title and leaves the
 * items out.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * 同一类型关键词分组模型
 */
public class HotelKeyWordGroup implements Serializable {


    private static final long serialVersionUID = -4160836547997159367L;
    private int category;//类型分类
    private String title;
    /**
     * Can be null when never set or when set to null; getItemList hides that from callers.
     */
    private List<HotelKeyWordItem> itemList;// 该分类下值

    public int getCategory() {
        return PatchDispatcher.getPatch(4655, 1) != null ? ((Integer) PatchDispatcher.getPatch(4655, 1).dispatch(1, new Object[0], this)).intValue() : this.category;
    }

    public void setCategory(int category) {
        if (PatchDispatcher.getPatch(4655, 2) != null) {
            PatchDispatcher.getPatch(4655, 2).dispatch(2, new Object[]{new Integer(category)}, this);
        } else {
            this.category = category;
        }
    }

    public String getTitle() {
        return PatchDispatcher.getPatch(4655, 3) != null ? (String) PatchDispatcher.getPatch(4655, 3).dispatch(3, new Object[0], this) : this.title;
    }

    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(4655, 4) != null) {
            PatchDispatcher.getPatch(4655, 4).dispatch(4, new Object[]{title}, this);
        } else {
            this.title = title;
        }
    }

    public List<HotelKeyWordItem> getItemList() {
        // Collections.emptyList() is immutable, so adding to the result throws
        // UnsupportedOperationException when no list was set; when a list was set, that same list
        // is returned and edits to it change this group.
        return PatchDispatcher.getPatch(4655, 5) != null ? (List) PatchDispatcher.getPatch(4655, 5).dispatch(5, new Object[0], this) : this.itemList == null ? Collections.emptyList() : this.itemList;
    }

    public void setItemList(List<HotelKeyWordItem> itemList) {
        if (PatchDispatcher.getPatch(4655, 6) != null) {
            PatchDispatcher.getPatch(4655, 6).dispatch(6, new Object[]{itemList}, this);
        } else {
            this.itemList = itemList;
        }
    }

    @Override
    public String toString() {
        if (PatchDispatcher.getPatch(4655, 7) != null) {
            return (String) PatchDispatcher.getPatch(4655, 7).dispatch(7, new Object[0], this);
        }
        // Reads the fields directly, so patched getters do not affect this text.
        StringBuilder append = new StringBuilder().append("HotelKeyWordGroup{category=").append(this.category).append(", title='").append(this.title).append('\'');
        append.append('}');
        return append.toString();
    }
}
