package com.zt.flight.activity;

/**
 * 单站选择：站站选择页只选出发站
 */
public class SingleStationSelectedActivity extends FlightStationSelectActivity {
}
