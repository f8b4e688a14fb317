/*
 * Maps keyword category numbers to drawable resource ids through enum constants, each built with
 * its icon and category. getIconResIdByCategory scans the constants to turn a category into an
 * icon. The accessors and that method consult PatchDispatcher under class key 4661 first, while
 * the constructor does not.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.hotel.R;

public enum HotelKeywordIcon {
	AIRPORT(R.drawable.hotel_img_keyword_airport, 8),
	ZONE(R.drawable.hotel_img_keyword_business_zone, 3),
	DISTRICT(R.drawable.hotel_img_keyword_district, 4),
	FEATURE(R.drawable.hotel_img_keyword_feature, 11),
	HOT_SEARCH(R.drawable.hotel_img_keyword_hot_search, 98),
	OVERSEAS_JD(R.drawable.hotel_img_keyword_overseas_jingdian, 12),
	RECOMMEND_LANDMARK(R.drawable.hotel_img_keyword_recommend_landmark, 10),
	SUBWAY(R.drawable.hotel_img_keyword_subway, 7),
	BRAND(R.drawable.hotel_img_keyword_brand, 2);

	private final int iconResId;
	private final int category;

	public int getIconResId() {
		if (PatchDispatcher.getPatch(4661, 3) != null) {
			return (int) PatchDispatcher.getPatch(4661, 3).dispatch(3, new Object[0], this);
		}
		return iconResId;
	}

	public int getCategory() {
		if (PatchDispatcher.getPatch(4661, 4) != null) {
			return (int) PatchDispatcher.getPatch(4661, 4).dispatch(4, new Object[0], this);
		}
		return category;
	}

	HotelKeywordIcon(int iconResId, int category) {
		this.iconResId = iconResId;
		this.category = category;
	}

	/**
	 * Returns the icon of the first constant whose category equals the argument; among the shown
	 * constants every category is distinct. Example: 7 yields the SUBWAY drawable, while 5 matches
	 * nothing and yields Integer.MIN_VALUE. Callers must check for that value before using the
	 * result as a resource id.
	 */
	public static int getIconResIdByCategory(int category) {
		if (PatchDispatcher.getPatch(4661, 5) != null) {
			// Being static, the method dispatches with null in place of an instance.
			return (int) PatchDispatcher.getPatch(4661, 5).dispatch(5, new Object[]{new Integer(category)}, null);
		}
		for (HotelKeywordIcon icon : values()) {
			if (icon.getCategory() == category) {
				return icon.getIconResId();
			}
		}
		return Integer.MIN_VALUE;
	}
}
