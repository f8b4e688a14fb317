package com.zt.base.Calender2;

/**
 * One month of a CalendarPickerView: its title.
 */
public class MonthDescriptor {

    private final String label;

    public MonthDescriptor(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
