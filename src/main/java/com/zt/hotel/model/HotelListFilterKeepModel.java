/*
 * Keeps the user's hotel-list filter choices: a display name, a map from group keys to chosen
 * HotelFilterNode lists, the chosen root HotelFilterGroup list, brand and bed/breakfast node lists
 * with their clicked ids, and HotelQueryTypeModel entries kept one per item type. The collection
 * setters clear and refill the existing instances, so lists and maps handed out by the getters
 * stay live and see later changes. queryTypeModels is the only collection that starts null;
 * addQueryTypeModel creates it, and the other query methods treat null as empty. Every method
 * first defers to a PatchDispatcher entry under class id 4665.
 */
package com.zt.hotel.model;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 酒店列表的筛选—保留模型
 */
public class HotelListFilterKeepModel implements Serializable
{
	private static final long serialVersionUID = -8712984489334174953L;
	/**直接展示用的名称*/
	private String showName;
	/**保存用户的选择*/
	private Map<String,List<HotelFilterNode>> selectedNodeMap = new HashMap<String, List<HotelFilterNode>>();
	/** 已选的根分组*/
	private List<HotelFilterGroup> selectedRootModels = new ArrayList<HotelFilterGroup>();
	/** 品牌*/
	private List<HotelFilterNode> brandNodes = new ArrayList<HotelFilterNode>();
	/** 床型和早餐*/
	private List<HotelFilterNode> bedAndBreadFastNodes = new ArrayList<HotelFilterNode>();
	/** queryModels*/
	private List<HotelQueryTypeModel> queryTypeModels;
	/** 品牌*/
	private int brandClickedId;
	/** 床型和早餐*/
	private int bedAndBreadfastClickId;
	
	/**
	 * Returns the live map, not a copy, so callers' edits change this model directly.
	 */
	public Map<String, List<HotelFilterNode>> getSelectedNodeMap() {
		if (PatchDispatcher.getPatch(4665, 1) != null) {
			return (Map<String, List<HotelFilterNode>>) PatchDispatcher.getPatch(4665, 1).dispatch(1, new Object[0], this);
		}

		return selectedNodeMap;
	}

	public void setSelectedNodeMap(Map<String, List<HotelFilterNode>> selectedNodeMap) {
		if (PatchDispatcher.getPatch(4665, 2) != null) {
			PatchDispatcher.getPatch(4665, 2).dispatch(2, new Object[]{selectedNodeMap}, this);
			return;
		}

		// Clearing before putAll keeps the same HashMap instance. A null argument leaves the map
		// empty, and putAll then throws NullPointerException.
		this.selectedNodeMap.clear();
		this.selectedNodeMap.putAll(selectedNodeMap);
	}
	public List<HotelFilterGroup> getSelectedRootModels() {
		if (PatchDispatcher.getPatch(4665, 3) != null) {
			return (List<HotelFilterGroup>) PatchDispatcher.getPatch(4665, 3).dispatch(3, new Object[0], this);
		}

		return selectedRootModels;
	}
	public void addSelectedNodeMap(String key,List<HotelFilterNode> nodes)
	{
		if (PatchDispatcher.getPatch(4665, 4) != null) {
			PatchDispatcher.getPatch(4665, 4).dispatch(4, new Object[]{key,nodes}, this);
			return;
		}

		// Null or empty keys and null lists are ignored. An existing key is overwritten, not
		// merged.
		if(TextUtils.isEmpty(key) || nodes == null)
			return;
		selectedNodeMap.put(key, nodes);
	}
	public void removeSelectedMap(String gid)
	{
		if (PatchDispatcher.getPatch(4665, 5) != null) {
			PatchDispatcher.getPatch(4665, 5).dispatch(5, new Object[]{gid}, this);
			return;
		}

		// A key that is absent leaves the map unchanged.
		selectedNodeMap.remove(gid);
	}
	public void removeBrandMap()
	{
		if (PatchDispatcher.getPatch(4665, 6) != null) {
			PatchDispatcher.getPatch(4665, 6).dispatch(6, new Object[0], this);
			return;
		}

		// Removes exactly the four fixed keys "5|0" to "5|3"; any other key is left in place.
		selectedNodeMap.remove("5|0");
		selectedNodeMap.remove("5|1");
		selectedNodeMap.remove("5|2");
		selectedNodeMap.remove("5|3");
	}
	public void setSelectedRootModels(List<HotelFilterGroup> selectedRootModels) {
		if (PatchDispatcher.getPatch(4665, 7) != null) {
			PatchDispatcher.getPatch(4665, 7).dispatch(7, new Object[]{selectedRootModels}, this);
			return;
		}

		this.selectedRootModels.clear();
		// A null argument throws from addAll after the list is already cleared. Passing back the
		// list from getSelectedRootModels empties it, because the clear runs before the copy.
		this.selectedRootModels.addAll(selectedRootModels);
	}
	
	public void removeRoot(int type){
		if (PatchDispatcher.getPatch(4665, 8) != null) {
			PatchDispatcher.getPatch(4665, 8).dispatch(8, new Object[]{type}, this);
			return;
		}

		// Scans a copy and removes only the first group whose getType equals type, then returns,
		// so later groups of the same type stay. No match leaves the list as it was.
		List<HotelFilterGroup> group = new ArrayList<>();
		group.addAll(this.selectedRootModels);
		for(HotelFilterGroup g:group){
			if(g.getType() == type){
				this.selectedRootModels.remove(g);
				return ;
			}
		}
	}
	public void addRoot(HotelFilterGroup group){
		if (PatchDispatcher.getPatch(4665, 9) != null) {
			PatchDispatcher.getPatch(4665, 9).dispatch(9, new Object[]{group}, this);
			return;
		}

		// Null groups, and groups already present by HotelFilterGroup.equals, are not added;
		// insertion order is kept.
		if(group != null){
			if(selectedRootModels != null && !selectedRootModels.contains(group))
				selectedRootModels.add(group);
		}
	}
	/*** 删除模型*/
	public void clearQueryTypeModels()
	{
		if (PatchDispatcher.getPatch(4665, 10) != null) {
			PatchDispatcher.getPatch(4665, 10).dispatch(10, new Object[0], this);
			return;
		}

		// Empties the list but keeps the instance, so queryTypeIndexOf then returns -1 and
		// addQueryTypeModel appends directly.
		if(queryTypeModels != null)
			queryTypeModels.clear();
	}
	/*** 删除品牌节点*/
	public void clearBrandNodes()
	{
		if (PatchDispatcher.getPatch(4665, 11) != null) {
			PatchDispatcher.getPatch(4665, 11).dispatch(11, new Object[0], this);
			return;
		}

		// Only brandNodes is cleared. brandClickedId and the bed/breakfast list keep their values.
		if(brandNodes!=null)
			brandNodes.clear();
	}
	/** 获取同类型查询模型的位置，没有则返回-1 */
	public int queryTypeIndexOf(HotelQueryTypeModel model)
	{
		if (PatchDispatcher.getPatch(4665, 12) != null) {
			return (int) PatchDispatcher.getPatch(4665, 12).dispatch(12, new Object[]{model}, this);
		}

		// Matches on getItemType alone and returns the first hit. Example: models of types [2, 5,
		// 7] and a type-5 model give 1, and a type-3 model gives -1. A null model or a null list
		// also gives -1.
		int position = -1;
		if(queryTypeModels != null && model != null)
		{
			int size = queryTypeModels.size();
			for(int i=0;i<size;i++)
			{
				if(queryTypeModels.get(i).getItemType() == model.getItemType())
				{
					position = i;
					break;
				}
			}
		}
		return position;
	}
	/**
	 * 增加查询模型
	 * @param model
	 */
	public void addQueryTypeModel(HotelQueryTypeModel model) {
		if (PatchDispatcher.getPatch(4665, 13) != null) {
			PatchDispatcher.getPatch(4665, 13).dispatch(13, new Object[]{model}, this);
			return;
		}

		// Replaces any model of the same item type by removing it and appending the new one, so
		// the newest entry moves to the end. Example: [2, 5, 7] plus a type-5 model gives [2, 7,
		// 5]. A null model finds no index and is still appended.
		if(queryTypeModels != null)
		{
			int position = queryTypeIndexOf(model);
			if(position>-1){
				// position is an int, so List.remove(int) removes by index, not by object.
				queryTypeModels.remove(position);
			}
		}else
			queryTypeModels = new ArrayList<>();
		queryTypeModels.add(model);
	}
	/**
	 * 移除查询模型
	 * @param type
	 */
	public void removeQueryTypeModel(int type){
		if (PatchDispatcher.getPatch(4665, 14) != null) {
			PatchDispatcher.getPatch(4665, 14).dispatch(14, new Object[]{type}, this);
			return;
		}

		// The same first-match scan as queryTypeIndexOf, but against a raw type. Only the first
		// model of that type is removed, and a null list or no match does nothing.
		if(queryTypeModels != null){
			int position = -1;
			int size = queryTypeModels.size();
			for(int i=0;i<size;i++)
			{
				if(queryTypeModels.get(i).getItemType() == type)
				{
					position = i;
					break;
				}
			}
			if(position>=0)
				queryTypeModels.remove(position);
		}
	}
	public int getBrandClickedId() {
		if (PatchDispatcher.getPatch(4665, 15) != null) {
			return (int) PatchDispatcher.getPatch(4665, 15).dispatch(15, new Object[0], this);
		}

		return brandClickedId;
	}
	public void setBrandClickedId(int brandClickedId) {
		if (PatchDispatcher.getPatch(4665, 16) != null) {
			PatchDispatcher.getPatch(4665, 16).dispatch(16, new Object[]{brandClickedId}, this);
			return;
		}

		this.brandClickedId = brandClickedId;
	}
	public int getBedAndBreadfastClickId() {
		if (PatchDispatcher.getPatch(4665, 17) != null) {
			return (int) PatchDispatcher.getPatch(4665, 17).dispatch(17, new Object[0], this);
		}

		return bedAndBreadfastClickId;
	}
	public void setBedAndBreadfastClickId(int bedAndBreadfastClickId) {
		if (PatchDispatcher.getPatch(4665, 18) != null) {
			PatchDispatcher.getPatch(4665, 18).dispatch(18, new Object[]{bedAndBreadfastClickId}, this);
			return;
		}

		this.bedAndBreadfastClickId = bedAndBreadfastClickId;
	}
	/**
	 * Returns the live list, so changes made through it are kept in this model.
	 */
	public List<HotelFilterNode> getBrandNodes() {
		if (PatchDispatcher.getPatch(4665, 19) != null) {
			return (List<HotelFilterNode>) PatchDispatcher.getPatch(4665, 19).dispatch(19, new Object[0], this);
		}

		return brandNodes;
	}
	public void setBrandNodes(List<HotelFilterNode> brandNodes) {
		if (PatchDispatcher.getPatch(4665, 20) != null) {
			PatchDispatcher.getPatch(4665, 20).dispatch(20, new Object[]{brandNodes}, this);
			return;
		}

		// Passing back the list from getBrandNodes empties it, because clear runs before addAll. A
		// null argument throws from addAll.
		this.brandNodes.clear();
		this.brandNodes.addAll(brandNodes);
	}
	public List<HotelFilterNode> getBedAndBreadFastNodes() {
		if (PatchDispatcher.getPatch(4665, 21) != null) {
			return (List<HotelFilterNode>) PatchDispatcher.getPatch(4665, 21).dispatch(21, new Object[0], this);
		}

		return bedAndBreadFastNodes;
	}
	public void setBedAndBreadFastNodes(List<HotelFilterNode> bedAndBreadFastNodes) {
		if (PatchDispatcher.getPatch(4665, 22) != null) {
			PatchDispatcher.getPatch(4665, 22).dispatch(22, new Object[]{bedAndBreadFastNodes}, this);
			return;
		}

		// Same clear-then-copy rule as setBrandNodes: passing back this model's own list empties
		// it.
		this.bedAndBreadFastNodes.clear();
		this.bedAndBreadFastNodes.addAll(bedAndBreadFastNodes);
	}
	public String getShowName() {
		if (PatchDispatcher.getPatch(4665, 23) != null) {
			return (String) PatchDispatcher.getPatch(4665, 23).dispatch(23, new Object[0], this);
		}

		return showName;
	}
	public void removeShowName(String name){
		if (PatchDispatcher.getPatch(4665, 24) != null) {
			PatchDispatcher.getPatch(4665, 24).dispatch(24, new Object[]{name}, this);
			return;
		}

		// A null or empty showName or name leaves showName unchanged.
		if(TextUtils.isEmpty(showName) || TextUtils.isEmpty(name)){
			return ;
		}
		// showName is treated as a comma-separated list, so the name is removed together with one
		// separator. Example: from "A,B,C", removing "A" gives "B,C", and removing "B" gives
		// "A,C". Only whole entries match, so "A" never cuts into "AB".
		String list = "," + showName + ",";
		list = list.replace("," + name + ",", ",");
		// Strips the added leading and trailing commas. Removing the only entry, "A" from "A",
		// leaves "," of length 1, which becomes the empty string.
		showName = list.length() > 1 ? list.substring(1, list.length() - 1) : "";
	}
	public void setShowName(String showName) {
		if (PatchDispatcher.getPatch(4665, 25) != null) {
			PatchDispatcher.getPatch(4665, 25).dispatch(25, new Object[]{showName}, this);
			return;
		}

		this.showName = showName;
	}
	public List<HotelQueryTypeModel> getQueryTypeModels() {
		if (PatchDispatcher.getPatch(4665, 26) != null) {
			return (List<HotelQueryTypeModel>) PatchDispatcher.getPatch(4665, 26).dispatch(26, new Object[0], this);
		}

		return queryTypeModels;
	}
	public void setQueryTypeModels(List<HotelQueryTypeModel> queryTypeModels) {
		if (PatchDispatcher.getPatch(4665, 27) != null) {
			PatchDispatcher.getPatch(4665, 27).dispatch(27, new Object[]{queryTypeModels}, this);
			return;
		}

		// Unlike the other collection setters, this one keeps the caller's list reference, so
		// later add and remove calls change that list. null is accepted and returns the field to
		// its initial state.
		this.queryTypeModels = queryTypeModels;
	}
}
