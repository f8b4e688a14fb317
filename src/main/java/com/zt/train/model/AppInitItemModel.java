/*
 * Serializable record of one search entry: a search key, departure station and code, arrival
 * station and code, and a departure date, all kept as strings. Every getter and setter first asks
 * PatchDispatcher.getPatch for an entry. If it gets one, a getter returns dispatch's result cast
 * to String and a setter returns without writing its field. Fields keep capitalised names, while
 * the accessors use bean-style names.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
* 搜索通道base
*/
public class AppInitItemModel implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java-serialized forms readable across builds as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private String SearchKey;
    private String DepStation;
    private String DepCode;
    private String ArrStation;
    private String ArrCode;
    /**
     * DepDate is a plain String; nothing here parses it or checks its format.
     */
    private String DepDate;

    /**
     * Each accessor passes the same index to getPatch and dispatch, numbered 1 to 12 in
     * declaration order. A new accessor needs the next unused index, or it will dispatch to
     * another method's patch.
     */
    public String getSearchKey() {
        if (PatchDispatcher.getPatch(6101, 1) != null) {
            // The cast to String means a dispatched result of any other type throws
            // ClassCastException here, while null passes through as null.
            return (String) PatchDispatcher.getPatch(6101, 1).dispatch(1, new Object[0], this);
        }
        return SearchKey;
    }

    public void setSearchKey(String searchKey) {
        if (PatchDispatcher.getPatch(6101, 2) != null) {
            // Returning straight after dispatch leaves SearchKey untouched unless the dispatched
            // code writes it.
            PatchDispatcher.getPatch(6101, 2).dispatch(2, new Object[]{searchKey}, this);
            return;
        }
        SearchKey = searchKey;
    }

    public String getDepStation() {
        if (PatchDispatcher.getPatch(6101, 3) != null) {
            return (String) PatchDispatcher.getPatch(6101, 3).dispatch(3, new Object[0], this);
        }
        return DepStation;
    }

    public void setDepStation(String depStation) {
        if (PatchDispatcher.getPatch(6101, 4) != null) {
            PatchDispatcher.getPatch(6101, 4).dispatch(4, new Object[]{depStation}, this);
            return;
        }
        // Setters assign the argument unchanged, with no trimming and no null check, so an empty
        // or null station replaces the old one.
        DepStation = depStation;
    }

    public String getDepCode() {
        if (PatchDispatcher.getPatch(6101, 5) != null) {
            return (String) PatchDispatcher.getPatch(6101, 5).dispatch(5, new Object[0], this);
        }
        return DepCode;
    }

    public void setDepCode(String depCode) {
        if (PatchDispatcher.getPatch(6101, 6) != null) {
            PatchDispatcher.getPatch(6101, 6).dispatch(6, new Object[]{depCode}, this);
            return;
        }
        DepCode = depCode;
    }

    public String getArrStation() {
        if (PatchDispatcher.getPatch(6101, 7) != null) {
            return (String) PatchDispatcher.getPatch(6101, 7).dispatch(7, new Object[0], this);
        }
        return ArrStation;
    }

    public void setArrStation(String arrStation) {
        if (PatchDispatcher.getPatch(6101, 8) != null) {
            PatchDispatcher.getPatch(6101, 8).dispatch(8, new Object[]{arrStation}, this);
            return;
        }
        ArrStation = arrStation;
    }

    public String getArrCode() {
        if (PatchDispatcher.getPatch(6101, 9) != null) {
            return (String) PatchDispatcher.getPatch(6101, 9).dispatch(9, new Object[0], this);
        }
        return ArrCode;
    }

    public void setArrCode(String arrCode) {
        if (PatchDispatcher.getPatch(6101, 10) != null) {
            PatchDispatcher.getPatch(6101, 10).dispatch(10, new Object[]{arrCode}, this);
            return;
        }
        ArrCode = arrCode;
    }

    public String getDepDate() {
        if (PatchDispatcher.getPatch(6101, 11) != null) {
            return (String) PatchDispatcher.getPatch(6101, 11).dispatch(11, new Object[0], this);
        }
        return DepDate;
    }

    public void setDepDate(String depDate) {
        if (PatchDispatcher.getPatch(6101, 12) != null) {
            PatchDispatcher.getPatch(6101, 12).dispatch(12, new Object[]{depDate}, this);
            return;
        }
        DepDate = depDate;
    }

}
