/*
 * Holds "bus_"-prefixed keys for choosing stations, for list sections, for booking and for order
 * detail.
 */
package com.weltarex.bus.constant;

public class BusStationConstants {
	
	public static final String STATION_FROM_EVENT = "bus_station_from";
	public static final String STATION_TO_EVENT = "bus_station_to";

	/**
	 * The list keys differ only in the segment after "bus_list_".
	 */
	public static final String LIST_BUS_EVENT = "bus_list_bus";
	public static final String LIST_NEAR_EVENT = "bus_list_near";
	public static final String LIST_ORDERDIRECT_EVENT = "bus_list_orderdirect";//直订班次
	public static final String LIST_TRANSFER_EVENT = "bus_list_transfer";//接驳班次
	public static final String LIST_NODATA_EVENT = "bus_list_nodata";//无结果页

	public static final String BOOKING_EVENT = "bus_booking";
	public static final String ORDER_DETAIL_EVENT = "bus_order_detail";

}
