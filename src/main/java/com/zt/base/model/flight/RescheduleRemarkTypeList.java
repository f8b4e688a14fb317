/*
 * A titled list of RescheduleRemarkType entries, used both as a leaf group inside level-one
 * sections and as the title and tail of a remark item. Accessors defer to PatchDispatcher under
 * key 2225 and their index when a patch exists.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

/**
 * @desc 退改签备注说明正文内容List模型
 */
public class RescheduleRemarkTypeList implements Serializable {
    private static final long serialVersionUID = 1L;
    /** 备注说明的类型描述标题 **/
    private String title;
    /** 备注说明的类型描述正文列表 **/
    private List<RescheduleRemarkType> remarkTypeList ;

    public String getTitle() {
        if (PatchDispatcher.getPatch(2225,1) != null){
            return (String) PatchDispatcher.getPatch(2225,1).dispatch(1,new Object[0],this);
        }
        return title;
    }

    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(2225,2) != null){
            PatchDispatcher.getPatch(2225,2).dispatch(2, new Object[]{title},this);
            return;
        }
        this.title = title;
    }

    /**
     * Returns the stored list itself, or null if never set; an empty list is kept as empty.
     */
    public List<RescheduleRemarkType> getRemarkTypeList() {
        if (PatchDispatcher.getPatch(2225,3) != null){
            return (List) PatchDispatcher.getPatch(2225,3).dispatch(3,new Object[0],this);
        }
        return remarkTypeList;
    }

    public void setRemarkTypeList(List<RescheduleRemarkType> remarkTypeList) {
        if (PatchDispatcher.getPatch(2225,4) != null){
            PatchDispatcher.getPatch(2225,4).dispatch(4, new Object[]{remarkTypeList},this);
            return;
        }
        this.remarkTypeList = remarkTypeList;
    }
}
