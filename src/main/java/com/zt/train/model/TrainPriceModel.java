/*
 * Pairs a train-type string with a list of SeatPriceModel entries. Each getter and setter defers
 * to a PatchDispatcher handler when one is returned, and otherwise reads or assigns the field
 * directly. No serialVersionUID is declared, so Java serialization derives one from the class
 * structure, and any change to its members changes that value.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

/**
 * 车次-坐席-价格
 */
public class TrainPriceModel implements Serializable {

    /**
     * 车次类型（例：D列车）
     */
    private String TrainType;
    /**
     * 席别列表
     */
    private List<SeatPriceModel> SeatPriceList;


    public String getTrainType() {
        if (PatchDispatcher.getPatch(6178, 1) != null) {
            return (String) PatchDispatcher.getPatch(6178, 1).dispatch(1, new Object[0], this);
        }
        return TrainType;
    }

    public void setTrainType(String trainType) {
        if (PatchDispatcher.getPatch(6178, 2) != null) {
            PatchDispatcher.getPatch(6178, 2).dispatch(2, new Object[]{trainType}, this);
        } else {
            TrainType = trainType;
        }
    }

    public List<SeatPriceModel> getSeatPriceList() {
        if (PatchDispatcher.getPatch(6178, 3) != null) {
            // The cast to List<SeatPriceModel> is unchecked, so the element type is not verified
            // here; a handler that returns a list of another type fails only when an element is
            // later used as a SeatPriceModel.
            return (List<SeatPriceModel>) PatchDispatcher.getPatch(6178, 3).dispatch(3, new Object[0], this);
        }
        return SeatPriceList;
    }

    public void setSeatPriceList(List<SeatPriceModel> seatPriceList) {
        if (PatchDispatcher.getPatch(6178, 4) != null) {
            PatchDispatcher.getPatch(6178, 4).dispatch(4, new Object[]{seatPriceList}, this);
        } else {
            // Stores the caller's list reference itself, so later changes the caller makes to that
            // list also show through getSeatPriceList.
            SeatPriceList = seatPriceList;
        }
    }

}
