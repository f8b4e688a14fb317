/*
 * Carries the data for a make-up ticket: real stations with their day offsets, real start and
 * arrival times, the day span, a price difference and seat availability. Every getter and setter
 * first asks PatchDispatcher for a patch under class number 2287 and its own method index. When a
 * patch is found, the call is handed to it along with this object; otherwise the field is read or
 * written directly. No accessor touches any field but its own, so the fields can be set in any
 * order.
 */
package com.zt.base.model.train.repair;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.util.List;

/**
 * 补票实体类
 */
public class StaggerLineDetail {
    private String realFromStation; //真实的出发站
    private int fromStationDiff; //出发站偏移天数
    private String realToStation;   //真实目的站
    private int toStationDiff; //目的站偏移天数
    private String realStartTime;   //真实车出发时间
    private String realArriveTime; //真实车抵达时间
    private int realDayDiff;   //真实车辆跨天数
    private double additionalPrice; //差价金额
    private List<SeatInfoType> seats;   //有票信息

    /**
     * Getters take odd indices and setters even ones, paired in accessor order, so this getter
     * uses 1 and its setter 2. getPatch is called twice, once to test and once to dispatch, and
     * the getter passes an empty argument array.
     */
    public String getRealFromStation() {
        return PatchDispatcher.getPatch(2287, 1) != null ? (String) PatchDispatcher.getPatch(2287, 1).dispatch(1, new Object[0], this) : realFromStation;
    }

    /**
     * When a patch is found, the field is not written here; the new value goes as the only element
     * of the argument array, and any storage is left to the patch.
     */
    public void setRealFromStation(String realFromStation) {
        if (PatchDispatcher.getPatch(2287, 2) != null) {
            PatchDispatcher.getPatch(2287, 2).dispatch(2, new Object[]{realFromStation}, this);
        } else {
            this.realFromStation = realFromStation;
        }
    }

    /**
     * The patch result is cast to Integer and unboxed, so a patched getter must return an Integer
     * object.
     */
    public int getFromStationDiff() {
        return PatchDispatcher.getPatch(2287, 3) != null ? ((Integer) PatchDispatcher.getPatch(2287, 3).dispatch(3, new Object[0], this)).intValue() : fromStationDiff;
    }

    /**
     * The int is boxed into an Integer before going into the argument array, because dispatch
     * takes Object arguments.
     */
    public void setFromStationDiff(int fromStationDiff) {
        if (PatchDispatcher.getPatch(2287, 4) != null) {
            PatchDispatcher.getPatch(2287, 4).dispatch(4, new Object[]{new Integer(fromStationDiff)}, this);
        } else {
            this.fromStationDiff = fromStationDiff;
        }
    }

    public String getRealToStation() {
        return PatchDispatcher.getPatch(2287, 5) != null ? (String) PatchDispatcher.getPatch(2287, 5).dispatch(5, new Object[0], this) : realToStation;
    }

    public void setRealToStation(String realToStation) {
        if (PatchDispatcher.getPatch(2287, 6) != null) {
            PatchDispatcher.getPatch(2287, 6).dispatch(6, new Object[]{realToStation}, this);
        } else {
            this.realToStation = realToStation;
        }
    }

    public int getToStationDiff() {
        return PatchDispatcher.getPatch(2287, 7) != null ? ((Integer) PatchDispatcher.getPatch(2287, 7).dispatch(7, new Object[0], this)).intValue() : toStationDiff;
    }

    public void setToStationDiff(int toStationDiff) {
        if (PatchDispatcher.getPatch(2287, 8) != null) {
            PatchDispatcher.getPatch(2287, 8).dispatch(8, new Object[]{new Integer(toStationDiff)}, this);
        } else {
            this.toStationDiff = toStationDiff;
        }
    }

    public String getRealStartTime() {
        return PatchDispatcher.getPatch(2287, 9) != null ? (String) PatchDispatcher.getPatch(2287, 9).dispatch(9, new Object[0], this) : realStartTime;
    }

    public void setRealStartTime(String realStartTime) {
        if (PatchDispatcher.getPatch(2287, 10) != null) {
            PatchDispatcher.getPatch(2287, 10).dispatch(10, new Object[]{realStartTime}, this);
        } else {
            this.realStartTime = realStartTime;
        }
    }

    public String getRealArriveTime() {
        return PatchDispatcher.getPatch(2287, 11) != null ? (String) PatchDispatcher.getPatch(2287, 11).dispatch(11, new Object[0], this) : realArriveTime;
    }

    public void setRealArriveTime(String realArriveTime) {
        if (PatchDispatcher.getPatch(2287, 12) != null) {
            PatchDispatcher.getPatch(2287, 12).dispatch(12, new Object[]{realArriveTime}, this);
        } else {
            this.realArriveTime = realArriveTime;
        }
    }

    /**
     * A patched getter must return a Double, since the result is cast and unwrapped with
     * doubleValue.
     */
    public double getAdditionalPrice() {
        return PatchDispatcher.getPatch(2287, 13) != null ? ((Double) PatchDispatcher.getPatch(2287, 13).dispatch(13, new Object[0], this)).doubleValue() : additionalPrice;
    }

    /**
     * The price is boxed as a Double for dispatch; without a patch it is stored as given, with no
     * check on sign or rounding.
     */
    public void setAdditionalPrice(double additionalPrice) {
        if (PatchDispatcher.getPatch(2287, 14) != null) {
            PatchDispatcher.getPatch(2287, 14).dispatch(14, new Object[]{new Double(additionalPrice)}, this);
        } else {
            this.additionalPrice = additionalPrice;
        }
    }

    /**
     * Without a patch, the stored list itself is returned rather than a copy, so a caller that
     * changes it changes this object's seats. A patch result is cast to a raw List.
     */
    public List<SeatInfoType> getSeats() {
        return PatchDispatcher.getPatch(2287, 15) != null ? (List) PatchDispatcher.getPatch(2287, 15).dispatch(15, new Object[0], this) : seats;
    }

    /**
     * The list reference is stored as given, so it may be null or be changed later by the caller.
     */
    public void setSeats(List<SeatInfoType> seats) {
        if (PatchDispatcher.getPatch(2287, 16) != null) {
            PatchDispatcher.getPatch(2287, 16).dispatch(16, new Object[]{seats}, this);
        } else {
            this.seats = seats;
        }
    }

    /**
     * realDayDiff is declared before additionalPrice, yet its accessors take 17 and 18, because
     * the indices follow accessor order and come after seats at 15 and 16.
     */
    public int getRealDayDiff() {
        return PatchDispatcher.getPatch(2287, 17) != null ? ((Integer) PatchDispatcher.getPatch(2287, 17).dispatch(17, new Object[0], this)).intValue() : realDayDiff;
    }

    public void setRealDayDiff(int realDayDiff) {
        if (PatchDispatcher.getPatch(2287, 18) != null) {
            PatchDispatcher.getPatch(2287, 18).dispatch(18, new Object[]{new Integer(realDayDiff)}, this);
        } else {
            this.realDayDiff = realDayDiff;
        }
    }
}
