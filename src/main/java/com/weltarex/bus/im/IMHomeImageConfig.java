/*
 * Two serializable image fields for the home chat entry.
 */
package com.weltarex.bus.im;

import java.io.Serializable;

/**
 * 首页聊天入口图片配置
 */
public class IMHomeImageConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    public String image1;
    public String image2;
}
