/*
 * Carries a toast's description, jump address, name, title and content lines, plus a dialog's
 * action, title and single-string content and a button type. Every accessor first looks up a
 * PatchDispatcher replacement under class id 2240 with its own slot (1 to 18, and 19 for clone).
 * If the replacement is present it handles the call; otherwise the field is read or written
 * directly. clone gives the copy its own content list, so editing one toast's lines leaves the
 * other's unchanged.
 */
package com.zt.base.model.train;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementing Cloneable is what lets super.clone() in clone() copy the object instead of throwing
 * CloneNotSupportedException.
 */
public class CommonToast implements Serializable,Cloneable {
    private String desc;
    private String jumpUrl; //跳转地址
    private String name; //玩法名称
    private String title; //标题
    /**
     * content is the only field of a mutable type, which is why clone rebuilds it while the
     * Strings and the int are shared or copied as they are.
     */
    private List<String> content; //内容
    private String dialogAction; //弹窗点击按钮触发的动作
    private String dialogTitle; //弹窗标题
    /**
     * Unlike content, the dialog text is one String, not a list.
     */
    private String dialogContent; //弹窗内容
    private int buttonType; //按钮类型
    
    /**
     * @return the desc
     */
    public String getDesc() {
        if (PatchDispatcher.getPatch(2240, 1) != null) {
            return (String) PatchDispatcher.getPatch(2240, 1).dispatch(1, new Object[]{}, this);
        }
        return desc;
    }
    /**
     * @param desc the desc to set
     */
    public void setDesc(String desc) {
        if (PatchDispatcher.getPatch(2240, 2) != null) {
            PatchDispatcher.getPatch(2240, 2).dispatch(2, new Object[]{desc}, this);
        } else {
            this.desc = desc;
        }
    }
    /**
     * @return the jumpUrl
     */
    public String getJumpUrl() {
        if (PatchDispatcher.getPatch(2240, 3) != null) {
            return (String) PatchDispatcher.getPatch(2240, 3).dispatch(3, new Object[]{}, this);
        }
        return jumpUrl;
    }
    /**
     * @param jumpUrl the jumpUrl to set
     */
    public void setJumpUrl(String jumpUrl) {
        if (PatchDispatcher.getPatch(2240, 4) != null) {
            PatchDispatcher.getPatch(2240, 4).dispatch(4, new Object[]{jumpUrl}, this);
        } else {
            this.jumpUrl = jumpUrl;
        }
    }
    /**
     * @return the name
     */
    public String getName() {
        if (PatchDispatcher.getPatch(2240, 5) != null) {
            return (String) PatchDispatcher.getPatch(2240, 5).dispatch(5, new Object[]{}, this);
        }
        return name;
    }
    /**
     * @param name the name to set
     */
    public void setName(String name) {
        if (PatchDispatcher.getPatch(2240, 6) != null) {
            PatchDispatcher.getPatch(2240, 6).dispatch(6, new Object[]{name}, this);
        } else {
            this.name = name;
        }
    }
    /**
     * @return the title
     */
    public String getTitle() {
        if (PatchDispatcher.getPatch(2240, 7) != null) {
            return (String) PatchDispatcher.getPatch(2240, 7).dispatch(7, new Object[]{}, this);
        }
        return title;
    }
    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(2240, 8) != null) {
            PatchDispatcher.getPatch(2240, 8).dispatch(8, new Object[]{title}, this);
        } else {
            this.title = title;
        }
    }
    /**
     * @return the content
     */
    public List<String> getContent() {
        if (PatchDispatcher.getPatch(2240, 9) != null) {
            // The raw List cast leaves the element type unchecked for whatever the replacement
            // returns.
            return (List) PatchDispatcher.getPatch(2240, 9).dispatch(9, new Object[]{}, this);
        }
        return content;
    }
    /**
     * @param content the content to set
     */
    public void setContent(List<String> content) {
        if (PatchDispatcher.getPatch(2240, 10) != null) {
            PatchDispatcher.getPatch(2240, 10).dispatch(10, new Object[]{content}, this);
        } else {
            // The list is stored by reference; clone is the one place in this class that copies
            // it.
            this.content = content;
        }
    }
    /**
     * @return the dialogAction
     */
    public String getDialogAction() {
        if (PatchDispatcher.getPatch(2240, 11) != null) {
            return (String) PatchDispatcher.getPatch(2240, 11).dispatch(11, new Object[]{}, this);
        }
        return dialogAction;
    }
    /**
     * @param dialogAction the dialogAction to set
     */
    public void setDialogAction(String dialogAction) {
        if (PatchDispatcher.getPatch(2240, 12) != null) {
            PatchDispatcher.getPatch(2240, 12).dispatch(12, new Object[]{dialogAction}, this);
        } else {
            this.dialogAction = dialogAction;
        }
    }
    /**
     * @return the dialogTitle
     */
    public String getDialogTitle() {
        if (PatchDispatcher.getPatch(2240, 13) != null) {
            return (String) PatchDispatcher.getPatch(2240, 13).dispatch(13, new Object[]{}, this);
        }
        return dialogTitle;
    }
    /**
     * @param dialogTitle the dialogTitle to set
     */
    public void setDialogTitle(String dialogTitle) {
        if (PatchDispatcher.getPatch(2240, 14) != null) {
            PatchDispatcher.getPatch(2240, 14).dispatch(14, new Object[]{dialogTitle}, this);
        } else {
            this.dialogTitle = dialogTitle;
        }
    }
    /**
     * @return the dialogContent
     */
    public String getDialogContent() {
        if (PatchDispatcher.getPatch(2240, 15) != null) {
            return (String) PatchDispatcher.getPatch(2240, 15).dispatch(15, new Object[]{}, this);
        }
        return dialogContent;
    }
    /**
     * @param dialogContent the dialogContent to set
     */
    public void setDialogContent(String dialogContent) {
        if (PatchDispatcher.getPatch(2240, 16) != null) {
            PatchDispatcher.getPatch(2240, 16).dispatch(16, new Object[]{dialogContent}, this);
        } else {
            this.dialogContent = dialogContent;
        }
    }
    /**
     * @return the buttonType
     */
    public int getButtonType() {
        if (PatchDispatcher.getPatch(2240, 17) != null) {
            // A replacement must return an Integer, which is cast and unboxed.
            return ((Integer) PatchDispatcher.getPatch(2240, 17).dispatch(17, new Object[]{}, this)).intValue();
        }
        return buttonType;
    }
    /**
     * @param buttonType the buttonType to set
     */
    public void setButtonType(int buttonType) {
        if (PatchDispatcher.getPatch(2240, 18) != null) {
            PatchDispatcher.getPatch(2240, 18).dispatch(18, new Object[]{buttonType}, this);
        } else {
            this.buttonType = buttonType;
        }
    }
    
    /**
     * Narrows Object.clone to a public method returning CommonToast, so callers need no cast.
     */
    @Override
    public CommonToast clone() {
        if (PatchDispatcher.getPatch(2240, 19) != null) {
            return (CommonToast) PatchDispatcher.getPatch(2240, 19).dispatch(19, new Object[]{}, this);
        }
        // If super.clone() threw, the empty catch would leave o null and null would be returned.
        // With Cloneable implemented, that path is not taken.
        CommonToast o = null;
        try {
            // Object.clone copies fields shallowly, so at this point o.content still points at
            // this instance's list.
            o = (CommonToast) super.clone();
            //将内容复制到一个新的列表中
            if (content != null) {
                // Example: a content of ["a", "b"] gives the copy a new two-element ArrayList
                // holding the same String references. Adding to either list afterwards leaves the
                // other at two. A null content stays null in the copy, and the copy's list is
                // always an ArrayList whatever list type the source held.
                o.content = new ArrayList<>();
                for (int i = 0; i < content.size(); i++) {
                    o.content.add(content.get(i));
                }
            }
        } catch (CloneNotSupportedException e) {}
        return o;
    }
    
}
