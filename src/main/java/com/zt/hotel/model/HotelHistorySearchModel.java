/*
 * A serializable bean for one remembered hotel search: a city id and name, the time of the search,
 * and check-in and check-out values, all held as strings. Every accessor and toString first asks
 * PatchDispatcher.getPatch for a replacement and delegates to its dispatch when one exists;
 * otherwise it reads or writes the field. No parsing or format check is done, so any string,
 * including null, is stored as given.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * @类描述：酒店历史搜索model
 */
public class HotelHistorySearchModel implements Serializable {
    private static final long serialVersionUID = 1709789979405573399L;
    /**
     * 历史搜索 城市
     */
    private String historyCityId;

    private String historyCityName;

    private String historySearchDate;

    /**
     * Check-in and check-out are not compared with each other or with historySearchDate, so any
     * order is accepted.
     */
    private String checkIn;
    private String checkOut;


    public String getHistoryCityId() {
        if (PatchDispatcher.getPatch(4650, 1) != null) {
            return (String) PatchDispatcher.getPatch(4650, 1).dispatch(1, new Object[0], this);
        }
        return this.historyCityId;
    }

    public void setHistoryCityId(String historyCityId) {
        if (PatchDispatcher.getPatch(4650, 2) != null) {
            PatchDispatcher.getPatch(4650, 2).dispatch(2, new Object[]{historyCityId}, this);
        } else {
            this.historyCityId = historyCityId;
        }
    }

    public String getHistoryCityName() {
        if (PatchDispatcher.getPatch(4650, 3) != null) {
            return (String) PatchDispatcher.getPatch(4650, 3).dispatch(3, new Object[0], this);
        }
        return this.historyCityName;
    }

    public void setHistoryCityName(String historyCityName) {
        if (PatchDispatcher.getPatch(4650, 4) != null) {
            PatchDispatcher.getPatch(4650, 4).dispatch(4, new Object[]{historyCityName}, this);
        } else {
            this.historyCityName = historyCityName;
        }
    }

    public String getHistorySearchDate() {
        if (PatchDispatcher.getPatch(4650, 5) != null) {
            return (String) PatchDispatcher.getPatch(4650, 5).dispatch(5, new Object[0], this);
        }
        return this.historySearchDate;
    }

    /**
     * As with every setter here, a present patch replaces the field write entirely, so the stored
     * date stays unchanged unless the patch sets it.
     */
    public void setHistorySearchDate(String historySearchDate) {
        if (PatchDispatcher.getPatch(4650, 6) != null) {
            PatchDispatcher.getPatch(4650, 6).dispatch(6, new Object[]{historySearchDate}, this);
        } else {
            this.historySearchDate = historySearchDate;
        }
    }

    public String getCheckIn() {
        if (PatchDispatcher.getPatch(4650, 7) != null) {
            return (String) PatchDispatcher.getPatch(4650, 7).dispatch(7, new Object[0], this);
        }
        return this.checkIn;
    }

    public void setCheckIn(String checkIn) {
        if (PatchDispatcher.getPatch(4650, 8) != null) {
            PatchDispatcher.getPatch(4650, 8).dispatch(8, new Object[]{checkIn}, this);
        } else {
            this.checkIn = checkIn;
        }
    }

    public String getCheckOut() {
        if (PatchDispatcher.getPatch(4650, 9) != null) {
            return (String) PatchDispatcher.getPatch(4650, 9).dispatch(9, new Object[0], this);
        }
        return this.checkOut;
    }

    public void setCheckOut(String checkOut) {
        if (PatchDispatcher.getPatch(4650, 10) != null) {
            PatchDispatcher.getPatch(4650, 10).dispatch(10, new Object[]{checkOut}, this);
        } else {
            this.checkOut = checkOut;
        }
    }

    @Override
    public String toString() {
        // Without a patch, historyCityId is printed bare while the other four fields are wrapped
        // in single quotes, and null fields print as null. For example:
        // HotelHistorySearchModel{historyCityId=1, historyCityName='x', historySearchDate='null',
        // checkIn='null', checkOut='null'}.
        return PatchDispatcher.getPatch(4650, 11) != null ? (String) PatchDispatcher.getPatch(4650, 11).dispatch(11, new Object[0], this) : "HotelHistorySearchModel{" + "historyCityId=" + this.historyCityId + ", historyCityName='" + this.historyCityName + '\'' + ", historySearchDate='" + this.historySearchDate + '\'' + ", checkIn='" + this.checkIn + '\'' + ", checkOut='" + this.checkOut + '\'' + '}';
    }
}
