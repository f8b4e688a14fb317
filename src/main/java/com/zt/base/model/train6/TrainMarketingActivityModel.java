/*
 * Holds one marketing activity as four plain string fields (name, content, jump URL and button
 * text) with a getter and setter for each, and implements Serializable so instances can go through
 * Java serialization. Each accessor first checks PatchDispatcher under class id 2303, with getters
 * at the odd indices 1 to 7 and each setter at the even index right after its getter.
 */
package com.zt.base.model.train6;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class TrainMarketingActivityModel implements Serializable {
    /**
     * Explicit version 1; previously serialized instances stay readable only while the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = 1L;
    
    /** 活动名称 */
    private String name;
    
    /** 文案 */
    private String content;
    
    /** 跳转url */
    private String jumpUrl;
    
    /** 按钮文案 */
    private String buttonName;

    public String getName() {
        if(PatchDispatcher.getPatch(2303,1)!=null){
            return (String) PatchDispatcher.getPatch(2303,1).dispatch(1, new Object[0], this);
        }
        return name;
    }

    public void setName(String name) {
        if(PatchDispatcher.getPatch(2303,2)!=null){
            // The new value travels in the argument array, and the early return means the field is
            // not assigned here; storing it is left to the patch.
            PatchDispatcher.getPatch(2303,2).dispatch(2, new Object[]{name}, this);
            return;
        }
        this.name = name;
    }

    public String getContent() {
        if(PatchDispatcher.getPatch(2303,3)!=null){
            return (String) PatchDispatcher.getPatch(2303,3).dispatch(3, new Object[0], this);
        }
        return content;
    }

    public void setContent(String content) {
        if(PatchDispatcher.getPatch(2303,4)!=null){
            PatchDispatcher.getPatch(2303,4).dispatch(4, new Object[]{content}, this);
            return;
        }
        this.content = content;
    }

    public String getJumpUrl() {
        if(PatchDispatcher.getPatch(2303,5)!=null){
            return (String) PatchDispatcher.getPatch(2303,5).dispatch(5, new Object[0], this);
        }
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        if(PatchDispatcher.getPatch(2303,6)!=null){
            PatchDispatcher.getPatch(2303,6).dispatch(6, new Object[]{jumpUrl}, this);
            return;
        }
        this.jumpUrl = jumpUrl;
    }

    public String getButtonName() {
        if(PatchDispatcher.getPatch(2303,7)!=null){
            return (String) PatchDispatcher.getPatch(2303,7).dispatch(7, new Object[0], this);
        }
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        if(PatchDispatcher.getPatch(2303,8)!=null){
            PatchDispatcher.getPatch(2303,8).dispatch(8, new Object[]{buttonName}, this);
            return;
        }
        this.buttonName = buttonName;
    }
}
