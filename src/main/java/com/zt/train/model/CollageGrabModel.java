/*
 * Serializable bean carrying the data for a group-grab screen: a friend speed-up URL, a scene
 * code, a share key, scene tips, title and description, the friends' avatars, the rule tips and a
 * jump URL. Accessors are numbered under class id 6111 in declaration order, getters odd and
 * setters even, and each one defers to a registered patch before touching its field. No value is
 * validated or copied, and unset fields read as null except the scene code, which starts at 0.
 * Serializing an instance also writes the friend and rule lists, whose element types are
 * Serializable.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

/**
 * 拼团抢基本信息
 *
 */
public class CollageGrabModel implements Serializable {

    /**
     * 好友助力url
     */
    private String friendSpeedUpUrl;
    /**
     * 拼团抢使用场景
     */
    private int collageGrabScence = 0;
    /**
     * 拼团抢分享key
     */
    private String shareKey;
    /**
     * 拼团抢使用场景提示语
     */
    private String collageGrabSceneTips;
    /**
     * 拼团抢标题
     */
    private String collageGrabSceneTitle;
    /**
     * 拼团抢内容描述
     */
    private String collageGrabSceneDesc;
    /**
     * 拼团抢好友头像集合
     */
    private List<CollageGrabFriendModel> collageGrabFriendInfos;
    /**
     * 拼团抢规则集合
     */
    private List<CollageGrabRuleModel> collageGrabRuleTips;
    /**
     * 外链通用加速页面url
     */
    private String jumpUrl;


    /**
     *  拼团抢  好友助力url
     * @return
     */
    public String getFriendSpeedUpUrl() {
        // A non-null patch for slot 1 replaces this getter entirely; the field is read only when
        // no patch exists.
        if (PatchDispatcher.getPatch(6111, 1) != null) {
            return (String) PatchDispatcher.getPatch(6111, 1).dispatch(1, new Object[0], this);
        }

        return friendSpeedUpUrl;
    }

    /**
     *  拼团抢  好友助力url
     * @param friendSpeedUpUrl
     */
    public void setFriendSpeedUpUrl(String friendSpeedUpUrl) {
        if (PatchDispatcher.getPatch(6111, 2) != null) {
            // The new value goes to the patch in a one-element array, and this method does not
            // write the field on that path.
            PatchDispatcher.getPatch(6111, 2).dispatch(2, new Object[]{friendSpeedUpUrl}, this);
        } else {
            // Stored as given; null is accepted and later read back as null.
            this.friendSpeedUpUrl = friendSpeedUpUrl;
        }

    }

    /**
     * 拼团抢使用场景
     * @return
     */
    public int getCollageGrabScence() {
        if (PatchDispatcher.getPatch(6111, 3) != null) {
            return (int) PatchDispatcher.getPatch(6111, 3).dispatch(3, new Object[0], this);
        }

        // Reads 0 until something assigns another value.
        return collageGrabScence;
    }

    /**
     * 拼团抢使用场景
     * @param collageGrabScence
     */
    public void setCollageGrabScence(int collageGrabScence) {
        if (PatchDispatcher.getPatch(6111, 4) != null) {
            // The int is boxed into an Integer because dispatch takes its arguments as an Object
            // array.
            PatchDispatcher.getPatch(6111, 4).dispatch(4, new Object[]{new Integer(collageGrabScence)}, this);
        } else {
            this.collageGrabScence = collageGrabScence;
        }

    }

    /**
     * 拼团抢分享key
     * @return
     */
    public String getShareKey() {
        if (PatchDispatcher.getPatch(6111, 5) != null) {
            return (String) PatchDispatcher.getPatch(6111, 5).dispatch(5, new Object[0], this);
        }

        return shareKey;
    }

    /**
     * 拼团抢分享key
     * @param shareKey
     */
    public void setShareKey(String shareKey) {
        if (PatchDispatcher.getPatch(6111, 6) != null) {
            PatchDispatcher.getPatch(6111, 6).dispatch(6, new Object[]{shareKey}, this);
        } else {
            // No trimming or format check is applied to the key.
            this.shareKey = shareKey;
        }

    }

    /**
     * 拼团抢 使用场景文案
     * @return
     */
    public String getCollageGrabSceneTips() {
        if (PatchDispatcher.getPatch(6111, 7) != null) {
            return (String) PatchDispatcher.getPatch(6111, 7).dispatch(7, new Object[0], this);
        }

        return collageGrabSceneTips;
    }

    /**
     * 拼团抢 使用场景文案
     * @param collageGrabSceneTips
     */
    public void setCollageGrabSceneTips(String collageGrabSceneTips) {
        if (PatchDispatcher.getPatch(6111, 8) != null) {
            PatchDispatcher.getPatch(6111, 8).dispatch(8, new Object[]{collageGrabSceneTips}, this);
        } else {
            // The tips text, like the title and description below, is kept verbatim.
            this.collageGrabSceneTips = collageGrabSceneTips;
        }

    }

    /**
     * 拼团抢 标题
     * @return
     */
    public String getCollageGrabSceneTitle() {
        if (PatchDispatcher.getPatch(6111, 9) != null) {
            return (String) PatchDispatcher.getPatch(6111, 9).dispatch(9, new Object[0], this);
        }

        return collageGrabSceneTitle;
    }

    /**
     * 拼团抢 标题
     * @param collageGrabSceneTitle
     */
    public void setCollageGrabSceneTitle(String collageGrabSceneTitle) {
        if (PatchDispatcher.getPatch(6111, 10) != null) {
            PatchDispatcher.getPatch(6111, 10).dispatch(10, new Object[]{collageGrabSceneTitle}, this);
        } else {
            this.collageGrabSceneTitle = collageGrabSceneTitle;
        }

    }


    /**
     * 拼团抢 内容描述
     * @return
     */
    public String getCollageGrabSceneDesc() {
        // Read without fallback, so callers get null when no description was set.
        if (PatchDispatcher.getPatch(6111, 11) != null) {
            return (String) PatchDispatcher.getPatch(6111, 11).dispatch(11, new Object[0], this);
        }

        return collageGrabSceneDesc;
    }

    /**
     * 拼团抢 内容描述
     * @param collageGrabSceneDesc
     */
    public void setCollageGrabSceneDesc(String collageGrabSceneDesc) {
        if (PatchDispatcher.getPatch(6111, 12) != null) {
            PatchDispatcher.getPatch(6111, 12).dispatch(12, new Object[]{collageGrabSceneDesc}, this);
        } else {
            this.collageGrabSceneDesc = collageGrabSceneDesc;
        }

    }


    /**
     * 拼团抢 好友信息
     * @return
     */
    public List<CollageGrabFriendModel> getCollageGrabFriendInfos() {
        if (PatchDispatcher.getPatch(6111, 13) != null) {
            // The cast to the list type is unchecked. A patch returning a list with other element
            // types fails only when an element is used, not here.
            return (List<CollageGrabFriendModel>) PatchDispatcher.getPatch(6111, 13).dispatch(13, new Object[0], this);
        }

        // Returns the stored list itself, possibly null, so changes made by the caller write
        // through to this model.
        return collageGrabFriendInfos;
    }

    /**
     * 拼团抢 好友信息
     * @param collageGrabFriendInfos
     */
    public void setCollageGrabFriendInfos(List<CollageGrabFriendModel> collageGrabFriendInfos) {
        if (PatchDispatcher.getPatch(6111, 14) != null) {
            PatchDispatcher.getPatch(6111, 14).dispatch(14, new Object[]{collageGrabFriendInfos}, this);
        } else {
            // Keeps the caller's list by reference, so later edits to that list show up here
            // without another set.
            this.collageGrabFriendInfos = collageGrabFriendInfos;
        }

    }

    /**
     * 拼团抢 规则
     * @return
     */
    public List<CollageGrabRuleModel> getCollageGrabRuleTips() {
        if (PatchDispatcher.getPatch(6111, 15) != null) {
            return (List<CollageGrabRuleModel>) PatchDispatcher.getPatch(6111, 15).dispatch(15, new Object[0], this);
        }

        // As with the friend list, this returns the stored rule list or null, with no defensive
        // copy.
        return collageGrabRuleTips;
    }

    /**
     * 拼团抢 规则
     * @param collageGrabRuleTips
     */
    public void setCollageGrabRuleTips(List<CollageGrabRuleModel> collageGrabRuleTips) {
        if (PatchDispatcher.getPatch(6111, 16) != null) {
            PatchDispatcher.getPatch(6111, 16).dispatch(16, new Object[]{collageGrabRuleTips}, this);
        } else {
            // The rule list is kept by reference as well.
            this.collageGrabRuleTips = collageGrabRuleTips;
        }

    }

    /**
     * 外链通用加速页面url
     * @return
     */
    public String getJumpUrl() {
        if (PatchDispatcher.getPatch(6111, 17) != null) {
            return (String) PatchDispatcher.getPatch(6111, 17).dispatch(17, new Object[0], this);
        }

        // Plain read of jumpUrl, which is separate from the friend speed-up URL above.
        return jumpUrl;
    }
    /**
     * 外链通用加速页面url
     * @param jumpUrl
     */
    public void setJumpUrl(String jumpUrl) {
        if (PatchDispatcher.getPatch(6111, 18) != null) {
            PatchDispatcher.getPatch(6111, 18).dispatch(18, new Object[]{jumpUrl}, this);
        } else {
            this.jumpUrl = jumpUrl;
        }

    }

}
