/*
 * Carries the result of one monitor run: a resultType code, a log string and a list of trains. The
 * three constants are the codes for resultType: 0 for no train, 1 for a train found and 2 for a
 * successful booking. MonitorResultConverter stores -1 when the JSON has no resultType. Each
 * accessor first consults PatchDispatcher under id 6819 and forwards the call when a patch exists.
 */
package com.zt.train6.model;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.train6.Train;

import java.io.Serializable;
import java.util.List;

public class MonitorResult implements Serializable {
	
	public static final int MonitorResultNoTrain = 0;
	public static final int MonitorResultFindTrain = 1;
	public static final int MonitorResultBookSuccess = 2;
	
	private int resultType;

	private String monitorLog;
	
	private List<Train> trains;

	private static final long serialVersionUID = -8988982406854688622L;
	
	
	
	public int getResultType() {
		if (PatchDispatcher.getPatch(6819, 1) != null) {
			return (int)(Integer)PatchDispatcher.getPatch(6819, 1).dispatch(1,new Object[]{},this);
		}else {
			return resultType;
		}
	}

	public void setResultType(int resultType) {
		if (PatchDispatcher.getPatch(6819, 2) != null) {
			 PatchDispatcher.getPatch(6819, 2).dispatch(2,new Object[]{resultType},this);
			return;
		}else {
			this.resultType = resultType;
		}
		
	}
	public String getMonitorLog() {
		if (PatchDispatcher.getPatch(6819, 3) != null) {
			return (String)PatchDispatcher.getPatch(6819, 3).dispatch(3,new Object[]{},this);
		}else {
			return monitorLog;
		}
	}
	public void setMonitorLog(String monitorLog) {
		if (PatchDispatcher.getPatch(6819, 4) != null) {
			 PatchDispatcher.getPatch(6819, 4).dispatch(4,new Object[]{monitorLog},this);
			return;
		}else {
			this.monitorLog = monitorLog;
		}
		
	}
	public List<Train> getTrains() {
		if (PatchDispatcher.getPatch(6819, 5) != null) {
			// The patch result is cast to List<Train> without a check.
			return (List<Train>)PatchDispatcher.getPatch(6819, 5).dispatch(5,new Object[]{},this);
		}else {
			return trains;
		}
	}
	public void setTrains(List<Train> trains) {
		if (PatchDispatcher.getPatch(6819, 6) != null) {
			 PatchDispatcher.getPatch(6819, 6).dispatch(6,new Object[]{trains},this);
			return;
		}else {
			this.trains = trains;
		}
	}
	
}
