/*
 * Checks contact field rules: 11-digit mobile numbers by their prefix, e-mail addresses, and
 * pulling the first number out of mixed text.
 */
package com.zt.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegularUtilTest {

    /** Contact forms accept 11-digit mobile numbers of the listed ranges and plain e-mail addresses. */
    @Test
    public void contactFieldsAreChecked() {
        assertTrue(RegularUtil.isMobileNo("13812345678"));
        assertTrue(RegularUtil.isMobileNo("19912345678"));
        // The 128 prefix is refused, and ten digits are too short.
        assertFalse(RegularUtil.isMobileNo("12812345678"));
        assertFalse(RegularUtil.isMobileNo("1381234567"));
        assertTrue(RegularUtil.isEmail("a.b@mail.example.com"));
        // A domain with no dot is refused, as is empty text.
        assertFalse(RegularUtil.isEmail("a@b"));
        assertFalse(RegularUtil.isEmail(""));
        // The first number is pulled from text: 12.5 from a distance and 123 from a train code.
        assertEquals(12.5, RegularUtil.matchFirstDouble("约12.5公里"), 0);
        assertEquals(123, StringUtil.getIntFromStr("G123次"));
    }
}
