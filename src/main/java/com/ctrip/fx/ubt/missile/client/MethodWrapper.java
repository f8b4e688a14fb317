package com.ctrip.fx.ubt.missile.client;

import java.util.Map;

/**
 * Logic woven around a method: before runs first and its map is handed to after, which also gets
 * the method's result.
 */
public interface MethodWrapper {
    Map<String, Object> before(Object targetObj, Object... args);

    void after(Map<String, Object> ctx, Object result, Object targetObj, Object... args);
}
