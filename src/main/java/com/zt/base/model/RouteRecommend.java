/*
 * Holds one suggested trip between two named places: codes, a date, a text price, a type, and
 * display extras such as tag, icon, title and the vip fields. Each getter and setter works on one
 * field. Dispatch numbers run in pairs, odd for a getter and the next even number for its setter,
 * from 1 for point to 34 for title, then 35 for equals and 36 for hashCode. equals and hashCode
 * read the fields directly rather than through the getters, so a dispatched getter does not change
 * how two instances compare. Both use the same seven fields, which keeps equal objects at equal
 * hash codes.
 */
package com.zt.base.model;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * Route suggestion model. Every accessor, equals and hashCode first asks PatchDispatcher for an
 * interface under group 2096 and the method's own number. When one is returned, the call goes to
 * dispatch with that same number, and the field is neither read nor written.
 */
public class RouteRecommend implements Serializable{
    /**
     * The fixed value keeps streams written earlier readable after compatible edits. Without it
     * the runtime derives an ID from the class shape and rejects older data with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 4571330474748690071L;

    /**
     * These are the intended values for position, but nothing here checks against them. A new
     * object's position is 0, which matches POSITION_BOTTOM until setPosition is called.
     */
    public static final int POSITION_BOTTOM = 0;
    public static final int POSITION_TOP = 1;

    /**
     * These are the values for type. setType accepts any string, and type takes part in equals and
     * hashCode, so two routes that differ only in type, say train and bus, are distinct.
     */
    public static final String TYPE_TRAIN = "train";
    public static final String TYPE_PLANE = "plane";
    public static final String TYPE_BUS = "bus";
    public static final String TYPE_TRANSFER = "transfer";
    public static final String TYPE_HALFWAY = "halfway";

    /**
     * All fields start as null or 0 and stay that way until a setter runs without a dispatch.
     */
    private String departureName;
    private String arrivalName;
    private String departureCode;
    private String arrivalCode;
    private String departureDate;
    /**
     * price is text, so equals compares it as written: "100" and "100.0" make two routes unequal
     * even though the amounts match.
     */
    private String price;
    private String type;
    private String tag;
    private String desc;
    private String title;
    private String icon;
    private int position;
    private String vipPrice;
    private int vipGrade;
    private String vipPriceTag;
    private String showPlace;
    private int point;


    public int getPoint() {
        // getPatch is called twice, once to test and once to dispatch. The int cast unboxes the
        // Object result, so a dispatch must return an Integer; null gives NullPointerException and
        // any other type gives ClassCastException.
        if (PatchDispatcher.getPatch(2096, 1) != null) {
            return (int) PatchDispatcher.getPatch(2096, 1).dispatch(1, new Object[]{}, this);
        }
        return point;
    }

    public void setPoint(int point) {
        if (PatchDispatcher.getPatch(2096, 2) != null) {
            // The argument is boxed into a one-element array. When a dispatch takes the call the
            // field keeps its old value, so a later getPoint that is not dispatched still returns
            // that value.
            PatchDispatcher.getPatch(2096, 2).dispatch(2, new Object[]{point}, this);
        } else {
            this.point = point;
        }
    }

    public String getShowPlace() {
        if (PatchDispatcher.getPatch(2096, 3) != null) {
            // A String cast lets null through, so a dispatched getter may return null just as an
            // unset field does.
            return (String) PatchDispatcher.getPatch(2096, 3).dispatch(3, new Object[]{}, this);
        }
        return showPlace;
    }

    public void setShowPlace(String showPlace) {
        if (PatchDispatcher.getPatch(2096, 4) != null) {
            PatchDispatcher.getPatch(2096, 4).dispatch(4, new Object[]{showPlace}, this);
        } else {
            this.showPlace = showPlace;
        }
    }

    public String getVipPriceTag() {
        if (PatchDispatcher.getPatch(2096, 5) != null) {
            return (String) PatchDispatcher.getPatch(2096, 5).dispatch(5, new Object[]{}, this);
        }
        return vipPriceTag;
    }

    public void setVipPriceTag(String vipPriceTag) {
        if (PatchDispatcher.getPatch(2096, 6) != null) {
            PatchDispatcher.getPatch(2096, 6).dispatch(6, new Object[]{vipPriceTag}, this);
        } else {
            this.vipPriceTag = vipPriceTag;
        }
    }


    public int getVipGrade() {
        if (PatchDispatcher.getPatch(2096, 7) != null) {
            return (int) PatchDispatcher.getPatch(2096, 7).dispatch(7, new Object[]{}, this);
        }
        return vipGrade;
    }

    public void setVipGrade(int vipGrade) {
        if (PatchDispatcher.getPatch(2096, 8) != null) {
            PatchDispatcher.getPatch(2096, 8).dispatch(8, new Object[]{vipGrade}, this);
        } else {
            this.vipGrade = vipGrade;
        }
    }

    public String getVipPrice() {
        if (PatchDispatcher.getPatch(2096, 9) != null) {
            return (String) PatchDispatcher.getPatch(2096, 9).dispatch(9, new Object[]{}, this);
        }
        return vipPrice;
    }

    public void setVipPrice(String vipPrice) {
        if (PatchDispatcher.getPatch(2096, 10) != null) {
            PatchDispatcher.getPatch(2096, 10).dispatch(10, new Object[]{vipPrice}, this);
        } else {
            this.vipPrice = vipPrice;
        }
    }

    public int getPosition() {
        if (PatchDispatcher.getPatch(2096, 11) != null) {
            return (int) PatchDispatcher.getPatch(2096, 11).dispatch(11, new Object[]{}, this);
        }
        return position;
    }

    /**
     * Any int is stored, and values other than the two POSITION_ constants are kept as they are.
     */
    public void setPosition(int position) {
        if (PatchDispatcher.getPatch(2096, 12) != null) {
            PatchDispatcher.getPatch(2096, 12).dispatch(12, new Object[]{position}, this);
        } else {
            this.position = position;
        }
    }

    public String getIcon() {
        if (PatchDispatcher.getPatch(2096, 13) != null) {
            return (String) PatchDispatcher.getPatch(2096, 13).dispatch(13, new Object[]{}, this);
        }
        return icon;
    }

    public void setIcon(String icon) {
        if (PatchDispatcher.getPatch(2096, 14) != null) {
            PatchDispatcher.getPatch(2096, 14).dispatch(14, new Object[]{icon}, this);
        } else {
            this.icon = icon;
        }
    }

    public String getDepartureName() {
        if (PatchDispatcher.getPatch(2096, 15) != null) {
            return (String) PatchDispatcher.getPatch(2096, 15).dispatch(15, new Object[]{}, this);
        }
        return departureName;
    }

    public void setDepartureName(String departureName) {
        if (PatchDispatcher.getPatch(2096, 16) != null) {
            PatchDispatcher.getPatch(2096, 16).dispatch(16, new Object[]{departureName}, this);
        } else {
            this.departureName = departureName;
        }
    }

    public String getArrivalName() {
        if (PatchDispatcher.getPatch(2096, 17) != null) {
            return (String) PatchDispatcher.getPatch(2096, 17).dispatch(17, new Object[]{}, this);
        }
        return arrivalName;
    }

    public void setArrivalName(String arrivalName) {
        if (PatchDispatcher.getPatch(2096, 18) != null) {
            PatchDispatcher.getPatch(2096, 18).dispatch(18, new Object[]{arrivalName}, this);
        } else {
            this.arrivalName = arrivalName;
        }
    }

    public String getDepartureCode() {
        if (PatchDispatcher.getPatch(2096, 19) != null) {
            return (String) PatchDispatcher.getPatch(2096, 19).dispatch(19, new Object[]{}, this);
        }
        return departureCode;
    }

    public void setDepartureCode(String departureCode) {
        if (PatchDispatcher.getPatch(2096, 20) != null) {
            PatchDispatcher.getPatch(2096, 20).dispatch(20, new Object[]{departureCode}, this);
        } else {
            this.departureCode = departureCode;
        }
    }

    public String getArrivalCode() {
        if (PatchDispatcher.getPatch(2096, 21) != null) {
            return (String) PatchDispatcher.getPatch(2096, 21).dispatch(21, new Object[]{}, this);
        }
        return arrivalCode;
    }

    public void setArrivalCode(String arrivalCode) {
        if (PatchDispatcher.getPatch(2096, 22) != null) {
            PatchDispatcher.getPatch(2096, 22).dispatch(22, new Object[]{arrivalCode}, this);
        } else {
            this.arrivalCode = arrivalCode;
        }
    }

    public String getDepartureDate() {
        if (PatchDispatcher.getPatch(2096, 23) != null) {
            return (String) PatchDispatcher.getPatch(2096, 23).dispatch(23, new Object[]{}, this);
        }
        return departureDate;
    }

    public void setDepartureDate(String departureDate) {
        if (PatchDispatcher.getPatch(2096, 24) != null) {
            PatchDispatcher.getPatch(2096, 24).dispatch(24, new Object[]{departureDate}, this);
        } else {
            this.departureDate = departureDate;
        }
    }

    public String getType() {
        if (PatchDispatcher.getPatch(2096, 25) != null) {
            return (String) PatchDispatcher.getPatch(2096, 25).dispatch(25, new Object[]{}, this);
        }
        return type;
    }

    public void setType(String type) {
        if (PatchDispatcher.getPatch(2096, 26) != null) {
            PatchDispatcher.getPatch(2096, 26).dispatch(26, new Object[]{type}, this);
        } else {
            this.type = type;
        }
    }

    public String getTag() {
        if (PatchDispatcher.getPatch(2096, 27) != null) {
            return (String) PatchDispatcher.getPatch(2096, 27).dispatch(27, new Object[]{}, this);
        }
        return tag;
    }

    public void setTag(String tag) {
        if (PatchDispatcher.getPatch(2096, 28) != null) {
            PatchDispatcher.getPatch(2096, 28).dispatch(28, new Object[]{tag}, this);
        } else {
            this.tag = tag;
        }
    }

    public String getDesc() {
        if (PatchDispatcher.getPatch(2096, 29) != null) {
            return (String) PatchDispatcher.getPatch(2096, 29).dispatch(29, new Object[]{}, this);
        }
        return desc;
    }

    public void setDesc(String desc) {
        if (PatchDispatcher.getPatch(2096, 30) != null) {
            PatchDispatcher.getPatch(2096, 30).dispatch(30, new Object[]{desc}, this);
        } else {
            this.desc = desc;
        }
    }

    public String getPrice() {
        if (PatchDispatcher.getPatch(2096, 31) != null) {
            return (String) PatchDispatcher.getPatch(2096, 31).dispatch(31, new Object[]{}, this);
        }
        return price;
    }

    public void setPrice(String price) {
        if (PatchDispatcher.getPatch(2096, 32) != null) {
            PatchDispatcher.getPatch(2096, 32).dispatch(32, new Object[]{price}, this);
        } else {
            // Changing price after the route is in a HashSet or serves as a HashMap key moves its
            // hash code, and the collection can no longer find it. title, tag and the other fields
            // outside the seven compared ones can change freely.
            this.price = price;
        }
    }

    public String getTitle() {
        if (PatchDispatcher.getPatch(2096, 33) != null) {
            return (String) PatchDispatcher.getPatch(2096, 33).dispatch(33, new Object[]{}, this);
        }
        return title;
    }

    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(2096, 34) != null) {
            PatchDispatcher.getPatch(2096, 34).dispatch(34, new Object[]{title}, this);
        } else {
            this.title = title;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (PatchDispatcher.getPatch(2096, 35) != null) {
            // This check runs before any field is read, so a dispatched equals decides the result
            // alone, even when o is null or this.
            return (boolean) PatchDispatcher.getPatch(2096, 35).dispatch(35, new Object[]{o}, this);
        }
        // instanceof lets subclass instances through, and they compare equal whenever the seven
        // fields match.
        if (o == null || !(o instanceof RouteRecommend))
            return false;
        // There is no this == o shortcut, so comparing an object with itself still walks all seven
        // fields before returning true.
        RouteRecommend recommend = (RouteRecommend) o;
        // Only these seven fields take part. tag, desc, title, icon, position, point, showPlace
        // and the vip fields are ignored. A null field matches only a null field on the other side.
        if (!TextUtils.equals(departureName, recommend.departureName)
                || !TextUtils.equals(arrivalName, recommend.arrivalName)
                || !TextUtils.equals(departureCode, recommend.departureCode)
                || !TextUtils.equals(arrivalCode, recommend.arrivalCode)
                || !TextUtils.equals(departureDate, recommend.departureDate)
                || !TextUtils.equals(type, recommend.type)
                || !TextUtils.equals(price, recommend.price))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        if (PatchDispatcher.getPatch(2096, 36) != null) {
            // hashCode is dispatched separately from equals, under 36. If only one of the two is
            // dispatched, whether equal objects keep matching hash codes depends on the dispatched
            // code.
            return (int) PatchDispatcher.getPatch(2096, 36).dispatch(36, new Object[]{}, this);
        }
        // Starts at 17. For each non-null field, in this fixed order, it multiplies by 37 and adds
        // that field's hash, and int overflow simply wraps.
        int result = 17;
        // A null field is skipped rather than counted as 0. A route with only arrivalName "A" and
        // one with only departureName "A" therefore both hash to 17 * 37 + 65 = 694, yet the two
        // are unequal.
        if (departureName != null)
            result = 37 * result + departureName.hashCode();
        if (arrivalName != null)
            result = 37 * result + arrivalName.hashCode();
        if (departureCode != null)
            result = 37 * result + departureCode.hashCode();
        if (arrivalCode != null)
            result = 37 * result + arrivalCode.hashCode();
        if (departureDate != null)
            result = 37 * result + departureDate.hashCode();
        if (type != null)
            result = 37 * result + type.hashCode();
        if (price != null)
            result = 37 * result + price.hashCode();
        // When all seven fields are null the result stays 17.
        return result;
    }
}
