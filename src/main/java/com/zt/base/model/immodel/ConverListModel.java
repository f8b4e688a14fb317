/*
 * Holds one entry of a conversation list: group id and name, a user name and head image URL,
 * member head URLs, member and unread counts, and joined, working and @-mention flags. Fields are
 * public, and every field except serialVersionUID and showBottom also has a getter and setter.
 * Those accessors route through PatchDispatcher under key 2236 with indices 1 to 20, forwarding to
 * a handler's dispatch when getPatch returns one and touching the field only otherwise. A direct
 * write to a public field bypasses that routing.
 */
package com.zt.base.model.immodel;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

public class ConverListModel implements Serializable {
    /**
     * Fixing the id at 1L keeps Java serialization from deriving one from the class shape.
     * Changing it makes streams written with the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    /*会话Id*/
    public String groupId;
    /*群名称*/
    public String groupName;
    /*昵称*/
    public String userName;
    /*头像*/
    public String userHeadUrl;
    /*群成员头像*/
    public List<String> memberHeadUrls;
    /*群成员数*/
    public int memberCount;
    /*未读消息数*/
    public int unReadCount;
    /*是否加入群*/
    public boolean hasJoined;
    public boolean groupWorking;
    /*是否有@*/
    public transient boolean atMe;
    /**
     * Like atMe above, this field is transient, so Java serialization skips both and they read
     * back as false. showBottom has no accessor and is reached only as a public field.
     */
    public transient boolean showBottom;

    public String getGroupId() {
        if (PatchDispatcher.getPatch(2236, 1) != null) {
            return (String) PatchDispatcher.getPatch(2236, 1).dispatch(1, new Object[0], this);
        }

        return groupId;
    }

    public void setGroupId(String groupId) {
        if (PatchDispatcher.getPatch(2236, 2) != null) {
            PatchDispatcher.getPatch(2236, 2).dispatch(2, new Object[]{groupId}, this);

        } else {
            this.groupId = groupId;
        }

    }

    public String getGroupName() {
        if (PatchDispatcher.getPatch(2236, 3) != null) {
            return (String) PatchDispatcher.getPatch(2236, 3).dispatch(3, new Object[0], this);
        }

        return groupName;
    }

    public void setGroupName(String groupName) {
        if (PatchDispatcher.getPatch(2236, 4) != null) {
            PatchDispatcher.getPatch(2236, 4).dispatch(4, new Object[]{groupName}, this);

        } else {
            this.groupName = groupName;
        }

    }

    public String getUserName() {
        if (PatchDispatcher.getPatch(2236, 5) != null) {
            return (String) PatchDispatcher.getPatch(2236, 5).dispatch(5, new Object[0], this);
        }

        return userName;
    }

    public void setUserName(String userName) {
        if (PatchDispatcher.getPatch(2236, 6) != null) {
            PatchDispatcher.getPatch(2236, 6).dispatch(6, new Object[]{userName}, this);

        } else {
            this.userName = userName;
        }

    }

    public String getUserHeadUrl() {
        if (PatchDispatcher.getPatch(2236, 7) != null) {
            return (String) PatchDispatcher.getPatch(2236, 7).dispatch(7, new Object[0], this);
        }

        return userHeadUrl;
    }

    public void setUserHeadUrl(String userHeadUrl) {
        if (PatchDispatcher.getPatch(2236, 8) != null) {
            PatchDispatcher.getPatch(2236, 8).dispatch(8, new Object[]{userHeadUrl}, this);

        } else {
            this.userHeadUrl = userHeadUrl;
        }

    }

    public List<String> getMemberHeadUrls() {
        if (PatchDispatcher.getPatch(2236, 9) != null) {
            // The cast is unchecked, so non-String elements are caught only when an element is
            // read as a String.
            return (List<String>) PatchDispatcher.getPatch(2236, 9).dispatch(9, new Object[0], this);
        }

        return memberHeadUrls;
    }

    public void setMemberHeadUrls(List<String> memberHeadUrls) {
        if (PatchDispatcher.getPatch(2236, 10) != null) {
            PatchDispatcher.getPatch(2236, 10).dispatch(10, new Object[]{memberHeadUrls}, this);

        } else {
            // The caller's list reference is stored as it is, so the caller and this model share
            // it.
            this.memberHeadUrls = memberHeadUrls;
        }

    }

    public int getMemberCount() {
        if (PatchDispatcher.getPatch(2236, 11) != null) {
            // A null result from dispatch throws NullPointerException on unboxing.
            return ((Integer) PatchDispatcher.getPatch(2236, 11).dispatch(11, new Object[0], this)).intValue();
        }

        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        if (PatchDispatcher.getPatch(2236, 12) != null) {
            // The count is boxed to Integer because dispatch takes Object arguments.
            PatchDispatcher.getPatch(2236, 12).dispatch(12, new Object[]{new Integer(memberCount)}, this);

        } else {
            this.memberCount = memberCount;
        }

    }

    public int getUnReadCount() {
        if (PatchDispatcher.getPatch(2236, 13) != null) {
            return ((Integer) PatchDispatcher.getPatch(2236, 13).dispatch(13, new Object[0], this)).intValue();
        }

        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        if (PatchDispatcher.getPatch(2236, 14) != null) {
            PatchDispatcher.getPatch(2236, 14).dispatch(14, new Object[]{new Integer(unReadCount)}, this);

        } else {
            this.unReadCount = unReadCount;
        }

    }

    public boolean isHasJoined() {
        if (PatchDispatcher.getPatch(2236, 15) != null) {
            // Casting the Object result to boolean unboxes a Boolean, so the handler must return a
            // Boolean. A null or any other boxed type throws.
            return (boolean) PatchDispatcher.getPatch(2236, 15).dispatch(15, new Object[0], this);
        }

        return hasJoined;
    }

    public void setHasJoined(boolean hasJoined) {
        if (PatchDispatcher.getPatch(2236, 16) != null) {
            // The flag reaches dispatch as a Byte of 1 or 0, not as a Boolean. A handler therefore
            // receives a different boxed type from the one the matching getter casts its result
            // to.
            PatchDispatcher.getPatch(2236, 16).dispatch(16, new Object[]{new Byte(hasJoined ? (byte) 1 : (byte) 0)}, this);

        } else {
            this.hasJoined = hasJoined;
        }

    }

    public boolean isGroupWorking() {
        if (PatchDispatcher.getPatch(2236, 17) != null) {
            return (boolean) PatchDispatcher.getPatch(2236, 17).dispatch(17, new Object[0], this);
        }

        return groupWorking;
    }

    public void setGroupWorking(boolean groupWorking) {
        if (PatchDispatcher.getPatch(2236, 18) != null) {
            PatchDispatcher.getPatch(2236, 18).dispatch(18, new Object[]{new Byte(groupWorking ? (byte) 1 : (byte) 0)}, this);

        } else {
            this.groupWorking = groupWorking;
        }

    }

    public boolean isAtMe() {
        if (PatchDispatcher.getPatch(2236, 19) != null) {
            return (boolean) PatchDispatcher.getPatch(2236, 19).dispatch(19, new Object[0], this);
        }

        return atMe;
    }

    public void setAtMe(boolean atMe) {
        if (PatchDispatcher.getPatch(2236, 20) != null) {
            PatchDispatcher.getPatch(2236, 20).dispatch(20, new Object[]{new Byte(atMe ? (byte) 1 : (byte) 0)}, this);

        } else {
            // Since atMe is transient, a value set here does not survive Java serialization.
            this.atMe = atMe;
        }

    }
}
