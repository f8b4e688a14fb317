/*
 * Groups string constants naming module kinds; with SOURCE retention the annotation is discarded
 * at compile time.
 */
package com.zt.base.model.train6;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TravelModuleType {

    String STATION_MAP = "stationMap"; //车站地图

    String STATION_SCREEN = "stationScreen"; //站点大屏

    String RESERVATION = "reservation";//车票预约
}
