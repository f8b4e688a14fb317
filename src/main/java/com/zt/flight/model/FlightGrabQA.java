/*
 * List row that holds grab questions and answers. As a FlightOrderItem, it reports
 * FlightMonitorAdapter.TYPE_GRAB_QA as its item type.
 */
package com.zt.flight.model;

import com.zt.flight.adapter.FlightMonitorAdapter;
import com.zt.flight.adapter.callback.FlightOrderItem;

import java.io.Serializable;
import java.util.List;

/**
 * 抢票常见问题，作为抢票列表末尾的一行
 */
public class FlightGrabQA extends FlightOrderItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<FlightGrabQAItem> qas;

    public List<FlightGrabQAItem> getQas() {
        return qas;
    }

    public void setQas(List<FlightGrabQAItem> qas) {
        this.qas = qas;
    }

    /**
     * This returns the same constant whatever the qas list holds, even when the list is null or
     * empty.
     */
    @Override
    public int getItemType() {
        return FlightMonitorAdapter.TYPE_GRAB_QA;
    }
}
