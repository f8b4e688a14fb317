/*
 * Holds one price section of an order: a title, a total and its sub-items.
 */
package com.zt.hotel.model;

import java.util.ArrayList;
import java.util.List;
import java.io.Serializable;

/**
 * 订单价格明细项
 */
public class HotelOrderPriceItemModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private double totalPrice;
    /**
     * Starts as an empty ArrayList, so callers can add to it without a null check, although the
     * setter can still replace it with null. totalPrice is stored separately and is not summed
     * from these items here.
     */
    private List<HotelOrderPriceSubItemModel> priceDetailList = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public List<HotelOrderPriceSubItemModel> getPriceDetailList() {
        return priceDetailList;
    }

    public void setPriceDetailList(List<HotelOrderPriceSubItemModel> priceDetailList) {
        this.priceDetailList = priceDetailList;
    }
}
