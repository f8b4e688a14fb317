/*
 * Page-key strings; HotelRecommendAdapter passes BUS_ORDER_DETAIL when opening hotel results.
 */
package com.weltarex.bus.hotelrecommend;

public class BusPageKeys {
	public static final String	BUS_LIST				= "bus_list";
	public static final String	BUS_ORDER_DETAIL		= "bus_order_detail";

}
