/*
 * Serializable wrapper around one list of TrainPriceModel, exposed by a getter and setter that
 * defer to PatchDispatcher under index 1 or 2.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

public class AllTrainPriceModel implements Serializable {
	private List<TrainPriceModel> TrainTypeList;

	public List<TrainPriceModel> getTrainTypeList() {
        if (PatchDispatcher.getPatch(6100, 1) != null) { //检测是否有补丁
            return (List<TrainPriceModel>) PatchDispatcher.getPatch(6100, 1).dispatch(1, new Object[0], this);
        }
        return TrainTypeList;
    }

	/**
	 * The caller's list reference itself is stored, so later changes to that list show through the
	 * getter.
	 */
	public void setTrainTypeList(List<TrainPriceModel> trainTypeList) {
        if (PatchDispatcher.getPatch(6100, 2) != null) { //检测是否有补丁
            PatchDispatcher.getPatch(6100, 2).dispatch(2, new Object[]{trainTypeList}, this);
            return;
        }
        TrainTypeList = trainTypeList;
    }
	
}
