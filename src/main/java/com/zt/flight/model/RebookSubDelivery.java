/*
 * Serializable delivery block for a rebook submission: the receiver, a delivery type, and an
 * address split into province, city, the distrinct field and a street line. Unlike
 * SubDeliveryModel, the delivery type here is a String, so values do not carry over between the
 * two beans without conversion.
 */
package com.zt.flight.model;

import java.io.Serializable;

public class RebookSubDelivery implements Serializable {
    private static final long serialVersionUID = 1L;

    private String receiver;
    private String deliverType;
    private String province;
    private String city;
    private String distrinct;
    private String deliveryAddress;

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getDeliverType() {
        return deliverType;
    }

    public void setDeliverType(String deliverType) {
        this.deliverType = deliverType;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrinct() {
        return distrinct;
    }

    public void setDistrinct(String distrinct) {
        this.distrinct = distrinct;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }
}
