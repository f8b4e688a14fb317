/*
 * Looks up country records from the bundled "country.json" asset. getAllCountry reads and parses
 * the whole file on every call, and the lookups by name and by code each call it and scan the list
 * linearly. A lookup with no match returns a new empty Country rather than null.
 */
package com.zt.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.Country;

import java.util.List;

public class CountryUtil
{
    /**
     * Asset name read by getAllCountry; it is resolved through AppFileUtil.readAssetsByName, not
     * the file system.
     */
    private static String COUNTRY_FILE_PATH = "country.json";

    /**
     * 获得所有国家信息
     *
     * @param context
     * @return
     */
    public static List<Country> getAllCountry(Context context)
    {
        if (PatchDispatcher.getPatch(2735, 1) != null) {
            return (List<Country>) PatchDispatcher.getPatch(2735, 1).dispatch(1, new Object[]{context}, null);
        } else {
            // The asset is decoded as UTF-8 and parsed by JsonTools into Country beans; nothing is
            // cached, so each lookup re-reads the file.
            String jsonStr = AppFileUtil.readAssetsByName(context, COUNTRY_FILE_PATH, "utf-8");
            List<Country> mListCountry = JsonTools.getBeanList(jsonStr, Country.class);
            return mListCountry;
        }
    }


    /**
     * 根据名称，获得对应的国家信息
     *
     * @param context
     * @param name
     * @return
     */
    public static Country getCountryByName(Context context, String name)
    {
        if (PatchDispatcher.getPatch(2735, 2) != null) {
            return (Country) PatchDispatcher.getPatch(2735, 2).dispatch(2, new Object[]{context, name}, null);
        } else {
            List<Country> mListCountry = getAllCountry(context);
            // The scan is skipped when PubFun.isEmpty reports the list empty.
            if (!PubFun.isEmpty(mListCountry)) {
                for (Country one : mListCountry) {
                    // TextUtils.equals compares exactly and treats two nulls as equal; the first
                    // matching entry wins.
                    if (TextUtils.equals(name, one.getRegionName())) {
                        return one;
                    }
                }
            }
            // Callers always get a Country object, so a miss must be detected from its empty
            // fields.
            return new Country();
        }
    }


    /**
     * 根据区号，获得对应的国家信息
     *
     * @param context
     * @param code
     * @return
     */
    public static Country getCountryByCode(Context context, String code)
    {
        if (PatchDispatcher.getPatch(2735, 3) != null) {
            return (Country) PatchDispatcher.getPatch(2735, 3).dispatch(3, new Object[]{context, code}, null);
        } else {
            List<Country> mListCountry = getAllCountry(context);
            if (!PubFun.isEmpty(mListCountry)) {
                for (Country one : mListCountry) {
                    // Same exact, case-sensitive comparison as the name lookup, applied to the
                    // region code.
                    if (TextUtils.equals(code, one.getRegionCode())) {
                        return one;
                    }
                }
            }
            return new Country();
        }
    }

}
