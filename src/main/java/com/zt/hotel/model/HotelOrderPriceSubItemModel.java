/*
 * Holds one line of an order's price detail: a title, content text, a price and an integer count,
 * all as plain serializable fields.
 */
package com.zt.hotel.model;

import java.io.Serializable;

/**
 * 订单价格明细子项（每晚房费等）
 */
public class HotelOrderPriceSubItemModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String content;
    /**
     * Nothing here multiplies price by num, so any line total has to be worked out by the caller.
     */
    private double price;
    private int num;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
