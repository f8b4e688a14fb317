/*
 * Serializable holder for one friend's head image URL in a group grab, exposed through a getter
 * and setter that each hand the call to a patch under class id 6110 when one is registered.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 拼团抢基本信息
 *
 */
public class CollageGrabFriendModel implements Serializable {
    /**
     * 拼团抢好友图片
     */
    private String imageHeadUrl;

    /**
     * 获取拼团抢好友图片
     *
     * @return
     */
    public String getImageHeadUrl() {
        if (PatchDispatcher.getPatch(6110, 1) != null) {
            return (String) PatchDispatcher.getPatch(6110, 1).dispatch(1, new Object[0], this);
        }

        return imageHeadUrl;
    }

    /**
     * 设置拼团抢好友图片
     *
     * @param imageHeadUrl
     */
    public void setImageHeadUrl(String imageHeadUrl) {
        if (PatchDispatcher.getPatch(6110, 2) != null) {
            // When patched, the field is not assigned here; the patch alone decides what happens
            // to the value.
            PatchDispatcher.getPatch(6110, 2).dispatch(2, new Object[]{imageHeadUrl}, this);
        } else {
            this.imageHeadUrl = imageHeadUrl;
        }

    }
}
