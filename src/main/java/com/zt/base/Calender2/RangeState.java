package com.zt.base.Calender2;

/**
 * Where a cell lies in a selected range.
 */
public enum RangeState {
    NONE, FIRST, MIDDLE, LAST
}
