/*
 * Holds a notice's title, content and url, all strings that stay null until set.
 */
package com.app.ztship.model.apiNotice;

import java.io.Serializable;

/**
 * 首页公告
 */
public class APIShipNotice implements Serializable {
    private static final long serialVersionUID = 1L;

    public String title;
    public String content;
    public String url;
}
