package com.zt.base.utils;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public class ArrayUtil {
    /**
     * Joins the elements of an array into a single <code>CharSequence</code>. The separator is placed
     * between each element.
     *
     * @param array     the array of values to join together, may be null
     * @param separator the separator to use, null treated as ""
     * @return the joined sequence, empty if null array input
     */
    public static <T extends CharSequence> CharSequence join(T[] array, CharSequence separator) {
        if (PatchDispatcher.getPatch(2723, 1) != null)
            return (CharSequence) PatchDispatcher.getPatch(2723, 1).dispatch(1, new Object[]{array, separator}, null);
        return array == null ? "" : join(Arrays.asList(array), separator);
    }

    /**
     * Joins the elements of a <code>Collection</code> into a single <code>CharSequence</code>. The separator is placed
     * between each element.
     *
     * @param iterable  the <code>Collection</code> of values to join together, may be null
     * @param separator the separator to use, null treated as ""
     * @return the joined sequence, empty if null input
     */
    public static <T extends CharSequence> CharSequence join(Collection<T> iterable, CharSequence separator) {
        if (PatchDispatcher.getPatch(2723, 2) != null)
            return (CharSequence) PatchDispatcher.getPatch(2723, 2).dispatch(2, new Object[]{iterable, separator}, null);
        if (iterable == null) {
            return "";
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            Iterator<T> itor = iterable.iterator();
            while (itor.hasNext()) {
                stringBuilder.append(itor.next());
                if (separator != null) {
                    stringBuilder.append(separator);
                }
            }
            int separatorLen = separator != null ? separator.length() : 0;
            if (stringBuilder.length() >= separatorLen) {
                return stringBuilder.subSequence(0, stringBuilder.length() - separatorLen);
            }
            return stringBuilder;
        }
    }

    /**
     * 传字符串数组返回list
     */
    public static ArrayList<String> convertStringToList(String[] strs){

        if (PatchDispatcher.getPatch(2723, 3) != null)
            return (ArrayList<String>) PatchDispatcher.getPatch(2723, 3).dispatch(3, new Object[]{strs}, null);

        ArrayList<String> list = null;
        if(strs != null){
            list = new ArrayList<String>();
            for(String str : strs){
                if(StringUtil.strIsNotEmpty(str)){
                    list.add(str);
                }
            }
        }
        return list;
    }
}
