/*
 * Supplies the sort options for a bus list: five int ids and two static builders for SortInfo
 * entries. get_default makes the departure time early-to-late option marked as checked.
 * generate_template returns all five options with that default first. Both builders consult
 * PatchDispatcher with class id 816 and pass null as the receiver, since they are static.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 排序类
 */
public class BusSortModel implements Serializable {

    /**
     * Ids 0 to 4 match the list positions generate_template gives them; for example, price_ascend
     * 2 sits at index 2.
     */
    public static final int time_ascend = 0;
    public static final int time_descend = 1;
    public static final int price_ascend = 2;
    public static final int distance_ascend = 3;
    public static final int elapsed_ascend = 4;
    
    public static  SortInfo get_default(){
        if (PatchDispatcher.getPatch(816, 1) != null) {
            return (SortInfo) PatchDispatcher.getPatch(816, 1).dispatch(1, new Object[0], null);
        }
        SortInfo thisFilter = new SortInfo();
        thisFilter.id = time_ascend;
        thisFilter.name = "出发时间：";
        thisFilter.nickName = "从早到晚";
        thisFilter.desc1 = "早";
        thisFilter.desc2 = "晚";
        thisFilter.isChecked = true;
        return thisFilter;
    }

    /**
     * The loop runs i from 1 to elapsed_ascend + 1, which is 5, with one branch per i. Raising
     * elapsed_ascend without adding a branch would append an empty SortInfo with id 0 and null
     * texts. Only the first entry, from get_default, has isChecked true; the rest keep false.
     */
    public static  ArrayList<SortInfo> generate_template(){
        if (PatchDispatcher.getPatch(816, 2) != null) {
            return (ArrayList<SortInfo>) PatchDispatcher.getPatch(816, 2).dispatch(2, new Object[0], null);
        }
        ArrayList<SortInfo> listToShow = new ArrayList<SortInfo>();
        // 1.时间正序，2.时间逆序，3.价格低到高，4.出发站近到远，5.耗时短到长
        for (int i = 1; i <= elapsed_ascend + 1; i++) {
            SortInfo thisFilter = new SortInfo();
            if (i == 1) {
                // get_default builds a fresh object on each call, so toggling isChecked in one
                // generated list does not affect another list.
                thisFilter = get_default();
            }else if (i == 2){
                thisFilter.id = time_descend;
                thisFilter.name = "出发时间：";
                thisFilter.nickName = "从晚到早";
                thisFilter.desc1 = "晚";
                thisFilter.desc2 = "早";
            } else if (i == 3) {
                thisFilter.id = price_ascend;
                thisFilter.name = "低价优先：";
                thisFilter.nickName = "低价优先";
                thisFilter.desc1 = "低";
                thisFilter.desc2 = "高";
            } else if (i == 4){
                thisFilter.id = distance_ascend;
                thisFilter.name = "出发站距离：";
                thisFilter.nickName = "出发远近";
                thisFilter.desc1 = "近";
                thisFilter.desc2 = "远";
            } else if (i == 5){
                thisFilter.id = elapsed_ascend;
                thisFilter.name = "车程耗时：";
                thisFilter.nickName = "耗时长短";
                thisFilter.desc1 = "短";
                thisFilter.desc2 = "长";
            }
            listToShow.add(thisFilter);
        }
        return listToShow;
    }
    
    /**
     * 排序对象类
     */
    public static class SortInfo implements Serializable {

        /**
         * name is a heading ending in a colon, nickName is a short label, and desc1/desc2 name the
         * two ends of the order, such as early and late. All fields are public with no accessors
         * or patch routing.
         */
        public int id;
    	public String name;
    	public String nickName;
    	public String desc1;
    	public String desc2;
        public boolean isChecked;
	}
}
