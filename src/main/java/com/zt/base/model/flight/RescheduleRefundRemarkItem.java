/*
 * Groups one refund and rebooking remark into four parts: a title list, a body of level-one
 * sections, a tail list and a hyperlink. Each accessor first checks PatchDispatcher under key 2220
 * and its own index. If a patch is returned, its result is returned or applied instead of touching
 * the field. No part is checked, so any of them may be null, and setters keep the caller's own
 * object references rather than copies.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

/**
 *@desc 退改签备注说明通用模型
 */
public class RescheduleRefundRemarkItem implements Serializable {
    private static final long serialVersionUID = 1L;
    /** 备注说明标题 **/
    private RescheduleRemarkTypeList remarkTitle ;
    /** 备注说明正文 **/
    private List<RescheduleRemarkTypeL1List> remarkBody;
    /** 备注说明标尾 **/
    private RescheduleRemarkTypeList remarkTail;
    /** 备注说明超连接 **/
    private RescheduleRemarkUrl remarkUrl;

    public RescheduleRemarkTypeList getRemarkTitle() {
        if (PatchDispatcher.getPatch(2220,1) != null){
            return (RescheduleRemarkTypeList) PatchDispatcher.getPatch(2220,1).dispatch(1,new Object[0],this);
        }
        return remarkTitle;
    }

    public void setRemarkTitle(RescheduleRemarkTypeList remarkTitle) {
        if (PatchDispatcher.getPatch(2220,2) != null){
            PatchDispatcher.getPatch(2220,2).dispatch(2, new Object[]{remarkTitle},this);
            return;
        }
        this.remarkTitle = remarkTitle;
    }

    /**
     * A patched result is cast to a raw List, so the element type is not checked at this point.
     */
    public List<RescheduleRemarkTypeL1List> getRemarkBody() {
        if (PatchDispatcher.getPatch(2220,3) != null){
            return (List) PatchDispatcher.getPatch(2220,3).dispatch(3,new Object[0],this);
        }
        return remarkBody;
    }

    public void setRemarkBody(List<RescheduleRemarkTypeL1List> remarkBody) {
        if (PatchDispatcher.getPatch(2220,4) != null){
            PatchDispatcher.getPatch(2220,4).dispatch(4, new Object[]{remarkBody},this);
            return;
        }
        this.remarkBody = remarkBody;
    }

    public RescheduleRemarkTypeList getRemarkTail() {
        if (PatchDispatcher.getPatch(2220,5) != null){
            return (RescheduleRemarkTypeList) PatchDispatcher.getPatch(2220,5).dispatch(5,new Object[0],this);
        }
        return remarkTail;
    }

    /**
     * The tail uses the same type as the title, so both hold a title plus a list of
     * RescheduleRemarkType entries.
     */
    public void setRemarkTail(RescheduleRemarkTypeList remarkTail) {
        if (PatchDispatcher.getPatch(2220,6) != null){
            PatchDispatcher.getPatch(2220,6).dispatch(6, new Object[]{remarkTail},this);
            return;
        }
        this.remarkTail = remarkTail;
    }

    public RescheduleRemarkUrl getRemarkUrl() {
        if (PatchDispatcher.getPatch(2220,7) != null){
            return (RescheduleRemarkUrl) PatchDispatcher.getPatch(2220,7).dispatch(7,new Object[0],this);
        }
        return remarkUrl;
    }

    /**
     * Stores the link model as given; the URL inside it is not checked here.
     */
    public void setRemarkUrl(RescheduleRemarkUrl remarkUrl) {
        if (PatchDispatcher.getPatch(2220,8) != null){
            PatchDispatcher.getPatch(2220,8).dispatch(8, new Object[]{remarkUrl},this);
            return;
        }
        this.remarkUrl = remarkUrl;
    }
}
