/*
 * Counts whole days from first to second, truncated toward zero: 36 hours gives 1, and minus 36
 * hours gives -1.
 */
package com.app.ztship.util;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class DateUtil2 {

	public static int daysBetween (Date first, Date second) {
	    long difference =  (second.getTime() - first.getTime());
	    return (int) TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS);
	}
}
