/*
 * Serializable holder for the state of a partitioned search: two integers, timeline and
 * processBar, and the token string for the partition search. It has plain getters and setters
 * only, with no checks; unset values stay 0 and null.
 */
package global.zt.flight.model;

import java.io.Serializable;

public class PartitionSearchRate implements Serializable {

    private static final long serialVersionUID = 1L;

    private int timeline;
    private int processBar;
    private String partitionSearchToken;

    public int getTimeline() {
        return timeline;
    }

    public void setTimeline(int timeline) {
        this.timeline = timeline;
    }

    public int getProcessBar() {
        return processBar;
    }

    public void setProcessBar(int processBar) {
        this.processBar = processBar;
    }

    public String getPartitionSearchToken() {
        return partitionSearchToken;
    }

    public void setPartitionSearchToken(String partitionSearchToken) {
        this.partitionSearchToken = partitionSearchToken;
    }

}
