/*
 * Holds a timed-discount window as start and end times kept in text form. Each accessor first asks
 * PatchDispatcher under class number 4693 and its own number (getters 1 and 3, setters 2 and 4)
 * and hands the call to the patch when one exists. The times are neither parsed nor compared here.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * <p>
 * <b>Comment:</b><br/>
 * 酒店类 定时优惠销售时间实体类
 *
 * @ClassName{@link HotelReductionSaleTimeModel}
 */
public class HotelReductionSaleTimeModel implements Serializable {

    /**
     * Java serialization checks this value against the stream when reading instances back.
     */
    private static final long serialVersionUID = -2801801397566498985L;

    /**
     * 起始时间
     */
    private String startTime;

    /**
     * 结束时间
     */
    private String endTime;

    /**
     * 起始时间
     *
     * @return
     */
    public String getStartTime() {
        if (PatchDispatcher.getPatch(4693, 1) != null) {
            // A String cast accepts null, so a patch may return null for the start time.
            return (String) PatchDispatcher.getPatch(4693, 1).dispatch(1, new Object[0], this);
        }

        return startTime;
    }

    /**
     * 起始时间
     *
     * @param startTime
     */
    public void setStartTime(String startTime) {
        if (PatchDispatcher.getPatch(4693, 2) != null) {
            PatchDispatcher.getPatch(4693, 2).dispatch(2, new Object[]{startTime}, this);
            return;
        }

        // Any string is stored, so an end before the start, or an unparsable time, is accepted.
        this.startTime = startTime;
    }

    /**
     * 结束时间
     *
     * @return
     */
    public String getEndTime() {
        if (PatchDispatcher.getPatch(4693, 3) != null) {
            return (String) PatchDispatcher.getPatch(4693, 3).dispatch(3, new Object[0], this);
        }

        return endTime;
    }

    /**
     * 结束时间
     *
     * @param endTime
     */
    public void setEndTime(String endTime) {
        if (PatchDispatcher.getPatch(4693, 4) != null) {
            PatchDispatcher.getPatch(4693, 4).dispatch(4, new Object[]{endTime}, this);
            return;
        }

        this.endTime = endTime;
    }
}
