/*
 * Holds one flight-change record: an order id, a message, a change type, the segments before and
 * after the change, status and remark text, four yes/no options, a card flag and three remark
 * strings for tips and buttons. Every getter, setter and toString first asks PatchDispatcher for a
 * handler under key 2154 and its own index. When a handler is returned, it does the work and the
 * field is neither read nor written. Without one, each method reads or writes its field directly,
 * and toString builds a short text from three fields.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class FlightChangeInfoModel implements Serializable {
    /**
     * Fixed so that serialized instances stay readable by this class after compatible field
     * changes, as Java serialization compares this value on reading.
     */
    private static final long serialVersionUID = 7788866637545040834L;

    /**
     * A primitive long, so it reads as 0 until a value is set.
     */
    private long flightChangeOrderId;

    /**
     * changeType is meant to hold one of these two values. Because an unset int field is 0, a
     * model whose type was never set reads as CHANGE_TYPE_CHANGED, not as unknown.
     */
    public static final int CHANGE_TYPE_CHANGED = 0;
    public static final int CHANGE_TYPE_CANCELED = 1;

    /**
     * 当前航班动态信息
     */
    private String changeInfoMessage;

    /**
     * 变更类型 {@link FlightChangeInfoModel#CHANGE_TYPE_CANCELED}，{@link FlightChangeInfoModel#CHANGE_TYPE_CHANGED}
     */
    private int changeType;

    //变更前航段
    private FlightSegment originalSegmentInfo;

    //变更后航段
    private FlightSegment afterSegmentInfo;

    //航班变更状态
    private String flightChangeStatus;

    //航班变更Remark
    private String flightChangeRemark;

//  是否自动分配航班
    private boolean isAutomaticFlight;
    //是否支持退票
    private boolean isChangeOrderRefund;
    //是否支持改签
    private boolean isChangeOrderRebook;
    //是否同意保护航班
    private boolean isAgreeProtectFlight;

    /**
     * Like the four option flags above, this boolean reads as false until set.
     */
    private boolean showCard;

    /**
     * These three remark strings, like the other String fields, stay null until a setter stores a
     * value.
     */
    private String changeTipRemark;
    private String changeRefundBtnRemark;
    private String changeRescheduleBtnRemark;

    public int getChangeType() {
        // This class uses indices 1 to 31, one per method. Each handler call passes the same index
        // to dispatch that it used for the getPatch lookup, so the two must be edited together.
        if (PatchDispatcher.getPatch(2154, 1) != null) {
            // The handler must return an Integer. A null result would throw NullPointerException
            // when it is unboxed with intValue().
            return ((Integer) PatchDispatcher.getPatch(2154, 1).dispatch(1, new Object[0], this)).intValue();
        }
        return this.changeType;
    }

    public void setChangeType(int changeType) {
        // When a handler exists, the assignment below is skipped. A later getter with no handler
        // then still returns the earlier value.
        if (PatchDispatcher.getPatch(2154, 2) != null) {
            // The int is boxed into an Integer because dispatch takes its arguments as an Object
            // array.
            PatchDispatcher.getPatch(2154, 2).dispatch(2, new Object[]{new Integer(changeType)}, this);
        } else {
            this.changeType = changeType;
        }
    }

    public String getChangeInfoMessage() {
        if (PatchDispatcher.getPatch(2154, 3) != null) {
            return (String) PatchDispatcher.getPatch(2154, 3).dispatch(3, new Object[0], this);
        }
        return this.changeInfoMessage;
    }

    public void setChangeInfoMessage(String changeInfoMessage) {
        if (PatchDispatcher.getPatch(2154, 4) != null) {
            PatchDispatcher.getPatch(2154, 4).dispatch(4, new Object[]{changeInfoMessage}, this);
        } else {
            this.changeInfoMessage = changeInfoMessage;
        }
    }

    public FlightSegment getOriginalSegmentInfo() {
        if (PatchDispatcher.getPatch(2154, 5) != null) {
            // The handler's result is cast to FlightSegment, so any other type throws
            // ClassCastException here.
            return (FlightSegment) PatchDispatcher.getPatch(2154, 5).dispatch(5, new Object[0], this);
        }
        return this.originalSegmentInfo;
    }

    public void setOriginalSegmentInfo(FlightSegment originalSegmentInfo) {
        if (PatchDispatcher.getPatch(2154, 6) != null) {
            PatchDispatcher.getPatch(2154, 6).dispatch(6, new Object[]{originalSegmentInfo}, this);
        } else {
            // Stores the caller's reference without copying, so later changes to that
            // FlightSegment object show through this model.
            this.originalSegmentInfo = originalSegmentInfo;
        }
    }

    public FlightSegment getAfterSegmentInfo() {
        if (PatchDispatcher.getPatch(2154, 7) != null) {
            return (FlightSegment) PatchDispatcher.getPatch(2154, 7).dispatch(7, new Object[0], this);
        }
        return this.afterSegmentInfo;
    }

    public void setAfterSegmentInfo(FlightSegment afterSegmentInfo) {
        if (PatchDispatcher.getPatch(2154, 8) != null) {
            PatchDispatcher.getPatch(2154, 8).dispatch(8, new Object[]{afterSegmentInfo}, this);
        } else {
            this.afterSegmentInfo = afterSegmentInfo;
        }
    }

    public long getFlightChangeOrderId() {
        if (PatchDispatcher.getPatch(2154, 9) != null) {
            // The handler must return a Long. A null result fails on unboxing, just as in the
            // other primitive getters.
            return ((Long) PatchDispatcher.getPatch(2154, 9).dispatch(9, new Object[0], this)).longValue();
        }
        return this.flightChangeOrderId;
    }

    public void setFlightChangeOrderId(long flightChangeOrderId) {
        if (PatchDispatcher.getPatch(2154, 10) != null) {
            // The long is boxed into a Long to fit the Object argument array.
            PatchDispatcher.getPatch(2154, 10).dispatch(10, new Object[]{new Long(flightChangeOrderId)}, this);
        } else {
            this.flightChangeOrderId = flightChangeOrderId;
        }
    }

    public String getFlightChangeStatus() {
        if (PatchDispatcher.getPatch(2154, 11) != null) {
            return (String) PatchDispatcher.getPatch(2154, 11).dispatch(11, new Object[0], this);
        }
        return this.flightChangeStatus;
    }

    public void setFlightChangeStatus(String flightChangeStatus) {
        if (PatchDispatcher.getPatch(2154, 12) != null) {
            PatchDispatcher.getPatch(2154, 12).dispatch(12, new Object[]{flightChangeStatus}, this);
        } else {
            this.flightChangeStatus = flightChangeStatus;
        }
    }

    public String getFlightChangeRemark() {
        if (PatchDispatcher.getPatch(2154, 13) != null) {
            return (String) PatchDispatcher.getPatch(2154, 13).dispatch(13, new Object[0], this);
        }
        return this.flightChangeRemark;
    }

    public void setFlightChangeRemark(String flightChangeRemark) {
        if (PatchDispatcher.getPatch(2154, 14) != null) {
            PatchDispatcher.getPatch(2154, 14).dispatch(14, new Object[]{flightChangeRemark}, this);
        } else {
            this.flightChangeRemark = flightChangeRemark;
        }
    }

    public boolean isAutomaticFlight() {
        if (PatchDispatcher.getPatch(2154, 15) != null) {
            // A handler for this getter must return a Boolean, even though the matching setter
            // passes its value to handlers as a Byte.
            return ((Boolean) PatchDispatcher.getPatch(2154, 15).dispatch(15, new Object[0], this)).booleanValue();
        }
        return this.isAutomaticFlight;
    }

    public void setIsAutomaticFlight(boolean isAutomaticFlight) {
        if (PatchDispatcher.getPatch(2154, 16) != null) {
            // The boolean goes to the handler as a Byte, 1 for true and 0 for false, not as a
            // Boolean. A handler reading the argument must cast it to Byte.
            PatchDispatcher.getPatch(2154, 16).dispatch(16, new Object[]{new Byte(isAutomaticFlight ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.isAutomaticFlight = isAutomaticFlight;
        }
    }

    public boolean isChangeOrderRefund() {
        if (PatchDispatcher.getPatch(2154, 17) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2154, 17).dispatch(17, new Object[0], this)).booleanValue();
        }
        return this.isChangeOrderRefund;
    }

    public void setIsChangeOrderRefund(boolean isChangeOrderRefund) {
        if (PatchDispatcher.getPatch(2154, 18) != null) {
            // The same Byte encoding as the other boolean setters: true is passed as 1, false as
            // 0.
            PatchDispatcher.getPatch(2154, 18).dispatch(18, new Object[]{new Byte(isChangeOrderRefund ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.isChangeOrderRefund = isChangeOrderRefund;
        }
    }

    public boolean isChangeOrderRebook() {
        if (PatchDispatcher.getPatch(2154, 19) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2154, 19).dispatch(19, new Object[0], this)).booleanValue();
        }
        return this.isChangeOrderRebook;
    }

    public void setIsChangeOrderRebook(boolean isChangeOrderRebook) {
        if (PatchDispatcher.getPatch(2154, 20) != null) {
            // true becomes Byte 1 and false becomes Byte 0 before dispatch.
            PatchDispatcher.getPatch(2154, 20).dispatch(20, new Object[]{new Byte(isChangeOrderRebook ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.isChangeOrderRebook = isChangeOrderRebook;
        }
    }

    public boolean isAgreeProtectFlight() {
        if (PatchDispatcher.getPatch(2154, 21) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2154, 21).dispatch(21, new Object[0], this)).booleanValue();
        }
        return this.isAgreeProtectFlight;
    }

    public void setIsAgreeProtectFlight(boolean isAgreeProtectFlight) {
        if (PatchDispatcher.getPatch(2154, 22) != null) {
            // Uses the Byte 1 or 0 encoding, matching the other boolean setters in this class.
            PatchDispatcher.getPatch(2154, 22).dispatch(22, new Object[]{new Byte(isAgreeProtectFlight ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.isAgreeProtectFlight = isAgreeProtectFlight;
        }
    }

    public boolean isShowCard() {
        if (PatchDispatcher.getPatch(2154, 23) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2154, 23).dispatch(23, new Object[0], this)).booleanValue();
        }
        return this.showCard;
    }

    public void setShowCard(boolean showCard) {
        if (PatchDispatcher.getPatch(2154, 24) != null) {
            // showCard is passed to the handler as Byte 1 or 0.
            PatchDispatcher.getPatch(2154, 24).dispatch(24, new Object[]{new Byte(showCard ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.showCard = showCard;
        }
    }

    public String getChangeTipRemark() {
        if (PatchDispatcher.getPatch(2154, 25) != null) {
            return (String) PatchDispatcher.getPatch(2154, 25).dispatch(25, new Object[0], this);
        }
        return this.changeTipRemark;
    }

    public void setChangeTipRemark(String changeTipRemark) {
        if (PatchDispatcher.getPatch(2154, 26) != null) {
            PatchDispatcher.getPatch(2154, 26).dispatch(26, new Object[]{changeTipRemark}, this);
        } else {
            this.changeTipRemark = changeTipRemark;
        }
    }

    public String getChangeRefundBtnRemark() {
        if (PatchDispatcher.getPatch(2154, 27) != null) {
            return (String) PatchDispatcher.getPatch(2154, 27).dispatch(27, new Object[0], this);
        }
        return this.changeRefundBtnRemark;
    }

    public void setChangeRefundBtnRemark(String changeRefundBtnRemark) {
        if (PatchDispatcher.getPatch(2154, 28) != null) {
            PatchDispatcher.getPatch(2154, 28).dispatch(28, new Object[]{changeRefundBtnRemark}, this);
        } else {
            this.changeRefundBtnRemark = changeRefundBtnRemark;
        }
    }

    public String getChangeRescheduleBtnRemark() {
        if (PatchDispatcher.getPatch(2154, 29) != null) {
            return (String) PatchDispatcher.getPatch(2154, 29).dispatch(29, new Object[0], this);
        }
        return this.changeRescheduleBtnRemark;
    }

    public void setChangeRescheduleBtnRemark(String changeRescheduleBtnRemark) {
        if (PatchDispatcher.getPatch(2154, 30) != null) {
            PatchDispatcher.getPatch(2154, 30).dispatch(30, new Object[]{changeRescheduleBtnRemark}, this);
        } else {
            this.changeRescheduleBtnRemark = changeRescheduleBtnRemark;
        }
    }

    @Override
    public String toString() {
        // A handler under index 31 replaces the whole text, so the format below applies only when
        // no handler is returned.
        if (PatchDispatcher.getPatch(2154, 31) != null) {
            return (String) PatchDispatcher.getPatch(2154, 31).dispatch(31, new Object[0], this);
        }
        StringBuilder builder = new StringBuilder();
        // Includes only the order id, message and change type, leaving out the segments, status,
        // flags and remarks. For example, id 12, message null and type 1 give
        // "FlightChangeInfoModel [flightChangeOrderId=12, changeInfoMessage=null, changeType=1]",
        // since StringBuilder appends null as the text "null".
        builder.append("FlightChangeInfoModel [flightChangeOrderId=").append(
                flightChangeOrderId).append(", changeInfoMessage=")
                .append(changeInfoMessage).append(", changeType=").append(changeType)
                .append("]");
        return builder.toString();
    }
}
