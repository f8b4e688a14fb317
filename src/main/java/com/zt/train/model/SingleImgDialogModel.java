/*
 * Describes a dialog built around one image: an image URI, a click URL, a web page name and three
 * event name strings for show, close and click. Setters return this so calls can be chained, as in
 * new SingleImgDialogModel().setImgUri(a).setClickUrl(b). Each method looks up a PatchDispatcher
 * entry under 6163 and its slot, and when one exists its result is cast and returned, so a patched
 * setter returns whatever object the patch gives rather than necessarily this. Unlike the other
 * models here, this class does not implement Serializable.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

public class SingleImgDialogModel {
    private String clickUrl;
    private String imgUri;
    /**
     * The three event strings are stored exactly as given; nothing in this class checks them or
     * acts on them.
     */
    private String umengEventClick;
    private String umengEventDialogClose;
    private String umengEventDialogShow;
    private String webPageName;

    public String getImgUri() {
        return PatchDispatcher.getPatch(6163, 1) != null ? (String) PatchDispatcher.getPatch(6163, 1).dispatch(1, new Object[0], this) : this.imgUri;
    }

    /**
     * The patched path returns the dispatch result cast to this type, so a chain continues on that
     * object rather than on the receiver.
     */
    public SingleImgDialogModel setImgUri(String imgUri) {
        if (PatchDispatcher.getPatch(6163, 2) != null) {
            return (SingleImgDialogModel) PatchDispatcher.getPatch(6163, 2).dispatch(2, new Object[]{imgUri}, this);
        }
        this.imgUri = imgUri;
        return this;
    }

    public String getUmengEventDialogShow() {
        return PatchDispatcher.getPatch(6163, 3) != null ? (String) PatchDispatcher.getPatch(6163, 3).dispatch(3, new Object[0], this) : this.umengEventDialogShow;
    }

    public SingleImgDialogModel setUmengEventDialogShow(String umengEventDialogShow) {
        if (PatchDispatcher.getPatch(6163, 4) != null) {
            return (SingleImgDialogModel) PatchDispatcher.getPatch(6163, 4).dispatch(4, new Object[]{umengEventDialogShow}, this);
        }
        this.umengEventDialogShow = umengEventDialogShow;
        return this;
    }

    public String getUmengEventDialogClose() {
        return PatchDispatcher.getPatch(6163, 5) != null ? (String) PatchDispatcher.getPatch(6163, 5).dispatch(5, new Object[0], this) : this.umengEventDialogClose;
    }

    public SingleImgDialogModel setUmengEventDialogClose(String umengEventDialogClose) {
        if (PatchDispatcher.getPatch(6163, 6) != null) {
            return (SingleImgDialogModel) PatchDispatcher.getPatch(6163, 6).dispatch(6, new Object[]{umengEventDialogClose}, this);
        }
        this.umengEventDialogClose = umengEventDialogClose;
        return this;
    }

    public String getUmengEventClick() {
        return PatchDispatcher.getPatch(6163, 7) != null ? (String) PatchDispatcher.getPatch(6163, 7).dispatch(7, new Object[0], this) : this.umengEventClick;
    }

    public SingleImgDialogModel setUmengEventClick(String umengEventClick) {
        if (PatchDispatcher.getPatch(6163, 8) != null) {
            return (SingleImgDialogModel) PatchDispatcher.getPatch(6163, 8).dispatch(8, new Object[]{umengEventClick}, this);
        }
        this.umengEventClick = umengEventClick;
        return this;
    }

    public String getClickUrl() {
        return PatchDispatcher.getPatch(6163, 9) != null ? (String) PatchDispatcher.getPatch(6163, 9).dispatch(9, new Object[0], this) : this.clickUrl;
    }

    /**
     * Stores the URL string without validation, so an empty or null value is kept as it is.
     */
    public SingleImgDialogModel setClickUrl(String clickUrl) {
        if (PatchDispatcher.getPatch(6163, 10) != null) {
            return (SingleImgDialogModel) PatchDispatcher.getPatch(6163, 10).dispatch(10, new Object[]{clickUrl}, this);
        }
        this.clickUrl = clickUrl;
        return this;
    }

    public String getWebPageName() {
        return PatchDispatcher.getPatch(6163, 11) != null ? (String) PatchDispatcher.getPatch(6163, 11).dispatch(11, new Object[0], this) : this.webPageName;
    }

    public SingleImgDialogModel setWebPageName(String webPageName) {
        if (PatchDispatcher.getPatch(6163, 12) != null) {
            return (SingleImgDialogModel) PatchDispatcher.getPatch(6163, 12).dispatch(12, new Object[]{webPageName}, this);
        }
        this.webPageName = webPageName;
        return this;
    }
}
