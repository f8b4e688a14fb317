/*
 * Holds flight list filter settings and applies them to one FlightModel at a time:
 * isSatisfyConditon ANDs a nonstop check, a take-off time window, and departure and arrival
 * airport selections. convertFlightListToAirportHS rebuilds the code-to-name maps of every
 * departure and arrival airport in a list, and callers can offer these as choices and put picks
 * into the selected maps. clone copies each of the four maps, so a copy can be edited without
 * changing this instance's selections.
 */
package com.zt.base.model.flight;

import com.zt.base.utils.DateUtil;
import com.zt.base.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 航班筛选条件：起飞时间段、是否只看直飞、出发/到达机场；
 * 同时保存航班列表中出现过的全部出发/到达机场（代码 → 名称）供选择
 */
public class FlightFilterModel implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    private String departureCityCode;
    private String arrivalCityCode;
    /** 起飞时间段，HH:mm **/
    private String takeOffTimeFrom;
    private String takeOffTimeTo;
    /** 只看直飞 **/
    private boolean nonstop;
    /**
     * Code-to-name maps of the airports in the last list given to convertFlightListToAirportHS;
     * they start empty and are replaced rather than cleared on each call, so a reference taken
     * from the getter earlier keeps the old contents.
     */
    private HashMap<String, String> fromAirportHS = new HashMap<String, String>();
    private HashMap<String, String> toAirportHS = new HashMap<String, String>();
    /** 选中的出发/到达机场，为空表示不限 **/
    private HashMap<String, String> selectedfromAirport;
    /**
     * Null by default; the filters check only the keys, so the name values in these maps never
     * affect matching.
     */
    private HashMap<String, String> selectedToAirport;

    public String getDepartureCityCode() {
        return departureCityCode;
    }

    public void setDepartureCityCode(String departureCityCode) {
        this.departureCityCode = departureCityCode;
    }

    public String getArrivalCityCode() {
        return arrivalCityCode;
    }

    public void setArrivalCityCode(String arrivalCityCode) {
        this.arrivalCityCode = arrivalCityCode;
    }

    public String getTakeOffTimeFrom() {
        return takeOffTimeFrom;
    }

    public void setTakeOffTimeFrom(String takeOffTimeFrom) {
        this.takeOffTimeFrom = takeOffTimeFrom;
    }

    public String getTakeOffTimeTo() {
        return takeOffTimeTo;
    }

    public void setTakeOffTimeTo(String takeOffTimeTo) {
        this.takeOffTimeTo = takeOffTimeTo;
    }

    public boolean isNonstop() {
        return nonstop;
    }

    public void setNonstop(boolean nonstop) {
        this.nonstop = nonstop;
    }

    public HashMap<String, String> getFromAirportHS() {
        return fromAirportHS;
    }

    public HashMap<String, String> getToAirportHS() {
        return toAirportHS;
    }

    public HashMap<String, String> getSelectedfromAirport() {
        return selectedfromAirport;
    }

    public void setSelectedfromAirport(HashMap<String, String> selectedfromAirport) {
        this.selectedfromAirport = selectedfromAirport;
    }

    public HashMap<String, String> getSelectedToAirport() {
        return selectedToAirport;
    }

    public void setSelectedToAirport(HashMap<String, String> selectedToAirport) {
        this.selectedToAirport = selectedToAirport;
    }

    /**
     * 收集航班列表中出现的出发、到达机场
     */
    public void convertFlightListToAirportHS(ArrayList<FlightModel> flights) {
        // Fresh maps are assigned before the null check, so a null list leaves both maps empty
        // instead of holding airports from a previous list.
        fromAirportHS = new HashMap<String, String>();
        toAirportHS = new HashMap<String, String>();
        if (flights == null) {
            return;
        }
        // Each flight must be non-null; a flight with an empty code is skipped on that side only,
        // and a repeated code keeps the name from the last flight that has it.
        for (FlightModel flight : flights) {
            if (StringUtil.strIsNotEmpty(flight.getDepartAirportCode())) {
                fromAirportHS.put(flight.getDepartAirportCode(), flight.getDepartAirportName());
            }
            if (StringUtil.strIsNotEmpty(flight.getArriveAirportCode())) {
                toAirportHS.put(flight.getArriveAirportCode(), flight.getArriveAirportName());
            }
        }
    }

    /**
     * 只看直飞时，经停/中转（stopType 不为 0）的航班不符合
     */
    public boolean filterStoptype(FlightModel flight) {
        // Every flight passes when nonstop is off; when it is on, only stopType 0 passes, e.g.
        // stopType 1 with nonstop true gives false.
        return !nonstop || flight.getStopType() == 0;
    }

    /**
     * 起飞时刻在时间段内（含两端）；未设置的一端不限
     */
    public boolean filterTime(FlightModel flight) {
        String departTime = flight.getDepartTime();
        // Flights with no depart time are never excluded by time.
        if (StringUtil.strIsEmpty(departTime)) {
            return true;
        }
        // After trimming, only the text after the first space is kept, e.g. "day 08:30" becomes
        // "08:30"; a value with no space is used as is.
        String time = departTime.trim();
        if (time.indexOf(' ') > 0) {
            time = time.substring(time.indexOf(' ') + 1);
        }
        // Bounds are converted by DateUtil.getMinsByStr on every call and compared inclusively, so
        // a flight whose value equals either bound passes; an empty bound is not checked at all.
        int mins = DateUtil.getMinsByStr(time);
        if (StringUtil.strIsNotEmpty(takeOffTimeFrom) && mins < DateUtil.getMinsByStr(takeOffTimeFrom)) {
            return false;
        }
        return !StringUtil.strIsNotEmpty(takeOffTimeTo) || mins <= DateUtil.getMinsByStr(takeOffTimeTo);
    }

    public boolean filterFromAirport(FlightModel flight) {
        // A null or empty selection means no restriction; otherwise the flight's departure airport
        // code must be a key of the selection.
        return selectedfromAirport == null || selectedfromAirport.isEmpty()
                || selectedfromAirport.containsKey(flight.getDepartAirportCode());
    }

    /**
     * Same rule as filterFromAirport, applied to the arrival airport code and selectedToAirport.
     */
    public boolean filterToAirport(FlightModel flight) {
        return selectedToAirport == null || selectedToAirport.isEmpty()
                || selectedToAirport.containsKey(flight.getArriveAirportCode());
    }

    /**
     * 是否满足全部筛选条件
     */
    public boolean isSatisfyConditon(FlightModel flight) {
        // The checks short-circuit in this order, so with nonstop on a one-stop flight is rejected
        // before its time is ever parsed.
        return filterStoptype(flight) && filterTime(flight) && filterFromAirport(flight) && filterToAirport(flight);
    }

    @Override
    @SuppressWarnings("unchecked")
    public FlightFilterModel clone() {
        try {
            // super.clone copies the strings and the nonstop flag; each map is then replaced by a
            // HashMap shallow copy, so adding or removing keys in the copy leaves this instance
            // untouched while the String keys and values stay shared.
            FlightFilterModel model = (FlightFilterModel) super.clone();
            model.fromAirportHS = fromAirportHS == null ? null : (HashMap<String, String>) fromAirportHS.clone();
            model.toAirportHS = toAirportHS == null ? null : (HashMap<String, String>) toAirportHS.clone();
            model.selectedfromAirport = selectedfromAirport == null ? null : (HashMap<String, String>) selectedfromAirport.clone();
            model.selectedToAirport = selectedToAirport == null ? null : (HashMap<String, String>) selectedToAirport.clone();
            return model;
        } catch (CloneNotSupportedException e) {
            // Cannot occur because the class implements Cloneable, so it is rethrown as an error
            // instead of being declared.
            throw new AssertionError(e);
        }
    }
}
