/*
 * Pairs two HotelListPopUpModel values, a pop-up and a list banner, behind getters and setters.
 * Each accessor defers to a PatchDispatcher entry under class id 4664, index 1 to 4, before it
 * touches its field.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

public class HotelListExtendInfo {

	private HotelListPopUpModel popupInfo;
	
	private HotelListPopUpModel bannerInfo; //酒店列表banner内容

	public HotelListPopUpModel getPopupInfo() {
		if (PatchDispatcher.getPatch(4664, 1) != null) {
			return (HotelListPopUpModel) PatchDispatcher.getPatch(4664, 1).dispatch(1, new Object[0], this);
		}

		return popupInfo;
	}

	public void setPopupInfo(HotelListPopUpModel popupInfo) {
		if (PatchDispatcher.getPatch(4664, 2) != null) {
			PatchDispatcher.getPatch(4664, 2).dispatch(2, new Object[]{popupInfo}, this);
			return;
		}

		this.popupInfo = popupInfo;
	}

	public HotelListPopUpModel getBannerInfo() {
		if (PatchDispatcher.getPatch(4664, 3) != null) {
			return (HotelListPopUpModel) PatchDispatcher.getPatch(4664, 3).dispatch(3, new Object[0], this);
		}

		return bannerInfo;
	}

	public void setBannerInfo(HotelListPopUpModel bannerInfo) {
		if (PatchDispatcher.getPatch(4664, 4) != null) {
			PatchDispatcher.getPatch(4664, 4).dispatch(4, new Object[]{bannerInfo}, this);
			return;
		}

		// Stores the reference as given, and null is accepted and returned later by getBannerInfo.
		this.bannerInfo = bannerInfo;
	}
	
	

}
