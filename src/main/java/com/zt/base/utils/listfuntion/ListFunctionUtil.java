/*
 * Splits a list into a map of lists, either by a computed key or by a true/false test, keeping
 * input order within each list; each method first runs a PatchDispatcher replacement instead when
 * one is registered.
 */
package com.zt.base.utils.listfuntion;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.function.Function;
import com.zt.base.utils.function.Predicate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ListFunctionUtil<K,T> {

    public static <K,T> Map<K,List<T>> groupBy(List<T> data, Function<T,K> function){
        if(PatchDispatcher.getPatch(2822, 1) != null){
            return (Map<K,List<T>>)PatchDispatcher.getPatch(2822, 1).dispatch(1, new Object[]{data,function}, null);
        }
        Map<K,List<T>> map = new HashMap<>();
        if(data != null) {
            List<T> item;
            for(T t : data){
                // The key is computed again for the put or the lookup, so function must return
                // equal keys for the same element; e.g. ["a","bb","cc"] grouped by length gives
                // {1:["a"], 2:["bb","cc"]}.
                if (map.get(function.apply(t)) == null){
                    item = new ArrayList<>();
                    item.add(t);
                    map.put(function.apply(t),item);
                }else {
                    map.get(function.apply(t)).add(t);
                }
            }
        }
        return map;
    }

    public static <T> Map<Boolean,List<T>> partitioningBy(List<T> data, Predicate<T> predicate){
        if(PatchDispatcher.getPatch(2822, 2) != null){
            return (Map<Boolean,List<T>>)PatchDispatcher.getPatch(2822, 2).dispatch(2, new Object[]{data,predicate}, null);
        }
        List<T> data1 = new ArrayList<>();
        List<T> data2 = new ArrayList<>();
        // A side gets an entry only once an element lands on it, so null or empty data gives an
        // empty map; e.g. [1,2,3] with an odd test gives {true:[1,3], false:[2]}, and an
        // always-true test gives only a true key.
        Map<Boolean,List<T>> map = new HashMap<>();
        if(data != null) {
            for(T t : data){
                if(predicate.test(t)) {
                    data1.add(t);
                    map.put(true, data1);
                }else {
                    data2.add(t);
                    map.put(false, data2);
                }
            }
        }
        return map;
    }

}
