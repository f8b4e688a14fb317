package com.zt.train.activity;

/**
 * The first grab input page; it is the grab input page (MonitorInputActivityV3) with the same
 * extras.
 */
public class MonitorInputActivity extends MonitorInputActivityV3 {
}
