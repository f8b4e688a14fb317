/*
 * A serializable holder of a single city name string, with a plain getter and setter.
 */
package global.zt.flight.model;

import java.io.Serializable;

public class GlobalChangeCity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String cityName;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
