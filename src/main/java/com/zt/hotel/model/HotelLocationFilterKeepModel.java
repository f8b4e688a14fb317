/*
 * Keeps the location part of the hotel filter: chosen root groups, chosen location nodes, a metro
 * line position, a location text and a distance text, a map of node lists by key, and
 * HotelQueryTypeModel entries kept one per item type. Location choices replace earlier ones:
 * addLocationRoot drops every root group whose type is not 9, and addLocationMap drops every map
 * entry except key "9" before adding the new one. addDistanceRoot and addSelectedNodeMap only add.
 * getShowName joins the two texts for display. Collection setters copy into the existing
 * instances, except setQueryTypeModels, and every method first defers to PatchDispatcher under
 * class id 4667.
 */
package com.zt.hotel.model;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotelLocationFilterKeepModel implements Serializable
{
	private static final long serialVersionUID = -1724054050971108320L;
	/** 用于KeepModel构建的模型中数据*/
	private List<HotelFilterGroup> selectedRootModels = new ArrayList<HotelFilterGroup>();
	/**地铁已经勾选的位置*/
	private int metrolineCheckedPosition;
	/**当前已经选择的距离条件*/
	private String distanceName;
	/**完整的位置搜索语句*/
	private String loctionName;
	/**标记位置的以后的选择*/
	private Map<String,List<HotelFilterNode>> selectedNodeMap = new HashMap<String, List<HotelFilterNode>>();
	/**标记选择的位置*/
	private List<HotelFilterNode> selectedLocationNodes = new ArrayList<HotelFilterNode>();
	/**保存搜索实体*/
	private List<HotelQueryTypeModel> queryTypeModels;
	
	public List<HotelFilterGroup> getSelectedRootModels() {
		if (PatchDispatcher.getPatch(4667, 1) != null) {
			return (List<HotelFilterGroup>) PatchDispatcher.getPatch(4667, 1).dispatch(1, new Object[0], this);
		}

		return selectedRootModels;
	}
	public void setSelectedRootModels(List<HotelFilterGroup> selectedRootModels) {
		if (PatchDispatcher.getPatch(4667, 2) != null) {
			PatchDispatcher.getPatch(4667, 2).dispatch(2, new Object[]{selectedRootModels}, this);
			return;
		}

		// Clears first, so null leaves the list empty instead of throwing. Passing back the list
		// from getSelectedRootModels also empties it.
		this.selectedRootModels.clear();
		if(selectedRootModels != null)
			this.selectedRootModels.addAll(selectedRootModels);
	}
	public int getMetrolineCheckedPosition() {
		if (PatchDispatcher.getPatch(4667, 3) != null) {
			return (int) PatchDispatcher.getPatch(4667, 3).dispatch(3, new Object[0], this);
		}

		return metrolineCheckedPosition;
	}
	public void setMetrolineCheckedPosition(int metrolineCheckedPosition) {
		if (PatchDispatcher.getPatch(4667, 4) != null) {
			PatchDispatcher.getPatch(4667, 4).dispatch(4, new Object[]{metrolineCheckedPosition}, this);
			return;
		}

		this.metrolineCheckedPosition = metrolineCheckedPosition;
	}
	public List<HotelFilterNode> getSelectedLocationNodes() {
		if (PatchDispatcher.getPatch(4667, 5) != null) {
			return (List<HotelFilterNode>) PatchDispatcher.getPatch(4667, 5).dispatch(5, new Object[0], this);
		}

		return selectedLocationNodes;
	}
	public void setSelectedLocationNodes(List<HotelFilterNode> selectedLocationNodes) {
		if (PatchDispatcher.getPatch(4667, 6) != null) {
			PatchDispatcher.getPatch(4667, 6).dispatch(6, new Object[]{selectedLocationNodes}, this);
			return;
		}

		this.selectedLocationNodes.clear();
		// Same null handling and clear-before-copy rule as setSelectedRootModels.
		if(selectedLocationNodes != null)
			this.selectedLocationNodes.addAll(selectedLocationNodes);
	}
	public Map<String, List<HotelFilterNode>> getSelectedNodeMap() {
		if (PatchDispatcher.getPatch(4667, 7) != null) {
			return (Map<String, List<HotelFilterNode>>) PatchDispatcher.getPatch(4667, 7).dispatch(7, new Object[0], this);
		}

		return selectedNodeMap;
	}
	public void setSelectedNodeMap(Map<String, List<HotelFilterNode>> selectedNodeMap) {
		if (PatchDispatcher.getPatch(4667, 8) != null) {
			PatchDispatcher.getPatch(4667, 8).dispatch(8, new Object[]{selectedNodeMap}, this);
			return;
		}

		// Unlike the list setters, a null map is not checked: the map is cleared and putAll then
		// throws NullPointerException.
		this.selectedNodeMap.clear();
		this.selectedNodeMap.putAll(selectedNodeMap);
	}
	public String getShowName() {
		if (PatchDispatcher.getPatch(4667, 9) != null) {
			return (String) PatchDispatcher.getPatch(4667, 9).dispatch(9, new Object[0], this);
		}

		// Example: location "X" and distance "D" give "X,D". An empty location gives the distance
		// alone, which may be null, and an empty distance gives the location alone.
		String name = loctionName;
		if(TextUtils.isEmpty(name))
			name = distanceName;
		else{
			if(!TextUtils.isEmpty(distanceName))
				name +=","+distanceName;
		}
		return name;
	}
	public void setDistanceName(String distanceName) {
		if (PatchDispatcher.getPatch(4667, 10) != null) {
			PatchDispatcher.getPatch(4667, 10).dispatch(10, new Object[]{distanceName}, this);
			return;
		}

		this.distanceName = distanceName;
	}
	public void setLoctionName(String loctionName) {
		if (PatchDispatcher.getPatch(4667, 11) != null) {
			PatchDispatcher.getPatch(4667, 11).dispatch(11, new Object[]{loctionName}, this);
			return;
		}

		this.loctionName = loctionName;
	}
	public List<HotelQueryTypeModel> getQueryTypeModels() {
		if (PatchDispatcher.getPatch(4667, 12) != null) {
			return (List<HotelQueryTypeModel>) PatchDispatcher.getPatch(4667, 12).dispatch(12, new Object[0], this);
		}

		return queryTypeModels;
	}
	public void setQueryTypeModels(List<HotelQueryTypeModel> queryTypeModels) {
		if (PatchDispatcher.getPatch(4667, 13) != null) {
			PatchDispatcher.getPatch(4667, 13).dispatch(13, new Object[]{queryTypeModels}, this);
			return;
		}

		this.queryTypeModels = queryTypeModels;
	}
	
	/** 获取同类型查询模型的位置，没有则返回-1 */
	public int queryTypeIndexOf(HotelQueryTypeModel model)
	{
		if (PatchDispatcher.getPatch(4667, 14) != null) {
			return (int) PatchDispatcher.getPatch(4667, 14).dispatch(14, new Object[]{model}, this);
		}

		// Returns the index of the first model with the same getItemType, or -1 when the model or
		// the list is null or nothing matches.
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
		if (PatchDispatcher.getPatch(4667, 15) != null) {
			PatchDispatcher.getPatch(4667, 15).dispatch(15, new Object[]{model}, this);
			return;
		}

		// Replaces the model of the same item type and appends the new one last. Example: types
		// [2, 5, 7] plus a type-5 model give [2, 7, 5]. The list is created on first use.
		if(queryTypeModels != null)
		{
			int position = queryTypeIndexOf(model);
			if(position>-1){
				// List.remove(int) removes by index here, because position is an int.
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
		if (PatchDispatcher.getPatch(4667, 16) != null) {
			PatchDispatcher.getPatch(4667, 16).dispatch(16, new Object[]{type}, this);
			return;
		}

		// Removes only the first model of the given type; a null list or no match does nothing.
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
	
	public void removeRoot(int type){
		if (PatchDispatcher.getPatch(4667, 17) != null) {
			PatchDispatcher.getPatch(4667, 17).dispatch(17, new Object[]{type}, this);
			return;
		}

		// Removes just the first group of that type from a copy-driven scan and stops there.
		List<HotelFilterGroup> group = new ArrayList<>();
		group.addAll(this.selectedRootModels);
		for(HotelFilterGroup g:group){
			if(g.getType() == type){
				this.selectedRootModels.remove(g);
				return ;
			}
		}
	}
	
	public void addLocationRoot(HotelFilterGroup group){
		if (PatchDispatcher.getPatch(4667, 18) != null) {
			PatchDispatcher.getPatch(4667, 18).dispatch(18, new Object[]{group}, this);
			return;
		}

		if(group != null){
			// Iterates a copy because the loop keeps going after removing from selectedRootModels,
			// which would throw ConcurrentModificationException on the live list. Example: roots
			// of types [9, 3, 4] plus a new group leave [9, new].
			if(!selectedRootModels.isEmpty()){
				List<HotelFilterGroup> groups = new ArrayList<>();
				groups.addAll(selectedRootModels);
				// 只保留类型为9的分组
				for(HotelFilterGroup g:groups){
					if(g.getType() != 9)
						selectedRootModels.remove(g);
				}
			}
			// If the new group equals a kept type-9 group, it is not added a second time.
			if(!selectedRootModels.contains(group))
				this.selectedRootModels.add(group);
		}
	}
	
	public void addDistanceRoot(HotelFilterGroup group){
		if (PatchDispatcher.getPatch(4667, 19) != null) {
			PatchDispatcher.getPatch(4667, 19).dispatch(19, new Object[]{group}, this);
			return;
		}

		// Adds without removing other roots, so distance groups sit alongside location groups.
		// Null groups and duplicates by equals are skipped.
		if(group != null){
			if(selectedRootModels != null && !selectedRootModels.contains(group))
				selectedRootModels.add(group);
		}
	}
	public void addSelectedNodeMap(String key,List<HotelFilterNode> nodes)
	{
		if (PatchDispatcher.getPatch(4667, 20) != null) {
			PatchDispatcher.getPatch(4667, 20).dispatch(20, new Object[]{key,nodes}, this);
			return;
		}

		// Null or empty keys and null lists are ignored, and an existing key is overwritten.
		if(TextUtils.isEmpty(key) || nodes == null)
			return;
		selectedNodeMap.put(key, nodes);
	}
	
	/*** 删除位置模型*/
	public void clearQueryTypeModels()
	{
		if (PatchDispatcher.getPatch(4667, 21) != null) {
			PatchDispatcher.getPatch(4667, 21).dispatch(21, new Object[0], this);
			return;
		}

		// Empties the list but keeps the instance, so later adds reuse it.
		if(queryTypeModels != null)
			queryTypeModels.clear();
	}
	
	/** 根据位置搜索类型 返回搜索模型*/
	public HotelQueryTypeModel getQueryTypeModel(int type){
		if (PatchDispatcher.getPatch(4667, 22) != null) {
			return (HotelQueryTypeModel) PatchDispatcher.getPatch(4667, 22).dispatch(22, new Object[]{type}, this);
		}

		// Returns the first model of that item type, or null when the list is null or nothing
		// matches, so callers must handle null.
		if(queryTypeModels != null){
			for(HotelQueryTypeModel model:queryTypeModels){
				if(model.getItemType() == type){
					return model;
				}
			}
		}
		return null;
	}
	
	public void removeSelectedMap(String gid)
	{
		if (PatchDispatcher.getPatch(4667, 23) != null) {
			PatchDispatcher.getPatch(4667, 23).dispatch(23, new Object[]{gid}, this);
			return;
		}

		selectedNodeMap.remove(gid);
	}
	public void addLocationMap(String key,List<HotelFilterNode> nodes)
	{
		if (PatchDispatcher.getPatch(4667, 24) != null) {
			PatchDispatcher.getPatch(4667, 24).dispatch(24, new Object[]{key,nodes}, this);
			return;
		}

		// 只保留键为"9"的选择
		List<HotelFilterNode> filterNodes = selectedNodeMap.get("9");
		selectedNodeMap.clear();
		if(filterNodes != null)
			selectedNodeMap.put("9", filterNodes);
		
		if(nodes != null)
			selectedNodeMap.put(key, nodes);
	}
}
