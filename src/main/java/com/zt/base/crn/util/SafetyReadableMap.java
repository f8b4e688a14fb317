/*
 * Wraps a React Native ReadableMap so that its typed getters return a fixed default when a key is
 * absent, instead of reading from the wrapped map. Every method first asks PatchDispatcher for a
 * patch registered for it. When one exists, that patch's dispatch result replaces the local logic.
 * Otherwise each getter checks hasKey on the wrapped map before it reads. hasKey, isNull,
 * keySetIterator and toHashMap pass straight through. The wrapped map is assigned once in the
 * constructor and never replaced.
 */
package com.zt.base.crn.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.hotfix.patchdispatcher.PatchDispatcher;

import java.util.HashMap;

/**
 * ReadableMap 包装 key 不存在时返回默认值而不是调用原始接口
 */

public class SafetyReadableMap implements ReadableMap{

    /**
     * This is the map every call reads from. Only the constructor assigns it, and it must be
     * non-null before any method runs.
     */
    private ReadableMap mOriMap = null;

    /**
     * 初始化
     * @param oriMap 原始ReadableMap
     */
    public SafetyReadableMap(@NonNull ReadableMap oriMap){
        // The reference is stored as given and not copied, so later changes in the wrapped map are
        // seen through this wrapper.
        mOriMap = oriMap;
    }

    @Override
    public boolean hasKey(String key) {
        // A registered patch takes over the whole call. Its Object result is cast and unboxed, so
        // a patch must return a Boolean here or the cast fails.
        if (PatchDispatcher.getPatch(1596, 1) != null) {
            return ((Boolean) PatchDispatcher.getPatch(1596, 1).dispatch(1, new Object[]{key}, this)).booleanValue();
        }
        return mOriMap.hasKey(key);
    }

    @Override
    public boolean isNull(String key) {
        if (PatchDispatcher.getPatch(1596, 2) != null) {
            return ((Boolean) PatchDispatcher.getPatch(1596, 2).dispatch(2, new Object[]{key}, this)).booleanValue();
        }
        // There is no hasKey guard here, so a missing key behaves however the wrapped map's isNull
        // does.
        return mOriMap.isNull(key);
    }

    @Override
    public boolean getBoolean(String key) {
        if (PatchDispatcher.getPatch(1596, 3) != null) {
            return ((Boolean) PatchDispatcher.getPatch(1596, 3).dispatch(3, new Object[]{key}, this)).booleanValue();
        }
        // A missing key yields false, which callers cannot tell apart from a stored false. Call
        // hasKey first when the difference matters.
        return mOriMap.hasKey(key)?mOriMap.getBoolean(key):false;
    }

    @Override
    public double getDouble(String key) {
        if (PatchDispatcher.getPatch(1596, 4) != null) {
            return ((Double) PatchDispatcher.getPatch(1596, 4).dispatch(4, new Object[]{key}, this)).doubleValue();
        }
        // A missing key yields 0.
        return mOriMap.hasKey(key)?mOriMap.getDouble(key):0;
    }

    /**
     * key 不存在时返回 -1
     */
    @Override
    public int getInt(String key) {
        if (PatchDispatcher.getPatch(1596, 5) != null) {
            return ((Integer) PatchDispatcher.getPatch(1596, 5).dispatch(5, new Object[]{key}, this)).intValue();
        }
        // A missing key yields -1, so a stored -1 and an absent key look the same to callers.
        return mOriMap.hasKey(key)?mOriMap.getInt(key):-1;
    }

    @Nullable
    @Override
    public String getString(String key) {
        if (PatchDispatcher.getPatch(1596, 6) != null) {
            return (String) PatchDispatcher.getPatch(1596, 6).dispatch(6, new Object[]{key}, this);
        }
        // The reference-typed getters below all fall back to null for a missing key, which matches
        // their Nullable annotation.
        return mOriMap.hasKey(key)?mOriMap.getString(key):null;
    }

    @Nullable
    @Override
    public ReadableArray getArray(String key) {
        if (PatchDispatcher.getPatch(1596, 7) != null) {
            return (ReadableArray) PatchDispatcher.getPatch(1596, 7).dispatch(7, new Object[]{key}, this);
        }
        return mOriMap.hasKey(key)?mOriMap.getArray(key):null;
    }

    @Nullable
    @Override
    public ReadableMap getMap(String key) {
        if (PatchDispatcher.getPatch(1596, 8) != null) {
            return (ReadableMap) PatchDispatcher.getPatch(1596, 8).dispatch(8, new Object[]{key}, this);
        }
        return mOriMap.hasKey(key)?mOriMap.getMap(key):null;
    }

    @Nullable
    @Override
    public Dynamic getDynamic(String key) {
        if (PatchDispatcher.getPatch(1596, 9) != null) {
            return (Dynamic) PatchDispatcher.getPatch(1596, 9).dispatch(9, new Object[]{key}, this);
        }
        return mOriMap.hasKey(key)?mOriMap.getDynamic(key):null;
    }

    @Nullable
    @Override
    public ReadableType getType(String key) {
        if (PatchDispatcher.getPatch(1596, 10) != null) {
            return (ReadableType) PatchDispatcher.getPatch(1596, 10).dispatch(10, new Object[]{key}, this);
        }
        return mOriMap.hasKey(key)?mOriMap.getType(key):null;
    }

    @Override
    public ReadableMapKeySetIterator keySetIterator() {
        if (PatchDispatcher.getPatch(1596, 11) != null) {
            return (ReadableMapKeySetIterator) PatchDispatcher.getPatch(1596, 11).dispatch(11, new Object[0], this);
        }
        // The iterator walks the wrapped map's keys, so it includes keys whose values are null.
        return mOriMap.keySetIterator();
    }

    @Override
    public HashMap<String, Object> toHashMap() {
        if (PatchDispatcher.getPatch(1596, 12) != null) {
            // The patch result is cast to a raw HashMap, so its element types are not checked.
            return (HashMap) PatchDispatcher.getPatch(1596, 12).dispatch(12, new Object[0], this);
        }
        return mOriMap.toHashMap();
    }

}
