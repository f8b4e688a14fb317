/*
 * Smallest remark unit: a heading string and its text. Both accessors defer to PatchDispatcher
 * under key 2223 and their own index when a patch exists. Otherwise they read or write the field
 * directly, with no null or empty check.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * @desc 退改签备注说明的类型描述模型
 */
public class RescheduleRemarkType implements Serializable {
    private static final long serialVersionUID = 1L;
    /** 备注说明的类型描述标题 **/
    private String title;
    /** 备注说明的内容 **/
    private String content;

    public String getTitle() {
        if (PatchDispatcher.getPatch(2223,1) != null){
            return (String) PatchDispatcher.getPatch(2223,1).dispatch(1,new Object[0],this);
        }
        return title;
    }

    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(2223,2) != null){
            PatchDispatcher.getPatch(2223,2).dispatch(2, new Object[]{title},this);
            return;
        }
        this.title = title;
    }

    /**
     * Returns the text exactly as stored; no trimming or default is applied.
     */
    public String getContent() {
        if (PatchDispatcher.getPatch(2223,3) != null){
            return (String) PatchDispatcher.getPatch(2223,3).dispatch(3,new Object[0],this);
        }
        return content;
    }

    public void setContent(String content) {
        if (PatchDispatcher.getPatch(2223,4) != null){
            PatchDispatcher.getPatch(2223,4).dispatch(4, new Object[]{content},this);
            return;
        }
        this.content = content;
    }
}
