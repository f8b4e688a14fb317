/*
 * Serializable response for nearby recommendations, made of user coupon info, a header and four
 * product lists: nearby, round-trip, train and bus. hasRecommendData reports whether any list has
 * content; every other method only reads or writes a field.
 */
package com.zt.flight.model;

import com.zt.base.model.flight.FlightUserCouponCombination;

import java.io.Serializable;
import java.util.List;

public class FlightNearbyRecommendationResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The combined coupon info type comes from the base package; it is held by reference and may
     * be null.
     */
    private FlightUserCouponCombination userCouponInfoV2;
    private FlightNearbyRecommendationHeader headerInfo;
    private List<FlightNearbyRecommendProduct> nearbyRecommendProducts;
    private List<FlightNearbyRecommendRoundTrip> roundTripNearbyRecommendProducts;
    /**
     * The train and bus lists share FlightNearbyRecommendTrainBus as their element type.
     */
    private List<FlightNearbyRecommendTrainBus> trainRecommendProducts;
    private List<FlightNearbyRecommendTrainBus> busRecommendProducts;

    public FlightUserCouponCombination getUserCouponInfoV2() {
        return userCouponInfoV2;
    }

    public void setUserCouponInfoV2(FlightUserCouponCombination userCouponInfoV2) {
        this.userCouponInfoV2 = userCouponInfoV2;
    }

    public FlightNearbyRecommendationHeader getHeaderInfo() {
        return headerInfo;
    }

    public void setHeaderInfo(FlightNearbyRecommendationHeader headerInfo) {
        this.headerInfo = headerInfo;
    }

    public List<FlightNearbyRecommendProduct> getNearbyRecommendProducts() {
        return nearbyRecommendProducts;
    }

    public void setNearbyRecommendProducts(List<FlightNearbyRecommendProduct> nearbyRecommendProducts) {
        this.nearbyRecommendProducts = nearbyRecommendProducts;
    }

    public List<FlightNearbyRecommendRoundTrip> getRoundTripNearbyRecommendProducts() {
        return roundTripNearbyRecommendProducts;
    }

    public void setRoundTripNearbyRecommendProducts(List<FlightNearbyRecommendRoundTrip> roundTripNearbyRecommendProducts) {
        this.roundTripNearbyRecommendProducts = roundTripNearbyRecommendProducts;
    }

    public List<FlightNearbyRecommendTrainBus> getTrainRecommendProducts() {
        return trainRecommendProducts;
    }

    public void setTrainRecommendProducts(List<FlightNearbyRecommendTrainBus> trainRecommendProducts) {
        this.trainRecommendProducts = trainRecommendProducts;
    }

    public List<FlightNearbyRecommendTrainBus> getBusRecommendProducts() {
        return busRecommendProducts;
    }

    public void setBusRecommendProducts(List<FlightNearbyRecommendTrainBus> busRecommendProducts) {
        this.busRecommendProducts = busRecommendProducts;
    }

    /**
     * Returns true when at least one of the four lists is non-null and non-empty; each null check
     * comes first, so no list access throws. The header and the coupon info don't count. For
     * example, nearby null, round-trip empty, train holding one item and bus null gives true,
     * while all four null or empty gives false.
     */
    public boolean hasRecommendData() {
        return (nearbyRecommendProducts != null && !nearbyRecommendProducts.isEmpty())
                || (roundTripNearbyRecommendProducts != null && !roundTripNearbyRecommendProducts.isEmpty())
                || (trainRecommendProducts != null && !trainRecommendProducts.isEmpty())
                || (busRecommendProducts != null && !busRecommendProducts.isEmpty());
    }
}
