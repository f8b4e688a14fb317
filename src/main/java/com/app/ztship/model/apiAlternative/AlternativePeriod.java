/*
 * Describes one alternative period by name, start, end, count and seat price. isChecked and num
 * carry UI state and default to false and 0.
 */
package com.app.ztship.model.apiAlternative;

import java.io.Serializable;

/**
 * 备选时段
 */
public class AlternativePeriod implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String start;
    public String end;
    public int count;
    public String seat_price;

    //UI
    public boolean isChecked;
    public int num;
}
