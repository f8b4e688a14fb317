/*
 * Checks strings against regular expressions and pulls the first number out of text; both checks
 * end in matchingText, which needs the whole input to match. Each method first asks
 * PatchDispatcher for a patch under its own id and, if one exists, returns that patch's result
 * instead of running its body.
 */
package com.zt.base.utils;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则验证类
 */
public class RegularUtil {
    /**
     * 判断是否是手机号（11位，或7位号段）
     */
    public static boolean isMobileNo(String mobiles) {
        if (PatchDispatcher.getPatch(2784, 1) != null) return (boolean) PatchDispatcher.getPatch(2784, 1).dispatch(1, new Object[]{mobiles}, null);
        boolean flag;
        // mobiles must be non-null because length() is called on it directly; only 11- and
        // 7-character inputs ever reach a pattern, and any other length is false.
        switch (mobiles.length()) {
            case 11:
                // For example, in "13812345678" the prefix "138" matches 13[0-9] and the remaining
                // eight digits fit \d{4,8}, so the result is true.
                flag = matchingText("^(13[0-9]|15[0-9]|18[0-9]|14[0-9]|16[0-9]|17[0-9]|19[0-9])\\d{4,8}$", mobiles);
                break;
            case 7:
                // The seven-character form accepts fewer prefixes than the eleven-character one,
                // so 16x and 19x numbers of this length return false.
                flag = matchingText("^(13[0-9]|15[0-9]|18[0-9]|17[0-9]|14[0-9])\\d{4}$", mobiles);
                break;
            default:
                flag = false;
        }
        return flag;
    }

    public static boolean isEmail(String email) {
        if (PatchDispatcher.getPatch(2784, 2) != null) return (boolean) PatchDispatcher.getPatch(2784, 2).dispatch(2, new Object[]{email}, null);
        if (TextUtils.isEmpty(email)) {
            return false;
        } else {
            return matchingText("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*", email);
        }
    }

    private static boolean matchingText(String patternStr, String targetString) {
        if (PatchDispatcher.getPatch(2784, 3) != null) return (boolean) PatchDispatcher.getPatch(2784, 3).dispatch(3, new Object[]{patternStr, targetString}, null);
        // The pattern is compiled again on each call; matches() rather than find() means any extra
        // leading or trailing character makes the check fail.
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(targetString);
        return matcher.matches();
    }

    /**
     * 获取字符串中第一个数字
     */
    public static double matchFirstDouble(String text) {
        if (PatchDispatcher.getPatch(2784, 4) != null) return (double) PatchDispatcher.getPatch(2784, 4).dispatch(4, new Object[]{text}, null);
        double value = 0;
        if (!StringUtil.emptyOrNull(text)) {
            // Takes the first run of digits with an optional fraction: "约12.5元" gives 12.5, "abc"
            // leaves 0, and "-3" gives 3 because no sign is matched.
            Pattern p = Pattern.compile("\\d+\\.?\\d*");
            Matcher m = p.matcher(text);
            if (m.find()) {
                value = Double.parseDouble(m.group());
            }
        }
        return value;
    }
}
