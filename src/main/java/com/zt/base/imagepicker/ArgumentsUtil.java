/*
 * Returns a Bundle value as text, falling back to defaultValue when the Bundle is null or holds
 * nothing non-null under the key; a PatchDispatcher patch, when present, answers instead.
 */
package com.zt.base.imagepicker;

import android.os.Bundle;

import com.hotfix.patchdispatcher.PatchDispatcher;

public class ArgumentsUtil {

    /**
     * 取文本值
     */
    public static final String getString(Bundle arguments, String key, String defaultValue) {
        if (PatchDispatcher.getPatch(1874, 1) != null) {
            return (String) PatchDispatcher.getPatch(1874, 1).dispatch(1, new Object[]{arguments, key, defaultValue}, null);
        }
        if (arguments == null) {
            return defaultValue;
        }

        Object objValue = arguments.get(key);
        // Any stored type is turned into text, so an int 5 under the key comes back as "5".
        return (objValue != null ? objValue.toString() : defaultValue);
    }

}
