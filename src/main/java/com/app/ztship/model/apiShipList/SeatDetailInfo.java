/*
 * Serializable seat class of a sailing, with every price held as a string. It also carries seat
 * images, the nested Price, SeatImage and PassengerPrice records, and fields set by the UI rather
 * than the reply.
 */
package com.app.ztship.model.apiShipList;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 舱位信息
 */
public class SeatDetailInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String seat_name;
    public String seat_ps;
    public String seat_price;
    public String seat_num;
    public String seat_child_price;
    public String adult_preferential_price;
    public String child_preferential_price;
    public ArrayList<SeatImage> seat_detail_img;
    public Price dancheng;
    public Price wangfan;
    public PassengerPrice passenger_price;

    //UI
    public boolean isChecked;
    /**
     * UI-side state such as this title and num sits on the model, so it is serialized along with
     * the price data.
     */
    public String orderDetailPageTitle;
    public int num;

    /**
     * The nested records implement Serializable themselves, because serializing the outer object
     * also serializes every field it holds.
     */
    public static class Price implements Serializable {
        private static final long serialVersionUID = 1L;

        public String price;
        public String youhui_price;
        public String child_price;
    }

    public static class SeatImage implements Serializable {
        private static final long serialVersionUID = 1L;

        public String src;
    }

    public static class PassengerPrice implements Serializable {
        private static final long serialVersionUID = 1L;

        public String child;
    }
}
