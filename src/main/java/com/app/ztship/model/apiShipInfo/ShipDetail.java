/*
 * Holds a sailing's full detail: route and times, booking and contact flags, station data, seats,
 * rules, passenger types, service packages, and car and dispatch options, plus local UI lists.
 * Some yes/no values, such as is_return and is_alternative, are Strings while others are booleans,
 * so each must be tested in its own way. The nested types cover images, car info, dispatch with
 * express companies, and key/value rows.
 */
package com.app.ztship.model.apiShipInfo;

import java.io.Serializable;
import java.util.ArrayList;

import com.app.ztship.model.UploadPassengerModel;
import com.app.ztship.model.apiShipList.SeatDetailInfo;

/**
 * 船班详情
 */
public class ShipDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    public String ship_name;
    public String vendor;
    public String website;
    public String from_city_name;
    public String from_date;
    public String from_time;
    public String from_station_name;
    public String from_station_addr;
    /**
     * The coordinates are strings and must be parsed before any numeric use.
     */
    public String from_station_coordinate_x;
    public String from_station_coordinate_y;
    public String ticket_tel;
    public String to_city_name;
    public String to_date;
    public String to_time;
    public String to_station_name;
    public String to_day;
    public String use_time;
    public String use_time_fmt;
    public String book_type;
    /**
     * is_return is a String here, whereas OrderInputModel.is_return is a boolean.
     */
    public String is_return;
    public String is_return_tag;
    public String is_change_tag;
    public String is_alternative;
    public String is_air_line;
    public String is_overseas_phone_number;
    public String is_email;
    public String book_air_des;
    public String shipDetailNotice;
    public String service_fee;
    public String max_passenger_count;
    /**
     * The booleans from here to isService default to false.
     */
    public boolean is_appointment;
    public boolean is_direct_return;
    public boolean is_open_service_package;
    public boolean is_international_line;
    public boolean is_open_international_service_package;
    public boolean isService;
    /**
     * img and rule_desc start empty, while the other API lists stay null until assigned.
     */
    public ArrayList<ShipImage> img = new ArrayList<>();
    public ArrayList<SeatDetailInfo> seat_info;
    public ArrayList<ShipTravelDesc> stroke_description;
    public ArrayList<String> costDesc;
    public ArrayList<ShipRuleDesc> rule_desc = new ArrayList<>();
    public ArrayList<String> return_date;
    public ArrayList<ShipPassenger> passenger;
    public ArrayList<ShipPackItem> service_package_item;
    public CarInfo car_info;
    public DispatchInfo dispatch_info;

    //UI
    public ArrayList<UploadPassengerModel> local_passenger = new ArrayList<>();
    /**
     * All four local lists start empty, so items can be added without a null check.
     */
    public ArrayList<UploadPassengerModel> local_template_passenger = new ArrayList<>();
    public ArrayList<UploadPassengerModel> local_foreign_passenger = new ArrayList<>();
    /**
     * ui_other_fee holds DetailKeyValue rows.
     */
    public ArrayList<DetailKeyValue> ui_other_fee = new ArrayList<>();

    public static class ShipImage implements Serializable {
        private static final long serialVersionUID = 1L;

        public String src;
    }

    public static class CarInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * is_supported defaults to false, and car_types and car_insurance stay null until
         * assigned.
         */
        public boolean is_supported;
        public ArrayList<ShipCarType> car_types;
        public ArrayList<ShipCarInsure> car_insurance;
    }

    public static class DispatchInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        public String dispatchDes;
        /**
         * isForce defaults to false, and excompany stays null until assigned.
         */
        public boolean isForce;
        public ArrayList<ExCompany> excompany;
    }

    public static class ExCompany implements Serializable {
        private static final long serialVersionUID = 1L;

        public String name;
        public String price;
    }

    public static class DetailKeyValue implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * A key and its value, both strings.
         */
        public String dynamic_key;
        public String dynamic_value;
    }
}
