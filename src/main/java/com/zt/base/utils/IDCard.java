/*
 * Validates 18-character Chinese resident identity numbers by checking the two-digit region
 * prefix, the final check character and a birth date that gives an age from 0 to 149 years. The
 * check character follows the ISO 7064 MOD 11-2 scheme used by the national standard, computed by
 * getVerify from the first 17 digits. uptoeighteen turns an old 15-digit number into the 18-digit
 * form. getVerify writes into the instance array digits, so one instance should not be shared
 * between threads. Every method first asks PatchDispatcher for a patch under 2756 and runs its
 * dispatch instead when one exists.
 */
package com.zt.base.utils;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.util.Arrays;

public class IDCard {
    /**
     * Allowed values for the first two digits. Kept as Integer[] so that Arrays.asList yields a
     * List<Integer> whose contains works on values; an int[] would become a one-element list
     * holding the array.
     */
    final Integer[] cityCode = {11, 12, 13, 14, 15, 21, 22, 23, 31, 32, 33, 34,
            35, 36, 37, 41, 42, 43, 44, 45, 46, 50, 51, 52, 53, 54, 61, 62,
            63, 64, 65, 71, 81, 82, 91};
    /**
     * Weight for position i is 2^(17 - i) mod 11, for example 2^17 mod 11 = 7; only the first 17
     * entries are used.
     */
    final int[] wi = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4,
            2, 1};
    /**
     * Maps the remainder sum % 11 to the check digit: 0 gives 1, 1 gives 0, 3 gives 9 and so on
     * down to 10 gives 2; remainder 2 is returned as "X" by getVerify.
     */
    final int[] vi = {1, 0, 88, 9, 8, 7, 6, 5, 4, 3, 2};
    /**
     * Scratch buffer that each getVerify call overwrites with the digits of its input.
     */
    private int[] digits = new int[18];


    /*
     * 校验身份证
     */
    public boolean Verify(String str) {
        if (PatchDispatcher.getPatch(2756, 1) != null)
            return (Boolean) PatchDispatcher.getPatch(2756, 1).dispatch(1, new Object[]{str}, this);
        // Stays false unless every check passes; any exception below, such as a null str or a
        // non-digit, is printed and the method returns false.
        boolean verify = false;
        try {
            // Only 18-character numbers are accepted; a 15-digit number must first go through
            // uptoeighteen.
            if (str.length() != 18) {
                verify = false;
            } else {
                // A prefix that is not two digits throws NumberFormatException, which the outer
                // catch turns into false.
                if (!Arrays.asList(cityCode).contains(
                        Integer.valueOf(str.substring(0, 2)))) {
                    verify = false;
                } else {
                    // Upper-casing lets a lowercase 'x' check character match the "X" that
                    // getVerify returns.
                    str = str.toUpperCase();
                    String verifycode = str.substring(17, 18);
                    // If the check character does not match, verify stays false and the birth date
                    // is never examined.
                    if (verifycode.equals(getVerify(str))) {
                        // Always non-empty at this point, since str has exactly 18 characters.
                        String birthDay = GetBirthByCardID(str);
                        // Age is the difference of calendar years only; the month and day are
                        // ignored, so the result can be one year too high.
                        int age = PubFun.getServerTime().getYear()
                                - DateUtil.StrToDate(birthDay, "yyyy-MM-dd")
                                .getYear();
                        // Rejects a birth year in the future relative to the server time, or 150
                        // or more years ago.
                        if (TextUtils.isEmpty(birthDay) || age < 0 || age >= 150) {
                            verify = false;
                        } else {
                            verify = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return verify;
    }

	/*
	 * 返回 18 位证件号码最后一位的校验位， 参数仅为 18 位证件号码(即完整证件号)或者 17 位证件前缀，
	 */

    public String getVerify(String str) {
        if (PatchDispatcher.getPatch(2756, 2) != null)
            return (String) PatchDispatcher.getPatch(2756, 2).dispatch(2, new Object[]{str}, this);
        // A full 18-character number is cut to its 17-digit prefix, ignoring the existing check
        // character.
        if (str.length() == 18) {
            str = str.substring(0, 17);
        }
        int j = 0;
        // Any length other than 17 or 18 skips the sum, leaves j at 0 and so returns "1".
        if (str.length() == 17) {
            int sum = 0;
            int i = 0;
            for (i = 0; i < 17; i++) {
                String k = str.substring(i, i + 1);
                // A non-digit character throws NumberFormatException to the caller.
                digits[i] = Integer.parseInt(k);
            }
            for (i = 0; i < 17; i++) {
                sum += wi[i] * digits[i];
            }
            // Worked case with seventeen 1s: the weights add up to 100, 100 % 11 = 1, and vi[1] =
            // 0, so the check character is "0".
            j = sum % 11;
        }
        if (j == 2) {
            // Remainder 2 stands for a check value of ten, written as "X".
            return "X";

        } else {
            return String.valueOf(vi[j]);
        }
    }



    /*
     * 根据身份证号获取出生年月日
     */
    public String GetBirthByCardID(String id) {
        if (PatchDispatcher.getPatch(2756, 3) != null)
            return (String) PatchDispatcher.getPatch(2756, 3).dispatch(3, new Object[]{id}, this);
        // Returns "" for null or any length other than 18; the characters themselves are not
        // checked to be digits.
        String birth = "";
        if (id != null && id.length() == 18) {
            String Year = id.substring(6, 10);
            String Month = id.substring(10, 12);
            String Day = id.substring(12, 14);
            // Characters 6 to 13, laid out as YYYYMMDD, become "YYYY-MM-DD".
            birth = String.format("%s-%s-%s", Year, Month, Day);
        }
        return birth;
    }

    /**
     * Keeps the 6-digit region code, inserts "19" before the two-digit year of the old format,
     * copies characters 6 to 14, then appends the check character from the resulting 17 digits,
     * giving 6 + 2 + 9 + 1 = 18 characters. Input shorter than 15 throws
     * StringIndexOutOfBoundsException, and anything past the 15th character is ignored.
     */
    public String uptoeighteen(String fifteencode) {
        if (PatchDispatcher.getPatch(2756, 4) != null)
            return (String) PatchDispatcher.getPatch(2756, 4).dispatch(4, new Object[]{fifteencode}, this);
        String eightcode = fifteencode.substring(0, 6);
        eightcode = eightcode + "19";
        eightcode = eightcode + fifteencode.substring(6, 15);
        eightcode = eightcode + getVerify(eightcode);
        return eightcode;
    }

}
