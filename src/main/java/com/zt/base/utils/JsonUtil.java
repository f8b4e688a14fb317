/*
 * Converts objects to and from org.json JSONObject and JSONArray through Converter instances kept
 * in one static map keyed by class. The static block registers converters for Object and
 * BaseRuleBean, and registConverter can add or replace entries later. Each conversion finds its
 * converter through getConverter, which walks the superclass chain, so a class with no entry of
 * its own uses the nearest registered ancestor. The toList overloads that take text parse it with
 * org.json first and then pass the array to the element-by-element overload. Every method first
 * runs a PatchDispatcher replacement under class id 2765 when one exists.
 */
package com.zt.base.utils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.BaseRuleBean;
import com.zt.base.model.BaseRuleBeanConverter;
import com.zt.base.model.DefautConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 结合android自带的JSON类进行转化
 */
public class JsonUtil {

    /**
     * Keys are matched only as exact Class objects; a later registration for the same class
     * replaces the earlier converter.
     */
    protected static Map<Class<?>, Converter<?>> map = new HashMap<Class<?>, Converter<?>>(5);

    static {
        registConverter(java.lang.Object.class, new DefautConverter<Object>());
        registConverter(BaseRuleBean.class, new BaseRuleBeanConverter<BaseRuleBean>());
    }

    public static void registConverter(Class<?> clazz, Converter<?> converter) {

        if (PatchDispatcher.getPatch(2765, 1) != null) {
            PatchDispatcher.getPatch(2765, 1).dispatch(1, new Object[]{clazz, converter}, null);
            return;
        }

        map.put(clazz, converter);
    }

    protected static Converter<?> getConverter(Class<?> clazz) {

        if (PatchDispatcher.getPatch(2765, 2) != null) {
            return (Converter<?>) PatchDispatcher.getPatch(2765, 2).dispatch(2, new Object[]{clazz}, null);
        } else {
            String className = clazz.getName();

            Class<?> superClass = clazz;
            while (superClass != null) {
                // Walks up from clazz: a subclass of BaseRuleBean gets the BaseRuleBean converter,
                // and String falls through to the Object one. An interface or primitive class that
                // is not registered itself has no chain up to Object and ends at the throw.
                if (map.containsKey(superClass)) {
                    return map.get(superClass);
                }
                superClass = superClass.getSuperclass();
            }

            throw new IllegalStateException("Class[" + className + "] is not registered!");
        }
    }

    /**
     * 忽略空、错误数据，返回 JSONObject
     *
     * @param keyAndValues 偶数位为key，奇数位为对应Value，如{"address", address, "age", 12}等
     */
    public static JSONObject packToJsonObject(Object... keyAndValues) {

        if (PatchDispatcher.getPatch(2765, 3) != null) {
            return (JSONObject) PatchDispatcher.getPatch(2765, 3).dispatch(3, new Object[]{keyAndValues}, null);
        } else {
            JSONObject json = new JSONObject();

            // keyAndValues must have even length, since i + 1 is read on every step, and must hold
            // a String at each even index.
            for (int i = 0; i < keyAndValues.length; i += 2) {
                String key = (String) keyAndValues[i];
                Object obj = keyAndValues[i + 1];

                // A null value is dropped, so its key is simply absent from the result.
                if (obj == null) {
                    continue;
                }

                try {
                    // Types that org.json stores directly are put as they are; lists go through
                    // toJsonArray and everything else through the converter registry.
                    if (obj instanceof JSONObject || obj instanceof JSONArray || obj instanceof Number
                            || obj instanceof String || obj instanceof Boolean || obj instanceof Date) {
                        json.put(key, obj);
                    } else if (obj instanceof List<?>) {
                        json.put(key, toJsonArray((List<?>) obj));
                    } else {
                        json.put(key, toJsonObject(obj));
                    }
                } catch (JSONException e) {
                    // entries that cannot be added are skipped
                }
            }

            return json;
        }
    }

    /**
     * 直接将object根据Class信息转化
     */
    public static <T> JSONObject toJsonObject(T object) {

        if (PatchDispatcher.getPatch(2765, 4) != null) {
            return (JSONObject) PatchDispatcher.getPatch(2765, 4).dispatch(4, new Object[]{object}, null);
        }

        // object must not be null, because its runtime class, not T, chooses the converter.
        return ((Converter<T>) getConverter(object.getClass())).toJson(object);
    }

    /**
     * 按集合第一个元素的Class选择转换器，转化所有元素
     */
    public static JSONArray toJsonArray(List<?> list) {

        if (PatchDispatcher.getPatch(2765, 5) != null) {
            return (JSONArray) PatchDispatcher.getPatch(2765, 5).dispatch(5, new Object[]{list}, null);
        }

        JSONArray array = new JSONArray();

        if (list != null && !list.isEmpty()) {
            // Every element uses the converter of the first element's class, so a mixed list is
            // converted as if every item had that class; a null first element fails here.
            Converter converter = getConverter(list.get(0).getClass());
            for (Object obj : list) {
                array.put(converter.toJson(obj));
            }
        }

        return array;
    }

    /**
     * 直接将object根据Class信息转化，转化失败则返回null
     */
    public static <T> T toObject(String json, Class<T> clazz) {

        if (PatchDispatcher.getPatch(2765, 6) != null) {
            return (T) PatchDispatcher.getPatch(2765, 6).dispatch(6, new Object[]{json, clazz}, null);
        }
        JSONObject jo = null;
        try {
            // Text that is not a JSON object is logged and leaves jo null, so the overload below
            // returns null.
            jo = new JSONObject(json);
        } catch (JSONException e) {
            SYLog.error(e);
        }
        return toObject(jo, clazz);
    }

    /**
     * 直接将object根据Class信息转化，jo为null时返回null
     */
    public static <T> T toObject(JSONObject jo, Class<T> clazz) {

        if (PatchDispatcher.getPatch(2765, 7) != null) {
            return (T) PatchDispatcher.getPatch(2765, 7).dispatch(7, new Object[]{jo, clazz}, null);
        }

        if (jo != null) {
            // Here the converter is chosen from the requested clazz, not from the data, and it
            // also receives clazz to build the result.
            return ((Converter<T>) getConverter(clazz)).toObject(jo, clazz);
        } else {
            return null;
        }
    }

    public static <T> List<T> toList(String json, Class<T> clazz) {

        if (PatchDispatcher.getPatch(2765, 8) != null) {
            return (List<T>) PatchDispatcher.getPatch(2765, 8).dispatch(8, new Object[]{json, clazz}, null);
        }

        JSONArray ja = null;
        try {
            // Invalid text is logged, and the null array makes the overload below return an empty
            // list.
            ja = new JSONArray(json);
        } catch (JSONException e) {
            SYLog.error(e);
        }
        return toList(ja, clazz);
    }

    /**
     * 根据Class信息转化每个元素，转化失败的元素被跳过
     *
     * @return 非null
     */
    public static <T> List<T> toList(JSONArray json, Class<T> clazz) {

        if (PatchDispatcher.getPatch(2765, 9) != null) {
            return (List<T>) PatchDispatcher.getPatch(2765, 9).dispatch(9, new Object[]{json, clazz}, null);
        }

        List<T> list;

        if (json == null) {
            list = new ArrayList<T>();
            return list;
        }

        // This runs outside the try, so an unregistered clazz throws IllegalStateException to the
        // caller instead of yielding an empty list.
        Converter<T> converter = (Converter<T>) getConverter(clazz);

        try {
            list = new ArrayList<T>(json.length());

            for (int i = 0; i < json.length(); i++) {
                try {
                    // getJSONObject throws for an element that is not an object; that element, or
                    // one the converter rejects, is logged and skipped, so the list can be shorter
                    // than the array.
                    T t = converter.toObject(json.getJSONObject(i), clazz);
                    list.add(t);
                } catch (Exception e) {
                    SYLog.error(e);
                }
            }
        } catch (Exception e) {
            // A failure outside the per-element catch discards any partial result.
            list = new ArrayList<T>();
        }

        return list;
    }

    public static List<String> toList(JSONArray json) {


        if (PatchDispatcher.getPatch(2765, 10) != null) {
            return (List<String>) PatchDispatcher.getPatch(2765, 10).dispatch(10, new Object[]{json}, null);
        }

        List<String> list = new ArrayList<String>();

        if (json != null) {
            for (int i = 0; i < json.length(); i++) {
                // optString adds one text entry per index, turning numbers and objects into
                // strings, so the list has json.length() items.
                list.add(json.optString(i));
            }
        }

        return list;
    }

}
