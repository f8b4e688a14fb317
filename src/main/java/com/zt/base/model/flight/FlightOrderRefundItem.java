/*
 * One timestamped step in a refund's progress, as listed by FlightOrderRefundInfoModel. Both the
 * timestamp and the description are kept as strings, and nothing here parses the timestamp or
 * orders the items.
 */
package com.zt.base.model.flight;

import java.io.Serializable;

public class FlightOrderRefundItem implements Serializable {

    private static final long serialVersionUID = -5679241320432743851L;
    /**
     * 时间戳
     */
    private String timestamp;
    /**
     * 详细描述
     */
    private String description;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
