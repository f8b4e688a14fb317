/*
 * Holds an order's detail: state and fees, ship and seat, alternative-sailing strings, fetcher and
 * contact data, plus nested location, ticket, fetcher, dispatch, price, payment, operation and
 * rule sections. Some fields share a name with a type, such as TicketInfo, TicketItem and
 * RuleDesc, so field and type names are easy to confuse. The five ArrayList fields start empty,
 * while the single nested objects stay null until assigned.
 */
package com.app.ztship.model.apiShipInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单详情
 */
public class ShipOrderDetailInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String order_state;
    public String total_fee;
    public String goods_id;
    public String booking_flag;
    public String ship_name;
    public String seat_name;
    public String use_time_fmt;
    public String is_back;
    public String CarType;
    public String CarNumber;
    public String airlines_name;
    public String airlines_time;
    /**
     * is_alternative and every alternative_* value, the lists and times included, are plain
     * Strings here, not collections.
     */
    public String is_alternative;
    public String alternative_default_ship;
    public String alternative_default_seat_name;
    public String alternative_lists;
    public String alternative_seats;
    public String alternative_times;
    public String FetcherName;
    public String contact_mobile;
    public String contact_email;
    /**
     * isReturn is a boolean, while is_back above is a String.
     */
    public boolean isReturn;
    public UserClient userClient;
    public Location location;
    /**
     * This field shares its type's name, and in expressions the bare name TicketInfo resolves to
     * the field.
     */
    public TicketInfo TicketInfo;
    public FetcherInfo fetcher_info;
    /**
     * The field DispatchInfo holds Dispatch items, not ShipDetail.DispatchInfo.
     */
    public ArrayList<Dispatch> DispatchInfo = new ArrayList<>();
    public ArrayList<PriceDetail> PriceDetail = new ArrayList<>();
    public ArrayList<String> PayTypes = new ArrayList<>();
    /**
     * OrderOperate holds Operate items, not APIOrderList.OrderOperate.
     */
    public ArrayList<Operate> OrderOperate = new ArrayList<>();
    public ArrayList<RuleDesc> RuleDesc = new ArrayList<>();

    public static class UserClient implements Serializable {
        private static final long serialVersionUID = 1L;

        public String orderStateDesc;
        public String orderTicketNotes;
    }

    public static class Location implements Serializable {
        private static final long serialVersionUID = 1L;

        public FromPort from_port;
        public TicketAddress ticket_address;

        public static class FromPort implements Serializable {
            private static final long serialVersionUID = 1L;

            public String station_name;
            public String address;
            public String lat;
            public String lng;
            public String phone;
        }

        /** The ticket office: a port's fields. */
        public static class TicketAddress extends FromPort {
            /**
             * The subclass declares its own serialVersionUID because serialization versions each
             * Serializable class separately, even one that adds no fields.
             */
            private static final long serialVersionUID = 1L;
        }
    }

    public static class TicketInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * The field TicketItem holds TicketItem entries and starts empty.
         */
        public ArrayList<TicketItem> TicketItem = new ArrayList<>();

        public static class TicketItem implements Serializable {
            private static final long serialVersionUID = 1L;

            public String from_city_name;
            public String from_date;
            public String from_time;
            public String from_station_name;
            public String to_city_name;
            public String to_date;
            public String to_time;
            public String to_station_name;
            public String back_date;
            public String back_time;
            public String return_to_date;
            public String return_to_time;
            public String qr_code;
            /**
             * IdentityName and identity_name are separate fields, and setting one does not fill
             * the other.
             */
            public String IdentityName;
            public String identity_name;
            public String identity_type;
            public String identity_code;

            //UI
            public boolean isReturn;
        }
    }

    public static class FetcherInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        public String fetcher_type;
        public String fetcher_time;
        public String fetcher_ticket_code;
        public String fetcher_ticket_number;
        /**
         * is_qr_code is a String, not a boolean.
         */
        public String is_qr_code;
    }

    public static class Dispatch implements Serializable {
        private static final long serialVersionUID = 1L;

        public String receiver_address;
    }

    public static class PriceDetail implements Serializable {
        private static final long serialVersionUID = 1L;

        public String statement;
        public String subtotal;
        /**
         * count is an int that defaults to 0.
         */
        public int count;
    }

    public static class Operate implements Serializable {
        private static final long serialVersionUID = 1L;

        public String operate;
        /**
         * UIType is an int that defaults to 0.
         */
        public int UIType;
    }

    public static class RuleDesc implements Serializable {
        private static final long serialVersionUID = 1L;

        public String title;
        public ArrayList<String> desc;
    }
}
