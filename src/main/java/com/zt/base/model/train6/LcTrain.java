/*
 * LcTrain exposes a two-leg connecting train journey stored as a JSON object, which it reads
 * through getData() from BaseRuleBean, and adapts it to the IMultiplePassTrain interface. Every
 * method first asks PatchDispatcher for a patch keyed by 2294 and the method's own index; when one
 * exists, its dispatch result replaces the local logic entirely. Otherwise the plain getters read
 * top-level keys with org.json opt* calls, so a missing key yields the library default instead of
 * an exception. Whole-journey endpoints come from those top-level keys, while per-leg values come
 * from the "trains" array, read through getNoNullTrains at index 0 for the first leg and index 1
 * for the second.
 */
package com.zt.base.model.train6;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.interfaces.IMultiplePassTrain;
import com.zt.base.model.BaseRuleBean;
import com.zt.base.model.Station;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.JsonUtil;

import java.util.List;

import org.json.JSONArray;

/**
 * A read-only view over the JSON held by BaseRuleBean; no fields of its own besides the
 * serialization id, so every getter reflects the current data object.
 */
public class LcTrain extends BaseRuleBean implements IMultiplePassTrain {

    private static final long serialVersionUID = 1L;

    public String getFirst_train_no() {
        // Patch hook: getPatch is called once to test and again to fetch the same patch, whose
        // dispatch gets this method's index (1 here, matching the getPatch key), no arguments and
        // this instance; the result is cast to the return type.
        if (PatchDispatcher.getPatch(2294, 1) != null) {
            return (String) PatchDispatcher.getPatch(2294, 1).dispatch(1, new Object[0], this);
        }
        // optString returns an empty string rather than throwing when the key is absent.
        return getData().optString("first_train_no");
    }

    public String getSecond_train_no() {
        if (PatchDispatcher.getPatch(2294, 2) != null) {
            return (String) PatchDispatcher.getPatch(2294, 2).dispatch(2, new Object[0], this);
        }
        return getData().optString("second_train_no");
    }

    public String getFrom() {
        if (PatchDispatcher.getPatch(2294, 3) != null) {
            return (String) PatchDispatcher.getPatch(2294, 3).dispatch(3, new Object[0], this);
        }
        return getData().optString("from");
    }

    public String getFrom_name() {
        if (PatchDispatcher.getPatch(2294, 4) != null) {
            return (String) PatchDispatcher.getPatch(2294, 4).dispatch(4, new Object[0], this);
        }
        return getData().optString("from_name");
    }

    public String getMiddle() {
        if (PatchDispatcher.getPatch(2294, 5) != null) {
            return (String) PatchDispatcher.getPatch(2294, 5).dispatch(5, new Object[0], this);
        }
        return getData().optString("middle");
    }

    public String getMiddle_name() {
        if (PatchDispatcher.getPatch(2294, 6) != null) {
            return (String) PatchDispatcher.getPatch(2294, 6).dispatch(6, new Object[0], this);
        }
        return getData().optString("middle_name");
    }

    public String getTo() {
        if (PatchDispatcher.getPatch(2294, 7) != null) {
            return (String) PatchDispatcher.getPatch(2294, 7).dispatch(7, new Object[0], this);
        }
        return getData().optString("to");
    }

    public String getTo_name() {
        if (PatchDispatcher.getPatch(2294, 8) != null) {
            return (String) PatchDispatcher.getPatch(2294, 8).dispatch(8, new Object[0], this);
        }
        return getData().optString("to_name");
    }

    public String getDeparture_date() {
        if (PatchDispatcher.getPatch(2294, 9) != null) {
            return (String) PatchDispatcher.getPatch(2294, 9).dispatch(9, new Object[0], this);
        }
        return getData().optString("departure_date");
    }

    public String getDeparture_time() {
        if (PatchDispatcher.getPatch(2294, 10) != null) {
            return (String) PatchDispatcher.getPatch(2294, 10).dispatch(10, new Object[0], this);
        }
        return getData().optString("departure_time");
    }

    public String getDeparture_at() {
        if (PatchDispatcher.getPatch(2294, 11) != null) {
            return (String) PatchDispatcher.getPatch(2294, 11).dispatch(11, new Object[0], this);
        }
        return getData().optString("departure_at");
    }

    public String getArrival_date() {
        if (PatchDispatcher.getPatch(2294, 12) != null) {
            return (String) PatchDispatcher.getPatch(2294, 12).dispatch(12, new Object[0], this);
        }
        return getData().optString("arrival_date");
    }

    public String getArrival_time() {
        if (PatchDispatcher.getPatch(2294, 13) != null) {
            return (String) PatchDispatcher.getPatch(2294, 13).dispatch(13, new Object[0], this);
        }
        return getData().optString("arrival_time");
    }

    public int getAll_lishi() {
        if (PatchDispatcher.getPatch(2294, 14) != null) {
            // The patch result must be an Integer; a null result would throw a
            // NullPointerException on unboxing.
            return ((Integer) PatchDispatcher.getPatch(2294, 14).dispatch(14, new Object[0], this)).intValue();
        }
        // optInt gives 0 when the key is missing or not numeric; the value is the total journey
        // time in minutes, as getAllUseTime formats it.
        return getData().optInt("all_lishi");
    }

    public boolean isOutStation() {
        if (PatchDispatcher.getPatch(2294, 15) != null) {
            // As with the int getters, a patch must return a non-null Boolean or unboxing fails.
            return ((Boolean) PatchDispatcher.getPatch(2294, 15).dispatch(15, new Object[0], this)).booleanValue();
        }
        // Unlike the snake_case keys elsewhere, this key is camelCase; optBoolean defaults to
        // false when it is absent.
        return getData().optBoolean("isOutStation");
    }

    public int getWait_time() {
        if (PatchDispatcher.getPatch(2294, 16) != null) {
            return ((Integer) PatchDispatcher.getPatch(2294, 16).dispatch(16, new Object[0], this)).intValue();
        }
        // Layover minutes between the two legs; 0 when the key is absent, which getWaitTime then
        // formats.
        return getData().optInt("wait_time");
    }

    public String getScroe() {
        if (PatchDispatcher.getPatch(2294, 17) != null) {
            return (String) PatchDispatcher.getPatch(2294, 17).dispatch(17, new Object[0], this);
        }
        // Reads the key spelled exactly "scroe"; getScore_str reads the separate key "score_str".
        return getData().optString("scroe");
    }

    public String getToken() {
        if (PatchDispatcher.getPatch(2294, 18) != null) {
            return (String) PatchDispatcher.getPatch(2294, 18).dispatch(18, new Object[0], this);
        }
        return getData().optString("token");
    }

    public String getSame_station() {
        if (PatchDispatcher.getPatch(2294, 19) != null) {
            return (String) PatchDispatcher.getPatch(2294, 19).dispatch(19, new Object[0], this);
        }
        return getData().optString("same_station");
    }

    public String getScore_str() {
        if (PatchDispatcher.getPatch(2294, 20) != null) {
            return (String) PatchDispatcher.getPatch(2294, 20).dispatch(20, new Object[0], this);
        }
        return getData().optString("score_str");
    }

    public String getTotal_price() {
        if (PatchDispatcher.getPatch(2294, 21) != null) {
            return (String) PatchDispatcher.getPatch(2294, 21).dispatch(21, new Object[0], this);
        }
        return getData().optString("total_price");
    }

    public List<Train> getTrains() {
        if (PatchDispatcher.getPatch(2294, 22) != null) {
            return (List) PatchDispatcher.getPatch(2294, 22).dispatch(22, new Object[0], this);
        }
        // Each call converts the "trains" array afresh into Train objects; no parsed list is
        // cached on the instance.
        return JsonUtil.toList(getData().optJSONArray("trains"), Train.class);
    }

    /**
     * Backs every leg-specific interface getter below, so each of those calls re-parses the trains
     * array once.
     */
    public List<Train> getNoNullTrains() {
        if (PatchDispatcher.getPatch(2294, 23) != null) {
            return (List) PatchDispatcher.getPatch(2294, 23).dispatch(23, new Object[0], this);
        }
        JSONArray data = getData().optJSONArray("trains");
        List<Train> list = JsonUtil.toList(data, Train.class);
        // An empty list is padded with two blank legs so the leg accessors can index 0 and 1
        if (list.size() == 0) {
            list.add(new Train());
            list.add(new Train());
        } else {
            list = JsonUtil.toList(data, Train.class);
        }
        return list;
    }

    public Station getFromStation() {
        if (PatchDispatcher.getPatch(2294, 24) != null) {
            return (Station) PatchDispatcher.getPatch(2294, 24).dispatch(24, new Object[0], this);
        }
        // Builds a new Station per call from the top-level origin code and name; changing the
        // returned Station does not change the JSON.
        Station station = new Station();
        station.setCode(getFrom());
        station.setName(getFrom_name());
        return station;
    }

    public Station getToStation() {
        if (PatchDispatcher.getPatch(2294, 25) != null) {
            return (Station) PatchDispatcher.getPatch(2294, 25).dispatch(25, new Object[0], this);
        }
        // Same construction as getFromStation, using the top-level destination code and name.
        Station station = new Station();
        station.setCode(getTo());
        station.setName(getTo_name());
        return station;
    }

    @Override
    public String getAllUseTime() {
        if (PatchDispatcher.getPatch(2294, 26) != null) {
            return (String) PatchDispatcher.getPatch(2294, 26).dispatch(26, new Object[0], this);
        }
        // all_lishi minutes go through DateUtil.getTimeDesCHByMins2; with the key absent, 0
        // minutes is what gets formatted.
        return DateUtil.getTimeDesCHByMins2(getAll_lishi());
    }

    @Override
    public String getFirstFromName() {
        if (PatchDispatcher.getPatch(2294, 27) != null) {
            return (String) PatchDispatcher.getPatch(2294, 27).dispatch(27, new Object[0], this);
        }
        // The first leg starts where the whole journey starts, so the top-level from_name is used
        // instead of trains[0].
        return getFrom_name();
    }

    @Override
    public String getFirstToName() {
        if (PatchDispatcher.getPatch(2294, 28) != null) {
            return (String) PatchDispatcher.getPatch(2294, 28).dispatch(28, new Object[0], this);
        }
        // The first leg ends at the transfer station, which only trains[0] records; on an empty
        // array this reads a blank padded Train.
        return getNoNullTrains().get(0).getTo_name();
    }

    @Override
    public String getFirstTrainCode() {
        if (PatchDispatcher.getPatch(2294, 29) != null) {
            return (String) PatchDispatcher.getPatch(2294, 29).dispatch(29, new Object[0], this);
        }
        // Train code of leg one, taken from trains[0].
        return getNoNullTrains().get(0).getCode();
    }

    @Override
    public String getFirstFromAt() {
        if (PatchDispatcher.getPatch(2294, 30) != null) {
            return (String) PatchDispatcher.getPatch(2294, 30).dispatch(30, new Object[0], this);
        }
        // Departure of leg one equals the journey departure, so top-level departure_at is reused.
        return getDeparture_at();
    }

    @Override
    public String getFirstFromDate() {
        if (PatchDispatcher.getPatch(2294, 31) != null) {
            return (String) PatchDispatcher.getPatch(2294, 31).dispatch(31, new Object[0], this);
        }
        // Top-level departure_date stands in for the first leg's date for the same reason.
        return getDeparture_date();
    }

    @Override
    public String getFirstFromTime() {
        if (PatchDispatcher.getPatch(2294, 32) != null) {
            return (String) PatchDispatcher.getPatch(2294, 32).dispatch(32, new Object[0], this);
        }
        // Top-level departure_time likewise serves as the first leg's start time.
        return getDeparture_time();
    }

    @Override
    public String getFirstToTime() {
        if (PatchDispatcher.getPatch(2294, 33) != null) {
            return (String) PatchDispatcher.getPatch(2294, 33).dispatch(33, new Object[0], this);
        }
        // Arrival at the transfer point comes from trains[0], not from the top-level arrival_time,
        // which belongs to the final stop.
        return getNoNullTrains().get(0).getArrival_time();
    }

    @Override
    public String getSecondFromName() {
        if (PatchDispatcher.getPatch(2294, 34) != null) {
            return (String) PatchDispatcher.getPatch(2294, 34).dispatch(34, new Object[0], this);
        }
        // The second leg starts at the transfer station, read from trains[1]; it may differ from
        // trains[0]'s destination when the change involves another station.
        return getNoNullTrains().get(1).getFrom_name();
    }

    @Override
    public String getSecondToName() {
        if (PatchDispatcher.getPatch(2294, 35) != null) {
            return (String) PatchDispatcher.getPatch(2294, 35).dispatch(35, new Object[0], this);
        }
        // The second leg ends at the journey's destination, so the top-level to_name is used.
        return getTo_name();
    }

    @Override
    public String getSecondTrainCode() {
        if (PatchDispatcher.getPatch(2294, 36) != null) {
            return (String) PatchDispatcher.getPatch(2294, 36).dispatch(36, new Object[0], this);
        }
        // Train code of leg two, taken from trains[1].
        return getNoNullTrains().get(1).getCode();
    }

    @Override
    public String getSecondFromAt() {
        if (PatchDispatcher.getPatch(2294, 37) != null) {
            return (String) PatchDispatcher.getPatch(2294, 37).dispatch(37, new Object[0], this);
        }
        // All second-leg departure values come from trains[1] because the top-level departure
        // fields describe leg one.
        return getNoNullTrains().get(1).getDeparture_at();
    }

    @Override
    public String getSecondFromDate() {
        if (PatchDispatcher.getPatch(2294, 38) != null) {
            return (String) PatchDispatcher.getPatch(2294, 38).dispatch(38, new Object[0], this);
        }
        return getNoNullTrains().get(1).getDeparture_date();
    }

    @Override
    public String getSecondFromTime() {
        if (PatchDispatcher.getPatch(2294, 39) != null) {
            return (String) PatchDispatcher.getPatch(2294, 39).dispatch(39, new Object[0], this);
        }
        // Departure time of leg two, read from trains[1] like its date and departure_at.
        return getNoNullTrains().get(1).getDeparture_time();
    }

    @Override
    public String getSecondToTime() {
        if (PatchDispatcher.getPatch(2294, 40) != null) {
            return (String) PatchDispatcher.getPatch(2294, 40).dispatch(40, new Object[0], this);
        }
        // Final arrival time is read from trains[1] rather than the top-level arrival_time.
        return getNoNullTrains().get(1).getArrival_time();
    }

    @Override
    public String getFirstDuration() {
        if (PatchDispatcher.getPatch(2294, 41) != null) {
            return (String) PatchDispatcher.getPatch(2294, 41).dispatch(41, new Object[0], this);
        }
        // Leg one's own duration value from trains[0], formatted by DateUtil.formateDuration.
        return DateUtil.formateDuration(getNoNullTrains().get(0).getDuration());
    }

    @Override
    public String getSecondDuration() {
        if (PatchDispatcher.getPatch(2294, 42) != null) {
            return (String) PatchDispatcher.getPatch(2294, 42).dispatch(42, new Object[0], this);
        }
        // Leg two's duration from trains[1], formatted the same way as the first leg.
        return DateUtil.formateDuration(getNoNullTrains().get(1).getDuration());
    }

    @Override
    public String getWaitTime() {
        if (PatchDispatcher.getPatch(2294, 43) != null) {
            return (String) PatchDispatcher.getPatch(2294, 43).dispatch(43, new Object[0], this);
        }
        // Layover minutes use the same formatter as getAllUseTime, so both texts share one style.
        return DateUtil.getTimeDesCHByMins2(getWait_time());
    }

    @Override
    public boolean isFirstFastPass() {
        if (PatchDispatcher.getPatch(2294, 44) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2294, 44).dispatch(44, new Object[0], this)).booleanValue();
        }
        // Fast-pass flag of leg one from trains[0]; a padded blank Train supplies whatever its
        // default is.
        return getNoNullTrains().get(0).isFastpass();
    }

    @Override
    public boolean isSecondFastPass() {
        if (PatchDispatcher.getPatch(2294, 45) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2294, 45).dispatch(45, new Object[0], this)).booleanValue();
        }
        // Fast-pass flag of leg two, read from trains[1].
        return getNoNullTrains().get(1).isFastpass();
    }
}
