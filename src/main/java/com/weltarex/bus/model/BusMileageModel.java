/*
 * Serializable account summary with notes, a mileage string, a user id, a mobile string and a
 * coupon list, where each coupon is a nested CouponListBean of four strings. Outer accessors call
 * PatchDispatcher.getPatch(803, n), and the nested class calls getPatch(804, n), so its indices 1
 * to 8 form separate lookups from the outer 1 to 10. In both classes, getters use odd indices and
 * setters even ones. A found patch receives the index, the arguments and this, and the field is
 * used only when no patch is returned.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * couponList is null until set. CouponListBean implements Serializable, so Java serialization of
 * this model also covers the coupons in couponList.
 */
public class BusMileageModel implements Serializable {

    /**
     * Fixed stream version; changing it stops previously serialized instances from deserializing.
     */
    private static final long serialVersionUID = 8855117614712386896L;

    private String notes;

    /**
     * Stored as a String, so any numeric use needs parsing by the caller, and text that is not a
     * number makes Integer.parseInt throw NumberFormatException.
     */
    private String clockMileage;

    private String userId;

    private String mobile;

    private ArrayList<CouponListBean> couponList;

    public String getNotes() {
        return PatchDispatcher.getPatch(803, 1) != null ? (String) PatchDispatcher.getPatch(803, 1).dispatch(1, new Object[0], this) : notes;
    }

    public void setNotes(String notes) {
        if (PatchDispatcher.getPatch(803, 2) != null) {
            PatchDispatcher.getPatch(803, 2).dispatch(2, new Object[]{notes}, this);
        } else {
            this.notes = notes;
        }
    }

    /**
     * Hands back the stored reference, not a copy, so callers must check for null before
     * iterating.
     */
    public ArrayList<CouponListBean> getCouponList() {
        return PatchDispatcher.getPatch(803, 3) != null ? (ArrayList) PatchDispatcher.getPatch(803, 3).dispatch(3, new Object[0], this) : couponList;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through this model.
     */
    public void setCouponList(ArrayList<CouponListBean> couponList) {
        if (PatchDispatcher.getPatch(803, 4) != null) {
            PatchDispatcher.getPatch(803, 4).dispatch(4, new Object[]{couponList}, this);
        } else {
            this.couponList = couponList;
        }
    }

    public String getUserId() {
        return PatchDispatcher.getPatch(803, 5) != null ? (String) PatchDispatcher.getPatch(803, 5).dispatch(5, new Object[0], this) : userId;
    }

    public void setUserId(String userId) {
        if (PatchDispatcher.getPatch(803, 6) != null) {
            PatchDispatcher.getPatch(803, 6).dispatch(6, new Object[]{userId}, this);
        } else {
            this.userId = userId;
        }
    }

    public String getClockMileage() {
        return PatchDispatcher.getPatch(803, 7) != null ? (String) PatchDispatcher.getPatch(803, 7).dispatch(7, new Object[0], this) : clockMileage;
    }

    public void setClockMileage(String clockMileage) {
        if (PatchDispatcher.getPatch(803, 8) != null) {
            PatchDispatcher.getPatch(803, 8).dispatch(8, new Object[]{clockMileage}, this);
        } else {
            this.clockMileage = clockMileage;
        }
    }

    /**
     * Returns the text exactly as stored, with no formatting or checks applied.
     */
    public String getMobile() {
        return PatchDispatcher.getPatch(803, 9) != null ? (String) PatchDispatcher.getPatch(803, 9).dispatch(9, new Object[0], this) : mobile;
    }

    public void setMobile(String mobile) {
        if (PatchDispatcher.getPatch(803, 10) != null) {
            PatchDispatcher.getPatch(803, 10).dispatch(10, new Object[]{mobile}, this);
        } else {
            this.mobile = mobile;
        }
    }

    /**
     * As a static nested class, its instances hold no reference to a BusMileageModel and can be
     * created and serialized on their own.
     */
    public static class CouponListBean implements Serializable {

        private String couponTitle;

        private String couponDesc;

        private String couponDate;

        private String couponCode;

        /**
         * A patch result is cast to String, so a patch returning another type throws
         * ClassCastException here.
         */
        public String getCouponTitle() {
            return PatchDispatcher.getPatch(804, 1) != null ? (String) PatchDispatcher.getPatch(804, 1).dispatch(1, new Object[0], this) : couponTitle;
        }

        public void setCouponTitle(String couponTitle) {
            if (PatchDispatcher.getPatch(804, 2) != null) {
                PatchDispatcher.getPatch(804, 2).dispatch(2, new Object[]{couponTitle}, this);
            } else {
                this.couponTitle = couponTitle;
            }
        }

        public String getCouponDesc() {
            return PatchDispatcher.getPatch(804, 3) != null ? (String) PatchDispatcher.getPatch(804, 3).dispatch(3, new Object[0], this) : couponDesc;
        }

        public void setCouponDesc(String couponDesc) {
            if (PatchDispatcher.getPatch(804, 4) != null) {
                PatchDispatcher.getPatch(804, 4).dispatch(4, new Object[]{couponDesc}, this);
            } else {
                this.couponDesc = couponDesc;
            }
        }

        public String getCouponDate() {
            return PatchDispatcher.getPatch(804, 5) != null ? (String) PatchDispatcher.getPatch(804, 5).dispatch(5, new Object[0], this) : couponDate;
        }

        public void setCouponDate(String couponDate) {
            if (PatchDispatcher.getPatch(804, 6) != null) {
                PatchDispatcher.getPatch(804, 6).dispatch(6, new Object[]{couponDate}, this);
            } else {
                this.couponDate = couponDate;
            }
        }

        public String getCouponCode() {
            return PatchDispatcher.getPatch(804, 7) != null ? (String) PatchDispatcher.getPatch(804, 7).dispatch(7, new Object[0], this) : couponCode;
        }

        /**
         * Uses index 8, the last one taken in class 804, so a new accessor here would need an
         * index not yet used under that number.
         */
        public void setCouponCode(String couponCode) {
            if (PatchDispatcher.getPatch(804, 8) != null) {
                PatchDispatcher.getPatch(804, 8).dispatch(8, new Object[]{couponCode}, this);
            } else {
                this.couponCode = couponCode;
            }
        }
    }
}
