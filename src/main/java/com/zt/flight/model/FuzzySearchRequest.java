/*
 * Carries a search keyword and an int mode. The keyword is not trimmed or checked, and mode is 0
 * when never set.
 */
package com.zt.flight.model;

import java.io.Serializable;

public class FuzzySearchRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    private String keyword;
    private int mode;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
