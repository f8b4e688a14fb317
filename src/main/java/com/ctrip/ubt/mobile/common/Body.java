package com.ctrip.ubt.mobile.common;

import java.util.ArrayList;
import java.util.List;

/**
 * Positional values of one event; the order per type is set by ProtobufToUBTData.
 */
public class Body {
    private List<Object> data = new ArrayList<Object>();

    public List<Object> getData() {
        return data;
    }

    public void setData(List<Object> data) {
        this.data = data;
    }
}
