/*
 * A serializable record of one searched train: its train code and the names of its start and end
 * stations. Each field is read and written through a plain getter and setter with no checks, so
 * any of them may be null.
 */
package com.zt.train6.model;

import java.io.Serializable;

/**
 * One entry of the train-number search history: the train code and its start and end stations.
 */
public class TrainNumSearchModel implements Serializable {

    /**
     * Fixed at 1 so that saved entries keep matching this class for as long as the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = 1L;
    private String traincode;
    private String startStationName;
    private String endStationName;

    public String getTraincode() {
        return traincode;
    }

    public void setTraincode(String traincode) {
        this.traincode = traincode;
    }

    public String getStartStationName() {
        return startStationName;
    }

    public void setStartStationName(String startStationName) {
        this.startStationName = startStationName;
    }

    public String getEndStationName() {
        return endStationName;
    }

    public void setEndStationName(String endStationName) {
        this.endStationName = endStationName;
    }
}
