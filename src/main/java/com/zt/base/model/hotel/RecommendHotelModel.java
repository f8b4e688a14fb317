/*
 * Holds one recommended hotel's display data as a serializable bean: ids, name, two logo images,
 * zone, location, star type, score, comment text and counts, a price block and a list of geo
 * points, with two nested serializable inner classes for the prices and the points. Every getter
 * and setter first asks PatchDispatcher.getPatch for a handler, keyed by a per-class number and
 * the accessor's own index. When a handler exists, the call goes to its dispatch with that same
 * index, the arguments in an Object array and this, and the handler's result replaces the field.
 * Only when no handler exists does an accessor read or write its field itself.
 */
package com.zt.base.model.hotel;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Accessor indices under key 2233 run from 1 to 30 in declaration order: each getter takes an odd
 * index and its setter the next even one, and the index given to dispatch always equals the one
 * given to getPatch. A new accessor must take an unused index so that handlers do not collide.
 */
public class RecommendHotelModel implements Serializable {

    private String hotelId;
    private String cityId;
    private String name;
    private String logo;
    private String bigLogo;
    private String zone;
    /**
     * Because PriceInfo is an inner class, a value for this field must be created through an
     * existing outer instance, as in outer.new PriceInfo(). The field stays null until
     * setPriceInfo stores one.
     */
    private PriceInfo priceInfo;
    private String location;
    private String hotelStarType;
    private String commonScore;
    private String commentRemark;
    /**
     * Kept apart from commentNum below, and no setter syncs the two. A caller that fills only one
     * leaves the other at its default, null or 0.
     */
    private String commentNumber;
    private int commentNum;
    /**
     * setGeoList stores the caller's list reference as it is, so later changes to that list show
     * through getGeoList.
     */
    private List<GeoItem> geoList;
    private String logoRemark;

    public String getHotelId() {
        // getPatch is called twice, once for the test and once to obtain the handler. The Object
        // that dispatch returns is cast to String, so a handler that returns any other type makes
        // this throw ClassCastException.
        if (PatchDispatcher.getPatch(2233, 1) != null) {
            return (String) PatchDispatcher.getPatch(2233, 1).dispatch(1, new Object[0], this);
        }

        return hotelId;
    }

    public void setHotelId(String hotelId) {
        // When a handler exists, this branch does not assign hotelId. Any store must happen inside
        // dispatch; otherwise the value is dropped and getHotelId keeps returning the old one.
        if (PatchDispatcher.getPatch(2233, 2) != null) {
            PatchDispatcher.getPatch(2233, 2).dispatch(2, new Object[]{hotelId}, this);

        } else {
            this.hotelId = hotelId;
        }

    }

    public String getCityId() {
        if (PatchDispatcher.getPatch(2233, 3) != null) {
            return (String) PatchDispatcher.getPatch(2233, 3).dispatch(3, new Object[0], this);
        }

        return cityId;
    }

    public void setCityId(String cityId) {
        if (PatchDispatcher.getPatch(2233, 4) != null) {
            PatchDispatcher.getPatch(2233, 4).dispatch(4, new Object[]{cityId}, this);

        } else {
            this.cityId = cityId;
        }

    }

    public String getName() {
        if (PatchDispatcher.getPatch(2233, 5) != null) {
            return (String) PatchDispatcher.getPatch(2233, 5).dispatch(5, new Object[0], this);
        }

        return name;
    }

    public void setName(String name) {
        if (PatchDispatcher.getPatch(2233, 6) != null) {
            PatchDispatcher.getPatch(2233, 6).dispatch(6, new Object[]{name}, this);

        } else {
            this.name = name;
        }

    }

    public String getLogo() {
        if (PatchDispatcher.getPatch(2233, 7) != null) {
            return (String) PatchDispatcher.getPatch(2233, 7).dispatch(7, new Object[0], this);
        }

        return logo;
    }

    public void setLogo(String logo) {
        if (PatchDispatcher.getPatch(2233, 8) != null) {
            PatchDispatcher.getPatch(2233, 8).dispatch(8, new Object[]{logo}, this);

        } else {
            this.logo = logo;
        }

    }

    public String getBigLogo() {
        if (PatchDispatcher.getPatch(2233, 9) != null) {
            return (String) PatchDispatcher.getPatch(2233, 9).dispatch(9, new Object[0], this);
        }

        return bigLogo;
    }

    public void setBigLogo(String bigLogo) {
        if (PatchDispatcher.getPatch(2233, 10) != null) {
            PatchDispatcher.getPatch(2233, 10).dispatch(10, new Object[]{bigLogo}, this);

        } else {
            this.bigLogo = bigLogo;
        }

    }

    public String getZone() {
        if (PatchDispatcher.getPatch(2233, 11) != null) {
            return (String) PatchDispatcher.getPatch(2233, 11).dispatch(11, new Object[0], this);
        }

        return zone;
    }

    public void setZone(String zone) {
        if (PatchDispatcher.getPatch(2233, 12) != null) {
            PatchDispatcher.getPatch(2233, 12).dispatch(12, new Object[]{zone}, this);

        } else {
            this.zone = zone;
        }

    }

    public PriceInfo getPriceInfo() {
        if (PatchDispatcher.getPatch(2233, 13) != null) {
            // The cast needs the handler to return a PriceInfo or null.
            return (PriceInfo) PatchDispatcher.getPatch(2233, 13).dispatch(13, new Object[0], this);
        }

        return priceInfo;
    }

    public void setPriceInfo(PriceInfo priceInfo) {
        if (PatchDispatcher.getPatch(2233, 14) != null) {
            PatchDispatcher.getPatch(2233, 14).dispatch(14, new Object[]{priceInfo}, this);

        } else {
            this.priceInfo = priceInfo;
        }

    }

    public String getLocation() {
        if (PatchDispatcher.getPatch(2233, 15) != null) {
            return (String) PatchDispatcher.getPatch(2233, 15).dispatch(15, new Object[0], this);
        }

        return location;
    }

    public void setLocation(String location) {
        if (PatchDispatcher.getPatch(2233, 16) != null) {
            PatchDispatcher.getPatch(2233, 16).dispatch(16, new Object[]{location}, this);

        } else {
            this.location = location;
        }

    }

    public String getHotelStarType() {
        if (PatchDispatcher.getPatch(2233, 17) != null) {
            return (String) PatchDispatcher.getPatch(2233, 17).dispatch(17, new Object[0], this);
        }

        return hotelStarType;
    }

    public void setHotelStarType(String hotelStarType) {
        if (PatchDispatcher.getPatch(2233, 18) != null) {
            PatchDispatcher.getPatch(2233, 18).dispatch(18, new Object[]{hotelStarType}, this);

        } else {
            this.hotelStarType = hotelStarType;
        }

    }

    public String getCommonScore() {
        if (PatchDispatcher.getPatch(2233, 19) != null) {
            return (String) PatchDispatcher.getPatch(2233, 19).dispatch(19, new Object[0], this);
        }

        return commonScore;
    }

    public void setCommonScore(String commonScore) {
        if (PatchDispatcher.getPatch(2233, 20) != null) {
            PatchDispatcher.getPatch(2233, 20).dispatch(20, new Object[]{commonScore}, this);

        } else {
            this.commonScore = commonScore;
        }

    }

    public String getCommentRemark() {
        if (PatchDispatcher.getPatch(2233, 21) != null) {
            return (String) PatchDispatcher.getPatch(2233, 21).dispatch(21, new Object[0], this);
        }

        return commentRemark;
    }

    public void setCommentRemark(String commentRemark) {
        if (PatchDispatcher.getPatch(2233, 22) != null) {
            PatchDispatcher.getPatch(2233, 22).dispatch(22, new Object[]{commentRemark}, this);

        } else {
            this.commentRemark = commentRemark;
        }

    }

    public String getCommentNumber() {
        if (PatchDispatcher.getPatch(2233, 23) != null) {
            return (String) PatchDispatcher.getPatch(2233, 23).dispatch(23, new Object[0], this);
        }

        return commentNumber;
    }

    public void setCommentNumber(String commentNumber) {
        if (PatchDispatcher.getPatch(2233, 24) != null) {
            PatchDispatcher.getPatch(2233, 24).dispatch(24, new Object[]{commentNumber}, this);

        } else {
            this.commentNumber = commentNumber;
        }

    }

    public int getCommentNum() {
        if (PatchDispatcher.getPatch(2233, 25) != null) {
            // The result is cast to Integer and unboxed, so a handler that returns null throws
            // NullPointerException here instead of yielding 0.
            return ((Integer) PatchDispatcher.getPatch(2233, 25).dispatch(25, new Object[0], this)).intValue();
        }

        return commentNum;
    }

    /**
     * The int is boxed because dispatch takes only Object arguments.
     */
    public void setCommentNum(int commentNum) {
        if (PatchDispatcher.getPatch(2233, 26) != null) {
            PatchDispatcher.getPatch(2233, 26).dispatch(26, new Object[]{new Integer(commentNum)}, this);

        } else {
            this.commentNum = commentNum;
        }

    }

    public List<GeoItem> getGeoList() {
        if (PatchDispatcher.getPatch(2233, 27) != null) {
            // The cast is unchecked and element types are not verified here. A list holding other
            // objects fails only when an element is later read as a GeoItem.
            return (List<GeoItem>) PatchDispatcher.getPatch(2233, 27).dispatch(27, new Object[0], this);
        }

        return geoList;
    }

    public void setGeoList(List<GeoItem> geoList) {
        if (PatchDispatcher.getPatch(2233, 28) != null) {
            // As with every setter in this file, geoList keeps its old value when a handler takes
            // the call.
            PatchDispatcher.getPatch(2233, 28).dispatch(28, new Object[]{geoList}, this);

        } else {
            this.geoList = geoList;
        }

    }

    public String getLogoRemark() {
        if (PatchDispatcher.getPatch(2233, 29) != null) {
            return (String) PatchDispatcher.getPatch(2233, 29).dispatch(29, new Object[0], this);
        }

        return logoRemark;
    }

    public void setLogoRemark(String logoRemark) {
        if (PatchDispatcher.getPatch(2233, 30) != null) {
            PatchDispatcher.getPatch(2233, 30).dispatch(30, new Object[]{logoRemark}, this);

        } else {
            this.logoRemark = logoRemark;
        }

    }

    /**
     * As a non-static inner class, each instance keeps a hidden reference to its enclosing
     * RecommendHotelModel, and Java serialization of a PriceInfo also writes that outer object.
     * Its accessors use key 2235 with indices 1 to 6, separate from the outer class's 2233.
     */
    public class PriceInfo implements Serializable {
        /*现价*/
        private BigDecimal salePrice;
        /**
         * All three prices stay null until they are set, and nothing here derives one price from
         * another.
         */
        private BigDecimal couponSalePrice;
        private BigDecimal discountPrice;

        public BigDecimal getSalePrice() {
            if (PatchDispatcher.getPatch(2235, 1) != null) {
                // The cast requires a BigDecimal or null from the handler.
                return (BigDecimal) PatchDispatcher.getPatch(2235, 1).dispatch(1, new Object[0], this);
            }

            return salePrice;
        }

        public void setSalePrice(BigDecimal salePrice) {
            if (PatchDispatcher.getPatch(2235, 2) != null) {
                PatchDispatcher.getPatch(2235, 2).dispatch(2, new Object[]{salePrice}, this);

            } else {
                this.salePrice = salePrice;
            }

        }

        public BigDecimal getCouponSalePrice() {
            if (PatchDispatcher.getPatch(2235, 3) != null) {
                return (BigDecimal) PatchDispatcher.getPatch(2235, 3).dispatch(3, new Object[0], this);
            }

            return couponSalePrice;
        }

        public void setCouponSalePrice(BigDecimal couponSalePrice) {
            if (PatchDispatcher.getPatch(2235, 4) != null) {
                PatchDispatcher.getPatch(2235, 4).dispatch(4, new Object[]{couponSalePrice}, this);

            } else {
                this.couponSalePrice = couponSalePrice;
            }

        }

        public BigDecimal getDiscountPrice() {
            if (PatchDispatcher.getPatch(2235, 5) != null) {
                return (BigDecimal) PatchDispatcher.getPatch(2235, 5).dispatch(5, new Object[0], this);
            }

            return discountPrice;
        }

        public void setDiscountPrice(BigDecimal discountPrice) {
            if (PatchDispatcher.getPatch(2235, 6) != null) {
                PatchDispatcher.getPatch(2235, 6).dispatch(6, new Object[]{discountPrice}, this);

            } else {
                this.discountPrice = discountPrice;
            }

        }
    }

    /**
     * Also a non-static inner class, with the same ties to an outer instance and to serialization
     * as PriceInfo. Its accessors use key 2234 with indices 1 to 6.
     */
    public class GeoItem implements Serializable {
        /**
         * type defaults to 0. The coordinates below are kept as Strings, so any numeric parsing or
         * range check is left to callers.
         */
        private int type;
        /*纬度*/
        private String lat;
        /*经度*/
        private String lon;

        public int getType() {
            if (PatchDispatcher.getPatch(2234, 1) != null) {
                // As in the outer class, a null result from dispatch makes the Integer unboxing
                // throw NullPointerException.
                return ((Integer) PatchDispatcher.getPatch(2234, 1).dispatch(1, new Object[0], this)).intValue();
            }

            return type;
        }

        public void setType(int type) {
            if (PatchDispatcher.getPatch(2234, 2) != null) {
                // type is boxed to Integer for dispatch, the same way setCommentNum does it.
                PatchDispatcher.getPatch(2234, 2).dispatch(2, new Object[]{new Integer(type)}, this);

            } else {
                this.type = type;
            }

        }

        public String getLat() {
            if (PatchDispatcher.getPatch(2234, 3) != null) {
                return (String) PatchDispatcher.getPatch(2234, 3).dispatch(3, new Object[0], this);
            }

            return lat;
        }

        public void setLat(String lat) {
            if (PatchDispatcher.getPatch(2234, 4) != null) {
                // When a handler exists, lat is not written here; any store must happen inside
                // dispatch.
                PatchDispatcher.getPatch(2234, 4).dispatch(4, new Object[]{lat}, this);

            } else {
                this.lat = lat;
            }

        }

        public String getLon() {
            if (PatchDispatcher.getPatch(2234, 5) != null) {
                return (String) PatchDispatcher.getPatch(2234, 5).dispatch(5, new Object[0], this);
            }

            return lon;
        }

        public void setLon(String lon) {
            if (PatchDispatcher.getPatch(2234, 6) != null) {
                PatchDispatcher.getPatch(2234, 6).dispatch(6, new Object[]{lon}, this);

            } else {
                this.lon = lon;
            }

        }
    }
}
