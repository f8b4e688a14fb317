/*
 * A serializable pair of departure and arrival time strings plus a duration string.
 * GlobalFlightDetailView prints each time before its airport and adds a "飞行" line only when the
 * duration is non-null.
 */
package global.zt.flight.model;

import java.io.Serializable;

public class GlobalTravelTime implements Serializable {
    private static final long serialVersionUID = 1L;

    private String departDate;
    private String arriveDate;
    private String duration;

    public String getDepartDate() {
        return departDate;
    }

    public void setDepartDate(String departDate) {
        this.departDate = departDate;
    }

    public String getArriveDate() {
        return arriveDate;
    }

    public void setArriveDate(String arriveDate) {
        this.arriveDate = arriveDate;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
