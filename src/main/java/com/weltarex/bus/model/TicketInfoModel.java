/*
 * Serializable record for one issued ticket: the holder's identity number and type, the ticket
 * type and face price as strings, a refund flag and description, the ticket id, the refund state,
 * check text and seat number. Each accessor looks up a handler through PatchDispatcher.getPatch
 * with class id 859 and a per-method index. A registered handler's dispatch result stands in for
 * the field; otherwise the field is used directly. Indices follow accessor order, not field order:
 * each getter is odd and its setter is even, so ticketId takes 13 and 14 while refundDesc,
 * declared earlier, takes 15 and 16.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 出票信息
 */
public class TicketInfoModel implements Serializable {
    /**
     * Serial version 1L; instances written with a different value will not deserialize into this
     * class.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 证件号
     */
    private String identityCode;
    /**
     * 票类型
     */
    private String ticketType;
    /**
     * 证件类型
     */
    private String identityType;
    /**
     * 证件类型名
     */
    private String identityName;
    /**
     * 票面价格
     */
    private String ticketPrice;

    /**
     * A primitive int, so an instance whose setter was never called reads 0 rather than null.
     */
    private int canRefund;
    /**
     * 详细文字描述
     */
    private String refundDesc;

    /**
     * 车票id
     */
    private String ticketId;

    /**
     * 退票状态
     */
    private int returnState;

    /**
     * Like the other string fields, this is null until a setter or handler supplies a value; the
     * object does no cross-field validation.
     */
    private String ticketCheck;

    private String seatNumber;


    /**
     * Without a handler, this returns the field exactly as stored, and null if it was never set.
     */
    public String getIdentityCode() {
        if (PatchDispatcher.getPatch(859, 1) != null) {
            return (String) PatchDispatcher.getPatch(859, 1).dispatch(1, new Object[0], this);
        }
        return identityCode;
    }

    public void setIdentityCode(String identityCode) {
        if (PatchDispatcher.getPatch(859, 2) != null) {
            // When a handler is present, the argument goes only to dispatch and this method leaves
            // identityCode unchanged.
            PatchDispatcher.getPatch(859, 2).dispatch(2, new Object[]{identityCode}, this);
        } else {
            this.identityCode = identityCode;
        }
    }

    public String getTicketType() {
        if (PatchDispatcher.getPatch(859, 3) != null) {
            return (String) PatchDispatcher.getPatch(859, 3).dispatch(3, new Object[0], this);
        }
        return ticketType;
    }

    public void setTicketType(String ticketType) {
        if (PatchDispatcher.getPatch(859, 4) != null) {
            PatchDispatcher.getPatch(859, 4).dispatch(4, new Object[]{ticketType}, this);
        } else {
            this.ticketType = ticketType;
        }
    }

    public String getIdentityType() {
        if (PatchDispatcher.getPatch(859, 5) != null) {
            return (String) PatchDispatcher.getPatch(859, 5).dispatch(5, new Object[0], this);
        }
        return identityType;
    }

    public void setIdentityType(String identityType) {
        if (PatchDispatcher.getPatch(859, 6) != null) {
            PatchDispatcher.getPatch(859, 6).dispatch(6, new Object[]{identityType}, this);
        } else {
            this.identityType = identityType;
        }
    }

    public String getIdentityName() {
        if (PatchDispatcher.getPatch(859, 7) != null) {
            return (String) PatchDispatcher.getPatch(859, 7).dispatch(7, new Object[0], this);
        }
        return identityName;
    }

    public void setIdentityName(String identityName) {
        if (PatchDispatcher.getPatch(859, 8) != null) {
            PatchDispatcher.getPatch(859, 8).dispatch(8, new Object[]{identityName}, this);
        } else {
            this.identityName = identityName;
        }
    }

    /**
     * The face price is kept as a string, so any numeric parsing or formatting is left to callers.
     */
    public String getTicketPrice() {
        if (PatchDispatcher.getPatch(859, 9) != null) {
            return (String) PatchDispatcher.getPatch(859, 9).dispatch(9, new Object[0], this);
        }
        return ticketPrice;
    }

    public void setTicketPrice(String ticketPrice) {
        if (PatchDispatcher.getPatch(859, 10) != null) {
            PatchDispatcher.getPatch(859, 10).dispatch(10, new Object[]{ticketPrice}, this);
        } else {
            this.ticketPrice = ticketPrice;
        }
    }

    public int getCanRefund() {
        if (PatchDispatcher.getPatch(859, 11) != null) {
            // The dispatch result is cast to Integer and unboxed, so the handler must return a
            // non-null Integer; null throws NullPointerException and another type throws
            // ClassCastException.
            return (Integer) PatchDispatcher.getPatch(859, 11).dispatch(11, new Object[0], this);
        }
        return canRefund;
    }

    public void setCanRefund(int canRefund) {
        if (PatchDispatcher.getPatch(859, 12) != null) {
            // The int is boxed because dispatch takes an Object array; new Integer always creates
            // a fresh box instead of reusing a cached one.
            PatchDispatcher.getPatch(859, 12).dispatch(12, new Object[]{new Integer(canRefund)}, this);
        } else {
            this.canRefund = canRefund;
        }
    }

    public String getTicketId() {
        if (PatchDispatcher.getPatch(859, 13) != null) {
            return (String) PatchDispatcher.getPatch(859, 13).dispatch(13, new Object[0], this);
        }
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        if (PatchDispatcher.getPatch(859, 14) != null) {
            PatchDispatcher.getPatch(859, 14).dispatch(14, new Object[]{ticketId}, this);
        } else {
            this.ticketId = ticketId;
        }
    }

    public String getRefundDesc() {
        if (PatchDispatcher.getPatch(859, 15) != null) {
            return (String) PatchDispatcher.getPatch(859, 15).dispatch(15, new Object[0], this);
        }
        return refundDesc;
    }

    public void setRefundDesc(String refundDesc) {
        if (PatchDispatcher.getPatch(859, 16) != null) {
            PatchDispatcher.getPatch(859, 16).dispatch(16, new Object[]{refundDesc}, this);
        } else {
            this.refundDesc = refundDesc;
        }
    }

    public int getReturnState() {
        if (PatchDispatcher.getPatch(859, 17) != null) {
            // The same unboxing rule as getCanRefund applies: a null from the handler throws
            // NullPointerException here.
            return (Integer) PatchDispatcher.getPatch(859, 17).dispatch(17, new Object[0], this);
        }
        return returnState;
    }

    public void setReturnState(int returnState) {
        if (PatchDispatcher.getPatch(859, 18) != null) {
            // returnState is boxed the same way as canRefund before dispatch; without a handler,
            // the plain int is stored.
            PatchDispatcher.getPatch(859, 18).dispatch(18, new Object[]{new Integer(returnState)}, this);
        } else {
            this.returnState = returnState;
        }
    }

    public String getTicketCheck() {
        if (PatchDispatcher.getPatch(859, 19) != null) {
            return (String) PatchDispatcher.getPatch(859, 19).dispatch(19, new Object[0], this);
        }
        return ticketCheck;
    }

    public void setTicketCheck(String ticketCheck) {
        if (PatchDispatcher.getPatch(859, 20) != null) {
            PatchDispatcher.getPatch(859, 20).dispatch(20, new Object[]{ticketCheck}, this);
        } else {
            this.ticketCheck = ticketCheck;
        }
    }

    public String getSeatNumber() {
        if (PatchDispatcher.getPatch(859, 21) != null) {
            // Seat number is the last getter, at index 21; its setter uses 22.
            return (String) PatchDispatcher.getPatch(859, 21).dispatch(21, new Object[0], this);
        }
        return seatNumber;
    }

    public void setSeatNumber(String seatNumber) {
        if (PatchDispatcher.getPatch(859, 22) != null) {
            PatchDispatcher.getPatch(859, 22).dispatch(22, new Object[]{seatNumber}, this);
        } else {
            this.seatNumber = seatNumber;
        }
    }
}
