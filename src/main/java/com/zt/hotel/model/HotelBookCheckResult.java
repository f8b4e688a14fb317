/*
 * Holds the result of an availability check. It groups the room-rate items with the cancel policy,
 * deposit, extra data, hour-room and member info, each in its own model. Every field is null until
 * set, so readers must check each part.
 */
package com.zt.hotel.model;

import java.util.List;
import java.io.Serializable;

/**
 * 可订检查结果
 */
public class HotelBookCheckResult implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized copies readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The setter stores the given list itself, not a copy, so later changes to that list show
     * here.
     */
    private List<HotelBookCheckRoomRateItem> roomRateList;
    private HotelBookCheckCancelPolicy cancelPolicy;
    private HotelBookCheckDeposit deposit;
    private HotelBookCheckExt ext;
    private HotelBookCheckHourRoom hourRoom;
    private HotelBookCheckMemberInfo memberInfo;

    public List<HotelBookCheckRoomRateItem> getRoomRateList() {
        return roomRateList;
    }

    public void setRoomRateList(List<HotelBookCheckRoomRateItem> roomRateList) {
        this.roomRateList = roomRateList;
    }

    public HotelBookCheckCancelPolicy getCancelPolicy() {
        return cancelPolicy;
    }

    public void setCancelPolicy(HotelBookCheckCancelPolicy cancelPolicy) {
        this.cancelPolicy = cancelPolicy;
    }

    public HotelBookCheckDeposit getDeposit() {
        return deposit;
    }

    public void setDeposit(HotelBookCheckDeposit deposit) {
        this.deposit = deposit;
    }

    public HotelBookCheckExt getExt() {
        return ext;
    }

    public void setExt(HotelBookCheckExt ext) {
        this.ext = ext;
    }

    public HotelBookCheckHourRoom getHourRoom() {
        return hourRoom;
    }

    public void setHourRoom(HotelBookCheckHourRoom hourRoom) {
        this.hourRoom = hourRoom;
    }

    public HotelBookCheckMemberInfo getMemberInfo() {
        return memberInfo;
    }

    public void setMemberInfo(HotelBookCheckMemberInfo memberInfo) {
        this.memberInfo = memberInfo;
    }
}
