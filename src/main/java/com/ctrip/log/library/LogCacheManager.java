/*
 * Keeps an in-memory map from keys to a selected flag and stores the selected keys as one string
 * set in shared preferences through PrefsUtil. load must run before save, because load sets the
 * initialized flag and save writes nothing until it is set.
 */
package com.ctrip.log.library;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class LogCacheManager {
    private final static LogCacheManager instance = new LogCacheManager();
    private final static HashMap<String, Boolean> cacheMap = new HashMap<String, Boolean>();
    private static final String cacheFileName = "log_cache_file";
    private static boolean initialized = false;

    private LogCacheManager() {
    }

    public static LogCacheManager getInstance(){
        return instance;
    }


    public void load(Context context) {
        if (!initialized) {
            initialized = true;
        }
        // Loaded keys are merged into the map as true without clearing entries already there; a
        // file with no stored set reads as empty.
        Set<String> set = PrefsUtil.getStringSet2(context,cacheFileName, cacheFileName);
        for (String s : set) {
            cacheMap.put(s, true);
        }
    }

    public Set<String> getAllKeys() {
        return cacheMap.keySet();
    }

    public void put(String selectKey, Boolean isChecked) {
        cacheMap.put(selectKey, isChecked);
    }

    public void remove(String checkedHolder) {
        cacheMap.remove(checkedHolder);
    }

    public boolean isSelected(String path) {
        Boolean b = cacheMap.get(path);
        // Keys that were never put or loaded count as unselected.
        return b == null ? false : b;
    }

    public void save(Context context) {
        if (initialized) {
            Set<String> set = new HashSet<String>();
            Set<String> keys = cacheMap.keySet();
            Iterator<String> iterator = keys.iterator();
            while (iterator.hasNext()){
                String s = iterator.next();
                Boolean isChecked = cacheMap.get(s);
                // Only keys mapped to true are written, so a key put with false drops out of
                // storage on the next save.
                if(isChecked){
                    set.add(s);
                }
            }
            PrefsUtil.putStringSet(context,cacheFileName,cacheFileName,set);
        }
    }

}
