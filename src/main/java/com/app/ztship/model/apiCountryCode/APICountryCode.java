/*
 * Wraps CountryCode, an entry with string fields cn, py and code and an int heat. It also holds UI
 * fields, among them an index key and hotLines, a nested list of the same type.
 */
package com.app.ztship.model.apiCountryCode;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 国家/地区电话区号
 */
public class APICountryCode implements Serializable {
    private static final long serialVersionUID = 1L;

    public static class CountryCode implements Serializable {
        private static final long serialVersionUID = 1L;

        public String cn;
        public String py;
        public String code;
        public int heat;

        //UI
        public String indexKey;
        public String sp;
        public String from_2_to_name;
        /**
         * hotLines stays null until assigned.
         */
        public ArrayList<CountryCode> hotLines;
    }
}
