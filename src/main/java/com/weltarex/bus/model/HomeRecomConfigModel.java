/*
 * Describes one home-screen recommendation slot: source ids, product and position codes, a primary
 * and a backup image URL, an ad link, an ad picture and a tag. fastjson maps every property to a
 * JSON key made of the field name with a leading underscore. Each accessor goes through
 * PatchDispatcher class id 837, with getters on odd ids and setters on even ids. The ids follow
 * the order of the accessors, not of the fields, so imgUrl02 uses 15 and 16.
 */
package com.weltarex.bus.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class HomeRecomConfigModel implements Serializable {

	
	private static final long serialVersionUID = 6512246534951665045L;
	
	/**来源-客户号*/
	private String sid;
	/**来源产品*/
	private String pnm;
	/**来源位置*/
	private String pid;
	/**图片原地址*/
	private String imgUrl;
	/**图片备用地址*/
	private String imgUrl02;
	/**广告链接*/
	private String glk;
	/**广告图**/
	private String bg;
	
	/**
	 * Maps to the JSON key _tag through the annotated accessors.
	 */
	private String tag;
	
	/**
	 * The annotation sits on both the getter and the setter, so fastjson writes and reads the same
	 * _sid key; removing it from either side would make output use the key sid on one side and
	 * _sid on the other.
	 */
	@JSONField(name = "_sid")
	public String getSid() {
		// A registered patch for id 1 supplies the value instead of the field, and its result must
		// be a String or null.
		return PatchDispatcher.getPatch(837, 1) != null ? (String)PatchDispatcher.getPatch(837, 1).dispatch(1, new Object[0], this):sid;
	}
	@JSONField(name = "_sid")
	public void setSid(String sid) {
		if(PatchDispatcher.getPatch(837, 2) != null){PatchDispatcher.getPatch(837, 2).dispatch(2, new Object[]{sid}, this);}else{
			this.sid = sid;
		}
	}
	@JSONField(name = "_pnm")
	public String getPnm() {
		return PatchDispatcher.getPatch(837, 3) != null ? (String)PatchDispatcher.getPatch(837, 3).dispatch(3, new Object[0], this):pnm;
	}
	@JSONField(name = "_pnm")
	public void setPnm(String pnm) {
		if(PatchDispatcher.getPatch(837, 4) != null){PatchDispatcher.getPatch(837, 4).dispatch(4, new Object[]{pnm}, this);}else{
			this.pnm = pnm;
		}
	}
	@JSONField(name = "_pid")
	public String getPid() {
		return PatchDispatcher.getPatch(837, 5) != null ? (String)PatchDispatcher.getPatch(837, 5).dispatch(5, new Object[0], this):pid;
	}
	@JSONField(name = "_pid")
	public void setPid(String pid) {
		if(PatchDispatcher.getPatch(837, 6) != null){PatchDispatcher.getPatch(837, 6).dispatch(6, new Object[]{pid}, this);}else{
			this.pid = pid;
		}
	}
	@JSONField(name = "_imgUrl")
	public String getImgUrl() {
		return PatchDispatcher.getPatch(837, 7) != null ? (String)PatchDispatcher.getPatch(837, 7).dispatch(7, new Object[0], this):imgUrl;
	}
	@JSONField(name = "_imgUrl")
	public void setImgUrl(String imgUrl) {
		if(PatchDispatcher.getPatch(837, 8) != null){PatchDispatcher.getPatch(837, 8).dispatch(8, new Object[]{imgUrl}, this);}else{
			this.imgUrl = imgUrl;
		}
	}
	@JSONField(name = "_glk")
	public String getGlk() {
		return PatchDispatcher.getPatch(837, 9) != null ? (String)PatchDispatcher.getPatch(837, 9).dispatch(9, new Object[0], this):glk;
	}
	@JSONField(name = "_glk")
	public void setGlk(String glk) {
		if(PatchDispatcher.getPatch(837, 10) != null){PatchDispatcher.getPatch(837, 10).dispatch(10, new Object[]{glk}, this);}else{
			this.glk = glk;
		}
	}
	@JSONField(name = "_bg")
	public String getBg() {
		return PatchDispatcher.getPatch(837, 11) != null ? (String)PatchDispatcher.getPatch(837, 11).dispatch(11, new Object[0], this):bg;
	}
	@JSONField(name = "_bg")
	public void setBg(String bg) {
		// A patched setter skips the field write, so an ad picture set here is not seen by an
		// unpatched getBg.
		if(PatchDispatcher.getPatch(837, 12) != null){PatchDispatcher.getPatch(837, 12).dispatch(12, new Object[]{bg}, this);}else{
			this.bg = bg;
		}
	}
	@JSONField(name = "_tag")
	public String getTag() {
		return PatchDispatcher.getPatch(837, 13) != null ? (String)PatchDispatcher.getPatch(837, 13).dispatch(13, new Object[0], this):tag;
	}
	@JSONField(name = "_tag")
	public void setTag(String tag) {
		if(PatchDispatcher.getPatch(837, 14) != null){PatchDispatcher.getPatch(837, 14).dispatch(14, new Object[]{tag}, this);}else{
			this.tag = tag;
		}
	}
	/**
	 * The backup image URL is stored independently of imgUrl; nothing here falls back from one to
	 * the other.
	 */
	@JSONField(name = "_imgUrl02")
	public String getImgUrl02() {
		return PatchDispatcher.getPatch(837, 15) != null ? (String)PatchDispatcher.getPatch(837, 15).dispatch(15, new Object[0], this):imgUrl02;
	}
	@JSONField(name = "_imgUrl02")
	public void setImgUrl02(String imgUrl02) {
		if(PatchDispatcher.getPatch(837, 16) != null){PatchDispatcher.getPatch(837, 16).dispatch(16, new Object[]{imgUrl02}, this);}else{
			this.imgUrl02 = imgUrl02;
		}
	}

	
	
}
