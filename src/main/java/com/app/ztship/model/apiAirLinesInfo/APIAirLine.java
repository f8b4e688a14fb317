/*
 * Holds airline entries with a prefix and a name. The UI fields live on the same object and are
 * serialized along with it.
 */
package com.app.ztship.model.apiAirLinesInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 航班（海空联运）
 */
public class APIAirLine implements Serializable {
    private static final long serialVersionUID = 1L;

    public static class AirInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        public String prefix;
        public String name;

        //UI
        public String indexKey;
        public String sp;
        public String from_2_to_name;
        /**
         * hotLines nests AirInfo inside AirInfo and stays null until assigned.
         */
        public ArrayList<AirInfo> hotLines;
    }
}
