/*
 * Serializable record of one bus run. It holds strings for types, number, cities, times, stations,
 * stock, prices and travel time; int codes for shift type, stock style and a front-order flag;
 * three booleans; an untyped price-reduction object; and a nested BusInfo. All fields are public,
 * and each has a getter and setter that first call PatchDispatcher.getPatch(806, n). Getters use
 * odd indices 1 to 47, and setters use the next even index. A found patch receives the index, the
 * boxed arguments and this instead of the field being used. Direct field access skips that check.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class BusModel2 implements Serializable {

    /**
     * Explicit stream version; changing it stops instances written under the current value from
     * being read back.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Has no initializer, so, like every reference field here, it stays null until set.
     */
    public String businessType;
    public String busType;  // 车型名
    public String symbol; // 班次
    public String shiftDesc; // 车次描述
    /**
     * Plain int that defaults to 0; this class defines no named values for it, so its meaning
     * comes from whoever sets it.
     */
    public int shiftType; // 车次类型
    public String busNumber; // 车次
    public String fromCity; //出发城市
    public String toCity; //到达城市
    public String fromTime; //出发时间
    public String startTime; //发车时间
    public String fromStation; // 出发站
    public String toStation; //到达站
    /**
     * Held as text, so comparing stock needs parsing first, and non-numeric text makes
     * Integer.parseInt throw NumberFormatException.
     */
    public String ticketStock;  // 剩余票数
    /**
     * Both prices are strings, so any discount must be computed after parsing; for example, "30"
     * and "25" parse to a difference of 5.
     */
    public String ticketUnitOriginalPrice;//原票价
    public String ticketUnitSalePrice;//现优惠票价
    public String costTime; // 耗时
    /**
     * Boolean fields default to false, so an instance with none of the three set reads as not a
     * way station, not bookable and not presale.
     */
    public boolean isWayStation;
    public boolean isBookable;
    public boolean isPresale;
    public int ticketStockStyle;
    public String toStationShow;//用于显示的终点站
    /**
     * Defaults to 0 until setFrontOrderFlag stores another value.
     */
    public int frontOrderFlag;

    /**
     * Declared as Object, so serializing a BusModel2 succeeds only if the runtime value is null or
     * Serializable; any other value throws NotSerializableException.
     */
    public Object reductPriceInfo;
    /**
     * BusInfo is Serializable, so it is written together with this object, and a null reference is
     * simply written as null.
     */
    public BusInfo tempFields;  // 车次补充字段

    /**
     * A patch result is cast to String, so a patch returning another type throws
     * ClassCastException here.
     */
    public String getShiftDesc() {
        return PatchDispatcher.getPatch(806, 1) != null ? (String) PatchDispatcher.getPatch(806, 1).dispatch(1, new Object[0], this) : shiftDesc;
    }

    /**
     * Stores the value unchecked, so null and empty strings are kept as given.
     */
    public void setShiftDesc(String shiftDesc) {
        if (PatchDispatcher.getPatch(806, 2) != null) {
            PatchDispatcher.getPatch(806, 2).dispatch(2, new Object[]{shiftDesc}, this);
        } else {
            this.shiftDesc = shiftDesc;
        }
    }

    public String getBusType() {
        return PatchDispatcher.getPatch(806, 3) != null ? (String) PatchDispatcher.getPatch(806, 3).dispatch(3, new Object[0], this) : busType;
    }

    public void setBusType(String busType) {
        if (PatchDispatcher.getPatch(806, 4) != null) {
            PatchDispatcher.getPatch(806, 4).dispatch(4, new Object[]{busType}, this);
        } else {
            this.busType = busType;
        }
    }

    public String getBusinessType() {
        return PatchDispatcher.getPatch(806, 5) != null ? (String) PatchDispatcher.getPatch(806, 5).dispatch(5, new Object[0], this) : businessType;
    }

    public void setBusinessType(String businessType) {
        if (PatchDispatcher.getPatch(806, 6) != null) {
            PatchDispatcher.getPatch(806, 6).dispatch(6, new Object[]{businessType}, this);
        } else {
            this.businessType = businessType;
        }
    }

    /**
     * The city getters at indices 7 and 9 are separate lookups, so a patch on one leaves the other
     * returning its field.
     */
    public String getFromCity() {
        return PatchDispatcher.getPatch(806, 7) != null ? (String) PatchDispatcher.getPatch(806, 7).dispatch(7, new Object[0], this) : fromCity;
    }

    public void setFromCity(String fromCity) {
        if (PatchDispatcher.getPatch(806, 8) != null) {
            PatchDispatcher.getPatch(806, 8).dispatch(8, new Object[]{fromCity}, this);
        } else {
            this.fromCity = fromCity;
        }
    }

    public String getToCity() {
        return PatchDispatcher.getPatch(806, 9) != null ? (String) PatchDispatcher.getPatch(806, 9).dispatch(9, new Object[0], this) : toCity;
    }

    public void setToCity(String toCity) {
        if (PatchDispatcher.getPatch(806, 10) != null) {
            PatchDispatcher.getPatch(806, 10).dispatch(10, new Object[]{toCity}, this);
        } else {
            this.toCity = toCity;
        }
    }

    /**
     * Station names come back exactly as stored; toStationShow keeps its own separate field, so
     * setting toStation does not update it.
     */
    public String getFromStation() {
        return PatchDispatcher.getPatch(806, 11) != null ? (String) PatchDispatcher.getPatch(806, 11).dispatch(11, new Object[0], this) : fromStation;
    }

    public void setFromStation(String fromStation) {
        if (PatchDispatcher.getPatch(806, 12) != null) {
            PatchDispatcher.getPatch(806, 12).dispatch(12, new Object[]{fromStation}, this);
        } else {
            this.fromStation = fromStation;
        }
    }

    public String getToStation() {
        return PatchDispatcher.getPatch(806, 13) != null ? (String) PatchDispatcher.getPatch(806, 13).dispatch(13, new Object[0], this) : toStation;
    }

    public void setToStation(String toStation) {
        if (PatchDispatcher.getPatch(806, 14) != null) {
            PatchDispatcher.getPatch(806, 14).dispatch(14, new Object[]{toStation}, this);
        } else {
            this.toStation = toStation;
        }
    }

    /**
     * startTime and fromTime are separate fields behind indices 15 and 17, so setting or patching
     * one leaves the other unchanged.
     */
    public String getStartTime() {
        return PatchDispatcher.getPatch(806, 15) != null ? (String) PatchDispatcher.getPatch(806, 15).dispatch(15, new Object[0], this) : startTime;
    }

    public void setStartTime(String startTime) {
        if (PatchDispatcher.getPatch(806, 16) != null) {
            PatchDispatcher.getPatch(806, 16).dispatch(16, new Object[]{startTime}, this);
        } else {
            this.startTime = startTime;
        }
    }

    public String getFromTime() {
        return PatchDispatcher.getPatch(806, 17) != null ? (String) PatchDispatcher.getPatch(806, 17).dispatch(17, new Object[0], this) : fromTime;
    }

    public void setFromTime(String fromTime) {
        if (PatchDispatcher.getPatch(806, 18) != null) {
            PatchDispatcher.getPatch(806, 18).dispatch(18, new Object[]{fromTime}, this);
        } else {
            this.fromTime = fromTime;
        }
    }

    /**
     * busNumber and symbol are separate strings with their own index pairs, 19/20 and 21/22.
     */
    public String getBusNumber() {
        return PatchDispatcher.getPatch(806, 19) != null ? (String) PatchDispatcher.getPatch(806, 19).dispatch(19, new Object[0], this) : busNumber;
    }

    public void setBusNumber(String busNumber) {
        if (PatchDispatcher.getPatch(806, 20) != null) {
            PatchDispatcher.getPatch(806, 20).dispatch(20, new Object[]{busNumber}, this);
        } else {
            this.busNumber = busNumber;
        }
    }

    public String getSymbol() {
        return PatchDispatcher.getPatch(806, 21) != null ? (String) PatchDispatcher.getPatch(806, 21).dispatch(21, new Object[0], this) : symbol;
    }

    public void setSymbol(String symbol) {
        if (PatchDispatcher.getPatch(806, 22) != null) {
            PatchDispatcher.getPatch(806, 22).dispatch(22, new Object[]{symbol}, this);
        } else {
            this.symbol = symbol;
        }
    }

    /**
     * The sale price getter at index 23 and the original price getter at 25 are separate lookups,
     * so each can be patched without affecting the other.
     */
    public String getTicketUnitSalePrice() {
        return PatchDispatcher.getPatch(806, 23) != null ? (String) PatchDispatcher.getPatch(806, 23).dispatch(23, new Object[0], this) : ticketUnitSalePrice;
    }

    public void setTicketUnitSalePrice(String ticketUnitSalePrice) {
        if (PatchDispatcher.getPatch(806, 24) != null) {
            PatchDispatcher.getPatch(806, 24).dispatch(24, new Object[]{ticketUnitSalePrice}, this);
        } else {
            this.ticketUnitSalePrice = ticketUnitSalePrice;
        }
    }

    public String getTicketUnitOriginalPrice() {
        return PatchDispatcher.getPatch(806, 25) != null ? (String) PatchDispatcher.getPatch(806, 25).dispatch(25, new Object[0], this) : ticketUnitOriginalPrice;
    }

    public void setTicketUnitOriginalPrice(String ticketUnitOriginalPrice) {
        if (PatchDispatcher.getPatch(806, 26) != null) {
            PatchDispatcher.getPatch(806, 26).dispatch(26, new Object[]{ticketUnitOriginalPrice}, this);
        } else {
            this.ticketUnitOriginalPrice = ticketUnitOriginalPrice;
        }
    }

    public String getTicketStock() {
        return PatchDispatcher.getPatch(806, 27) != null ? (String) PatchDispatcher.getPatch(806, 27).dispatch(27, new Object[0], this) : ticketStock;
    }

    /**
     * No parsing happens on the way in, so any text, including null, is stored as given.
     */
    public void setTicketStock(String ticketStock) {
        if (PatchDispatcher.getPatch(806, 28) != null) {
            PatchDispatcher.getPatch(806, 28).dispatch(28, new Object[]{ticketStock}, this);
        } else {
            this.ticketStock = ticketStock;
        }
    }

    /**
     * A patch must return an Integer; a null result is unboxed and throws NullPointerException.
     */
    public int getTicketStockStyle() {
        return PatchDispatcher.getPatch(806, 29) != null ? ((Integer) PatchDispatcher.getPatch(806, 29).dispatch(29, new Object[0], this)).intValue() : ticketStockStyle;
    }

    /**
     * Boxes the int for the patch arguments; for example, setTicketStockStyle(2) dispatches index
     * 30 with Integer 2.
     */
    public void setTicketStockStyle(int ticketStockStyle) {
        if (PatchDispatcher.getPatch(806, 30) != null) {
            PatchDispatcher.getPatch(806, 30).dispatch(30, new Object[]{new Integer(ticketStockStyle)}, this);
        } else {
            this.ticketStockStyle = ticketStockStyle;
        }
    }

    public int getShiftType() {
        return PatchDispatcher.getPatch(806, 31) != null ? ((Integer) PatchDispatcher.getPatch(806, 31).dispatch(31, new Object[0], this)).intValue() : shiftType;
    }

    /**
     * Without a patch, the int is stored with no range check, so any value, including negatives,
     * is kept.
     */
    public void setShiftType(int shiftType) {
        if (PatchDispatcher.getPatch(806, 32) != null) {
            PatchDispatcher.getPatch(806, 32).dispatch(32, new Object[]{new Integer(shiftType)}, this);
        } else {
            this.shiftType = shiftType;
        }
    }

    public String getToStationShow() {
        return PatchDispatcher.getPatch(806, 33) != null ? (String) PatchDispatcher.getPatch(806, 33).dispatch(33, new Object[0], this) : toStationShow;
    }

    public void setToStationShow(String toStationShow) {
        if (PatchDispatcher.getPatch(806, 34) != null) {
            PatchDispatcher.getPatch(806, 34).dispatch(34, new Object[]{toStationShow}, this);
        } else {
            this.toStationShow = toStationShow;
        }
    }

    /**
     * Travel time is kept as text, so a caller that needs minutes must parse it first.
     */
    public String getCostTime() {
        return PatchDispatcher.getPatch(806, 35) != null ? (String) PatchDispatcher.getPatch(806, 35).dispatch(35, new Object[0], this) : costTime;
    }

    public void setCostTime(String costTime) {
        if (PatchDispatcher.getPatch(806, 36) != null) {
            PatchDispatcher.getPatch(806, 36).dispatch(36, new Object[]{costTime}, this);
        } else {
            this.costTime = costTime;
        }
    }

    /**
     * A patch must return a Boolean, which is then unboxed; a null result throws
     * NullPointerException.
     */
    public boolean isBookable() {
        return PatchDispatcher.getPatch(806, 37) != null ? ((Boolean) PatchDispatcher.getPatch(806, 37).dispatch(37, new Object[0], this)).booleanValue() : isBookable;
    }

    /**
     * The flag reaches a patch as a Byte: setBookable(false) dispatches index 38 with byte 0, and
     * true sends byte 1.
     */
    public void setBookable(boolean isBookable) {
        if (PatchDispatcher.getPatch(806, 38) != null) {
            PatchDispatcher.getPatch(806, 38).dispatch(38, new Object[]{new Byte(isBookable ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.isBookable = isBookable;
        }
    }

    public boolean isPresale() {
        return PatchDispatcher.getPatch(806, 39) != null ? ((Boolean) PatchDispatcher.getPatch(806, 39).dispatch(39, new Object[0], this)).booleanValue() : isPresale;
    }

    /**
     * Same Byte encoding as the other boolean setters, at index 40; the field changes only when no
     * patch is found.
     */
    public void setPresale(boolean isPresale) {
        if (PatchDispatcher.getPatch(806, 40) != null) {
            PatchDispatcher.getPatch(806, 40).dispatch(40, new Object[]{new Byte(isPresale ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.isPresale = isPresale;
        }
    }

    public boolean isWayStation() {
        return PatchDispatcher.getPatch(806, 41) != null ? ((Boolean) PatchDispatcher.getPatch(806, 41).dispatch(41, new Object[0], this)).booleanValue() : isWayStation;
    }

    /**
     * Index 42 receives byte 1 for true and byte 0 for false; without a patch, the value is
     * assigned directly.
     */
    public void setWayStation(boolean isWayStation) {
        if (PatchDispatcher.getPatch(806, 42) != null) {
            PatchDispatcher.getPatch(806, 42).dispatch(42, new Object[]{new Byte(isWayStation ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.isWayStation = isWayStation;
        }
    }

    /**
     * The result is unboxed from an Integer, so a patch returning null throws
     * NullPointerException.
     */
    public int getFrontOrderFlag() {
        return PatchDispatcher.getPatch(806, 43) != null ? ((Integer) PatchDispatcher.getPatch(806, 43).dispatch(43, new Object[0], this)).intValue() : frontOrderFlag;
    }

    public void setFrontOrderFlag(int frontOrderFlag) {
        if (PatchDispatcher.getPatch(806, 44) != null) {
            PatchDispatcher.getPatch(806, 44).dispatch(44, new Object[]{new Integer(frontOrderFlag)}, this);
        } else {
            this.frontOrderFlag = frontOrderFlag;
        }
    }

    /**
     * Returns the nested BusInfo as stored, which may be null, so callers must check it before
     * reading its fields.
     */
    public BusInfo getTempFields() {
        return PatchDispatcher.getPatch(806, 45) != null ? (BusInfo) PatchDispatcher.getPatch(806, 45).dispatch(45, new Object[0], this) : tempFields;
    }

    /**
     * Shares the given BusInfo rather than copying it, so both holders see any later changes made
     * through it.
     */
    public void setTempFields(BusInfo tempFields) {
        if (PatchDispatcher.getPatch(806, 46) != null) {
            PatchDispatcher.getPatch(806, 46).dispatch(46, new Object[]{tempFields}, this);
        } else {
            this.tempFields = tempFields;
        }
    }

    /**
     * The (Object) cast accepts any dispatch result, so whatever a patch returns, including null,
     * is passed straight through.
     */
    public Object getReductPriceInfo() {
        return PatchDispatcher.getPatch(806, 47) != null ? (Object) PatchDispatcher.getPatch(806, 47).dispatch(47, new Object[0], this) : reductPriceInfo;
    }

    /**
     * Accepts any object without a check, so a non-Serializable value set here makes any later
     * serialization of this model fail.
     */
    public void setReductPriceInfo(Object reductPriceInfo) {
        if (PatchDispatcher.getPatch(806, 48) != null) {
            PatchDispatcher.getPatch(806, 48).dispatch(48, new Object[]{reductPriceInfo}, this);
        } else {
            this.reductPriceInfo = reductPriceInfo;
        }
    }
}
