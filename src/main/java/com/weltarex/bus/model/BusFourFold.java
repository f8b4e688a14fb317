/*
 * Serializable activity settings: a type and two text strings.
 */
package com.weltarex.bus.model;

import java.io.Serializable;

/**
 * 四折活动配置
 */
public class BusFourFold implements Serializable {
    private static final long serialVersionUID = 1L;

    public String type;
    public String text;
    public String text2;
}
