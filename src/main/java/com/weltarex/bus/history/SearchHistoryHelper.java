/*
 * Keeps searched departure and arrival pairs in the user database's traffic search history,
 * converting between its TrafficSearch rows and KeywordQuery objects. syncSearchHistory reads the
 * older train search list on a background thread and resolves each line's stations to codes. It
 * writes the resolved pairs as traffic searches and then clears the older list. The public save,
 * delete, load and clear methods touch only the traffic history. Every method first asks
 * PatchDispatcher for a patch under group 593 and its own index, and uses the patch's result in
 * place of its body.
 */
package com.weltarex.bus.history;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.db.UserInfoDB.TrafficSearch;
import com.zt.base.model.KeywordQuery;
import com.zt.base.model.OftenLineModel;
import com.zt.base.model.Station;
import com.zt.base.utils.PubFun;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryHelper {
    // Moves the old train search history into the traffic search history, then clears the old entries.
    public static void syncSearchHistory() {
        if (PatchDispatcher.getPatch(593, 1) != null) {
            PatchDispatcher.getPatch(593, 1).dispatch(1, new Object[0], null);
        } else {
            // The database work runs on a new plain thread, so the call returns at once and
            // callers cannot tell when the move has finished.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (PatchDispatcher.getPatch(594, 1) != null) {
                        PatchDispatcher.getPatch(594, 1).dispatch(1, new Object[0], this);
                        return;
                    }
                    List<KeywordQuery> newList = SearchHistoryHelper.loadSearchHistory();
                    // The old list is cleared only when at least one line converted; if none
                    // resolves, the old entries are kept.
                    if (!PubFun.isEmpty(newList)) {
                        SearchHistoryHelper.saveSearchList(newList);
                        // Clearing happens after saving, so the old entries are not removed before
                        // the new ones are written.
                        TrainDBUtil.getInstance().clearSearchHis(0);
                    }
                }
            }).start();
        }
    }

    private static List<KeywordQuery> loadSearchHistory() {
        if (PatchDispatcher.getPatch(593, 2) != null) {
            return (List) PatchDispatcher.getPatch(593, 2).dispatch(2, new Object[0], null);
        }
        // The same argument 0 is passed to clearSearchHis, so the list read here is the one
        // cleared after migration.
        ArrayList<OftenLineModel> dbList = TrainDBUtil.getInstance().getSearchHisList(0);
        List<KeywordQuery> newList = new ArrayList();
        if (!PubFun.isEmpty(dbList)) {
            newList.addAll(convertLines(dbList));
        }
        return newList;
    }

    private static List<KeywordQuery> convertLines(List<OftenLineModel> oldList) {
        if (PatchDispatcher.getPatch(593, 3) != null) {
            return (List) PatchDispatcher.getPatch(593, 3).dispatch(3, new Object[]{oldList}, null);
        }
        List<KeywordQuery> newList = new ArrayList();
        for (OftenLineModel line : oldList) {
            KeywordQuery query = lineToQuery(line);
            if (query != null) {
                newList.add(query);
            }
        }
        return newList;
    }

    private static KeywordQuery lineToQuery(OftenLineModel line) {
        if (PatchDispatcher.getPatch(593, 4) != null) {
            return (KeywordQuery) PatchDispatcher.getPatch(593, 4).dispatch(4, new Object[]{line}, null);
        }
        if (line == null) {
            return null;
        }
        // Both station names are looked up in the train station table, and a line is dropped
        // unless both have a record with a non-empty code; the result can therefore be shorter
        // than the input.
        Station departure = TrainDBUtil.getInstance().getTrainStation(line.getFromStation());
        Station arrival = TrainDBUtil.getInstance().getTrainStation(line.getToStation());
        if (departure == null || TextUtils.isEmpty(departure.getCode())) {
            return null;
        }
        if (arrival == null || TextUtils.isEmpty(arrival.getCode())) {
            return null;
        }
        KeywordQuery query = new KeywordQuery();
        query.setDepartureName(departure.getName());
        query.setDepartureCode(departure.getCode());
        query.setArrivalName(arrival.getName());
        query.setArrivalCode(arrival.getCode());
        return query;
    }

    public static void saveSearch(KeywordQuery query) {
        if (PatchDispatcher.getPatch(593, 5) != null) {
            PatchDispatcher.getPatch(593, 5).dispatch(5, new Object[]{query}, null);
        } else if (query != null) {
            // A null query is ignored; otherwise a single pair is written with the one-item
            // update.
            TrainDBUtil.getInstance().getUserInfoDB().updateTrafficSearchHistory(toTrafficSearch(query));
        }
    }

    public static List<KeywordQuery> loadTrafficHistory() {
        if (PatchDispatcher.getPatch(593, 6) != null) {
            return (List) PatchDispatcher.getPatch(593, 6).dispatch(6, new Object[0], null);
        }
        List<TrafficSearch> dbList = TrainDBUtil.getInstance().getUserInfoDB().getTrafficSearchHistoryList();
        List<KeywordQuery> newList = new ArrayList();
        if (!PubFun.isEmpty(dbList)) {
            for (TrafficSearch traffic : dbList) {
                // Every row is converted without filtering, so the result keeps the database's
                // order and count.
                newList.add(trafficToQuery(traffic));
            }
        }
        return newList;
    }

    public static void deleteSearch(KeywordQuery query) {
        if (PatchDispatcher.getPatch(593, 7) != null) {
            PatchDispatcher.getPatch(593, 7).dispatch(7, new Object[]{query}, null);
        } else if (query != null) {
            // The entry is matched through a TrafficSearch built from the query's two names and
            // two codes.
            TrainDBUtil.getInstance().getUserInfoDB().deleteTrafficSearchHistory(toTrafficSearch(query));
        }
    }

    public static void clearTrafficHistory() {
        if (PatchDispatcher.getPatch(593, 8) != null) {
            PatchDispatcher.getPatch(593, 8).dispatch(8, new Object[0], null);
        } else {
            TrainDBUtil.getInstance().getUserInfoDB().clearTrafficSearchHistory();
        }
    }

    static void saveSearchList(List<KeywordQuery> list) {
        if (PatchDispatcher.getPatch(593, 9) != null) {
            PatchDispatcher.getPatch(593, 9).dispatch(9, new Object[]{list}, null);
            return;
        }
        List<TrafficSearch> trafficSearches = new ArrayList();
        // The list and each query in it must be non-null, because toTrafficSearch reads every
        // query directly.
        for (KeywordQuery query : list) {
            trafficSearches.add(toTrafficSearch(query));
        }
        // All pairs are written in one call to the list form of the update.
        TrainDBUtil.getInstance().getUserInfoDB().updateTrafficSearchHistory(trafficSearches);
    }

    static TrafficSearch toTrafficSearch(KeywordQuery query) {
        if (PatchDispatcher.getPatch(593, 10) != null) {
            return (TrafficSearch) PatchDispatcher.getPatch(593, 10).dispatch(10, new Object[]{query}, null);
        }
        // Only the names and codes are copied, and trafficToQuery does the exact reverse, so a
        // round trip keeps these four fields.
        TrafficSearch bus = new TrafficSearch();
        bus.departName = query.getDepartureName();
        bus.departCode = query.getDepartureCode();
        bus.arriveName = query.getArrivalName();
        bus.arriveCode = query.getArrivalCode();
        return bus;
    }

    static KeywordQuery trafficToQuery(TrafficSearch traffic) {
        if (PatchDispatcher.getPatch(593, 11) != null) {
            return (KeywordQuery) PatchDispatcher.getPatch(593, 11).dispatch(11, new Object[]{traffic}, null);
        }
        KeywordQuery train = new KeywordQuery();
        train.setDepartureName(traffic.departName);
        train.setDepartureCode(traffic.departCode);
        train.setArrivalName(traffic.arriveName);
        train.setArrivalCode(traffic.arriveCode);
        return train;
    }
}
