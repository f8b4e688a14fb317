/*
 * Holds a recommend ratio as a String, a total comment count and a HotelCommentAvgRating object in
 * a Serializable bean. Each accessor runs a registered PatchDispatcher patch in place of its plain
 * field access when one exists.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 酒店点评反馈
 */
public class HotelCommentStaticInfo implements Serializable {

    /**
     * Changing this value stops earlier serialized instances from deserializing into this class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Kept as text, so this class does no parsing or range checking of the ratio.
     */
    private String recommendRatio;

    /**
     * 点评总数量
     */
    private int totalCommentCount;

    /**
     * 平均评分信息
     */
    private HotelCommentAvgRating hotelCommentAvgRatings;

    public String getRecommendRatio() {
        if(PatchDispatcher.getPatch(4627,1) != null){return (String)PatchDispatcher.getPatch(4627,1).dispatch(1,new Object[0],this);}
        return recommendRatio;
    }

    public void setRecommendRatio(String recommendRatio) {
        if(PatchDispatcher.getPatch(4627,2) != null){PatchDispatcher.getPatch(4627,2).dispatch(2,new Object[]{recommendRatio},this);return;}
        this.recommendRatio = recommendRatio;
    }

    public int getTotalCommentCount() {
        // A patch must return an Integer here, since the result is unboxed to int; without a patch
        // or a setter call the count is 0.
        if(PatchDispatcher.getPatch(4627,3) != null){return (int)PatchDispatcher.getPatch(4627,3).dispatch(3,new Object[0],this);}
        return totalCommentCount;
    }

    public void setTotalCommentCount(int totalCommentCount) {
        if(PatchDispatcher.getPatch(4627,4) != null){PatchDispatcher.getPatch(4627,4).dispatch(4,new Object[]{totalCommentCount},this);return;}
        this.totalCommentCount = totalCommentCount;
    }

    public HotelCommentAvgRating getHotelCommentAvgRatings() {
        if(PatchDispatcher.getPatch(4627,5) != null){return (HotelCommentAvgRating)PatchDispatcher.getPatch(4627,5).dispatch(5,new Object[0],this);}
        // The nested object is returned by reference, so edits made through it change this
        // instance.
        return hotelCommentAvgRatings;
    }

    public void setHotelCommentAvgRatings(HotelCommentAvgRating hotelCommentAvgRatings) {
        if(PatchDispatcher.getPatch(4627,6) != null){PatchDispatcher.getPatch(4627,6).dispatch(6,new Object[]{hotelCommentAvgRatings},this);return;}
        this.hotelCommentAvgRatings = hotelCommentAvgRatings;
    }
}
