package com.zt.flight.activity;

/**
 * 抢票填写页：与低价监控填写页相同，由 flightMonitor 带入航线
 */
public class FlightRobInputActivity extends FlightMonitorInputActivity {
}
