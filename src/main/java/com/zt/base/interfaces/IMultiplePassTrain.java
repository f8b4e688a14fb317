/*
 * The getters come in matching First and Second pairs, one pair per leg, plus the total time and
 * the wait between legs. Every value except the two fast-pass flags is returned as a String, so
 * callers format or parse times and durations themselves.
 */
package com.zt.base.interfaces;

/**
 * 两程中转（联程）车次：第一程、第二程的车次、站点、时间及换乘等待时间
 */
public interface IMultiplePassTrain {

    String getAllUseTime();

    String getFirstDuration();

    String getFirstFromAt();

    String getFirstFromDate();

    String getFirstFromName();

    String getFirstFromTime();

    String getFirstToName();

    String getFirstToTime();

    String getFirstTrainCode();

    String getSecondDuration();

    String getSecondFromAt();

    String getSecondFromDate();

    String getSecondFromName();

    String getSecondFromTime();

    String getSecondToName();

    String getSecondToTime();

    String getSecondTrainCode();

    String getWaitTime();

    boolean isFirstFastPass();

    boolean isSecondFastPass();
}
