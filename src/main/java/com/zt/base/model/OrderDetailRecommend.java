/*
 * Serializable holder of six strings and a RecomInfo value: title, subtitle, image URL, type,
 * remark and a URL scheme string, plus the parameters object. Getters and setters pass values
 * through unchanged, and toString builds a one-line summary. Like the accessors, toString defers
 * to PatchDispatcher.getPatch(2083, n) first. toString takes id 1, and the accessors follow from 2
 * upward in declaration order.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class OrderDetailRecommend implements Serializable {
	/**
	 * Changing this fixed value makes previously serialized instances fail to load with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -650724509106761451L;

	private String title;
	private String subTitle;
	private String imageUrl;
	private String recommendType;
	private String remark;
	private String urlSchema;
	private RecomInfo params;

	@Override
	public String toString() {
		// The summary prints imageUrl under the label icon and leaves out params. Fields are
		// concatenated directly, so nulls print as the text null. Example: with title A and
		// everything else unset, the result is OrderDetailRecommend [title=A, subTitle=null,
		// icon=null, recommendType=null, remark=null, urlSchema=null].
		return PatchDispatcher.getPatch(2083, 1) != null
				? (String) PatchDispatcher.getPatch(2083, 1).dispatch(1, new Object[0], this)
				: "OrderDetailRecommend [title=" + title + ", subTitle=" + subTitle + ", icon=" + imageUrl
						+ ", recommendType=" + recommendType + ", remark=" + remark + ", urlSchema=" + urlSchema + "]";
	}

	/**
	 * Each accessor here returns the dispatch result, or in setters skips the assignment, whenever
	 * PatchDispatcher.getPatch(2083, n) is non-null.
	 */
	public String getTitle() {
		return PatchDispatcher.getPatch(2083, 2) != null
				? (String) PatchDispatcher.getPatch(2083, 2).dispatch(2, new Object[0], this)
				: title;
	}

	public void setTitle(String title) {
		if (PatchDispatcher.getPatch(2083, 3) != null) {
			PatchDispatcher.getPatch(2083, 3).dispatch(3, new Object[] { title }, this);
		} else {
			this.title = title;
		}
	}

	public String getSubTitle() {
		return PatchDispatcher.getPatch(2083, 4) != null
				? (String) PatchDispatcher.getPatch(2083, 4).dispatch(4, new Object[0], this)
				: subTitle;
	}

	public void setSubTitle(String subTitle) {
		if (PatchDispatcher.getPatch(2083, 5) != null) {
			PatchDispatcher.getPatch(2083, 5).dispatch(5, new Object[] { subTitle }, this);
		} else {
			this.subTitle = subTitle;
		}
	}

	public String getImageUrl() {
		return PatchDispatcher.getPatch(2083, 6) != null
				? (String) PatchDispatcher.getPatch(2083, 6).dispatch(6, new Object[0], this)
				: imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		if (PatchDispatcher.getPatch(2083, 7) != null) {
			PatchDispatcher.getPatch(2083, 7).dispatch(7, new Object[] { imageUrl }, this);
		} else {
			this.imageUrl = imageUrl;
		}
	}

	public String getRecommendType() {
		return PatchDispatcher.getPatch(2083, 8) != null
				? (String) PatchDispatcher.getPatch(2083, 8).dispatch(8, new Object[0], this)
				: recommendType;
	}

	public void setRecommendType(String recommendType) {
		if (PatchDispatcher.getPatch(2083, 9) != null) {
			PatchDispatcher.getPatch(2083, 9).dispatch(9, new Object[] { recommendType }, this);
		} else {
			this.recommendType = recommendType;
		}
	}

	public String getRemark() {
		return PatchDispatcher.getPatch(2083, 10) != null
				? (String) PatchDispatcher.getPatch(2083, 10).dispatch(10, new Object[0], this)
				: remark;
	}

	public void setRemark(String remark) {
		if (PatchDispatcher.getPatch(2083, 11) != null) {
			PatchDispatcher.getPatch(2083, 11).dispatch(11, new Object[] { remark }, this);
		} else {
			this.remark = remark;
		}
	}

	public String getUrlSchema() {
		return PatchDispatcher.getPatch(2083, 12) != null
				? (String) PatchDispatcher.getPatch(2083, 12).dispatch(12, new Object[0], this)
				: urlSchema;
	}

	public void setUrlSchema(String urlSchema) {
		if (PatchDispatcher.getPatch(2083, 13) != null) {
			PatchDispatcher.getPatch(2083, 13).dispatch(13, new Object[] { urlSchema }, this);
		} else {
			this.urlSchema = urlSchema;
		}
	}

	public RecomInfo getParams() {
		// A patched result is cast to RecomInfo, so any other type throws ClassCastException.
		return PatchDispatcher.getPatch(2083, 14) != null
				? (RecomInfo) PatchDispatcher.getPatch(2083, 14).dispatch(14, new Object[0], this)
				: params;
	}

	public void setParams(RecomInfo params) {
		if (PatchDispatcher.getPatch(2083, 15) != null) {
			PatchDispatcher.getPatch(2083, 15).dispatch(15, new Object[] { params }, this);
		} else {
			// Keeps the caller's RecomInfo reference, so later changes made to that object show
			// through getParams.
			this.params = params;
		}
	}

}
