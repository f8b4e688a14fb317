/*
 * Serializable holder of twenty values, sixteen strings and four ints. Each field has one getter
 * and one setter, and each asks PatchDispatcher.getPatch(848, n) first: a non-null result takes
 * the call to dispatch and leaves the field alone, otherwise the field is read or written
 * directly. n follows declaration order, so the k-th field reads with 2k-1 and writes with 2k,
 * from bus_number at 1 and 2 up to hashkey at 39 and 40. No accessor validates or converts what it
 * stores.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class RecommendBusModel implements Serializable{

    /**
     * The fixed serialVersionUID keeps the JVM from computing one from the class layout, so a
     * change such as adding a method leaves older serialized objects readable.
     */
    private static final long serialVersionUID = 1L;
    private String bus_number;
    private String bus_type;
    private String from_city_name;
    private String source_from_city_name;
    private String from_station_name;
    private String source_from_station_name;
    /**
     * from_station_id and from_city_id are strings, so they are held as text with no numeric
     * conversion, and leading zeros or letters are kept.
     */
    private String from_station_id;
    private String website;
    private String from_city_id;
    private String to_city_name;
    private String to_station_name;
    /**
     * The price is kept as a String, and nothing in this class parses or checks it, so any text,
     * empty or not, is stored and returned unchanged.
     */
    private String full_price;
    private String from_time;
    /**
     * mileage, use_minutes, to_day and leftNum are the four int fields; they default to 0 on a new
     * object and are the only accessors here that box and unbox.
     */
    private int mileage;
    private int use_minutes;
    private String to_time;
    private int to_day;
    /**
     * is_way_station is a String, not a boolean, so its text is returned as is, and this class
     * gives it no true or false meaning.
     */
    private String is_way_station;
    private int leftNum;
    private String hashkey;

    public String getBus_number() {
        if (PatchDispatcher.getPatch(848, 1) != null) {
            return (String) PatchDispatcher.getPatch(848, 1).dispatch(1, new Object[0], this);
        }else {
            return bus_number;
        }
    }

    /**
     * As in every setter here, the argument is put in a one-element Object array so dispatch
     * receives it unchanged along with the index and this.
     */
    public void setBus_number(String bus_number) {
        if (PatchDispatcher.getPatch(848, 2) != null) {
            PatchDispatcher.getPatch(848, 2).dispatch(2, new Object[]{bus_number}, this);
        }else {
            this.bus_number = bus_number;
        }
    }

    public String getBus_type() {
        if (PatchDispatcher.getPatch(848, 3) != null) {
            return (String) PatchDispatcher.getPatch(848, 3).dispatch(3, new Object[0], this);
        }else {
            return bus_type;
        }
    }

    public void setBus_type(String bus_type) {
        if (PatchDispatcher.getPatch(848, 4) != null) {
            PatchDispatcher.getPatch(848, 4).dispatch(4, new Object[]{bus_type}, this);
        }else {
            this.bus_type = bus_type;
        }
    }

    /**
     * from_city_name and source_from_city_name are separate fields with their own index pairs, 5/6
     * and 7/8, so setting one leaves the other as it was.
     */
    public String getFrom_city_name() {
        if (PatchDispatcher.getPatch(848, 5) != null) {
            return (String) PatchDispatcher.getPatch(848, 5).dispatch(5, new Object[0], this);
        }else {
            return from_city_name;
        }
    }

    public void setFrom_city_name(String from_city_name) {
        if (PatchDispatcher.getPatch(848, 6) != null) {
            PatchDispatcher.getPatch(848, 6).dispatch(6, new Object[]{from_city_name}, this);
        }else {
            this.from_city_name = from_city_name;
        }
    }

    public String getSource_from_city_name() {
        if (PatchDispatcher.getPatch(848, 7) != null) {
            return (String) PatchDispatcher.getPatch(848, 7).dispatch(7, new Object[0], this);
        }else {
            return source_from_city_name;
        }
    }

    public void setSource_from_city_name(String source_from_city_name) {
        if (PatchDispatcher.getPatch(848, 8) != null) {
            PatchDispatcher.getPatch(848, 8).dispatch(8, new Object[]{source_from_city_name}, this);
        }else {
            this.source_from_city_name = source_from_city_name;
        }
    }

    public String getFrom_station_name() {
        if (PatchDispatcher.getPatch(848, 9) != null) {
            return (String) PatchDispatcher.getPatch(848, 9).dispatch(9, new Object[0], this);
        }else {
            return from_station_name;
        }
    }

    public void setFrom_station_name(String from_station_name) {
        if (PatchDispatcher.getPatch(848, 10) != null) {
            PatchDispatcher.getPatch(848, 10).dispatch(10, new Object[]{from_station_name}, this);
        }else {
            this.from_station_name = from_station_name;
        }
    }

    /**
     * source_from_station_name uses 11 and 12, two above from_station_name, because it comes right
     * after it in the field list.
     */
    public String getSource_from_station_name() {
        if (PatchDispatcher.getPatch(848, 11) != null) {
            return (String) PatchDispatcher.getPatch(848, 11).dispatch(11, new Object[0], this);
        }else {
            return source_from_station_name;
        }
    }

    public void setSource_from_station_name(String source_from_station_name) {
        if (PatchDispatcher.getPatch(848, 12) != null) {
            PatchDispatcher.getPatch(848, 12).dispatch(12, new Object[]{source_from_station_name}, this);
        }else {
            this.source_from_station_name = source_from_station_name;
        }
    }

    public String getFrom_station_id() {
        if (PatchDispatcher.getPatch(848, 13) != null) {
            return (String) PatchDispatcher.getPatch(848, 13).dispatch(13, new Object[0], this);
        }else {
            return from_station_id;
        }
    }

    public void setFrom_station_id(String from_station_id) {
        if (PatchDispatcher.getPatch(848, 14) != null) {
            PatchDispatcher.getPatch(848, 14).dispatch(14, new Object[]{from_station_id}, this);
        }else {
            this.from_station_id = from_station_id;
        }
    }

    /**
     * website is the eighth field, so it reads at 15 and writes at 16.
     */
    public String getWebsite() {
        if (PatchDispatcher.getPatch(848, 15) != null) {
            return (String) PatchDispatcher.getPatch(848, 15).dispatch(15, new Object[0], this);
        }else {
            return website;
        }
    }

    public void setWebsite(String website) {
        if (PatchDispatcher.getPatch(848, 16) != null) {
            PatchDispatcher.getPatch(848, 16).dispatch(16, new Object[]{website}, this);
        }else {
            this.website = website;
        }
    }

    public String getFrom_city_id() {
        if (PatchDispatcher.getPatch(848, 17) != null) {
            return (String) PatchDispatcher.getPatch(848, 17).dispatch(17, new Object[0], this);
        }else {
            return from_city_id;
        }
    }

    public void setFrom_city_id(String from_city_id) {
        if (PatchDispatcher.getPatch(848, 18) != null) {
            PatchDispatcher.getPatch(848, 18).dispatch(18, new Object[]{from_city_id}, this);
        }else {
            this.from_city_id = from_city_id;
        }
    }

    /**
     * to_city_name, the tenth field, reads at 19; the only id fields held are from_station_id and
     * from_city_id.
     */
    public String getTo_city_name() {
        if (PatchDispatcher.getPatch(848, 19) != null) {
            return (String) PatchDispatcher.getPatch(848, 19).dispatch(19, new Object[0], this);
        }else {
            return to_city_name;
        }
    }

    public void setTo_city_name(String to_city_name) {
        if (PatchDispatcher.getPatch(848, 20) != null) {
            PatchDispatcher.getPatch(848, 20).dispatch(20, new Object[]{to_city_name}, this);
        }else {
            this.to_city_name = to_city_name;
        }
    }

    public String getTo_station_name() {
        if (PatchDispatcher.getPatch(848, 21) != null) {
            return (String) PatchDispatcher.getPatch(848, 21).dispatch(21, new Object[0], this);
        }else {
            return to_station_name;
        }
    }

    public void setTo_station_name(String to_station_name) {
        if (PatchDispatcher.getPatch(848, 22) != null) {
            PatchDispatcher.getPatch(848, 22).dispatch(22, new Object[]{to_station_name}, this);
        }else {
            this.to_station_name = to_station_name;
        }
    }

    public String getFull_price() {
        if (PatchDispatcher.getPatch(848, 23) != null) {
            return (String) PatchDispatcher.getPatch(848, 23).dispatch(23, new Object[0], this);
        }else {
            return full_price;
        }
    }

    public void setFull_price(String full_price) {
        if (PatchDispatcher.getPatch(848, 24) != null) {
            PatchDispatcher.getPatch(848, 24).dispatch(24, new Object[]{full_price}, this);
        }else {
            this.full_price = full_price;
        }
    }

    /**
     * from_time and to_time are plain strings, so nothing here checks their format or that one
     * comes before the other.
     */
    public String getFrom_time() {
        if (PatchDispatcher.getPatch(848, 25) != null) {
            return (String) PatchDispatcher.getPatch(848, 25).dispatch(25, new Object[0], this);
        }else {
            return from_time;
        }
    }

    public void setFrom_time(String from_time) {
        if (PatchDispatcher.getPatch(848, 26) != null) {
            PatchDispatcher.getPatch(848, 26).dispatch(26, new Object[]{from_time}, this);
        }else {
            this.from_time = from_time;
        }
    }

    public int getMileage() {
        if (PatchDispatcher.getPatch(848, 27) != null) {
            // dispatch must return a non-null Integer; the cast and intValue throw on null or on
            // another boxed type such as Long.
            return ((Integer) PatchDispatcher.getPatch(848, 27).dispatch(27, new Object[0], this)).intValue();
        }else {
            return mileage;
        }
    }

    public void setMileage(int mileage) {
        if (PatchDispatcher.getPatch(848, 28) != null) {
            // Index 28 is the write half of the fourteenth pair, mileage, and the int is boxed as
            // an Integer before dispatch.
            PatchDispatcher.getPatch(848, 28).dispatch(28, new Object[]{new Integer(mileage)}, this);
        }else {
            this.mileage = mileage;
        }
    }

    public int getUse_minutes() {
        if (PatchDispatcher.getPatch(848, 29) != null) {
            // use_minutes is the fifteenth field, hence read index 29, and its result unboxes the
            // same way as getMileage.
            return ((Integer) PatchDispatcher.getPatch(848, 29).dispatch(29, new Object[0], this)).intValue();
        }else {
            return use_minutes;
        }
    }

    public void setUse_minutes(int use_minutes) {
        if (PatchDispatcher.getPatch(848, 30) != null) {
            PatchDispatcher.getPatch(848, 30).dispatch(30, new Object[]{new Integer(use_minutes)}, this);
        }else {
            this.use_minutes = use_minutes;
        }
    }

    public String getTo_time() {
        if (PatchDispatcher.getPatch(848, 31) != null) {
            return (String) PatchDispatcher.getPatch(848, 31).dispatch(31, new Object[0], this);
        }else {
            return to_time;
        }
    }

    /**
     * to_time is written at index 32 and, like from_time, is stored as given, null included.
     */
    public void setTo_time(String to_time) {
        if (PatchDispatcher.getPatch(848, 32) != null) {
            PatchDispatcher.getPatch(848, 32).dispatch(32, new Object[]{to_time}, this);
        }else {
            this.to_time = to_time;
        }
    }

    public int getTo_day() {
        if (PatchDispatcher.getPatch(848, 33) != null) {
            // to_day is the seventeenth field, read at 33 and written at 34, and its dispatch
            // result must also be a non-null Integer.
            return ((Integer) PatchDispatcher.getPatch(848, 33).dispatch(33, new Object[0], this)).intValue();
        }else {
            return to_day;
        }
    }

    public void setTo_day(int to_day) {
        if (PatchDispatcher.getPatch(848, 34) != null) {
            PatchDispatcher.getPatch(848, 34).dispatch(34, new Object[]{new Integer(to_day)}, this);
        }else {
            this.to_day = to_day;
        }
    }

    public String getIs_way_station() {
        if (PatchDispatcher.getPatch(848, 35) != null) {
            return (String) PatchDispatcher.getPatch(848, 35).dispatch(35, new Object[0], this);
        }else {
            return is_way_station;
        }
    }

    public void setIs_way_station(String is_way_station) {
        if (PatchDispatcher.getPatch(848, 36) != null) {
            PatchDispatcher.getPatch(848, 36).dispatch(36, new Object[]{is_way_station}, this);
        }else {
            this.is_way_station = is_way_station;
        }
    }

    public int getLeftNum() {
        if (PatchDispatcher.getPatch(848, 37) != null) {
            // leftNum, the nineteenth field, reads at 37; on a new object with no dispatch it
            // returns 0 until setLeftNum is called.
            return ((Integer) PatchDispatcher.getPatch(848, 37).dispatch(37, new Object[0], this)).intValue();
        }else {
            return leftNum;
        }
    }

    public void setLeftNum(int leftNum) {
        if (PatchDispatcher.getPatch(848, 38) != null) {
            PatchDispatcher.getPatch(848, 38).dispatch(38, new Object[]{new Integer(leftNum)}, this);
        }else {
            this.leftNum = leftNum;
        }
    }

    public String getHashkey() {
        if (PatchDispatcher.getPatch(848, 39) != null) {
            // hashkey is the last field, so 39 and 40 are the highest indices this class passes to
            // getPatch(848, n).
            return (String) PatchDispatcher.getPatch(848, 39).dispatch(39, new Object[0], this);
        }else {
            return hashkey;
        }
    }

    public void setHashkey(String hashkey) {
        if (PatchDispatcher.getPatch(848, 40) != null) {
            // A write that goes through dispatch leaves the local field untouched, so a later
            // getHashkey that finds no dispatch returns the older value.
            PatchDispatcher.getPatch(848, 40).dispatch(40, new Object[]{hashkey}, this);
        }else {
            this.hashkey = hashkey;
        }
    }
}
