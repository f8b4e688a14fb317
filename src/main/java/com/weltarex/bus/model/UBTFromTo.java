/*
 * Serializable pair of a name string and a station string, with no logic.
 */
package com.weltarex.bus.model;

import java.io.Serializable;

/**
 * 埋点：出发/到达城市与车站
 */
public class UBTFromTo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String station;
}
