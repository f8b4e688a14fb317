/*
 * Plain serializable holder of four public strings with no logic; callers read and write the
 * fields directly.
 */
package com.weltarex.bus.model;

import java.io.Serializable;

/**
 * 首页运营位
 */
public class BusMarketModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String title;
    public String showtitle;
    public String subtitle;
    public String jumpurl;
}
