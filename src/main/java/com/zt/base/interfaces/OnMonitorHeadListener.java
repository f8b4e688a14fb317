/*
 * Two no-argument callbacks that the header fires; the implementer decides what each one does.
 */
package com.zt.base.interfaces;

/**
 * 监控（抢票）列表页头部按钮：分享、添加监控
 */
public interface OnMonitorHeadListener {

    void onShare();

    void addMonitor();
}
