/*
 * Serializable record of one hotel question: title, asker id, question id, status, creation time
 * as text, its replies and the id of an official reply. Each of the fourteen accessors checks
 * PatchDispatcher.getPatch(4599, n), with n counting 1 to 14 down the class. When an override
 * exists, the call goes to dispatch; otherwise the accessor reads or writes its field.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

/**
 * 酒店推荐问答
 */
public class HotelAskReplyModel implements Serializable {
    /**
     * Pinned serialization id, so previously serialized questions remain readable.
     */
    private static final long serialVersionUID = 6945954912526244600L;
/**提问标题*/
    private String title;
    /**用户id*/
    private String userId;
    /**提问id*/
    private long askId;
    /**提问状态*/
    private int askStatus;
    /**创建时间*/
    private String createTime;
    /**问答回复列表*/
    private List<HotelReplyModel> tyReplyList;
	/**官方回复id*/
    private long officialReplyId;
    public String getTitle() {
        if (PatchDispatcher.getPatch(4599, 1) != null) {
            return (String) PatchDispatcher.getPatch(4599, 1).dispatch(1, new Object[0], this);
        }
        return this.title;
    }

    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(4599, 2) != null) {
            PatchDispatcher.getPatch(4599, 2).dispatch(2, new Object[]{title}, this);
            return;
        }
        this.title = title;
    }

    public String getUserId() {
        if (PatchDispatcher.getPatch(4599, 3) != null) {
            return (String) PatchDispatcher.getPatch(4599, 3).dispatch(3, new Object[0], this);
        }
        return this.userId;
    }

    public void setUserId(String userId) {
        if (PatchDispatcher.getPatch(4599, 4) != null) {
            PatchDispatcher.getPatch(4599, 4).dispatch(4, new Object[]{userId}, this);
            return;
        }
        this.userId = userId;
    }

    public long getAskId() {
        if (PatchDispatcher.getPatch(4599, 5) != null) {
            // dispatch must return a Long here: an Integer result would throw ClassCastException,
            // and null would throw NullPointerException on unboxing.
            return ((Long) PatchDispatcher.getPatch(4599, 5).dispatch(5, new Object[0], this)).longValue();
        }
        return this.askId;
    }

    public void setAskId(long askId) {
        if (PatchDispatcher.getPatch(4599, 6) != null) {
            // askId is boxed with new Long so that dispatch receives it inside its Object[]
            // argument array.
            PatchDispatcher.getPatch(4599, 6).dispatch(6, new Object[]{new Long(askId)}, this);
            return;
        }
        this.askId = askId;
    }

    public int getAskStatus() {
        if (PatchDispatcher.getPatch(4599, 7) != null) {
            // askStatus comes back from dispatch as an Integer; any int is accepted, since no
            // status values are checked here.
            return ((Integer) PatchDispatcher.getPatch(4599, 7).dispatch(7, new Object[0], this)).intValue();
        }
        return this.askStatus;
    }

    public void setAskStatus(int askStatus) {
        if (PatchDispatcher.getPatch(4599, 8) != null) {
            PatchDispatcher.getPatch(4599, 8).dispatch(8, new Object[]{new Integer(askStatus)}, this);
            return;
        }
        this.askStatus = askStatus;
    }

    public String getCreateTime() {
        if (PatchDispatcher.getPatch(4599, 9) != null) {
            // createTime is kept as a string, so no date parsing or format check happens on read
            // or write.
            return (String) PatchDispatcher.getPatch(4599, 9).dispatch(9, new Object[0], this);
        }
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        if (PatchDispatcher.getPatch(4599, 10) != null) {
            PatchDispatcher.getPatch(4599, 10).dispatch(10, new Object[]{createTime}, this);
            return;
        }
        this.createTime = createTime;
    }

    public List<HotelReplyModel> getTyReplyList() {
        if (PatchDispatcher.getPatch(4599, 11) != null) {
            return (List) PatchDispatcher.getPatch(4599, 11).dispatch(11, new Object[0], this);
        }
        // Returns the stored list itself, which is null if it was never set.
        return this.tyReplyList;
    }

    public void setTyReplyList(List<HotelReplyModel> tyReplyList) {
        if (PatchDispatcher.getPatch(4599, 12) != null) {
            PatchDispatcher.getPatch(4599, 12).dispatch(12, new Object[]{tyReplyList}, this);
            return;
        }
        // Keeps the caller's list by reference, with no copy and no null check.
        this.tyReplyList = tyReplyList;
    }

    public long getOfficialReplyId() {
        if (PatchDispatcher.getPatch(4599, 13) != null) {
            // Stored apart from tyReplyList; this class never looks the id up in that list.
            return ((Long) PatchDispatcher.getPatch(4599, 13).dispatch(13, new Object[0], this)).longValue();
        }
        return this.officialReplyId;
    }

    public void setOfficialReplyId(long officialReplyId) {
        if (PatchDispatcher.getPatch(4599, 14) != null) {
            PatchDispatcher.getPatch(4599, 14).dispatch(14, new Object[]{new Long(officialReplyId)}, this);
            return;
        }
        this.officialReplyId = officialReplyId;
    }
}
