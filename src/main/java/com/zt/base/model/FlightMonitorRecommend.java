/*
 * Holds a title and subtitle, two city codes, a departure date string, two double prices, a mobile
 * string and an icon as a serializable, cloneable bean. All accessors and clone consult
 * PatchDispatcher under class number 2053 with indexes 1 to 19, and when a patch is found they
 * return or end with its dispatch result. Without a patch, the getters and setters use the fields
 * directly and clone returns a shallow copy.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class FlightMonitorRecommend implements Serializable, Cloneable {
    /**
     * Fixed at 1L so that stored instances keep deserializing when members of this class change.
     */
    private static final long serialVersionUID = 1L;
    private String title;
    private String subTitle;
    private String fromCityCode;
    private String toCityCode;
    private String departDate;
    /**
     * Kept as a double with no range check; it is 0.0 until setAcceptablePrice is called, and
     * nothing here compares it with historyPrice.
     */
    private double acceptablePrice;
    private String mobile;
    private String icon;
    private double historyPrice;

    public String getTitle() {
        if (PatchDispatcher.getPatch(2053, 1) != null) {
            return (String) PatchDispatcher.getPatch(2053, 1).dispatch(1, new Object[0], this);
        }
        return this.title;
    }

    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(2053, 2) != null) {
            PatchDispatcher.getPatch(2053, 2).dispatch(2, new Object[]{title

            }, this);
            return;
        }
        this.title = title;
    }

    public String getSubTitle() {
        if (PatchDispatcher.getPatch(2053, 3) != null) {
            return (String) PatchDispatcher.getPatch(2053, 3).dispatch(3, new Object[0], this);
        }
        return this.subTitle;
    }

    public void setSubTitle(String subTitle) {
        if (PatchDispatcher.getPatch(2053, 4) != null) {
            PatchDispatcher.getPatch(2053, 4).dispatch(4, new Object[]{subTitle

            }, this);
            return;
        }
        this.subTitle = subTitle;
    }

    public String getFromCityCode() {
        if (PatchDispatcher.getPatch(2053, 5) != null) {
            return (String) PatchDispatcher.getPatch(2053, 5).dispatch(5, new Object[0], this);
        }
        return this.fromCityCode;
    }

    public void setFromCityCode(String fromCityCode) {
        if (PatchDispatcher.getPatch(2053, 6) != null) {
            PatchDispatcher.getPatch(2053, 6).dispatch(6, new Object[]{fromCityCode

            }, this);
            return;
        }
        this.fromCityCode = fromCityCode;
    }

    public String getToCityCode() {
        if (PatchDispatcher.getPatch(2053, 7) != null) {
            return (String) PatchDispatcher.getPatch(2053, 7).dispatch(7, new Object[0], this);
        }
        return this.toCityCode;
    }

    public void setToCityCode(String toCityCode) {
        if (PatchDispatcher.getPatch(2053, 8) != null) {
            PatchDispatcher.getPatch(2053, 8).dispatch(8, new Object[]{toCityCode

            }, this);
            return;
        }
        this.toCityCode = toCityCode;
    }

    public String getDepartDate() {
        if (PatchDispatcher.getPatch(2053, 9) != null) {
            return (String) PatchDispatcher.getPatch(2053, 9).dispatch(9, new Object[0], this);
        }
        return this.departDate;
    }

    public void setDepartDate(String departDate) {
        if (PatchDispatcher.getPatch(2053, 10) != null) {
            PatchDispatcher.getPatch(2053, 10).dispatch(10, new Object[]{departDate

            }, this);
            return;
        }
        this.departDate = departDate;
    }

    public double getAcceptablePrice() {
        if (PatchDispatcher.getPatch(2053, 11) != null) {
            // The dispatch result is cast to Double and unboxed, so a patch must return a non-null
            // Double.
            return ((Double) PatchDispatcher.getPatch(2053, 11).dispatch(11, new Object[0], this)).doubleValue();
        }
        return this.acceptablePrice;
    }

    public void setAcceptablePrice(double acceptablePrice) {
        if (PatchDispatcher.getPatch(2053, 12) != null) {
            // The double is boxed into a Double to travel in dispatch's Object array; after
            // dispatch, the field is left as it was.
            PatchDispatcher.getPatch(2053, 12).dispatch(12, new Object[]{new Double(acceptablePrice)

            }, this);
            return;
        }
        this.acceptablePrice = acceptablePrice;
    }

    public String getMobile() {
        if (PatchDispatcher.getPatch(2053, 13) != null) {
            return (String) PatchDispatcher.getPatch(2053, 13).dispatch(13, new Object[0], this);
        }
        return this.mobile;
    }

    public void setMobile(String mobile) {
        if (PatchDispatcher.getPatch(2053, 14) != null) {
            PatchDispatcher.getPatch(2053, 14).dispatch(14, new Object[]{mobile

            }, this);
            return;
        }
        // Stored as given, null included; no format check is applied to the mobile value.
        this.mobile = mobile;
    }

    public String getIcon() {
        if (PatchDispatcher.getPatch(2053, 15) != null) {
            return (String) PatchDispatcher.getPatch(2053, 15).dispatch(15, new Object[0], this);
        }
        return this.icon;
    }

    public void setIcon(String icon) {
        if (PatchDispatcher.getPatch(2053, 16) != null) {
            PatchDispatcher.getPatch(2053, 16).dispatch(16, new Object[]{icon

            }, this);
            return;
        }
        this.icon = icon;
    }

    public double getHistoryPrice() {
        if (PatchDispatcher.getPatch(2053, 17) != null) {
            return ((Double) PatchDispatcher.getPatch(2053, 17).dispatch(17, new Object[0], this)).doubleValue();
        }
        return this.historyPrice;
    }

    public void setHistoryPrice(double historyPrice) {
        if (PatchDispatcher.getPatch(2053, 18) != null) {
            PatchDispatcher.getPatch(2053, 18).dispatch(18, new Object[]{new Double(historyPrice)

            }, this);
            return;
        }
        this.historyPrice = historyPrice;
    }

    @Override
    public FlightMonitorRecommend clone() {
        if (PatchDispatcher.getPatch(2053, 19) != null) {
            // A patch can replace cloning entirely; its result is cast to FlightMonitorRecommend.
            return (FlightMonitorRecommend) PatchDispatcher.getPatch(2053, 19).dispatch(19, new Object[0], this);
        } else {
            // Starts as null, unlike FlightAirportModel.clone, which starts from this, so a
            // CloneNotSupportedException would make the method return null; because Cloneable is
            // implemented, Object.clone does not throw here.
            FlightMonitorRecommend monitorRecommend = null;

            try {
                // Object.clone copies every field: the two doubles by value and the String fields
                // as shared references to the same immutable strings.
                monitorRecommend = (FlightMonitorRecommend) super.clone();
            } catch (CloneNotSupportedException e) {

            }

            // In the unpatched path the original object is not modified; only the copy is
            // returned.
            return monitorRecommend;
        }
    }
}
