/*
 * Holds one flight leg as a serializable bean. It stores airline and carrier strings, city,
 * airport and terminal strings, cabin and time strings, refund and change rules as text and as a
 * structured object, and a list of stop cities. Apart from setSubsegments, toString and the two
 * terminal-name getters, each method only reads or writes one field once PatchDispatcher has no
 * patch for that method's number. The stop-city list is created once and never replaced, so
 * getSubsegments hands out that same list and setSubsegments refills it in place. toString prints
 * a fixed subset of fields, read straight from the fields.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 航班信息片段模型
 */
public class FlightSegment implements Serializable {

    /**
     * serialVersionUID is fixed, so instances serialized earlier still deserialize. Changing it
     * makes those older serialized forms fail to load. Every accessor below first asks
     * PatchDispatcher for (2202, n). When that returns non-null, the call is handed to
     * dispatch with the same n and the field is neither read nor written here. Each n
     * belongs to exactly one method, so it must not be reused or shifted.
     */
    private static final long serialVersionUID = -768670426417401960L;

    /**
     * These are the values named by the segmentType field comment, 1 and 2. Nothing in this class
     * checks that segmentType holds one of them, so a newly built segment reports 0 until
     * setSegmentType runs.
     */
    public static final int SEGMENT_TYPE_DEPTART = 1;
    public static final int SEGMENT_TYPE_BACK = 2;

    private String airCompanyCode; //航空公司缩写
    private String airCompanyName; //航空公司名称
    /**
     * The carrier* fields are stored apart from the airCompany* fields. No setter copies one set
     * into the other, so carrier values left unset read back as null even when the airCompany
     * values are filled.
     */
    private String carrierCode; //实际承运航空公司代码
    private String carrierName; //实际承运航空公司名称
    private String flightNumber; //航班号
    private String departCityName; //起飞城市
    private String arriveCityName; //到达城市
    private String departAirportName; //起飞机场
    private String arriveAirportName; //到达机场
    private String departTerminal; //起飞航站楼
    private String arriveTerminal; //到达航站楼
    private String stopAirportName; //经停机场
    private String cabinName; //舱位
    /**
     * Times are kept as the strings given. This class neither parses nor validates them, and
     * toString prints them as they are.
     */
    private String departDateTime; //起飞时间
    private String arriveDateTime; //到达时间
    private int segmentType; //航段类型{@link #SEGMENT_TYPE_DEPTART,@link #SEGMENT_TYPE_BACK}
    private String retAndResRules; //改签退签摘要
    /**
     * Icons are plain strings returned unchanged; no getter builds them from the airline or
     * carrier codes.
     */
    private String airCompanyIcon;
    private String carrierIcon;
    private String carrierFlightNumber;
    /**
     * Stored as given; it is not computed from departDateTime and arriveDateTime, so the three can
     * disagree if set inconsistently.
     */
    private String costTime;
    private String departCityCode;
    private String arriveCityCode;
    private String departAirportCode;//出发机场Code
    private String arriveAirportCode;//降落机场Code
    /**
     * Unlike departTerminal and arriveTerminal, these two are read through getters that turn null
     * into an empty string.
     */
    private String departTerminalName;
    private String arriveTerminalName;

    /**
     * Kept beside the plain-text retAndResRules; the two are set separately and neither getter
     * falls back to the other when its own field is null.
     */
    private RescheduleRefundRemarkItem retAndResRulesV2;//结构化-退改签信息
    private String segmentTag;//结构化特殊标识

    /**
     * The reference is final, so every caller of getSubsegments shares this one mutable list. The
     * 3 is only a starting capacity, and the list grows past it as stop cities are added.
     */
    private final java.util.List<FlightPassCity> subsegments = new ArrayList<FlightPassCity>(3);//经停城市列表
    /**
     * Both default to 0 and false until their setters run.
     */
    private int stopType;
    private boolean isShare;

    /**
     * Unpatched, this returns the stored field, which is null until setAirCompanyCode runs.
     * Patched, whatever dispatch returns is cast to String, so a non-String result throws
     * ClassCastException here.
     */
    public String getAirCompanyCode() {
        if (PatchDispatcher.getPatch(2202, 1) != null) {
            return (String) PatchDispatcher.getPatch(2202, 1).dispatch(1, new Object[0], this);
        }
        return airCompanyCode;
    }

    /**
     * On the dispatched path the new value travels in a one-element argument array with this
     * instance as the target. The field keeps its old value unless the dispatched code writes it.
     */
    public void setAirCompanyCode(String airCompanyCode) {
        if (PatchDispatcher.getPatch(2202, 2) != null) {
            PatchDispatcher.getPatch(2202, 2).dispatch(2, new Object[]{airCompanyCode}, this);
        } else {
            this.airCompanyCode = airCompanyCode;
        }
    }

    public String getAirCompanyName() {
        if (PatchDispatcher.getPatch(2202, 3) != null) {
            return (String) PatchDispatcher.getPatch(2202, 3).dispatch(3, new Object[0], this);
        }
        return airCompanyName;
    }

    public void setAirCompanyName(String airCompanyName) {
        if (PatchDispatcher.getPatch(2202, 4) != null) {
            PatchDispatcher.getPatch(2202, 4).dispatch(4, new Object[]{airCompanyName}, this);
        } else {
            this.airCompanyName = airCompanyName;
        }
    }

    public String getCarrierCode() {
        if (PatchDispatcher.getPatch(2202, 5) != null) {
            return (String) PatchDispatcher.getPatch(2202, 5).dispatch(5, new Object[0], this);
        }
        return carrierCode;
    }

    public void setCarrierCode(String carrierCode) {
        if (PatchDispatcher.getPatch(2202, 6) != null) {
            PatchDispatcher.getPatch(2202, 6).dispatch(6, new Object[]{carrierCode}, this);
        } else {
            this.carrierCode = carrierCode;
        }
    }

    public String getCarrierName() {
        if (PatchDispatcher.getPatch(2202, 7) != null) {
            return (String) PatchDispatcher.getPatch(2202, 7).dispatch(7, new Object[0], this);
        }
        return carrierName;
    }

    public void setCarrierName(String carrierName) {
        if (PatchDispatcher.getPatch(2202, 8) != null) {
            PatchDispatcher.getPatch(2202, 8).dispatch(8, new Object[]{carrierName}, this);
        } else {
            this.carrierName = carrierName;
        }
    }

    /**
     * Stored apart from carrierFlightNumber (ids 39 and 40); the two numbers are set and returned
     * independently.
     */
    public String getFlightNumber() {
        if (PatchDispatcher.getPatch(2202, 9) != null) {
            return (String) PatchDispatcher.getPatch(2202, 9).dispatch(9, new Object[0], this);
        }
        return flightNumber;
    }

    public void setFlightNumber(String flightNumber) {
        if (PatchDispatcher.getPatch(2202, 10) != null) {
            PatchDispatcher.getPatch(2202, 10).dispatch(10, new Object[]{flightNumber}, this);
        } else {
            this.flightNumber = flightNumber;
        }
    }

    /**
     * departCityName is left out of toString, while arriveCityName is printed.
     */
    public String getDepartCityName() {
        if (PatchDispatcher.getPatch(2202, 11) != null) {
            return (String) PatchDispatcher.getPatch(2202, 11).dispatch(11, new Object[0], this);
        }
        return departCityName;
    }

    public void setDepartCityName(String departCityName) {
        if (PatchDispatcher.getPatch(2202, 12) != null) {
            PatchDispatcher.getPatch(2202, 12).dispatch(12, new Object[]{departCityName}, this);
        } else {
            this.departCityName = departCityName;
        }
    }

    public String getArriveCityName() {
        if (PatchDispatcher.getPatch(2202, 13) != null) {
            return (String) PatchDispatcher.getPatch(2202, 13).dispatch(13, new Object[0], this);
        }
        return arriveCityName;
    }

    public void setArriveCityName(String arriveCityName) {
        if (PatchDispatcher.getPatch(2202, 14) != null) {
            PatchDispatcher.getPatch(2202, 14).dispatch(14, new Object[]{arriveCityName}, this);
        } else {
            this.arriveCityName = arriveCityName;
        }
    }

    public String getDepartAirportName() {
        if (PatchDispatcher.getPatch(2202, 15) != null) {
            return (String) PatchDispatcher.getPatch(2202, 15).dispatch(15, new Object[0], this);
        }
        return departAirportName;
    }

    public void setDepartAirportName(String departAirportName) {
        if (PatchDispatcher.getPatch(2202, 16) != null) {
            PatchDispatcher.getPatch(2202, 16).dispatch(16, new Object[]{departAirportName}, this);
        } else {
            this.departAirportName = departAirportName;
        }
    }

    /**
     * arriveAirportName is left out of toString, while departAirportName is printed.
     */
    public String getArriveAirportName() {
        if (PatchDispatcher.getPatch(2202, 17) != null) {
            return (String) PatchDispatcher.getPatch(2202, 17).dispatch(17, new Object[0], this);
        }
        return arriveAirportName;
    }

    public void setArriveAirportName(String arriveAirportName) {
        if (PatchDispatcher.getPatch(2202, 18) != null) {
            PatchDispatcher.getPatch(2202, 18).dispatch(18, new Object[]{arriveAirportName}, this);
        } else {
            this.arriveAirportName = arriveAirportName;
        }
    }

    /**
     * Returns null when unset, unlike getDepartTerminalName, which returns an empty string in that
     * case.
     */
    public String getDepartTerminal() {
        if (PatchDispatcher.getPatch(2202, 19) != null) {
            return (String) PatchDispatcher.getPatch(2202, 19).dispatch(19, new Object[0], this);
        }
        return departTerminal;
    }

    public void setDepartTerminal(String departTerminal) {
        if (PatchDispatcher.getPatch(2202, 20) != null) {
            PatchDispatcher.getPatch(2202, 20).dispatch(20, new Object[]{departTerminal}, this);
        } else {
            this.departTerminal = departTerminal;
        }
    }

    public String getArriveTerminal() {
        if (PatchDispatcher.getPatch(2202, 21) != null) {
            return (String) PatchDispatcher.getPatch(2202, 21).dispatch(21, new Object[0], this);
        }
        return arriveTerminal;
    }

    public void setArriveTerminal(String arriveTerminal) {
        if (PatchDispatcher.getPatch(2202, 22) != null) {
            PatchDispatcher.getPatch(2202, 22).dispatch(22, new Object[]{arriveTerminal}, this);
        } else {
            this.arriveTerminal = arriveTerminal;
        }
    }

    /**
     * A single name kept apart from the subsegments list; setting one does not update the other.
     */
    public String getStopAirportName() {
        if (PatchDispatcher.getPatch(2202, 23) != null) {
            return (String) PatchDispatcher.getPatch(2202, 23).dispatch(23, new Object[0], this);
        }
        return stopAirportName;
    }

    public void setStopAirportName(String stopAirportName) {
        if (PatchDispatcher.getPatch(2202, 24) != null) {
            PatchDispatcher.getPatch(2202, 24).dispatch(24, new Object[]{stopAirportName}, this);
        } else {
            this.stopAirportName = stopAirportName;
        }
    }

    public String getCabinName() {
        if (PatchDispatcher.getPatch(2202, 25) != null) {
            return (String) PatchDispatcher.getPatch(2202, 25).dispatch(25, new Object[0], this);
        }
        return cabinName;
    }

    public void setCabinName(String cabinName) {
        if (PatchDispatcher.getPatch(2202, 26) != null) {
            PatchDispatcher.getPatch(2202, 26).dispatch(26, new Object[]{cabinName}, this);
        } else {
            this.cabinName = cabinName;
        }
    }

    public String getDepartDateTime() {
        if (PatchDispatcher.getPatch(2202, 27) != null) {
            return (String) PatchDispatcher.getPatch(2202, 27).dispatch(27, new Object[0], this);
        }
        return departDateTime;
    }

    public void setDepartDateTime(String departDateTime) {
        if (PatchDispatcher.getPatch(2202, 28) != null) {
            PatchDispatcher.getPatch(2202, 28).dispatch(28, new Object[]{departDateTime}, this);
        } else {
            this.departDateTime = departDateTime;
        }
    }

    public String getArriveDateTime() {
        if (PatchDispatcher.getPatch(2202, 29) != null) {
            return (String) PatchDispatcher.getPatch(2202, 29).dispatch(29, new Object[0], this);
        }
        return arriveDateTime;
    }

    public void setArriveDateTime(String arriveDateTime) {
        if (PatchDispatcher.getPatch(2202, 30) != null) {
            PatchDispatcher.getPatch(2202, 30).dispatch(30, new Object[]{arriveDateTime}, this);
        } else {
            this.arriveDateTime = arriveDateTime;
        }
    }

    /**
     * The dispatched result is cast to Integer and unboxed, so a patch for (2202, 31) must return
     * a non-null Integer or this throws NullPointerException.
     */
    public int getSegmentType() {
        if (PatchDispatcher.getPatch(2202, 31) != null) {
            return (Integer) PatchDispatcher.getPatch(2202, 31).dispatch(31, new Object[0], this);
        }
        return segmentType;
    }

    public void setSegmentType(int segmentType) {
        if (PatchDispatcher.getPatch(2202, 32) != null) {
            // The primitive is boxed into the argument array, because dispatch takes its
            // arguments as Object[].
            PatchDispatcher.getPatch(2202, 32).dispatch(32, new Object[]{new Integer(segmentType)}, this);
        } else {
            this.segmentType = segmentType;
        }
    }

    /**
     * The text rules only; the structured form is read through getRetAndResRulesV2.
     */
    public String getRetAndResRules() {
        if (PatchDispatcher.getPatch(2202, 33) != null) {
            return (String) PatchDispatcher.getPatch(2202, 33).dispatch(33, new Object[0], this);
        }
        return retAndResRules;
    }

    public void setRetAndResRules(String retAndResRules) {
        if (PatchDispatcher.getPatch(2202, 34) != null) {
            PatchDispatcher.getPatch(2202, 34).dispatch(34, new Object[]{retAndResRules}, this);
        } else {
            this.retAndResRules = retAndResRules;
        }
    }

    public String getAirCompanyIcon() {
        if (PatchDispatcher.getPatch(2202, 35) != null) {
            return (String) PatchDispatcher.getPatch(2202, 35).dispatch(35, new Object[0], this);
        }
        return airCompanyIcon;
    }

    public void setAirCompanyIcon(String airCompanyIcon) {
        if (PatchDispatcher.getPatch(2202, 36) != null) {
            PatchDispatcher.getPatch(2202, 36).dispatch(36, new Object[]{airCompanyIcon}, this);
        } else {
            this.airCompanyIcon = airCompanyIcon;
        }
    }

    public String getCarrierIcon() {
        if (PatchDispatcher.getPatch(2202, 37) != null) {
            return (String) PatchDispatcher.getPatch(2202, 37).dispatch(37, new Object[0], this);
        }
        return carrierIcon;
    }

    public void setCarrierIcon(String carrierIcon) {
        if (PatchDispatcher.getPatch(2202, 38) != null) {
            PatchDispatcher.getPatch(2202, 38).dispatch(38, new Object[]{carrierIcon}, this);
        } else {
            this.carrierIcon = carrierIcon;
        }
    }

    /**
     * Returned unchanged; it is not derived from flightNumber or carrierCode.
     */
    public String getCarrierFlightNumber() {
        if (PatchDispatcher.getPatch(2202, 39) != null) {
            return (String) PatchDispatcher.getPatch(2202, 39).dispatch(39, new Object[0], this);
        }
        return carrierFlightNumber;
    }

    public void setCarrierFlightNumber(String carrierFlightNumber) {
        if (PatchDispatcher.getPatch(2202, 40) != null) {
            PatchDispatcher.getPatch(2202, 40).dispatch(40, new Object[]{carrierFlightNumber}, this);
        } else {
            this.carrierFlightNumber = carrierFlightNumber;
        }
    }

    public String getCostTime() {
        if (PatchDispatcher.getPatch(2202, 41) != null) {
            return (String) PatchDispatcher.getPatch(2202, 41).dispatch(41, new Object[0], this);
        }
        return costTime;
    }

    public void setCostTime(String costTime) {
        if (PatchDispatcher.getPatch(2202, 42) != null) {
            PatchDispatcher.getPatch(2202, 42).dispatch(42, new Object[]{costTime}, this);
        } else {
            this.costTime = costTime;
        }
    }

    /**
     * Returns the live internal list, not a copy, so adding or removing through it changes this
     * segment directly. On the dispatched path the unchecked cast accepts any List, and the
     * element type is only checked when elements are read.
     */
    public List<FlightPassCity> getSubsegments() {
        if (PatchDispatcher.getPatch(2202, 43) != null) {
            return (List<FlightPassCity>) PatchDispatcher.getPatch(2202, 43).dispatch(43, new Object[0], this);
        }
        return subsegments;
    }

    public void setSubsegments(List<FlightPassCity> subsegments) {
        if (PatchDispatcher.getPatch(2202, 44) != null) {
            PatchDispatcher.getPatch(2202, 44).dispatch(44, new Object[]{subsegments}, this);
            // This return is needed because the copy logic below sits outside an else branch;
            // without it, a dispatched call would also overwrite the local list.
            return;
        }
        // The elements are copied into the existing list, so later changes to the caller's list do
        // not reach this segment. Null just empties it. Passing the list from getSubsegments()
        // keeps its current contents, because that list already is this segment's list.
        if (subsegments == this.subsegments) {
            return;
        }
        // Clearing first makes the result an exact replacement: a list of two stop cities passed
        // in over three held before leaves exactly two.
        this.subsegments.clear();
        if (subsegments != null) {
            this.subsegments.addAll(subsegments);
        }
    }

    /**
     * Reads the fields directly rather than through the getters, so a patched getter does not
     * change this text. For example, a segment with only flightNumber set prints null for the
     * other six strings and 0 for segmentType.
     */
    @Override
    public String toString() {
        if (PatchDispatcher.getPatch(2202, 45) != null) {
            return (String) PatchDispatcher.getPatch(2202, 45).dispatch(45, new Object[0], this);
        }
        // The text leaves out, among others, departCityName, arriveAirportName, the carrier
        // fields, the terminals, cabinName and subsegments.
        StringBuilder builder = new StringBuilder();
        builder.append("FlightSegment [airCompanyCode=");
        builder.append(airCompanyCode);
        builder.append(", airCompanyName=");
        builder.append(airCompanyName);
        builder.append(", flightNumber=");
        builder.append(flightNumber);
        builder.append(", arriveCityName=");
        builder.append(arriveCityName);
        builder.append(", departAirportName=");
        builder.append(departAirportName);
        builder.append(", departDateTime=");
        builder.append(departDateTime);
        builder.append(", arriveDateTime=");
        builder.append(arriveDateTime);
        builder.append(", segmentType=");
        builder.append(segmentType);
        builder.append("]");
        return builder.toString();
    }

    /**
     * After toString took 45, getters from here on use even ids and setters odd ones, the reverse
     * of the pattern from 1 to 44.
     */
    public int getStopType() {
        if (PatchDispatcher.getPatch(2202, 46) != null) {
            return (Integer) PatchDispatcher.getPatch(2202, 46).dispatch(46, new Object[0], this);
        }
        return stopType;
    }

    public void setStopType(int stopType) {
        if (PatchDispatcher.getPatch(2202, 47) != null) {
            PatchDispatcher.getPatch(2202, 47).dispatch(47, new Object[]{new Integer(stopType)}, this);
        } else {
            this.stopType = stopType;
        }
    }

    public boolean isShare() {
        if (PatchDispatcher.getPatch(2202, 48) != null) {
            // The dispatched value is cast to Boolean and unboxed, so it must be a non-null
            // Boolean.
            return (Boolean) PatchDispatcher.getPatch(2202, 48).dispatch(48, new Object[0], this);
        }
        return isShare;
    }

    public void setIsShare(boolean isShare) {
        if (PatchDispatcher.getPatch(2202, 49) != null) {
            // The boolean reaches dispatch as a Byte, 1 for true and 0 for false, not as a
            // Boolean, so the handler for (2202, 49) has to read a Byte.
            PatchDispatcher.getPatch(2202, 49).dispatch(49, new Object[]{new Byte(isShare ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.isShare = isShare;
        }
    }

    /**
     * Codes are stored beside the city and airport names; no setter derives a name from a code or
     * the other way round.
     */
    public String getDepartCityCode() {
        if (PatchDispatcher.getPatch(2202, 50) != null) {
            return (String) PatchDispatcher.getPatch(2202, 50).dispatch(50, new Object[0], this);
        }
        return departCityCode;
    }

    public void setDepartCityCode(String departCityCode) {
        if (PatchDispatcher.getPatch(2202, 51) != null) {
            PatchDispatcher.getPatch(2202, 51).dispatch(51, new Object[]{departCityCode}, this);
        } else {
            this.departCityCode = departCityCode;
        }
    }

    public String getArriveCityCode() {
        if (PatchDispatcher.getPatch(2202, 52) != null) {
            return (String) PatchDispatcher.getPatch(2202, 52).dispatch(52, new Object[0], this);
        }
        return arriveCityCode;
    }

    public void setArriveCityCode(String arriveCityCode) {
        if (PatchDispatcher.getPatch(2202, 53) != null) {
            PatchDispatcher.getPatch(2202, 53).dispatch(53, new Object[]{arriveCityCode}, this);
        } else {
            this.arriveCityCode = arriveCityCode;
        }
    }

    public String getDepartAirportCode() {
        if (PatchDispatcher.getPatch(2202, 54) != null) {
            return (String) PatchDispatcher.getPatch(2202, 54).dispatch(54, new Object[0], this);
        }
        return departAirportCode;
    }

    public void setDepartAirportCode(String departAirportCode) {
        if (PatchDispatcher.getPatch(2202, 55) != null) {
            PatchDispatcher.getPatch(2202, 55).dispatch(55, new Object[]{departAirportCode}, this);
        } else {
            this.departAirportCode = departAirportCode;
        }
    }

    public String getArriveAirportCode() {
        if (PatchDispatcher.getPatch(2202, 56) != null) {
            return (String) PatchDispatcher.getPatch(2202, 56).dispatch(56, new Object[0], this);
        }
        return arriveAirportCode;
    }

    public void setArriveAirportCode(String arriveAirportCode) {
        if (PatchDispatcher.getPatch(2202, 57) != null) {
            PatchDispatcher.getPatch(2202, 57).dispatch(57, new Object[]{arriveAirportCode}, this);
        } else {
            this.arriveAirportCode = arriveAirportCode;
        }
    }

    public String getDepartTerminalName() {
        if (PatchDispatcher.getPatch(2202, 58) != null) {
            return (String) PatchDispatcher.getPatch(2202, 58).dispatch(58, new Object[0], this);
        }
        // Null becomes "" here, so callers can concatenate the result without a null check. The
        // dispatched path skips this substitution and can still return null.
        return departTerminalName == null ? "" : departTerminalName;
    }

    public void setDepartTerminalName(String departTerminalName) {
        if (PatchDispatcher.getPatch(2202, 59) != null) {
            PatchDispatcher.getPatch(2202, 59).dispatch(59, new Object[]{departTerminalName}, this);
        } else {
            this.departTerminalName = departTerminalName;
        }
    }

    public String getArriveTerminalName() {
        if (PatchDispatcher.getPatch(2202, 60) != null) {
            return (String) PatchDispatcher.getPatch(2202, 60).dispatch(60, new Object[0], this);
        }
        // Same null-to-empty rule as getDepartTerminalName, applied only on the unpatched path.
        return arriveTerminalName == null ? "" : arriveTerminalName;
    }

    public void setArriveTerminalName(String arriveTerminalName) {
        if (PatchDispatcher.getPatch(2202, 61) != null) {
            PatchDispatcher.getPatch(2202, 61).dispatch(61, new Object[]{arriveTerminalName}, this);
        } else {
            this.arriveTerminalName = arriveTerminalName;
        }
    }

    public RescheduleRefundRemarkItem getRetAndResRulesV2() {
        if (PatchDispatcher.getPatch(2202, 62) != null) {
            return (RescheduleRefundRemarkItem) PatchDispatcher.getPatch(2202, 62).dispatch(
                    62, new Object[0], this);
        }
        // Returns the stored object itself, so changes made through it show up in this segment.
        return retAndResRulesV2;
    }

    public void setRetAndResRulesV2(RescheduleRefundRemarkItem retAndResRulesV2) {
        if (PatchDispatcher.getPatch(2202, 63) != null) {
            PatchDispatcher.getPatch(2202, 63).dispatch(63, new Object[]{retAndResRulesV2}, this);
        } else {
            // Stores the reference as given; passing null clears the structured rules without
            // touching retAndResRules.
            this.retAndResRulesV2 = retAndResRulesV2;
        }
    }

    public String getSegmentTag() {
        if (PatchDispatcher.getPatch(2202, 64) != null) {
            return (String) PatchDispatcher.getPatch(2202, 64).dispatch(64, new Object[0], this);
        }
        // Returned as set; this class neither checks nor interprets the tag.
        return segmentTag;
    }

    public void setSegmentTag(String segmentTag) {
        if (PatchDispatcher.getPatch(2202, 65) != null) {
            PatchDispatcher.getPatch(2202, 65).dispatch(65, new Object[]{segmentTag}, this);
        } else {
            this.segmentTag = segmentTag;
        }
    }

}
