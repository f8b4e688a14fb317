/*
 * Serializable holder for order-detail sharing data: a tag, title, description, note and share
 * URL. All are plain strings set and read through accessors with no validation or defaults, so any
 * field not set stays null.
 */
package com.zt.base.model.flight;

import java.io.Serializable;

public class FlightOrderDetailShareInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private String tag;
    private String title;
    private String desc;
    private String note;
    private String shareUrl;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
