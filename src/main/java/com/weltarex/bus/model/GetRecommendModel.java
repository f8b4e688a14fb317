/*
 * Carries one ticket promotion entry: origin and destination, a price kept as a String, a link,
 * two image URLs, a title, a subtitle and a recommendation type. Its nine getter and setter pairs
 * share one pattern under PatchDispatcher class id 835, with getters on odd method ids 1 to 17 and
 * each setter on the next even id. A patch found for the id fully replaces the call; otherwise the
 * field is read or written with no checks, so any value, including null, is stored as given.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 获取车票推广广告
 * 
 */
public class GetRecommendModel implements Serializable{
	/**
	 * With an explicit serialVersionUID, Java serialization does not derive one from the class
	 * shape; changing this number makes earlier serialized instances unreadable.
	 */
	private static final long serialVersionUID = 5500940150151185045L;
	private String from;
	private String to;
	/**
	 * The price is kept as text and never parsed here, so its format is whatever the caller
	 * supplies.
	 */
	private String price;
	private String url;
	private String imgUrl;
	private String picUrl;
	private String title;
	private String subtitle;
	private String recommendType;

	public String getFrom() {
		// The method id 1 is repeated in both the lookup and the dispatch call, so both places
		// must change together if the id changes.
		return PatchDispatcher.getPatch(835, 1) != null ? (String)PatchDispatcher.getPatch(835, 1).dispatch(1, new Object[0], this):from;
	}
	public void setFrom(String from) {
		if(PatchDispatcher.getPatch(835, 2) != null){PatchDispatcher.getPatch(835, 2).dispatch(2, new Object[]{from}, this);}else{
			this.from = from;
		}
	}
	public String getTo() {
		return PatchDispatcher.getPatch(835, 3) != null ? (String)PatchDispatcher.getPatch(835, 3).dispatch(3, new Object[0], this):to;
	}
	public void setTo(String to) {
		if(PatchDispatcher.getPatch(835, 4) != null){PatchDispatcher.getPatch(835, 4).dispatch(4, new Object[]{to}, this);}else{
			this.to = to;
		}
	}
	public String getPrice() {
		return PatchDispatcher.getPatch(835, 5) != null ? (String)PatchDispatcher.getPatch(835, 5).dispatch(5, new Object[0], this):price;
	}
	public void setPrice(String price) {
		if(PatchDispatcher.getPatch(835, 6) != null){PatchDispatcher.getPatch(835, 6).dispatch(6, new Object[]{price}, this);}else{
			this.price = price;
		}
	}
	public String getUrl() {
		return PatchDispatcher.getPatch(835, 7) != null ? (String)PatchDispatcher.getPatch(835, 7).dispatch(7, new Object[0], this):url;
	}
	public void setUrl(String url) {
		if(PatchDispatcher.getPatch(835, 8) != null){PatchDispatcher.getPatch(835, 8).dispatch(8, new Object[]{url}, this);}else{
			this.url = url;
		}
	}
	/**
	 * imgUrl and picUrl are separate fields with separate ids, 9 to 12, so setting one never
	 * changes the other.
	 */
	public String getImgUrl() {
		return PatchDispatcher.getPatch(835, 9) != null ? (String)PatchDispatcher.getPatch(835, 9).dispatch(9, new Object[0], this):imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		if(PatchDispatcher.getPatch(835, 10) != null){PatchDispatcher.getPatch(835, 10).dispatch(10, new Object[]{imgUrl}, this);}else{
			this.imgUrl = imgUrl;
		}
	}
	public String getPicUrl() {
		return PatchDispatcher.getPatch(835, 11) != null ? (String)PatchDispatcher.getPatch(835, 11).dispatch(11, new Object[0], this):picUrl;
	}
	public void setPicUrl(String picUrl) {
		if(PatchDispatcher.getPatch(835, 12) != null){PatchDispatcher.getPatch(835, 12).dispatch(12, new Object[]{picUrl}, this);}else{
			this.picUrl = picUrl;
		}
	}
	public String getTitle() {
		return PatchDispatcher.getPatch(835, 13) != null ? (String)PatchDispatcher.getPatch(835, 13).dispatch(13, new Object[0], this):title;
	}
	public void setTitle(String title) {
		if(PatchDispatcher.getPatch(835, 14) != null){PatchDispatcher.getPatch(835, 14).dispatch(14, new Object[]{title}, this);}else{
			this.title = title;
		}
	}
	public String getSubtitle() {
		return PatchDispatcher.getPatch(835, 15) != null ? (String)PatchDispatcher.getPatch(835, 15).dispatch(15, new Object[0], this):subtitle;
	}
	public void setSubtitle(String subtitle) {
		if(PatchDispatcher.getPatch(835, 16) != null){PatchDispatcher.getPatch(835, 16).dispatch(16, new Object[]{subtitle}, this);}else{
			this.subtitle = subtitle;
		}
	}
	public String getRecommendType() {
		return PatchDispatcher.getPatch(835, 17) != null ? (String)PatchDispatcher.getPatch(835, 17).dispatch(17, new Object[0], this):recommendType;
	}
	public void setRecommendType(String recommendType) {
		if(PatchDispatcher.getPatch(835, 18) != null){PatchDispatcher.getPatch(835, 18).dispatch(18, new Object[]{recommendType}, this);}else{
			this.recommendType = recommendType;
		}
	}

}
