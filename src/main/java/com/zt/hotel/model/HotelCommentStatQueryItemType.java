/*
 * Pairs an int type with a list of HotelCommentStatQueryDetailType entries in a Serializable bean.
 * Each of its four accessors tries a PatchDispatcher patch before touching the field.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索类型类型
 */
public class HotelCommentStatQueryItemType implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 类型
     */
    private int type;

    /**
     * 类型相关联的条件
     */
    private List<HotelCommentStatQueryDetailType> items;

    public int getType() {
        if(PatchDispatcher.getPatch(4626,1) != null){return (int)PatchDispatcher.getPatch(4626,1).dispatch(1,new Object[0],this);}
        return type;
    }

    public void setType(int type) {
        if(PatchDispatcher.getPatch(4626,2) != null){PatchDispatcher.getPatch(4626,2).dispatch(2,new Object[]{type},this);return;}
        this.type = type;
    }

    public List<HotelCommentStatQueryDetailType> getItems() {
        if(PatchDispatcher.getPatch(4626,3) != null){return (List<HotelCommentStatQueryDetailType>)PatchDispatcher.getPatch(4626,3).dispatch(3,new Object[0],this);}
        // The stored list is handed out as is, not copied, so changes made through it show in this
        // object; it is null until setItems runs.
        return items;
    }

    public void setItems(List<HotelCommentStatQueryDetailType> items) {
        if(PatchDispatcher.getPatch(4626,4) != null){PatchDispatcher.getPatch(4626,4).dispatch(4,new Object[]{items},this);return;}
        // The caller's list, or null, is kept by reference rather than copied.
        this.items = items;
    }
}
