/*
 * Lists return times; the list starts empty, and each entry pairs a time string with an isChecked
 * flag for UI selection.
 */
package com.app.ztship.model.apiReturnShipTime;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 返程可选时间
 */
public class APIReturnShipTime implements Serializable {
    private static final long serialVersionUID = 1L;

    public ArrayList<ReTime> return_time = new ArrayList<>();

    public static class ReTime implements Serializable {
        private static final long serialVersionUID = 1L;

        public String time;

        //UI
        public boolean isChecked;
    }
}
