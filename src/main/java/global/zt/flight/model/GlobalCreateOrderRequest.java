/*
 * A serializable request body for creating an order. It carries two token strings, the list of
 * passengers, and the contact name and phone. Every field has a plain getter and setter with no
 * checks, so any field reads null until it is set.
 */
package global.zt.flight.model;

import com.zt.base.model.PassengerModel;

import java.io.Serializable;
import java.util.List;

public class GlobalCreateOrderRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Both tokens are carried as opaque strings; nothing here parses or compares them.
     */
    private String searchCriteriaToken;
    private String routeSearchToken;
    /**
     * The setter stores the caller's list reference without copying it, so later changes to that
     * list show up in this request.
     */
    private List<PassengerModel> passengerList;
    private String contactName;
    private String contactPhone;

    public String getSearchCriteriaToken() {
        return searchCriteriaToken;
    }

    public void setSearchCriteriaToken(String searchCriteriaToken) {
        this.searchCriteriaToken = searchCriteriaToken;
    }

    public String getRouteSearchToken() {
        return routeSearchToken;
    }

    public void setRouteSearchToken(String routeSearchToken) {
        this.routeSearchToken = routeSearchToken;
    }

    public List<PassengerModel> getPassengerList() {
        return passengerList;
    }

    public void setPassengerList(List<PassengerModel> passengerList) {
        this.passengerList = passengerList;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }
}
