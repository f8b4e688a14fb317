/*
 * Holds the values returned for a created grab order: VIP grade and title, several int flags, a
 * station name, a share key, a pay description, a GrabSpeedInfo and two lists. Each getter and
 * setter routes through PatchDispatcher.getPatch under id 6811 when an entry exists and otherwise
 * uses its field. Method indexes run 1 to 22 in the order the methods appear, not the order of the
 * fields: commonToasts takes 1 and 2 although it is declared seventh, and saleProductInfos takes
 * 21 and 22. A new accessor needs an unused index so it cannot collide with an existing dispatch.
 */
package com.zt.train6.model;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.train.CommonToast;

import java.io.Serializable;
import java.util.List;

public class GrabOrderCreateSuccessResponse implements Serializable {
	/**
	 * The int fields vipGrade, toastFlag, ticketSaleFlag and vipFlag all read as 0 until a setter
	 * runs.
	 */
	private int vipGrade;
	private String vipGradeTitle;
	private int toastFlag;
	private String toStationName;
	private String shareKey;
	/**
	 * Both lists are stored and returned by reference, so changes a caller makes to a list show
	 * through this object.
	 */
	private List<ServiceSpeedInfo> saleProductInfos;
	private List<CommonToast> commonToasts;
	private int ticketSaleFlag;
	private int vipFlag;
	private GrabSpeedInfo grabSpeedInfo;
	private String payDescribe;

	public List<CommonToast> getCommonToasts() {
		// The patch result is cast to a raw List, so element types are not checked until elements
		// are read as CommonToast.
		return PatchDispatcher.getPatch(6811, 1) != null ? (List)PatchDispatcher.getPatch(6811, 1).dispatch(1, new Object[0], this) : this.commonToasts;
	}

	public void setCommonToasts(List<CommonToast> commonToasts) {
		if(PatchDispatcher.getPatch(6811, 2) != null) {
			PatchDispatcher.getPatch(6811, 2).dispatch(2, new Object[]{commonToasts}, this);
		} else {
			// null is accepted and returned unchanged by the getter, so callers must handle a
			// missing list.
			this.commonToasts = commonToasts;
		}

	}

	public int getVipGrade() {
		// The intValue() call requires the patch to return a non-null Integer.
		return PatchDispatcher.getPatch(6811, 3) != null ? ((Integer)PatchDispatcher.getPatch(6811, 3).dispatch(3, new Object[0], this)).intValue() : this.vipGrade;
	}

	public void setVipGrade(int vipGrade) {
		if(PatchDispatcher.getPatch(6811, 4) != null) {
			PatchDispatcher.getPatch(6811, 4).dispatch(4, new Object[]{new Integer(vipGrade)}, this);
		} else {
			this.vipGrade = vipGrade;
		}

	}

	public String getVipGradeTitle() {
		return PatchDispatcher.getPatch(6811, 5) != null ? (String)PatchDispatcher.getPatch(6811, 5).dispatch(5, new Object[0], this) : this.vipGradeTitle;
	}

	public void setVipGradeTitle(String vipGradeTitle) {
		if(PatchDispatcher.getPatch(6811, 6) != null) {
			PatchDispatcher.getPatch(6811, 6).dispatch(6, new Object[]{vipGradeTitle}, this);
		} else {
			this.vipGradeTitle = vipGradeTitle;
		}

	}

	public int getTicketSaleFlag() {
		return PatchDispatcher.getPatch(6811, 7) != null ? ((Integer)PatchDispatcher.getPatch(6811, 7).dispatch(7, new Object[0], this)).intValue() : this.ticketSaleFlag;
	}

	public void setTicketSaleFlag(int ticketSaleFlag) {
		if(PatchDispatcher.getPatch(6811, 8) != null) {
			PatchDispatcher.getPatch(6811, 8).dispatch(8, new Object[]{new Integer(ticketSaleFlag)}, this);
		} else {
			this.ticketSaleFlag = ticketSaleFlag;
		}

	}

	public int getVipFlag() {
		return PatchDispatcher.getPatch(6811, 9) != null ? ((Integer)PatchDispatcher.getPatch(6811, 9).dispatch(9, new Object[0], this)).intValue() : this.vipFlag;
	}

	public void setVipFlag(int vipFlag) {
		if(PatchDispatcher.getPatch(6811, 10) != null) {
			PatchDispatcher.getPatch(6811, 10).dispatch(10, new Object[]{new Integer(vipFlag)}, this);
		} else {
			this.vipFlag = vipFlag;
		}

	}

	public GrabSpeedInfo getGrabSpeedInfo() {
		// The same GrabSpeedInfo instance is returned, not a clone.
		return PatchDispatcher.getPatch(6811, 11) != null ? (GrabSpeedInfo)PatchDispatcher.getPatch(6811, 11).dispatch(11, new Object[0], this) : this.grabSpeedInfo;
	}

	public void setGrabSpeedInfo(GrabSpeedInfo grabSpeedInfo) {
		if(PatchDispatcher.getPatch(6811, 12) != null) {
			PatchDispatcher.getPatch(6811, 12).dispatch(12, new Object[]{grabSpeedInfo}, this);
		} else {
			this.grabSpeedInfo = grabSpeedInfo;
		}

	}

	public int getToastFlag() {
		return PatchDispatcher.getPatch(6811, 13) != null ? ((Integer)PatchDispatcher.getPatch(6811, 13).dispatch(13, new Object[0], this)).intValue() : this.toastFlag;
	}

	public void setToastFlag(int toastFlag) {
		if(PatchDispatcher.getPatch(6811, 14) != null) {
			PatchDispatcher.getPatch(6811, 14).dispatch(14, new Object[]{new Integer(toastFlag)}, this);
		} else {
			this.toastFlag = toastFlag;
		}

	}

	public String getToStationName() {
		return PatchDispatcher.getPatch(6811, 15) != null ? (String)PatchDispatcher.getPatch(6811, 15).dispatch(15, new Object[0], this) : this.toStationName;
	}

	public void setToStationName(String toStationName) {
		if(PatchDispatcher.getPatch(6811, 16) != null) {
			PatchDispatcher.getPatch(6811, 16).dispatch(16, new Object[]{toStationName}, this);
		} else {
			this.toStationName = toStationName;
		}

	}

	public String getShareKey() {
		return PatchDispatcher.getPatch(6811, 17) != null ? (String)PatchDispatcher.getPatch(6811, 17).dispatch(17, new Object[0], this) : this.shareKey;
	}

	public void setShareKey(String shareKey) {
		if(PatchDispatcher.getPatch(6811, 18) != null) {
			PatchDispatcher.getPatch(6811, 18).dispatch(18, new Object[]{shareKey}, this);
		} else {
			this.shareKey = shareKey;
		}

	}

	public String getPayDescribe() {
		return PatchDispatcher.getPatch(6811, 19) != null ? (String)PatchDispatcher.getPatch(6811, 19).dispatch(19, new Object[0], this) : this.payDescribe;
	}

	public void setPayDescribe(String payDescribe) {
		if(PatchDispatcher.getPatch(6811, 20) != null) {
			PatchDispatcher.getPatch(6811, 20).dispatch(20, new Object[]{payDescribe}, this);
		} else {
			this.payDescribe = payDescribe;
		}

	}

	public List<ServiceSpeedInfo> getSaleProductInfos() {
		// A null field is returned as null here, with no empty-list fallback.
		return PatchDispatcher.getPatch(6811, 21) != null ? (List)PatchDispatcher.getPatch(6811, 21).dispatch(21, new Object[0], this) : this.saleProductInfos;
	}

	public void setSaleProductInfos(List<ServiceSpeedInfo> saleProductInfos) {
		if(PatchDispatcher.getPatch(6811, 22) != null) {
			PatchDispatcher.getPatch(6811, 22).dispatch(22, new Object[]{saleProductInfos}, this);
		} else {
			this.saleProductInfos = saleProductInfos;
		}

	}
}
