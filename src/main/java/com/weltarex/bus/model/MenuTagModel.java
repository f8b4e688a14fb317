/*
 * Serializable holder of three public strings, id, tag and v, with no logic.
 */
package com.weltarex.bus.model;

import java.io.Serializable;

/**
 * 个人中心菜单角标，v 为版本号
 */
public class MenuTagModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String tag;
    public String v;
}
