/*
 * Carries the basic details of a hotel group: its id, an image URL, a tag and a name, all as
 * strings. Each accessor asks PatchDispatcher for a patch before touching its field. A patch that
 * is present takes the call with this instance, and the field is then left as it was. The strings
 * start as null and are stored without checks.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 各访问方法在存在热修复补丁时交由补丁执行
 */
public class HotelGroupBaseInfoModel implements Serializable {

    /**
     * Unlike the neighbouring models, this class uses a long value rather than 1L; Java
     * serialization compares it when reading, so changing it stops earlier serialized copies from
     * loading.
     */
    private static final long serialVersionUID = 5495424534255420002L;

    private String groupId;

    private String imageUrl;

    private String tag;

    private String groupName;

    /**
     * Every method here dispatches under 4642. Getters take odd indexes and setters the next even
     * one, and the same number goes to getPatch and dispatch.
     */
    public String getGroupId() {
        // There are two getPatch lookups, one to test and one to dispatch, with an empty argument
        // array since getters take no arguments.
        if (PatchDispatcher.getPatch(4642, 1) != null) {
            return (String) PatchDispatcher.getPatch(4642, 1).dispatch(1, new Object[0], this);
        }
        return this.groupId;
    }

    public void setGroupId(String groupId) {
        if (PatchDispatcher.getPatch(4642, 2) != null) {
            // With a patch in place, the new id goes only to the patch and groupId is not
            // assigned.
            PatchDispatcher.getPatch(4642, 2).dispatch(2, new Object[]{groupId}, this);
            return;
        }
        this.groupId = groupId;
    }

    public String getImageUrl() {
        if (PatchDispatcher.getPatch(4642, 3) != null) {
            return (String) PatchDispatcher.getPatch(4642, 3).dispatch(3, new Object[0], this);
        }
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        if (PatchDispatcher.getPatch(4642, 4) != null) {
            PatchDispatcher.getPatch(4642, 4).dispatch(4, new Object[]{imageUrl}, this);
            return;
        }
        this.imageUrl = imageUrl;
    }

    public String getTag() {
        if (PatchDispatcher.getPatch(4642, 5) != null) {
            return (String) PatchDispatcher.getPatch(4642, 5).dispatch(5, new Object[0], this);
        }
        return this.tag;
    }

    public void setTag(String tag) {
        if (PatchDispatcher.getPatch(4642, 6) != null) {
            PatchDispatcher.getPatch(4642, 6).dispatch(6, new Object[]{tag}, this);
            return;
        }
        this.tag = tag;
    }

    public String getGroupName() {
        if (PatchDispatcher.getPatch(4642, 7) != null) {
            return (String) PatchDispatcher.getPatch(4642, 7).dispatch(7, new Object[0], this);
        }
        return this.groupName;
    }

    public void setGroupName(String groupName) {
        if (PatchDispatcher.getPatch(4642, 8) != null) {
            PatchDispatcher.getPatch(4642, 8).dispatch(8, new Object[]{groupName}, this);
            return;
        }
        this.groupName = groupName;
    }
}
