/*
 * Describes one station offered in a transfer result: its name and code, plus two display strings
 * for time used and price. The four string fields each have a getter and setter that check
 * PatchDispatcher first and hand the call to a returned handler; otherwise they read or assign the
 * field. Nothing is computed, parsed or checked here.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 提供中转方案结果 搜索中转车次和中转站联想的数据类
 */
public class TransferStationModel implements Serializable {

    /**
     * A fixed serialization version: a stream written under a different value is rejected with
     * InvalidClassException when it is read.
     */
    private static final long serialVersionUID = -3298962366301215093L;
    private String stationName;
    private String stationCode;
    /**
     * Time used and price arrive as ready-made text and no numeric value is kept, so this class
     * cannot compare or sort stations by time or price.
     */
    private String useTimeText;

    private String priceText;


    public String getStationName() {
        if (PatchDispatcher.getPatch(6181, 1) != null) {
            return (String) PatchDispatcher.getPatch(6181, 1).dispatch(1, new Object[0], this);
        }
        // Returns null until a name has been set; no default is supplied.
        return stationName;
    }

    public void setStationName(String stationName) {
        if (PatchDispatcher.getPatch(6181, 2) != null) {
            PatchDispatcher.getPatch(6181, 2).dispatch(2, new Object[]{stationName}, this);
        } else {
            this.stationName = stationName;
        }
    }

    public String getStationCode() {
        if (PatchDispatcher.getPatch(6181, 3) != null) {
            return (String) PatchDispatcher.getPatch(6181, 3).dispatch(3, new Object[0], this);
        }
        return stationCode;
    }

    public void setStationCode(String stationCode) {
        if (PatchDispatcher.getPatch(6181, 4) != null) {
            PatchDispatcher.getPatch(6181, 4).dispatch(4, new Object[]{stationCode}, this);
        } else {
            // Stores whatever code is given, including null or an empty string, without checking
            // that it matches stationName.
            this.stationCode = stationCode;
        }
    }

    public String getUseTimeText() {
        if (PatchDispatcher.getPatch(6181, 5) != null) {
            return (String) PatchDispatcher.getPatch(6181, 5).dispatch(5, new Object[0], this);
        }
        return useTimeText;
    }

    public void setUseTimeText(String useTimeText) {
        if (PatchDispatcher.getPatch(6181, 6) != null) {
            PatchDispatcher.getPatch(6181, 6).dispatch(6, new Object[]{useTimeText}, this);
        } else {
            this.useTimeText = useTimeText;
        }
    }

    public String getPriceText() {
        if (PatchDispatcher.getPatch(6181, 7) != null) {
            return (String) PatchDispatcher.getPatch(6181, 7).dispatch(7, new Object[0], this);
        }
        return priceText;
    }

    public void setPriceText(String priceText) {
        if (PatchDispatcher.getPatch(6181, 8) != null) {
            PatchDispatcher.getPatch(6181, 8).dispatch(8, new Object[]{priceText}, this);
        } else {
            // Stores the text as given, so its format is entirely up to the caller.
            this.priceText = priceText;
        }
    }

}
