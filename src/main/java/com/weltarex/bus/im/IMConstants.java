/*
 * Two fixed business identifiers, one string and one integer.
 */
package com.weltarex.bus.im;

public class IMConstants {
    public static final String BIZ_CODE = "5006";
    public static final int BIZ_TYPE_ID = 1114;
}
