/*
 * Callbacks that report a new count or a new min-max range.
 */
package com.zt.flight.adapter.callback;

public interface CountListener {

    void onCountChanged(int count);
    void onRangeChanged(int min, int max);
}
