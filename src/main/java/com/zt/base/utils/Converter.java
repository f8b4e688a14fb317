package com.zt.base.utils;

import org.json.JSONObject;

/**
 * 实体对象与 json 之间的转换器，由 JsonUtil 按类注册
 */
public interface Converter<T> {

    JSONObject toJson(T object);

    T toObject(JSONObject json, Class<T> clazz);
}
