/*
 * Carries the pieces of one share action as plain properties: a channel, a title and body text, a
 * weChatMinPath, a PicShareContent object, icon and share URLs, and a type. No method reads one
 * field to compute another. Each getter returns its own field and each setter writes only its own,
 * so the values can be filled in any order.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * Holder for share data. Each accessor uses group 2097 with numbers 1 to 16. When PatchDispatcher
 * returns an interface, the call goes to dispatch and the field is left untouched. No equals or
 * hashCode is defined, so instances compare by identity.
 */
public class ServerShareInfoModel implements Serializable {
    /**
     * There is no explicit serialVersionUID, so the runtime derives one from the class structure.
     * Adding or renaming a member changes it, and streams written before the change then fail to
     * deserialize.
     */
    private String channel;
    private String title;
    private String content;
    private String weChatMinPath;
    /**
     * picContent must hold a Serializable value or null for this object to serialize; otherwise
     * writing it throws NotSerializableException.
     */
    private PicShareContent picContent;
    private String iconUrl;
    private String shareUrl;
    private String type;

    public PicShareContent getPicContent() {
        if (PatchDispatcher.getPatch(2097, 1) != null) {
            // Without a dispatch the stored reference itself is returned, so changes made through
            // it show up in this model.
            return (PicShareContent) PatchDispatcher.getPatch(2097, 1).dispatch(1, new Object[]{}, this);
        }
        return picContent;
    }

    public void setPicContent(PicShareContent picContent) {
        if (PatchDispatcher.getPatch(2097, 2) != null) {
            // When the call is dispatched the field keeps its previous value, so a getPicContent
            // without a dispatch returns what was set before.
            PatchDispatcher.getPatch(2097, 2).dispatch(2, new Object[]{picContent}, this);
        } else {
            this.picContent = picContent;
        }
    }

    public String getChannel() {
        // Getters take odd numbers and each following setter takes the next even number, from 1
        // and 2 for picContent to 15 and 16 for type.
        if (PatchDispatcher.getPatch(2097, 3) != null) {
            return (String) PatchDispatcher.getPatch(2097, 3).dispatch(3, new Object[]{}, this);
        }
        return channel;
    }

    public void setChannel(String channel) {
        if (PatchDispatcher.getPatch(2097, 4) != null) {
            PatchDispatcher.getPatch(2097, 4).dispatch(4, new Object[]{channel}, this);
        } else {
            this.channel = channel;
        }
    }

    public String getTitle() {
        if (PatchDispatcher.getPatch(2097, 5) != null) {
            return (String) PatchDispatcher.getPatch(2097, 5).dispatch(5, new Object[]{}, this);
        }
        return title;
    }

    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(2097, 6) != null) {
            PatchDispatcher.getPatch(2097, 6).dispatch(6, new Object[]{title}, this);
        } else {
            this.title = title;
        }
    }

    public String getContent() {
        if (PatchDispatcher.getPatch(2097, 7) != null) {
            return (String) PatchDispatcher.getPatch(2097, 7).dispatch(7, new Object[]{}, this);
        }
        return content;
    }

    public void setContent(String content) {
        if (PatchDispatcher.getPatch(2097, 8) != null) {
            PatchDispatcher.getPatch(2097, 8).dispatch(8, new Object[]{content}, this);
        } else {
            this.content = content;
        }
    }

    public String getWeChatMinPath() {
        if (PatchDispatcher.getPatch(2097, 9) != null) {
            return (String) PatchDispatcher.getPatch(2097, 9).dispatch(9, new Object[]{}, this);
        }
        return weChatMinPath;
    }

    public void setWeChatMinPath(String weChatMinPath) {
        if (PatchDispatcher.getPatch(2097, 10) != null) {
            PatchDispatcher.getPatch(2097, 10).dispatch(10, new Object[]{weChatMinPath}, this);
        } else {
            this.weChatMinPath = weChatMinPath;
        }
    }

    public String getShareUrl() {
        // A null or any other string is returned as it was set; nothing here checks that shareUrl
        // or iconUrl is a well-formed URL.
        if (PatchDispatcher.getPatch(2097, 11) != null) {
            return (String) PatchDispatcher.getPatch(2097, 11).dispatch(11, new Object[]{}, this);
        }
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        if (PatchDispatcher.getPatch(2097, 12) != null) {
            PatchDispatcher.getPatch(2097, 12).dispatch(12, new Object[]{shareUrl}, this);
        } else {
            this.shareUrl = shareUrl;
        }
    }

    public String getIconUrl() {
        if (PatchDispatcher.getPatch(2097, 13) != null) {
            return (String) PatchDispatcher.getPatch(2097, 13).dispatch(13, new Object[]{}, this);
        }
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        if (PatchDispatcher.getPatch(2097, 14) != null) {
            PatchDispatcher.getPatch(2097, 14).dispatch(14, new Object[]{iconUrl}, this);
        } else {
            this.iconUrl = iconUrl;
        }
    }

    public String getType() {
        if (PatchDispatcher.getPatch(2097, 15) != null) {
            return (String) PatchDispatcher.getPatch(2097, 15).dispatch(15, new Object[]{}, this);
        }
        return type;
    }

    public void setType(String type) {
        // type is free text, and unlike RouteRecommend's type no constants are declared for it
        // here.
        if (PatchDispatcher.getPatch(2097, 16) != null) {
            PatchDispatcher.getPatch(2097, 16).dispatch(16, new Object[]{type}, this);
        } else {
            this.type = type;
        }
    }
}
