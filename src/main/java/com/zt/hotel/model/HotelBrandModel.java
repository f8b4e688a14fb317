/*
 * Turns a brand JSON payload into filter-ready lists. setData walks the "brandList" array and
 * builds one HotelFilterNode per entry into the full list. It copies the first limitCount of them
 * into a display list, and wraps the full list under a single "all brands" node inside brandData.
 * getData lazily rebuilds the JSON from the saved string when the object reference is null. The
 * remaining accessors expose or replace the lists, each behind a PatchDispatcher check under key
 * 4611.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 酒店品牌model
 * 
 * 
 */
public class HotelBrandModel {
	/**
	 * data is the live JSON object and dataStr its text form, which getData uses to rebuild data
	 * if it becomes null.
	 */
	private JSONObject data;
	private String dataStr;
	
	private int limitCount;
	/**
	 * Display subset of barandList, capped by limitCount; it shares node instances with barandList
	 * rather than copies.
	 */
	private List<HotelFilterNode> chainDisplayBrandList = new ArrayList<HotelFilterNode>();
	private HotelFilterGroup brandData = new HotelFilterGroup();
	private List<HotelFilterNode> barandList = new ArrayList<HotelFilterNode>();

	/**
	 * A null argument throws at data.toString(), before the try block, so that failure is not
	 * caught here. Lists are not cleared first, so calling this twice appends a second set of
	 * nodes.
	 */
	public void setData(JSONObject jsonObject) {
		if(PatchDispatcher.getPatch(4611, 1) != null){PatchDispatcher.getPatch(4611, 1).dispatch(1, new Object[]{jsonObject}, this);return;}
		this.data = jsonObject;
		this.dataStr = data.toString();
		try {
			// Reads go through getData(), so a patch on getData would change what is parsed here.
			limitCount = getData().optInt("limitCount");
			brandData.setTitle(getData().optString("title"));
			// The group type is fixed to 5 for brand data, whatever the payload says.
			brandData.setType(5);
			JSONArray sectionArray = getData().optJSONArray("brandList");
			if (sectionArray != null) {
				int size = sectionArray.length();
				for (int i = 0; i < size; i++) {
					JSONObject sectionJson = sectionArray.getJSONObject(i);
					if (sectionJson != null) {
						HotelFilterNode node = new HotelFilterNode();
						node.setId(sectionJson.optString("id"));
						node.setName(sectionJson.optString("name"));
						node.setType(sectionJson.optString("parent"));
						node.setExtra(sectionJson.optInt("biz"));
						barandList.add(node);
						//外部展示数据
						if(limitCount==0){//为0，等同于-1，有多少显示多少
							chainDisplayBrandList.add(node);
						}else if(limitCount>0 && chainDisplayBrandList.size()<limitCount){
							chainDisplayBrandList.add(node);
						}
					}
				}
			}
			
			// The full brand list is nested as the children of one node named "全部品牌" (all brands),
			// which becomes the only item of brandData.
			List<HotelFilterNode> allBrandsList = new ArrayList<HotelFilterNode>();
			HotelFilterNode node = new HotelFilterNode();
			node.setName("全部品牌");
			node.setId("3");
			node.setItemList(barandList);
			allBrandsList.add(node);
			brandData.setItemList(allBrandsList);
			
		} catch (Exception e) {
			// On any exception the parse stops part-way, keeping whatever nodes were already
			// added, and the error is only printed.
			e.printStackTrace();
		}
	}

	public JSONObject getData() {
		if(PatchDispatcher.getPatch(4611, 2) != null){ return (JSONObject)PatchDispatcher.getPatch(4611, 2).dispatch(2, new Object[0], this);}
		// If data is null, it is rebuilt from dataStr; a null or unparsable string yields an empty
		// JSONObject instead of an exception.
		if (data == null) {
			try {
				data = new JSONObject(dataStr);
			} catch (Exception e) {
				data = new JSONObject();
			}
		}
		return data;
	}


	public List<HotelFilterNode> getChainDisplayBrandList() {
		if(PatchDispatcher.getPatch(4611, 3) != null){ return (List<HotelFilterNode>)PatchDispatcher.getPatch(4611, 3).dispatch(3, new Object[0], this);}
		return chainDisplayBrandList;
	}

	public HotelFilterGroup getBrandData() {
		if(PatchDispatcher.getPatch(4611, 4) != null){ return (HotelFilterGroup)PatchDispatcher.getPatch(4611, 4).dispatch(4, new Object[0], this);}
		return brandData;
	}
	public int getLimitCount() {
		if(PatchDispatcher.getPatch(4611, 5) != null){ return ((Integer)PatchDispatcher.getPatch(4611, 5).dispatch(5, new Object[0], this)).intValue();}
		return limitCount;
	}
	public List<HotelFilterNode> getBarandList() {
		if(PatchDispatcher.getPatch(4611, 6) != null){ return (List<HotelFilterNode>)PatchDispatcher.getPatch(4611, 6).dispatch(6, new Object[0], this);}
		return barandList;
	}

	public void setChainDisplayBrandList(List<HotelFilterNode> chainDisplayBrandList) {
		if(PatchDispatcher.getPatch(4611, 7) != null){PatchDispatcher.getPatch(4611, 7).dispatch(7, new Object[]{chainDisplayBrandList}, this);return;}
		this.chainDisplayBrandList = chainDisplayBrandList;
	}

	/**
	 * Replaces only barandList; chainDisplayBrandList and the list already nested in brandData
	 * keep their old references.
	 */
	public void setBrandList(List<HotelFilterNode> barandList) {
		if(PatchDispatcher.getPatch(4611, 8) != null){PatchDispatcher.getPatch(4611, 8).dispatch(8, new Object[]{barandList}, this);return;}
		this.barandList = barandList;
	}
	
	

}
