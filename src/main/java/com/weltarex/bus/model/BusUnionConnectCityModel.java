/*
 * A serializable bean holding a city name with an int price and an int useTime. Its getters and
 * setters are routed like the other models: each asks PatchDispatcher for a handler under class
 * number 819, with getters at odd indices 1, 3 and 5 and setters at 2, 4 and 6. An accessor reads
 * or writes its field only when no handler is returned.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class BusUnionConnectCityModel implements Serializable {
    /**
     * An explicit stream version, so serialized instances deserialize only into a class that
     * declares the same value.
     */
    private static final long serialVersionUID = -4876262850199642548L;
    private String cityName;
    /**
     * Both numbers are held as whole ints; no unit or range is enforced here.
     */
    private int price;
    private int useTime;

    public String getCityName() {
        if (PatchDispatcher.getPatch(819, 1) != null) {
            return (String) PatchDispatcher.getPatch(819, 1).dispatch(1, new Object[0], this);
        }
        return cityName;
    }

    public void setCityName(String cityName) {
        if (PatchDispatcher.getPatch(819, 2) != null) {
            PatchDispatcher.getPatch(819, 2).dispatch(2, new Object[]{cityName}, this);
        } else {
            this.cityName = cityName;
        }
    }

    public int getPrice() {
        if (PatchDispatcher.getPatch(819, 3) != null) {
            // The handler must return a non-null Integer, which is then unboxed; null throws
            // NullPointerException and another type throws ClassCastException.
            return ((Integer) PatchDispatcher.getPatch(819, 3).dispatch(3, new Object[0], this)).intValue();
        }
        return price;
    }

    public void setPrice(int price) {
        if (PatchDispatcher.getPatch(819, 4) != null) {
            // The int is boxed into an Integer because the argument array holds only objects.
            PatchDispatcher.getPatch(819, 4).dispatch(4, new Object[]{new Integer(price)}, this);
        } else {
            this.price = price;
        }
    }

    public int getUseTime() {
        if (PatchDispatcher.getPatch(819, 5) != null) {
            return ((Integer) PatchDispatcher.getPatch(819, 5).dispatch(5, new Object[0], this)).intValue();
        }
        return useTime;
    }

    public void setUseTime(int useTime) {
        if (PatchDispatcher.getPatch(819, 6) != null) {
            PatchDispatcher.getPatch(819, 6).dispatch(6, new Object[]{new Integer(useTime)}, this);
        } else {
            this.useTime = useTime;
        }
    }
}
