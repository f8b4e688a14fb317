/*
 * Holds one limited-time window for a flash sale as three strings and an integer id, and is
 * serialized along with the hotel data it belongs to. Each accessor first asks PatchDispatcher for
 * a patch under this class and the method's own index. When a patch is present, the call is handed
 * over and the local field is neither read nor written. Otherwise the plain field is used. The
 * date strings are never parsed or checked here, so their format is whatever the caller stores.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 特价限量时间
 * 各访问方法在存在热修复补丁时交由补丁执行
 */
public class HotelFlashSaleDateModel implements Serializable {
    /**
     * Java serialization compares this value when reading an instance back, so changing it makes
     * earlier serialized copies fail to load.
     */
    private static final long serialVersionUID = 1L;

    private int id;

    private String startDateTime;//开始时间

    private String endDateTime;//结束时间

    private String checkIn;//入住时间

    /**
     * Every method in this class dispatches under 4639. Getters use odd indexes and each setter
     * uses the next even one. The same index goes to getPatch and dispatch.
     */
    public int getId() {
        // getPatch is called twice, first to test and then to dispatch; the dispatched result is
        // cast to Integer and unboxed, so a patch must return an Integer here.
        if (PatchDispatcher.getPatch(4639, 1) != null) {
            return ((Integer) PatchDispatcher.getPatch(4639, 1).dispatch(1, new Object[0], this)).intValue();
        }
        return this.id;
    }

    public void setId(int id) {
        if (PatchDispatcher.getPatch(4639, 2) != null) {
            // When patched, the id is boxed into the argument array and the field keeps its old
            // value.
            PatchDispatcher.getPatch(4639, 2).dispatch(2, new Object[]{new Integer(id)}, this);
            return;
        }
        this.id = id;
    }

    public String getStartDateTime() {
        if (PatchDispatcher.getPatch(4639, 3) != null) {
            return (String) PatchDispatcher.getPatch(4639, 3).dispatch(3, new Object[0], this);
        }
        return this.startDateTime;
    }

    public void setStartDateTime(String startDateTime) {
        if (PatchDispatcher.getPatch(4639, 4) != null) {
            PatchDispatcher.getPatch(4639, 4).dispatch(4, new Object[]{startDateTime}, this);
            return;
        }
        this.startDateTime = startDateTime;
    }

    public String getEndDateTime() {
        if (PatchDispatcher.getPatch(4639, 5) != null) {
            return (String) PatchDispatcher.getPatch(4639, 5).dispatch(5, new Object[0], this);
        }
        return this.endDateTime;
    }

    public void setEndDateTime(String endDateTime) {
        if (PatchDispatcher.getPatch(4639, 6) != null) {
            PatchDispatcher.getPatch(4639, 6).dispatch(6, new Object[]{endDateTime}, this);
            return;
        }
        this.endDateTime = endDateTime;
    }

    public String getCheckIn() {
        if (PatchDispatcher.getPatch(4639, 7) != null) {
            return (String) PatchDispatcher.getPatch(4639, 7).dispatch(7, new Object[0], this);
        }
        return this.checkIn;
    }

    public void setCheckIn(String checkIn) {
        if (PatchDispatcher.getPatch(4639, 8) != null) {
            PatchDispatcher.getPatch(4639, 8).dispatch(8, new Object[]{checkIn}, this);
            return;
        }
        this.checkIn = checkIn;
    }
}
