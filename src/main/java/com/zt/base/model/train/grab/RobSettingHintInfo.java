/*
 * Carries a hint's title, icon, content, jump URL and tag, each a String bound by fastjson's
 * @JSONField to a JSON key spelled like the field. Every getter and setter first checks
 * PatchDispatcher.getPatch(2270, n), with n running from 1 to 10 in the order the accessors
 * appear. A non-null patch takes the call through dispatch with n, the boxed arguments and this;
 * otherwise the method reads or assigns the field directly with no checks. The class is
 * Serializable and has a public no-argument constructor, so an instance can be built empty and
 * filled through the setters.
 */
package com.zt.base.model.train.grab;

import com.alibaba.fastjson.annotation.JSONField;
import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class RobSettingHintInfo implements Serializable {
    /**
     * The name attribute pins the JSON key to title, so renaming the field keeps the wire format
     * unchanged.
     */
    @JSONField(
            name = "title"
    )
    private String title;
    @JSONField(
            name = "icon"
    )
    private String icon;
    @JSONField(
            name = "content"
    )
    private String content;
    /**
     * Kept as an unparsed string; nothing here checks that it is a valid URL.
     */
    @JSONField(
            name = "jumpUrl"
    )
    private String jumpUrl;
    /**
     * Free-form string; no set of allowed values is checked here.
     */
    @JSONField(
            name = "tag"
    )
    private String tag;

    public RobSettingHintInfo() {
    }

    public String getTitle() {
        if (PatchDispatcher.getPatch(2270, 1) != null) {
            return (String) PatchDispatcher.getPatch(2270, 1).dispatch(1, new Object[0], this);
        } else {
            return this.title;
        }
    }

    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(2270, 2) != null) {
            PatchDispatcher.getPatch(2270, 2).dispatch(2, new Object[]{title}, this);
        } else {
            this.title = title;
        }
    }

    public String getIcon() {
        if (PatchDispatcher.getPatch(2270, 3) != null) {
            return (String) PatchDispatcher.getPatch(2270, 3).dispatch(3, new Object[0], this);
        } else {
            return this.icon;
        }
    }

    public void setIcon(String icon) {
        if (PatchDispatcher.getPatch(2270, 4) != null) {
            PatchDispatcher.getPatch(2270, 4).dispatch(4, new Object[]{icon}, this);
        } else {
            this.icon = icon;
        }
    }

    public String getContent() {
        if (PatchDispatcher.getPatch(2270, 5) != null) {
            return (String) PatchDispatcher.getPatch(2270, 5).dispatch(5, new Object[0], this);
        } else {
            return this.content;
        }
    }

    public void setContent(String content) {
        if (PatchDispatcher.getPatch(2270, 6) != null) {
            PatchDispatcher.getPatch(2270, 6).dispatch(6, new Object[]{content}, this);
        } else {
            this.content = content;
        }
    }

    public String getJumpUrl() {
        if (PatchDispatcher.getPatch(2270, 7) != null) {
            return (String) PatchDispatcher.getPatch(2270, 7).dispatch(7, new Object[0], this);
        } else {
            return this.jumpUrl;
        }
    }

    public void setJumpUrl(String jumpUrl) {
        if (PatchDispatcher.getPatch(2270, 8) != null) {
            PatchDispatcher.getPatch(2270, 8).dispatch(8, new Object[]{jumpUrl}, this);
        } else {
            this.jumpUrl = jumpUrl;
        }
    }

    public String getTag() {
        if (PatchDispatcher.getPatch(2270, 9) != null) {
            return (String) PatchDispatcher.getPatch(2270, 9).dispatch(9, new Object[0], this);
        } else {
            return this.tag;
        }
    }

    public void setTag(String tag) {
        if (PatchDispatcher.getPatch(2270, 10) != null) {
            PatchDispatcher.getPatch(2270, 10).dispatch(10, new Object[]{tag}, this);
        } else {
            this.tag = tag;
        }
    }
}
