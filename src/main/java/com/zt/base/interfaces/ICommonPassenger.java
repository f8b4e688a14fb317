/*
 * A saved passenger's ticket type and name, both read as strings.
 */
package com.zt.base.interfaces;

public interface ICommonPassenger {
	String getCommonTicketType();
	/******
	 * 常用乘机人名称
	 */
	String getCommonPassengerName();

}
