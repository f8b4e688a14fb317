/*
 * Two public string fields with no accessors, read and written directly by callers.
 */
package com.zt.base.model.flight;

import java.io.Serializable;

/**
 * 航班购票时间限制的提示：标题（tipTextL）与内容（tipTextS）
 */
public class FlyTimeLimite implements Serializable {
    private static final long serialVersionUID = 1L;

    public String tipTextL;
    public String tipTextS;
}
