/*
 * Bundles a route as a Serializable bean: departure and arrival city code and name, plus a
 * departure date. It also carries a tag, a train text, recommended nearby cities and a list of
 * FlightModel flight products. Each of the nine fields has a getter and setter that first check a
 * patch under class id 3664. Getters use odd indices and setters even ones, in field order from 1
 * to 18. Both lists are stored and returned by reference, with no copies.
 */
package com.zt.flight.model;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.flight.FlightModel;

import java.io.Serializable;
import java.util.List;

/**
 * 周边城市及航司推荐产品实体类
 */
public class FlightNearbyRecommendProduct implements Serializable {

    /**
     * A fixed UID; changing it breaks the deserialization of previously serialized instances.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Codes and names are separate fields, and nothing keeps each code matched with its name.
     */
    private String departureCityCode;//出发地
    private String departureCityName;
    private String arrivalCityCode;//目的地
    private String arrivalCityName;
    /**
     * The date is a plain String; no format is checked or parsed here.
     */
    private String departureDate;//出发日期
    private String trainDesc;//列车热数据
    private String tag;//推荐标签
    /**
     * These entries carry their own sequence numbers, and this class does not sort or check them.
     */
    private List<FlightNearbyRecommendProductCompensate> nearbyInfos;//推荐周边城市
    private List<FlightModel> flights;//机票产品

    public String getDepartureCityCode() {
        if (PatchDispatcher.getPatch(3664, 1) != null) {
            // Getters cast the patch result to String. A patch returning another type throws
            // ClassCastException at the caller.
            return (String) PatchDispatcher.getPatch(3664, 1).dispatch(1, new Object[0], this);
        }
        return departureCityCode;
    }

    public void setDepartureCityCode(String departureCityCode) {
        if (PatchDispatcher.getPatch(3664, 2) != null) {
            PatchDispatcher.getPatch(3664, 2).dispatch(2, new Object[]{departureCityCode}, this);
            return;
        }
        this.departureCityCode = departureCityCode;
    }

    public String getDepartureCityName() {
        if (PatchDispatcher.getPatch(3664, 3) != null) {
            return (String) PatchDispatcher.getPatch(3664, 3).dispatch(3, new Object[0], this);
        }
        return departureCityName;
    }

    public void setDepartureCityName(String departureCityName) {
        if (PatchDispatcher.getPatch(3664, 4) != null) {
            PatchDispatcher.getPatch(3664, 4).dispatch(4, new Object[]{departureCityName}, this);
            return;
        }
        this.departureCityName = departureCityName;
    }

    public String getArrivalCityCode() {
        if (PatchDispatcher.getPatch(3664, 5) != null) {
            return (String) PatchDispatcher.getPatch(3664, 5).dispatch(5, new Object[0], this);
        }
        return arrivalCityCode;
    }

    public void setArrivalCityCode(String arrivalCityCode) {
        if (PatchDispatcher.getPatch(3664, 6) != null) {
            PatchDispatcher.getPatch(3664, 6).dispatch(6, new Object[]{arrivalCityCode}, this);
            return;
        }
        this.arrivalCityCode = arrivalCityCode;
    }

    public String getArrivalCityName() {
        if (PatchDispatcher.getPatch(3664, 7) != null) {
            return (String) PatchDispatcher.getPatch(3664, 7).dispatch(7, new Object[0], this);
        }
        return arrivalCityName;
    }

    public void setArrivalCityName(String arrivalCityName) {
        if (PatchDispatcher.getPatch(3664, 8) != null) {
            PatchDispatcher.getPatch(3664, 8).dispatch(8, new Object[]{arrivalCityName}, this);
            return;
        }
        this.arrivalCityName = arrivalCityName;
    }

    public String getDepartureDate() {
        if (PatchDispatcher.getPatch(3664, 9) != null) {
            return (String) PatchDispatcher.getPatch(3664, 9).dispatch(9, new Object[0], this);
        }
        return departureDate;
    }

    public void setDepartureDate(String departureDate) {
        if (PatchDispatcher.getPatch(3664, 10) != null) {
            PatchDispatcher.getPatch(3664, 10).dispatch(10, new Object[]{departureDate}, this);
            return;
        }
        // Stores whatever string is passed, including null or an empty one.
        this.departureDate = departureDate;
    }

    public String getTrainDesc() {
        if (PatchDispatcher.getPatch(3664, 11) != null) {
            return (String) PatchDispatcher.getPatch(3664, 11).dispatch(11, new Object[0], this);
        }
        return trainDesc;
    }

    public void setTrainDesc(String trainDesc) {
        if (PatchDispatcher.getPatch(3664, 12) != null) {
            PatchDispatcher.getPatch(3664, 12).dispatch(12, new Object[]{trainDesc}, this);
            return;
        }
        this.trainDesc = trainDesc;
    }

    public String getTag() {
        if (PatchDispatcher.getPatch(3664, 13) != null) {
            return (String) PatchDispatcher.getPatch(3664, 13).dispatch(13, new Object[0], this);
        }
        return tag;
    }

    public void setTag(String tag) {
        if (PatchDispatcher.getPatch(3664, 14) != null) {
            PatchDispatcher.getPatch(3664, 14).dispatch(14, new Object[]{tag}, this);
            return;
        }
        this.tag = tag;
    }

    /**
     * The generic cast is unchecked, so the patch must return a list of
     * FlightNearbyRecommendProductCompensate.
     */
    @SuppressWarnings("unchecked")
    public List<FlightNearbyRecommendProductCompensate> getNearbyInfos() {
        if (PatchDispatcher.getPatch(3664, 15) != null) {
            return (List<FlightNearbyRecommendProductCompensate>) PatchDispatcher.getPatch(3664, 15).dispatch(15, new Object[0], this);
        }
        return nearbyInfos;
    }

    public void setNearbyInfos(List<FlightNearbyRecommendProductCompensate> nearbyInfos) {
        if (PatchDispatcher.getPatch(3664, 16) != null) {
            PatchDispatcher.getPatch(3664, 16).dispatch(16, new Object[]{nearbyInfos}, this);
            return;
        }
        // Keeps the caller's list, so changes made to it afterwards are visible through
        // getNearbyInfos.
        this.nearbyInfos = nearbyInfos;
    }

    /**
     * Like getNearbyInfos, this relies on the patch returning a list of the right element type,
     * here FlightModel.
     */
    @SuppressWarnings("unchecked")
    public List<FlightModel> getFlights() {
        if (PatchDispatcher.getPatch(3664, 17) != null) {
            return (List<FlightModel>) PatchDispatcher.getPatch(3664, 17).dispatch(17, new Object[0], this);
        }
        return flights;
    }

    public void setFlights(List<FlightModel> flights) {
        if (PatchDispatcher.getPatch(3664, 18) != null) {
            PatchDispatcher.getPatch(3664, 18).dispatch(18, new Object[]{flights}, this);
            return;
        }
        // Stores the reference directly; a null list stays null.
        this.flights = flights;
    }
}
