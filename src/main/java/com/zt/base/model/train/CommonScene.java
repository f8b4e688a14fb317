/*
 * Serializable bean for a scene entry: a jump address, name, title, subtitle, icon, a button type
 * and name, and a dialog's title, content lines and button name. Four public constants give scene
 * type keys; nothing in the class itself reads them. Every getter and setter first asks
 * PatchDispatcher for a replacement registered under class id 2239 and that method's slot. If one
 * exists, the call is handed to it with the arguments and this instance; otherwise the field is
 * read or written directly.
 */
package com.zt.base.model.train;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

public class CommonScene implements Serializable {

    /**
     * These keys are plain String constants with no link to any field here, so callers must
     * compare them with equals rather than rely on identity.
     */
    public static final String TYPE_CANDIDATE = "candidate";
    public static final String TYPE_NATIONAL_DAY = "nationalDay";
    public static final String TYPE_RESIGN_GRAB = "rescheduleGrabRecommend";
    public static final String TYPE_SPEED_PACK_ESCAPE = "speedPackEscape";

    /**
     * 跳转地址
     */
    private String jumpUrl;
    /**
     * 玩法名称
     */
    private String name;
    /**
     * 标题
     */
    private String title;
    /**
     * 副标题
     */
    private String subTitle;
    /**
     * icon图标
     */
    private String icon;
    
    /**
     * 按钮类型
     */
    private int buttonType;
    /**
     *  按钮名称
     */
    private String buttonName;
    /**
     * 弹框标题
     */
    private String dialogTitle;
    /**
     * 弹框内容文案
     */
    private List<String> dialogContent;
    /**
     * 弹框按钮名称
     */
    private String dialogButtonName;
    
    
    /**
     * @return the jumpUrl
     */
    public String getJumpUrl() {
        // Slots in this class run in pairs in field order: each getter takes an odd number and its
        // setter the next even one, from 1 for jumpUrl to 20 for dialogButtonName. dispatch
        // receives the same number that was passed to getPatch, so both must change together.
        if (PatchDispatcher.getPatch(2239, 1) != null) {
            return (String) PatchDispatcher.getPatch(2239, 1).dispatch(1, new Object[]{}, this);
        }
        return jumpUrl;
    }
    /**
     * @param jumpUrl the jumpUrl to set
     */
    public void setJumpUrl(String jumpUrl) {
        if (PatchDispatcher.getPatch(2239, 2) != null) {
            // When a replacement is registered, this branch does not assign jumpUrl, so the stored
            // value changes only if the replacement writes it.
            PatchDispatcher.getPatch(2239, 2).dispatch(2, new Object[]{jumpUrl}, this);
        } else {
            this.jumpUrl = jumpUrl;
        }
    }
    /**
     * @return the name
     */
    public String getName() {
        if (PatchDispatcher.getPatch(2239, 3) != null) {
            return (String) PatchDispatcher.getPatch(2239, 3).dispatch(3, new Object[]{}, this);
        }
        return name;
    }
    /**
     * @param name the name to set
     */
    public void setName(String name) {
        if (PatchDispatcher.getPatch(2239, 4) != null) {
            PatchDispatcher.getPatch(2239, 4).dispatch(4, new Object[]{name}, this);
        } else {
            this.name = name;
        }
    }
    /**
     * @return the title
     */
    public String getTitle() {
        if (PatchDispatcher.getPatch(2239, 5) != null) {
            return (String) PatchDispatcher.getPatch(2239, 5).dispatch(5, new Object[]{}, this);
        }
        return title;
    }
    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(2239, 6) != null) {
            PatchDispatcher.getPatch(2239, 6).dispatch(6, new Object[]{title}, this);
        } else {
            this.title = title;
        }
    }
    /**
     * @return the subTitle
     */
    public String getSubTitle() {
        if (PatchDispatcher.getPatch(2239, 7) != null) {
            return (String) PatchDispatcher.getPatch(2239, 7).dispatch(7, new Object[]{}, this);
        }
        return subTitle;
    }
    /**
     * @param subTitle the subTitle to set
     */
    public void setSubTitle(String subTitle) {
        if (PatchDispatcher.getPatch(2239, 8) != null) {
            PatchDispatcher.getPatch(2239, 8).dispatch(8, new Object[]{subTitle}, this);
        } else {
            this.subTitle = subTitle;
        }
    }
    /**
     * @return the icon
     */
    public String getIcon() {
        if (PatchDispatcher.getPatch(2239, 9) != null) {
            return (String) PatchDispatcher.getPatch(2239, 9).dispatch(9, new Object[]{}, this);
        }
        return icon;
    }
    /**
     * @param icon the icon to set
     */
    public void setIcon(String icon) {
        if (PatchDispatcher.getPatch(2239, 10) != null) {
            PatchDispatcher.getPatch(2239, 10).dispatch(10, new Object[]{icon}, this);
        } else {
            this.icon = icon;
        }
    }
    /**
     * @return the buttonType
     */
    public int getButtonType() {
        if (PatchDispatcher.getPatch(2239, 11) != null) {
            // The replacement must return an Integer here, since the result is cast and unboxed to
            // int.
            return ((Integer) PatchDispatcher.getPatch(2239, 11).dispatch(11, new Object[]{}, this)).intValue();
        }
        return buttonType;
    }
    /**
     * @param buttonType the buttonType to set
     */
    public void setButtonType(int buttonType) {
        if (PatchDispatcher.getPatch(2239, 12) != null) {
            // The int argument is autoboxed into the Object array, so a replacement receives an
            // Integer.
            PatchDispatcher.getPatch(2239, 12).dispatch(12, new Object[]{buttonType}, this);
        } else {
            this.buttonType = buttonType;
        }
    }
    /**
     * @return the buttonName
     */
    public String getButtonName() {
        if (PatchDispatcher.getPatch(2239, 13) != null) {
            return (String) PatchDispatcher.getPatch(2239, 13).dispatch(13, new Object[]{}, this);
        }
        return buttonName;
    }
    /**
     * @param buttonName the buttonName to set
     */
    public void setButtonName(String buttonName) {
        if (PatchDispatcher.getPatch(2239, 14) != null) {
            PatchDispatcher.getPatch(2239, 14).dispatch(14, new Object[]{buttonName}, this);
        } else {
            this.buttonName = buttonName;
        }
    }
    /**
     * @return the dialogTitle
     */
    public String getDialogTitle() {
        if (PatchDispatcher.getPatch(2239, 15) != null) {
            return (String) PatchDispatcher.getPatch(2239, 15).dispatch(15, new Object[]{}, this);
        }
        return dialogTitle;
    }
    /**
     * @param dialogTitle the dialogTitle to set
     */
    public void setDialogTitle(String dialogTitle) {
        if (PatchDispatcher.getPatch(2239, 16) != null) {
            PatchDispatcher.getPatch(2239, 16).dispatch(16, new Object[]{dialogTitle}, this);
        } else {
            this.dialogTitle = dialogTitle;
        }
    }
    /**
     * @return the dialogContent
     */
    public List<String> getDialogContent() {
        if (PatchDispatcher.getPatch(2239, 17) != null) {
            // The raw List cast leaves the element type unchecked, so a replacement returning
            // non-String elements fails only when an element is read.
            return (List) PatchDispatcher.getPatch(2239, 17).dispatch(17, new Object[]{}, this);
        }
        // The stored list itself is returned, not a copy, so a caller that modifies it changes
        // this scene's dialog content.
        return dialogContent;
    }
    /**
     * @param dialogContent the dialogContent to set
     */
    public void setDialogContent(List<String> dialogContent) {
        if (PatchDispatcher.getPatch(2239, 18) != null) {
            PatchDispatcher.getPatch(2239, 18).dispatch(18, new Object[]{dialogContent}, this);
        } else {
            // The caller's list is kept by reference. Later additions or removals the caller makes
            // show through getDialogContent.
            this.dialogContent = dialogContent;
        }
    }
    /**
     * @return the dialogButtonName
     */
    public String getDialogButtonName() {
        if (PatchDispatcher.getPatch(2239, 19) != null) {
            return (String) PatchDispatcher.getPatch(2239, 19).dispatch(19, new Object[]{}, this);
        }
        return dialogButtonName;
    }
    /**
     * @param dialogButtonName the dialogButtonName to set
     */
    public void setDialogButtonName(String dialogButtonName) {
        if (PatchDispatcher.getPatch(2239, 20) != null) {
            // Slot 20 is the last used in this class, so a new accessor would take 21 and 22.
            PatchDispatcher.getPatch(2239, 20).dispatch(20, new Object[]{dialogButtonName}, this);
        } else {
            this.dialogButtonName = dialogButtonName;
        }
    }
    
}
