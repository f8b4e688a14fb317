/*
 * A serializable price entry that carries only an int passenger type code, which reads 0 until it
 * is set.
 */
package global.zt.flight.model;

import java.io.Serializable;

public class GlobalFlightPrice implements Serializable {
    private static final long serialVersionUID = 1L;

    private int passengerType;

    public int getPassengerType() {
        return passengerType;
    }

    public void setPassengerType(int passengerType) {
        this.passengerType = passengerType;
    }
}
