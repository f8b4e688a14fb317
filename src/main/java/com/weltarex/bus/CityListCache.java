/*
 * Keeps one shared, lazily created cache of city lists: a single unkeyed list with its update
 * time, plus keyed lists each stored with a caller-given time. Each method first asks
 * PatchDispatcher for a patch under 29 and its own index; if one exists, the call goes to it and
 * the body is skipped. Keyed calls reject null or empty keys, putCities drops empty lists, and the
 * maps hold at most ten keys.
 */
package com.weltarex.bus;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.CityModel;
import com.zt.base.utils.PubFun;

import java.util.ArrayList;
import java.util.HashMap;

public class CityListCache {
	
	public static final int DEFAULT_CACHE_SECONDS = 60 * 60;
	
	public static final int CACHE_SECONDS = DEFAULT_CACHE_SECONDS;
	
	/**
	 * volatile lets the double-checked locking in getInstance publish a fully built instance to
	 * other threads.
	 */
	private static volatile CityListCache instance;
	
	public static CityListCache getInstance() {
		if (PatchDispatcher.getPatch(29, 1) != null){
        	return (CityListCache) PatchDispatcher.getPatch(29, 1).dispatch(1, new Object[0], null);
        }
		
		// The unlocked check skips synchronization once the instance exists; the second check
		// inside the lock stops two racing threads from each creating one.
		if (instance == null) {
			synchronized (CityListCache.class) {
				if (instance == null) {
					instance = new CityListCache();
				}
			}
		}
		return instance;
	}
	
	//*************************** city list cache *********************************
	
	private Long lastUpdateTime = 0L;
	private ArrayList<CityModel> cities = new ArrayList<CityModel>();
	
	/**
	 * citiesByKey and timesByKey change together: putCities writes both and clears both, so a key
	 * has a time exactly when it has a list.
	 */
	private HashMap<String, ArrayList<CityModel>> citiesByKey = new HashMap<String, ArrayList<CityModel>>();
	private HashMap<String, Long> timesByKey = new HashMap<String, Long>();
	
	
	public ArrayList<CityModel> getCities() {		
		if (PatchDispatcher.getPatch(29, 2) != null){
        	return (ArrayList<CityModel>) PatchDispatcher.getPatch(29, 2).dispatch(2, new Object[0], this);
        }
		return cities;
	}
	public void setCities(ArrayList<CityModel> cities) {
		if (PatchDispatcher.getPatch(29, 3) != null){
        	PatchDispatcher.getPatch(29, 3).dispatch(3, new Object[]{cities}, this);
        	return ;
        }
		this.cities = cities;
	}
	public Long getLastUpdateTime() {
		if (PatchDispatcher.getPatch(29, 4) != null){
        	return (Long) PatchDispatcher.getPatch(29, 4).dispatch(4, new Object[0], this);
        }
		return lastUpdateTime;
	}
	public void setLastUpdateTime(Long lastUpdateTime) {
		if (PatchDispatcher.getPatch(29, 5) != null){
        	PatchDispatcher.getPatch(29, 5).dispatch(5, new Object[]{lastUpdateTime}, this);
        	return ;
        }
		this.lastUpdateTime = lastUpdateTime;
	}	

	public void putCities(String key, Long time, ArrayList<CityModel> cities) {	
		if (PatchDispatcher.getPatch(29, 6) != null){
        	PatchDispatcher.getPatch(29, 6).dispatch(6, new Object[]{key, time, cities}, this);
        	return ;
        }
		
		if (!isValidKey(key)) {
			return;
		}
		
		// ignore empty citylist
		if (PubFun.isEmpty(cities)) {
			return;
		}
		
		// max cache size
		final int MAX_CACHE_SIZE = 10;
		// Eviction empties both maps rather than removing one key. With ten keys held, storing an
		// eleventh, or even re-storing one of the ten, leaves a single entry. Below ten, a
		// repeated key just overwrites.
		if (citiesByKey.size() >= MAX_CACHE_SIZE) {
			citiesByKey.clear();
			timesByKey.clear();
		}
		
		citiesByKey.put(key, cities);
		timesByKey.put(key, time);
	}
	
	public Long getTimeByKey(String key) {		
		if (PatchDispatcher.getPatch(29, 7) != null){
        	return (Long) PatchDispatcher.getPatch(29, 7).dispatch(7, new Object[]{key}, this);
        }
		
		if (!isValidKey(key)) {
			return 0L;
		}
		
		// An unknown key and an invalid key both yield 0L, which is also a value a caller could
		// store.
		if (timesByKey.containsKey(key)) {
			return timesByKey.get(key);
		}
		
		return 0L;
	}
	
	public ArrayList<CityModel> getCitiesByKey(String key) {		
		if (PatchDispatcher.getPatch(29, 8) != null){
        	return (ArrayList<CityModel>) PatchDispatcher.getPatch(29, 8).dispatch(8, new Object[]{key}, this);
        }
		
		if (!isValidKey(key)) {
			// An invalid key gets a new empty list, but a valid key that was never stored gets
			// null from the map.
			return new ArrayList<CityModel>();
		}
		return citiesByKey.get(key);
	}
	
	private boolean isValidKey(String key) {		
		if (PatchDispatcher.getPatch(29, 9) != null){
        	return (Boolean) PatchDispatcher.getPatch(29, 9).dispatch(9, new Object[]{key}, this);
        }
		
		return !TextUtils.isEmpty(key);
	}
}
