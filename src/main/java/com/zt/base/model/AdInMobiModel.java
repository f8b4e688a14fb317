/*
 * Serializable ad creative record: image links, pixel size, page and position ids, text, a landing
 * link, share data and a list of tracking events, plus two fields named c1 and c2. It is a plain
 * holder with one getter and one setter per field. Each accessor first checks for a patch under
 * class id 2021 and, if one is present, hands the call over. Ids 1 to 28 run getter then setter in
 * field order.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.ImgListUrl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 广告物料数据结构
 * 各方法在存在热修复补丁时交由补丁执行
 */
public class AdInMobiModel implements Serializable {
	
	
	private static final long serialVersionUID = 1L;
	
	@ImgListUrl
	private String imgUrl;
	@ImgListUrl
	private String bigImgUrl;
	
	/**
	 * width and height are plain ints with no unit or range check. A model built without them
	 * holds 0 for both.
	 */
	private int width;
	private int height;
	private int pageId;
	private int positionId;
	private String title;
	private String description;
	/**
	 * aspectRatio is kept as text and is never derived from width and height.
	 */
	private String aspectRatio;
	private String landingURL;
	
	/**
	 * These hold other model objects, and Java serialization of this model needs every non-null
	 * referenced object to be Serializable too.
	 */
	private ShareInfoModel shareInfos;
	private List<AdEventModel> eventTracking;
	
	private String c1;
	private String c2;

	public String getImgUrl() {
		if (PatchDispatcher.getPatch(2021, 1) != null) {
			// When a patch exists the stored imgUrl is never read; the patch's value is cast to
			// String and returned.
			return (String) PatchDispatcher.getPatch(2021, 1).dispatch(1, new Object[0], this);
		}
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		if (PatchDispatcher.getPatch(2021, 2) != null) {
			PatchDispatcher.getPatch(2021, 2).dispatch(2, new Object[]{imgUrl}, this);
			// Returning right after dispatch leaves the field untouched, so with a patch present
			// the value lives wherever the patch puts it.
			return;
		}
		this.imgUrl = imgUrl;
	}

	public String getBigImgUrl() {
		if (PatchDispatcher.getPatch(2021, 3) != null) {
			return (String) PatchDispatcher.getPatch(2021, 3).dispatch(3, new Object[0], this);
		}
		return bigImgUrl;
	}

	public void setBigImgUrl(String bigImgUrl) {
		if (PatchDispatcher.getPatch(2021, 4) != null) {
			PatchDispatcher.getPatch(2021, 4).dispatch(4, new Object[]{bigImgUrl}, this);
			return;
		}
		this.bigImgUrl = bigImgUrl;
	}

	public int getWidth() {
		if (PatchDispatcher.getPatch(2021, 5) != null) {
			// The patch result is unboxed, so a patch for an int getter must return a non-null
			// Integer.
			return (Integer) PatchDispatcher.getPatch(2021, 5).dispatch(5, new Object[0], this);
		}
		return width;
	}

	public void setWidth(int width) {
		if (PatchDispatcher.getPatch(2021, 6) != null) {
			// The int argument is boxed to Integer inside the argument array handed to the patch.
			PatchDispatcher.getPatch(2021, 6).dispatch(6, new Object[]{width}, this);
			return;
		}
		this.width = width;
	}

	public int getHeight() {
		if (PatchDispatcher.getPatch(2021, 7) != null) {
			return (Integer) PatchDispatcher.getPatch(2021, 7).dispatch(7, new Object[0], this);
		}
		return height;
	}

	public void setHeight(int height) {
		if (PatchDispatcher.getPatch(2021, 8) != null) {
			PatchDispatcher.getPatch(2021, 8).dispatch(8, new Object[]{height}, this);
			return;
		}
		this.height = height;
	}

	public int getPageId() {
		if (PatchDispatcher.getPatch(2021, 9) != null) {
			return (Integer) PatchDispatcher.getPatch(2021, 9).dispatch(9, new Object[0], this);
		}
		return pageId;
	}

	public void setPageId(int pageId) {
		if (PatchDispatcher.getPatch(2021, 10) != null) {
			PatchDispatcher.getPatch(2021, 10).dispatch(10, new Object[]{pageId}, this);
			return;
		}
		this.pageId = pageId;
	}

	public int getPositionId() {
		if (PatchDispatcher.getPatch(2021, 11) != null) {
			return (Integer) PatchDispatcher.getPatch(2021, 11).dispatch(11, new Object[0], this);
		}
		return positionId;
	}

	public void setPositionId(int positionId) {
		if (PatchDispatcher.getPatch(2021, 12) != null) {
			PatchDispatcher.getPatch(2021, 12).dispatch(12, new Object[]{positionId}, this);
			return;
		}
		this.positionId = positionId;
	}

	public String getTitle() {
		if (PatchDispatcher.getPatch(2021, 13) != null) {
			return (String) PatchDispatcher.getPatch(2021, 13).dispatch(13, new Object[0], this);
		}
		return title;
	}

	public void setTitle(String title) {
		if (PatchDispatcher.getPatch(2021, 14) != null) {
			PatchDispatcher.getPatch(2021, 14).dispatch(14, new Object[]{title}, this);
			return;
		}
		this.title = title;
	}

	public String getDescription() {
		if (PatchDispatcher.getPatch(2021, 15) != null) {
			return (String) PatchDispatcher.getPatch(2021, 15).dispatch(15, new Object[0], this);
		}
		return description;
	}

	public void setDescription(String description) {
		if (PatchDispatcher.getPatch(2021, 16) != null) {
			PatchDispatcher.getPatch(2021, 16).dispatch(16, new Object[]{description}, this);
			return;
		}
		this.description = description;
	}

	public String getAspectRatio() {
		if (PatchDispatcher.getPatch(2021, 17) != null) {
			return (String) PatchDispatcher.getPatch(2021, 17).dispatch(17, new Object[0], this);
		}
		return aspectRatio;
	}

	public void setAspectRatio(String aspectRatio) {
		if (PatchDispatcher.getPatch(2021, 18) != null) {
			PatchDispatcher.getPatch(2021, 18).dispatch(18, new Object[]{aspectRatio}, this);
			return;
		}
		this.aspectRatio = aspectRatio;
	}

	public String getLandingURL() {
		if (PatchDispatcher.getPatch(2021, 19) != null) {
			return (String) PatchDispatcher.getPatch(2021, 19).dispatch(19, new Object[0], this);
		}
		return landingURL;
	}

	public void setLandingURL(String landingURL) {
		if (PatchDispatcher.getPatch(2021, 20) != null) {
			PatchDispatcher.getPatch(2021, 20).dispatch(20, new Object[]{landingURL}, this);
			return;
		}
		this.landingURL = landingURL;
	}

	public ShareInfoModel getShareInfos() {
		if (PatchDispatcher.getPatch(2021, 21) != null) {
			// Returns the same ShareInfoModel object that was set, or null if none was.
			return (ShareInfoModel) PatchDispatcher.getPatch(2021, 21).dispatch(21, new Object[0], this);
		}
		return shareInfos;
	}

	public void setShareInfos(ShareInfoModel shareInfos) {
		if (PatchDispatcher.getPatch(2021, 22) != null) {
			PatchDispatcher.getPatch(2021, 22).dispatch(22, new Object[]{shareInfos}, this);
			return;
		}
		this.shareInfos = shareInfos;
	}

	public List<AdEventModel> getEventTracking() {
		if (PatchDispatcher.getPatch(2021, 23) != null) {
			return (List<AdEventModel>) PatchDispatcher.getPatch(2021, 23).dispatch(23, new Object[0], this);
		}
		// A missing list yields a fresh empty ArrayList that is not stored. Callers can iterate
		// without a null check, but items added to that list are lost; use setEventTracking to
		// keep a list.
		if (eventTracking == null) {
			return new ArrayList<AdEventModel>();
		}
		return eventTracking;
	}

	public void setEventTracking(List<AdEventModel> eventTracking) {
		if (PatchDispatcher.getPatch(2021, 24) != null) {
			PatchDispatcher.getPatch(2021, 24).dispatch(24, new Object[]{eventTracking}, this);
			return;
		}
		// The given list is stored as is, so later changes by the caller show through
		// getEventTracking. Storing null brings back the empty-list fallback.
		this.eventTracking = eventTracking;
	}

	public String getC1() {
		if (PatchDispatcher.getPatch(2021, 25) != null) {
			return (String) PatchDispatcher.getPatch(2021, 25).dispatch(25, new Object[0], this);
		}
		return c1;
	}

	public void setC1(String c1) {
		if (PatchDispatcher.getPatch(2021, 26) != null) {
			PatchDispatcher.getPatch(2021, 26).dispatch(26, new Object[]{c1}, this);
			return;
		}
		this.c1 = c1;
	}

	public String getC2() {
		if (PatchDispatcher.getPatch(2021, 27) != null) {
			// c2 takes the last ids of this class's patch range, 27 for the getter and 28 for the
			// setter.
			return (String) PatchDispatcher.getPatch(2021, 27).dispatch(27, new Object[0], this);
		}
		return c2;
	}

	public void setC2(String c2) {
		if (PatchDispatcher.getPatch(2021, 28) != null) {
			PatchDispatcher.getPatch(2021, 28).dispatch(28, new Object[]{c2}, this);
			return;
		}
		this.c2 = c2;
	}
}
