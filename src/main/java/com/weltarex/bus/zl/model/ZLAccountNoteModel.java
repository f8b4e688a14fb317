/*
 * Serializable bean of a title and a content string, with plain getters and setters and no
 * formatting or checks.
 */
package com.weltarex.bus.zl.model;

import java.io.Serializable;

/**
 * 代购账号说明
 */
public class ZLAccountNoteModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    /**
     * Stored as given; null is allowed.
     */
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
