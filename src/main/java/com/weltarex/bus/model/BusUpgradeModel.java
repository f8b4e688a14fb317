/*
 * Serializable holder of five public strings, among them a url and a version, with no logic or
 * validation.
 */
package com.weltarex.bus.model;

import java.io.Serializable;

/**
 * 升级信息
 */
public class BusUpgradeModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String type;
    public String title;
    public String desc;
    public String url;
    public String version;
}
