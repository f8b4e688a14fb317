/*
 * Serializable configuration result carrying two int settings, a list of AppInitItemModel entries,
 * an int return code and a search-type string. Each getter and setter defers to PatchDispatcher
 * when it yields an entry for that accessor's index, 1 to 10 in declaration order; otherwise it
 * reads or writes the field directly. Nothing here validates values or relates the fields to one
 * another.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * app配置初始化
 */
public class AppInitModel implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * This class fixes no units: SearchRateSec and EndMinite are stored and returned exactly as
     * set.
     */
    private int SearchRateSec;
    private int EndMinite;
    private ArrayList<AppInitItemModel> AppInitList;
    private int RetCode;
    private String SearchType;

    public int getSearchRateSec() {
        if (PatchDispatcher.getPatch(6102, 1) != null) {
            // Int getters cast dispatch's result to Integer and unbox it, so a null result throws
            // NullPointerException.
            return (Integer) PatchDispatcher.getPatch(6102, 1).dispatch(1, new Object[0], this);
        }
        return SearchRateSec;
    }

    public void setSearchRateSec(int searchRateSec) {
        if (PatchDispatcher.getPatch(6102, 2) != null) {
            // The int argument is wrapped in an Integer because dispatch takes an Object[].
            PatchDispatcher.getPatch(6102, 2).dispatch(2, new Object[]{new Integer(searchRateSec)}, this);
            return;
        }
        SearchRateSec = searchRateSec;
    }

    public int getEndMinite() {
        if (PatchDispatcher.getPatch(6102, 3) != null) {
            return (Integer) PatchDispatcher.getPatch(6102, 3).dispatch(3, new Object[0], this);
        }
        return EndMinite;
    }

    public void setEndMinite(int endMinite) {
        if (PatchDispatcher.getPatch(6102, 4) != null) {
            PatchDispatcher.getPatch(6102, 4).dispatch(4, new Object[]{new Integer(endMinite)}, this);
            return;
        }
        EndMinite = endMinite;
    }

    public ArrayList<AppInitItemModel> getAppInitList() {
        if (PatchDispatcher.getPatch(6102, 5) != null) {
            // The cast checks only that the result is an ArrayList; element types go unchecked
            // until elements are read as AppInitItemModel.
            return (ArrayList<AppInitItemModel>) PatchDispatcher.getPatch(6102, 5).dispatch(5, new Object[0], this);
        }
        return AppInitList;
    }

    public void setAppInitList(ArrayList<AppInitItemModel> appInitList) {
        if (PatchDispatcher.getPatch(6102, 6) != null) {
            PatchDispatcher.getPatch(6102, 6).dispatch(6, new Object[]{appInitList}, this);
            return;
        }
        // The caller's list itself is kept, so the model and the caller share one list.
        AppInitList = appInitList;
    }

    public int getRetCode() {
        if (PatchDispatcher.getPatch(6102, 7) != null) {
            return (Integer) PatchDispatcher.getPatch(6102, 7).dispatch(7, new Object[0], this);
        }
        return RetCode;
    }

    public void setRetCode(int retCode) {
        if (PatchDispatcher.getPatch(6102, 8) != null) {
            PatchDispatcher.getPatch(6102, 8).dispatch(8, new Object[]{new Integer(retCode)}, this);
            return;
        }
        RetCode = retCode;
    }

    public String getSearchType() {
        if (PatchDispatcher.getPatch(6102, 9) != null) {
            return (String) PatchDispatcher.getPatch(6102, 9).dispatch(9, new Object[0], this);
        }
        return SearchType;
    }

    public void setSearchType(String searchType) {
        if (PatchDispatcher.getPatch(6102, 10) != null) {
            PatchDispatcher.getPatch(6102, 10).dispatch(10, new Object[]{searchType}, this);
            return;
        }
        SearchType = searchType;
    }

}
