/*
 * Serializable ad record holding an image link, start and end times, a detail page title and link,
 * a page id and share data, all stored as given. Each getter and setter defers to a patch under
 * class id 2022 when one exists. The ids ascend in the order the methods appear, not the field
 * order, so shareInfos takes 11 and 12 and pageId, declared earlier, takes 13 and 14.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.ImgListUrl;

import java.io.Serializable;

/**
 * 广告返回的数据
 * 各方法在存在热修复补丁时交由补丁执行
 */
public class AdInfoModel implements Serializable{

	/**
	 * An explicit id keeps serialized copies readable across class changes that stay compatible
	 * with the serialized form.
	 */
	private static final long serialVersionUID = 1L;

	/**广告图片地址**/
	@ImgListUrl
	private String imageUrl;
	/**广告开始时间**/
	private String startTime;
	/**广告结束时间**/
	private String endTime;
	/**广告活动详情标题**/
	private String detailTitle;
	/**广告活动详情地址**/
	private String detailUrl;
	/**广告页id*/
	private String pageId;
	/**分享内容**/
	private ShareInfoModel shareInfos;
	
	public String getImageUrl() {
		if (PatchDispatcher.getPatch(2022, 1) != null) {
			return (String) PatchDispatcher.getPatch(2022, 1).dispatch(1, new Object[0], this);
		}
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		if (PatchDispatcher.getPatch(2022, 2) != null) {
			PatchDispatcher.getPatch(2022, 2).dispatch(2, new Object[]{imageUrl}, this);
			return;
		}
		// The link is stored directly. With a patch present, the method returns before writing the
		// field.
		this.imageUrl = imageUrl;
	}
	public String getStartTime() {
		if (PatchDispatcher.getPatch(2022, 3) != null) {
			return (String) PatchDispatcher.getPatch(2022, 3).dispatch(3, new Object[0], this);
		}
		return startTime;
	}
	public void setStartTime(String startTime) {
		if (PatchDispatcher.getPatch(2022, 4) != null) {
			PatchDispatcher.getPatch(2022, 4).dispatch(4, new Object[]{startTime}, this);
			return;
		}
		this.startTime = startTime;
	}
	public String getEndTime() {
		if (PatchDispatcher.getPatch(2022, 5) != null) {
			return (String) PatchDispatcher.getPatch(2022, 5).dispatch(5, new Object[0], this);
		}
		return endTime;
	}
	public void setEndTime(String endTime) {
		if (PatchDispatcher.getPatch(2022, 6) != null) {
			PatchDispatcher.getPatch(2022, 6).dispatch(6, new Object[]{endTime}, this);
			return;
		}
		this.endTime = endTime;
	}
	public String getDetailTitle() {
		if (PatchDispatcher.getPatch(2022, 7) != null) {
			return (String) PatchDispatcher.getPatch(2022, 7).dispatch(7, new Object[0], this);
		}
		return detailTitle;
	}
	public void setDetailTitle(String detailTitle) {
		if (PatchDispatcher.getPatch(2022, 8) != null) {
			PatchDispatcher.getPatch(2022, 8).dispatch(8, new Object[]{detailTitle}, this);
			return;
		}
		this.detailTitle = detailTitle;
	}
	public String getDetailUrl() {
		if (PatchDispatcher.getPatch(2022, 9) != null) {
			return (String) PatchDispatcher.getPatch(2022, 9).dispatch(9, new Object[0], this);
		}
		return detailUrl;
	}
	public void setDetailUrl(String detailUrl) {
		if (PatchDispatcher.getPatch(2022, 10) != null) {
			PatchDispatcher.getPatch(2022, 10).dispatch(10, new Object[]{detailUrl}, this);
			return;
		}
		this.detailUrl = detailUrl;
	}
	public ShareInfoModel getShareInfos() {
		if (PatchDispatcher.getPatch(2022, 11) != null) {
			return (ShareInfoModel) PatchDispatcher.getPatch(2022, 11).dispatch(11, new Object[0], this);
		}
		// Returns the same ShareInfoModel object that was set.
		return shareInfos;
	}
	public void setShareInfos(ShareInfoModel shareInfos) {
		if (PatchDispatcher.getPatch(2022, 12) != null) {
			PatchDispatcher.getPatch(2022, 12).dispatch(12, new Object[]{shareInfos}, this);
			return;
		}
		this.shareInfos = shareInfos;
	}
	public String getPageId() {
		if (PatchDispatcher.getPatch(2022, 13) != null) {
			return (String) PatchDispatcher.getPatch(2022, 13).dispatch(13, new Object[0], this);
		}
		return pageId;
	}
	public void setPageId(String pageId) {
		if (PatchDispatcher.getPatch(2022, 14) != null) {
			PatchDispatcher.getPatch(2022, 14).dispatch(14, new Object[]{pageId}, this);
			return;
		}
		// Any string, including null or empty, is stored without a check.
		this.pageId = pageId;
	}
	
}
