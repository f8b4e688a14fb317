/*
 * Holds one hotel entry of a keyword match: hotelId, customerPoint, zoneName, hotelDataType and
 * startPrice. HotelKeyWordMatchItem keeps one of these in hotelInfo. Each accessor and Object
 * method first asks PatchDispatcher under class key 4658 for a replacement, and otherwise reads or
 * writes its field directly. equals and hashCode rest on hotelId alone.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.Objects;

public class HotelKeyWordMatchHotel implements Serializable{
    private static final long serialVersionUID = -4964833273160364156L;
    private String hotelId;
    private double customerPoint;
    private String zoneName;
    private int hotelDataType;
    private double startPrice;

    public String getHotelId() {
        if (PatchDispatcher.getPatch(4658, 1) != null) {
            return (String) PatchDispatcher.getPatch(4658, 1).dispatch(1, new Object[0], this);
        }
        return hotelId;
    }

    public void setHotelId(String hotelId) {
        if (PatchDispatcher.getPatch(4658, 2) != null) {
            PatchDispatcher.getPatch(4658, 2).dispatch(2, new Object[]{hotelId}, this);
            return;
        }
        this.hotelId = hotelId;
    }

    public double getCustomerPoint() {
        if (PatchDispatcher.getPatch(4658, 3) != null) {
            // The cast to double unboxes the replacement's result, so the replacement must return
            // a Double. Null throws NullPointerException and an Integer throws ClassCastException.
            return (double) PatchDispatcher.getPatch(4658, 3).dispatch(3, new Object[0], this);
        }
        return customerPoint;
    }

    public void setCustomerPoint(double customerPoint) {
        if (PatchDispatcher.getPatch(4658, 4) != null) {
            // Primitive arguments are boxed before dispatch, so a replacement sees a Double here
            // and an Integer in setHotelDataType.
            PatchDispatcher.getPatch(4658, 4).dispatch(4, new Object[]{new Double(customerPoint)}, this);
            return;
        }
        this.customerPoint = customerPoint;
    }

    public String getZoneName() {
        if (PatchDispatcher.getPatch(4658, 5) != null) {
            return (String) PatchDispatcher.getPatch(4658, 5).dispatch(5, new Object[0], this);
        }
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        if (PatchDispatcher.getPatch(4658, 6) != null) {
            PatchDispatcher.getPatch(4658, 6).dispatch(6, new Object[]{zoneName}, this);
            return;
        }
        this.zoneName = zoneName;
    }

    public int getHotelDataType() {
        if (PatchDispatcher.getPatch(4658, 7) != null) {
            return (int) PatchDispatcher.getPatch(4658, 7).dispatch(7, new Object[0], this);
        }
        return hotelDataType;
    }

    public void setHotelDataType(int hotelDataType) {
        if (PatchDispatcher.getPatch(4658, 8) != null) {
            PatchDispatcher.getPatch(4658, 8).dispatch(8, new Object[]{new Integer(hotelDataType)}, this);
            return;
        }
        this.hotelDataType = hotelDataType;
    }

    public double getStartPrice() {
        if (PatchDispatcher.getPatch(4658, 9) != null) {
            return (double) PatchDispatcher.getPatch(4658, 9).dispatch(9, new Object[0], this);
        }
        return startPrice;
    }

    public void setStartPrice(double startPrice) {
        if (PatchDispatcher.getPatch(4658, 10) != null) {
            PatchDispatcher.getPatch(4658, 10).dispatch(10, new Object[]{new Double(startPrice)}, this);
            return;
        }
        this.startPrice = startPrice;
    }

    @Override
    public boolean equals(Object o) {
        if (PatchDispatcher.getPatch(4658, 11) != null) {
            return (boolean) PatchDispatcher.getPatch(4658, 11).dispatch(11, new Object[]{o}, this);
        }
        // Two hotels are equal when their hotelId values are equal, including both being null.
        // customerPoint, zoneName, hotelDataType and startPrice are ignored, so records that
        // differ only in price compare equal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HotelKeyWordMatchHotel hotel = (HotelKeyWordMatchHotel) o;
        return Objects.equals(hotelId, hotel.hotelId);
    }

    @Override
    public int hashCode() {
        if (PatchDispatcher.getPatch(4658, 12) != null) {
            return (int) PatchDispatcher.getPatch(4658, 12).dispatch(12, new Object[0], this);
        }
        // Hashes hotelId only, so this stays consistent with equals.
        return Objects.hash(hotelId);
    }

    @Override
    public String toString() {
        if (PatchDispatcher.getPatch(4658, 13) != null) {
            return (String) PatchDispatcher.getPatch(4658, 13).dispatch(13, new Object[0], this);
        }
        // Prints hotelId, customerPoint and zoneName only; hotelDataType and startPrice do not
        // appear in the text.
        return "HotelKeyWordMatchHotel{" +
                "hotelId=" + hotelId +
                ", customerPoint=" + customerPoint +
                ", zoneName='" + zoneName + '\'' +
                '}';
    }
}
