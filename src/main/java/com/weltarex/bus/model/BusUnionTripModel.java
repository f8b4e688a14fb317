/*
 * Holds one bus route record as plain serializable fields, almost all strings, with run_cnt as the
 * only int. Every getter and setter first asks PatchDispatcher.getPatch for the key (821, n),
 * where n is that method's own index from 1 to 52, with getters odd and setters even. When a
 * non-null object comes back, the call goes to its dispatch method with the same index, the
 * arguments boxed into an Object array and this as the target, and the field is neither read nor
 * written. Only when no patch object is returned does the method fall through to plain field
 * access. No method reads or checks any other field, so fields can be set in any order.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * No field has an initializer, so a new instance reads null from every String getter and 0 from
 * getRun_cnt until the matching setter runs.
 */
public class BusUnionTripModel implements Serializable {
    /**
     * Fixed stream identifier; if it changes, instances serialized under the old value fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -3887615571823102335L;
    /**
     * id : 0552
     * from_point_code : 321400
     * to_point_code : 371400
     * from_point : 泰兴
     * to_point : 德州
     * run_cnt : 1
     * first_time : 10:20
     * last_time : 10:20
     * search_date : 2015-11-02
     * price_s : 158
     * line_type : 1
     * price_e :
     * use_time_s :
     * use_time_e :
     * distance_s :
     * distance_e :
     * appLink :
     * h5Icon :
     * h5Link :
     * price_score : 4
     * time_score : 5
     * comfort_score : 2
     * line_state : 0
     * DataChange_LastTime : 2015-09-28 18:04:43.523
     * search_to_name : 南京
     * search_from_name : 成都
     */

    private String id;
    /**
     * Codes and display names sit in separate fields, such as from_point_code and from_point, and
     * no setter keeps them in step, so setting one leaves the other as it was.
     */
    private String from_point_code;
    private String to_point_code;
    private String from_point;
    private String to_point;
    /**
     * The only numeric field; its accessors unbox and box through Integer on the dispatch path.
     */
    private int run_cnt;
    /**
     * Clock times are text, such as "10:20"; nothing here parses them or compares first_time with
     * last_time.
     */
    private String first_time;
    private String last_time;
    /**
     * A date held as text, so any validation or ordering of dates is left to callers.
     */
    private String search_date;
    /**
     * Prices are text such as "158", so arithmetic needs parsing first, and that parsing must cope
     * with the empty value shown for price_e in the sample.
     */
    private String price_s;
    private String line_type;
    private String price_e;
    private String use_time_s;
    private String use_time_e;
    private String distance_s;
    private String distance_e;
    private String appLink;
    private String h5Icon;
    private String h5Link;
    /**
     * Scores are strings too, so comparing them with compareTo orders them by characters: "10"
     * sorts before "4".
     */
    private String price_score;
    private String time_score;
    private String comfort_score;
    private String line_state;
    /**
     * The only field whose name starts with a capital letter; its accessor pair keeps that
     * spelling.
     */
    private String DataChange_LastTime;
    /**
     * The sample record shows search_to_name and to_point holding different cities, so the search
     * names and route points are not interchangeable.
     */
    private String search_to_name;
    private String search_from_name;

    /**
     * If a patch exists for (821, 1), its dispatch result is cast to String and returned, so a
     * non-String result throws ClassCastException here; otherwise id is returned as stored.
     */
    public String getId() {
        if (PatchDispatcher.getPatch(821, 1) != null) {
            return (String) PatchDispatcher.getPatch(821, 1).dispatch(1, new Object[0], this);
        }
        return id;
    }

    /**
     * With a patch for (821, 2), the value goes only to dispatch as a one-element array and id
     * keeps its old value; without one, the argument is stored directly, null included.
     */
    public void setId(String id) {
        if (PatchDispatcher.getPatch(821, 2) != null) {
            PatchDispatcher.getPatch(821, 2).dispatch(2, new Object[]{id}, this);
        } else {
            this.id = id;
        }
    }

    /**
     * Same lookup-then-fallback as getId, under key (821, 3).
     */
    public String getFrom_point_code() {
        if (PatchDispatcher.getPatch(821, 3) != null) {
            return (String) PatchDispatcher.getPatch(821, 3).dispatch(3, new Object[0], this);
        }
        return from_point_code;
    }

    /**
     * Key (821, 4); no format check, so an empty or null code is stored as given.
     */
    public void setFrom_point_code(String from_point_code) {
        if (PatchDispatcher.getPatch(821, 4) != null) {
            PatchDispatcher.getPatch(821, 4).dispatch(4, new Object[]{from_point_code}, this);
        } else {
            this.from_point_code = from_point_code;
        }
    }

    /**
     * Key (821, 5); falls back to to_point_code as stored.
     */
    public String getTo_point_code() {
        if (PatchDispatcher.getPatch(821, 5) != null) {
            return (String) PatchDispatcher.getPatch(821, 5).dispatch(5, new Object[0], this);
        }
        return to_point_code;
    }

    /**
     * Key (821, 6); assigns directly when no patch is returned.
     */
    public void setTo_point_code(String to_point_code) {
        if (PatchDispatcher.getPatch(821, 6) != null) {
            PatchDispatcher.getPatch(821, 6).dispatch(6, new Object[]{to_point_code}, this);
        } else {
            this.to_point_code = to_point_code;
        }
    }

    /**
     * Key (821, 7); returns search_from_name, null until set.
     */
    public String getSearch_from_name() {
        if (PatchDispatcher.getPatch(821, 7) != null) {
            return (String) PatchDispatcher.getPatch(821, 7).dispatch(7, new Object[0], this);
        }
        return search_from_name;
    }

    /**
     * Key (821, 8); a patched call leaves search_from_name untouched.
     */
    public void setSearch_from_name(String search_from_name) {
        if (PatchDispatcher.getPatch(821, 8) != null) {
            PatchDispatcher.getPatch(821, 8).dispatch(8, new Object[]{search_from_name}, this);
        } else {
            this.search_from_name = search_from_name;
        }
    }

    /**
     * Key (821, 9); returns search_to_name as stored.
     */
    public String getSearch_to_name() {
        if (PatchDispatcher.getPatch(821, 9) != null) {
            return (String) PatchDispatcher.getPatch(821, 9).dispatch(9, new Object[0], this);
        }
        return search_to_name;
    }

    /**
     * Key (821, 10); a direct assignment on the unpatched path.
     */
    public void setSearch_to_name(String search_to_name) {
        if (PatchDispatcher.getPatch(821, 10) != null) {
            PatchDispatcher.getPatch(821, 10).dispatch(10, new Object[]{search_to_name}, this);
        } else {
            this.search_to_name = search_to_name;
        }
    }

    /**
     * The dispatch result for (821, 11) is cast to Integer and auto-unboxed, so a patch must
     * return a non-null Integer or this throws.
     */
    public int getRun_cnt() {
        if (PatchDispatcher.getPatch(821, 11) != null) {
            return (Integer) PatchDispatcher.getPatch(821, 11).dispatch(11, new Object[0], this);
        }
        return run_cnt;
    }

    /**
     * Boxes the int before dispatch: setRun_cnt(3) sends new Object[]{Integer 3} under key (821,
     * 12).
     */
    public void setRun_cnt(int run_cnt) {
        if (PatchDispatcher.getPatch(821, 12) != null) {
            PatchDispatcher.getPatch(821, 12).dispatch(12, new Object[]{new Integer(run_cnt)}, this);
        } else {
            this.run_cnt = run_cnt;
        }
    }

    /**
     * Key (821, 13); the text is returned unparsed.
     */
    public String getFirst_time() {
        if (PatchDispatcher.getPatch(821, 13) != null) {
            return (String) PatchDispatcher.getPatch(821, 13).dispatch(13, new Object[0], this);
        }
        return first_time;
    }

    /**
     * Key (821, 14); any string, in any format, is accepted.
     */
    public void setFirst_time(String first_time) {
        if (PatchDispatcher.getPatch(821, 14) != null) {
            PatchDispatcher.getPatch(821, 14).dispatch(14, new Object[]{first_time}, this);
        } else {
            this.first_time = first_time;
        }
    }

    /**
     * Key (821, 15); returns last_time as stored.
     */
    public String getLast_time() {
        if (PatchDispatcher.getPatch(821, 15) != null) {
            return (String) PatchDispatcher.getPatch(821, 15).dispatch(15, new Object[0], this);
        }
        return last_time;
    }

    /**
     * Key (821, 16); nothing checks it against first_time.
     */
    public void setLast_time(String last_time) {
        if (PatchDispatcher.getPatch(821, 16) != null) {
            PatchDispatcher.getPatch(821, 16).dispatch(16, new Object[]{last_time}, this);
        } else {
            this.last_time = last_time;
        }
    }

    /**
     * Key (821, 17); returns the price text unparsed.
     */
    public String getPrice_s() {
        if (PatchDispatcher.getPatch(821, 17) != null) {
            return (String) PatchDispatcher.getPatch(821, 17).dispatch(17, new Object[0], this);
        }
        return price_s;
    }

    /**
     * Key (821, 18); a non-numeric string is stored without complaint.
     */
    public void setPrice_s(String price_s) {
        if (PatchDispatcher.getPatch(821, 18) != null) {
            PatchDispatcher.getPatch(821, 18).dispatch(18, new Object[]{price_s}, this);
        } else {
            this.price_s = price_s;
        }
    }

    /**
     * Key (821, 19); may return an empty string, as in the sample record.
     */
    public String getPrice_e() {
        if (PatchDispatcher.getPatch(821, 19) != null) {
            return (String) PatchDispatcher.getPatch(821, 19).dispatch(19, new Object[0], this);
        }
        return price_e;
    }

    /**
     * Key (821, 20); nothing ties this value to price_s.
     */
    public void setPrice_e(String price_e) {
        if (PatchDispatcher.getPatch(821, 20) != null) {
            PatchDispatcher.getPatch(821, 20).dispatch(20, new Object[]{price_e}, this);
        } else {
            this.price_e = price_e;
        }
    }

    /**
     * Key (821, 21); returns the score as text.
     */
    public String getPrice_score() {
        if (PatchDispatcher.getPatch(821, 21) != null) {
            return (String) PatchDispatcher.getPatch(821, 21).dispatch(21, new Object[0], this);
        }
        return price_score;
    }

    /**
     * Key (821, 22); no range check on the score.
     */
    public void setPrice_score(String price_score) {
        if (PatchDispatcher.getPatch(821, 22) != null) {
            PatchDispatcher.getPatch(821, 22).dispatch(22, new Object[]{price_score}, this);
        } else {
            this.price_score = price_score;
        }
    }

    /**
     * Key (821, 23); returns time_score as stored.
     */
    public String getTime_score() {
        if (PatchDispatcher.getPatch(821, 23) != null) {
            return (String) PatchDispatcher.getPatch(821, 23).dispatch(23, new Object[0], this);
        }
        return time_score;
    }

    /**
     * Key (821, 24); a direct assignment when no patch exists.
     */
    public void setTime_score(String time_score) {
        if (PatchDispatcher.getPatch(821, 24) != null) {
            PatchDispatcher.getPatch(821, 24).dispatch(24, new Object[]{time_score}, this);
        } else {
            this.time_score = time_score;
        }
    }

    /**
     * Key (821, 25); returns comfort_score as stored.
     */
    public String getComfort_score() {
        if (PatchDispatcher.getPatch(821, 25) != null) {
            return (String) PatchDispatcher.getPatch(821, 25).dispatch(25, new Object[0], this);
        }
        return comfort_score;
    }

    /**
     * Key (821, 26); stores any string.
     */
    public void setComfort_score(String comfort_score) {
        if (PatchDispatcher.getPatch(821, 26) != null) {
            PatchDispatcher.getPatch(821, 26).dispatch(26, new Object[]{comfort_score}, this);
        } else {
            this.comfort_score = comfort_score;
        }
    }

    /**
     * Key (821, 27); returns line_state as text.
     */
    public String getLine_state() {
        if (PatchDispatcher.getPatch(821, 27) != null) {
            return (String) PatchDispatcher.getPatch(821, 27).dispatch(27, new Object[0], this);
        }
        return line_state;
    }

    /**
     * Key (821, 28); values are not checked against any set.
     */
    public void setLine_state(String line_state) {
        if (PatchDispatcher.getPatch(821, 28) != null) {
            PatchDispatcher.getPatch(821, 28).dispatch(28, new Object[]{line_state}, this);
        } else {
            this.line_state = line_state;
        }
    }

    /**
     * Key (821, 29); returns the timestamp text unparsed.
     */
    public String getDataChange_LastTime() {
        if (PatchDispatcher.getPatch(821, 29) != null) {
            return (String) PatchDispatcher.getPatch(821, 29).dispatch(29, new Object[0], this);
        }
        return DataChange_LastTime;
    }

    /**
     * Key (821, 30); the parameter name shadows the field, so this. is needed for the assignment.
     */
    public void setDataChange_LastTime(String DataChange_LastTime) {
        if (PatchDispatcher.getPatch(821, 30) != null) {
            PatchDispatcher.getPatch(821, 30).dispatch(30, new Object[]{DataChange_LastTime}, this);
        } else {
            this.DataChange_LastTime = DataChange_LastTime;
        }
    }

    /**
     * Key (821, 31); returns the date text.
     */
    public String getSearch_date() {
        if (PatchDispatcher.getPatch(821, 31) != null) {
            return (String) PatchDispatcher.getPatch(821, 31).dispatch(31, new Object[0], this);
        }
        return search_date;
    }

    /**
     * Key (821, 32); no date validation.
     */
    public void setSearch_date(String search_date) {
        if (PatchDispatcher.getPatch(821, 32) != null) {
            PatchDispatcher.getPatch(821, 32).dispatch(32, new Object[]{search_date}, this);
        } else {
            this.search_date = search_date;
        }
    }

    /**
     * Key (821, 33); returns appLink, null until set.
     */
    public String getAppLink() {
        if (PatchDispatcher.getPatch(821, 33) != null) {
            return (String) PatchDispatcher.getPatch(821, 33).dispatch(33, new Object[0], this);
        }
        return appLink;
    }

    /**
     * Key (821, 34); the link text is stored as given.
     */
    public void setAppLink(String appLink) {
        if (PatchDispatcher.getPatch(821, 34) != null) {
            PatchDispatcher.getPatch(821, 34).dispatch(34, new Object[]{appLink}, this);
        } else {
            this.appLink = appLink;
        }
    }

    /**
     * Key (821, 35); returns line_type as text.
     */
    public String getLine_type() {
        if (PatchDispatcher.getPatch(821, 35) != null) {
            return (String) PatchDispatcher.getPatch(821, 35).dispatch(35, new Object[0], this);
        }
        return line_type;
    }

    /**
     * Key (821, 36); a direct assignment on the unpatched path.
     */
    public void setLine_type(String line_type) {
        if (PatchDispatcher.getPatch(821, 36) != null) {
            PatchDispatcher.getPatch(821, 36).dispatch(36, new Object[]{line_type}, this);
        } else {
            this.line_type = line_type;
        }
    }

    /**
     * Key (821, 37); returns the display name.
     */
    public String getFrom_point() {
        if (PatchDispatcher.getPatch(821, 37) != null) {
            return (String) PatchDispatcher.getPatch(821, 37).dispatch(37, new Object[0], this);
        }
        return from_point;
    }

    /**
     * Key (821, 38); leaves from_point_code unchanged.
     */
    public void setFrom_point(String from_point) {
        if (PatchDispatcher.getPatch(821, 38) != null) {
            PatchDispatcher.getPatch(821, 38).dispatch(38, new Object[]{from_point}, this);
        } else {
            this.from_point = from_point;
        }
    }

    /**
     * Key (821, 39); returns to_point as stored.
     */
    public String getTo_point() {
        if (PatchDispatcher.getPatch(821, 39) != null) {
            return (String) PatchDispatcher.getPatch(821, 39).dispatch(39, new Object[0], this);
        }
        return to_point;
    }

    /**
     * Key (821, 40); leaves to_point_code unchanged.
     */
    public void setTo_point(String to_point) {
        if (PatchDispatcher.getPatch(821, 40) != null) {
            PatchDispatcher.getPatch(821, 40).dispatch(40, new Object[]{to_point}, this);
        } else {
            this.to_point = to_point;
        }
    }

    /**
     * Key (821, 41); returns use_time_s as text.
     */
    public String getUse_time_s() {
        if (PatchDispatcher.getPatch(821, 41) != null) {
            return (String) PatchDispatcher.getPatch(821, 41).dispatch(41, new Object[0], this);
        }
        return use_time_s;
    }

    /**
     * Key (821, 42); stores any string.
     */
    public void setUse_time_s(String use_time_s) {
        if (PatchDispatcher.getPatch(821, 42) != null) {
            PatchDispatcher.getPatch(821, 42).dispatch(42, new Object[]{use_time_s}, this);
        } else {
            this.use_time_s = use_time_s;
        }
    }

    /**
     * Key (821, 43); returns use_time_e as stored.
     */
    public String getUse_time_e() {
        if (PatchDispatcher.getPatch(821, 43) != null) {
            return (String) PatchDispatcher.getPatch(821, 43).dispatch(43, new Object[0], this);
        }
        return use_time_e;
    }

    /**
     * Key (821, 44); nothing ties it to use_time_s.
     */
    public void setUse_time_e(String use_time_e) {
        if (PatchDispatcher.getPatch(821, 44) != null) {
            PatchDispatcher.getPatch(821, 44).dispatch(44, new Object[]{use_time_e}, this);
        } else {
            this.use_time_e = use_time_e;
        }
    }

    /**
     * Key (821, 45); returns the distance text unparsed.
     */
    public String getDistance_s() {
        if (PatchDispatcher.getPatch(821, 45) != null) {
            return (String) PatchDispatcher.getPatch(821, 45).dispatch(45, new Object[0], this);
        }
        return distance_s;
    }

    /**
     * Key (821, 46); stores any string.
     */
    public void setDistance_s(String distance_s) {
        if (PatchDispatcher.getPatch(821, 46) != null) {
            PatchDispatcher.getPatch(821, 46).dispatch(46, new Object[]{distance_s}, this);
        } else {
            this.distance_s = distance_s;
        }
    }

    /**
     * Key (821, 47); returns distance_e as stored.
     */
    public String getDistance_e() {
        if (PatchDispatcher.getPatch(821, 47) != null) {
            return (String) PatchDispatcher.getPatch(821, 47).dispatch(47, new Object[0], this);
        }
        return distance_e;
    }

    /**
     * Key (821, 48); nothing ties it to distance_s.
     */
    public void setDistance_e(String distance_e) {
        if (PatchDispatcher.getPatch(821, 48) != null) {
            PatchDispatcher.getPatch(821, 48).dispatch(48, new Object[]{distance_e}, this);
        } else {
            this.distance_e = distance_e;
        }
    }

    /**
     * Key (821, 49); returns h5Link, null until set.
     */
    public String getH5Link() {
        if (PatchDispatcher.getPatch(821, 49) != null) {
            return (String) PatchDispatcher.getPatch(821, 49).dispatch(49, new Object[0], this);
        }
        return h5Link;
    }

    /**
     * Key (821, 50); the link is stored as given.
     */
    public void setH5Link(String h5Link) {
        if (PatchDispatcher.getPatch(821, 50) != null) {
            PatchDispatcher.getPatch(821, 50).dispatch(50, new Object[]{h5Link}, this);
        } else {
            this.h5Link = h5Link;
        }
    }

    /**
     * Key (821, 51); returns h5Icon as stored.
     */
    public String getH5Icon() {
        if (PatchDispatcher.getPatch(821, 51) != null) {
            return (String) PatchDispatcher.getPatch(821, 51).dispatch(51, new Object[0], this);
        }
        return h5Icon;
    }

    /**
     * Key (821, 52), the last index in this class; a direct assignment when no patch exists.
     */
    public void setH5Icon(String h5Icon) {
        if (PatchDispatcher.getPatch(821, 52) != null) {
            PatchDispatcher.getPatch(821, 52).dispatch(52, new Object[]{h5Icon}, this);
        } else {
            this.h5Icon = h5Icon;
        }
    }
}
