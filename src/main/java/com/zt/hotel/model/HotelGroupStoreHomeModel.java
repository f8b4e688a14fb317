/*
 * Holds what a hotel group's store home page shows: the group name, its icon and home image URLs,
 * a tag URL, a banner image with its jump URL, and a list of HotelGroupBrandActivityModel brand
 * activities. Each getter and setter first asks PatchDispatcher for a patch under class id 4646
 * with its own index. Indexes run from 1 to 14 in declaration order, odd for getters and the next
 * even number for setters. When a patch is returned, the call goes to it with this instance and
 * the argument array, and the field is not touched; otherwise the field is read or written as is.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

/**
 * 各访问方法在存在热修复补丁时交由补丁执行
 */
public class HotelGroupStoreHomeModel implements Serializable {

    /**
     * Java serialization compares this value when reading, so changing it makes earlier serialized
     * copies fail to load.
     */
    private static final long serialVersionUID = 1L;

    private String groupName;  //商家名称

    private String groupIconUrl;    // 商家头像地址

    private String homeImageUrl;     //商家主页图地址

    /**
     * Starts as null, and no empty list is created for it.
     */
    private List<HotelGroupBrandActivityModel> brandActivityList; // 品牌营销活动

    private String groupTagUrl;

    private String bannerUrl;    // 广告位图片

    private String bannerJumpUrl;    // 广告位跳转Url

    public String getGroupName() {
        // The first getPatch result only decides the branch; the second lookup performs the
        // dispatch with no arguments.
        if (PatchDispatcher.getPatch(4646, 1) != null) {
            return (String) PatchDispatcher.getPatch(4646, 1).dispatch(1, new Object[0], this);
        }
        return this.groupName;
    }

    public void setGroupName(String groupName) {
        if (PatchDispatcher.getPatch(4646, 2) != null) {
            PatchDispatcher.getPatch(4646, 2).dispatch(2, new Object[]{groupName}, this);
            return;
        }
        this.groupName = groupName;
    }

    public String getGroupIconUrl() {
        if (PatchDispatcher.getPatch(4646, 3) != null) {
            return (String) PatchDispatcher.getPatch(4646, 3).dispatch(3, new Object[0], this);
        }
        return this.groupIconUrl;
    }

    public void setGroupIconUrl(String groupIconUrl) {
        if (PatchDispatcher.getPatch(4646, 4) != null) {
            PatchDispatcher.getPatch(4646, 4).dispatch(4, new Object[]{groupIconUrl}, this);
            return;
        }
        this.groupIconUrl = groupIconUrl;
    }

    public String getHomeImageUrl() {
        if (PatchDispatcher.getPatch(4646, 5) != null) {
            return (String) PatchDispatcher.getPatch(4646, 5).dispatch(5, new Object[0], this);
        }
        return this.homeImageUrl;
    }

    public void setHomeImageUrl(String homeImageUrl) {
        if (PatchDispatcher.getPatch(4646, 6) != null) {
            PatchDispatcher.getPatch(4646, 6).dispatch(6, new Object[]{homeImageUrl}, this);
            return;
        }
        this.homeImageUrl = homeImageUrl;
    }

    public List<HotelGroupBrandActivityModel> getBrandActivityList() {
        if (PatchDispatcher.getPatch(4646, 7) != null) {
            // Cast to a raw List, so whether the patch returns HotelGroupBrandActivityModel
            // elements is not checked here.
            return (List) PatchDispatcher.getPatch(4646, 7).dispatch(7, new Object[0], this);
        }
        return this.brandActivityList;
    }

    public void setBrandActivityList(List<HotelGroupBrandActivityModel> brandActivityList) {
        if (PatchDispatcher.getPatch(4646, 8) != null) {
            PatchDispatcher.getPatch(4646, 8).dispatch(8, new Object[]{brandActivityList}, this);
            return;
        }
        // Keeps the caller's list reference without copying, so later edits to that list show
        // through getBrandActivityList.
        this.brandActivityList = brandActivityList;
    }

    public String getGroupTagUrl() {
        if (PatchDispatcher.getPatch(4646, 9) != null) {
            return (String) PatchDispatcher.getPatch(4646, 9).dispatch(9, new Object[0], this);
        }
        return this.groupTagUrl;
    }

    public void setGroupTagUrl(String groupTagUrl) {
        if (PatchDispatcher.getPatch(4646, 10) != null) {
            PatchDispatcher.getPatch(4646, 10).dispatch(10, new Object[]{groupTagUrl}, this);
            return;
        }
        this.groupTagUrl = groupTagUrl;
    }

    public String getBannerUrl() {
        if (PatchDispatcher.getPatch(4646, 11) != null) {
            return (String) PatchDispatcher.getPatch(4646, 11).dispatch(11, new Object[0], this);
        }
        return this.bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        if (PatchDispatcher.getPatch(4646, 12) != null) {
            PatchDispatcher.getPatch(4646, 12).dispatch(12, new Object[]{bannerUrl}, this);
            return;
        }
        this.bannerUrl = bannerUrl;
    }

    public String getBannerJumpUrl() {
        if (PatchDispatcher.getPatch(4646, 13) != null) {
            return (String) PatchDispatcher.getPatch(4646, 13).dispatch(13, new Object[0], this);
        }
        return this.bannerJumpUrl;
    }

    public void setBannerJumpUrl(String bannerJumpUrl) {
        if (PatchDispatcher.getPatch(4646, 14) != null) {
            // As in every setter here, a patch receives the value and bannerJumpUrl keeps its old
            // value.
            PatchDispatcher.getPatch(4646, 14).dispatch(14, new Object[]{bannerJumpUrl}, this);
            return;
        }
        this.bannerJumpUrl = bannerJumpUrl;
    }
}
