/*
 * Groups the order list types. OrderItem holds one order's number, route, departure, price and
 * status name, and OrderOperate names one operation.
 */
package com.app.ztship.model.apiOrderList;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单列表
 */
public class APIOrderList implements Serializable {
    private static final long serialVersionUID = 1L;

    public static class OrderItem implements Serializable {
        private static final long serialVersionUID = 1L;

        public String order_number;
        public String from_city_name;
        public String from_date;
        public String from_time;
        public String from_station_name;
        public String to_city_name;
        public String price;
        public String status_name;
        /**
         * Starts empty, so an order with no operations needs no null check.
         */
        public ArrayList<OrderOperate> order_operate = new ArrayList<>();
    }

    public static class OrderOperate implements Serializable {
        private static final long serialVersionUID = 1L;

        public String name;
    }
}
