/*
 * Describes a train by its code, class name, a numeric service type and an ordered list of stops,
 * each stop being a Train6WayStationModel. Accessors consult PatchDispatcher under key 6173 first
 * and delegate to a found patch, else use the field directly.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.ArrayList;

public class Train6StationModel implements Serializable {
    private static final long serialVersionUID = 1;
    /**
     * Starts as an empty list, so getStations returns a non-null list unless setStations is given
     * null or a patch returns something else.
     */
    private ArrayList<Train6WayStationModel> stations = new ArrayList<>();
    /**
     * An unset service type reads 0.
     */
    private int service_type;
    private String station_train_code;
    private String train_class_name;

    public String getStation_train_code() {
        return PatchDispatcher.getPatch(6173, 1) != null ? (String) PatchDispatcher.getPatch(6173, 1).dispatch(1, new Object[0], this) : this.station_train_code;
    }

    public void setStation_train_code(String station_train_code) {
        if (PatchDispatcher.getPatch(6173, 2) != null) {
            PatchDispatcher.getPatch(6173, 2).dispatch(2, new Object[]{station_train_code}, this);
        } else {
            this.station_train_code = station_train_code;
        }
    }

    public String getTrain_class_name() {
        return PatchDispatcher.getPatch(6173, 3) != null ? (String) PatchDispatcher.getPatch(6173, 3).dispatch(3, new Object[0], this) : this.train_class_name;
    }

    public void setTrain_class_name(String train_class_name) {
        if (PatchDispatcher.getPatch(6173, 4) != null) {
            PatchDispatcher.getPatch(6173, 4).dispatch(4, new Object[]{train_class_name}, this);
        } else {
            this.train_class_name = train_class_name;
        }
    }

    public int getService_type() {
        // The patch result is unboxed through an Integer cast, so a patch must return a non-null
        // Integer for index 5.
        return PatchDispatcher.getPatch(6173, 5) != null ? ((Integer) PatchDispatcher.getPatch(6173, 5).dispatch(5, new Object[0], this)).intValue() : this.service_type;
    }

    public void setService_type(int service_type) {
        if (PatchDispatcher.getPatch(6173, 6) != null) {
            PatchDispatcher.getPatch(6173, 6).dispatch(6, new Object[]{new Integer(service_type)}, this);
        } else {
            this.service_type = service_type;
        }
    }

    public ArrayList<Train6WayStationModel> getStations() {
        // Returns the stored list itself, so callers that add or remove stations change this
        // model.
        return PatchDispatcher.getPatch(6173, 7) != null ? (ArrayList) PatchDispatcher.getPatch(6173, 7).dispatch(7, new Object[0], this) : this.stations;
    }

    public void setStations(ArrayList<Train6WayStationModel> stations) {
        if (PatchDispatcher.getPatch(6173, 8) != null) {
            PatchDispatcher.getPatch(6173, 8).dispatch(8, new Object[]{stations}, this);
        } else {
            // Keeps the caller's list reference, so later changes made through that reference show
            // up here.
            this.stations = stations;
        }
    }
}
