/*
 * Converts between KeywordQuery objects and UserInfoDB TrafficSearch rows, and moves older
 * station-based train search history into that table. syncSearchHistory runs the move on a new
 * background thread. loadSearchHistory reads the old list, and convertToQueries resolves each
 * entry's stations into names and codes. saveTrafficSearches then writes the result in one batch,
 * and only after that is the old list cleared. The public read, save, delete and clear methods
 * call UserInfoDB directly, using toTrafficSearch and fromTrafficSearch to copy the four departure
 * and arrival fields. Every method first hands off to a registered hotfix patch.
 */
package com.zt.train.helper;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.db.UserInfoDB.TrafficSearch;
import com.zt.base.model.KeywordQuery;
import com.zt.base.model.OftenLineModel;
import com.zt.base.model.Station;
import com.zt.base.utils.PubFun;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 交通搜索历史的读写, 并把旧的线路搜索记录迁移到 UserInfoDB.
 */
public class SearchHistoryHelper {

    public static void syncSearchHistory() {
        if (PatchDispatcher.getPatch(6074, 1) != null) {
            PatchDispatcher.getPatch(6074, 1).dispatch(1, new Object[0], null);
            return;
        }
        // The migration does database work on a new thread, so the caller returns at once; each
        // call starts its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (PatchDispatcher.getPatch(6075, 1) != null) {
                    PatchDispatcher.getPatch(6075, 1).dispatch(1, new Object[0], this);
                    return;
                }
                List<KeywordQuery> trafficSearchHistoryList = SearchHistoryHelper.loadSearchHistory();
                // With nothing to migrate, the old table is left untouched.
                if (!PubFun.isEmpty(trafficSearchHistoryList)) {
                    SearchHistoryHelper.saveTrafficSearches(trafficSearchHistoryList);
                    // Old records are cleared only after the batch save returns, so an exception
                    // while saving skips the clear and leaves them in place.
                    TrainDBUtil.getInstance().clearSearchHis(0);
                }
            }
        }).start();
    }

    private static List<KeywordQuery> loadSearchHistory() {
        if (PatchDispatcher.getPatch(6074, 2) != null) {
            return (List) PatchDispatcher.getPatch(6074, 2).dispatch(2, new Object[0], null);
        }
        // The same argument 0 is passed here and to clearSearchHis, so reading and clearing act on
        // the same set.
        List<OftenLineModel> trainSearchHistoryList = TrainDBUtil.getInstance().getSearchHisList(0);
        List<KeywordQuery> queries = new ArrayList<>();
        if (!PubFun.isEmpty(trainSearchHistoryList)) {
            queries.addAll(convertToQueries(trainSearchHistoryList));
        }
        return queries;
    }

    private static List<KeywordQuery> convertToQueries(List<OftenLineModel> oftenLineModels) {
        if (PatchDispatcher.getPatch(6074, 3) != null) {
            return (List) PatchDispatcher.getPatch(6074, 3).dispatch(3, new Object[]{oftenLineModels}, null);
        }
        List<KeywordQuery> queries = new ArrayList<>();
        for (OftenLineModel lineModel : oftenLineModels) {
            KeywordQuery query = toKeywordQuery(lineModel);
            // Entries whose stations cannot be resolved are dropped, so the result can be shorter
            // than the input.
            if (query != null) {
                queries.add(query);
            }
        }
        return queries;
    }

    private static KeywordQuery toKeywordQuery(OftenLineModel lineModel) {
        if (PatchDispatcher.getPatch(6074, 4) != null) {
            return (KeywordQuery) PatchDispatcher.getPatch(6074, 4).dispatch(4, new Object[]{lineModel}, null);
        } else if (lineModel == null) {
            return null;
        } else {
            // Both stations must resolve and have a non-empty code. For example, an unknown
            // arrival station drops the whole entry, even if the departure resolves.
            Station fromStation = TrainDBUtil.getInstance().getTrainStation(lineModel.getFromStation());
            Station toStation = TrainDBUtil.getInstance().getTrainStation(lineModel.getToStation());
            if ((fromStation != null && !TextUtils.isEmpty(fromStation.getCode())) && (toStation != null && !TextUtils.isEmpty(toStation.getCode()))) {
                KeywordQuery keywordQuery = new KeywordQuery();
                keywordQuery.setDepartureName(fromStation.getName());
                keywordQuery.setDepartureCode(fromStation.getCode());
                keywordQuery.setArrivalName(toStation.getName());
                keywordQuery.setArrivalCode(toStation.getCode());
                return keywordQuery;
            }
            return null;
        }
    }

    public static void saveTrafficSearch(KeywordQuery query) {
        if (PatchDispatcher.getPatch(6074, 5) != null) {
            PatchDispatcher.getPatch(6074, 5).dispatch(5, new Object[]{query}, null);
            return;
        }
        // A null query is ignored; otherwise a single row built from its four fields is saved.
        if (query != null) {
            TrainDBUtil.getInstance().getUserInfoDB().updateTrafficSearchHistory(toTrafficSearch(query));
        }
    }

    public static List<KeywordQuery> getTrafficSearchHistory() {
        List queries;
        if (PatchDispatcher.getPatch(6074, 6) != null) {
            return (List) PatchDispatcher.getPatch(6074, 6).dispatch(6, new Object[0], null);
        }
        List<TrafficSearch> trafficSearchHistoryList = TrainDBUtil.getInstance().getUserInfoDB().getTrafficSearchHistoryList();
        // A missing or empty history gives an empty list, never null.
        queries = new ArrayList();
        if (!PubFun.isEmpty(trafficSearchHistoryList)) {
            Iterator it = trafficSearchHistoryList.iterator();
            while (it.hasNext()) {
                // Rows keep the order in which UserInfoDB returns them.
                queries.add(fromTrafficSearch((TrafficSearch) it.next()));
            }
        }
        return queries;
    }

    public static void deleteTrafficSearch(KeywordQuery query) {
        if (PatchDispatcher.getPatch(6074, 7) != null) {
            PatchDispatcher.getPatch(6074, 7).dispatch(7, new Object[]{query}, null);
        } else if (query != null) {
            // The delete passes a newly built TrafficSearch carrying the query's four fields.
            TrainDBUtil.getInstance().getUserInfoDB().deleteTrafficSearchHistory(toTrafficSearch(query));
        }
    }

    public static void clearTrafficSearchHistory2() {
        if (PatchDispatcher.getPatch(6074, 8) != null) {
            PatchDispatcher.getPatch(6074, 8).dispatch(8, new Object[0], null);
        } else {
            TrainDBUtil.getInstance().getUserInfoDB().clearTrafficSearchHistory();
        }
    }

    static void saveTrafficSearches(List<KeywordQuery> queries) {
        if (PatchDispatcher.getPatch(6074, 9) != null) {
            PatchDispatcher.getPatch(6074, 9).dispatch(9, new Object[]{queries}, null);
        } else {
            List<TrafficSearch> trafficSearches = new ArrayList();
            for (KeywordQuery q : queries) {
                // Entries come from convertToQueries, which drops null results, so each one can be
                // copied.
                trafficSearches.add(toTrafficSearch(q));
            }
            // All rows go to the list form of updateTrafficSearchHistory in a single call.
            TrainDBUtil.getInstance().getUserInfoDB().updateTrafficSearchHistory(trafficSearches);
        }
    }

    static TrafficSearch toTrafficSearch(KeywordQuery query) {
        if (PatchDispatcher.getPatch(6074, 10) != null) {
            return (TrafficSearch) PatchDispatcher.getPatch(6074, 10).dispatch(10, new Object[]{query}, null);
        }
        // Copies exactly the departure and arrival names and codes; the query must not be null.
        TrafficSearch trafficSearch = new TrafficSearch();
        trafficSearch.departName = query.getDepartureName();
        trafficSearch.departCode = query.getDepartureCode();
        trafficSearch.arriveName = query.getArrivalName();
        trafficSearch.arriveCode = query.getArrivalCode();
        return trafficSearch;
    }

    static KeywordQuery fromTrafficSearch(TrafficSearch trafficSearch) {
        if (PatchDispatcher.getPatch(6074, 11) != null) {
            return (KeywordQuery) PatchDispatcher.getPatch(6074, 11).dispatch(11, new Object[]{trafficSearch}, null);
        }
        // Inverse of toTrafficSearch: the same four fields are copied back into a new
        // KeywordQuery.
        KeywordQuery poiQuery = new KeywordQuery();
        poiQuery.setDepartureName(trafficSearch.departName);
        poiQuery.setDepartureCode(trafficSearch.departCode);
        poiQuery.setArrivalName(trafficSearch.arriveName);
        poiQuery.setArrivalCode(trafficSearch.arriveCode);
        return poiQuery;
    }
}
