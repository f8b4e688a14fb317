/*
 * Describes a hotel group as shown in a list: its id, name, tag and icon URLs, a home image URL,
 * the lowest price and a rate plan string. Each accessor first looks up a patch under class id
 * 4644 with its own index. Indexes run from 1 to 14 in declaration order, odd for getters and the
 * following even number for setters. A patch that is found receives the call, with this instance
 * and any arguments in an Object array, and the field is then not used; otherwise the field is
 * read or written directly. Instances are collected in HotelGroupInfoResult.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 各访问方法在存在热修复补丁时交由补丁执行
 */
public class HotelGroupInfo implements Serializable {

    /**
     * Java serialization checks this value when reading an instance back, so changing it makes
     * earlier serialized copies unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String groupId;

    private String groupName;

    private String groupTagUrl;

    private String groupIconUrl;

    private String homeImageUrl;

    /**
     * A primitive double, so an unset price reads as 0.0 and can never be null.
     */
    private double lowestPrice;

    private String groupRateplan;

    public String getGroupId() {
        if (PatchDispatcher.getPatch(4644, 1) != null) {
            // getPatch is called twice, first to test for a patch and then to dispatch to it.
            return (String) PatchDispatcher.getPatch(4644, 1).dispatch(1, new Object[0], this);
        }
        return this.groupId;
    }

    public void setGroupId(String groupId) {
        if (PatchDispatcher.getPatch(4644, 2) != null) {
            PatchDispatcher.getPatch(4644, 2).dispatch(2, new Object[]{groupId}, this);
            return;
        }
        // When a patch is present, the call goes to it instead of this assignment.
        this.groupId = groupId;
    }

    public String getGroupName() {
        if (PatchDispatcher.getPatch(4644, 3) != null) {
            return (String) PatchDispatcher.getPatch(4644, 3).dispatch(3, new Object[0], this);
        }
        return this.groupName;
    }

    public void setGroupName(String groupName) {
        if (PatchDispatcher.getPatch(4644, 4) != null) {
            PatchDispatcher.getPatch(4644, 4).dispatch(4, new Object[]{groupName}, this);
            return;
        }
        this.groupName = groupName;
    }

    public String getGroupTagUrl() {
        if (PatchDispatcher.getPatch(4644, 5) != null) {
            return (String) PatchDispatcher.getPatch(4644, 5).dispatch(5, new Object[0], this);
        }
        return this.groupTagUrl;
    }

    public void setGroupTagUrl(String groupTagUrl) {
        if (PatchDispatcher.getPatch(4644, 6) != null) {
            PatchDispatcher.getPatch(4644, 6).dispatch(6, new Object[]{groupTagUrl}, this);
            return;
        }
        this.groupTagUrl = groupTagUrl;
    }

    public String getGroupIconUrl() {
        if (PatchDispatcher.getPatch(4644, 7) != null) {
            return (String) PatchDispatcher.getPatch(4644, 7).dispatch(7, new Object[0], this);
        }
        return this.groupIconUrl;
    }

    public void setGroupIconUrl(String groupIconUrl) {
        if (PatchDispatcher.getPatch(4644, 8) != null) {
            PatchDispatcher.getPatch(4644, 8).dispatch(8, new Object[]{groupIconUrl}, this);
            return;
        }
        this.groupIconUrl = groupIconUrl;
    }

    public String getHomeImageUrl() {
        if (PatchDispatcher.getPatch(4644, 9) != null) {
            return (String) PatchDispatcher.getPatch(4644, 9).dispatch(9, new Object[0], this);
        }
        return this.homeImageUrl;
    }

    public void setHomeImageUrl(String homeImageUrl) {
        if (PatchDispatcher.getPatch(4644, 10) != null) {
            PatchDispatcher.getPatch(4644, 10).dispatch(10, new Object[]{homeImageUrl}, this);
            return;
        }
        this.homeImageUrl = homeImageUrl;
    }

    public double getLowestPrice() {
        if (PatchDispatcher.getPatch(4644, 11) != null) {
            // The patch must return a Double, which is cast and unboxed with doubleValue; any
            // other result throws here.
            return ((Double) PatchDispatcher.getPatch(4644, 11).dispatch(11, new Object[0], this)).doubleValue();
        }
        return this.lowestPrice;
    }

    public void setLowestPrice(double lowestPrice) {
        if (PatchDispatcher.getPatch(4644, 12) != null) {
            // The double is boxed because dispatch takes its arguments as an Object array.
            PatchDispatcher.getPatch(4644, 12).dispatch(12, new Object[]{new Double(lowestPrice)}, this);
            return;
        }
        // The price is stored as a binary double, so a value such as 0.1 is held only
        // approximately.
        this.lowestPrice = lowestPrice;
    }

    public String getGroupRateplan() {
        if (PatchDispatcher.getPatch(4644, 13) != null) {
            return (String) PatchDispatcher.getPatch(4644, 13).dispatch(13, new Object[0], this);
        }
        return this.groupRateplan;
    }

    public void setGroupRateplan(String groupRateplan) {
        if (PatchDispatcher.getPatch(4644, 14) != null) {
            PatchDispatcher.getPatch(4644, 14).dispatch(14, new Object[]{groupRateplan}, this);
            return;
        }
        // The rate plan is stored as a plain string, and this class gives it no structure.
        this.groupRateplan = groupRateplan;
    }
}
