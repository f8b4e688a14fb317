/*
 * Carries one reply: its own id, the id it answers, a user id, the text, a time string, and two
 * int codes for type and status. Each getter and setter first checks PatchDispatcher for a patch
 * keyed by 4698 and an index from 1 to 14, odd for getters and even for setters. If a patch
 * exists, the call is handed over to it; otherwise the field is used directly. Primitive values
 * are boxed on the way into dispatch and unboxed on the way out.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class HotelReplyModel implements Serializable {
    /**
     * A fixed serialVersionUID keeps streams written earlier readable as long as the fields stay
     * compatible. Changing it makes those streams fail to deserialize.
     */
    private static final long serialVersionUID = 6977976686868310262L;
    private long replyId;
    private long askId;
    private String userId;
    private String content;
    private String replyTime;
    private int replyType;
    private int replyStatus;

    /**
     * A patch for this getter must return a Long, because of the cast and longValue(): any other
     * type throws ClassCastException, and null throws NullPointerException.
     */
    public long getReplyId() {
        if (PatchDispatcher.getPatch(4698, 1) != null) {
            return ((Long) PatchDispatcher.getPatch(4698, 1).dispatch(1, new Object[0], this)).longValue();
        }
        return this.replyId;
    }

    public void setReplyId(long replyId) {
        if (PatchDispatcher.getPatch(4698, 2) != null) {
            // The id is wrapped in a Long because dispatch takes its arguments as an Object array.
            // For example, setReplyId(42) passes an array holding Long 42.
            PatchDispatcher.getPatch(4698, 2).dispatch(2, new Object[]{new Long(replyId)}, this);
        } else {
            this.replyId = replyId;
        }
    }

    public long getAskId() {
        if (PatchDispatcher.getPatch(4698, 3) != null) {
            return ((Long) PatchDispatcher.getPatch(4698, 3).dispatch(3, new Object[0], this)).longValue();
        }
        return this.askId;
    }

    public void setAskId(long askId) {
        if (PatchDispatcher.getPatch(4698, 4) != null) {
            PatchDispatcher.getPatch(4698, 4).dispatch(4, new Object[]{new Long(askId)}, this);
        } else {
            this.askId = askId;
        }
    }

    public String getUserId() {
        if (PatchDispatcher.getPatch(4698, 5) != null) {
            return (String) PatchDispatcher.getPatch(4698, 5).dispatch(5, new Object[0], this);
        }
        return this.userId;
    }

    public void setUserId(String userId) {
        if (PatchDispatcher.getPatch(4698, 6) != null) {
            PatchDispatcher.getPatch(4698, 6).dispatch(6, new Object[]{userId}, this);
        } else {
            this.userId = userId;
        }
    }

    public String getContent() {
        if (PatchDispatcher.getPatch(4698, 7) != null) {
            return (String) PatchDispatcher.getPatch(4698, 7).dispatch(7, new Object[0], this);
        }
        return this.content;
    }

    public void setContent(String content) {
        if (PatchDispatcher.getPatch(4698, 8) != null) {
            PatchDispatcher.getPatch(4698, 8).dispatch(8, new Object[]{content}, this);
        } else {
            this.content = content;
        }
    }

    public String getReplyTime() {
        if (PatchDispatcher.getPatch(4698, 9) != null) {
            return (String) PatchDispatcher.getPatch(4698, 9).dispatch(9, new Object[0], this);
        }
        return this.replyTime;
    }

    public void setReplyTime(String replyTime) {
        if (PatchDispatcher.getPatch(4698, 10) != null) {
            PatchDispatcher.getPatch(4698, 10).dispatch(10, new Object[]{replyTime}, this);
        } else {
            this.replyTime = replyTime;
        }
    }

    /**
     * replyType and replyStatus are plain ints with no range check here, and an unset value reads
     * as 0.
     */
    public int getReplyType() {
        if (PatchDispatcher.getPatch(4698, 11) != null) {
            return ((Integer) PatchDispatcher.getPatch(4698, 11).dispatch(11, new Object[0], this)).intValue();
        }
        return this.replyType;
    }

    public void setReplyType(int replyType) {
        if (PatchDispatcher.getPatch(4698, 12) != null) {
            PatchDispatcher.getPatch(4698, 12).dispatch(12, new Object[]{new Integer(replyType)}, this);
        } else {
            this.replyType = replyType;
        }
    }

    public int getReplyStatus() {
        if (PatchDispatcher.getPatch(4698, 13) != null) {
            return ((Integer) PatchDispatcher.getPatch(4698, 13).dispatch(13, new Object[0], this)).intValue();
        }
        return this.replyStatus;
    }

    /**
     * Index 14 is the highest used by this class; the indexes run in declaration order, two per
     * field.
     */
    public void setReplyStatus(int replyStatus) {
        if (PatchDispatcher.getPatch(4698, 14) != null) {
            PatchDispatcher.getPatch(4698, 14).dispatch(14, new Object[]{new Integer(replyStatus)}, this);
        } else {
            this.replyStatus = replyStatus;
        }
    }
}
