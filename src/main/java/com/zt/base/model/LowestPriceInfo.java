/*
 * Represents one day in a lowest-price calendar: a flight date kept as yyyy-MM-dd text, a price
 * string, and lowest and selected flags. The date helpers convert between that text and Calendar
 * values and reformat it in other patterns through DateUtil, while the price helpers turn the
 * string into display text or a double. Each method first hands the call to a PatchDispatcher
 * patch registered for its index when one exists. Unlike the other models, it does not implement
 * Serializable.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.StringUtil;

import java.util.Calendar;

/**
 * 描述：最低价日历model
 */
public class LowestPriceInfo {

    //yyyy-MM-dd
    private String flightDate;
    //价格
    private String price;

    private boolean lowest;// 是否低价

    private boolean selected;// 是否选中

    /**
     * Parses flightDate with the yyyy-MM-dd pattern; the Calendar is not kept, so editing it
     * leaves the stored date unchanged.
     */
    public Calendar getDate() {
        if (PatchDispatcher.getPatch(2070, 1) != null) {
            return (Calendar) PatchDispatcher.getPatch(2070, 1).dispatch(1, new Object[0], this);
        }

        return DateUtil.strToCalendar(flightDate, "yyyy-MM-dd");
    }

    /**
     * Stores the date as text in the same yyyy-MM-dd pattern that getDate parses back.
     */
    public void setDate(Calendar date) {
        if (PatchDispatcher.getPatch(2070, 2) != null) {
            PatchDispatcher.getPatch(2070, 2).dispatch(2, new Object[]{date}, this);
            // Returning here keeps flightDate from being overwritten after a patch has handled the
            // call.
            return;
        }

        this.flightDate = DateUtil.formatDate(date, "yyyy-MM-dd");
    }

    public String getWeekStr() {
        if (PatchDispatcher.getPatch(2070, 3) != null) {
            return (String) PatchDispatcher.getPatch(2070, 3).dispatch(3, new Object[0], this);
        }

        // Takes the weekday text from DateUtil and cuts the words for today and tomorrow down to
        // their first character; any other text is returned unchanged.
        String week = DateUtil.getWeek(flightDate, 2);
        if ("今天".equals(week)) {
            week = "今";
        }

        if ("明天".equals(week)) {
            week = "明";
        }
        return week;
    }

    public String getDateStr(String pattern) {
        if (PatchDispatcher.getPatch(2070, 4) != null) {
            return (String) PatchDispatcher.getPatch(2070, 4).dispatch(4, new Object[]{pattern}, this);
        }

        return DateUtil.formatDate(flightDate, pattern);
    }

    public String getDateStr() {
        if (PatchDispatcher.getPatch(2070, 5) != null) {
            return (String) PatchDispatcher.getPatch(2070, 5).dispatch(5, new Object[0], this);
        }

        // Uses the dd pattern, so only the day of the month comes back, without month or year.
        return DateUtil.formatDate(flightDate, "dd");
    }

    public String getMonthAndDate() {
        if (PatchDispatcher.getPatch(2070, 6) != null) {
            return (String) PatchDispatcher.getPatch(2070, 6).dispatch(6, new Object[0], this);
        }

        return DateUtil.formatDate(flightDate, "MM-dd");
    }

    /**
     * 价格：返回带 ¥ 的价格字符串
     */
    public String getPriceStr() {
        if (PatchDispatcher.getPatch(2070, 7) != null) {
            return (String) PatchDispatcher.getPatch(2070, 7).dispatch(7, new Object[0], this);
        }

        // An empty price, as judged by StringUtil.strIsEmpty, shows as the yuan sign, a space and
        // two dashes; otherwise the sign goes directly before the stored text, so 680 becomes ¥680
        // with no space.
        return StringUtil.strIsEmpty(price) ? "\u00a5 --" : "\u00a5" + price;
    }

    /**
     * 价格：返回 double
     */
    public double getPriceToDouble() {
        if (PatchDispatcher.getPatch(2070, 8) != null) {
            return ((Double) PatchDispatcher.getPatch(2070, 8).dispatch(8, new Object[0], this)).doubleValue();
        }

        // An empty price gives 0, and any other text goes through Double.valueOf, so 680.5 gives
        // 680.5 while non-numeric text such as a value with a currency sign throws
        // NumberFormatException.
        return StringUtil.strIsEmpty(price) ? 0d : Double.valueOf(price);
    }


    public String getFlightDate() {
        if (PatchDispatcher.getPatch(2070, 9) != null) {
            return (String) PatchDispatcher.getPatch(2070, 9).dispatch(9, new Object[0], this);
        }

        return flightDate;
    }

    public void setFlightDate(String flightDate) {
        if (PatchDispatcher.getPatch(2070, 10) != null) {
            PatchDispatcher.getPatch(2070, 10).dispatch(10, new Object[]{flightDate}, this);
        } else {
            // Stored as given; getDate parses this text with yyyy-MM-dd, so text in another shape
            // will not parse that way.
            this.flightDate = flightDate;
        }
    }

    public String getPrice() {
        if (PatchDispatcher.getPatch(2070, 11) != null) {
            return (String) PatchDispatcher.getPatch(2070, 11).dispatch(11, new Object[0], this);
        }

        return price;
    }

    public void setPrice(String price) {
        if (PatchDispatcher.getPatch(2070, 12) != null) {
            PatchDispatcher.getPatch(2070, 12).dispatch(12, new Object[]{price}, this);
        } else {
            this.price = price;
        }
    }

    public boolean isLowest() {
        if (PatchDispatcher.getPatch(2070, 13) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2070, 13).dispatch(13, new Object[0], this)).booleanValue();
        }

        return lowest;
    }

    public void setLowest(boolean lowest) {
        if (PatchDispatcher.getPatch(2070, 14) != null) {
            // Like the selected flag below, the boolean reaches a patch as a Byte holding 1 or 0.
            PatchDispatcher.getPatch(2070, 14).dispatch(14, new Object[]{new Byte(lowest ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.lowest = lowest;
        }
    }

    public boolean isSelected() {
        if (PatchDispatcher.getPatch(2070, 15) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2070, 15).dispatch(15, new Object[0], this)).booleanValue();
        }

        return selected;
    }

    public void setSelected(boolean selected) {
        if (PatchDispatcher.getPatch(2070, 16) != null) {
            PatchDispatcher.getPatch(2070, 16).dispatch(16, new Object[]{new Byte(selected ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.selected = selected;
        }
    }
}
