/*
 * Describes one brand marketing activity of a hotel group as three strings: its text, an image URL
 * and a URL to jump to. Its accessors check for a patch under class id 4643 and fall back to the
 * plain field when none is found. These objects make up the brandActivityList of
 * HotelGroupStoreHomeModel.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 各访问方法在存在热修复补丁时交由补丁执行
 */
public class HotelGroupBrandActivityModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String activityContent;

    private String activityImageUrl;

    private String activityJumpUrl;

    public String getActivityContent() {
        if (PatchDispatcher.getPatch(4643, 1) != null) {
            // The dispatched result is cast to String, so a patch must return a String or null.
            return (String) PatchDispatcher.getPatch(4643, 1).dispatch(1, new Object[0], this);
        }
        return this.activityContent;
    }

    public void setActivityContent(String activityContent) {
        if (PatchDispatcher.getPatch(4643, 2) != null) {
            PatchDispatcher.getPatch(4643, 2).dispatch(2, new Object[]{activityContent}, this);
            return;
        }
        this.activityContent = activityContent;
    }

    public String getActivityImageUrl() {
        if (PatchDispatcher.getPatch(4643, 3) != null) {
            return (String) PatchDispatcher.getPatch(4643, 3).dispatch(3, new Object[0], this);
        }
        return this.activityImageUrl;
    }

    public void setActivityImageUrl(String activityImageUrl) {
        if (PatchDispatcher.getPatch(4643, 4) != null) {
            PatchDispatcher.getPatch(4643, 4).dispatch(4, new Object[]{activityImageUrl}, this);
            return;
        }
        this.activityImageUrl = activityImageUrl;
    }

    public String getActivityJumpUrl() {
        if (PatchDispatcher.getPatch(4643, 5) != null) {
            return (String) PatchDispatcher.getPatch(4643, 5).dispatch(5, new Object[0], this);
        }
        return this.activityJumpUrl;
    }

    public void setActivityJumpUrl(String activityJumpUrl) {
        if (PatchDispatcher.getPatch(4643, 6) != null) {
            PatchDispatcher.getPatch(4643, 6).dispatch(6, new Object[]{activityJumpUrl}, this);
            return;
        }
        // Stored as given; nothing checks that the value is a well-formed URL.
        this.activityJumpUrl = activityJumpUrl;
    }
}
