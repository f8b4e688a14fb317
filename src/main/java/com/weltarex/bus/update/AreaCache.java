/*
 * Keeps one shared set of parallel name and tid lists for three levels of places: areas, cities
 * and districts. Each load method clears its level's two lists, refills them in input order from
 * AreaModel entries so that index i of the names matches index i of the tids, and returns the
 * names list. Each method except the constructor first asks PatchDispatcher for a patch under
 * class id 885 and its own method index; when one exists, the call is forwarded to it and the
 * local body is skipped.
 */
package com.weltarex.bus.update;

import android.content.Context;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.model.AreaModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AreaCache {
	private Context context;
	public static AreaCache instance;
	private ArrayList<String> areaNames = new ArrayList<String>();
	private ArrayList<String> cityNames = new ArrayList<String>();
	private ArrayList<String> districtNames = new ArrayList<String>();
	public ArrayList<String> areaTids = new ArrayList<String>();
	public ArrayList<String> getAreaTids() {
		if (PatchDispatcher.getPatch(885, 1) != null) {
			return (ArrayList) PatchDispatcher.getPatch(885, 1).dispatch(1, new Object[0], this);
		}
		return areaTids;
	}
	public ArrayList<String> getCityTids() {
		if (PatchDispatcher.getPatch(885, 2) != null) {
			return (ArrayList) PatchDispatcher.getPatch(885, 2).dispatch(2, new Object[0], this);
		}
		return cityTids;
	}
	public void setCityTids(ArrayList<String> cityTids) {
		if (PatchDispatcher.getPatch(885, 3) != null) {
			PatchDispatcher.getPatch(885, 3).dispatch(3, new Object[]{cityTids}, this);
			return;
		}
		this.cityTids = cityTids;
	}
	public ArrayList<String> getDistrictTids() {
		if (PatchDispatcher.getPatch(885, 4) != null) {
			return (ArrayList) PatchDispatcher.getPatch(885, 4).dispatch(4, new Object[0], this);
		}
		return districtTids;
	}
	public void setDistrictTids(ArrayList<String> districtTids) {
		if (PatchDispatcher.getPatch(885, 5) != null) {
			PatchDispatcher.getPatch(885, 5).dispatch(5, new Object[]{districtTids}, this);
			return;
		}
		this.districtTids = districtTids;
	}
	public void setAreaTids(ArrayList<String> areaTids) {
		if (PatchDispatcher.getPatch(885, 6) != null) {
			PatchDispatcher.getPatch(885, 6).dispatch(6, new Object[]{areaTids}, this);
			return;
		}
		this.areaTids = areaTids;
	}
	public ArrayList<String> cityTids = new ArrayList<String>();
	public ArrayList<String> districtTids = new ArrayList<String>();
	private AreaCache(){
	}
	/**
	 * Creates the instance on the first call and returns that same object afterwards.
	 */
	public static AreaCache getInstance() {
		
		if (PatchDispatcher.getPatch(885, 7) != null) {
			return (AreaCache) PatchDispatcher.getPatch(885, 7).dispatch(7, new Object[0], null);
		}
		if (instance == null) {
			instance = new AreaCache();
		}
		return instance;
	}
	
	public ArrayList<String> loadAreas(List<AreaModel> areas) {
		if (PatchDispatcher.getPatch(885, 8) != null) {
			return (ArrayList) PatchDispatcher.getPatch(885, 8).dispatch(8, new Object[]{areas}, this);
		}
		
		// Both lists are cleared before refilling, so a second call replaces rather than appends
		// and names and tids stay the same length.
		if (areaTids.size() > 0) {
			areaTids.clear();
		}
		if (areaNames.size() > 0) {
			areaNames.clear();
		}
		
		// Example: two models named X and Y with tids 1 and 2 give areaNames [X, Y] and areaTids
		// [1, 2]; an empty input leaves both lists empty.
		for (int i = 0; i < areas.size(); i++) {
			areaNames.add(areas.get(i).getName());
			areaTids.add(areas.get(i).getTid());
		}

		// Returns the field itself, so a caller holding it sees it cleared and refilled by the
		// next loadAreas call.
		return areaNames;
	}
	
	public ArrayList<String> loadCities(HashMap<String, ArrayList<AreaModel>> areaList, String mapKey) {
		if (PatchDispatcher.getPatch(885, 9) != null) {
			return (ArrayList) PatchDispatcher.getPatch(885, 9).dispatch(9, new Object[]{areaList, mapKey}, this);
		}
		if (cityTids.size() > 0) {
			cityTids.clear();
		}

		if (cityNames.size() > 0) {
			cityNames.clear();
		}
		ArrayList<AreaModel> tempModels = new ArrayList<AreaModel>();
		// mapKey must be present: a missing key gives null, and the size call below throws
		// NullPointerException after both city lists were already cleared.
		tempModels = areaList.get(mapKey);
		for (int i = 0; i < tempModels.size(); i++) {
			cityNames.add(tempModels.get(i).getName());
			cityTids.add(tempModels.get(i).getTid());
		}

		return cityNames;
	}
	
	
	
	public ArrayList<String> loadDistricts(HashMap<String, ArrayList<AreaModel>> areaList, String mapKey) {
		if (PatchDispatcher.getPatch(885, 10) != null) {
			return (ArrayList) PatchDispatcher.getPatch(885, 10).dispatch(10, new Object[]{areaList, mapKey}, this);
		}
		if (districtTids.size() > 0) {
			districtTids.clear();
		}
		if (districtNames.size() > 0) {
			districtNames.clear();
		}
		ArrayList<AreaModel> districtTemps = null;
	 if(null == districtTemps){
		 districtTemps = new ArrayList<AreaModel>();
	 }else{
		 districtTemps.clear();
	 }
	 // Same rule as loadCities: the key must exist in areaList, otherwise the loop throws with the
	 // district lists already emptied.
	 districtTemps = areaList.get(mapKey);
		for (int i = 0; i < districtTemps.size(); i++) {
			districtNames.add(districtTemps.get(i).getName());
			districtTids.add(districtTemps.get(i).getTid());
		}

		return districtNames;
	}
	
	
}
