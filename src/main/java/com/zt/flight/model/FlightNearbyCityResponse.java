/*
 * Holds the result of a nearby-airport lookup as a Serializable bean: the located city's code and
 * name, plus the list of FlightNearbyCity entries. Every accessor first checks for a patch under
 * class id 3662, with getters on odd indices and setters on even ones. Without a patch, it reads
 * or writes the field directly.
 */
package com.zt.flight.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

/**
 * 周边机场结果实体类
 */
public class FlightNearbyCityResponse implements Serializable{

    private static final long serialVersionUID = 1L;

    private String locationCityCode;//当前定位城市机场三字码
    private String locationCityName;//当前定位城市机场名
    /**
     * The list reference is stored and returned as is. It stays null until set, and nothing is
     * copied.
     */
    private List<FlightNearbyCity> nearbyCityInfos;//周边机场实体列表

    public String getLocationCityCode() {
        if (PatchDispatcher.getPatch(3662, 1) != null) {
            return (String) PatchDispatcher.getPatch(3662, 1).dispatch(1, new Object[0], this);
        }
        return locationCityCode;
    }

    public void setLocationCityCode(String locationCityCode) {
        if (PatchDispatcher.getPatch(3662, 2) != null) {
            PatchDispatcher.getPatch(3662, 2).dispatch(2, new Object[]{locationCityCode}, this);
            return;
        }
        this.locationCityCode = locationCityCode;
    }

    public String getLocationCityName() {
        if (PatchDispatcher.getPatch(3662, 3) != null) {
            return (String) PatchDispatcher.getPatch(3662, 3).dispatch(3, new Object[0], this);
        }
        return locationCityName;
    }

    public void setLocationCityName(String locationCityName) {
        if (PatchDispatcher.getPatch(3662, 4) != null) {
            PatchDispatcher.getPatch(3662, 4).dispatch(4, new Object[]{locationCityName}, this);
            return;
        }
        this.locationCityName = locationCityName;
    }

    /**
     * dispatch returns Object, so the cast to the generic list is unchecked. A patch returning a
     * list of another element type only fails later, when an element is used as a
     * FlightNearbyCity.
     */
    @SuppressWarnings("unchecked")
    public List<FlightNearbyCity> getNearbyCityInfos() {
        if (PatchDispatcher.getPatch(3662, 5) != null) {
            return (List<FlightNearbyCity>) PatchDispatcher.getPatch(3662, 5).dispatch(5, new Object[0], this);
        }
        return nearbyCityInfos;
    }

    public void setNearbyCityInfos(List<FlightNearbyCity> nearbyCityInfos) {
        if (PatchDispatcher.getPatch(3662, 6) != null) {
            PatchDispatcher.getPatch(3662, 6).dispatch(6, new Object[]{nearbyCityInfos}, this);
            return;
        }
        // Keeps the caller's list, so later changes to that list show through getNearbyCityInfos.
        this.nearbyCityInfos = nearbyCityInfos;
    }
}
