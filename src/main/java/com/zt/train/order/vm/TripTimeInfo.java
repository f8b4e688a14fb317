/*
 * Holds the departure and arrival dates, times and stations and the train code of one trip as
 * strings, and derives a readable travel duration by joining each date with its time and passing
 * the pair to DateUtil. Each getter and setter first asks PatchDispatcher for an entry under key
 * 6407 with its own index, numbered 1 to 17 in declaration order; when an entry exists it handles
 * the call, and the field is neither read nor written here. The class makes no checks, so null
 * values pass straight through.
 */
package com.zt.train.order.vm;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.DateUtil;

import java.util.Locale;

/**
 * 出发-抵达项目里使用的信息
 */
public class TripTimeInfo {
    /**
     * getReadableDuration reads departDate, departTime, arriveDate and arriveTime together; the
     * station and train-code fields only come back through their getters.
     */
    private String departDate, arriveDate, departTime, arriveTime, departStation, arriveStation, trainCode;

    /**
     * The parameter order differs from the field order: trainCode is fifth, before departStation
     * and arriveStation, so callers pass the two stations last.
     */
    public TripTimeInfo(String departDate, String arriveDate, String departTime, String arriveTime, String trainCode,
                        String departStation, String arriveStation) {
        this.departDate = departDate;
        this.arriveDate = arriveDate;
        this.departTime = departTime;
        this.arriveTime = arriveTime;
        this.departStation = departStation;
        this.arriveStation = arriveStation;
        this.trainCode = trainCode;
    }

    /**
     * Index 1 belongs to this getter; when its entry exists, the object it returns is cast to
     * String and the field is ignored.
     */
    public String getDepartDate() {
        //patch -start
        if (PatchDispatcher.getPatch(6407, 1) != null) {
            return (String) PatchDispatcher.getPatch(6407, 1).dispatch(1, new Object[0], this);
        }
        //patch -end
        return departDate;
    }

    /**
     * When index 2 has an entry, the new value goes only to that entry and departDate keeps its
     * old value; the other setters follow the same rule on the even indexes up to 14.
     */
    public void setDepartDate(String departDate) {
        //patch -start
        if (PatchDispatcher.getPatch(6407, 2) != null) {
            PatchDispatcher.getPatch(6407, 2).dispatch(2, new Object[]{departDate}, this);
            return;
        }
        //patch -end
        this.departDate = departDate;
    }

    public String getArriveDate() {
        //patch -start
        if (PatchDispatcher.getPatch(6407, 3) != null) {
            return (String) PatchDispatcher.getPatch(6407, 3).dispatch(3, new Object[0], this);
        }
        //patch -end
        return arriveDate;
    }

    public void setArriveDate(String arriveDate) {
        //patch -start
        if (PatchDispatcher.getPatch(6407, 4) != null) {
            PatchDispatcher.getPatch(6407, 4).dispatch(4, new Object[]{arriveDate}, this);
            return;
        }
        //patch -end
        this.arriveDate = arriveDate;
    }

    public String getDepartTime() {
        //patch -start
        if (PatchDispatcher.getPatch(6407, 5) != null) {
            return (String) PatchDispatcher.getPatch(6407, 5).dispatch(5, new Object[0], this);
        }
        //patch -end
        return departTime;
    }

    public void setDepartTime(String departTime) {
        //patch -start
        if (PatchDispatcher.getPatch(6407, 6) != null) {
            PatchDispatcher.getPatch(6407, 6).dispatch(6, new Object[]{departTime}, this);
            return;
        }
        //patch -end
        this.departTime = departTime;
    }

    public String getArriveTime() {
        //patch -start
        if (PatchDispatcher.getPatch(6407, 7) != null) {
            return (String) PatchDispatcher.getPatch(6407, 7).dispatch(7, new Object[0], this);
        }
        //patch -end
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        //patch -start
        if (PatchDispatcher.getPatch(6407, 8) != null) {
            PatchDispatcher.getPatch(6407, 8).dispatch(8, new Object[]{arriveTime}, this);
            return;
        }
        //patch -end
        this.arriveTime = arriveTime;
    }

    public String getDepartStation() {
        //patch -start
        if (PatchDispatcher.getPatch(6407, 9) != null) {
            return (String) PatchDispatcher.getPatch(6407, 9).dispatch(9, new Object[0], this);
        }
        //patch -end
        return departStation;
    }

    public void setDepartStation(String departStation) {
        //patch -start
        if (PatchDispatcher.getPatch(6407, 10) != null) {
            PatchDispatcher.getPatch(6407, 10).dispatch(10, new Object[]{departStation}, this);
            return;
        }
        //patch -end
        this.departStation = departStation;
    }

    public String getArriveStation() {
        //patch -start
        if (PatchDispatcher.getPatch(6407, 11) != null) {
            return (String) PatchDispatcher.getPatch(6407, 11).dispatch(11, new Object[0], this);
        }
        //patch -end
        return arriveStation;
    }

    public void setArriveStation(String arriveStation) {
        //patch -start
        if (PatchDispatcher.getPatch(6407, 12) != null) {
            PatchDispatcher.getPatch(6407, 12).dispatch(12, new Object[]{arriveStation}, this);
            return;
        }
        //patch -end
        this.arriveStation = arriveStation;
    }

    public String getTrainCode() {
        //patch -start
        if (PatchDispatcher.getPatch(6407, 13) != null) {
            return (String) PatchDispatcher.getPatch(6407, 13).dispatch(13, new Object[0], this);
        }
        //patch -end
        return trainCode;
    }

    public void setTrainCode(String trainCode) {
        //patch -start
        if (PatchDispatcher.getPatch(6407, 14) != null) {
            PatchDispatcher.getPatch(6407, 14).dispatch(14, new Object[]{trainCode}, this);
            return;
        }
        //patch -end
        this.trainCode = trainCode;
    }

    /**
     * Joins date and time with a single space, so departDate D and departTime T give "D T"; a null
     * field is printed as the text null.
     */
    private String formatDepartDateTime() {
        //patch -start
        if (PatchDispatcher.getPatch(6407, 15) != null) {
            return (String) PatchDispatcher.getPatch(6407, 15).dispatch(15, new Object[0], this);
        }
        //patch -end
        return String.format(Locale.CHINA, "%s %s", departDate, departTime);
    }

    private String formatArriveDateTime() {
        //patch -start
        if (PatchDispatcher.getPatch(6407, 16) != null) {
            return (String) PatchDispatcher.getPatch(6407, 16).dispatch(16, new Object[0], this);
        }
        //patch -end
        return String.format(Locale.CHINA, "%s %s", arriveDate, arriveTime);
    }

    /**
     * Builds both timestamps through the private formatters, so any entries at indexes 15 and 16
     * also shape the strings handed to DateUtil.
     */
    public String getReadableDuration() {
        //patch -start
        if (PatchDispatcher.getPatch(6407, 17) != null) {
            return (String) PatchDispatcher.getPatch(6407, 17).dispatch(17, new Object[0], this);
        }
        //patch -end
        return DateUtil.getReadableDuration(formatDepartDateTime(), formatArriveDateTime());
    }
}
