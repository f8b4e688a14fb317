/*
 * One level-one section of a remark body: a title and a list of RescheduleRemarkTypeList groups,
 * each holding further RescheduleRemarkType entries. Accessors defer to PatchDispatcher under key
 * 2224 and their index when a patch exists.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

/**
 * @desc 退改签备注说明正文 L1 模型列表
 */
public class RescheduleRemarkTypeL1List implements Serializable {
    private static final long serialVersionUID = 1L;
    /** 备注说明的类型描述标题 **/
    private String title;
    /** 备注说明的类型描述正文列表 **/
    private List<RescheduleRemarkTypeList> remarkTypeL1List ;

    public String getTitle() {
        if (PatchDispatcher.getPatch(2224,1) != null){
            return (String) PatchDispatcher.getPatch(2224,1).dispatch(1,new Object[0],this);
        }
        return title;
    }

    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(2224,2) != null){
            PatchDispatcher.getPatch(2224,2).dispatch(2, new Object[]{title},this);
            return;
        }
        this.title = title;
    }

    /**
     * Returns the stored list reference, or null if never set. A patched result is cast to a raw
     * List without an element check.
     */
    public List<RescheduleRemarkTypeList> getRemarkTypeL1List() {
        if (PatchDispatcher.getPatch(2224,3) != null){
            return (List) PatchDispatcher.getPatch(2224,3).dispatch(3,new Object[0],this);
        }
        return remarkTypeL1List;
    }

    /**
     * Keeps the caller's list object, so later changes to it show through this model.
     */
    public void setRemarkTypeL1List(List<RescheduleRemarkTypeList> remarkTypeL1List) {
        if (PatchDispatcher.getPatch(2224,4) != null){
            PatchDispatcher.getPatch(2224,4).dispatch(4, new Object[]{remarkTypeL1List},this);
            return;
        }
        this.remarkTypeL1List = remarkTypeL1List;
    }
}
