/*
 * Holds one booking record as 20 String fields, with no numeric types even for prices, and defines
 * equality over six of them. Each accessor, plus equals and hashCode, first asks
 * PatchDispatcher.getPatch(2217, n), with n running from 1 for getTicketPrice to 42 for hashCode,
 * and forwards to dispatch when a handler exists. Without one, accessors read or write the field
 * directly. In that case equals compares ticketPrice, barePrice, price, basePrice, businessExt and
 * cabin, and hashCode combines exactly those six, so equal objects hash alike.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class QunarBookingInfo implements Serializable{

    private static final long serialVersionUID = 1L;

    /** 公布价 总价格 */
    private String ticketPrice;

    /** 票价 */
    private String barePrice;

    /** 成人单价 */
    private String price;

    /** 成人基建燃油总价 */
    private String basePrice;

    /**
     * businessExt is one of the six fields equals and hashCode use, so two records differing only
     * here are unequal.
     */
    private String businessExt;

    /** 标签 */
    private String tag;

    /** 政策舱位 **/
    private String cabin;

    /** 承运人 */
    private String carrier;

    /** 航班号 */
    private String flightNum;

    /** 出发地 */
    private String from;

    /** 终点地 */
    private String to;

    /** 政策类型 */
    private String policyType;

    /**
     * wrapperId is stored but left out of equals and hashCode; records differing only in it
     * compare equal.
     */
    private String wrapperId;

    /** 起飞时间 */
    private String startTime;

    /** 客户端类型 */
    private String client;

    /** 政策id */
    private String policyId;

    /**
     * dptTime is a separate String from startTime; neither takes part in equality, and nothing
     * here keeps the two consistent.
     */
    private String dptTime;

    /** 航班类型 */
    private String flightType;

    /** 用户名 */
    private String userName;

    /** IT标识 */
    private String it;

    public String getTicketPrice() {
        if (PatchDispatcher.getPatch(2217, 1) != null) {
            return (String) PatchDispatcher.getPatch(2217, 1).dispatch(1, new Object[0], this);
        }
        // ticketPrice is text, so equality compares exact characters: "1200" and "1200.00" count
        // as different prices.
        return ticketPrice;
    }

    public void setTicketPrice(String ticketPrice) {
        if (PatchDispatcher.getPatch(2217, 2) != null) {
            PatchDispatcher.getPatch(2217, 2).dispatch(2, new Object[]{ticketPrice}, this);
            // The early return leaves ticketPrice unchanged whenever a handler takes the call.
            return;
        }
        this.ticketPrice = ticketPrice;
    }

    public String getBarePrice() {
        if (PatchDispatcher.getPatch(2217, 3) != null) {
            return (String) PatchDispatcher.getPatch(2217, 3).dispatch(3, new Object[0], this);
        }
        return barePrice;
    }

    public void setBarePrice(String barePrice) {
        if (PatchDispatcher.getPatch(2217, 4) != null) {
            PatchDispatcher.getPatch(2217, 4).dispatch(4, new Object[]{barePrice}, this);
            return;
        }
        this.barePrice = barePrice;
    }

    public String getPrice() {
        if (PatchDispatcher.getPatch(2217, 5) != null) {
            return (String) PatchDispatcher.getPatch(2217, 5).dispatch(5, new Object[0], this);
        }
        // This price is a String, unlike the double price of QueryFlightSegmentModel, so no
        // arithmetic or numeric comparison happens on it here.
        return price;
    }

    /**
     * setPrice takes a String, so a caller converting from a double chooses the text form, and
     * that form decides equality.
     */
    public void setPrice(String price) {
        if (PatchDispatcher.getPatch(2217, 6) != null) {
            PatchDispatcher.getPatch(2217, 6).dispatch(6, new Object[]{price}, this);
            return;
        }
        this.price = price;
    }

    public String getBasePrice() {
        if (PatchDispatcher.getPatch(2217, 7) != null) {
            return (String) PatchDispatcher.getPatch(2217, 7).dispatch(7, new Object[0], this);
        }
        return basePrice;
    }

    public void setBasePrice(String basePrice) {
        if (PatchDispatcher.getPatch(2217, 8) != null) {
            PatchDispatcher.getPatch(2217, 8).dispatch(8, new Object[]{basePrice}, this);
            return;
        }
        this.basePrice = basePrice;
    }

    public String getBusinessExt() {
        if (PatchDispatcher.getPatch(2217, 9) != null) {
            return (String) PatchDispatcher.getPatch(2217, 9).dispatch(9, new Object[0], this);
        }
        return businessExt;
    }

    public void setBusinessExt(String businessExt) {
        if (PatchDispatcher.getPatch(2217, 10) != null) {
            PatchDispatcher.getPatch(2217, 10).dispatch(10, new Object[]{businessExt}, this);
            return;
        }
        this.businessExt = businessExt;
    }

    /**
     * tag is not part of equals or hashCode, so a record's tag can change without changing its
     * equality or hash.
     */
    public String getTag() {
        if (PatchDispatcher.getPatch(2217, 11) != null) {
            return (String) PatchDispatcher.getPatch(2217, 11).dispatch(11, new Object[0], this);
        }
        return tag;
    }

    public void setTag(String tag) {
        if (PatchDispatcher.getPatch(2217, 12) != null) {
            PatchDispatcher.getPatch(2217, 12).dispatch(12, new Object[]{tag}, this);
            return;
        }
        this.tag = tag;
    }

    /**
     * carrier and flightNum are kept apart from the equality fields, so records for different
     * flights still compare equal when their six price, extension and cabin fields match.
     */
    public String getCarrier() {
        if (PatchDispatcher.getPatch(2217, 13) != null) {
            return (String) PatchDispatcher.getPatch(2217, 13).dispatch(13, new Object[0], this);
        }
        return carrier;
    }

    public void setCarrier(String carrier) {
        if (PatchDispatcher.getPatch(2217, 14) != null) {
            PatchDispatcher.getPatch(2217, 14).dispatch(14, new Object[]{carrier}, this);
            return;
        }
        this.carrier = carrier;
    }

    public String getFlightNum() {
        if (PatchDispatcher.getPatch(2217, 15) != null) {
            return (String) PatchDispatcher.getPatch(2217, 15).dispatch(15, new Object[0], this);
        }
        return flightNum;
    }

    public void setFlightNum(String flightNum) {
        if (PatchDispatcher.getPatch(2217, 16) != null) {
            PatchDispatcher.getPatch(2217, 16).dispatch(16, new Object[]{flightNum}, this);
            return;
        }
        this.flightNum = flightNum;
    }

    /**
     * getCabin uses index 17 although cabin is declared before carrier: indices follow the order
     * of methods in the class, not of fields, so each new method needs its own unused index.
     */
    public String getCabin() {
        if (PatchDispatcher.getPatch(2217, 17) != null) {
            return (String) PatchDispatcher.getPatch(2217, 17).dispatch(17, new Object[0], this);
        }
        // cabin is the last field equals checks and the last one mixed into hashCode.
        return cabin;
    }

    public void setCabin(String cabin) {
        if (PatchDispatcher.getPatch(2217, 18) != null) {
            PatchDispatcher.getPatch(2217, 18).dispatch(18, new Object[]{cabin}, this);
            return;
        }
        this.cabin = cabin;
    }

    /**
     * from and to are stored as given; nothing here checks that they differ or are non-empty.
     */
    public String getFrom() {
        if (PatchDispatcher.getPatch(2217, 19) != null) {
            return (String) PatchDispatcher.getPatch(2217, 19).dispatch(19, new Object[0], this);
        }
        return from;
    }

    public void setFrom(String from) {
        if (PatchDispatcher.getPatch(2217, 20) != null) {
            PatchDispatcher.getPatch(2217, 20).dispatch(20, new Object[]{from}, this);
            return;
        }
        this.from = from;
    }

    public String getTo() {
        if (PatchDispatcher.getPatch(2217, 21) != null) {
            return (String) PatchDispatcher.getPatch(2217, 21).dispatch(21, new Object[0], this);
        }
        return to;
    }

    public void setTo(String to) {
        if (PatchDispatcher.getPatch(2217, 22) != null) {
            PatchDispatcher.getPatch(2217, 22).dispatch(22, new Object[]{to}, this);
            return;
        }
        this.to = to;
    }

    /**
     * policyType, policyId and client are stored as plain Strings; none of them is compared in
     * equals.
     */
    public String getPolicyType() {
        if (PatchDispatcher.getPatch(2217, 23) != null) {
            return (String) PatchDispatcher.getPatch(2217, 23).dispatch(23, new Object[0], this);
        }
        return policyType;
    }

    public void setPolicyType(String policyType) {
        if (PatchDispatcher.getPatch(2217, 24) != null) {
            PatchDispatcher.getPatch(2217, 24).dispatch(24, new Object[]{policyType}, this);
            return;
        }
        this.policyType = policyType;
    }

    public String getWrapperId() {
        if (PatchDispatcher.getPatch(2217, 25) != null) {
            return (String) PatchDispatcher.getPatch(2217, 25).dispatch(25, new Object[0], this);
        }
        return wrapperId;
    }

    public void setWrapperId(String wrapperId) {
        if (PatchDispatcher.getPatch(2217, 26) != null) {
            PatchDispatcher.getPatch(2217, 26).dispatch(26, new Object[]{wrapperId}, this);
            return;
        }
        this.wrapperId = wrapperId;
    }

    public String getStartTime() {
        if (PatchDispatcher.getPatch(2217, 27) != null) {
            return (String) PatchDispatcher.getPatch(2217, 27).dispatch(27, new Object[0], this);
        }
        return startTime;
    }

    public void setStartTime(String startTime) {
        if (PatchDispatcher.getPatch(2217, 28) != null) {
            PatchDispatcher.getPatch(2217, 28).dispatch(28, new Object[]{startTime}, this);
            return;
        }
        this.startTime = startTime;
    }

    public String getClient() {
        if (PatchDispatcher.getPatch(2217, 29) != null) {
            return (String) PatchDispatcher.getPatch(2217, 29).dispatch(29, new Object[0], this);
        }
        return client;
    }

    public void setClient(String client) {
        if (PatchDispatcher.getPatch(2217, 30) != null) {
            PatchDispatcher.getPatch(2217, 30).dispatch(30, new Object[]{client}, this);
            return;
        }
        this.client = client;
    }

    public String getPolicyId() {
        if (PatchDispatcher.getPatch(2217, 31) != null) {
            return (String) PatchDispatcher.getPatch(2217, 31).dispatch(31, new Object[0], this);
        }
        return policyId;
    }

    public void setPolicyId(String policyId) {
        if (PatchDispatcher.getPatch(2217, 32) != null) {
            PatchDispatcher.getPatch(2217, 32).dispatch(32, new Object[]{policyId}, this);
            return;
        }
        this.policyId = policyId;
    }

    public String getDptTime() {
        if (PatchDispatcher.getPatch(2217, 33) != null) {
            return (String) PatchDispatcher.getPatch(2217, 33).dispatch(33, new Object[0], this);
        }
        return dptTime;
    }

    public void setDptTime(String dptTime) {
        if (PatchDispatcher.getPatch(2217, 34) != null) {
            PatchDispatcher.getPatch(2217, 34).dispatch(34, new Object[]{dptTime}, this);
            return;
        }
        this.dptTime = dptTime;
    }

    public String getFlightType() {
        if (PatchDispatcher.getPatch(2217, 35) != null) {
            return (String) PatchDispatcher.getPatch(2217, 35).dispatch(35, new Object[0], this);
        }
        return flightType;
    }

    public void setFlightType(String flightType) {
        if (PatchDispatcher.getPatch(2217, 36) != null) {
            PatchDispatcher.getPatch(2217, 36).dispatch(36, new Object[]{flightType}, this);
            return;
        }
        this.flightType = flightType;
    }

    /**
     * userName is stored without any check and does not affect equality.
     */
    public String getUserName() {
        if (PatchDispatcher.getPatch(2217, 37) != null) {
            return (String) PatchDispatcher.getPatch(2217, 37).dispatch(37, new Object[0], this);
        }
        return userName;
    }

    public void setUserName(String userName) {
        if (PatchDispatcher.getPatch(2217, 38) != null) {
            PatchDispatcher.getPatch(2217, 38).dispatch(38, new Object[]{userName}, this);
            return;
        }
        this.userName = userName;
    }

    public String getIt() {
        if (PatchDispatcher.getPatch(2217, 39) != null) {
            return (String) PatchDispatcher.getPatch(2217, 39).dispatch(39, new Object[0], this);
        }
        return it;
    }

    public void setIt(String it) {
        if (PatchDispatcher.getPatch(2217, 40) != null) {
            PatchDispatcher.getPatch(2217, 40).dispatch(40, new Object[]{it}, this);
            return;
        }
        // As in every setter here, a null argument is stored as is; for the six equality fields a
        // stored null matches only another null.
        this.it = it;
    }

    @Override
    public boolean equals(Object o) {
        // The argument o is passed to the handler inside the array, so a handler decides equality
        // on its own terms and the field comparisons below are skipped.
        if (PatchDispatcher.getPatch(2217, 41) != null) {
            return (boolean) PatchDispatcher.getPatch(2217, 41).dispatch(41, new Object[]{o}, this);
        }
        // Same reference short-cuts to true before any field is read.
        if (this == o)   return true;
        // Comparing getClass rather than using instanceof means an instance of a subclass is never
        // equal to a plain QunarBookingInfo, even with identical fields.
        if (o == null || getClass() != o.getClass())   return false;

        QunarBookingInfo that = (QunarBookingInfo) o;

        // Each test treats two nulls as a match, a null against a non-null as a mismatch, and
        // otherwise uses String.equals; the first mismatch returns false without checking later
        // fields.
        if (ticketPrice != null ? !ticketPrice.equals(that.ticketPrice) : that.ticketPrice != null)      return false;
        if (barePrice != null ? !barePrice.equals(that.barePrice) : that.barePrice != null)      return false;
        if (price != null ? !price.equals(that.price) : that.price != null)      return false;
        if (basePrice != null ? !basePrice.equals(that.basePrice) : that.basePrice != null)      return false;
        if (businessExt != null ? !businessExt.equals(that.businessExt) : that.businessExt != null)      return false;
        // cabin's result is returned directly, so it decides equality once the five earlier fields
        // matched.
        return cabin != null ? cabin.equals(that.cabin) : that.cabin == null;
    }

    @Override
    public int hashCode() {
        if (PatchDispatcher.getPatch(2217, 42) != null) {
            // The handler result is cast to int, which unboxes an Integer; a null result would
            // throw NullPointerException.
            return (int) PatchDispatcher.getPatch(2217, 42).dispatch(42, new Object[0], this);
        }
        // A null field contributes 0, in line with equals treating two nulls as equal; if all six
        // are null the hash is 0.
        int result = ticketPrice != null ? ticketPrice.hashCode() : 0;
        // Multiplying by 31 before each add makes each field's position matter. For example, with
        // only cabin set to "Y" (hash 89), result stays 0 through the first five steps and ends as
        // 31*0+89 = 89.
        result = 31 * result + (barePrice != null ? barePrice.hashCode() : 0);
        result = 31 * result + (price != null ? price.hashCode() : 0);
        result = 31 * result + (basePrice != null ? basePrice.hashCode() : 0);
        result = 31 * result + (businessExt != null ? businessExt.hashCode() : 0);
        result = 31 * result + (cabin != null ? cabin.hashCode() : 0);
        // Only the six equality fields feed the hash, keeping hashCode consistent with equals:
        // records equal under equals produce the same value here.
        return result;
    }
}
