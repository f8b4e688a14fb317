/*
 * Holds a description of alternative sailings and their AlternativePeriod list, which is null
 * until assigned.
 */
package com.app.ztship.model.apiAlternative;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 备选船班信息
 */
public class APIShipAlternative implements Serializable {
    private static final long serialVersionUID = 1L;

    public String alternative_des;
    public ArrayList<AlternativePeriod> alternative_times;
}
