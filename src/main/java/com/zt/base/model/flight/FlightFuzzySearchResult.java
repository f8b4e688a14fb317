/*
 * Serializable search result pairing the keyword with the list of matching items, each of which
 * may carry subItems; the list is stored and returned as given.
 */
package com.zt.base.model.flight;

import java.io.Serializable;
import java.util.List;

/**
 * 机票城市/机场模糊搜索结果
 */
public class FlightFuzzySearchResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private String keyword;
    private List<FlightFuzzySearchItem> items;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public List<FlightFuzzySearchItem> getItems() {
        return items;
    }

    public void setItems(List<FlightFuzzySearchItem> items) {
        this.items = items;
    }
}
