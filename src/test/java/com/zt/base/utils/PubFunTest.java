/*
 * Checks price text and the checks run before booking: ID cards, names, passports and phone
 * numbers. IDCard.Verify gets one valid number and variants that change its check digit, birth
 * year or region code.
 */
package com.zt.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PubFunTest {

    /** Prices show without trailing zeros, or with two decimals when asked. */
    @Test
    public void pricesDropTrailingZeros() {
        // Trailing zeros and a bare dot are cut, whether the price comes as a double or as text.
        assertEquals("12.5", PubFun.subZeroAndDot(12.50));
        assertEquals("12", PubFun.subZeroAndDot(12.0));
        assertEquals("100", PubFun.subZeroAndDot("100.00"));
        assertEquals("100", PubFun.subZeroAndDot("100"));
        // With true the price keeps two decimals; with false trailing zeros go.
        assertEquals("¥12.50", PubFun.genPrefixPriceString("¥", 12.5, true));
        assertEquals("¥12.5", PubFun.genPrefixPriceString("¥", 12.5, false));
        // 12.35 rounds to 12.4, and a delta of 0 demands that exact double.
        assertEquals(12.4, PubFun.keepOneDecimal(12.35), 0);
    }

    /** The identity card check (first commit) rests on the check digit and the birth date of the number. */
    @Test
    public void identityCardsAreChecked() {
        IDCard card = new IDCard();
        assertTrue(card.Verify("11010519491231002X"));
        // The check digit X is accepted in either case.
        assertTrue(card.Verify("11010519491231002x"));
        // Last digit 1 instead of X fails the check digit, 2099 fails as a birth year, and region
        // 99 fails.
        assertFalse(card.Verify("110105194912310021"));
        assertFalse(card.Verify("110105209912310010"));
        assertFalse(card.Verify("99010519491231002X"));
        assertEquals("1949-12-31", PubFun.GetBirthByCardID("11010519491231002X"));
        // Month 13 is not a date, so the birth comes back as an empty string.
        assertEquals("", PubFun.GetBirthByCardID("110105194913310021"));
    }

    /** Travel documents and names are checked before booking. */
    @Test
    public void documentsAndNamesAreChecked() {
        assertTrue(PubFun.checkUserName("张三"));
        assertFalse(PubFun.checkUserName("张"));
        assertFalse(PubFun.checkUserName("张3"));
        assertTrue(PubFun.checkpassport("E1234567"));
        assertFalse(PubFun.checkpassport("E12"));
        assertEquals("", PubFun.checkEnglishName("SAN", "ZHANG"));
        assertEquals("请填写英文姓", PubFun.checkEnglishName("SAN", " "));
        // Born 2010-05-06, the answer is true on 2022-05-05, one day before turning 12, and false
        // on the 12th birthday.
        assertTrue(PubFun.checkPassportByAge("2010-05-06", "2022-05-05", 12));
        assertFalse(PubFun.checkPassportByAge("2010-05-06", "2022-05-06", 12));
        // The country code, spaces and dashes are stripped, leaving eleven digits.
        assertEquals("13800000000", PubFun.convertPhoneNumber("+86 138-0000-0000"));
    }
}
