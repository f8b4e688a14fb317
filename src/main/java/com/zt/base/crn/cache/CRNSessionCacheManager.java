/*
 * Keeps objects in one process-wide map under string keys, so separate CRN containers can pass
 * data for the same page through a key. Callers either let addSessionCache create a random UUID
 * key or supply their own key, then read and remove with that key. Every map access is
 * synchronized on the map itself. When PatchDispatcher has an entry for a method, its dispatch
 * result replaces that method's body.
 */
package com.zt.base.crn.cache;

import com.hotfix.patchdispatcher.PatchDispatcher;

import ctrip.foundation.util.StringUtil;

import java.util.HashMap;
import java.util.UUID;

/**
 * @类说明：跨CRN容器，同一CRN Page的SessionCache管理器
 */
public class CRNSessionCacheManager {
    /**
     * Guarded by its own monitor in every method below; a stored value may be null.
     */
    private final HashMap<String, Object> _sessionCacheHashMap = new HashMap<>();
    private static CRNSessionCacheManager instance;

    public static CRNSessionCacheManager getInstance() {
        if (PatchDispatcher.getPatch(1502, 1) != null) {
            return (CRNSessionCacheManager) PatchDispatcher.getPatch(1502, 1).dispatch(1, new Object[0], null);
        }
        // Locks on every call, not only the first, so concurrent first callers all receive the
        // same instance.
        synchronized (CRNSessionCacheManager.class) {
            if (instance == null) {
                instance = new CRNSessionCacheManager();
            }
            return instance;
        }
    }

    public String addSessionCache(Object sessionObj) {
        if (PatchDispatcher.getPatch(1502, 2) != null) {
            return (String) PatchDispatcher.getPatch(1502, 2).dispatch(2, new Object[]{sessionObj}, this);
        }
        synchronized (_sessionCacheHashMap) {
            String sessionKey = buildSessionCacheKey();
            // If the generated key already exists, the old value is kept, but the key is still
            // returned.
            if (!_sessionCacheHashMap.containsKey(sessionKey)) {
                _sessionCacheHashMap.put(sessionKey, sessionObj);
            }
            return sessionKey;
        }
    }

    public String addSessionCache(String sessionKey, Object sessionObj) {
        if (PatchDispatcher.getPatch(1502, 3) != null) {
            return (String) PatchDispatcher.getPatch(1502, 3).dispatch(3, new Object[]{sessionKey, sessionObj}, this);
        }
        synchronized (_sessionCacheHashMap) {
            // Unlike the one-argument form, this overwrites any existing entry with the same key.
            _sessionCacheHashMap.put(sessionKey, sessionObj);
            return sessionKey;
        }
    }

    public Object getSessionCache(String sessionKey) {
        if (PatchDispatcher.getPatch(1502, 4) != null) {
            return (Object) PatchDispatcher.getPatch(1502, 4).dispatch(4, new Object[]{sessionKey}, this);
        }
        synchronized (_sessionCacheHashMap) {
            // Keys that StringUtil.emptyOrNull flags return null before any lookup, so a value
            // stored under such a key through the two-argument add cannot be read back here.
            if (StringUtil.emptyOrNull(sessionKey))
                return null;
            // An absent key and a key stored with a null value both yield null.
            if (_sessionCacheHashMap.containsKey(sessionKey))
                return _sessionCacheHashMap.get(sessionKey);
            return null;
        }
    }

    public void removeSessionCache(String sessionKey) {
        if (PatchDispatcher.getPatch(1502, 5) != null) {
            PatchDispatcher.getPatch(1502, 5).dispatch(5, new Object[]{sessionKey}, this);
            return;
        }
        synchronized (_sessionCacheHashMap) {
            if (StringUtil.emptyOrNull(sessionKey))
                return;
            if (_sessionCacheHashMap.containsKey(sessionKey))
                _sessionCacheHashMap.remove(sessionKey);
        }
    }

    public String buildSessionCacheKey() {
        if (PatchDispatcher.getPatch(1502, 6) != null) {
            return (String) PatchDispatcher.getPatch(1502, 6).dispatch(6, new Object[0], this);
        }
        // Returns a new random 36-character UUID string on each call; it touches no shared state,
        // so it needs no lock.
        return UUID.randomUUID().toString();
    }

}
