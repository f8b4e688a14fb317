/*
 * Carries train ticket details as strings on top of the superclass fields: 12306 account name,
 * password and cookie, ticket prices, seats and seat numbers, station times, electronic ticket
 * numbers, total price, arrival date and long train number. Every accessor checks PatchDispatcher
 * first and, if a patch is found, delegates to it with the accessor's index, its argument array
 * and this; otherwise it touches the field directly. No value is parsed or validated here. Prices,
 * times and numbers keep whatever text the caller set, and any field never set stays null.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

/**
 * Adds fields to SubmitWeltarexOrderModel. Accessors use key 6171 with indexes 1 to 26 in
 * declaration order, odd for getters and even for setters.
 */
public class T6SubmitWeltarexOrderModel extends SubmitWeltarexOrderModel {
    /**
     * These fields are declared in alphabetical order, which differs from the order of the
     * accessors below, so a field's position here does not give its patch index.
     */
    private String _12306_cookie;
    private String _12306_user_name;
    /**
     * Held as plain text; neither accessor transforms the value on the way in or out.
     */
    private String _12306_user_pass;
    private String electronic_long_num;
    private String electronic_num12306;
    private String from_station_time;
    private String long_train_number;
    private String ticketArrivalYmd;
    /**
     * Kept as one string with no numeric parsing, so an empty or malformed value is stored exactly
     * as given.
     */
    private String ticket_prices;
    private String ticket_seats;
    private String ticket_seats_number;
    private String to_station_time;
    private String total_price;

    public String get_12306_user_name() {
        // With no patch for index 1, this returns the stored field, which is null until
        // set_12306_user_name runs.
        return PatchDispatcher.getPatch(6171, 1) != null ? (String) PatchDispatcher.getPatch(6171, 1).dispatch(1, new Object[0], this) : this._12306_user_name;
    }

    public void set_12306_user_name(String userName) {
        if (PatchDispatcher.getPatch(6171, 2) != null) {
            // The argument is wrapped in a one-element Object array, and the patch, not this
            // method, decides whether the field gets written.
            PatchDispatcher.getPatch(6171, 2).dispatch(2, new Object[]{userName}, this);
        } else {
            this._12306_user_name = userName;
        }
    }

    public String get_12306_user_pass() {
        return PatchDispatcher.getPatch(6171, 3) != null ? (String) PatchDispatcher.getPatch(6171, 3).dispatch(3, new Object[0], this) : this._12306_user_pass;
    }

    public void set_12306_user_pass(String userPass) {
        if (PatchDispatcher.getPatch(6171, 4) != null) {
            PatchDispatcher.getPatch(6171, 4).dispatch(4, new Object[]{userPass}, this);
        } else {
            this._12306_user_pass = userPass;
        }
    }

    public String get_12306_cookie() {
        return PatchDispatcher.getPatch(6171, 5) != null ? (String) PatchDispatcher.getPatch(6171, 5).dispatch(5, new Object[0], this) : this._12306_cookie;
    }

    public void set_12306_cookie(String cookie) {
        if (PatchDispatcher.getPatch(6171, 6) != null) {
            PatchDispatcher.getPatch(6171, 6).dispatch(6, new Object[]{cookie}, this);
        } else {
            this._12306_cookie = cookie;
        }
    }

    public String getTicket_prices() {
        return PatchDispatcher.getPatch(6171, 7) != null ? (String) PatchDispatcher.getPatch(6171, 7).dispatch(7, new Object[0], this) : this.ticket_prices;
    }

    public void setTicket_prices(String ticket_prices) {
        if (PatchDispatcher.getPatch(6171, 8) != null) {
            PatchDispatcher.getPatch(6171, 8).dispatch(8, new Object[]{ticket_prices}, this);
        } else {
            this.ticket_prices = ticket_prices;
        }
    }

    public String getFrom_station_time() {
        return PatchDispatcher.getPatch(6171, 9) != null ? (String) PatchDispatcher.getPatch(6171, 9).dispatch(9, new Object[0], this) : this.from_station_time;
    }

    public void setFrom_station_time(String from_station_time) {
        if (PatchDispatcher.getPatch(6171, 10) != null) {
            PatchDispatcher.getPatch(6171, 10).dispatch(10, new Object[]{from_station_time}, this);
        } else {
            this.from_station_time = from_station_time;
        }
    }

    public String getTo_station_time() {
        return PatchDispatcher.getPatch(6171, 11) != null ? (String) PatchDispatcher.getPatch(6171, 11).dispatch(11, new Object[0], this) : this.to_station_time;
    }

    public void setTo_station_time(String to_station_time) {
        if (PatchDispatcher.getPatch(6171, 12) != null) {
            PatchDispatcher.getPatch(6171, 12).dispatch(12, new Object[]{to_station_time}, this);
        } else {
            this.to_station_time = to_station_time;
        }
    }

    public String getElectronic_num12306() {
        // electronic_num12306 and electronic_long_num are independent fields, and setting one does
        // not touch the other.
        return PatchDispatcher.getPatch(6171, 13) != null ? (String) PatchDispatcher.getPatch(6171, 13).dispatch(13, new Object[0], this) : this.electronic_num12306;
    }

    public void setElectronic_num12306(String electronic_num12306) {
        if (PatchDispatcher.getPatch(6171, 14) != null) {
            PatchDispatcher.getPatch(6171, 14).dispatch(14, new Object[]{electronic_num12306}, this);
        } else {
            this.electronic_num12306 = electronic_num12306;
        }
    }

    public String getTicket_seats() {
        return PatchDispatcher.getPatch(6171, 15) != null ? (String) PatchDispatcher.getPatch(6171, 15).dispatch(15, new Object[0], this) : this.ticket_seats;
    }

    public void setTicket_seats(String ticket_seats) {
        if (PatchDispatcher.getPatch(6171, 16) != null) {
            PatchDispatcher.getPatch(6171, 16).dispatch(16, new Object[]{ticket_seats}, this);
        } else {
            this.ticket_seats = ticket_seats;
        }
    }

    public String getTicket_seats_number() {
        return PatchDispatcher.getPatch(6171, 17) != null ? (String) PatchDispatcher.getPatch(6171, 17).dispatch(17, new Object[0], this) : this.ticket_seats_number;
    }

    public void setTicket_seats_number(String ticket_seats_number) {
        if (PatchDispatcher.getPatch(6171, 18) != null) {
            PatchDispatcher.getPatch(6171, 18).dispatch(18, new Object[]{ticket_seats_number}, this);
        } else {
            this.ticket_seats_number = ticket_seats_number;
        }
    }

    public String getTotal_price() {
        // The total price is a separate string from ticket_prices. Neither accessor derives one
        // from the other, so the two agree only if callers set both.
        return PatchDispatcher.getPatch(6171, 19) != null ? (String) PatchDispatcher.getPatch(6171, 19).dispatch(19, new Object[0], this) : this.total_price;
    }

    public void setTotal_price(String total_price) {
        if (PatchDispatcher.getPatch(6171, 20) != null) {
            PatchDispatcher.getPatch(6171, 20).dispatch(20, new Object[]{total_price}, this);
        } else {
            this.total_price = total_price;
        }
    }

    public String getElectronic_long_num() {
        return PatchDispatcher.getPatch(6171, 21) != null ? (String) PatchDispatcher.getPatch(6171, 21).dispatch(21, new Object[0], this) : this.electronic_long_num;
    }

    public void setElectronic_long_num(String electronic_long_num) {
        if (PatchDispatcher.getPatch(6171, 22) != null) {
            PatchDispatcher.getPatch(6171, 22).dispatch(22, new Object[]{electronic_long_num}, this);
        } else {
            this.electronic_long_num = electronic_long_num;
        }
    }

    public String getTicketArrivalYmd() {
        // The arrival date is stored as text with no format check, so any string, including an
        // empty one, is accepted.
        return PatchDispatcher.getPatch(6171, 23) != null ? (String) PatchDispatcher.getPatch(6171, 23).dispatch(23, new Object[0], this) : this.ticketArrivalYmd;
    }

    public void setTicketArrivalYmd(String ticketArrivalYmd) {
        if (PatchDispatcher.getPatch(6171, 24) != null) {
            PatchDispatcher.getPatch(6171, 24).dispatch(24, new Object[]{ticketArrivalYmd}, this);
        } else {
            this.ticketArrivalYmd = ticketArrivalYmd;
        }
    }

    public String getLong_train_number() {
        return PatchDispatcher.getPatch(6171, 25) != null ? (String) PatchDispatcher.getPatch(6171, 25).dispatch(25, new Object[0], this) : this.long_train_number;
    }

    public void setLong_train_number(String long_train_number) {
        // Index 26 is the highest index used under key 6171 in this class.
        if (PatchDispatcher.getPatch(6171, 26) != null) {
            PatchDispatcher.getPatch(6171, 26).dispatch(26, new Object[]{long_train_number}, this);
        } else {
            this.long_train_number = long_train_number;
        }
    }
}
