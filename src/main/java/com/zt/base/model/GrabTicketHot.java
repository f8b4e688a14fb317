/*
 * Serializable bean of three strings, an int count and a RobSettingHintInfo, read and written
 * through accessors that first check for a patch under class id 2057. Its fastjson annotation ties
 * the hint object to a JSON key that differs from the Java property name.
 */
package com.zt.base.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.train.grab.RobSettingHintInfo;

import java.io.Serializable;

/**
 * 抢票当前热门实体
 */
public class GrabTicketHot implements Serializable {
    /**
     * With no serialVersionUID declared, Java computes one from the class structure, so any member
     * change stops older serialized forms from loading.
     */
    private String icon;
    private String title;
    private String subTitle;
    private int count;
    /**
     * fastjson maps this field to the JSON key candidateInfo rather than to its Java name.
     * Renaming the field leaves the key unchanged, but editing the annotation changes which key is
     * read and written.
     */
    @JSONField(name = "candidateInfo")
    private RobSettingHintInfo robSettingHintInfo;

    public String getIcon() {
        if (PatchDispatcher.getPatch(2057, 1) != null) {
            return (String) PatchDispatcher.getPatch(2057, 1).dispatch(1, new Object[0], this);
        }
        return icon;
    }

    public void setIcon(String icon) {
        if (PatchDispatcher.getPatch(2057, 2) != null) {
            PatchDispatcher.getPatch(2057, 2).dispatch(2, new Object[]{icon}, this);
            return;
        }
        this.icon = icon;
    }

    public String getTitle() {
        if (PatchDispatcher.getPatch(2057, 3) != null) {
            return (String) PatchDispatcher.getPatch(2057, 3).dispatch(3, new Object[0], this);
        }
        return title;
    }

    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(2057, 4) != null) {
            PatchDispatcher.getPatch(2057, 4).dispatch(4, new Object[]{title}, this);
            return;
        }
        this.title = title;
    }

    public String getSubTitle() {
        if (PatchDispatcher.getPatch(2057, 5) != null) {
            return (String) PatchDispatcher.getPatch(2057, 5).dispatch(5, new Object[0], this);
        }
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        if (PatchDispatcher.getPatch(2057, 6) != null) {
            PatchDispatcher.getPatch(2057, 6).dispatch(6, new Object[]{subTitle}, this);
            return;
        }
        this.subTitle = subTitle;
    }

    public int getCount() {
        if (PatchDispatcher.getPatch(2057, 7) != null) {
            // The unboxing cast throws NullPointerException on a null patch result and
            // ClassCastException on a non-Integer.
            return (int) PatchDispatcher.getPatch(2057, 7).dispatch(7, new Object[0], this);
        }
        return count;
    }

    public void setCount(int count) {
        if (PatchDispatcher.getPatch(2057, 8) != null) {
            // The count is boxed to fit the Object array.
            PatchDispatcher.getPatch(2057, 8).dispatch(8, new Object[]{new Integer(count)}, this);
            return;
        }
        this.count = count;
    }

    public RobSettingHintInfo getRobSettingHintInfo() {
        if (PatchDispatcher.getPatch(2057, 9) != null) {
            return (RobSettingHintInfo) PatchDispatcher.getPatch(2057, 9).dispatch(9, new Object[0], this);
        }
        return robSettingHintInfo;
    }

    public void setRobSettingHintInfo(RobSettingHintInfo robSettingHintInfo) {
        if (PatchDispatcher.getPatch(2057, 10) != null) {
            PatchDispatcher.getPatch(2057, 10).dispatch(10, new Object[]{robSettingHintInfo}, this);
            return;
        }
        // The reference is kept as passed; serializing this bean also writes the hint object when
        // it is non-null.
        this.robSettingHintInfo = robSettingHintInfo;
    }
}
