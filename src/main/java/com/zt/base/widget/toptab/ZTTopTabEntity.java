/*
 * Tab data model that adds a coupon type and a home child tag to ZTTabEntity. Both fields can be
 * read from a JSONObject or set directly. Each accessor first asks PatchDispatcher for a handler
 * keyed by 2965 and its own index; if one exists, the call is forwarded to it and the field is
 * neither read nor written.
 */
package com.zt.base.widget.toptab;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.widget.tab.ZTTabEntity;

import org.json.JSONObject;

public class ZTTopTabEntity extends ZTTabEntity {

	public ZTTopTabEntity() {
	}
	
	public ZTTopTabEntity(JSONObject object) {
		super(object);
		// optInt and optString return defaults (0 and an empty string) when a key is missing, so
		// an absent field does not throw.
		this.couponType = object.optInt("couponType");
		this.homeChildTag = object.optString("homeChildTag");
	}

	private int couponType;
	private String homeChildTag;


	public int getCouponType() {
		if (PatchDispatcher.getPatch(2965, 1) != null) {
			return ((Integer) PatchDispatcher.getPatch(2965, 1).dispatch(1, new Object[0], this)).intValue();
		}
		return this.couponType;
	}

	public void setCouponType(int couponType) {
		if (PatchDispatcher.getPatch(2965, 2) != null) {
			PatchDispatcher.getPatch(2965, 2).dispatch(2, new Object[]{new Integer(couponType)}, this);
		} else {
			this.couponType = couponType;
		}
	}

	public String getHomeChildTag() {
		if (PatchDispatcher.getPatch(2965, 3) != null) {
			return (String) PatchDispatcher.getPatch(2965, 3).dispatch(3, new Object[0], this);
		}
		return this.homeChildTag;
	}

	public void setHomeChildTag(String homeChildTag) {
		if (PatchDispatcher.getPatch(2965, 4) != null) {
			PatchDispatcher.getPatch(2965, 4).dispatch(4, new Object[]{homeChildTag}, this);
		} else {
			this.homeChildTag = homeChildTag;
		}
	}
}
