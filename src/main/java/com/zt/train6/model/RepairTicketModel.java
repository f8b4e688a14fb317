/*
 * Holds a HalfwayTrainQuery together with a Train for buying a journey in segments. Each accessor
 * first asks PatchDispatcher for a patch under id 6831 and the accessor's own index, and runs its
 * plain field read or write only when no patch is found.
 */
package com.zt.train6.model;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.train6.Train;

/**
 * 
 * @功能描述: 分段购买补票的model
 * 
 */
public class RepairTicketModel {
	private HalfwayTrainQuery halfwayTrainQuery;
	private Train train;

	public HalfwayTrainQuery getHalfwayTrainQuery() {
		if (PatchDispatcher.getPatch(6831, 1) != null) {
			return (HalfwayTrainQuery) PatchDispatcher.getPatch(6831, 1)
					.dispatch(1, new Object[0], this);
		} 
		return halfwayTrainQuery;
	}

	/**
	 * When a patch is present, the value is handed to it and the field stays unchanged.
	 */
	public void setHalfwayTrainQuery(
			HalfwayTrainQuery halfwayTrainQuery) {
		if (PatchDispatcher.getPatch(6831, 2) != null) {
			PatchDispatcher.getPatch(6831, 2).dispatch(2, new Object[]{halfwayTrainQuery}, this);
		} else {
			this.halfwayTrainQuery = halfwayTrainQuery;
		}
	}

	public Train getTrain() {
		if (PatchDispatcher.getPatch(6831, 3) != null) {
			return (Train) PatchDispatcher.getPatch(6831, 3)
					.dispatch(3, new Object[0], this);
		} 
		return train;
	}

	public void setTrain(Train train) {
		if (PatchDispatcher.getPatch(6831, 4) != null) {
			PatchDispatcher.getPatch(6831, 4).dispatch(4, new Object[]{train}, this);
		} else {
			this.train = train;
		}
	}

}
