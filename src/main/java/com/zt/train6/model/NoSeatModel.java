/*
 * Holds what is needed to show a no-seat entry: an icon, a title, a subtitle, a tag, an int flag
 * and a DescDto. Each of the twelve accessors first asks PatchDispatcher.getPatch with this
 * class's fixed first argument and the method's index. It forwards to that patch's dispatch when
 * one is found, and otherwise reads or assigns the field. Unlike NearTrainInfo, this class has no
 * clone, so the DescDto it holds is whatever object the caller passed in.
 */
package com.zt.train6.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class NoSeatModel implements Serializable {

    /**
     * The version fixed at 1L keeps serialized instances compatible only while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String icon;
    private String title;
    private String subTitle;
    private String tag; // 标签
    /**
     * A plain int with no range check, and its meaning is left to callers.
     */
    private int defaultOpen;
    /**
     * Stored by reference: setDescDto keeps the caller's object itself, so later changes made
     * through that reference show up in getDescDto.
     */
    private DescDto descDto;

    public String getIcon() {
        return PatchDispatcher.getPatch(6826, 1) != null ? (String) PatchDispatcher.getPatch(6826, 1).dispatch(1, new Object[0], this) : icon;
    }

    public void setIcon(String icon) {
        if (PatchDispatcher.getPatch(6826, 2) != null) {
            PatchDispatcher.getPatch(6826, 2).dispatch(2, new Object[]{icon}, this);
        } else {
            this.icon = icon;
        }
    }

    public String getTitle() {
        return PatchDispatcher.getPatch(6826, 3) != null ? (String) PatchDispatcher.getPatch(6826, 3).dispatch(3, new Object[0], this) : title;
    }

    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(6826, 4) != null) {
            PatchDispatcher.getPatch(6826, 4).dispatch(4, new Object[]{title}, this);
        } else {
            this.title = title;
        }
    }

    public String getSubTitle() {
        return PatchDispatcher.getPatch(6826, 5) != null ? (String) PatchDispatcher.getPatch(6826, 5).dispatch(5, new Object[0], this) : subTitle;
    }

    public void setSubTitle(String subTitle) {
        if (PatchDispatcher.getPatch(6826, 6) != null) {
            PatchDispatcher.getPatch(6826, 6).dispatch(6, new Object[]{subTitle}, this);
        } else {
            this.subTitle = subTitle;
        }
    }

    public String getTag() {
        return PatchDispatcher.getPatch(6826, 7) != null ? (String) PatchDispatcher.getPatch(6826, 7).dispatch(7, new Object[0], this) : tag;
    }

    public void setTag(String tag) {
        if (PatchDispatcher.getPatch(6826, 8) != null) {
            PatchDispatcher.getPatch(6826, 8).dispatch(8, new Object[]{tag}, this);
        } else {
            this.tag = tag;
        }
    }

    public int getDefaultOpen() {
        // The patched return value is cast to Integer and unboxed, so a null from dispatch would
        // throw NullPointerException.
        return PatchDispatcher.getPatch(6826, 9) != null ? ((Integer) PatchDispatcher.getPatch(6826, 9).dispatch(9, new Object[0], this)).intValue() : defaultOpen;
    }

    public void setDefaultOpen(int defaultOpen) {
        if (PatchDispatcher.getPatch(6826, 10) != null) {
            // The int is boxed so that it fits in the Object array that dispatch takes.
            PatchDispatcher.getPatch(6826, 10).dispatch(10, new Object[]{new Integer(defaultOpen)}, this);
        } else {
            this.defaultOpen = defaultOpen;
        }
    }

    public DescDto getDescDto() {
        // The patched result is cast to DescDto, so a patch returning another type would raise
        // ClassCastException here.
        return PatchDispatcher.getPatch(6826, 11) != null ? (DescDto) PatchDispatcher.getPatch(6826, 11).dispatch(11, new Object[0], this) : descDto;
    }

    public void setDescDto(DescDto descDto) {
        if (PatchDispatcher.getPatch(6826, 12) != null) {
            PatchDispatcher.getPatch(6826, 12).dispatch(12, new Object[]{descDto}, this);
        } else {
            this.descDto = descDto;
        }
    }

}
