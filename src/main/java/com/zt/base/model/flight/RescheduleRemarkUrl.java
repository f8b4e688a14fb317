/*
 * Holds a link's display title and its address string. Both accessors defer to PatchDispatcher
 * under key 2226 and their own index when a patch exists. Otherwise they pass values straight
 * through.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * @desc 退改签备注超链接模型
 */
public class RescheduleRemarkUrl implements Serializable {
    private static final long serialVersionUID = 1L;
    /** 备注说明的类型描述标题 **/
    private String  title;
    /** 备注说明的链接地址 **/
    private String   url ;

    public String getTitle() {
        if (PatchDispatcher.getPatch(2226,1) != null){
            return (String) PatchDispatcher.getPatch(2226,1).dispatch(1,new Object[0],this);
        }
        return title;
    }

    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(2226,2) != null){
            PatchDispatcher.getPatch(2226,2).dispatch(2, new Object[]{title},this);
            return;
        }
        this.title = title;
    }

    public String getUrl() {
        if (PatchDispatcher.getPatch(2226,3) != null){
            return (String) PatchDispatcher.getPatch(2226,3).dispatch(3,new Object[0],this);
        }
        return url;
    }

    /**
     * The address is stored as given; nothing here checks that it is well formed or non-empty.
     */
    public void setUrl(String url) {
        if (PatchDispatcher.getPatch(2226,4) != null){
            PatchDispatcher.getPatch(2226,4).dispatch(4, new Object[]{url},this);
            return;
        }
        this.url = url;
    }
}
