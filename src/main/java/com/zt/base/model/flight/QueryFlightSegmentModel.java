/*
 * Carries the parameters of one flight-segment query and can copy itself: dates, city codes,
 * flight, product, cabin, prices, route index, vendor name and an attached QunarBookingInfo. Each
 * of the 29 methods first looks up PatchDispatcher.getPatch(2216, n) with its own index n, from 1
 * for getDepartDate to 29 for clone. When a handler is found, the call goes to dispatch and the
 * field is skipped. Without a handler, getters and setters do plain field access and clone makes a
 * field-by-field copy through Object.clone.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 航班段查询对象
 */
public class QueryFlightSegmentModel implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    /**
     * Dates and city codes are plain Strings with no format check; whatever text a caller sets is
     * returned unchanged.
     */
    private String departDate;//出发日期
    private String departCityCode;//出发城市
    private String arriveCityCode;//到达城市
    private String flightNumber;//航班号
    private String productCode;//产品代码
    private String productType;//产品类型
    private String cabinCode;//舱等代码
    private String cabinName;//舱等名称
    /**
     * price and adultOriginPrice are separate doubles, both 0.0 on a new instance, and nothing
     * here keeps them in step with each other.
     */
    private double price;//价格
    private double adultOriginPrice;//成人单价
    /**
     * airlineCode is set and read only through its accessor pair, dispatch indices 21 and 22.
     */
    private String airlineCode;

    /**
     * routeIndex defaults to 0 until set, so an unset index cannot be told apart from an explicit
     * 0.
     */
    private int routeIndex;//航线序号

    /** 厂商名称 */
    private String vendorName;

    /** 去哪儿录单信息 */
    private QunarBookingInfo qunarBookingInfo;

    public String getDepartDate() {
        if (PatchDispatcher.getPatch(2216, 1) != null) {
            // A handler's result is cast to String, so dispatch must return a String or null for
            // this getter.
            return (String) PatchDispatcher.getPatch(2216, 1).dispatch(1, new Object[0], this);
        }   return departDate;
    }

    public void setDepartDate(String departDate) {
        if (PatchDispatcher.getPatch(2216, 2) != null) {
            PatchDispatcher.getPatch(2216, 2).dispatch(2, new Object[]{departDate}, this);
            // Returning here means the argument only lands in departDate when no handler is
            // registered.
            return;
        }   this.departDate = departDate;
    }

    public String getDepartCityCode() {
        if (PatchDispatcher.getPatch(2216, 3) != null) {
            return (String) PatchDispatcher.getPatch(2216, 3).dispatch(3, new Object[0], this);
        }   return departCityCode;
    }

    public void setDepartCityCode(String departCityCode) {
        if (PatchDispatcher.getPatch(2216, 4) != null) {
            PatchDispatcher.getPatch(2216, 4).dispatch(4, new Object[]{departCityCode}, this);
            return;
        }   this.departCityCode = departCityCode;
    }

    public String getArriveCityCode() {
        if (PatchDispatcher.getPatch(2216, 5) != null) {
            return (String) PatchDispatcher.getPatch(2216, 5).dispatch(5, new Object[0], this);
        }   return arriveCityCode;
    }

    public void setArriveCityCode(String arriveCityCode) {
        if (PatchDispatcher.getPatch(2216, 6) != null) {
            PatchDispatcher.getPatch(2216, 6).dispatch(6, new Object[]{arriveCityCode}, this);
            return;
        }   this.arriveCityCode = arriveCityCode;
    }

    public String getFlightNumber() {
        if (PatchDispatcher.getPatch(2216, 7) != null) {
            return (String) PatchDispatcher.getPatch(2216, 7).dispatch(7, new Object[0], this);
        }   return flightNumber;
    }

    public void setFlightNumber(String flightNumber) {
        if (PatchDispatcher.getPatch(2216, 8) != null) {
            PatchDispatcher.getPatch(2216, 8).dispatch(8, new Object[]{flightNumber}, this);
            return;
        }   this.flightNumber = flightNumber;
    }

    public String getProductCode() {
        if (PatchDispatcher.getPatch(2216, 9) != null) {
            return (String) PatchDispatcher.getPatch(2216, 9).dispatch(9, new Object[0], this);
        }   return productCode;
    }

    public void setProductCode(String productCode) {
        if (PatchDispatcher.getPatch(2216, 10) != null) {
            PatchDispatcher.getPatch(2216, 10).dispatch(10, new Object[]{productCode}, this);
            return;
        }   this.productCode = productCode;
    }

    public String getProductType() {
        if (PatchDispatcher.getPatch(2216, 11) != null) {
            return (String) PatchDispatcher.getPatch(2216, 11).dispatch(11, new Object[0], this);
        }   return productType;
    }

    public void setProductType(String productType) {
        if (PatchDispatcher.getPatch(2216, 12) != null) {
            PatchDispatcher.getPatch(2216, 12).dispatch(12, new Object[]{productType}, this);
            return;
        }   this.productType = productType;
    }

    public String getCabinCode() {
        if (PatchDispatcher.getPatch(2216, 13) != null) {
            return (String) PatchDispatcher.getPatch(2216, 13).dispatch(13, new Object[0], this);
        }   return cabinCode;
    }

    public void setCabinCode(String cabinCode) {
        if (PatchDispatcher.getPatch(2216, 14) != null) {
            PatchDispatcher.getPatch(2216, 14).dispatch(14, new Object[]{cabinCode}, this);
            return;
        }   this.cabinCode = cabinCode;
    }

    public String getCabinName() {
        if (PatchDispatcher.getPatch(2216, 15) != null) {
            return (String) PatchDispatcher.getPatch(2216, 15).dispatch(15, new Object[0], this);
        }   return cabinName;
    }

    public void setCabinName(String cabinName) {
        if (PatchDispatcher.getPatch(2216, 16) != null) {
            PatchDispatcher.getPatch(2216, 16).dispatch(16, new Object[]{cabinName}, this);
            return;
        }   this.cabinName = cabinName;
    }

    public double getPrice() {
        if (PatchDispatcher.getPatch(2216, 17) != null) {
            // The handler must return a Double: the cast then unboxes it, and a null result would
            // throw NullPointerException on unboxing.
            return ((Double) PatchDispatcher.getPatch(2216, 17).dispatch(17, new Object[0], this)).doubleValue();
        }   return price;
    }

    public void setPrice(double price) {
        if (PatchDispatcher.getPatch(2216, 18) != null) {
            // The double is boxed into a Double because dispatch takes an Object array;
            // setPrice(99.5) hands the handler new Object[]{99.5}.
            PatchDispatcher.getPatch(2216, 18).dispatch(18, new Object[]{new Double(price)}, this);
            return;
        }   this.price = price;
    }

    public double getAdultOriginPrice() {
        if (PatchDispatcher.getPatch(2216, 19) != null) {
            return ((Double) PatchDispatcher.getPatch(2216, 19).dispatch(19, new Object[0], this)).doubleValue();
        }   return adultOriginPrice;
    }

    public void setAdultOriginPrice(double adultOriginPrice) {
        if (PatchDispatcher.getPatch(2216, 20) != null) {
            PatchDispatcher.getPatch(2216, 20).dispatch(20, new Object[]{new Double(adultOriginPrice)}, this);
            return;
        }   this.adultOriginPrice = adultOriginPrice;
    }

    public String getAirlineCode() {
        if (PatchDispatcher.getPatch(2216, 21) != null) {
            return (String) PatchDispatcher.getPatch(2216, 21).dispatch(21, new Object[0], this);
        }   return airlineCode;
    }

    public void setAirlineCode(String airlineCode) {
        if (PatchDispatcher.getPatch(2216, 22) != null) {
            PatchDispatcher.getPatch(2216, 22).dispatch(22, new Object[]{airlineCode}, this);
            return;
        }   this.airlineCode = airlineCode;
    }

    public int getRouteIndex() {
        if (PatchDispatcher.getPatch(2216, 23) != null) {
            // Here the handler's result must be an Integer, unboxed through intValue.
            return ((Integer) PatchDispatcher.getPatch(2216, 23).dispatch(23, new Object[0], this)).intValue();
        }   return routeIndex;
    }

    public void setRouteIndex(int routeIndex) {
        if (PatchDispatcher.getPatch(2216, 24) != null) {
            // routeIndex is boxed to Integer for the argument array, the same type getRouteIndex
            // expects back from its handler.
            PatchDispatcher.getPatch(2216, 24).dispatch(24, new Object[]{new Integer(routeIndex)}, this);
            return;
        }   this.routeIndex = routeIndex;
    }

    /**
     * vendorName here is a free-text name only; this model carries no vendor code field.
     */
    public String getVendorName() {
        if (PatchDispatcher.getPatch(2216, 25) != null) {
            return (String) PatchDispatcher.getPatch(2216, 25).dispatch(25, new Object[0], this);
        }   return vendorName;
    }

    public void setVendorName(String vendorName) {
        if (PatchDispatcher.getPatch(2216, 26) != null) {
            PatchDispatcher.getPatch(2216, 26).dispatch(26, new Object[]{vendorName}, this);
            return;
        }   this.vendorName = vendorName;
    }

    public QunarBookingInfo getQunarBookingInfo() {
        if (PatchDispatcher.getPatch(2216, 27) != null) {
            // The returned object is the stored instance itself, so a caller that edits it alters
            // this model's booking info.
            return (QunarBookingInfo) PatchDispatcher.getPatch(2216, 27).dispatch(27, new Object[0], this);
        }   return qunarBookingInfo;
    }

    public void setQunarBookingInfo(QunarBookingInfo qunarBookingInfo) {
        if (PatchDispatcher.getPatch(2216, 28) != null) {
            PatchDispatcher.getPatch(2216, 28).dispatch(28, new Object[]{qunarBookingInfo}, this);
            return;
        }   this.qunarBookingInfo = qunarBookingInfo;
    }

    /** 复制对象 */
    @Override
    public QueryFlightSegmentModel clone() {
        if (PatchDispatcher.getPatch(2216, 29) != null) {
            // With a handler, clone returns whatever dispatch yields, cast to
            // QueryFlightSegmentModel, and super.clone is not run.
            return (QueryFlightSegmentModel) PatchDispatcher.getPatch(2216, 29).dispatch(29, new Object[0], this);
        }   QueryFlightSegmentModel clone = null;
        try {
            // Object.clone gives a shallow copy. The String, double and int fields carry over as
            // values, while qunarBookingInfo is copied as a reference, so the copy and its source
            // share one QunarBookingInfo.
            clone = (QueryFlightSegmentModel) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        // clone stays null only if CloneNotSupportedException is caught, which Object.clone raises
        // for classes not implementing Cloneable; this class implements it, so the no-handler path
        // returns a copy.
        return clone;
    }

}
