/*
 * Holds the data an order submission carries: ship, seat and route details, price, coupon and
 * insurance strings, two flags, the passengers, and optional fetcher, car and dispatch sections.
 * The class and every nested type are Serializable, each with serialVersionUID 1, so the whole
 * object graph can be serialized together.
 */
package com.app.ztship.model;

import com.app.ztship.model.apiAlternative.AlternativePeriod;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 下单提交数据
 */
public class OrderInputModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String ship_name;
    public String seat_name;
    public String from_date;
    public String from_time;
    public String from_city_name;
    public String from_station_name;
    public String use_time_fmt;
    public String to_date;
    public String to_time;
    public String to_city_name;
    public String to_station_name;
    public String to_day;
    public String vendor;
    public String book_type;
    public String ship_price;
    public String taopiao_back_date;
    public String insurance_type;
    public String coupon_code;
    /**
     * Both flags default to false until set.
     */
    public boolean is_return;
    public boolean is_need_alternative;
    /**
     * These four references stay null until assigned; alternative is the only section created up
     * front.
     */
    public ArrayList<UploadPassengerModel> passengers;
    public FetcherInput fetcher;
    public CarInfoInput car_info;
    public DispatchInfoInput dispatch_info;
    /**
     * Created eagerly with an empty times list, so periods can be added to alternative.times
     * without a null check.
     */
    public AlternativeInput alternative = new AlternativeInput();

    /**
     * Fetcher details: names, ID, phone with phone_num_code, and email, all kept as strings.
     */
    public static class FetcherInput implements Serializable {
        private static final long serialVersionUID = 1L;

        public String cname;
        public String ename;
        public String id_num;
        public String id_type;
        public String phone_num;
        public String phone_num_code;
        public String contact_email;
    }

    /**
     * Car details; every value here, price included, is a String.
     */
    public static class CarInfoInput implements Serializable {
        private static final long serialVersionUID = 1L;

        public String is_da_zai;
        public String type;
        public String price;
        public String plate_province;
        public String plate_number;
        public String insurance_type;
    }

    /**
     * checkAcceptDispatch defaults to false.
     */
    public static class DispatchInfoInput implements Serializable {
        private static final long serialVersionUID = 1L;

        public String address;
        public boolean checkAcceptDispatch;
    }

    public static class AlternativeInput implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Holds the same AlternativePeriod type that APIShipAlternative lists.
         */
        public ArrayList<AlternativePeriod> times = new ArrayList<>();
    }
}
