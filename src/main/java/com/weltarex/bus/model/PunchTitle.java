/*
 * Serializable holder of a title and a subtitle string, with no logic.
 */
package com.weltarex.bus.model;

import java.io.Serializable;

/**
 * 里程打卡标题
 */
public class PunchTitle implements Serializable {
    private static final long serialVersionUID = 1L;

    public String title;
    public String sub_title;
}
